// Stand-in for the host IDE's BindingIO. Here the descriptor is the DOM document itself: there is
// no schema binding to objects.
package oracle.jdeveloper.xml;

import java.io.IOException;

import org.w3c.dom.Document;

public class BindingIO
{
  /** A new descriptor: the DomIO's new document, saved through it. */
  public Object create(String version, DomIO domIO, boolean utf8) throws IOException
  {
    Document document = domIO.create();
    domIO.save(document);
    return document;
  }

  public Object load(DomIO domIO) throws IOException
  {
    return domIO.load();
  }

  public void save(Object descriptor, DomIO domIO) throws IOException
  {
    domIO.save((Document) descriptor);
  }
}
