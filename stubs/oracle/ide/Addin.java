// Stand-in for the host IDE's Addin: what the host calls once an extension is loaded.
package oracle.ide;

public interface Addin
{
  void initialize();
}
