// Stand-in for the host IDE's SearchProgress: the run state of one search, shared across threads.
package oracle.javatools.ui.search;

/**
 * Whoever runs the search calls {@link #finish()} when done and checks {@link #isStopped()};
 * the field's stop button calls {@link #stop()}. Safe to use from any thread.
 */
public class SearchProgress {
  private volatile boolean _stopped;
  private volatile boolean _finished;
  private final Runnable _onFinish;

  public SearchProgress() {
    this(null);
  }

  /** @param onFinish run (on the finishing thread) by the first {@link #finish()}; may be null */
  public SearchProgress(Runnable onFinish) {
    _onFinish = onFinish;
  }

  public boolean isStopped() {
    return _stopped;
  }

  public void stop() {
    _stopped = true;
  }

  public boolean isFinished() {
    return _finished;
  }

  public void finish() {
    if (!_finished) {
      _finished = true;
      if (_onFinish != null) {
        _onFinish.run();
      }
    }
  }
}
