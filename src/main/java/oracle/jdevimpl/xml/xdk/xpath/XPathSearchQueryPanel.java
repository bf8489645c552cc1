/*
 * Builds the query strip of an XPath search page. The top toolbar holds a collapse toggle, copy,
 * expression field, history popup, pin and new-page controls, and the collapsible row beneath it
 * holds the XML file path and the XPath version. The XPathSearchLogPage given to setLogPage owns
 * the page model. updateModelFromUI writes the control values into the model's search definition
 * before a search is handed to the log page, and updateUIFromModel copies them back before a
 * stored query is replayed. setLogPage must run before any search, browse or history action,
 * because each of those paths dereferences _logPage.
 */
package oracle.jdevimpl.xml.xdk.xpath;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.util.List;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.ide.Context;
import oracle.ide.controls.ActionMenuToolButton;
import oracle.ide.controls.ToggleAction;
import oracle.ide.controls.Toolbar;
import oracle.ide.dialogs.DialogUtil;
import oracle.ide.dialogs.OnePageWizardDialogFactory;
import oracle.ide.help.HelpSystem;
import oracle.ide.net.URLChooser;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.ResourceUtils;
import oracle.javatools.controls.FileField;
import oracle.javatools.icons.OracleIcons;
import oracle.javatools.ui.search.SearchCategory;
import oracle.javatools.ui.search.SearchEvent;
import oracle.javatools.ui.search.SearchField;
import oracle.javatools.ui.search.SearchListener;
import oracle.jdevimpl.xml.xdk.XdkExtensionsArb;

/**
 * Panel to execute XPath query.
 */
