/*
 * Locates or creates an XML descriptor file for a project or workspace and writes it to disk when
 * needed. Each factory is bound either to a fixed URL or to a relative path. That path is resolved
 * against the project's HTML root (WEB-INF mode), the first project source path entry, or the
 * workspace source URL. findOrCreateIn gets the node from NodeFactory, builds a new descriptor for
 * an empty node or passes a nonempty one to autoUpdateDescriptor, and commits, reformats, saves
 * and flushes when either yields an object; it can then add the node to a project content set and
 * open an editor. Failures surface as DeployException.
 */
package oracle.jdevimpl.xml;

import java.io.IOException;
import java.net.URL;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.Context;
import oracle.ide.controller.CommandProcessor;
import oracle.ide.editor.EditorUtil;
import oracle.ide.model.Dirtyable;
import oracle.ide.model.HashStructureNode;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLPath;
import oracle.jdeveloper.deploy.DeployException;
import oracle.jdeveloper.model.ApplicationContent;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdeveloper.model.PathsConfiguration;
import oracle.jdeveloper.xml.BindingIO;
import oracle.jdevimpl.deploy.res.DtArb;

public class DescriptorNodeFactory
{
  public DescriptorNodeFactory(String path, Class nodeClass)
  {
    this(false, path, null, nodeClass);
  }

  public DescriptorNodeFactory(boolean isForWebInf, String path,
                               Class nodeClass)
  {
    this(isForWebInf, path, null, nodeClass);
  }

  public DescriptorNodeFactory(URL url, Class nodeClass)
  {
    this(false, null, url, nodeClass);
  }

  /**
   * The public constructors set either path or url, never both; in getDescriptorURL a non-null url
   * takes precedence over the path.
   */
  private DescriptorNodeFactory(boolean isForWebInf, String path, URL url,
                                Class nodeClass)
  {
    _isForWebInf   = isForWebInf;
    _relativePath  = path;
    _descriptorURL = url;
    _nodeClass     = nodeClass;
  }

  /**
   * Same as the six-argument form with utf8Only false.
   */
  public final DescriptorNode findOrCreateIn(Project project,
                                             String version,
                                             boolean inclusive,
                                             boolean viewable,
                                             boolean useProxy)
    throws DeployException
  {
    return findOrCreateIn(project, version, inclusive, viewable, useProxy,
                          false);
  }

  public final DescriptorNode findOrCreateIn(Project project,
                                             String version,
                                             boolean inclusive,
                                             boolean viewable,
                                             boolean useProxy,
                                             boolean utf8Only)
    throws DeployException
  {
    try
    {
      // A null URL arises when there is no fixed URL and either no project or no root directory;
      // the method then returns null without touching NodeFactory or the project.
      URL url = getDescriptorURL(project);
      if (url == null)
      {
        return null;
      }

      Object nd = NodeFactory.findOrCreate(_nodeClass, url);
      
      // The cache can hold an object of another type for this URL; uncaching it and asking again
      // yields a fresh instance of _nodeClass, so the cast below holds.
      if (!(nd instanceof DescriptorNode))
      {
        NodeFactory.uncache(url);
        nd = NodeFactory.findOrCreate(_nodeClass, url);
      }
      
      DescriptorNode node = (DescriptorNode)nd;
      Object         desc;

      // An empty text buffer gets a newly built descriptor of the requested schema version;
      // otherwise the existing content goes to autoUpdateDescriptor.
      if (node.hasEmptyTextBuffer())
      {
        desc = newDescriptorImpl(node, version, utf8Only);
      }
      else
      {
        desc = autoUpdateDescriptor(node);
      }

      // Only a non-null descriptor triggers commit and save, so with the default
      // autoUpdateDescriptor an existing nonempty file is returned without being written.
      if (desc != null) flushAndSave(node);
      // The node joins the web content set in WEB-INF mode, else the Java content set.
      if (inclusive) project.add(node, getContentSetKey());
      if (viewable)  EditorUtil.openExplicitDefaultEditorInFrame(url);

      return node;
    }
    catch (DeployException e)
    {
      // DeployException is rethrown unchanged so it is not wrapped twice; every other exception,
      // including IOException from descriptor creation, is wrapped below.
      throw e;
    }
    catch (Exception e)
    {
      throw new DeployException(e);
    }
  }

  public final DescriptorNode findOrCreateIn(Workspace workspace,
                                             String version,
                                             boolean inclusive,
                                             boolean viewable)
    throws DeployException
  {
    return findOrCreateIn(workspace, version, inclusive, viewable, false);
   }

    /**
     * Follows the project variant step for step, but resolves the URL from the workspace source
     * URL and adds the node to no content set.
     */
    public final DescriptorNode findOrCreateIn(Workspace workspace,
                                             String version,
                                             boolean inclusive,
                                             boolean viewable,
                                             boolean utf8Only)
        throws DeployException
    {
        try
        {
            URL url = getDescriptorURL(workspace);
            if (url == null)
            {
                return null;
            }
            Object nd = NodeFactory.findOrCreate(_nodeClass, url);
            if (!(nd instanceof DescriptorNode))
            {
                NodeFactory.uncache(url);
                nd = NodeFactory.findOrCreate(_nodeClass, url);
            }
            DescriptorNode node = (DescriptorNode)nd;
            Object         desc;
            if (node.hasEmptyTextBuffer())
            {
                desc = newDescriptorImpl(node, version, utf8Only);
            }
            else
            {
                desc = autoUpdateDescriptor(node);
            }
            if (desc != null) flushAndSave(node);
            if (viewable)  EditorUtil.openExplicitDefaultEditorInFrame(url);

            return node;
        }
        catch (DeployException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new DeployException(e);
        }
    }
  
