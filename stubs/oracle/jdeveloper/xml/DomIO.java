// Stand-in for the host IDE's DomIO: creates, loads and saves a DOM document somewhere.
package oracle.jdeveloper.xml;

import java.io.CharArrayWriter;
import java.io.IOException;

import oracle.ide.xml.XMLUtil;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Document;

public abstract class DomIO
{
  /** A new empty document. */
  public Document create() throws IOException
  {
    return new XMLDocument();
  }

  public abstract Document load() throws IOException;

  public abstract void save(Document document) throws IOException;

  protected int getIndentSize()
  {
    return 2;
  }

  protected boolean getIndentReplaceWithTabs()
  {
    return false;
  }

  protected int getTabSize()
  {
    return 8;
  }

  /** The document as indented text; with tabs on, each tab size of leading spaces is a tab. */
  protected CharArrayWriter getCharArrayWriter(Document document) throws IOException
  {
    CharArrayWriter writer = new CharArrayWriter();
    XMLUtil.writeXML(document, writer, getIndentSize());
    if (!getIndentReplaceWithTabs())
    {
      return writer;
    }
    String spaces = " ".repeat(getTabSize());
    CharArrayWriter tabbed = new CharArrayWriter();
    for (String line : writer.toString().split("\n", -1))
    {
      int start = 0;
      while (line.startsWith(spaces, start))
      {
        tabbed.write('\t');
        start += spaces.length();
      }
      tabbed.write(line.substring(start) + "\n");
    }
    return tabbed;
  }
}
