package lib.jdb.control.jdblistcombobox;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;

import lib.jdb.jdbquery.JDBQuery;
import lib.jdb.jdbquery.event.ExecQueryEventAdapter;
import lib.jdb.jdbquery.event.ExecQueryEventListener;
import lib.jdb.jdbquery.event.ExecQueryEventObject;
import lib.jdb.jdbquery.event.ScrollEventAdapter;
import lib.jdb.jdbquery.event.ScrollEventListener;
import lib.jdb.jdbquery.event.ScrollEventObject;
import lib.jdb.util.Strings;

/**
 * Combo box whose items are the visible rows of a JDBQuery, each drawn as a one-row table. The
 * selection and the query position follow each other. With the blank line on, combo index equals
 * query row (index 0 is the blank line). Without it, index equals row minus 1. A row of -1 means
 * the query has no position. The string "null" marks popUpWidth, keyListField and invisibleFields
 * as unset.
 */
public class JDBListComboBox extends JComboBox implements Serializable {

    private String searchText = "";
    private Timer timer;
    private int counter = 0;
    private Vector<String> fieldsShownInJDBTable = null;
    private Color bgColor;
    private Color fgColor;
    private int columnHeight = -1;
    private boolean addedEvents = false;
    private JDBQuery jDBListQuery = null;
    private ScrollEventListener scrollEventListener;
    private ExecQueryEventListener execQueryEventListener;
    private String columnsSize = "200";
    private String popUpWidth = "null";
    private String keyListField = "null";
    private String invisibleFields = "null";
    private boolean blankElement = true;

