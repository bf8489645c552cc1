// Stand-in for the host IDE's ContentSet: the folders a project's files live under.
package oracle.ide.model;

import java.net.URL;

import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;

public class ContentSet
{
  private final URL[] _roots;

  public ContentSet(URL... roots)
  {
    _roots = roots;
  }

  /** The URL of the path under the first root where a file exists there, else null. */
  public URL toQualifiedURL(String relativePath)
  {
    for (URL root : _roots)
    {
      if (root != null)
      {
        URL url = URLFactory.newURL(root, relativePath);
        if (URLFileSystem.exists(url))
        {
          return url;
        }
      }
    }
    return null;
  }
}
