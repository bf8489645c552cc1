// Stand-in for the host IDE's XmlModel: a node's DOM model with a selection and transactions.
package oracle.bali.xml.model;

import oracle.bali.xml.dom.DomModel;
import oracle.javatools.buffer.TextBuffer;

import org.w3c.dom.Document;

public class XmlModel
{
  private final XmlContext _context;
  private final DomModel _domModel;
  private final Object _whitespaceHandler;
  private final Selection _selection = new Selection(this);

  XmlModel(XmlContext context, TextBuffer buffer, Object whitespaceHandler)
  {
    _context = context;
    _domModel = new DomModel(buffer);
    _whitespaceHandler = whitespaceHandler;
  }

  public XmlContext getContext()
  {
    return _context;
  }

  public DomModel getDomModel()
  {
    return _domModel;
  }

  public Object getWhitespaceHandler()
  {
    return _whitespaceHandler;
  }

  public Selection getSelection()
  {
    return _selection;
  }

  public Document getDocument()
  {
    return _domModel.getDocument();
  }

  public void acquireReadLock()
  {
    _domModel.acquireReadLock();
  }

  public void releaseReadLock()
  {
    _domModel.releaseReadLock();
  }

  public void startTransaction(String name)
  {
    _domModel.startTransaction(name);
  }

  public void startTransaction(TransactionOptions options)
  {
    _domModel.startTransaction(options.getName());
  }

  public void commitTransaction() throws XmlCommitException
  {
    commitTransaction(true);
  }

  public void commitTransaction(boolean validate) throws XmlCommitException
  {
    try
    {
      _domModel.commitTransaction();
    }
    catch (RuntimeException e)
    {
      throw new XmlCommitException(e);
    }
  }

  public void rollbackTransaction()
  {
    _domModel.rollbackTransaction();
  }
}
