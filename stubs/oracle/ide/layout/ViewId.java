// Stand-in for the host IDE's ViewId: the name of a view.
package oracle.ide.layout;

public class ViewId
{
  private final String _name;

  public ViewId(String name)
  {
    _name = name;
  }
}
