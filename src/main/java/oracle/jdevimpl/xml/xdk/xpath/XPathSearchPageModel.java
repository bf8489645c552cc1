package oracle.jdevimpl.xml.xdk.xpath;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.model.Selection;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.xpath.XPathProvider;
import oracle.bali.xml.model.xpath.XPathProviderFactory;
import oracle.ide.Context;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.net.URLFileSystem;
import oracle.jdevimpl.xml.xdk.XdkExtensionsArb;

import org.w3c.dom.NodeList;

/**
 * Holds the state of one XPath Search page: the query, its matching nodes, the error text, and a
 * most-recent-first history of successful queries. When frozen, the manager will not reuse the
 * page for new searches.
 */
public class XPathSearchPageModel {

  /** The current XPath Search Definition */
  private XPathSearchDefinition searchDefinition;

  /** The matching nodes from the current search definition */
  private NodeList matchingNodes;

  /** The successful XPath Search Definitions of this instance, most recent first. */
  private List<XPathSearchDefinition> history = new ArrayList<XPathSearchDefinition>();

  /** The maximum number of search definitions that this instance will store in history. */
  private int _maxHistorySize = 10;

  /** Whether the page is frozen and must not be reused for new searches */
  private boolean freezePage = false;

  /** The current error to display on the UI (if any) */
  private String _currentError = XdkExtensionsArb.getString(71);

  /** The context of this page model. */
  private Context _context;

  public XPathSearchPageModel() {
    super();
  }

  public void setSearchDefinition(XPathSearchDefinition searchDefinition) {
    this.searchDefinition = searchDefinition;
  }

  public XPathSearchDefinition getSearchDefinition() {
    return searchDefinition;
  }

  public void setMatchingNodes(NodeList matchingNodes) {
    this.matchingNodes = matchingNodes;
  }

  public NodeList getMatchingNodes() {
    return matchingNodes;
  }

  public void setHistory(List<XPathSearchDefinition> history) {
    this.history = history;
  }

  public List<XPathSearchDefinition> getHistory() {
    return history;
  }

  public void setFreezePage(boolean freezePage) {
    this.freezePage = freezePage;
  }

  public boolean isFreezePage() {
    return freezePage;
  }

  public void setCurrentError(String _currentError) {
    this._currentError = _currentError;
  }

  public String getCurrentError() {
    return _currentError;
  }

  public void setContext(Context _context) {
    this._context = _context;
  }

  public Context getContext() {
    return _context;
  }

  /** Executes the current query and update the state. */
  public void executeQuery() {
    // Cleared first so that every early return below leaves no stale results from an earlier
    // query.
    matchingNodes = null;

    // searchDefinition must be set before calling. A null or empty expression is reported without
    // touching the file.
    if (searchDefinition.getXpathExpression() == null || searchDefinition.getXpathExpression().isEmpty()) {
      setCurrentError(XdkExtensionsArb.getString(67));
      return;
    }

    // Get the node from the URL using the node factory.
    // A missing or non-existent URL is reported before the lookup.
    Node node = null;
    try {
      URL url = searchDefinition.getXmlFileUrl();
      if (url == null) {
        setCurrentError(XdkExtensionsArb.getString(69));
        return;
      } else if (!URLFileSystem.exists(url)) {
        setCurrentError(XdkExtensionsArb.getString(68));
        return;
      }
      // The reflection failures below are only logged. node then stays null and falls through to
      // the not-an-XML-source message.
      node = NodeFactory.findOrCreate(searchDefinition.getXmlFileUrl());
    } catch (InstantiationException e) {
      Logger.getLogger("oracle.jdevimpl.xml.xdk.xpath").log(Level.WARNING, e.getLocalizedMessage(), e);
    } catch (IllegalAccessException e) {
      Logger.getLogger("oracle.jdevimpl.xml.xdk.xpath").log(Level.WARNING, e.getLocalizedMessage(), e);
    }

    if (node instanceof XMLSourceNode) {
      Context context = Context.newIdeContext(node);
      XmlModel model = XMLSourceNode.getXmlContext(context).getModel();
      // The model is read-locked for the whole evaluation. The finally block releases it on every
      // path inside the try.
      model.acquireReadLock();
      XPathProvider xp =
          XPathProviderFactory.getInstance().getXPathProvider(model.getContext(),
              searchDefinition.getXpathVersion());
      try {
        // Make sure user defined NS prefixes are in the resolver
        xp.loadNSPrefixesInDoc();
        Object result = xp.evaluateXPath(searchDefinition.getXpathExpression(), XPathConstants.NODESET);
        if (result instanceof NodeList) {
          // Only a non-empty node set counts as success: it clears the error and is added to
          // history. An empty set or a non-node result gets the same message as the initial error.
          if (((NodeList)result).getLength() > 0) {
            setMatchingNodes((NodeList)result);
            setCurrentError("");
            addSearchDefToHistory(searchDefinition);
          } else {
            setCurrentError(XdkExtensionsArb.getString(71));
          }
        } else {
          setCurrentError(XdkExtensionsArb.getString(71));
        }
      } catch (XPathExpressionException e) {
        // An invalid expression leaves matchingNodes null, so getMatchingNodesCount returns 0.
        setCurrentError(XdkExtensionsArb.getString(72));
      } finally {
        model.releaseReadLock();
      }
    } else {
      setCurrentError(XdkExtensionsArb.getString(70));
    }

  }

