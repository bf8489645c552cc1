package oracle.jdevimpl.deploy;

import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Reader;

import javax.swing.Icon;

import oracle.ide.cmd.buffer.EditProcessor;
import oracle.ide.model.Dirtyable;
import oracle.ide.util.IdeUtil;
import oracle.ide.util.ModelUtil;
import oracle.ide.xml.XMLUtil;
import oracle.javatools.buffer.TextBuffer;
import oracle.jdeveloper.deploy.DeployException;
import oracle.jdeveloper.deploy.DeployShell;
import oracle.jdeveloper.deploy.common.DescriptorIO;
import oracle.jdeveloper.xml.BindingIO;
import oracle.jdevimpl.deploy.res.DtArb;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;

/**
 * A {@link DescriptorIO}-based base class for XML file nodes whose contents is
 * managed by an XML descriptor handler.  File nodes that can be edited in the
 * XML source editor and that are also associated with a deployment descriptor
 * handler can extend <code>DescriptorNode</code> to get a generic
 * implementation of caching the descriptor object and writing it back to the
 * buffer.  DescriptorNode implements it with the help of a
 * <code>DescriptorIO</code> that is supplied by the node.
 * <p>
 * The method <code>getDescriptorIO()</code> must be overridden to return an
 * instance of a <code>DescriptorIO</code>.  That way, DescriptorNode will be
 * able to call all of the required methods of commiting and rollbacking a
 * descriptor object.
 *
 * @see oracle.jdeveloper.deploy.common.DescriptorIO
 */
public abstract class DescriptorNode extends oracle.jdevimpl.xml.DescriptorNode
{
  /** Constructs a new <code>DescriptorNode</code> instance. */
  protected DescriptorNode()
  {
    super();
  }

  /**
   * Returns a <code>DescriptorIO</code> that knows how to write
   * descriptor object to the underlying buffer.
   *
   * @return <code>DescriptorIO</code> instance
   */
  protected abstract DescriptorIO getDescriptorIO();

  /** Overridden to clean up this object's internal book keeping. */
  protected void closeImpl() throws IOException
  {
    // Back to the fields' starting values, so a descriptor cached before closing is neither
    // reused nor committed.
    _changeId = -2;
    _descriptor = null;
    super.closeImpl();
  }

  /**
   * Overridden to avoid setting up a schema-based handler.
   */
  @Override
  protected BindingIO newBindingIO()
  {
    // This class loads and writes through getDescriptorIO, so any path that asks for a BindingIO
    // fails at once.
    throw new UnsupportedOperationException();
  }

  /**
   * {@inheritDoc}
   */
  public final Object getDescriptor() throws IOException
  {
    // reload if the buffer has changed since the descriptor was cached
    int curChangeId = getChangeId(); 
    // A null cache also forces a reload; this is how rollbackImpl drops the cache without touching
    // the buffer.
    if (curChangeId != _changeId || _descriptor == null)
    {
      _descriptor     = getNewDescriptor();
      _changeId       = curChangeId;
    }
    return _descriptor;
  }

  /**
   * Calls the <code>DescriptorIO</code> returned by <code>
   * getDescriptorIO()</code> to read the buffer and load the descriptor
   * object.
   *
   * @return new descriptor object
   *
   * @exception IOException
   *   if problems are encountered reading or parsing the buffer
   */
  public final Object getNewDescriptor() throws IOException
  {
    return getDescriptorIO().load(getReader(), null, 0, null);
  }

  @Override
  protected final boolean commitImpl() throws DeployException
  {
    // if we have a descriptor, if it is not instance of Dirtyable, assume it
    // is dirty and we commit.
    // if it is an instance of Dirtyable, then we commit only if it is dirty.
    // we must NOT read the descriptor via getDescriptor because that creates
    // a new descriptor when there isn't an old one.
    if ( !(_descriptor instanceof Dirtyable) ||
          ((Dirtyable) _descriptor).isDirty())
    {
      // A null _descriptor is not Dirtyable, so it also takes this branch and returns true, but
      // writeToBufferImpl writes nothing for a null descriptor.
      SwingClosure.run(new SwingClosure()
      {
        protected void deployImpl(DeployShell dsh) throws Exception
        {
          writeToBuffer(_descriptor);
        }
      });
      return true;
    }
    else
    {
      return false;
    }
  }
  
  @Override
  protected final boolean rollbackImpl()
  {
    if ((!(_descriptor instanceof Dirtyable)) ||
         (((Dirtyable) _descriptor).isDirty()))
    {
      // reset descriptor object back to last loaded model.  the reason for
      // setting it to null is that the scenario is as follows:
      //   1. getDescriptor called
      //   2. modifies descriptor
      //   3. rollback() called
      //   4. getDescriptor called (without changing underlying file in any way!)
      // in this case, we should best reload from serialized representation or
      // we return the dirty representation from step 2.
      _descriptor = null;
      // True means only that the cache was dropped; the buffer text is left as it is.
      return true;
    }
    else
    {
      return false;
    }
  }

 /**
  * Writes an externally-supplied instance of a descriptor object to
  * the underlying buffer.  This is used by clients who are not writing out
  * the same descriptor object as the one cached.
  *
  * @param descriptor an object to be converted to a DOM document
  *
  * @exception DeployException
  *  if the descriptor could not be written to the buffer
  */
  public final void writeToBuffer(Object descriptor) throws DeployException
  {
    writeToBufferImpl(descriptor,null);
  }

