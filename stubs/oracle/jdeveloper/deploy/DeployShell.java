// Stand-in for the host IDE's DeployShell: the shell a deployment step runs in.
package oracle.jdeveloper.deploy;

public interface DeployShell
{
}
