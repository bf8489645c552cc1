// Stand-in for the host IDE's SearchCategory: a labelled choice of a SearchField.
package oracle.javatools.ui.search;

public class SearchCategory {
  private final String _label;

  public SearchCategory(String label) {
    _label = label;
  }

  public String getLabel() {
    return _label;
  }
}