 /**
  * Writes an externally-supplied instance of a descriptor object to
  * the given buffer.  This is used by clients who are not writing out
  * the same descriptor object as the one cached.
  *
  * @param descriptor an object to be converted to a DOM document
  * @param textBuffer TextBuffer object to be used to stored serialized XML
  *
  * @exception DeployException
  *  if the descriptor could not be written to the buffer
  */
  public final void writeToBuffer(Object descriptor , TextBuffer textBuffer)
    throws DeployException
  {
    writeToBufferImpl(descriptor,textBuffer);
  }

  private void writeToBufferImpl(final Object        descriptor,
                                 final TextBuffer    buffer)
    throws DeployException
  {
    // A null buffer means this node's own text buffer, acquired here and released inside the
    // closure on every path; a caller's buffer is neither acquired nor released.
    final boolean useThisNodesTextBuffer = buffer == null;
    final TextBuffer textBuffer = useThisNodesTextBuffer ? acquireTextBuffer() : buffer;

    SwingClosure.run(new SwingClosure()
    {
      protected void deployImpl(DeployShell dsh) throws DeployException
      {
        if (descriptor == null)
        {
          if (useThisNodesTextBuffer)
          {
            releaseTextBuffer();
          }
          return;
        }
        // special case: if our document has exactly the same thing as we are
        // about to write, don't bother to actually change it

        // when writing to a buffer which is not the descriptor node's buffer
        // (useThisNodesTextBuffer is false), then we have to actually replace all every time.
        // if we're writing to this node's buffer, then we optimize by only actually doing a
        // buffer replace if the contents are different.

        Object prevDescriptor;
        try
        {
          // Reparse the buffer rather than use the cache, since the cache may be the very object
          // being written. A parse failure counts as no previous content, so the write goes ahead.
          prevDescriptor = getNewDescriptor();
        }
        catch (IOException ex)
        {
          prevDescriptor = null;
        }
        // Equal content means no edit at all, so a no-op commit adds no undo entry to this node's
        // buffer.
        if (useThisNodesTextBuffer && ModelUtil.areEqual(descriptor, prevDescriptor))
        {
          releaseTextBuffer();
          return;
        }

        // Any failure is rethrown as DeployException. Only when the cached descriptor was written
        // to this node's own buffer does the finally record the revision after the write, so the
        // next getDescriptor keeps it instead of reparsing.
        try
        {
          try
          {
            DescriptorIO io = getDescriptorIO();
            XMLDocument currentDocument = getXMLDocument();
            // Keep the encoding the buffer text already declares; use the IDE encoding only when
            // the buffer does not parse.
            String encoding = currentDocument != null ?
                currentDocument.getEncoding() : IdeUtil.getIdeIanaEncoding();
            XMLDocument newDocument = io.getXMLDocument(descriptor, encoding);

            // we write the XML to the document now
            writeToBufferImpl(newDocument, textBuffer, useThisNodesTextBuffer);
          }
          finally
          {
            // remember the buffer revision we are in sync with
            if (useThisNodesTextBuffer)
            {
              if (descriptor == _descriptor)
              {
                _changeId = getChangeId();
              }
              releaseTextBuffer();
            }
          }
        }
        catch (Exception e)
        {
          throw new DeployException(e);
        }
      }
    });
  }

  private XMLDocument getXMLDocument()
  {
    DOMParser domParser = new DOMParser();

    // setting XMLParser.Standalone true will turn off the "document is missing a DOCTYPE declaration" warnings
    domParser.setAttribute("oracle.xml.parser.XMLParser.Standalone", Boolean.TRUE);
    // Whitespace is kept so the parsed document reflects the buffer text as written.
    domParser.setPreserveWhitespace(true);
    Reader reader = null;

    try
    {
      reader = getReader();
      domParser.parse(reader);
      return domParser.getDocument();
    }
    catch (Exception e)
    {
      // Any read or parse failure yields null, which the caller treats as "no current document".
      return null;
    }
    finally
    {
      try
      {
        if (reader != null)
        {
          reader.close();
        }
      }
      catch (IOException ie)
      {
      }
    }
  }

  /** @return the changeId of the active TextBuffer for this descriptor node */
  private int getChangeId()
  {
    int changeId;
    // The id is read between acquire and release so the buffer stays held while it is queried.
    TextBuffer textBuffer = acquireTextBuffer();

    try
    {
      changeId= textBuffer.getChangeId();
    }
    finally
    {
      releaseTextBuffer();
    }

    return changeId;
  }

  private void writeToBufferImpl(XMLDocument xmlDocument, TextBuffer textBuffer, boolean useThisNodesTextBuffer)
    throws IOException
  {
    // 16K is only the starting capacity; the writer grows for larger documents.
    CharArrayWriter writer = new CharArrayWriter(16*1024);
    PrintWriter printWriter = new PrintWriter(writer);
    XMLUtil.writeXML(xmlDocument, printWriter, 2);

    writeToBufferImpl(writer, textBuffer, useThisNodesTextBuffer);
  }

  private void writeToBufferImpl(CharArrayWriter writer, TextBuffer textBuffer, boolean useThisNodesTextBuffer)
  {
    boolean useUndo = true;

    if (useThisNodesTextBuffer)
    {
      // replace the whole buffer as one undoable edit
      EditProcessor.doReplaceAll(writer.toCharArray(), this, useUndo, DtArb.getString(99), this);
    }
    else
    {
      try
      {
        // For a foreign buffer, the clear and the insert sit inside one beginEdit/endEdit pair,
        // and endEdit runs even if the insert fails.
        textBuffer.beginEdit();
        textBuffer.removeToEnd(0);
        textBuffer.insert(0, writer.toCharArray());
      }
      finally
      {
        textBuffer.endEdit();
      }
    }
  }

  // this is the descriptor object we cache
  private Object  _descriptor;

  // keeps track of document revisions
  private int     _changeId = -2;

  // icon we use in the navigator
  private Icon    _icon;
}
