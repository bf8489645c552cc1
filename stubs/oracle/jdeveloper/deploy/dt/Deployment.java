// Stand-in for the host IDE's Deployment. The host's profile wizard is not rebuilt: this says
// which profile type it was asked for.
package oracle.jdeveloper.deploy.dt;

import java.awt.GraphicsEnvironment;

import javax.swing.JOptionPane;

import oracle.ide.Context;
import oracle.ide.util.IdeUtil;

public final class Deployment
{
  private Deployment()
  {
  }

  public static void invokeNewDeploymentProfileWizard(Class profileClass, Context context)
  {
    String message = "New deployment profile wizard for " + profileClass.getName();
    if (GraphicsEnvironment.isHeadless())
    {
      System.out.println(message);
    }
    else
    {
      JOptionPane.showMessageDialog(IdeUtil.getMainWindow(), message);
    }
  }
}
