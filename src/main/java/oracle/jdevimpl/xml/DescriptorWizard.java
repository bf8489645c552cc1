/*
 * Base wizard for creating a descriptor, offered only while the project's contents resolve the
 * subclass's relative path to no URL. invoke takes the workspace route when the selected node
 * wraps a Workspace, otherwise the project route with legacy parameters, and turns any exception
 * into a logged warning and false.
 */
package oracle.jdevimpl.xml;

import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;

import oracle.ide.Context;
import oracle.ide.model.ContentSet;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.model.ProjectContent;
import oracle.ide.model.Workspace;
import oracle.ide.wizard.Wizard;

public abstract class DescriptorWizard extends Wizard
{
  public boolean invoke(Context context)
  {
    try
    {
      String[] params = getLegacyParams(context);

      Node selected = context.getNode();
      // Any other selection, or none, uses the context's project.
      if (selected != null && selected.getData() instanceof Workspace)
      {
        invokeImpl((Workspace)selected.getData());
      }
      else
      {
        invokeImpl(context.getProject(), params);
      }
      return true;
    }
    catch (Exception exc)
    {
      // Any failure is logged and reported as false rather than propagated.
      Logger.getLogger("oracle.jdevimpl.xml").log(Level.WARNING, exc.getLocalizedMessage(), exc);
      return false;
    }
  }

  /**
   * Needs both a context and a project; true only when the combined content set yields no
   * qualified URL for getRelativePath().
   */
  public final boolean isAvailable(Context context)
  {
    if (context == null) return false;

    final Project project = context.getProject();
    if (project == null) return false;

    final ProjectContent projectContent =
      ProjectContent.getInstance(project);
    final ContentSet     contents =
      projectContent.getAllContents();

    final String relPath = getRelativePath();
    final URL    url     = contents.toQualifiedURL(relPath);

    return url == null;
  }

  public Icon getIcon()
  {
    return DescriptorNode.getXMLIcon();
  }

  public String getShortLabel()
  {
    return null;
  }

  /**
   * By default the parameters are ignored and the one-argument form runs.
   */
  protected void         invokeImpl(Project project, String[] params)
      throws Exception
  {
    invokeImpl(project);
  }

  protected abstract void         invokeImpl(Project project)  throws Exception ;

  /**
   * Does nothing by default, so a workspace invocation still makes invoke return true.
   */
  protected void invokeImpl(Workspace workspace)
      throws Exception
  {
  }

    protected final boolean isInstanceOfOutputNode(Object object)
    {
        return false;
    }
  
  protected abstract String getRelativePath();
}
