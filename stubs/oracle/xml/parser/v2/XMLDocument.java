// Stand-in for the host IDE's XML parser document: a Xerces document that knows its encoding.
package oracle.xml.parser.v2;

import org.apache.xerces.dom.DocumentImpl;

public class XMLDocument extends DocumentImpl
{
  /** The encoding the text declares; UTF-8 when it declares none. */
  public String getEncoding()
  {
    return getXmlEncoding() != null ? getXmlEncoding() : "UTF-8";
  }
}
