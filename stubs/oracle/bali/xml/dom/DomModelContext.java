// Stand-in for the host IDE's DomModelContext: what a DOM model asks of its owner.
package oracle.bali.xml.dom;

import java.util.Locale;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public interface DomModelContext
{
  String getTranslatedString(String s);

  Locale getLocale();

  Node remapNode(Document targetDocument, Node node);
}
