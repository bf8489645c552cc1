/*
 * At startup, installs JDevXmlIntegrationUtilsImpl as the integration helper and registers
 * XMLSourceNode with the compare manager.
 */
package oracle.jdevimpl.xml;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.ide.Addin;
import oracle.jdeveloper.compare.CompareManager;

final class JDevXmlAddin
  implements Addin
{
  public void initialize()
  {
    JDevXmlIntegrationUtils.setInstance(new JDevXmlIntegrationUtilsImpl());

    CompareManager.registerXMLNodeClass(XMLSourceNode.class);
  }
}
