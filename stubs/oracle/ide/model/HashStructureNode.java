// Stand-in for the host IDE's HashStructureNode: a node whose file holds settings (a project or
// workspace).
package oracle.ide.model;

import java.net.MalformedURLException;
import java.net.URL;

public class HashStructureNode extends Node
{
  protected HashStructureNode(URL url)
  {
    setURL(url);
  }

  /** The URL of a path relative to the folder that holds this node's file. */
  public URL getRelativeURL(String relativePath)
  {
    try
    {
      return new URL(getURL(), relativePath);
    }
    catch (MalformedURLException e)
    {
      throw new IllegalArgumentException(relativePath, e);
    }
  }
}
