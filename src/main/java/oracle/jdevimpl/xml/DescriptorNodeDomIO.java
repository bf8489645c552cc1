/*
 * Loads and saves DOM documents for a DescriptorNode's text buffer. For nodes whose URL protocol
 * is not "jar", load hands out a document from a private DomModel built over a copy of the buffer,
 * with an open transaction and a listener recording each undoable edit. Save then commits that
 * copy and tries three ways in turn: replaying the recorded edits into the node's XmlModel,
 * copying the cloned buffer's text into the node buffer, or serializing the document and replacing
 * the whole buffer. Jar nodes and failed copies read straight from the buffer instead. Indentation
 * comes from the coding style options when a style manager exists, and a static block installs
 * default IndentPrefs that use the same lookup.
 */
package oracle.jdevimpl.xml;

import java.io.CharArrayWriter;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;

import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.UndoableEdit;

import oracle.bali.xml.dom.DomModel;
import oracle.bali.xml.dom.DomModelContext;
import oracle.bali.xml.dom.buffer.BufferDomModelPluginFactory;
import oracle.bali.xml.dom.changes.DomChangeUtils;
import oracle.bali.xml.dom.impl.DomModelFactory;
import oracle.bali.xml.dom.whitespace.WhitespaceUtils;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.cmd.buffer.EditProcessor;
import oracle.ide.model.Project;
import oracle.ide.util.Assert;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.buffer.TextBufferFactory;
import oracle.javatools.xml.bind.DOMBindingRuntime;
import oracle.javatools.xml.bind.IndentPrefs;
import oracle.jdeveloper.style.CodingStyleManager;
import oracle.jdeveloper.style.CodingStyleOptions;
import oracle.jdeveloper.xml.DomIO;
import oracle.jdeveloper.xml.TextBufferDomIO;
import oracle.jdevimpl.deploy.res.DtArb;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * A Buffer-based IO object that loads from and saves to the TextBuffer of a
 * DescriptorNode.
 */
final class DescriptorNodeDomIO extends DomIO
{
  /**
   * The node must be non-null, since load and save call its getURL before anything else.
   */
  DescriptorNodeDomIO(DescriptorNode node)
  {
    _node = node;
  }


  /**
   * Prefers the node's live XmlModel document, read under the model's read lock, and uses the
   * superclass only when there is no model or no usable document.
   */
  public Document create() throws IOException
  {
    Document output = null;
    XmlModel model = getModel();
    boolean usedModel = model != null;
    if (usedModel)
    {
      model.acquireReadLock();
      try
      {
        output = getDocument(model);

        // A null document, or one with no child nodes, is not returned and falls through to
        // super.create().
        if ( (output != null) && (output.getChildNodes().getLength() > 0))
        {
          return output;
        }

      }
      finally
      {
        // Runs on the early return as well, so the lock is already released when the caller gets
        // the model's document.
        model.releaseReadLock();
      }
    }

    // if there's no usable model document, then we fall back on the
    // superclass implementation
    return super.create();
  }


  /**
   * {@inheritDoc}
   */
  public Document load() throws IOException
  {
    // unless the node lives in a jar, work on a private DOM model copy
    if (!"jar".equals(_node.getURL().getProtocol())) {
      try {
        // The returned copy carries the user-data entries that save later reads back.
        return getXMLDocument();
      }
      catch (Exception e) {
        // If building the copy fails, the trace is printed and loading continues from the node's
        // own buffer, the same path jar nodes take.
        e.printStackTrace();
      }
    }
    
    Document document;
    // Every acquire is matched by the release in the finally block, even when parsing throws.
    TextBuffer textBuffer = _node.acquireTextBuffer();

    try
    {
      URL nodeURL = (_node != null) ? _node.getURL() : null;

      TextBufferDomIO io = new TextBufferDomIO (textBuffer, nodeURL);

      document  = io.load();
      // Applies the node's whitespace handler to the whole freshly parsed document.
      WhitespaceUtils.applyWhitespaceRulesToSubtree(_node.getWhitespaceHandler(), null, document);
    }
    finally
    {
      _node.releaseTextBuffer();
    }

    return document;
  }

