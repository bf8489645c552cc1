/*
 * Panel that lists saved search definitions, shows the file path and XPath version of the selected
 * one, lets the user delete entries and sets a history limit. The list model is filled once from
 * the given definitions and read back through getQueries, so a caller sees the list as the user
 * left it. getMaxHistory reads the spinner, which starts from the given maximum. Selecting an
 * entry enables the delete button and fills the detail text, and deleting one moves the selection
 * to a neighbouring entry.
 */
package oracle.jdevimpl.xml.xdk.xpath;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import oracle.ide.net.URLFileSystem;
import oracle.ide.util.ResourceUtils;
import oracle.javatools.icons.OracleIcons;
import oracle.jdevimpl.xml.xdk.XdkExtensionsArb;

/**
 * Displays the contents of the <tt>XPathSearchDefinition</tt> history
 * and allows several related operations.
 * 
 **/
public class XPathSearchHistoryDialog extends JPanel
{
 
  /**
   * Only seeds the spinner model in jbInit; after that the spinner holds the live limit, read
   * through getMaxHistory.
   */
  private final int _historyCount;

  private JList _searchList;
  private JScrollPane _listScroller;
  private JLabel _descLabel = new JLabel();
  private JLabel _recentSearchLabel = new JLabel();
  private JLabel _detailLabel = new JLabel();
  private JTextArea _detail = new JTextArea();
  private JButton _deleteButton = new JButton();
  private JLabel _spinnerLabel = new JLabel();
  private JSpinner _spinner = new JSpinner();


