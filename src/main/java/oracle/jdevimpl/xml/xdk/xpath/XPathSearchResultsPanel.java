/*
 * Shows the result of the page's XPath query. A toolbar holds the match-count label and a refresh
 * button, and beneath it a content area shows either an error/placeholder label or a tree table of
 * matching nodes, one at a time. The log page given to setLogPage supplies the page model that
 * updateResult reads, and it receives open requests for nodes from the tree table. Refresh reaches
 * the query panel through the log page's GUI and replays the stored query.
 */
package oracle.jdevimpl.xml.xdk.xpath;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import oracle.ide.controls.Toolbar;
import oracle.ide.util.ResourceUtils;
import oracle.javatools.icons.OracleIcons;
import oracle.jdevimpl.xml.xdk.XdkExtensionsArb;

/**
 * Panel to show various results.
 */
public class XPathSearchResultsPanel
        extends JPanel {
    /**
     * Built by getToolbar. Holds the caption, the match count and the refresh button.
     */
    private Toolbar _toolbar;
    private JLabel _resultLabel;
    private JLabel _noOfNodesText;
    private JButton _refreshButton;

    private JPanel _contentPanel;
    private XPathSearchTreeTable _treeTable;
    private JScrollPane _scrollPane;
    private XPathSearchTreeTableModel _treeTableModel;
    /**
     * Holds either the placeholder text or the model's current error. It is shown exactly when the
     * scroll pane is hidden.
     */
    private JLabel _errorLabel;

    /**
     * Null until setLogPage is called. updateResult, openIdeNode and the refresh button all
     * dereference it.
     */
    private XPathSearchLogPage _logPage;

    /**
     * Default constructor.
     */
    public XPathSearchResultsPanel() {
        // Builds both areas eagerly. An exception is only printed, which would leave a partly
        // built panel.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Initialize GUI elements.
     */
    private void jbInit()
            throws Exception {
        setLayout(new BorderLayout(0, 0));
        add(getToolbar(), BorderLayout.NORTH);
        add(getContentPanel(), BorderLayout.CENTER);
    }

    /**
     * Creates toolbar and controls and lay them out.
     *
     * @return toolbar
     */
    Toolbar getToolbar() {
        // Created once, on the first call from jbInit. Later calls return the same toolbar.
        if (_toolbar == null) {
            _toolbar = new Toolbar();
            _toolbar.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 2));
            _toolbar.setLayout(new GridBagLayout());

            _resultLabel = new JLabel();
            _noOfNodesText = new JLabel();
            ResourceUtils.resLabel(_noOfNodesText, null, "");
            // The caption (string 62) is bound to the count label, which starts empty and is
            // filled by updateResult.
            ResourceUtils.resLabel(_resultLabel, _noOfNodesText, XdkExtensionsArb.getString(62));

            _refreshButton = new JButton();
            _refreshButton.setIcon(OracleIcons.getIcon("refresh.png"));
            _refreshButton.setToolTipText(XdkExtensionsArb.getString(61));
            // Not focusable, and disabled until updateResult finds a non-empty expression.
            _refreshButton.setFocusable(false);
            _refreshButton.setEnabled(false);
            _refreshButton.addActionListener(new ActionListener() {
                // Assumes the log page's GUI is an XPathSearchLogPanel. The public executeQuery on
                // its query panel reloads the controls from the model and searches again.
                public void actionPerformed(ActionEvent e) {
                    ((XPathSearchLogPanel) _logPage.getGUI()).getSearchQueryPanel().executeQuery();
                }
            });

            layoutToolbar();
        }
        return _toolbar;
    }

    /**
     * Lays out elements of the toolbar.
     */
    private void layoutToolbar() {
        // Runs after getToolbar sets the empty border, so this light-gray line border is the one
        // that stays.
        _toolbar.setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY, 1));

        _refreshButton.setBorderPainted(false);

        _toolbar.add(_resultLabel,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(0, 4, 0, 6), 0, 0));

        // The count label is the only cell with weight and HORIZONTAL fill. It takes the spare
        // width, which keeps the refresh button at the right edge.
        _toolbar.add(_noOfNodesText,
                new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 6), 0, 0));

        _toolbar.add(_refreshButton,
                new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.EAST,
                        GridBagConstraints.NONE, new Insets(0, 0, 0, 4), 0, 0));
    }

    /**
     * Creates GUI elements in the content panel.
     *
     * @return content panel
     */
    private JPanel getContentPanel() {
        if (_contentPanel == null) {
            _contentPanel = new JPanel(new GridBagLayout());
            _contentPanel.setBackground(Color.WHITE);

            // Until the first updateResult, the placeholder text (string 66) is shown and the
            // scroll pane stays hidden.
            _errorLabel = new JLabel();
            ResourceUtils.resLabel(_errorLabel, null, XdkExtensionsArb.getString(66));
            _errorLabel.setVisible(true);
            _contentPanel.add(_errorLabel,
                    new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0,
                            GridBagConstraints.CENTER,
                            GridBagConstraints.NONE, new Insets(1, 1, 0, 12), 1, 1));

            _treeTableModel = new XPathSearchTreeTableModel();
            _treeTable = new XPathSearchTreeTable(_treeTableModel);
            // Gives the tree table a reference to this panel. openIdeNode is the public hook that
            // passes a node on to the log page.
            _treeTable.setParentPanel(this);
            _treeTable.setVisible(true);

            _scrollPane = new JScrollPane(_treeTable);
            _scrollPane.setViewportView(_treeTable);
            // The viewport uses the table's background, so the empty space below the rows matches
            // the table.
            _scrollPane.getViewport().setBackground(_treeTable.getBackground());
            _scrollPane.setVisible(false);
            // gridwidth and gridheight 0 equal GridBagConstraints.REMAINDER. Both this cell and
            // the error label have weight 1.0 in each direction, and only one of the two is
            // visible at any time.
            _contentPanel.add(_scrollPane,
                    new GridBagConstraints(0, 0, 0, 0, 1.0, 1.0,
                            GridBagConstraints.NORTH,
                            GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        }
        return _contentPanel;
    }

    /**
     * Sets the log page.
     *
     * @param logPage log page
     */
    public void setLogPage(XPathSearchLogPage logPage) {
        _logPage = logPage;
    }

    /**
     * Opens file in IDE and shows corresponding node.
     *
     * @param node current node
     */
    public void openIdeNode(XPathSearchTreeModelNode node) {
        _logPage.openIdeNode(node);
    }

    /**
     * Refreshes the tree with new result.
     */
    public void updateResult() {
        XPathSearchPageModel pageModel = _logPage.getPageModel();

        String expression = pageModel.getSearchDefinition().getXpathExpression();
        // Refresh is enabled only for a non-null, non-empty expression. For example, an empty
        // field after a clear leaves refresh disabled.
        _refreshButton.setEnabled(expression != null && !expression.isEmpty());

        String currentError = pageModel.getCurrentError();
        // A non-empty error hides the tree, shows the error text and blanks the count. Otherwise
        // the count is formatted with message 63, the tree is shown, and its model receives the
        // matching nodes. updateUI then reinstalls the table's UI delegate before the repaint.
        if (currentError != null && !currentError.isEmpty()) {
            _errorLabel.setText(currentError);
            _scrollPane.setVisible(false);
            _errorLabel.setVisible(true);
            _noOfNodesText.setText("");
        } else {
            _noOfNodesText.setText(MessageFormat.format(XdkExtensionsArb.getString(63),
                    pageModel.getMatchingNodesCount()));
            _scrollPane.setVisible(true);
            _errorLabel.setVisible(false);
            _treeTableModel.setMatchingNodes(pageModel.getMatchingNodes());
            _treeTable.updateUI();
            repaint();
        }
    }

    /**
     * Enable various controls of the panel.
     *
     * @param enabled flag for enabling controls
     */
    public void enableControls(boolean enabled) {
        // Sets refresh directly, without the empty-expression check that updateResult applies.
        _refreshButton.setEnabled(enabled);
    }
}
