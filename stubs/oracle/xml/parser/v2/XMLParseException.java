// Stand-in for the host IDE's XML parse error: the parser's messages with their line numbers.
package oracle.xml.parser.v2;

import org.xml.sax.SAXParseException;

public class XMLParseException extends Exception
{
  private final int _line;

  public XMLParseException(String message, int line, Throwable cause)
  {
    super(message, cause);
    _line = line;
  }

  public XMLParseException(SAXParseException cause)
  {
    this(cause.getMessage(), cause.getLineNumber(), cause);
  }

  public int getNumMessages()
  {
    return 1;
  }

  public int getLineNumber(int index)
  {
    return _line;
  }

  public String getMessage(int index)
  {
    return getMessage();
  }
}
