// Stand-in for the host IDE's Wizard: a gesture that creates something for a context.
package oracle.ide.wizard;

import javax.swing.Icon;

import oracle.ide.Context;

public abstract class Wizard
{
  public abstract boolean invoke(Context context);

  public boolean isAvailable(Context context)
  {
    return true;
  }

  public Icon getIcon()
  {
    return null;
  }

  public String getShortLabel()
  {
    return null;
  }

  /** The stand-in passes no legacy parameters. */
  protected String[] getLegacyParams(Context context)
  {
    return new String[0];
  }
}
