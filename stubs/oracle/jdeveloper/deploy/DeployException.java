// Stand-in for the host IDE's DeployException: a deployment step failed.
package oracle.jdeveloper.deploy;

public class DeployException extends Exception
{
  public DeployException(String message)
  {
    super(message);
  }

  public DeployException(Throwable cause)
  {
    super(cause);
  }
}
