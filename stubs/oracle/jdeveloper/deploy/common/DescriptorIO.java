// Stand-in for the host IDE's DescriptorIO: reads a descriptor from XML text and makes its XML.
package oracle.jdeveloper.deploy.common;

import java.io.IOException;
import java.io.Reader;
import java.net.URL;

import oracle.xml.parser.v2.XMLDocument;

public interface DescriptorIO
{
  Object load(Reader reader, URL url, int flags, Object context) throws IOException;

  XMLDocument getXMLDocument(Object descriptor, String encoding) throws IOException;
}
