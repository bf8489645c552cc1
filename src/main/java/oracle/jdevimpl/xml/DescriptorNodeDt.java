/*
 * Design-time controller for one DescriptorNode subclass that adds up to two context-menu items, a
 * settings item and a create-deployment-profile item. The items are built lazily, once, the first
 * time a menu shows in a supported navigator, and handleEvent dispatches on their command ids. The
 * settings path loads the node's descriptor, reports parse and read failures in error dialogs,
 * shows the node's dialog, and then commits or rolls back depending on its result.
 */
package oracle.jdevimpl.xml;

import java.io.IOException;

import oracle.ide.Context;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.dialogs.MessageDialog;
import oracle.ide.marshal.xml.Object2DomException;
import oracle.ide.model.Element;
import oracle.ide.util.IdeUtil;
import oracle.jdeveloper.JDeveloperMenuConstants;
import oracle.jdeveloper.deploy.dt.DeployDesignTime;
import oracle.jdeveloper.deploy.dt.DeployMenuItem;
import oracle.jdeveloper.deploy.dt.Deployment;
import oracle.jdevimpl.deploy.res.CommonArb;
import oracle.jdevimpl.deploy.res.DtArb;
import oracle.xml.parser.v2.XMLParseException;

/**
 * Internal use only.
 */