  public final DescriptorNode findOrCreateInContainer(HashStructureNode con,
                                                      String version,
                                                      boolean inclusive,
                                                      boolean viewable)
    throws DeployException
  {
    return findOrCreateInContainer(con, version, inclusive, viewable, false);
  }
  
  public final DescriptorNode findOrCreateInContainer(HashStructureNode con,
                                                      String version,
                                                      boolean inclusive,
                                                      boolean viewable,
                                                      boolean utf8Only)
    throws DeployException
  {
    // Any container that is not a Workspace is cast to Project, so another HashStructureNode type
    // throws ClassCastException; the project route passes useProxy as true.
    if (con instanceof Workspace)
    {
      return findOrCreateIn((Workspace)con,
                            version, inclusive, viewable,utf8Only);
    }
    else
    {
      return findOrCreateIn((Project)con,
                            version, inclusive, viewable, true,utf8Only);
    }
  }
  
  protected Object newDescriptor(DescriptorNode descriptorNode,
                                 String schemaVersion)
    throws IOException
  {
    return newDescriptor(descriptorNode, schemaVersion, false);
  }
  
  /**
   * Builds the descriptor through the node's BindingIO, writing via the node's DomIO, with useUtf8
   * passed straight through.
   */
  protected Object newDescriptor(DescriptorNode descriptorNode,
                                 String schemaVersion, boolean useUtf8)
    throws IOException
  {
    BindingIO bio = descriptorNode.getBindingIO();
    return bio.create(schemaVersion, descriptorNode.getDomIO(), useUtf8);
  }

  /**
   * Subclass hook for an existing descriptor; returning non-null makes findOrCreateIn commit and
   * save the node, and this default returns null so nothing is saved.
   */
  protected Object autoUpdateDescriptor(DescriptorNode node)
    throws IOException
  {
    return null;
  }

  protected String getContentSetKey()
  {
    return (_isForWebInf) ? J2eeSettings.WEB_CONTENT_SET_KEY :
                            PathsConfiguration.JAVA_CONTENT_SET_KEY;
  }

  private URL getDescriptorURL(Project project)
  {
    if (_descriptorURL != null) return _descriptorURL;
    if (project != null)
    {
      // In WEB-INF mode the root is the J2EE HTML root directory; otherwise it is the project's
      // first source path entry.
      URL xmlRootDir = (_isForWebInf) ?
        J2eeSettings.getInstance(project).getHtmlRootDirectory() :
        getSourceDir(project);
      if (xmlRootDir != null)
      {
        // For example, a root of file:/app/src/ with relative path META-INF/a.xml resolves to
        // file:/app/src/META-INF/a.xml.
        return URLFactory.newURL(xmlRootDir, _relativePath);
      }
    }
    return null;
  }

  private URL getDescriptorURL(Workspace workspace)
  {
    if (_descriptorURL != null) return _descriptorURL;
    if (workspace != null)
    {
      URL xmlRootDir =
        ApplicationContent.getInstance(workspace).getSourceURL();
      if (xmlRootDir != null)
      {
        return URLFactory.newURL(xmlRootDir, _relativePath);
      }
    }
    return null;
  }

  private static URL getSourceDir(Project project)
  {
    URL   url  = null;
    URLPath path =
      PathsConfiguration.getInstance(project).getProjectSourcePath();

    if (path != null)
    {
      // Only the first entry counts when the project has several source roots.
      url = path.getFirstEntry();
    }

    return url;
  }

    private static URL getSourceDir(Workspace workspace)
    {
        ApplicationContent content =
      ApplicationContent.getInstance(workspace);
      URL url = content.getSourceURL();
      return url;
    }

    private Object newDescriptorImpl(DescriptorNode node,
                                   String version, boolean utf8Only)
    throws IOException
  {
    Object desc = newDescriptor(node, version, utf8Only);
    // A Dirtyable descriptor is marked changed before flushAndSave commits the node.
    if (desc instanceof Dirtyable) ((Dirtyable)desc).markDirty(true);
    return desc;
  }

  private void flushAndSave(DescriptorNode node) throws DeployException
  {
    try
    {
      // Steps run in order: commit the node, reformat the whole DOM through the IDE's XML model,
      // save to disk, then flush the node in the command processor.
      node.commit();

      JDevXmlContext.getXmlContext(Context.newIdeContext(node)).getModel()
        .getDomModel().reformatSubtree("Initial Reformat", null);
      node.save();
      CommandProcessor.getInstance().flush(node);
    }
    catch (IOException e)
    {
      // The message names the fixed URL if one exists, else the relative path, plus the cause's
      // message; the IOException itself is not chained.
      throw new DeployException(DtArb.format(100,
        (_descriptorURL != null) ? _descriptorURL.toExternalForm() :
        _relativePath, e.getLocalizedMessage()));
    }
  }

  private final boolean   _isForWebInf;
  private final String    _relativePath;
  private final URL       _descriptorURL;
  private final Class     _nodeClass;
}