public class XPathSearchQueryPanel
        extends JPanel {
    private Toolbar _toolbar;
    private JLabel _collapseExpandLabel;
    private JButton _copyCurrentXPathButton;
    private SearchField _xpathExpressionField;
    private HistoryButton _showHistoryButton;
    private HistoryAction _defaultAction;
    private JToggleButton _freezePageButton;
    private JButton _newPageButton;

    /**
     * Whether the path/version row is shown. It starts true in getToolbar and is flipped on each
     * click on the disclosure label.
     */
    private boolean _contentPanelVisible;
    private JPanel _contentPanel;
    private JLabel _xmlFilePathLabel;
    private FileField _xmlFilePath;
    private JButton _browseXMLFileButton;
    private URLChooser _fileChooser;
    private JLabel _xpathVersionLabel;
    private JComboBox _xpathVersionCombo;

    /**
     * Null until setLogPage is called. It supplies the page model (search definition, history,
     * context) and carries out queries.
     */
    private XPathSearchLogPage _logPage;

    /**
     * Default constructor
     */
    public XPathSearchQueryPanel() {
        // Both the toolbar and the content row are built here, so every control exists once
        // construction returns. An exception is only printed, which would leave a partly built
        // panel.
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
        // The controls are created on the first call only. jbInit makes that call, so later
        // callers receive the same toolbar.
        if (_toolbar == null) {
            _toolbar = new Toolbar();
            _toolbar.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 2));
            _toolbar.setLayout(new GridBagLayout());

            // The row starts expanded, matching the expanded icon given to the label on the next
            // line.
            _contentPanelVisible = true;
            _collapseExpandLabel =
                    new JLabel(OracleIcons.getIcon("blafplus/disclosure_expanded.png"));
            // Only clicks matter. Each click flips the flag, shows or hides _contentPanel, and
            // swaps the icon to match. _contentPanel is read only when the click happens, which is
            // after jbInit has built it.
            _collapseExpandLabel.addMouseListener(new MouseListener() {
                public void mouseClicked(MouseEvent e) {
                    _contentPanelVisible = !_contentPanelVisible;
                    _contentPanel.setVisible(_contentPanelVisible);
                    if (_contentPanelVisible)
                        _collapseExpandLabel.setIcon(OracleIcons.getIcon("blafplus/disclosure_expanded.png"));
                    else
                        _collapseExpandLabel.setIcon(OracleIcons.getIcon("blafplus/disclosure_collapsed.png"));
                    e.consume();
                }

                public void mousePressed(MouseEvent e) {
                }

                public void mouseReleased(MouseEvent e) {
                }

                public void mouseEntered(MouseEvent e) {
                }

                public void mouseExited(MouseEvent e) {
                }
            });

            _copyCurrentXPathButton = new JButton();
            _copyCurrentXPathButton.setIcon(OracleIcons.getIcon("copy.png"));
            _copyCurrentXPathButton.setToolTipText(XdkExtensionsArb.getString(54));
            _copyCurrentXPathButton.setFocusable(true);
            _copyCurrentXPathButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    copyXPathFromSource();
                }
            });

            // Offers two categories. The category labelled with string 78 is run in FILTER style
            // and the other in SEARCH style. The style chosen here decides the filter flag passed
            // to the log page in executeQuery(SearchEvent).
            _xpathExpressionField = new SearchField(SearchField.Style.FILTER);
            _xpathExpressionField.addCategory(new SearchCategory(XdkExtensionsArb.getString(78)));
            _xpathExpressionField.addCategory(new SearchCategory(XdkExtensionsArb.getString(79)));
            _xpathExpressionField.setAutoFind(true);
            // Empty expressions may be searched, so running with an empty field still reaches the
            // search listener below unless the event comes from clearing.
            _xpathExpressionField.setAllowEmptySearch(true);
            _xpathExpressionField.getPopDownAction().putValue(Action.SHORT_DESCRIPTION,
                    XdkExtensionsArb.getString(80));
            _xpathExpressionField.addPropertyChangeListener(new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent event) {
                    // Reacts only to changes of the selected category. Other property events and
                    // non-SearchCategory values are ignored.
                    if (event != null && event.getPropertyName() == "selectedCategory") {
                        Object newValue = event.getNewValue();
                        if (newValue instanceof SearchCategory) {
                            String currentExpression = _xpathExpressionField.getText();
                            // Selecting the string-78 category switches to FILTER style, and if
                            // the field is empty it replays the model's query through
                            // executeQuery, which first loads the model's expression into the
                            // field. Any other category switches to SEARCH style. In both cases
                            // the text read before the switch is written back afterwards. With an
                            // empty field, for example, the field ends empty again after the
                            // replay.
                            if (((SearchCategory) newValue).getLabel().equals(XdkExtensionsArb.getString(78))) {
                                _xpathExpressionField.setStyle(SearchField.Style.FILTER);
                                if (currentExpression.isEmpty())
                                    executeQuery();
                            } else
                                _xpathExpressionField.setStyle(SearchField.Style.SEARCH);
                            _xpathExpressionField.setText(currentExpression);
                            repaint();
                        }
                    }
                }
            });
            _xpathExpressionField.addSearchListener(new SearchListener() {
                public void searchPerformed(SearchEvent searchEvent) {
                    // Searches raised by clearing the field are skipped. Every other search goes
                    // through the private overload, which pushes control values into the model
                    // before the log page runs the query.
                    if (searchEvent != null && !searchEvent.isFromClear()) {
                        executeQuery(searchEvent);
                    }
                }

                public void searchCategoryChanged(SearchEvent searchEvent) {
                }
            });

            // The default popup entry has no search definition. Choosing it calls
            // selectFromHistory(null), which opens the history dialog.
            _defaultAction =
                    new HistoryAction(XdkExtensionsArb.getString(87));
            _showHistoryButton = new HistoryButton(_defaultAction);
            _showHistoryButton.setToolTipText(XdkExtensionsArb.getString(55));
            _showHistoryButton.setIcon(OracleIcons.getIcon("history.png"));
            _showHistoryButton.setFocusable(true);
            // The button stays disabled until updateHistory finds at least one entry.
            // updateActions(null) creates a popup that holds only the default entry.
            _showHistoryButton.setEnabled(false);
            _showHistoryButton.updateActions(null);

            // The toggle's selected state is passed straight to the log page by freezePage on
            // every click.
            _freezePageButton = new JToggleButton(OracleIcons.getIcon("pin.png"));
            _freezePageButton.setFocusable(true);
            _freezePageButton.setToolTipText(XdkExtensionsArb.getString(56));
            _freezePageButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    freezePage();
                }
            });

            _newPageButton = new JButton();
            _newPageButton.setIcon(OracleIcons.getIcon("new.png"));
            _newPageButton.setToolTipText(XdkExtensionsArb.getString(57));
            _newPageButton.setFocusable(true);
            _newPageButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    newXPathSearchPage();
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
        // All four toolbar buttons are drawn without borders. Each control sits in row 0. The
        // separator is added without constraints between the history button (column 3) and the pin
        // button (column 5).
        _copyCurrentXPathButton.setBorderPainted(false);
        _showHistoryButton.setBorderPainted(false);
        _newPageButton.setBorderPainted(false);
        _freezePageButton.setBorderPainted(false);

        _toolbar.add(_collapseExpandLabel,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));

        _toolbar.add(_copyCurrentXPathButton,
                new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(0, 8, 0, 0), 0, 0));

        // Only the expression field has a non-zero weightx and HORIZONTAL fill, so it takes all
        // spare toolbar width, with 10 extra pixels of internal width. The buttons keep their
        // preferred sizes.
        _toolbar.add(_xpathExpressionField,
                new GridBagConstraints(2, 0, 1, 1, 2.0, 0.0,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 0), 10, 0));

        _toolbar.add(_showHistoryButton,
                new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.NONE, new Insets(0, 6, 0, 0), 0, 0));

        _toolbar.addSeparator();

        _toolbar.add(_freezePageButton,
                new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.EAST,
                        GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        _toolbar.add(_newPageButton,
                new GridBagConstraints(6, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.EAST,
                        GridBagConstraints.NONE, new Insets(0, 0, 0, 4), 0, 0));
    }

    /**
     * Creates GUI elements in the content panel.
     *
     * @return content panel
     */
    private JPanel getContentPanel() {
        // Built once, on the first call from jbInit. The white background sets this row apart from
        // the toolbar above it.
        if (_contentPanel == null) {
            _contentPanel = new JPanel(new GridBagLayout());
            _contentPanel.setBackground(Color.WHITE);

            _xmlFilePathLabel = new JLabel();
            _xmlFilePath = new FileField();
            _xmlFilePath.setEditable(true);
            // The path field is editable and set to validate that the typed file exists. Its text
            // is turned into a URL only when updateModelFromUI runs.
            _xmlFilePath.setValidateExistingFile(true);
            ResourceUtils.resLabel(_xmlFilePathLabel, _xmlFilePath, XdkExtensionsArb.getString(60));

            _browseXMLFileButton = new JButton();
            _browseXMLFileButton.setIcon(OracleIcons.getIcon("lov.png"));
            _browseXMLFileButton.setToolTipText(XdkExtensionsArb.getString(58));
            _browseXMLFileButton.setContentAreaFilled(false);
            _browseXMLFileButton.setPreferredSize(new Dimension(25, 25));
            _browseXMLFileButton.setFocusable(true);
            // Opens a chooser seeded by getFileChooser. On approval, the chosen URL's platform
            // path replaces the field text. Any other result leaves the text unchanged. The model
            // itself is updated only at the next search.
            _browseXMLFileButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    URLChooser chooser = getFileChooser();
                    int ret = chooser.showOpenDialog(_contentPanel);
                    if (ret == JFileChooser.APPROVE_OPTION) {
                        URL xmlFileURL = chooser.getSelectedURL();
                        _xmlFilePath.setText(URLFileSystem.getPlatformPathName(xmlFileURL));
                    }
                }
            });

            _xpathVersionLabel = new JLabel();
            // Two fixed choices. updateUIFromModel selects one by equality with the model's
            // version value.
            _xpathVersionCombo = new JComboBox(new Object[]{XPathConstants.XPATH_VERSION_1_0,
                    XPathConstants.XPATH_VERSION_2_0});
            ResourceUtils.resLabel(_xpathVersionLabel, _xpathVersionCombo, XdkExtensionsArb.getString(59));

            layoutContentPanel();
        }
        return _contentPanel;
    }

    /**
     * Lays out controls in the content panel.
     */
    private void layoutContentPanel() {
        _browseXMLFileButton.setBorderPainted(false);
        _xpathVersionCombo.setEditable(false);

        _contentPanel.add(_xmlFilePathLabel,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(0, 4, 0, 6), 0, 0));

        // The path field is the only stretching cell in this row (weightx 2.0, HORIZONTAL). The
        // browse button and the version controls keep their preferred widths.
        _contentPanel.add(_xmlFilePath,
                new GridBagConstraints(1, 0, 1, 1, 2.0, 0.0,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 10, 0));

        _contentPanel.add(_browseXMLFileButton,
                new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        _contentPanel.add(_xpathVersionLabel,
                new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.EAST,
                        GridBagConstraints.NONE, new Insets(0, 10, 0, 6), 0, 0));

        _contentPanel.add(_xpathVersionCombo,
                new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.EAST,
                        GridBagConstraints.NONE, new Insets(0, 0, 0, 4), 0, 0));
    }

    /**
     * Updates GUI components from the current search definition.
     */
    public void updateUIFromModel() {
        // Needs _logPage. A null file URL leaves whatever path is already in the field, rather
        // than clearing it. Because the combo is not editable, a version that is not among its two
        // items leaves the current selection unchanged.
        XPathSearchDefinition searchDef = _logPage.getPageModel().getSearchDefinition();
        URL xmlUrl = searchDef.getXmlFileUrl();
        if (xmlUrl != null)
            _xmlFilePath.setText(URLFileSystem.getPlatformPathName(xmlUrl));
        _xpathExpressionField.setText(searchDef.getXpathExpression());
        _xpathVersionCombo.setSelectedItem(searchDef.getXpathVersion());
    }

    /**
     * Updates the current search definition from the current value of GUI components.
     */
    public void updateModelFromUI() {
        XPathSearchDefinition searchDef = _logPage.getPageModel().getSearchDefinition();
        // A null or empty path becomes a null URL, which clears the model's file. Any other text
        // is converted with URLFactory.newFileURL. The expression and version are copied as shown,
        // even when empty.
        String xmlFilePath = _xmlFilePath.getText();
        URL xmlUrl = null;
        if (xmlFilePath != null && !xmlFilePath.isEmpty())
            xmlUrl = URLFactory.newFileURL(xmlFilePath);
        searchDef.setXmlFileUrl(xmlUrl);
        searchDef.setXpathExpression(_xpathExpressionField.getText());
        searchDef.setXpathVersion((String) _xpathVersionCombo.getSelectedItem());
    }

    /**
     * Refresh history button with items from history.
     */
    public void updateHistory() {
        // The list must not be null, since size() is called on it. The button is enabled exactly
        // when there is at least one entry, and the popup is rebuilt from the same list.
        List<XPathSearchDefinition> history = _logPage.getPageModel().getHistory();
        if (history.size() > 0)
            _showHistoryButton.setEnabled(true);
        else
            _showHistoryButton.setEnabled(false);
        _showHistoryButton.updateActions(history);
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
     * Executes current XPath query.
     */
    public void executeQuery() {
        // Replays the query held in the model. The model values are loaded into the controls
        // first, then the field is asked to search its own text, in its current category, in the
        // forward direction.
        updateUIFromModel();
        _xpathExpressionField.doSearch(_xpathExpressionField.getSelectedCategory(), _xpathExpressionField.getText(), SearchEvent.Direction.FORWARD);
    }

    /**
     * Executes current XPath query.
     */
    private void executeQuery(SearchEvent searchEvent) {
        // Order matters: the model is updated from the controls before the log page runs the
        // query, so the query uses the file, expression and version now on screen. The second
        // argument is true only in FILTER style, which belongs to the string-78 category.
        updateModelFromUI();
        _logPage.executeQuery(searchEvent, _xpathExpressionField.getStyle().equals(SearchField.Style.FILTER));
    }

    /**
     * Getter for URL Chooser.
     *
     * @return file chooser
     */
    private URLChooser getFileChooser() {
        // The start location is taken from the path field text if there is any. Otherwise it comes
        // from the previous chooser's selected URL, and otherwise it is null. A new chooser
        // replaces _fileChooser on every call.
        String initPath = _xmlFilePath.getText();
        URL initURL = null;
        if (initPath != null && !initPath.isEmpty())
            initURL = URLFactory.newFileURL(initPath);
        else if (_fileChooser != null)
            initURL = _fileChooser.getSelectedURL();

        Context ctx = _logPage.getPageModel().getContext();
        _fileChooser = DialogUtil.newURLChooser(ctx, initURL);
        // Removing the URL filters makes every file selectable. The existence check on the path
        // field still applies once a path is entered.
        _fileChooser.clearChooseableURLFilters();
        return _fileChooser;
    }

    /**
     * Copies XPath from the source.
     */
    private void copyXPathFromSource() {
        // The expression field is emptied first, and then the log page is asked to supply the
        // XPath from the source.
        _xpathExpressionField.clear();
        _logPage.copyXPathFromSource();
    }

    /**
     * Freezes current page.
     */
    private void freezePage() {
        // Passes the toggle's state after the click, so true means the page is now pinned.
        _logPage.setFreezePage(_freezePageButton.isSelected());
    }

    /**
     * Adds a new XPath search page.
     */
    private void newXPathSearchPage() {
        _logPage.newXPathSearchPage();
    }

    /**
     * Set the query from history as current query.
     *
     * @param searchDef query from history, or null to show the history dialog
     */
    private void selectFromHistory(XPathSearchDefinition searchDef) {
        // A real entry is copied into the page model's current definition and then replayed
        // through executeQuery, which reloads the controls from the model. Null, which comes from
        // the default popup entry, opens the history dialog instead.
        if (searchDef != null) {
            searchDef.copyTo(_logPage.getPageModel().getSearchDefinition());
            executeQuery();
        } else
            showHistory();
    }

    /**
     * Shows the history dialog.
     */
    private void showHistory() {
        // The dialog edits a view of the history list and the max size. Only an OK result
        // (runDialog true) writes both back to the model and refreshes the history button. After
        // that, a query selected in the dialog is replayed through selectFromHistory. Cancelling
        // discards the dialog's changes.
        List<XPathSearchDefinition> history = _logPage.getPageModel().getHistory();
        XPathSearchHistoryDialog historyPanel =
                new XPathSearchHistoryDialog(history, _logPage.getPageModel().getMaxHistorySize());
        // Links the dialog panel to the help topic of that name for context help.
        HelpSystem.getHelpSystem().registerTopic(historyPanel, "f1_xmlxpathhistory_html");
        JEWTDialog dlg =
                OnePageWizardDialogFactory.createJEWTDialog(historyPanel, historyPanel.getFocusComponent(),
                        XdkExtensionsArb.getString(81));
        dlg.setResizable(true);
        dlg.pack();
        boolean result = dlg.runDialog();
        // The dialog is disposed before its results are read. The values are then taken from
        // historyPanel, not from the dialog.
        dlg.dispose();
        if (result) {
            _logPage.getPageModel().setHistory(historyPanel.getQueries());
            _logPage.getPageModel().setMaxHistorySize(historyPanel.getMaxHistory());
            updateHistory();
            XPathSearchDefinition queryDef = historyPanel.getSelectedQuery();
            if (queryDef != null) {
                selectFromHistory(queryDef);
            }
        }
    }

    /**
     * Enable various controls of the panel.
     *
     * @param enabled flag for enabling controls
     */
    public void enableControls(boolean enabled) {
        // Disabling turns the history button off outright. Enabling goes through updateHistory, so
        // the history button becomes enabled only if the model has entries. The expression, path,
        // pin and new-page controls are not changed here.
        _copyCurrentXPathButton.setEnabled(enabled);
        if (!enabled)
            _showHistoryButton.setEnabled(enabled);
        else
            updateHistory();

        _browseXMLFileButton.setEnabled(enabled);
        _xpathVersionCombo.setEnabled(enabled);
    }

    /**
     * Custom popup menu button.
     */
    private class HistoryButton
            extends ActionMenuToolButton {
        private HistoryButton(Action action) {
            super(action);
        }

        /**
         * Builds one menu item for each of the first entries, up to HISTORY_POPUP_MAX_COUNT. For
         * example, three entries with a larger cap give three items, then a separator, then the
         * default entry. With a null or empty list, a popup is created only if none exists yet. In
         * every branch the default action is added at the end.
         */
        private void updateActions(List<XPathSearchDefinition> history) {
            if (history != null && history.size() > 0) {
                int count = history.size() > XPathConstants.HISTORY_POPUP_MAX_COUNT ?
                        XPathConstants.HISTORY_POPUP_MAX_COUNT : history.size();
                HistoryAction[] actions = new HistoryAction[count];
                for (int i = 0; i < count; i++) {
                    actions[i] = new HistoryAction();
                    actions[i].setSearchDef(history.get(i));
                }
                setMenuActions(actions);
                _popup.addSeparator();
            } else if (_popup == null)
                createPopupMenu();

            _popup.add(getAction());
        }
    }

    /**
     * Custom action for history button.
     */
    private class HistoryAction
            extends ToggleAction {
        /**
         * Null for the default entry, so choosing that entry opens the history dialog instead of
         * running a query.
         */
        private XPathSearchDefinition _searchDef = null;

        /**
         * Starts unnamed. setSearchDef later gives it a label taken from the definition.
         */
        public HistoryAction() {
            super("", null);
        }

        public HistoryAction(String name) {
            super(name, null);
        }

        /**
         * Hands this entry's own copy, or null for the default entry, to selectFromHistory. The
         * result is either a replayed query or the history dialog.
         */
        public void actionPerformed(ActionEvent e) {
            selectFromHistory(_searchDef);
        }

        public void setSearchDef(XPathSearchDefinition searchDef) {
            // A null argument leaves the action with no definition and no name, so choosing it
            // would open the history dialog.
            if (searchDef != null) {
                // The menu item holds its own definition filled through copyTo, not the history
                // list entry itself. The label shows the expression's first 30 characters.
                _searchDef = new XPathSearchDefinition();
                searchDef.copyTo(_searchDef);
                setName(_searchDef.getDisplayName(XPathConstants.CHAR_TO_SHOW_FOR_EXPRN_LONG));
            }
        }
    }
}
