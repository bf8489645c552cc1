// Stand-in for the host IDE's SearchEvent: one search asked for in a SearchField.
package oracle.javatools.ui.search;

import java.util.EventObject;

public class SearchEvent extends EventObject {
  public enum Direction { FORWARD, BACKWARD }

  private final SearchCategory _category;
  private final String _text;
  private final Direction _direction;
  private final boolean _fromClear;
  private final SearchProgress _progress;

  public SearchEvent(Object source, SearchCategory category, String text, Direction direction,
      boolean fromClear, SearchProgress progress) {
    super(source);
    _category = category;
    _text = text;
    _direction = direction;
    _fromClear = fromClear;
    _progress = progress;
  }

  public SearchCategory getCategory() {
    return _category;
  }

  public String getText() {
    return _text;
  }

  public Direction getDirection() {
    return _direction;
  }

  /** True when the event comes from {@link SearchField#clear()}. */
  public boolean isFromClear() {
    return _fromClear;
  }

  public SearchProgress getSearchProgress() {
    return _progress;
  }
}
