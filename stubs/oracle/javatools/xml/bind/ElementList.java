// Stand-in for the host IDE's ElementList: a list of bound elements that reports its changes.
package oracle.javatools.xml.bind;

import java.util.Iterator;

public interface ElementList
{
  void add(Object o);

  void add(int index, Object element);

  void addElementListListener(ElementListListener listener);

  void clear();

  Object createElement();

  Class elementType();

  Object get(int index);

  boolean isEmpty();

  Iterator iterator();

  Object remove(int index);

  void removeElementListListener(ElementListListener listener);

  Object set(int index, Object element);

  int size();
}
