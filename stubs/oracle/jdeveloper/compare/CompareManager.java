// Stand-in for the host IDE's CompareManager: remembers the node classes compared as XML.
package oracle.jdeveloper.compare;

import java.util.LinkedHashSet;
import java.util.Set;

public final class CompareManager
{
  private static final Set<Class> _xmlNodeClasses = new LinkedHashSet<Class>();

  private CompareManager()
  {
  }

  public static synchronized void registerXMLNodeClass(Class nodeClass)
  {
    _xmlNodeClasses.add(nodeClass);
  }

  public static synchronized boolean isXMLNodeClass(Class nodeClass)
  {
    return _xmlNodeClasses.contains(nodeClass);
  }
}
