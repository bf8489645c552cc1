// Stand-in for the host IDE's Object2DomException: an object could not be read from XML.
package oracle.ide.marshal.xml;

import java.io.IOException;

public class Object2DomException extends IOException
{
  private final Exception _chained;

  public Object2DomException(Exception chained)
  {
    super(chained);
    _chained = chained;
  }

  public Exception getChainedException()
  {
    return _chained;
  }
}
