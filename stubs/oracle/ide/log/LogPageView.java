// Stand-in for the host IDE's LogPageView: ties a log page to the view that holds it.
package oracle.ide.log;

import oracle.ide.view.View;

public class LogPageView
{
  private final View _owner;

  LogPageView(View owner)
  {
    _owner = owner;
  }

  public View owner()
  {
    return _owner;
  }
}
