package oracle.jdevimpl.deploy;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

import oracle.jdeveloper.deploy.DeployException;
import oracle.jdeveloper.deploy.DeployShell;

/**
 * A deployment step that must run on the Swing event thread.
 */
public abstract class SwingClosure
{
  protected abstract void deployImpl(DeployShell shell) throws Exception;

  /**
   * Runs the closure on the event thread (directly when already there) and waits for it. A
   * DeployException is rethrown as it is, any other failure wrapped in one.
   */
  public static void run(final SwingClosure closure) throws DeployException
  {
    final Exception[] failure = new Exception[1];
    Runnable runnable = new Runnable()
    {
      public void run()
      {
        try
        {
          closure.deployImpl(null);
        }
        catch (Exception e)
        {
          failure[0] = e;
        }
      }
    };
    try
    {
      if (SwingUtilities.isEventDispatchThread())
      {
        runnable.run();
      }
      else
      {
        SwingUtilities.invokeAndWait(runnable);
      }
    }
    catch (InterruptedException | InvocationTargetException e)
    {
      throw new DeployException(e);
    }
    if (failure[0] instanceof DeployException)
    {
      throw (DeployException) failure[0];
    }
    if (failure[0] != null)
    {
      throw new DeployException(failure[0]);
    }
  }
}
