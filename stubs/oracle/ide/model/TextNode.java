// Stand-in for the host IDE's TextNode: a text file node whose text lives in a TextBuffer.
package oracle.ide.model;

import java.io.CharArrayReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import oracle.ide.net.URLFileSystem;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.buffer.TextBufferFactory;

public class TextNode extends Node
{
  private TextBuffer _buffer;

  /** The node's buffer, loaded once from its URL; a file that does not exist gives empty text. */
  public synchronized TextBuffer acquireTextBuffer()
  {
    if (_buffer == null)
    {
      _buffer = TextBufferFactory.createGapTextBuffer();
      if (getURL() != null && URLFileSystem.exists(getURL()))
      {
        try (InputStream in = getURL().openStream())
        {
          _buffer.append(new String(in.readAllBytes(), StandardCharsets.UTF_8).toCharArray());
        }
        catch (IOException e)
        {
          // An unreadable file opens empty, as a new one would.
        }
      }
    }
    return _buffer;
  }

  public void releaseTextBuffer()
  {
  }

  public Reader getReader() throws IOException
  {
    TextBuffer buffer = acquireTextBuffer();
    buffer.readLock();
    try
    {
      return new CharArrayReader(buffer.getChars(0, buffer.getLength()));
    }
    finally
    {
      buffer.readUnlock();
      releaseTextBuffer();
    }
  }

  public boolean hasEmptyTextBuffer()
  {
    return acquireTextBuffer().getLength() == 0;
  }

  /** Only a file that exists and cannot be written, or one that is not a file, is read-only. */
  public boolean isReadOnly()
  {
    if (!"file".equals(getURL().getProtocol()))
    {
      return true;
    }
    File file = new File(URLFileSystem.getPlatformPathName(getURL()));
    return file.exists() && !file.canWrite();
  }

  /** Writes the buffer to the file, making its folders. */
  public void save() throws IOException
  {
    File file = new File(URLFileSystem.getPlatformPathName(getURL()));
    if (file.getParentFile() != null)
    {
      file.getParentFile().mkdirs();
    }
    TextBuffer buffer = acquireTextBuffer();
    buffer.readLock();
    try
    {
      Files.write(file.toPath(),
        new String(buffer.getChars(0, buffer.getLength())).getBytes(StandardCharsets.UTF_8));
    }
    finally
    {
      buffer.readUnlock();
    }
  }
}
