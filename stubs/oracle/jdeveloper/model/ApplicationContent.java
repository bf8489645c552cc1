// Stand-in for the host IDE's ApplicationContent: a workspace's source folder, by default src/.
package oracle.jdeveloper.model;

import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

import oracle.ide.model.Workspace;

public class ApplicationContent
{
  private static final Map<Workspace, ApplicationContent> _instances =
    new WeakHashMap<Workspace, ApplicationContent>();

  private URL _sourceURL;

  public static synchronized ApplicationContent getInstance(Workspace workspace)
  {
    ApplicationContent content = _instances.get(workspace);
    if (content == null)
    {
      content = new ApplicationContent();
      content._sourceURL = workspace.getRelativeURL("src/");
      _instances.put(workspace, content);
    }
    return content;
  }

  public URL getSourceURL()
  {
    return _sourceURL;
  }

  public void setSourceURL(URL sourceURL)
  {
    _sourceURL = sourceURL;
  }
}
