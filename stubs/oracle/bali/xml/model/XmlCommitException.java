// Stand-in for the host IDE's XmlCommitException: a model transaction failed to commit.
package oracle.bali.xml.model;

public class XmlCommitException extends Exception
{
  public XmlCommitException(Throwable cause)
  {
    super(cause);
  }
}