final class DescriptorNodeDt
    extends DeployDesignTime
    implements ContextMenuListener, Controller
{
  /**
   * Builds a controller with no create-deployment-profile item.
   */
  DescriptorNodeDt(Class dataClass, String settingsMenuItemText)
  {
    this(dataClass, settingsMenuItemText, null, null);
  }

  DescriptorNodeDt(Class dataClass, String settingsMenuItemText,
      String createDeploymentProfileMenuItemText, Class createDeploymentProfileDataClass)
  {
    // The data class is required and must be DescriptorNode or a subclass, since
    // showSettingsDialog casts elements of that class to DescriptorNode.
    if (dataClass == null)
    {
      throw new IllegalArgumentException(CommonArb.getString(19));
    }

    if( ! DescriptorNode.class.isAssignableFrom(dataClass) )
    {
      throw new IllegalArgumentException(CommonArb.getString(20));
    }

    _dataClass = dataClass;
    _settingsMenuItemText = settingsMenuItemText;
    _createDeploymentProfileMenuItemText = createDeploymentProfileMenuItemText;
    // Item text without a profile class is rejected; a profile class without text is stored but
    // never gets a menu item.
    if (createDeploymentProfileMenuItemText != null)
    {
      // use non-null createDeploymentProfileDataClass to enable create deployment profile menu items
      if (createDeploymentProfileDataClass == null)
      {
        throw new IllegalArgumentException("Argument createDeploymentProfileDataClass must not be null, if createDeploymentProfileMenuItemText is not null.");
      }
    }
    _createDeploymentProfileDataClass = createDeploymentProfileDataClass;
  }

  protected String getDefaultCommand()
  {
    return null;
  }

  protected String getLabelForCommand(String commandName)
  {
    return null;
  }

  public void menuWillShow(ContextMenu popup)
  {
    if (isInSupportedNavigator(popup))
    {
      maybeInitializeContextMenuItems();

      // Places the profile item just before the additional context-menu section, 0.01 below that
      // constant.
      float menuSection = JDeveloperMenuConstants.SECTION_ADDITIONAL_CTXT_MENU - 0.01f;
      if (_ctxSettings != null)
      {
        // The settings item goes into the edit-properties section instead.
        popup.add(_ctxSettings.menuItem, JDeveloperMenuConstants.SECTION_EDIT_PROPERTIES_CTXT_MENU);
      }
      if (_ctxCreateDeploymentProfile != null)
      {
        popup.add(_ctxCreateDeploymentProfile.menuItem, menuSection);
      }
    }
  }

  /**
   * Before the first menuWillShow both items are null, so every command falls through to false.
   */
  public boolean handleEvent(IdeAction action, Context context)
  {
    int cmdId = action.getCommandId();
    if (_ctxSettings != null && cmdId == _ctxSettings.id)
    {
      showSettingsDialog(context);
      return true;
    }
    else if (_ctxCreateDeploymentProfile != null && cmdId == _ctxCreateDeploymentProfile.id)
    {
      // invoke the "create deployment profile" wizard with a pre-selected
      // deployment profile type
      Deployment.invokeNewDeploymentProfileWizard(_createDeploymentProfileDataClass, context);

      return true;
    }

    return false;
  }

  /**
   * Returns false unless the context element is an instance of the data class; once it is, every
   * path returns true, errors included.
   */
  private boolean showSettingsDialog(Context context)
  {
    Element elem = context.getElement();
    if ((elem != null) &&
        _dataClass.isAssignableFrom(elem.getClass()))
    {
      DescriptorNode node = (DescriptorNode) elem;

      Object descriptor = null;
      try
      {
        // May return the node's cached descriptor rather than reparsing the buffer.
        descriptor = node.getDescriptor();
      }
      catch(Object2DomException ioe)
      {
        // we have specific handling for XMLParseException.
        Exception chained = ioe.getChainedException();
        String shortLabel = node.getShortLabel();
        // Parse errors get a per-line listing; other causes show their localized message in the
        // dialog.
        if (chained instanceof XMLParseException)
        {
          handleXMLParseException(shortLabel, (XMLParseException)chained);
        }
        else
        {
          MessageDialog.error(IdeUtil.getMainWindow(),
              CommonArb.format(25,
                  shortLabel,
                  "\n\n" + chained.getLocalizedMessage() + "\n\n"),
                  CommonArb.format(24, shortLabel), null);
        }
        return true;
      }
      catch(IOException ioe)
      {
        // we have specific handling for XMLParseException.
        Throwable chained = ioe.getCause();
        // An IOException's parse error is found through getCause instead of the chained exception.
        String shortLabel = node.getShortLabel();
        if (chained instanceof XMLParseException)
        {
          handleXMLParseException(shortLabel, (XMLParseException)chained);
        }
        else
        {
          // For other IO failures the dialog shows only the node label, without the cause's
          // message.
          MessageDialog.error(IdeUtil.getMainWindow(),
              CommonArb.format(27,
                  shortLabel),
                  CommonArb.format(26, shortLabel), null);
        }
        return true;
      }

      // The dialog's result decides between commit and rollback. A failure of either is shown in
      // an error dialog, and the event still counts as handled.
      boolean changeApplied = node.showDialog(IdeUtil.getMainWindow(),
          descriptor,
          context);

      // if the user has changed the values we must commit the change
      try
      {
        // A true dialog result writes the edited descriptor back; false discards it.
        if( changeApplied )
        {
          node.commit();
        }
        else
        {
          node.rollback();
        }
      }
      catch(Exception e)
      {
        // A commit or rollback failure is shown with its message under the title string 99.
        MessageDialog.error(IdeUtil.getMainWindow(),
            DtArb.format(100, node.getShortLabel(), e.getLocalizedMessage()),
            DtArb.getString(99), null);
      }
      return true;
    }
    return false;
  }

  private void maybeInitializeContextMenuItems()
  {
    // The flag is set before any item is built, so this runs once even when both texts are null.
    if (_initialized)
    {
      return;
    }

    _initialized = true;

    if (_settingsMenuItemText != null)
    {
      // Command names are prefixed by the data class name, so a class a.b.N gets
      // "a.b.N._ctxSettings".
      String prefix = _dataClass.getName() + "."; // NLSOK
      _ctxSettings = new DeployMenuItem(prefix + "_ctxSettings", // NLSOK
          _settingsMenuItemText,
          this);
    }

    if (_createDeploymentProfileMenuItemText != null)
    {
      _ctxCreateDeploymentProfile =
          new DeployMenuItem(_dataClass.getName() + "." + "_ctxCreateDeploymentProfile", // NLSOK
              _createDeploymentProfileMenuItemText,
              this);
    }
  }

  /**
   * Shows one error dialog listing each parser message as a formatted line with its line number.
   */
  private void handleXMLParseException(String shortLabel,
      XMLParseException xpe)
  {
    int n=xpe.getNumMessages();
    StringBuffer errMsgs = new StringBuffer();
    // Walks every message the exception holds, from index 0 to getNumMessages() - 1.
    for (int i=0; i < n; i++)
    {
      int line = xpe.getLineNumber(i);
      String mesg = xpe.getMessage(i);
      errMsgs.append(CommonArb.format(21,
                                      Integer.toString(line), mesg) + "\n");
    }
    MessageDialog.error(IdeUtil.getMainWindow(),
                        CommonArb.format(23,
                                         shortLabel,
                                         "\n\n" + errMsgs.toString() + "\n"),
                        CommonArb.format(22,
                                         shortLabel), null);
  }

  /**
   * Element class this controller handles.
   */
  private final Class  _dataClass;

  private boolean      _initialized;            // only initialize once

  /**
   * Both items stay null until the first supported menu shows, and remain null when their text was
   * not given.
   */
  private DeployMenuItem _ctxSettings;
  private DeployMenuItem _ctxCreateDeploymentProfile;

  private final String _settingsMenuItemText;
  private final String _createDeploymentProfileMenuItemText;
  private final Class _createDeploymentProfileDataClass;
}
