/*
 * Tests the pieces around descriptor files: DescriptorNodeFactory finding or creating a file under
 * a project's or workspace's roots, DescriptorWizard's availability and invocation, and the items
 * that registerSettingsMenu adds to the navigator's context menu. AppNode supplies a BindingIO
 * whose create writes an application root holding a version, and whose load can be made to fail
 * through a static field; its dialog marks the document and returns the static apply flag. choose
 * opens the menu on a node, clicks the matching item and returns everything printed to standard
 * out and err meanwhile.
 */
package oracle.jdevimpl.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import oracle.ide.Context;
import oracle.ide.controller.ContextMenu;
import oracle.ide.editor.EditorManager;
import oracle.ide.marshal.xml.Object2DomException;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ide.net.URLFactory;
import oracle.jdeveloper.deploy.DeployException;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdeveloper.model.PathsConfiguration;
import oracle.jdeveloper.xml.BindingIO;
import oracle.jdeveloper.xml.DomIO;
import oracle.jdevimpl.deploy.DescriptorIONodeTest;
import oracle.jdevimpl.deploy.res.CommonArb;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;

class DescriptorFilesTest
{
  /** A descriptor type whose new files start with a root element, and whose dialog edits it. */
  static class AppNode extends DescriptorNode
  {
    /**
     * Static, so a test sets it before choosing a menu item; when non-null, load throws it instead
     * of loading, and the error test resets it to null at its end so later loads succeed.
     */
    static IOException loadFailure;
    /**
     * The value showDialog returns, standing for the user applying (true) or cancelling (false)
     * the dialog.
     */
    static boolean apply;

    protected BindingIO newBindingIO()
    {
      return new BindingIO()
      {
        public Object create(String version, DomIO domIO, boolean utf8) throws IOException
        {
          // create saves the new document through domIO before returning it, so the file already
          // holds application and version when the factory returns; the first factory test reads
          // it back from disk.
          Document document = domIO.create();
          document.appendChild(document.createElement("application")).appendChild(
            document.createElement("version")).setTextContent(version);
          domIO.save(document);
          return document;
        }

        public Object load(DomIO domIO) throws IOException
        {
          if (loadFailure != null)
          {
            throw loadFailure;
          }
          return super.load(domIO);
        }
      };
    }

    public boolean showDialog(Component parent, Object descriptor, Context context)
    {
      ((Document) descriptor).getDocumentElement().setAttribute("edited", String.valueOf(apply));
      // The edited attribute is set either way; the settings test expects it in the text only when
      // this returns true, so a cancelled dialog's edit must not reach the text.
      return apply;
    }
  }

  /**
   * An unchanged subclass used as the data class of the error test's menu item.
   */
  static class BrokenNode extends AppNode
  {
  }

  static class AppWizard extends DescriptorWizard
  {
    final List<Object> invoked = new ArrayList<Object>();

    protected void invokeImpl(Project project) throws Exception
    {
      // Throws on a second invocation for the same project, so the wizard test can check that a
      // failing invokeImpl makes invoke return false.
      if (invoked.contains(project))
      {
        throw new Exception("already made");
      }
      invoked.add(project);
    }

    /**
     * With a workspace in the context, the wizard test expects this overload, not the project one,
     * to be called.
     */
    protected void invokeImpl(Workspace workspace)
    {
      invoked.add(workspace);
    }

    protected String getRelativePath()
    {
      // Path, under the project's source root, of the file whose existence stops the wizard being
      // offered: the test creates w/src/META-INF/application.xml and then expects isAvailable to
      // be false.
      return "META-INF/application.xml";
    }
  }

  @TempDir
  Path dir;

