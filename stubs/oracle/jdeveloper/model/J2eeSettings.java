// Stand-in for the host IDE's J2eeSettings: a project's HTML root, by default public_html/.
package oracle.jdeveloper.model;

import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

import oracle.ide.model.Project;

public class J2eeSettings
{
  public static final String WEB_CONTENT_SET_KEY = "webContentSet";

  private static final Map<Project, J2eeSettings> _instances = new WeakHashMap<Project, J2eeSettings>();

  private URL _htmlRoot;

  public static synchronized J2eeSettings getInstance(Project project)
  {
    J2eeSettings settings = _instances.get(project);
    if (settings == null)
    {
      settings = new J2eeSettings();
      settings._htmlRoot = project.getRelativeURL("public_html/");
      _instances.put(project, settings);
    }
    return settings;
  }

  public URL getHtmlRootDirectory()
  {
    return _htmlRoot;
  }

  public void setHtmlRootDirectory(URL htmlRoot)
  {
    _htmlRoot = htmlRoot;
  }
}
