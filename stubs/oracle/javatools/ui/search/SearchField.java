// Stand-in for the host IDE's SearchField: a text field with search categories and events.
package oracle.javatools.ui.search;

import java.awt.BorderLayout;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A search text field with a pop-down button (west) listing the categories, and, in SEARCH
 * style, a stop button (east) shown while the last search runs. Components are named "popDown",
 * "text" and "stop". Listeners are called synchronously on the firing thread.
 * Searches fire on Enter, on {@link #doSearch}, on every edit when auto-find is on in FILTER
 * style, and on {@link #clear()}; {@link #setText} fires nothing.
 */
public class SearchField extends JPanel {
  public enum Style { FILTER, SEARCH }

  private final JTextField _text = new JTextField();
  private final JButton _popDownButton;
  private final JButton _stopButton = new JButton("\u00d7");
  private final Action _popDownAction;
  private final List<SearchCategory> _categories = new ArrayList<>();
  private final List<SearchListener> _listeners = new CopyOnWriteArrayList<>();
  private Style _style;
  private SearchCategory _selected;
  private boolean _autoFind;
  private boolean _allowEmpty;
  private boolean _muted;
  private volatile SearchProgress _progress;

  public SearchField(Style style) {
    super(new BorderLayout());
    _style = style;
    _popDownAction = new AbstractAction("\u25be") {
      public void actionPerformed(ActionEvent e) {
        showPopDown();
      }
    };
    _popDownButton = new JButton(_popDownAction);
    _popDownButton.setName("popDown");
    _popDownButton.setMargin(new Insets(0, 2, 0, 2));
    _stopButton.setName("stop");
    _stopButton.setMargin(new Insets(0, 2, 0, 2));
    _stopButton.setVisible(false);
    _stopButton.addActionListener(e -> {
      SearchProgress p = _progress;
      if (p != null) {
        p.stop();
      }
    });
    _text.setName("text");
    _text.addActionListener(e -> fire(_selected, getText(), SearchEvent.Direction.FORWARD, false));
    _text.getDocument().addDocumentListener(new DocumentListener() {
      public void insertUpdate(DocumentEvent e) {
        typed();
      }

      public void removeUpdate(DocumentEvent e) {
        typed();
      }

      public void changedUpdate(DocumentEvent e) {
      }
    });
    add(_popDownButton, BorderLayout.WEST);
    add(_text, BorderLayout.CENTER);
    add(_stopButton, BorderLayout.EAST);
  }

  public Style getStyle() {
    return _style;
  }

  public void setStyle(Style style) {
    _style = style;
    updateStopButton();
  }

  /** Adds a category; the first one added is selected. */
  public void addCategory(SearchCategory category) {
    _categories.add(category);
    if (_selected == null) {
      _selected = category;
    }
  }

  public SearchCategory getSelectedCategory() {
    return _selected;
  }

  /** The pop-down's choice: selects the category and fires the property change "selectedCategory". */
  public void setSelectedCategory(SearchCategory category) {
    SearchCategory old = _selected;
    _selected = category;
    firePropertyChange("selectedCategory", old, category);
  }

  /** The action of the pop-down button: shows a menu of the categories (not when headless). */
  public Action getPopDownAction() {
    return _popDownAction;
  }

  public void setAutoFind(boolean autoFind) {
    _autoFind = autoFind;
  }

  public void setAllowEmptySearch(boolean allowEmpty) {
    _allowEmpty = allowEmpty;
  }

  public void addSearchListener(SearchListener listener) {
    _listeners.add(listener);
  }

  public String getText() {
    return _text.getText();
  }

  /** Sets the text without firing any search; null becomes "". */
  public void setText(String text) {
    _muted = true;
    try {
      _text.setText(text == null ? "" : text);
    } finally {
      _muted = false;
    }
  }

  /** Empties the text and fires one search event whose isFromClear() is true. */
  public void clear() {
    setText("");
    fire(_selected, "", SearchEvent.Direction.FORWARD, true);
  }

  /** Fires a search for the text (not when it is empty and empty searches are not allowed). */
  public void doSearch(SearchCategory category, String text, SearchEvent.Direction direction) {
    fire(category, text, direction, false);
  }

  private void typed() {
    if (!_muted && _autoFind && _style == Style.FILTER) {
      fire(_selected, getText(), SearchEvent.Direction.FORWARD, false);
    }
  }

  private void fire(SearchCategory category, String text, SearchEvent.Direction direction,
      boolean fromClear) {
    if (!fromClear && !_allowEmpty && (text == null || text.isEmpty())) {
      return;
    }
    SearchProgress progress = new SearchProgress(() -> onEdt(this::updateStopButton));
    _progress = progress;
    onEdt(this::updateStopButton);
    SearchEvent event = new SearchEvent(this, category, text, direction, fromClear, progress);
    for (SearchListener l : _listeners) {
      l.searchPerformed(event);
    }
  }

  private void updateStopButton() {
    SearchProgress p = _progress;
    _stopButton.setVisible(_style == Style.SEARCH && p != null && !p.isFinished());
  }

  private static void onEdt(Runnable r) {
    if (SwingUtilities.isEventDispatchThread()) {
      r.run();
    } else {
      SwingUtilities.invokeLater(r);
    }
  }

  private void showPopDown() {
    if (GraphicsEnvironment.isHeadless() || !_popDownButton.isShowing()) {
      return;
    }
    JPopupMenu menu = new JPopupMenu();
    for (SearchCategory c : _categories) {
      JRadioButtonMenuItem item = new JRadioButtonMenuItem(c.getLabel(), c == _selected);
      item.addActionListener(e -> setSelectedCategory(c));
      menu.add(item);
    }
    menu.show(_popDownButton, 0, _popDownButton.getHeight());
  }
}
