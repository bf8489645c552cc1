// Stand-in for the host IDE's StartElementPacket: what a document's first start tag holds.
package oracle.ide.xml;

import org.xml.sax.Attributes;

public class StartElementPacket
{
  public String namespaceURI;
  public Attributes attributes;
}