  /**
   * Gets the number of nodes that match the current search definition.
   * @return the number of nodes, 0 if no matches or if the query has not been executed.
   */
  public int getMatchingNodesCount() {
    if (matchingNodes != null) {
      return matchingNodes.getLength();
    }
    return 0;
  }

  /**
   * Builds a canonical XPath for the single node selected in the current XML editor and makes that
   * editor's file the search target. Results, expression and error are reset first, so every
   * failure leaves an empty expression.
   */
  public void copyXPathFromSource() {
    matchingNodes = null;
    searchDefinition.setXpathExpression("");
    setCurrentError("");
    Editor editor = EditorManager.getEditorManager().getCurrentEditor();
    if (editor != null) {
      Node ideNode = editor.getContext().getNode();
      if (ideNode instanceof XMLSourceNode) {
        // The file URL is taken even when no XPath can be built from the selection.
        searchDefinition.setXmlFileUrl(ideNode.getURL());
        XmlModel model = XMLSourceNode.getXmlContext(editor.getContext()).getModel();
        model.acquireReadLock();
        try {
          Selection selection = model.getSelection();
          if (selection != null) {
            // More than one selected node and no selected node each get their own message. A null
            // selection is treated like no selection.
            if (selection.getSelectedNodesCount() > 1) {
              setCurrentError(XdkExtensionsArb.getString(74));
            } else if (selection.getSelectedNodesCount() == 0) {
              setCurrentError(XdkExtensionsArb.getString(73));
            } else {
              // Only a single selected node is supported
              org.w3c.dom.Node node = selection.getFirstSelectedNode();
              XPathProvider xp =
                  XPathProviderFactory.getInstance().getXPathProvider(model.getContext(),
                      searchDefinition.getXpathVersion());
              // Make sure user defined NS prefixes are in the resolver
              xp.loadNSPrefixesInDoc();
              String xpathExpression = xp.getCanonicalXPathForNode(node);
              searchDefinition.setXpathExpression(xpathExpression);
              // The provider may give null or an empty string; both are reported as no expression.
              if (xpathExpression == null || xpathExpression.isEmpty()) {
                setCurrentError(XdkExtensionsArb.getString(77));
              }
            }
          } else {
            setCurrentError(XdkExtensionsArb.getString(73));
          }
        } finally {
          model.releaseReadLock();
        }
      } else {
        setCurrentError(XdkExtensionsArb.getString(76));
        // Only xml editors/documents are supported, since the XMLSourceNode
        // model provides the read lock used above.
      }
    } else {
      setCurrentError(XdkExtensionsArb.getString(75));
    }
  }


  public void setMaxHistorySize(int _maxHistorySize) {
    this._maxHistorySize = _maxHistorySize;
    // A smaller limit drops the oldest entries at once. Passing null skips the duplicate check,
    // and a limit of 0 empties the history.
    trimHistory(null);
  }

  public int getMaxHistorySize() {
    return _maxHistorySize;
  }

  /**
   * Adds a copy of a search definition to the top (most recent) of the history.
   * If a duplicate entry already exists further down, it is removed.
   * Keeps the history list at maximum _maxHistorySize entries.
   */
  private void addSearchDefToHistory(XPathSearchDefinition searchDef) {
    // A separate object is stored, so later edits to the live search definition do not change
    // entries already in history.
    XPathSearchDefinition def = new XPathSearchDefinition();
    searchDef.copyTo(def);
    history.add(0, def);
    trimHistory(def);
  }

  /**
   * Method to ensure that the history list only contains the maximum number
   * of search definitions as specified by _maxHistorySize
   * @param searchDef If not null then checks to see if there is a duplicate entry and if so,
   * removes duplicate entry. This does avoid the need for addSearchDefToHistory to iterate
   * whole list to find a duplicate.
   */
  private void trimHistory(XPathSearchDefinition searchDef) {
    if (searchDef != null) {
      // The new copy was just inserted at index 0, so lastIndexOf finds an older equal entry
      // further down. A result of 0 means the new entry is the only one, and it is kept.
      int index = history.lastIndexOf(searchDef);
      if (index > 0) {
        history.remove(index); // Avoid trying to remove item [0], the entry that will be used
      }
    }
    // Remove items from end of list to keep history list below max size.
    while (history.size() > _maxHistorySize) {
      history.remove(history.size() - 1);
    }
  }

}