  @Test
  void factoryCreatesTheFileUnderTheProjectRootOrLeavesAnExistingOne() throws Exception
  {
    // The project file sits at app/app.jpr, and relative descriptor paths are expected under
    // app/src, or app/public_html for web ones.
    Project project = new Project(url("app/app.jpr"));
    URL expected = url("app/src/META-INF/application.xml");
    // A node for the expected URL is made before the factory runs; the factory's node is still
    // expected to be an AppNode at that URL.
    NodeFactory.findOrCreate(expected);
    DescriptorNodeFactory factory =
      new DescriptorNodeFactory("META-INF/application.xml", AppNode.class);

    // With these arguments the file is expected to be written with version 5, the node added to
    // the project's Java content set and made the current editor's node.
    DescriptorNode node = factory.findOrCreateIn(project, "5", true, true, false);
    assertTrue(node instanceof AppNode);
    assertEquals(expected, node.getURL());
    String created = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<application>\n" +
      "  <version>5</version>\n</application>\n";
    assertEquals(created, Files.readString(dir.resolve("app/src/META-INF/application.xml")));
    assertTrue(project.getContents(PathsConfiguration.JAVA_CONTENT_SET_KEY).contains(node));
    assertSame(node, EditorManager.getEditorManager().getCurrentEditor().getContext().getNode());

    // A second lookup returns the same node and leaves the file untouched, so version 6 is not
    // written over version 5.
    assertSame(node, factory.findOrCreateInContainer(project, "6", false, false));
    assertEquals(created, Files.readString(dir.resolve("app/src/META-INF/application.xml")));

    // The leading true sends the relative path to public_html and the node to the web content set.
    DescriptorNode web = new DescriptorNodeFactory(true, "WEB-INF/web.xml", AppNode.class)
      .findOrCreateIn(project, "3", true, false, false);
    assertEquals(url("app/public_html/WEB-INF/web.xml"), web.getURL());
    assertTrue(project.getContents(J2eeSettings.WEB_CONTENT_SET_KEY).contains(web));

    // A factory given a full URL uses that location instead of the project's roots and creates the
    // file there.
    DescriptorNode fixed = new DescriptorNodeFactory(url("fixed.xml"), AppNode.class)
      .findOrCreateIn(project, "1", false, false, false);
    assertEquals(url("fixed.xml"), fixed.getURL());
    assertTrue(Files.exists(dir.resolve("fixed.xml")));
  }

