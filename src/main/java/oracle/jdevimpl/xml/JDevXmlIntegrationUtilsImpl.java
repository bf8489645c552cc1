/*
 * Implements the XML integration hooks for XMLSourceNode: which deployable nodes can be selected,
 * XML model lookup for a node in a project, and XSLT detection by reading only the root element.
 */
package oracle.jdevimpl.xml;

import java.io.IOException;
import java.io.Reader;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.model.ElementAttributes;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.xml.StartElementPacket;
import oracle.ide.xml.XMLUtil;

public final class JDevXmlIntegrationUtilsImpl extends JDevXmlIntegrationUtils
{
  public boolean canBeSelected0(Object node)
  {
    if (!(node instanceof Node)) return false;

    Node n = (Node)node;

    // Only DEPLOYABLE nodes can be selected; a deployable node that is not a DescriptorNode always
    // can.
    if (n.getAttributes().isSet(ElementAttributes.DEPLOYABLE))
    {
      if (!(n instanceof DescriptorNode)) return true;
      DescriptorNode dnode = (DescriptorNode)n;
      // Descriptors at packaging level 1 are never selectable
      return (dnode.getPackagingLevel() != 1);
    }
    else
    {
      return false;
    }
  }

  public XmlModel getXmlModel(Node xmlSource, Project p)
  {
    // The cast is unchecked, so a node that is not an XMLSourceNode throws ClassCastException.
    return JDevXmlContext.getXmlContext((XMLSourceNode)xmlSource, p).getModel();
  }

  public boolean isXmlSource(Node node)
  {
    return (node instanceof XMLSourceNode);
  }

  public boolean isXSLT(Node node)
  {
    if (!isXmlSource(node))
    {
      return false;
    }

    XMLSourceNode xmlSourceNode = (XMLSourceNode)node;
    Reader reader = null;
    try
    {
      reader = xmlSourceNode.getReader();
      // Only the root start element is parsed; a null packet means no root element could be read.
      StartElementPacket pkt = XMLUtil.getXMLRootElement(reader);
      if (pkt == null)
        return false;
      // A document counts as XSLT when its root is in the XSL Transform namespace and has an
      // attribute whose local name is version, whatever its prefix.
      if (pkt.namespaceURI != null && 
          pkt.namespaceURI.equals("http://www.w3.org/1999/XSL/Transform") &&
          pkt.attributes != null)
      {
        for (int i = pkt.attributes.getLength()-1; i >= 0; i--)
        {
          String attributeName = pkt.attributes.getLocalName(i);
          if (attributeName != null && attributeName.equals("version"))
          {
            return true;
          }
        }
      }
    }
    catch (Exception ex)
    {
    }
    finally
    {
      // The reader is closed whether or not parsing succeeded, and close failures are ignored.
      if (reader != null)
      {
        try
        {
          reader.close();
        }
        catch (IOException ignored)
        {
        }
      }
    }
    // Reached when the namespace or version check fails or reading threw, since such exceptions
    // are swallowed.
    return false;
  }

  public Class<? extends Node> getXMLSourceClass()
  {
    return XMLSourceNode.class;
  }
}
