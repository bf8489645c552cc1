// Stand-in for the host IDE's TextBuffer: text plus a change id that every edit raises.
package oracle.javatools.buffer;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public class TextBuffer
{
  private final StringBuilder _text = new StringBuilder();
  private final ReentrantReadWriteLock _lock = new ReentrantReadWriteLock();
  private int _changeId;

  TextBuffer()
  {
  }

  public synchronized int getChangeId()
  {
    return _changeId;
  }

  public void readLock()
  {
    _lock.readLock().lock();
  }

  public void readUnlock()
  {
    _lock.readLock().unlock();
  }

  public void beginEdit()
  {
    _lock.writeLock().lock();
  }

  public void endEdit()
  {
    _lock.writeLock().unlock();
  }

  public synchronized int getLength()
  {
    return _text.length();
  }

  public synchronized char[] getChars(int offset, int count)
  {
    char[] chars = new char[count];
    _text.getChars(offset, offset + count, chars, 0);
    return chars;
  }

  public synchronized void insert(int offset, char[] data)
  {
    _text.insert(offset, data);
    _changeId++;
  }

  public synchronized void append(char[] data)
  {
    insert(_text.length(), data);
  }

  /** Replaces the whole text in one edit, under the edit lock. */
  public void replaceAll(char[] text)
  {
    beginEdit();
    try
    {
      removeToEnd(0);
      insert(0, text);
    }
    finally
    {
      endEdit();
    }
  }

  public synchronized void removeToEnd(int offset)
  {
    _text.setLength(offset);
    _changeId++;
  }
}
