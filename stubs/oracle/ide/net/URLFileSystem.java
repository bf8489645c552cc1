// Stand-in for the host IDE's URLFileSystem: file queries on URLs.
package oracle.ide.net;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;

public final class URLFileSystem
{
  private URLFileSystem()
  {
  }

  public static boolean exists(URL url)
  {
    if ("file".equals(url.getProtocol()))
    {
      return new File(getPlatformPathName(url)).exists();
    }
    try (InputStream in = url.openStream())
    {
      return true;
    }
    catch (IOException e)
    {
      return false;
    }
  }

  /** The file path of a file URL, else the URL's text. */
  public static String getPlatformPathName(URL url)
  {
    if ("file".equals(url.getProtocol()))
    {
      try
      {
        return new File(url.toURI()).getPath();
      }
      catch (URISyntaxException | IllegalArgumentException e)
      {
        return url.getPath();
      }
    }
    return url.toExternalForm();
  }
}
