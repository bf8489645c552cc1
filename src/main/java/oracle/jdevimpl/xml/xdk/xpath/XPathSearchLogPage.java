/*
 * One tab in the XPath search log, built on AbstractLogPage. It creates its panel on the first
 * getGUI call and holds a page model with the current search definition. setContext builds a fresh
 * model from the context or the current editor's XML file; setContext and the later methods reach
 * into the panel, so getGUI must have run first. Queries run on background threads, and results,
 * history and the tab name are then refreshed on the event thread. The page can also copy an XPath
 * from the source to the clipboard and select a result node in the XML editor.
 */
package oracle.jdevimpl.xml.xdk.xpath;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.text.MessageFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.gui.XmlGui;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.Selection;
import oracle.bali.xml.model.TransactionOptions;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.XmlUsage;
import oracle.bali.xml.share.clipboard.AWTClipboardManager;
import oracle.bali.xml.share.clipboard.ClipboardManager;
import oracle.ide.Context;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.editor.EditorUtil;
import oracle.ide.editor.OpenEditorOptions;
import oracle.ide.help.HelpInfo;
import oracle.ide.layout.ViewId;
import oracle.ide.log.AbstractLogPage;
import oracle.ide.model.NodeFactory;
import oracle.javatools.ui.search.SearchEvent;
import oracle.javatools.ui.search.SearchProgress;
import oracle.jdevimpl.xml.xdk.XdkExtensionsArb;

import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Node;

/**
 * A page in the xml.grep log.
 * 
 * There may be more than one log page at any given time:
 * typically, one is the currently-active one, and any others
 * are "frozen", that is, their content does not change
 * when a new query is executed by the user.  Users with
 * many matches may want to keep results in two pages.
 * 
 */