  @Test
  void factoryCreatesInTheWorkspaceAndWritesADescriptorIOBasedNodeWithItsOwnNewDescriptor()
    throws Exception
  {
    // Overriding newDescriptor lets the factory fill a DescriptorIO-based node: it writes a
    // one-entry list holding the version through writeToBuffer and turns a DeployException into
    // the IOException newDescriptor may throw.
    DescriptorNodeFactory factory = new DescriptorNodeFactory("entries.xml",
      DescriptorIONodeTest.EntriesNode.class)
    {
      protected Object newDescriptor(DescriptorNode node, String version, boolean utf8)
        throws IOException
      {
        DescriptorIONodeTest.Entries entries = new DescriptorIONodeTest.Entries();
        entries.add(version);
        try
        {
          ((DescriptorIONodeTest.EntriesNode) node).writeToBuffer(entries);
        }
        catch (DeployException e)
        {
          throw new IOException(e);
        }
        return entries;
      }
    };
    // For a workspace at ws/ws.jws the file is expected under ws/src, in UTF-8, with the version 7
    // as its only entry.
    factory.findOrCreateInContainer(new Workspace(url("ws/ws.jws")), "7", true, false);
    assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<entries>\n  <entry>7</entry>\n" +
      "</entries>\n", Files.readString(dir.resolve("ws/src/entries.xml")));
  }

  @Test
  void factoryFailuresComeAsDeployExceptions() throws Exception
  {
    Project project = new Project(url("broken/broken.jpr"));
    // Asking for the abstract base class fails with a DeployException.
    assertThrows(DeployException.class, () -> new DescriptorNodeFactory("a.xml",
      DescriptorNode.class).findOrCreateIn(project, "1", false, false, false));

    Files.createDirectories(dir.resolve("broken"));
    // A plain file named src stands where the descriptor's folder must go, so saving fails; the
    // DeployException's message is expected to begin with the relative path.
    Files.writeString(dir.resolve("broken/src"), "a file where the folder should be");
    DeployException failure = assertThrows(DeployException.class, () ->
      new DescriptorNodeFactory("META-INF/b.xml", AppNode.class)
        .findOrCreateIn(project, "1", false, false, false));
    assertTrue(failure.getMessage().startsWith("Could not save META-INF/b.xml"));
  }

  @Test
  void wizardIsOfferedUntilTheFileExistsAndInvokesForTheProjectOrWorkspace() throws Exception
  {
    Project project = new Project(url("w/w.jpr"));
    Workspace workspace = new Workspace(url("w/w.jws"));
    AppWizard wizard = new AppWizard();
    // The wizard is offered with a project in the context and not with none.
    assertTrue(wizard.isAvailable(new Context(null, project)));
    assertFalse(wizard.isAvailable(new Context(null, null)));

    // The first project call and the workspace call succeed; the repeat project call hits the
    // already-made exception and answers false, and invoked keeps the project and the workspace
    // once each, in that order.
    assertTrue(wizard.invoke(new Context(null, project)));
    assertTrue(wizard.invoke(new Context(workspace, project)));
    assertFalse(wizard.invoke(new Context(null, project)));
    assertEquals(List.of(project, workspace), wizard.invoked);

    Files.createDirectories(dir.resolve("w/src/META-INF"));
    Files.writeString(dir.resolve("w/src/META-INF/application.xml"), "<application/>");
    assertFalse(wizard.isAvailable(new Context(null, project)));
  }

  @Test
  void settingsItemCommitsWhatTheDialogAppliesAndRollsBackWhatItCancels() throws Exception
  {
    DescriptorNode.registerSettingsMenu(AppNode.class, "App Settings", "New App Profile",
      String.class);
    Files.writeString(dir.resolve("settings.xml"), "<application/>");
    AppNode node = (AppNode) NodeFactory.findOrCreate(AppNode.class, url("settings.xml"));

    // With apply false the dialog's edit must be rolled back, leaving no edited attribute in the
    // text; with apply true it is committed as edited="true".
    AppNode.apply = false;
    choose(node, "App Settings");
    assertFalse(DescriptorNodeTest.text(node).contains("edited"));
    AppNode.apply = true;
    choose(node, "App Settings");
    assertTrue(DescriptorNodeTest.text(node).contains("edited=\"true\""));

    // The profile item is expected to print something naming the profile data class passed at
    // registration, here java.lang.String.
    assertTrue(choose(node, "New App Profile").contains("java.lang.String"));
  }

  @Test
  void settingsItemShowsTheErrorOfADescriptorThatCannotBeLoaded() throws Exception
  {
    DescriptorNode.registerSettingsMenu(BrokenNode.class, "App Errors", null, null);
    Files.writeString(dir.resolve("errors.xml"), "<application>\n<open>\n</application>");
    AppNode node = (AppNode) NodeFactory.findOrCreate(BrokenNode.class, url("errors.xml"));

    String shown = choose(node, "App Errors");
    assertTrue(shown.contains(CommonArb.format(22, "errors.xml")), shown);
    assertTrue(shown.contains(CommonArb.format(21, "3", "")), shown);

    // Each failure kind set through loadFailure shows its own text: an Object2DomException gives
    // string 24 plus its cause's message, and a plain IOException gives strings 26 and 27 joined
    // by a colon and space.
    AppNode.loadFailure = new Object2DomException(new IllegalStateException("no binding"));
    shown = choose(node, "App Errors");
    assertTrue(shown.contains(CommonArb.format(24, "errors.xml")) && shown.contains("no binding"));
    AppNode.loadFailure = new IOException("unreadable");
    shown = choose(node, "App Errors");
    assertTrue(shown.contains(CommonArb.format(26, "errors.xml") + ": " +
      CommonArb.format(27, "errors.xml")), shown);
    AppNode.loadFailure = null;
  }

  @Test
  void wrongMenuArgumentsAreRefused()
  {
    // A null class, a class that is no descriptor node, and profile text without a profile data
    // class are each refused with IllegalArgumentException.
    assertThrows(IllegalArgumentException.class,
      () -> DescriptorNode.registerSettingsMenu(null, "x", null, null));
    assertThrows(IllegalArgumentException.class,
      () -> DescriptorNode.registerSettingsMenu(String.class, "x", null, null));
    assertThrows(IllegalArgumentException.class,
      () -> DescriptorNode.registerSettingsMenu(AppNode.class, "x", "y", null));
  }

  /** Chooses the item of the navigator's menu on the node; answers what the IDE printed. */
  private static String choose(AppNode node, String text) throws Exception
  {
    // The menu is built for a context holding the node, then out and err are sent to one buffer so
    // whatever the item prints can be returned; the finally block restores both streams even when
    // a click throws.
    JPopupMenu menu = ContextMenu.getNavigatorContextMenu().show(new Context(node, null));
    PrintStream out = System.out;
    PrintStream err = System.err;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed, true));
    System.setErr(new PrintStream(printed, true));
    try
    {
      for (Component item : menu.getComponents())
      {
        // Every item with matching text is clicked on the event thread and waited for, so the
        // printed output is complete when the method returns.
        if (text.equals(((JMenuItem) item).getText()))
        {
          SwingUtilities.invokeAndWait(() -> ((JMenuItem) item).doClick(0));
        }
      }
    }
    finally
    {
      System.setOut(out);
      System.setErr(err);
    }
    return printed.toString();
  }

  private URL url(String path)
  {
    // Resolves against the test's temp directory, so every URL in a test points inside it.
    return URLFactory.newFileURL(dir.resolve(path).toString());
  }
}
