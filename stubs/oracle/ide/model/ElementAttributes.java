// Stand-in for the host IDE's ElementAttributes: a node's flags.
package oracle.ide.model;

import java.util.BitSet;

public class ElementAttributes
{
  public static final int DEPLOYABLE = 0;

  private final BitSet _bits = new BitSet();

  public boolean isSet(int attribute)
  {
    return _bits.get(attribute);
  }

  public void set(int attribute, boolean value)
  {
    _bits.set(attribute, value);
  }
}