  public void save(Document document) throws IOException
  {
    if (!"jar".equals(_node.getURL().getProtocol())) {
      try {
        // Expects the XMLDocument handed out by load; a document lacking the user-data keys skips
        // both shortcuts and ends in the full replacement below.
        XMLDocument xmlDocument = (XMLDocument) document;
        DomModel domModelCopy = (DomModel) 
            xmlDocument.getUserData("dom-model-copy");

        if(domModelCopy != null)
        {
          // commit the pending transaction on the copy
          try {
              // Commits the "internal" transaction opened in getXMLDocument; a failure here is
              // printed and the save carries on.
              domModelCopy.commitTransaction();
          } catch (Exception e) {
            e.printStackTrace();
          }
          
        }
  
        ArrayList undoableEditList =               
            (ArrayList)xmlDocument.getUserData("undoable-edit-list");
  
        // First choice: replay the edits recorded on the copy into the real model, only when
        // DomChangeUtils reports they can be applied.
        if( (undoableEditList != null) &&
            DomChangeUtils.canApplyChanges(undoableEditList) )
        {
  
          // our set of UndoableEdits can be replayed into the actual DomModel,
          // apply them now.
  
          boolean success = false;
          XmlModel model = getModel();
  
          // If applying or committing throws, success stays false and the finally rolls the
          // transaction back before the exception leaves.
          model.startTransaction("XML Edit");
  
          try
          {
            DomChangeUtils.applyChanges(undoableEditList, model.getDocument());
            model.commitTransaction(false);
            success = true;
          }
          finally
          {
            if( ! success )
            {
              model.rollbackTransaction();
            }
          }             
  
          // The node's buffer is updated through its model, so no text replacement is done.
          return;
        }
  
        // Second choice: take the whole text of the edited buffer copy.
        TextBuffer textBufferCopy =
            (TextBuffer)xmlDocument.getUserData("text-buffer-copy");
  
        if (textBufferCopy != null)
        {
          char[] data = null;
          // The read lock is held only while the characters are copied out, and released even if
          // getChars throws.
          textBufferCopy.readLock();
  
          try
          {
            data = textBufferCopy.getChars(0,textBufferCopy.getLength());
          }
          finally
          {
            textBufferCopy.readUnlock();
          }
          if (data!=null)
          {
            Assert.println("replacing text buffer using cloned buffer");
            // Replaces the node's buffer with the copy's text and skips the serializing path.
            replaceEntireBuffer(data); 
            return;
          }
        }
      }
      catch(IllegalStateException e)
      {
        // An IllegalStateException from any step above is logged and handled by the full-buffer
        // replacement that follows.
        System.err.println("**** Warning: DescriptorNodeDomIO could not commit " +
                           "the XmlModel transaction.  Falling back on " +
                           "replacing the entire buffer.");
  
        // FALLTHROUGH
      }
      catch( XmlCommitException e )
      {
        // A failed model commit is reported to the caller as an IOException with the commit error
        // as its cause.
        IOException ioe = new IOException();
        ioe.initCause(e);
        throw ioe;
      }
    }

    // if we got here, fall back to replacing the entire document as if we
    // were an ordinary buffer.
    CharArrayWriter writer = getCharArrayWriter(document);

    // Last resort and the only path for jar nodes: serialize the document and replace the entire
    // buffer text.
    replaceEntireBuffer(writer.toCharArray());
  }

  /**
   * Read-only nodes are refused with IllegalStateException before anything is written.
   */
  private void replaceEntireBuffer(char[] data) throws IOException
  {
    if( _node.isReadOnly() )
    {
      throw new IllegalStateException(
        "cannot update text buffer on a read-only " +
        _node.getClass().getName());
    }

    // Replaces the whole buffer as one undoable edit labelled with the resource string 99.
    EditProcessor.doReplaceAll(data, _node,
        true, DtArb.getString(99), _node);

    // Checks the result afterwards: non-empty data that leaves the buffer empty raises a
    // RuntimeException.
    if( _node.hasEmptyTextBuffer() && (data.length>0) )
    {
      throw new RuntimeException("Text buffer is unexpectedly empty");
    }
  }

  /**
   * Null when no CodingStyleManager is available, which makes the getters below fall back to
   * superclass defaults.
   */
  private static CodingStyleOptions getStyleOptions()
  {
    CodingStyleManager csm = CodingStyleManager.getCodingStyleManager();
    if (csm ==  null)
      return null;
    else
      return csm.getCodingStyleOptions();
  }

  /**
   * Each of these three getters reads the style options at call time, so a change to the style
   * settings applies to the next write.
   */
  protected int getIndentSize()
  {
    if (getStyleOptions() ==  null)
      return super.getIndentSize();
    else
      return getStyleOptions().getIndentSize();
  }

  protected boolean getIndentReplaceWithTabs()
  {
    if (getStyleOptions() ==  null)
      return super.getIndentReplaceWithTabs();
    else
      return getStyleOptions().getIndentReplaceWithTabs();
  }

  protected int getTabSize()
  {
    if (getStyleOptions() ==  null)
      return super.getTabSize();
    else
      return getStyleOptions().getTabSize();
  }

