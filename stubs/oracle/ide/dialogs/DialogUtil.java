// Stand-in for the host IDE's DialogUtil: makes the file chooser.
package oracle.ide.dialogs;

import java.net.URL;

import oracle.ide.Context;
import oracle.ide.net.URLChooser;

public final class DialogUtil
{
  private DialogUtil()
  {
  }

  public static URLChooser newURLChooser(Context context, URL initialURL)
  {
    return new URLChooser(initialURL);
  }
}