  /**
   * Constructor.
   */
  public XPathSearchHistoryDialog( List<XPathSearchDefinition> descriptions,
                                   int maximum) 
  {
    // Set before jbInit runs, because jbInit builds the spinner model from it.
    _historyCount = maximum;
    
    // createSearchList must run before jbInit, since jbInit pairs labels with _searchList and lays
    // out _listScroller, both created there. Any exception is only printed, which can leave the
    // panel partly built.
    try 
    {
      createSearchList(descriptions);
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * @return the currently-selected query
   */
  public XPathSearchDefinition getSelectedQuery() 
  {
      // Null when nothing is selected, as with a list that started empty or whose entries were all
      // deleted.
      return (XPathSearchDefinition) _searchList.getSelectedValue();
  }

  /**
   * @return all items in the history list
   */
  public List<XPathSearchDefinition> getQueries() 
  {
    // The cast holds because createSearchList installs a DefaultListModel; the list is copied in
    // display order into a new ArrayList.
    DefaultListModel model = (DefaultListModel) _searchList.getModel();
    int size = model.getSize();
    List<XPathSearchDefinition> descriptions = new ArrayList<XPathSearchDefinition>();
    
    for( int i = 0; i < size; i++ )
    {
      descriptions.add( (XPathSearchDefinition) model.get(i) );
    }

    return descriptions;
  }
  
  public JComponent getFocusComponent()
  {
    return _searchList;
  }

  /**
   * @return the history limit
   */
  public int getMaxHistory() 
  {
    // Parses the spinner value's text; the number model keeps it an integer from 1 to 99.
    return Integer.parseInt( _spinner.getValue().toString() );
  }

  /**
   * Generate the viewing list.
   */
  private JList createSearchList(List<XPathSearchDefinition> descriptions)
  {
    DefaultListModel model = new DefaultListModel();
    _searchList = new JList(model);

    for( XPathSearchDefinition queryDef : descriptions )
    {
      // Null entries are dropped, so the list can be shorter than the input.
      if( queryDef != null )
      {
        model.addElement(queryDef);
      }
    }

    // The renderer adds an icon; the text stays each definition's toString, which is its
    // expression.
    _searchList.setCellRenderer(new QDListRenderer());
    _searchList.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
    
      /* Fixes the preferred width of _listScroller
       * in a vertically stacked layout and keeps it
       * from acting as a validate root.
       */
    _listScroller = new JScrollPane(_searchList,
                        ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                        ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED)
    {
      // Width is fixed at 350 pixels while the height still follows the list.
      public Dimension getPreferredSize()
      {
        Dimension d = super.getPreferredSize();
        d.width = 350;
        return d;
      }
      
      public boolean isValidateRoot()
      {
        return false;
      }   
    };
    
    _searchList.addMouseListener(new MouseAdapter() 
                            {
                                public void mouseClicked(MouseEvent e) 
                                {
                                    int clickCount = e.getClickCount();
                                    if (clickCount < 2)
                                        return;
                                }
                            });

    _searchList.addListSelectionListener(new ListSelectionListener() 
                            {
                                 public void valueChanged(ListSelectionEvent e) 
                                 {
                                    // Acts only on the final event of a selection change. The
                                    // detail text is the file's platform path and the version
                                    // joined by a comma, and empty when the selection is cleared.
                                    if ( !e.getValueIsAdjusting() ) 
                                    {
                                      _deleteButton.setEnabled( true );
                                      XPathSearchDefinition qd = getSelectedQuery();
                                      _detail.setText((qd != null ? URLFileSystem.getPlatformPathName(qd.getXmlFileUrl()) 
                                                                      + ","+ qd.getXpathVersion() : ""));  //NOI18N
                                    }
                                 }
                               });

    // Runs after the selection listener is added, so the first entry's details appear at once; on
    // an empty list JList ignores index 0 and nothing is selected.
    _searchList.setSelectedIndex( 0 );

    return _searchList;
  }

  private void jbInit() throws Exception 
  {
    ResourceUtils.resLabel( _descLabel, null, 
        XdkExtensionsArb.getString( 82 ) );
    ResourceUtils.resLabel( _recentSearchLabel, _searchList, 
        XdkExtensionsArb.getString( 83 ) );  
    ResourceUtils.resLabel( _detailLabel, _detail, 
        XdkExtensionsArb.getString( 84 ) );
    ResourceUtils.resButton( _deleteButton, 
        XdkExtensionsArb.getString( 85 ) );
    ResourceUtils.resLabel( _spinnerLabel, _spinner, 
        XdkExtensionsArb.getString( 86 ) );
    

    _deleteButton.addActionListener( new ActionListener() 
                            {
                                public void actionPerformed( ActionEvent e ) 
                                {
                                  // The cast holds because createSearchList installs a
                                  // DefaultListModel.
                                  DefaultListModel model = ( (DefaultListModel) _searchList.getModel() );
                                  int index = _searchList.getSelectedIndex();
                                  // With no selection there is nothing to remove.
                                  if( index < 0 )
                                  {
                                    return;
                                  }
                                  model.removeElementAt( index );
                            
                                  // This section is meant to provide a nice auto-scroll behavior,
                                  // so that the next element in the history is selected upon
                                  // deleting the current one.
                                  int length = model.size();
                                  // The same index now holds the entry that moved up; if the last
                                  // entry was removed, the new last one is selected, so deleting
                                  // index 2 of 3 entries selects index 1. When the list becomes
                                  // empty the button is disabled, as no selection will re-enable
                                  // it.
                                  if( index < length ) 
                                  {
                                    _searchList.setSelectedIndex( index );
                                  }
                                  else if( length > 0 ) 
                                  {
                                    _searchList.setSelectedIndex( length-1 );
                                  }
                                  else if( length == 0 ) 
                                  {
                                    _deleteButton.setEnabled( false );
                                  }
                                }
                              } );
    
    // Limit ranges from 1 to 99 in steps of 1; SpinnerNumberModel throws IllegalArgumentException
    // when _historyCount is outside that range, which the constructor catches and prints.
    SpinnerNumberModel numberSpinnerModel = new SpinnerNumberModel( _historyCount, 
      1, 
      99, 1 );
    
    _spinner.setModel( numberSpinnerModel );

    // Establish the preview window
    _detail.setRows( 4 );
    // Not opaque and not editable, so the preview reads as text on the panel background.
    _detail.setOpaque( false );      
    _detail.setEditable( false );

    // Rows are stacked with one constraints object changed between adds; GridBagLayout copies the
    // constraints at each add, so later changes do not affect components already added.
    setLayout( new GridBagLayout() );
    Insets oneBelow = new Insets(0, 0, 1, 0);
    Insets fiveBelow = new Insets(0, 0, 5, 0);
    Insets tenBelow = new Insets(0, 0, 10, 0);

    // Each component starts in column 0 spanning both columns with gridy RELATIVE, so each add
    // goes below the last one.
    GridBagConstraints c = new GridBagConstraints( 0, GridBagConstraints.RELATIVE, 2, 1, 0.0, 0.0, 
                                              GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
                                              tenBelow, 0, 0);
                  // x,y,gridwidth,gridheight,weightx,weighty,anchor,fill,insets,ipadx,ipady                                          
    
    add( _descLabel, c );
    c.insets = oneBelow;
    add( _recentSearchLabel, c );
    // The list gets vertical weight 1 and the detail area 2, so extra height is split between them
    // in a 1 to 2 ratio.
    c.weighty = 1;
    c.insets = fiveBelow;
    c.fill = GridBagConstraints.BOTH;
    add( _listScroller, c );
    c.insets = oneBelow;
    c.weighty = 0;
    c.fill = GridBagConstraints.HORIZONTAL;
    add( _detailLabel, c );
    c.weighty = 2;
    c.insets = tenBelow;
    c.fill = GridBagConstraints.BOTH;
    add( new JScrollPane( _detail, 
                          ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, 
                          ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER ),  
                          c );
    // With fill NONE the delete button keeps its natural size at the west anchor.
    c.weighty = 0;
    c.fill = GridBagConstraints.NONE;
    add( _deleteButton,  c );
    // The spinner label takes one column; the spinner goes in column 1 with weightx 1, so it takes
    // the spare width.
    c.gridwidth = 1;
    c.insets = new Insets( 0, 0, 0, 5 );
    add( _spinnerLabel,  c );
    c.gridx = 1;
    c.weightx = 1;
    c.insets = new Insets( 0, 0, 0, 0 );
    add( _spinner,  c );
  }

  /**
   * Keeps the default text and colours and adds the find icon to rows that hold a search
   * definition.
   */
  private class QDListRenderer extends DefaultListCellRenderer 
  {
    public Component getListCellRendererComponent(JList list, Object value,
                                                  int index, boolean isSelected,
                                                  boolean cellHasFocus) 
    {
        Component component = super.getListCellRendererComponent(list, value, index, 
                                                isSelected, cellHasFocus);
        if (value instanceof XPathSearchDefinition)
        {
          JLabel label = (JLabel) component;
          label.setIcon( OracleIcons.getIcon( "find.png" ) );
          return label;
        }
        return component;
    }
  }

}
