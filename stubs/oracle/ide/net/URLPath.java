// Stand-in for the host IDE's URLPath: an ordered list of folder URLs.
package oracle.ide.net;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class URLPath
{
  private final List<URL> _entries = new ArrayList<URL>();

  public URLPath(URL... entries)
  {
    for (URL entry : entries)
    {
      _entries.add(entry);
    }
  }

  public URL getFirstEntry()
  {
    return _entries.isEmpty() ? null : _entries.get(0);
  }
}
