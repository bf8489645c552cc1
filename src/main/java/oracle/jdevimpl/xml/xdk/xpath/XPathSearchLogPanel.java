/*
 * Content of one log page: a query panel at the top and a results panel filling the rest, both
 * created once in jbInit. setLogPage passes the owning page to both so they can call back into it,
 * and the getters let the page reach each panel.
 */
package oracle.jdevimpl.xml.xdk.xpath;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import oracle.jdevimpl.xml.xdk.XdkExtensionsArb;

/**
 * The contents of one "page" of the xml.grep log.
 * 
 */
public class XPathSearchLogPanel extends JPanel
{
  private XPathSearchQueryPanel _searchQueryPanel;
  private XPathSearchResultsPanel _resultPanel;

  public XPathSearchLogPanel()
  {
    // Construction errors are only printed, and the getters can then return null.
    try
    {
      jbInit();
    }
    catch( Exception e )
    {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception
  {
     this.setLayout( new BorderLayout( 0,0 ) );

     _searchQueryPanel = new XPathSearchQueryPanel();
     this.add( _searchQueryPanel, BorderLayout.NORTH );
     _resultPanel = new XPathSearchResultsPanel();
     this.add( _resultPanel, BorderLayout.CENTER );
     this.setToolTipText( XdkExtensionsArb.getString( 53 ) );
  }

  public void setLogPage( XPathSearchLogPage logPage )
  {
    _searchQueryPanel.setLogPage( logPage );
    _resultPanel.setLogPage( logPage );
  }
  
  public XPathSearchQueryPanel getSearchQueryPanel()
  {
    return _searchQueryPanel;
  }
  
  public XPathSearchResultsPanel getResultPanel()
  {
    return _resultPanel;
  }
}
