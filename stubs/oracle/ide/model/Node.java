// Stand-in for the host IDE's Node: an element of the IDE's model, located by a URL.
package oracle.ide.model;

import java.io.IOException;
import java.net.URL;

public class Node implements Element
{
  private URL _url;
  private final ElementAttributes _attributes = new ElementAttributes();

  public URL getURL()
  {
    return _url;
  }

  public void setURL(URL url)
  {
    _url = url;
  }

  public ElementAttributes getAttributes()
  {
    return _attributes;
  }

  public Object getData()
  {
    return this;
  }

  /** The file name. */
  public String getShortLabel()
  {
    String path = _url != null ? _url.getPath() : "";
    return path.substring(path.lastIndexOf('/') + 1);
  }

  public void close() throws IOException
  {
    closeImpl();
  }

  protected void closeImpl() throws IOException
  {
  }
}
