// Stand-in for the host IDE's ProjectContent: a project's source and HTML roots.
package oracle.ide.model;

import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdeveloper.model.PathsConfiguration;

public class ProjectContent
{
  private final Project _project;

  private ProjectContent(Project project)
  {
    _project = project;
  }

  public static ProjectContent getInstance(Project project)
  {
    return new ProjectContent(project);
  }

  public ContentSet getAllContents()
  {
    // Only the first source root and the HTML root, unlike the IDE's full project contents.
    return new ContentSet(
      PathsConfiguration.getInstance(_project).getProjectSourcePath().getFirstEntry(),
      J2eeSettings.getInstance(_project).getHtmlRootDirectory());
  }
}