    /**
     * Creates a combo box with placeholder items and resizes its drop-down list when it is shown.
     */
    public JDBListComboBox() {
        super();
        // Placeholder items stay until showJDBListComboBoxData replaces the model.
        setModel(new DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        addPropertyChangeListenerToResizePopup();
    }

    public JDBQuery getJDBListQuery() {
        return jDBListQuery;
    }

    /**
     * This method sets a JDBQuery asociated with JDBListComboBox.
     * If <b>null</b> is set then the JDBListComboBox is waiting a valid JDBQuery.
     * @param jDBListQuery a valid JDBQuery with fields to visualize.
     */
    public void setJDBListQuery(JDBQuery jDBListQuery) {
        // Passing the query already held returns early, so its listeners are not registered twice.
        if (this.jDBListQuery != null) {
            if (this.jDBListQuery.equals(jDBListQuery)) {
                return;
            }
        }
        if (this.jDBListQuery != null) {
            this.jDBListQuery.removeScrollEventListener(scrollEventListener);
            this.jDBListQuery.removeExecQueryEventListener(execQueryEventListener);
        }
        this.jDBListQuery = jDBListQuery;
        if (this.jDBListQuery != null) {
            this.jDBListQuery.addScrollEventListener(scrollEventListener = new ScrollEventAdapter() {
                @Override
                public void afterScroll(ScrollEventObject e) {
                    jDBListQueryAfterScroll(e);
                }
            });
            this.jDBListQuery.addExecQueryEventListener(execQueryEventListener = new ExecQueryEventAdapter() {
                @Override
                public void afterExecQuery(ExecQueryEventObject e) {
                    jDBListQueryAfterExecQuery(e);
                }
            });
        }   
        // The combo's own listeners and the timer are created only once, on the first call. The
        // key listener is added here too, so the timer always exists when a key is handled.
        if (!addedEvents) {            
            addedEvents = true;
            super.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    jDBListComboBoxActionPerformed(e);
                }
            });
            super.addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent evt) {
                    jDBListComboBoxKeyPressed(evt);
                }
            });
            // Ticks every 10 ms and counter resets on each typed key. The search text is therefore
            // cleared after 61 ticks, about 610 ms after the last key.
            timer = new Timer(10, new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    actionPerformedTimer(e);
                }
            });
            addPropertyChangeListener("background", new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent evt) {
                    bgColor = getBackground();
                }
            });
            addPropertyChangeListener("foreground", new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent evt) {
                    fgColor = getForeground();
                }
            });
            // Colours set before this first call, or kept at their defaults, are taken here.
            bgColor = getBackground();
            fgColor = getForeground();
        }        
    }

    public String getKeyListField() {
        return keyListField;
    }

    public void setKeyListField(String keyListField) {
        this.keyListField = keyListField;
    }

    /**
     * This function obtain the ComboBox's key value.
     * @return the String keyListField value.
     */
    public String getKeyListValue() {
        // Needs a query to be set.
        return jDBListQuery.getCurrentFieldValue(this, keyListField);
    }

    public String getColumnsSize() {
        return columnsSize;
    }

    /**
     * This method sets the width of each column shown in the list.
     * @param columnsSize a size in <b>pixels</b> (Example: "200")
     */
    public void setColumnsSize(String columnsSize) {
        this.columnsSize = columnsSize;
    }

    /**
     * This method sets the width of each column shown in the list.
     * @param columnsSize a size in <b>pixels</b> (Example: "200")
     */
    public void setColumnsSize(Integer columnsSize) {
        this.columnsSize = columnsSize.toString();
    }

    public String getPopUpWidth() {
        return popUpWidth;
    }

    /**
     * This method modifies the width of the drop-down list.
     * @param popUpWidth a String that contains a width in pixels (Example: "250")
     */
    public void setPopUpWidth(String popUpWidth) {
        try {
            Integer.parseInt(popUpWidth);
            this.popUpWidth = popUpWidth;
        } catch (NumberFormatException e) {
            this.popUpWidth = "null";
            // The error text is read through the query's connection, so a query must be set before
            // an invalid width is given. On failure the width reverts to unset.
            String st1 = jDBListQuery.getJDBConnection().getXMLIdiomParser().getText("jdblistcombobox", "st1");
            String msg = "JDBListComboBox\n" + st1 + "\n" + e.getMessage();
            String st2 = jDBListQuery.getJDBConnection().getXMLIdiomParser().getText("jdblistcombobox", "st2");
            JOptionPane.showMessageDialog(null, msg,st2, JOptionPane.ERROR_MESSAGE);
            System.out.println(msg);
        }
    }

    /**
     * This method modifies the width of the drop-down list.
     * @param popUpWidth a Integer that contains a width in pixels (Example: <b>250</b>)
     */
    public void setPopUpWidth(Integer popUpWidth) {
        this.popUpWidth = popUpWidth.toString();
    }

    public String getInvisibleFields() {
        return invisibleFields;
    }

    /**
     * This method is given a string containing the names of the fields retrieved by the JDBQuery
     * that should not appear in the drop-down list.
     * @param invisibleFields a String containing the names of the hidden fields.
     */
    public void setInvisibleFields(String invisibleFields) {
        this.invisibleFields = invisibleFields;
    }

    public boolean isBlankElement() {
        return blankElement;
    }

    /**
     * This method indicates if the first element of the ComboBox is blank. Its default value is <b>true</b>.
     * @param blankElement  Boolean value. If <b>true</b> the ComboBox shows an enumerated list prefixed with the &quot;blank line&quot;.
     * If <b>false</b> the ComboBox shows an enumerated list without the initial &quot;blank line&quot;.
     */
    public void setBlankElement(boolean blankElement) {
        this.blankElement = blankElement;
    }

    /**
     * This function is used to redisplay the rows that appear in the ComboBox. If the JDBQuery property is defined
     * then the data displayed in the ComboBox takes the following considerations.
     * <ul>
     * <li>If the blankElement property is set to <b>true</b> then this method selects in the ComboBox the current
     * row of the JDBQuery taking into account the blank line of the ComboBox.</li>
     * <li>If the blankElement property is set to <b>false</b> then this method selects in the ComboBox the current
     * row of the JDBQuery without taking into account the blank line of the ComboBox.</li>
     * </ul>
     */
    public void refreshData() {        
        if (jDBListQuery != null) {
            showJDBListComboBoxData();
            int linha = jDBListQuery.getRow();
            if (isBlankElement()) {
                if (((linha != -1) & (linha <= getItemCount() - 1))) {
                    super.setSelectedIndex(linha);
                }
            } else {
                if (((linha != -1) & (linha <= getItemCount()))) {
                    super.setSelectedIndex(linha - 1);
                }
            }            
        }
    }

    /**
     * This function indicates if the ComboBox is in blank state.
     * @return If the selectedIndex property has 0 (with the blank element) or -1 value this method returns <b>true</b>,
     * otherwise it return <b>false</b>.
     */
    public boolean isSelectionEmpty() {
        if (isBlankElement()) {
            // With the blank line, selecting it counts as no selection.
            return (getSelectedIndex() == 0) | (getSelectedIndex() == -1);
        } else {
            return getSelectedIndex() == -1;
        }
    }

    public void clearSelection() {
        if (jDBListQuery != null) {
            // Nothing changes while the query has no rows.
            if (jDBListQuery.getQueryQuantity() > 0) {
                if (isBlankElement()) {
                    setSelectedIndex(0);
                } else {
                    setSelectedIndex(-1);
                }
            }
        }
    }

    /**
     * Loads the rows of the JDBQuery into the ComboBox.
     */
    private void showJDBListComboBoxData() {
        if (jDBListQuery.getQueryQuantity() != 0) {
            // The height is taken from the combo the first time rows are shown and then kept.
            // Later resizes do not change the row height.
            if (columnHeight == -1) {
                columnHeight = this.getHeight();
            }
            // Each look and feel gets its own margin, and any other keeps 6. Example: a 26 px
            // combo under Metal gives 18 px rows. A height not yet laid out gives a value of 0 or
            // less, which RowCellRenderer ignores.
            int colHeight = columnHeight - 6;
            if (UIManager.getLookAndFeel().getName().equalsIgnoreCase("Metal")) {
                colHeight = columnHeight - 8;
            } else if (UIManager.getLookAndFeel().getName().equalsIgnoreCase("Nimbus")) {
                colHeight = columnHeight - 6;
            } else if (UIManager.getLookAndFeel().getName().equalsIgnoreCase("Windows")) {
                colHeight = columnHeight - 4;
            } else if (UIManager.getLookAndFeel().getName().equalsIgnoreCase("Windows Classic")) {
                colHeight = columnHeight - 6;
            } else if (UIManager.getLookAndFeel().getName().equalsIgnoreCase("CDE/Motif")) {
                colHeight = columnHeight - 4;
            }
            if (isBlankElement()) {
                // The items are the row vectors themselves, which RowCellRenderer unpacks into
                // columns.
                setModel(new DefaultComboBoxModel(getRowsWithBlankLine()));
            } else {
                setModel(new DefaultComboBoxModel(jDBListQuery.getRowsVisible()));
            }
            setRenderer(new RowCellRenderer(colHeight));
        } else {
            setModel(new DefaultComboBoxModel());
        }
    }

    private Vector<Vector<Object>> getRowsWithBlankLine() {
        Vector<Vector<Object>> rowsVisibleWithBlankLine = new Vector<>();
        Vector<Vector<Object>> rowsVisible = jDBListQuery.getRowsVisible();
        rowsVisibleWithBlankLine.clear();
        for (int i = 0; i < rowsVisible.size(); i++) {
            rowsVisibleWithBlankLine.add(rowsVisible.get(i));
        }
        Vector<Object> row = new Vector<>();
        row.clear();
        // The blank line has one null cell per column of the first row, so it renders as an empty
        // row with the same columns. At least one visible row is needed.
        for (int i = 0; i < rowsVisible.elementAt(0).size(); i++) {
            row.add(null);
        }
        rowsVisibleWithBlankLine.insertElementAt(row, 0);
        return rowsVisibleWithBlankLine;
    }

    @SuppressWarnings("serial")
    private class RowCellRenderer extends JTable implements ListCellRenderer {

        public RowCellRenderer(int rowHeight) {
            setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
            setShowHorizontalLines(false);
            setIntercellSpacing(new Dimension(1, 0));
            if (rowHeight > 0) {
                setRowHeight(rowHeight);
            }
        }

        /*
         * Applies the ComboBox colours before painting the row.
         */
        @Override
        @SuppressWarnings("empty-statement")
        public void paint(Graphics g) {
            // bgColor and fgColor are kept up to date by the property listeners added in
            // setJDBListQuery.
            setBackground(bgColor);
            setForeground(fgColor);
            super.paint(g);
        }

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            // A null value, for example when nothing is selected, renders as an empty table.
            if ((jDBListQuery.getQueryQuantity() == 0) | (value == null)) {
                setModel(new DefaultTableModel());
            } else {
                setModel(new RowTableModel((Vector) value));
                hideColumnsJTable(this);
                for (int i = 0; i < getColumnCount(); i++) {
                    // columnsSize must hold an integer, and an empty value falls back to 200.
                    // Every shown column gets the same width.
                    if (columnsSize.equals("")) {
                        columnsSize = "200";
                    }
                    getColumnModel().getColumn(i).setMinWidth(Integer.parseInt(columnsSize));
                    getColumnModel().getColumn(i).setMaxWidth(Integer.parseInt(columnsSize));
                }
                if (isSelected) {
                    // The one row is selected so that the highlighted item is drawn as selected.
                    getSelectionModel().setSelectionInterval(0, 0);
                }
            }
            return this;
        }
    }

    @SuppressWarnings("serial")
    private class RowTableModel extends AbstractTableModel {

        private Vector<Vector<String>> line;

        @SuppressWarnings("empty-statement")
        private RowTableModel(Vector<Vector<String>> line) {
            this.line = line;
        }

        @Override       
        public int getRowCount() {
            return 1;
        }

        @Override        
        public int getColumnCount() {
            return line.size();
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            return line.elementAt(columnIndex);
        }
    }

    private void hideColumnsJTable(JTable jTable) {
        if (jDBListQuery.getQueryQuantity() != 0) {
            // Names are split using double quotes as delimiters. Each one matches a field
            // case-insensitively, either bare or wrapped in double quotes.
            if (!invisibleFields.equals("null") & !invisibleFields.equals("")) {
                fieldsShownInJDBTable = jDBListQuery.getFieldsVisible();
                Vector<String> vectorInvisibleFields = Strings.turnStringOfWordsIntoVectorOfWords(invisibleFields, '\"');
                for (int i = 0; i < vectorInvisibleFields.size(); i++) {
                    String elementoInvisivel = vectorInvisibleFields.get(i);
                    int indice = -1;
                    for (int j = 0; j < fieldsShownInJDBTable.size(); j++) {
                        String campo = fieldsShownInJDBTable.get(j);
                        String campoTAG = '\"' + fieldsShownInJDBTable.get(j) + '\"';
                        if (campo.equalsIgnoreCase(elementoInvisivel)) {
                            indice = j;
                            break;
                        } else {
                            if (campoTAG.equalsIgnoreCase(elementoInvisivel)) {
                                indice = j;
                                break;
                            }
                        }
                    }
                    if (indice != -1) {
                        // Only the view column is removed. The field is also dropped from
                        // fieldsShownInJDBTable, so its indices keep matching the remaining view
                        // columns on the next match.
                        jTable.removeColumn(jTable.getColumnModel().getColumn(indice));
                        fieldsShownInJDBTable.removeElementAt(indice);
                    }
                }
            } else {
                fieldsShownInJDBTable = jDBListQuery.getFieldsVisible();
            }
        }
    }

    /**
     * This function modify de JDBCombobox selected item when the position on the
     * JDBQuery has changed.
     * @param e ScrollEvent Object
     */
    private void jDBListQueryAfterScroll(ScrollEventObject e) {
        // The renderer type shows that query rows, not the placeholder items, are loaded.
        if ((jDBListQuery.getQueryQuantity() != 0) & (this.getRenderer() instanceof RowCellRenderer)) {
            if (super.getItemCount() > 0) {
                int linha = jDBListQuery.getRow();
                if (isBlankElement()) {                
                    super.setSelectedIndex(linha);
                } else {                
                    super.setSelectedIndex(linha == -1 ? -1 : linha - 1);
                }
            }
        }
    }

    /**
     * This function changes the position of the JDBQuery associated with
     * the JDBListComboBox
     * @param evt the evt parameter is used in order to know the selected item of the ComboBox.
     */
    private void jDBListComboBoxActionPerformed(ActionEvent evt) {
        // Moves the query to the row of the chosen item. Picking the blank line positions it at 0.
        // Nothing to do while no query is set.
        if (jDBListQuery == null) {
            return;
        }
        int linha = this.getSelectedIndex();
        if (isBlankElement()) {        
            jDBListQuery.absolutePosition(linha);
        } else {
            jDBListQuery.absolutePosition(linha + 1);
        }
    }

    /**
     * This function synchronizes the combobox with the current state of the JDBQuery associated.
     * @param e ExecQueryEventObject
     */
    private void jDBListQueryAfterExecQuery(ExecQueryEventObject e) {
        showJDBListComboBoxData();
        int linha = jDBListQuery.getRow();
        if (isBlankElement()) {
            if ((linha != -1) & (linha <= getItemCount() - 1)) {
                super.setSelectedIndex(linha);
            }
        } else {
            if ((linha != -1) & (linha <= getItemCount())) {
                super.setSelectedIndex(linha - 1);
            }
        }
        // Also checks that every named hidden field and the key field exist in the query; entries
        // and a key field spelled "null" are skipped.
        Vector<String> vectorInvisibleFields = Strings.turnStringOfWordsIntoVectorOfWords(invisibleFields, '\"');
        if (vectorInvisibleFields != null) {
            for (int i = 0; i < vectorInvisibleFields.size(); i++) {
                String element = vectorInvisibleFields.get(i);
                if (!element.equalsIgnoreCase("null")) {
                    jDBListQuery.checkFieldExist(this, element);
                }
            }
        }
        if (!keyListField.equalsIgnoreCase("null")) {
            jDBListQuery.checkFieldExist(this, keyListField);
        }
    }

    private void actionPerformedTimer(ActionEvent e) {
        counter++;
        if (counter > 60) {
            timer.stop();
            searchText = "";
            counter = 0;
        }
    }

    private void jDBListComboBoxKeyPressed(KeyEvent evt) {
        if (this.getItemCount() != 0) {
            // Modifier, action, Enter and Delete keys do not extend the search text.
            if (!evt.isActionKey() & evt.getKeyCode() != KeyEvent.VK_CONTROL & evt.getKeyCode() != KeyEvent.VK_ALT & evt.getKeyCode() != KeyEvent.VK_ENTER & evt.getKeyCode() != KeyEvent.VK_SHIFT & evt.getKeyCode() != KeyEvent.VK_DELETE) {
                // Dead accent keys are skipped, so an accent pressed on its own before its letter
                // is not added to the search.
                if ((evt.getKeyChar() != '´') & (evt.getKeyChar() != '`') & (evt.getKeyChar() != '^') & (evt.getKeyChar() != '~') & (evt.getKeyChar() != '¨')) {
                    searchText = searchText + evt.getKeyChar();
                    counter = 0;
                    if (timer.isRunning()) {
                        timer.restart();
                    } else {
                        timer.start();
                    }
                    // Type-ahead searches only the first column still shown after
                    // hideColumnsJTable. That method must have run, through rendering, before
                    // typing.
                    String field = fieldsShownInJDBTable.get(0);
                    int raw = jDBListQuery.locateStartsWith(field, searchText, true);
                    if (isBlankElement()) {
                        // The located row is mapped to a combo index with the same blank-line
                        // offset. Example: row 3 selects index 3 with the blank line, index 2
                        // without it.
                        if (((raw >= 1) & (raw <= getItemCount() - 1))) {
                            setSelectedIndex(raw);
                        }
                    } else {
                        if (((raw >= 1) & (raw <= getItemCount()))) {
                            setSelectedIndex(raw - 1);
                        }
                    }
                }
            }
        }
        // Consumed here, space only extends the search. It never reaches the combo's key bindings,
        // which run after key listeners.
        if (evt.getKeyCode() == KeyEvent.VK_SPACE) {
            evt.consume();
        }
    }

    /**
     * This method resizes the dropdown list.
     * It is possible to add a default or a special popUpWidth.
     */
    private void resizePopup() {
        // Accessible child 0 is taken to be the combo's BasicComboPopup.
        Object child = this.getAccessibleContext().getAccessibleChild(0);
        BasicComboPopup popup = (BasicComboPopup) child;
        JList list = popup.getList();
        Container c = SwingUtilities.getAncestorOfClass(JScrollPane.class, list);
        JScrollPane scrollPane = (JScrollPane) c;
        //Resizes scroll pane.
        Dimension size = scrollPane.getSize();
        // Without a numeric popUpWidth the current list width is kept.
        if (!popUpWidth.equals("") & !popUpWidth.equalsIgnoreCase("null")) {
            size.width = Integer.parseInt(popUpWidth);
        }
        scrollPane.setPreferredSize(size);
        scrollPane.setMaximumSize(size);

        // resizes popup
        Dimension popupSize = popup.getSize();
        popupSize.width = size.width;

        // if parent exists => resize parent
        Component parent = popup.getParent();
        if (parent != null) {
            parent.setSize(popupSize);
            parent.validate();
            parent.repaint();
        }
        // pack the popup window only when it is separate from the main window
        Window mainFrame = SwingUtilities.windowForComponent(this);
        Window popupWindow = SwingUtilities.windowForComponent(popup);
        // Packing is needed only when the popup lives in its own window.
        if (popupWindow != mainFrame) {
            popupWindow.pack();
        }
    }

    private void addPropertyChangeListenerToResizePopup() {
        Object child = this.getAccessibleContext().getAccessibleChild(0);
        BasicComboPopup popup = (BasicComboPopup) child;
        popup.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // Resizing happens each time the popup goes from hidden to shown.
                if (evt.getPropertyName().equalsIgnoreCase("visible") && (evt.getNewValue().toString().equalsIgnoreCase("true") & evt.getOldValue().toString().equalsIgnoreCase("false"))) {
                    resizePopup();
                }
            }
        });
    }
}
