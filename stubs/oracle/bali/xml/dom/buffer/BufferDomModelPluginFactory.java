// Stand-in for the host IDE's BufferDomModelPluginFactory: the buffer a DOM model is made over.
package oracle.bali.xml.dom.buffer;

import oracle.javatools.buffer.TextBuffer;

import org.w3c.dom.DOMImplementation;

public class BufferDomModelPluginFactory
{
  private final TextBuffer _buffer;

  /** The DOM implementation and the two parser factories are the host's; Xerces needs none. */
  public BufferDomModelPluginFactory(TextBuffer buffer, DOMImplementation implementation,
                                     Object parserConfiguration, Object scannerFactory)
  {
    _buffer = buffer;
  }

  public TextBuffer getTextBuffer()
  {
    return _buffer;
  }
}
