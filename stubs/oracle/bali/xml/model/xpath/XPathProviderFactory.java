// Stand-in for the host IDE's XPathProviderFactory.
package oracle.bali.xml.model.xpath;

import oracle.bali.xml.model.XmlContext;

public class XPathProviderFactory
{
  private static final XPathProviderFactory _instance = new XPathProviderFactory();

  public static XPathProviderFactory getInstance()
  {
    return _instance;
  }

  /** A provider over the context's model document, for XPath "1.0" or "2.0". */
  public XPathProvider getXPathProvider(XmlContext context, String version)
  {
    return new XPathProvider(context.getModel().getDocument(), version);
  }
}
