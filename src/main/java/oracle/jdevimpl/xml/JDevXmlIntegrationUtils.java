/*
 * Holds one shared implementation of the XML services in a static field: setInstance replaces it
 * and getInstance returns it, null until set, so callers rely on setInstance having run first.
 */
package oracle.jdevimpl.xml;

import oracle.bali.xml.model.XmlModel;
import oracle.ide.model.Node;
import oracle.ide.model.Project;

/**
 * The XML services other extensions use, installed once by the addin.
 */
public abstract class JDevXmlIntegrationUtils
{
  private static JDevXmlIntegrationUtils _instance;

  public static void setInstance(JDevXmlIntegrationUtils instance)
  {
    _instance = instance;
  }

  public static JDevXmlIntegrationUtils getInstance()
  {
    return _instance;
  }

  public abstract boolean canBeSelected0(Object node);

  public abstract XmlModel getXmlModel(Node xmlSource, Project p);

  public abstract boolean isXmlSource(Node node);

  public abstract boolean isXSLT(Node node);

  public abstract Class<? extends Node> getXMLSourceClass();
}
