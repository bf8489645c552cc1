// Stand-in for the host IDE's Workspace (an application), made from the URL of its file.
package oracle.ide.model;

import java.net.URL;

public class Workspace extends HashStructureNode
{
  public Workspace(URL url)
  {
    super(url);
  }
}
