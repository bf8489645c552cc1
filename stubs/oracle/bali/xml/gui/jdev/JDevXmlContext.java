// Stand-in for the host IDE's JDevXmlContext: the XML context of an XML source node.
package oracle.bali.xml.gui.jdev;

import java.util.EnumMap;
import java.util.Map;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.gui.XmlGui;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlUsage;
import oracle.ide.Context;
import oracle.ide.model.Project;

public class JDevXmlContext extends XmlContext
{
  private final Map<XmlUsage, XmlGui> _guis = new EnumMap<XmlUsage, XmlGui>(XmlUsage.class);
  private XmlGui _activeGui;

  public JDevXmlContext(XMLSourceNode node)
  {
    super(node.acquireTextBuffer(), node.getWhitespaceHandler());
  }

  public static JDevXmlContext getXmlContext(XMLSourceNode node, Project project)
  {
    return node.getXmlContext(project);
  }

  public static JDevXmlContext getXmlContext(Context context)
  {
    return XMLSourceNode.getXmlContext(context);
  }

  /** One GUI per usage. */
  public synchronized XmlGui getGui(XmlUsage usage)
  {
    XmlGui gui = _guis.get(usage);
    if (gui == null)
    {
      gui = new XmlGui(usage);
      _guis.put(usage, gui);
    }
    return gui;
  }

  public synchronized void acquireActiveGui(XmlGui gui)
  {
    _activeGui = gui;
  }
}
