// Stand-in for the host IDE's SearchListener: told of searches in a SearchField.
package oracle.javatools.ui.search;

import java.util.EventListener;

public interface SearchListener extends EventListener {
  void searchPerformed(SearchEvent event);

  void searchCategoryChanged(SearchEvent event);
}
