// Stand-in for the host IDE's ElementListListener.
package oracle.javatools.xml.bind;

public interface ElementListListener
{
  void elementsAdded(ElementListEvent event);

  void elementsRemoved(ElementListEvent event);

  void elementsChanged(ElementListEvent event);
}
