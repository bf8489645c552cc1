// Stand-in for the host IDE's TransactionOptions: the name of a model transaction.
package oracle.bali.xml.model;

public class TransactionOptions
{
  private final String _name;

  public TransactionOptions(String name, boolean selectionOnly)
  {
    _name = name;
  }

  public String getName()
  {
    return _name;
  }
}
