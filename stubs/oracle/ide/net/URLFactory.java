// Stand-in for the host IDE's URLFactory: makes file URLs from paths.
package oracle.ide.net;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public final class URLFactory
{
  private URLFactory()
  {
  }

  public static URL newFileURL(String path)
  {
    try
    {
      return new File(path).getAbsoluteFile().toURI().toURL();
    }
    catch (MalformedURLException e)
    {
      throw new IllegalArgumentException(path, e);
    }
  }

  /** A URL with a protocol as it is; anything else is taken as a file path. */
  public static URL newURL(String spec)
  {
    try
    {
      return spec.matches("[a-zA-Z][a-zA-Z0-9+.-]+:.*") ? new URL(spec) : newFileURL(spec);
    }
    catch (MalformedURLException e)
    {
      return newFileURL(spec);
    }
  }

  /** The URL of a path relative to a folder. */
  public static URL newURL(URL directory, String relativePath)
  {
    try
    {
      String dir = directory.toExternalForm();
      return new URL(new URL(dir.endsWith("/") ? dir : dir + "/"), relativePath);
    }
    catch (MalformedURLException e)
    {
      throw new IllegalArgumentException(relativePath, e);
    }
  }
}