public class XPathSearchLogPage
  extends AbstractLogPage
{

  /**
   * Tab title, which starts as a resource string and becomes an expression-based name after each
   * finished query.
   */
  private String _logPageName;
  private XPathSearchLogPanel _logPanel;
  private XPathSearchPageModel _pageModel;
  private XPathSearchManager _manager;

  public XPathSearchLogPage( ViewId viewId )
  {
    super( viewId, XdkExtensionsArb.getIcon( 65 ) );
    _logPageName = XdkExtensionsArb.getString( 53 ); 
  }
  
  /**
   * The panel is made once and reused, and the page is passed to it so its subpanels can call back
   * here.
   */
  public Component getGUI()
  {
    if( _logPanel == null ) 
    {
      _logPanel = new XPathSearchLogPanel();
      _logPanel.setLogPage(this);
    }
    return _logPanel; 
  }

  /**
   * Replaces any earlier model with a new one. The file URL comes from the context element when it
   * is an XML source node, or else from the current editor's node; otherwise it stays null. The
   * version keeps its 2.0 default.
   */
  private void createDefaultSearchModel( Context ctx )
  {
    _pageModel = new XPathSearchPageModel();
    _pageModel.setContext( ctx );
    XPathSearchDefinition searchDefinition = new XPathSearchDefinition();
    Object o = ctx == null ? null : ctx.getElement();

    if( o == null || !(o instanceof XMLSourceNode) )
    {
      Editor editor = EditorManager.getEditorManager().getCurrentEditor();
      if( editor != null && editor.getContext().getNode() instanceof XMLSourceNode )
        o = editor.getContext().getNode();
    }
    if( o != null && o instanceof XMLSourceNode )
    {
      XMLSourceNode node = (XMLSourceNode)o;
      searchDefinition.setXmlFileUrl( node.getURL() );       
    }
    _pageModel.setSearchDefinition( searchDefinition );
  }

  /**
   * Associate a context with this page, so that UI gestures
   * can be targeted at "the current context".
   */
  public void setContext(Context ctx)
  {
    createDefaultSearchModel(ctx);
    _logPanel.getSearchQueryPanel().updateUIFromModel();
  }

  public XPathSearchPageModel getPageModel( )
  {
    return _pageModel;
  }

  /**
   * Both panels' controls are disabled first and re-enabled when the query ends. Auto searches run
   * on one thread; manual searches use a supervising thread that starts a worker and waits until
   * it ends or the progress reports a stop.
   */
  public void executeQuery( SearchEvent searchEvent, boolean isAutoSearch )
  {
    _logPanel.getResultPanel().enableControls( false );
    _logPanel.getSearchQueryPanel().enableControls( false );
    
    if( isAutoSearch ) 
    {
      Runnable autoSearchTask = new Runnable() 
      {
        public void run ()
        {
          // Controls are re-enabled however the query ends, and the result refresh is always
          // queued on the event thread.
          try 
          {
            _pageModel.executeQuery();
          }
          finally 
          {
            _logPanel.getResultPanel().enableControls( true );
            _logPanel.getSearchQueryPanel().enableControls( true );
            SwingUtilities.invokeLater( new Runnable() 
            {
              public void run ()
              {
                _logPanel.getResultPanel().updateResult();
                _logPanel.getSearchQueryPanel().updateHistory();
                updateLogPageName();
              }
            } );
          }
        }
      };

      Thread thread = new Thread( autoSearchTask, "XPath Search Auto executeQuery" ); // NOT I18N
      thread.start();
    }
    else 
    {
      Runnable manualSearchTask = new Runnable() 
      {
        public void run ()
        {
          // The worker skips the query if the progress is already stopped when it starts.
          final SearchProgress sp = searchEvent.getSearchProgress();
          SearchRunnable sr = new SearchRunnable( sp, _pageModel );
          Thread queryThread = new Thread( sr, "XPath Search Manual executeQuery" ); // NOT I18N
          queryThread.start();

          while( !sp.isStopped() && queryThread.isAlive() )
          {
            // Wait until the query finishes or is stopped.
          }  
           
          _logPanel.getResultPanel().enableControls( true );
          _logPanel.getSearchQueryPanel().enableControls( true );

          // Stopping ends only the wait: finish is called, the worker thread is not interrupted,
          // and results, history and tab name are not refreshed.
          if( sp.isStopped() )
          {
             sp.finish();
             return;
          }

          sp.finish();

          SwingUtilities.invokeLater( new Runnable() 
          {
            public void run ()
            {
              _logPanel.getResultPanel().updateResult();
              _logPanel.getSearchQueryPanel().updateHistory();
              updateLogPageName();
            }
          } );
         }
      };

      Thread thread = new Thread( manualSearchTask, "XPath Search Manual Query" ); // NOT I18N
      thread.start();
    }
  }

  /**
   * The tab shows the expression cut to 17 characters, so a 20-character expression shows 17
   * characters plus "..." inside resource text 64. A null or empty expression restores the default
   * title.
   */
  private void updateLogPageName()
  {
    String displayName = _pageModel.getSearchDefinition().getDisplayName( XPathConstants.CHAR_TO_SHOW_FOR_EXPRN_SHORT );
    
    if( displayName == null || displayName.isEmpty() )
      _logPageName = XdkExtensionsArb.getString( 53 );
    else
      _logPageName = MessageFormat.format(
             XdkExtensionsArb.getString( 64 ), displayName );

    tabNameUpdated();
  }

  /**
   * The model first fills the expression from the source. A non-empty result also goes on the
   * system clipboard as plain text, and both panels refresh either way.
   */
  public void copyXPathFromSource() 
  {
    _pageModel.copyXPathFromSource();
    String xpathExpr = _pageModel.getSearchDefinition().getXpathExpression();
    
    if( xpathExpr != null && !xpathExpr.isEmpty() )
    {
      ClipboardManager cbMgr = AWTClipboardManager.getClipboardManager();
    
      if( cbMgr != null )
      {
        XPathSearchTransferable data = new XPathSearchTransferable( xpathExpr );
        cbMgr.setContents( data );
      }
    }
    _logPanel.getSearchQueryPanel().updateUIFromModel();
    _logPanel.getResultPanel().updateResult();
  }
  
  public void setFreezePage( boolean freezePageFlag )
  {
    _pageModel.setFreezePage( freezePageFlag );
  }

  /**
   * setManager must have been called first, or _manager is null here.
   */
  public void newXPathSearchPage() 
  {
    _manager.newXPathSearchPage( getContext() );
  }
  
  public void setManager( XPathSearchManager manager ) 
  {
    _manager = manager;
  }

  public XPathSearchManager getManager() 
  {
    return _manager;
  }

  public String getTabName()
  {
    return _logPageName;
  }

  /**
   * Opens the definition's file in its default editor and switches to the code editor when that is
   * a different editor. It then selects the result's DOM node in the XML model inside a
   * transaction. An attribute is selected through its owning element.
   */
  public void openIdeNode( XPathSearchTreeModelNode node ) 
  {
    Node xmlNode = node.getNode();

    if( xmlNode != null )
    {
      oracle.ide.model.Node ideNode = null;
      
      try 
      {
        // If the factory fails, the failure is logged, ideNode stays null and nothing opens.
        ideNode = NodeFactory.findOrCreate( _pageModel.getSearchDefinition().getXmlFileUrl() );
      }
      catch( IllegalAccessException e )
      {
        Logger.getLogger( "oracle.jdevimpl.xml.xdk.xpath" ).log( Level.WARNING, e.getLocalizedMessage(), e );  // NOT I18N
      }
      catch( InstantiationException e )
      {
        Logger.getLogger( "oracle.jdevimpl.xml.xdk.xpath" ).log( Level.WARNING, e.getLocalizedMessage(), e );  // NOT I18N
      }

      if( ideNode != null )
      {
        Editor editor = EditorUtil.openDefaultEditorInFrame( ideNode );
        if( editor != null )
        {
          if( !( editor instanceof CodeEditor ) )
          {
             EditorManager eManager = EditorManager.getEditorManager();
             eManager.openEditor( new OpenEditorOptions( editor.getContext(), CodeEditor.class ) );
          }
          
          // The XML context comes from the first editor's context, even when a code editor was
          // opened after it.
          JDevXmlContext xmlContext = XMLSourceNode.getXmlContext( editor.getContext() );
          XmlGui gui = xmlContext.getGui( XmlUsage.XML_CODE_EXPLORER );
          xmlContext.acquireActiveGui( gui );
          XmlModel model = xmlContext.getModel();
          model.startTransaction( new TransactionOptions( "Select Node from XPath Search Tree Table", true ) );
          Selection selection = model.getSelection();
          try
          {
            selection.clear();
            try
            {
              // Attributes are not selected directly; the selection moves to their element.
              if( xmlNode.getNodeType() == Node.ATTRIBUTE_NODE ) 
                 xmlNode = ( (Attr)xmlNode ).getOwnerElement();
                 
              selection.checkValidNode( xmlNode );
              selection.set( xmlNode );
              model.commitTransaction();
            }
            catch( DOMException xce )
            {
              // Try to get Node from path and then select it; when the path finds none, the
              // failure goes on to the handlers below.
              Node newNode = DomUtils.getNodeFromPath( model.getDocument(), node.getPathToNode() );
              if( newNode != null )
              {
                selection.set( newNode );
                model.commitTransaction();
              }
              else
              {
                throw xce;
              }
            }
          }
          catch( XmlCommitException xce )
          {
            model.rollbackTransaction();
            Logger.getLogger( "oracle.jdevimpl.xml.xdk.xpath" ).log( Level.WARNING, xce.getLocalizedMessage(), xce );  // NOT I18N
          }
          catch( RuntimeException e )
          {
            model.rollbackTransaction();
            Logger.getLogger( "oracle.jdevimpl.xml.xdk.xpath" ).log( Level.WARNING, e.getLocalizedMessage(), e );  // NOT I18N
          }
          catch( ThreadDeath td )
          {
             model.rollbackTransaction();
             Logger.getLogger( "oracle.jdevimpl.xml.xdk.xpath" ).log( Level.WARNING, td.getLocalizedMessage(), td );  // NOT I18N
          }
          catch( Throwable t )
          {
            model.rollbackTransaction();
            Logger.getLogger( "oracle.jdevimpl.xml.xdk.xpath" ).log( Level.WARNING, t.getLocalizedMessage(), t );  // NOT I18N
          }   
        }
      }
    }
  }

  public HelpInfo getHelpInfo()
  {
    return new HelpInfo( "f1_xmlxpathsearch_html" );
  }

  /**
   * Worker for manual searches; the supervising thread polls whether this runnable's thread is
   * still alive.
   */
  private class SearchRunnable implements Runnable
  {
     private final SearchProgress _progress;
     private final XPathSearchPageModel _model;

     SearchRunnable( SearchProgress progress, XPathSearchPageModel model )
     {
       _progress = progress;
       _model = model;
     }

     public void run()
     {
       if( !_progress.isStopped() )
         _model.executeQuery();
     }
  }
  
  /**
   * Clipboard content that offers the expression only as a plain string; any other flavor returns
   * null.
   */
  private class XPathSearchTransferable implements Transferable 
  {
    private String _data;

    XPathSearchTransferable( String data ) 
    {
      _data = data;
    }
    
    public DataFlavor[] getTransferDataFlavors() 
    {
      return new DataFlavor[] { DataFlavor.stringFlavor };
    }

    public boolean isDataFlavorSupported( DataFlavor flavor ) 
    {
      return flavor.equals( DataFlavor.stringFlavor );
    }

    public Object getTransferData( DataFlavor flavor ) 
    {
      if( flavor.equals( DataFlavor.stringFlavor ) )
        return _data;
      else
        return null;
    }
  }
}