  /**
   * Runs once when the class is initialized and sets the process-wide default IndentPrefs of
   * DOMBindingRuntime; any exception is only printed.
   */
  static
  {
    try
    {
      // ensure that these IndentPrefs objects always want to use the JDeveloper
      // style options when finding out the tab size, number of spaces per
      // indent, and whether we should use spaces or tabs.
      DOMBindingRuntime.setDefaultIndentPrefs(new IndentPrefs()
        {
          public int getWidth()
          {
            if (getStyleOptions() == null)
              return super.getWidth();
            else
              return getStyleOptions().getIndentSize();
          }
  
          // Inverts the tabs setting, so replaceWithTabs true gives useSpaces false.
          public boolean getUseSpaces()
          {
            if (getStyleOptions() == null)
              return super.getUseSpaces();
            else
              return !getStyleOptions().getIndentReplaceWithTabs();
          }
  
          public int getTabSize()
          {
            if (getStyleOptions() == null)
              return super.getTabSize();
            else
              return getStyleOptions().getTabSize();
          }
        });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Nothing to undo here, since edits live on the private copy until save.
   */
  void rollback()
  {
  }

  private XmlModel getModel()
  {
    // Uses the node's model for a null project; create and getXMLDocument call into what this
    // returns.
    return _node.getModel(null);
  }

  private XMLDocument getXMLDocument()
  {

    // The copy's context passes translation, locale and node remapping through to the node's
    // XmlContext.
    DomModelContext domModelContext = new DomModelContext()
    {
      public String getTranslatedString(String s)
      {
        // the XmlContext used by the DescriptorNode translates strings
        return getNodeXmlContext().getTranslatedString(s);
      }

      public Locale getLocale()
      {
        return getNodeXmlContext().getLocale();
      }

      public Node remapNode(Document targetDocument, Node node)
      {
        // the XmlContext used by the DescriptorNode can remapNode() nodes.
        return getNodeXmlContext().remapNode(targetDocument, node);
      }

      // looks up the node's XmlContext on each call
      private XmlContext getNodeXmlContext()
      {
        // Looked up again on each call rather than cached.
        return _node.getXmlContext((Project)null);
      }
    };
   
    // make our own private copy of the text buffer
    TextBuffer textBufferCopy = TextBufferFactory.createGapTextBuffer();

    try
    {
      // Copies every character of the node's buffer so edits on the copy never touch the original
      // until save.
      TextBuffer textBufferOrig = _node.acquireTextBuffer();
      textBufferCopy.append(textBufferOrig.getChars(0, textBufferOrig.getLength()));
    }
    finally
    {
      _node.releaseTextBuffer();
    }

    // Parser configuration and scanner factory come from the node, so the copy parses the same way
    // as the node's own model.
    BufferDomModelPluginFactory pluginFactory = new BufferDomModelPluginFactory(
      textBufferCopy,
      _node.getDOMImplementation(),
      _node.createDomModelCopyParserConfiguration(),
      _node.createDomModelCopyDocumentScannerFactory());

    // Takes the whitespace handler from the node's model, so getModel(null) must be non-null here.
    DomModel domModelCopy = DomModelFactory.createDomModel(
      domModelContext, pluginFactory, _node.getModel(null).getWhitespaceHandler());

    // hold the write lock while the copy is being edited
    domModelCopy.acquireWriteLock();
    Document doc = domModelCopy.getDocument();
    // Marks the copy's document so whitespace handling is disabled for it.
    initDocument(doc);

    XMLDocument xmlDoc = (XMLDocument)doc;

    // record the changes to the DomModel copy into a list that can be
    // replayed onto the real DomModel when saving.

    final ArrayList undoableEditList = new ArrayList();
    // These three keys are the ones save reads back from the document.
    xmlDoc.setUserData("undoable-edit-list", undoableEditList, null);
    xmlDoc.setUserData("text-buffer-copy", textBufferCopy, null);
    xmlDoc.setUserData("dom-model-copy", domModelCopy, null);

    // The transaction stays open until save commits it, and the listener added after it records
    // each edit made to the copy in order.
    domModelCopy.startTransaction("internal");
    domModelCopy.addUndoableEditListener(new UndoableEditListener()
      {
        public void undoableEditHappened(UndoableEditEvent e)
        {
          UndoableEdit edit = e.getEdit();
          undoableEditList.add(edit);
        }
      }
    );

    return xmlDoc;
  }

  private static Document getDocument(XmlModel model)
  {
    Document doc = model.getDocument();
    initDocument(doc);
    return doc;
  }

  private static void initDocument(Document doc)
  {
    // not all models return valid documents
    if( doc != null )
    {
      // The flag is set as DOM user data with no handler, so it is not carried over when the
      // document is cloned or imported.
      doc.setUserData("disable-whitespace-handling", Boolean.TRUE,
        null);
    }
  }
  
  // node whose buffer is loaded and saved
  private final DescriptorNode _node;
  private static final boolean USE_FREAKY2 = true;
  private static final boolean USE_BALI_XML_MODEL = true;

}
