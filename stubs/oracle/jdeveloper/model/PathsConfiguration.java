// Stand-in for the host IDE's PathsConfiguration: a project's source path, by default src/.
package oracle.jdeveloper.model;

import java.util.Map;
import java.util.WeakHashMap;

import oracle.ide.model.Project;
import oracle.ide.net.URLPath;

public class PathsConfiguration
{
  public static final String JAVA_CONTENT_SET_KEY = "javaContentSet";

  private static final Map<Project, PathsConfiguration> _instances =
    new WeakHashMap<Project, PathsConfiguration>();

  private URLPath _sourcePath;

  public static synchronized PathsConfiguration getInstance(Project project)
  {
    PathsConfiguration paths = _instances.get(project);
    if (paths == null)
    {
      paths = new PathsConfiguration();
      paths._sourcePath = new URLPath(project.getRelativeURL("src/"));
      _instances.put(project, paths);
    }
    return paths;
  }

  public URLPath getProjectSourcePath()
  {
    return _sourcePath;
  }

  public void setProjectSourcePath(URLPath sourcePath)
  {
    _sourcePath = sourcePath;
  }
}
