/*
 * Tests the XML addin's services and the element list model. Initializing JDevXmlAddin is expected
 * to install a JDevXmlIntegrationUtilsImpl and register XMLSourceNode with the compare manager;
 * the utilities then recognize XML sources, XSLT stylesheets and selectable deployable nodes.
 * ElementListModel is driven by SmallList, an in-memory ElementList that sends one event per add,
 * set or remove, and the tests check the ListDataEvents it fires and how it keeps the JList
 * selection.
 */
package oracle.jdevimpl.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JList;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.ide.model.ElementAttributes;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.net.URLFactory;
import oracle.javatools.xml.bind.ElementList;
import oracle.javatools.xml.bind.ElementListEvent;
import oracle.javatools.xml.bind.ElementListListener;
import oracle.jdeveloper.compare.CompareManager;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class IntegrationTest
{
  /**
   * The XSLT namespace; isXSLT is expected to require the root element in it.
   */
  static final String XSL = "http://www.w3.org/1999/XSL/Transform";

  /**
   * Packaging level 1, which the selection test expects to make a deployable node unselectable.
   */
  static class PackagedNode extends DescriptorNode
  {
    public int getPackagingLevel()
    {
      return 1;
    }
  }

  @TempDir
  Path dir;

  @Test
  void addinInstallsTheServicesThatAnswerForXmlSourceNodes() throws Exception
  {
    new JDevXmlAddin().initialize();
    JDevXmlIntegrationUtils utils = JDevXmlIntegrationUtils.getInstance();
    assertTrue(utils instanceof JDevXmlIntegrationUtilsImpl);
    assertTrue(CompareManager.isXMLNodeClass(XMLSourceNode.class));
    assertSame(XMLSourceNode.class, utils.getXMLSourceClass());

    // An .xsl file with an XSLT root and version 1.0 is both an XML source and XSLT, and
    // getXmlModel with a null project is expected to return the node's own model.
    XMLSourceNode xml = (XMLSourceNode) node("style.xsl",
      "<x:stylesheet xmlns:x=\"" + XSL + "\" version=\"1.0\"/>");
    assertTrue(utils.isXmlSource(xml));
    assertTrue(utils.isXSLT(xml));
    assertSame(xml.getModel(null), utils.getXmlModel(xml, null));
  }

  @Test
  void onlyAnXslRootWithAVersionIsXslt() throws Exception
  {
    JDevXmlIntegrationUtils utils = new JDevXmlIntegrationUtilsImpl();
    // Each case lacks one condition (no version, another namespace, or text that does not parse),
    // and each answers false rather than failing.
    assertFalse(utils.isXSLT(node("noversion.xsl", "<x:stylesheet xmlns:x=\"" + XSL + "\"/>")));
    assertFalse(utils.isXSLT(node("other.xsl", "<x:stylesheet xmlns:x=\"urn:other\" version=\"1\"/>")));
    assertFalse(utils.isXSLT(node("broken.xsl", "<x:stylesheet")));
    // The same XSLT text in a .txt file counts as neither an XML source nor XSLT.
    Node text = node("notes.txt", "<x:stylesheet xmlns:x=\"" + XSL + "\" version=\"1.0\"/>");
    assertFalse(utils.isXmlSource(text));
    assertFalse(utils.isXSLT(text));
  }

  @Test
  void onlyDeployableNodesNotPackagedDescriptorsCanBeSelected() throws Exception
  {
    JDevXmlIntegrationUtils utils = new JDevXmlIntegrationUtilsImpl();
    Node plain = node("plain.xml", "<a/>");
    // Plain XML becomes selectable only once marked deployable; an object that is not a node is
    // not selectable.
    assertFalse(utils.canBeSelected0(plain));
    plain.getAttributes().set(ElementAttributes.DEPLOYABLE, true);
    assertTrue(utils.canBeSelected0(plain));
    assertFalse(utils.canBeSelected0("not a node"));

    Node descriptor = new DescriptorFilesTest.AppNode();
    descriptor.getAttributes().set(ElementAttributes.DEPLOYABLE, true);
    // A deployable descriptor at packaging level 0 stays selectable; the level-1 one below does
    // not.
    assertTrue(utils.canBeSelected0(descriptor));
    Node packaged = new PackagedNode();
    packaged.getAttributes().set(ElementAttributes.DEPLOYABLE, true);
    assertFalse(utils.canBeSelected0(packaged));
  }

  @Test
  void listModelShowsTheElementListAndFollowsItsChanges()
  {
    SmallList list = new SmallList("a", "b", "c");
    JList jlist = new JList();
    ElementListModel model = new ElementListModel(list, jlist);
    jlist.setModel(model);
    // The model is registered as the list's listener by hand, so its events follow the list's
    // changes.
    list.addElementListListener(model);
    List<String> events = new ArrayList<String>();
    model.addListDataListener(new ListDataListener()
    {
      public void intervalAdded(ListDataEvent e)
      {
        events.add("+" + e.getIndex0() + "-" + e.getIndex1());
      }

      public void intervalRemoved(ListDataEvent e)
      {
        events.add("-" + e.getIndex0() + "-" + e.getIndex1());
      }

      public void contentsChanged(ListDataEvent e)
      {
        events.add("~" + e.getIndex0() + "-" + e.getIndex1());
      }
    });
    assertEquals(3, jlist.getModel().getSize());
    assertEquals("b", jlist.getModel().getElementAt(1));

    // Adding at index 3 fires +3-3 and selects the new row; setting index 0 fires ~0-0 and
    // removing index 1 fires -1-1, each a one-row interval.
    list.add(3, "d");
    assertEquals(3, jlist.getSelectedIndex());
    list.set(0, "z");
    list.remove(1);
    assertEquals(List.of("+3-3", "~0-0", "-1-1"), events);

    events.clear();
    // Swapping in a two-element list fires one removal of all three old rows (0-2), then one
    // addition of the two new rows (0-1); selected index 1 is kept and now shows y.
    jlist.setSelectedIndex(1);
    model.setElementList(new SmallList("x", "y"));
    assertEquals(List.of("-0-2", "+0-1"), events);
    assertEquals(1, jlist.getSelectedIndex());
    assertEquals("y", jlist.getSelectedValue());

    // A null list leaves the model with size 0 rather than failing.
    model.setElementList(null);
    assertEquals(0, model.getSize());
  }

  @Test
  void listModelKeepsTheFirstRowSelectedWhenTheListIsSwapped()
  {
    JList jlist = new JList();
    ElementListModel model = new ElementListModel(new SmallList("a", "b", "c"), jlist);
    jlist.setModel(model);
    // Row 0 stays selected across the swap, as row 1 does in the test above.
    jlist.setSelectedIndex(0);
    model.setElementList(new SmallList("x", "y"));
    assertEquals(0, jlist.getSelectedIndex());
  }

  private Node node(String name, String text) throws Exception
  {
    // NodeFactory picks the node type from the URL alone, so the file's name decides the kind of
    // node.
    return NodeFactory.findOrCreate(
      URLFactory.newFileURL(Files.writeString(dir.resolve(name), text).toString()));
  }

  /** A small element list that tells its listeners of each change. */
  static class SmallList implements ElementList
  {
    private final List<Object> _items = new ArrayList<Object>();
    private final List<ElementListListener> _listeners = new ArrayList<ElementListListener>();

    SmallList(Object... items)
    {
      _items.addAll(List.of(items));
    }

    /**
     * Appends through add(int, Object), so appending notifies listeners too.
     */
    public void add(Object o)
    {
      add(_items.size(), o);
    }

    public void add(int index, Object element)
    {
      _items.add(index, element);
      // Each listener gets its own event spanning the single index, from index to index.
      _listeners.forEach(l -> l.elementsAdded(new ElementListEvent(this, index, index)));
    }

    public Object remove(int index)
    {
      Object removed = _items.remove(index);
      _listeners.forEach(l -> l.elementsRemoved(new ElementListEvent(this, index, index)));
      return removed;
    }

    public Object set(int index, Object element)
    {
      Object old = _items.set(index, element);
      _listeners.forEach(l -> l.elementsChanged(new ElementListEvent(this, index, index)));
      return old;
    }

    public void addElementListListener(ElementListListener listener)
    {
      _listeners.add(listener);
    }

    public void removeElementListListener(ElementListListener listener)
    {
      _listeners.remove(listener);
    }

    /**
     * Empties the list without notifying listeners.
     */
    public void clear()
    {
      _items.clear();
    }

    public Object createElement()
    {
      return new Object();
    }

    public Class elementType()
    {
      return Object.class;
    }

    public Object get(int index)
    {
      return _items.get(index);
    }

    public boolean isEmpty()
    {
      return _items.isEmpty();
    }

    public Iterator iterator()
    {
      return _items.iterator();
    }

    public int size()
    {
      return _items.size();
    }
  }
}
