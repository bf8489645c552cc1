package oracle.jdevimpl.xml;

import java.awt.Component;
import java.io.IOException;

import javax.swing.Icon;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.ide.Context;
import oracle.ide.controller.ContextMenu;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.icons.OracleIcons;
import oracle.jdeveloper.deploy.DeployException;
import oracle.jdeveloper.xml.BindingIO;
import oracle.jdeveloper.xml.DomIO;

/**
 * An XML file node whose contents is a schema-bound descriptor. The descriptor is loaded through
 * the node's BindingIO from the node's text, and kept while the text's change id is the one it was
 * loaded at.
 */
public abstract class DescriptorNode extends XMLSourceNode
{
  /** No buffer revision has this id, so a new node always loads. */
  static final Integer INITIAL_CHANGE_ID = Integer.valueOf(-1);

  private final ThreadLocalPool _pool = new ThreadLocalPool();
  private final ChangeIdThreadLocal _changeId = new ChangeIdThreadLocal(this, _pool);

  private BindingIO _bindingIO;
  private DescriptorNodeDomIO _domIO;

  // the descriptor we cache, per thread like its change id
  private final ThreadLocalPool.ThreadLocal<Object> _descriptor =
    _pool.new ThreadLocal<Object>();

  protected DescriptorNode()
  {
    super();
  }

  /**
   * Called by a descriptor type's extension: offers the settings item (and, where its text is
   * given, the create-deployment-profile item) on the navigator's context menu for nodes of
   * dataClass.
   */
  public static void registerSettingsMenu(Class dataClass, String settingsMenuItemText,
      String createDeploymentProfileMenuItemText, Class createDeploymentProfileDataClass)
  {
    ContextMenu.getNavigatorContextMenu().addContextMenuListener(
      new DescriptorNodeDt(dataClass, settingsMenuItemText,
        createDeploymentProfileMenuItemText, createDeploymentProfileDataClass));
  }

  public static Icon getXMLIcon()
  {
    return OracleIcons.getIcon("xml.png");
  }

  public final synchronized BindingIO getBindingIO()
  {
    if (_bindingIO == null)
    {
      _bindingIO = newBindingIO();
    }
    return _bindingIO;
  }

  protected BindingIO newBindingIO()
  {
    return new BindingIO();
  }

  public final synchronized DomIO getDomIO()
  {
    if (_domIO == null)
    {
      _domIO = new DescriptorNodeDomIO(this);
    }
    return _domIO;
  }

  /**
   * The descriptor, reloaded when the text changed since it was loaded.
   */
  public Object getDescriptor() throws IOException
  {
    int changeId;
    TextBuffer textBuffer = acquireTextBuffer();
    try
    {
      changeId = textBuffer.getChangeId();
    }
    finally
    {
      releaseTextBuffer();
    }
    if (_descriptor.get() == null || changeId != _changeId.get().intValue())
    {
      _descriptor.set(getBindingIO().load(getDomIO()));
      _changeId.set(Integer.valueOf(changeId));
    }
    return _descriptor.get();
  }

  /** Writes the descriptor back to the text. */
  public boolean commit() throws DeployException
  {
    return commitImpl();
  }

  /** Drops the changes made to the descriptor since it was loaded. */
  public boolean rollback()
  {
    return rollbackImpl();
  }

  /** Saves the kept descriptor through the BindingIO and drops it; false when none is kept. */
  protected boolean commitImpl() throws DeployException
  {
    if (_descriptor.get() == null)
    {
      return false;
    }
    try
    {
      getBindingIO().save(_descriptor.get(), getDomIO());
    }
    catch (IOException e)
    {
      throw new DeployException(e);
    }
    finally
    {
      _descriptor.remove();
    }
    return true;
  }

  /** Drops the kept descriptor, so the next getDescriptor loads the text again. */
  protected boolean rollbackImpl()
  {
    if (_descriptor.get() == null)
    {
      return false;
    }
    _descriptor.remove();
    _domIO.rollback();
    return true;
  }

  protected void closeImpl() throws IOException
  {
    _descriptor.remove();
    super.closeImpl();
  }

  /**
   * 1 for a descriptor written at packaging time, 0 for one kept in the project.
   */
  public int getPackagingLevel()
  {
    return 0;
  }

  /**
   * Shows the descriptor's settings dialog; true when the user applied changes. The base has no
   * dialog.
   */
  public boolean showDialog(Component parent, Object descriptor, Context context)
  {
    return false;
  }
}
