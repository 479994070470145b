/*
 * A combo box that lists the rows of one query (the list query) and writes the key of the chosen
 * row into a field of a second query that is being edited. It shows each row as a one-row table
 * with fixed-width columns. setJDBListQuery hooks the list query so the combo model is rebuilt
 * after each execution. setJDBQuery hooks the edited query's scroll, cancel and insert events to
 * keep the selection in step with its key, and adds an action listener that writes the selection
 * back and saves. The blankElement flag shifts the mapping between combo index and list query
 * position, and the captured colours are shared with the renderer.
 */
package lib.jdb.control.jdblookupfield;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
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
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.Timer;
import javax.swing.table.AbstractTableModel;

import lib.jdb.control.jdbtable.JDBTable;
import lib.jdb.jdbquery.JDBQuery;
import lib.jdb.jdbquery.event.CancelEventAdapter;
import lib.jdb.jdbquery.event.CancelEventObject;
import lib.jdb.jdbquery.event.ExecQueryEventAdapter;
import lib.jdb.jdbquery.event.ExecQueryEventObject;
import lib.jdb.jdbquery.event.InsertEventAdapter;
import lib.jdb.jdbquery.event.InsertEventObject;
import lib.jdb.jdbquery.event.ScrollEventAdapter;
import lib.jdb.jdbquery.event.ScrollEventObject;
import lib.jdb.util.Strings;

public class JDBLookUpComboBoxField extends JComboBox implements Serializable {

    private String searchText = "";
    private Timer timer;
    private int counter = 0;
    /**
     * Set by hideColumnsJTable to the list query's visible field names; a name is removed each
     * time its column is hidden, so positions here stay aligned with the table's remaining
     * columns.
     */
    private Vector<String> fieldsShownInJDBTable = null;
    /**
     * bgColor and fgColor mirror the combo's own colours through property listeners added in
     * setJDBListQuery; RowCellRenderer paints with them.
     */
    private Color bgColor;
    private Color fgColor;
    //Eventos temporario 
    private Vector<Object> jDBLookUpComboBoxFieldTempListenersOnJDBQuery = null;
    private Vector<Object> jDBLookUpComboBoxFieldTempListenersOnJDBListQuery = null;
    /**
     * Keep the key, colour and action listeners from being added twice when a query setter runs
     * again with a different query.
     */
    private boolean addedEvents1 = false;
    private boolean addedEvents2 = false;
    //Variaveis de propriedades
    private JDBQuery jDBListQuery = null;
    private JDBQuery jDBQuery = null;
    /**
     * Parsed with Integer.parseInt for every column's minimum and maximum width, so it must hold
     * an integer; "100" fixes each column at 100 pixels.
     */
    private String columnsSize = "100";
    /**
     * The literal text "null" marks an unset name; hideColumnsJTable treats "null" and "" as no
     * hidden columns.
     */
    private String keyListField = "null";
    private String keyField = "null";
    private String invisibleFields = "null";
    /**
     * When true, an all-null row leads the model and combo index equals list query position; when
     * false, position equals index plus one.
     */
    private boolean blankElement = true;

    public JDBLookUpComboBoxField() {

    }

    //Método de acesso - jDBListQuery
    public JDBQuery getJDBListQuery() {
        return jDBListQuery;
    }

    //Método de acesso - jDBLookUpComboBoxFieldTempListenersOnJDBListQuery
    public void setJDBLookUpComboBoxFieldTempListenersOnJDBListQuery(Vector<Object> jDBLookUpComboBoxFieldTempListenersOnJDBListQuery) {
        this.jDBLookUpComboBoxFieldTempListenersOnJDBListQuery = jDBLookUpComboBoxFieldTempListenersOnJDBListQuery;
    }

    //Método de acesso + listener - jDBListQuery
    public void setJDBListQuery(JDBQuery jDBListQuery) {
        // Passing the query already held does nothing, which avoids a second registration of the
        // same listener.
        if (this.jDBListQuery != null && this.jDBListQuery.equals(jDBListQuery)) {
            return;
        }
        this.jDBListQuery = jDBListQuery;
        if (this.jDBListQuery != null) {
            // Every execution of the list query rebuilds the combo's model from its rows.
            this.jDBListQuery.addExecQueryEventListener(new ExecQueryEventAdapter() {
                @Override
                public void afterExecQuery(ExecQueryEventObject e) {
                    jDBLookUpComboBoxFieldTempListenersOnJDBListQuery.add(this);
                    jDBListQueryAfterExecQuery(e);
                }
            });
        }
        if (!addedEvents1) {
            addedEvents1 = true;

            // Key presses go to jDBLookUpComboBoxFieldKeyPressed, which casts the combo's parent
            // to JDBTable.
            super.addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent evt) {
                    jDBLookUpComboBoxFieldKeyPressed(evt);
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

    //Método de acesso - jDBQuery
    public JDBQuery getJDBQuery() {
        return jDBQuery;
    }

    //Método de acesso - jDBLookUpComboBoxFieldTempListenersOnJDBQuery
    public void setJDBLookUpComboBoxFieldTempListenersOnJDBQuery(Vector<Object> jDBLookUpComboBoxFieldTempListenersOnJDBQuery) {
        this.jDBLookUpComboBoxFieldTempListenersOnJDBQuery = jDBLookUpComboBoxFieldTempListenersOnJDBQuery;
    }

    //Método de acesso + listener - jDBQuery
    public void setJDBQuery(JDBQuery jDBQuery) {
        if (this.jDBQuery != null && this.jDBQuery.equals(jDBQuery)) {
            return;
        }
        this.jDBQuery = jDBQuery;
        if (this.jDBQuery != null) {
            // When the edited query moves to another row, the combo selects the list row whose
            // keyListField matches that row's keyField.
            this.jDBQuery.addScrollEventListener(new ScrollEventAdapter() {
                @Override
                public void afterScroll(ScrollEventObject e) {
                    jDBLookUpComboBoxFieldTempListenersOnJDBQuery.add(this);
                    changeJDBLookUpComboBoxFieldSelection();
                }
            }
            );

            this.jDBQuery.addCancelEventListener(new CancelEventAdapter() {
                @Override
                public void afterCancel(CancelEventObject e) {
                    jDBLookUpComboBoxFieldTempListenersOnJDBQuery.add(this);
                    jDBQueryAfterCancel(e);
                }
            }
            );

            // Before a new row is inserted, the selection and the key field are cleared.
            this.jDBQuery.addInsertEventListener(new InsertEventAdapter() {
                @Override
                public void beforeInsert(InsertEventObject e) {
                    jDBLookUpComboBoxFieldTempListenersOnJDBQuery.add(this);
                    jDBQueryBeforeInsert(e);
                }
            }
            );

            // The action listener is added at most once, and only when a non-null query is set.
            if (!addedEvents2) {
                addedEvents2 = true;

                super.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent evt) {
                        jDBLookUpComboBoxFieldActionPerformed(evt);
                    }
                }
                );

            }
        }
    }

    //Método de acesso - keyListField
    public String getKeyListField() {
        return keyListField;
    }

    //Método de acesso - keyListField
    public void setKeyListField(String keyListField) {
        this.keyListField = keyListField;
    }

    //Método de acesso - keyListValue
    public String getKeyListValue() {
        // Moves the list query to the row under the selection, then reads keyListField there; e.g.
        // with the blank row, index 3 gives position 3; without it, index 2 gives position 3.
        int linha = getSelectedIndex();
        if (blankElement) {
            jDBListQuery.absolutePosition(linha);
        } else {
            jDBListQuery.absolutePosition(linha + 1);
        }
        return jDBListQuery.getCurrentFieldValue(this, keyListField);
    }

    //Método de acesso - currentKeyValue
    public String getCurrentKeyValue() {
        // Reads keyField from the edited query's current row.
        return jDBQuery.getCurrentFieldValue(this, keyField);
    }

    //Método de acesso - keyField
    public String getKeyField() {
        return keyField;
    }

    //Método de acesso - keyField
    public void setKeyField(String keyField) {
        this.keyField = keyField;
    }

    //Método de acesso - columnsSize
    public String getColumnsSize() {
        return columnsSize;
    }

    //Método de acesso - columnsSize
    public void setColumnsSize(String columnsSize) {
        this.columnsSize = columnsSize;
    }

    //Método de acesso - invisibleFields
    public String getInvisibleFields() {
        return invisibleFields;
    }

    //Método de acesso - invisibleFields
    public void setInvisibleFields(String invisibleFields) {
        this.invisibleFields = invisibleFields;
    }

    //Método de acesso - blankElement
    public boolean isBlankElement() {
        return blankElement;
    }

    //Método de acesso - blankElement
    public void setBlankElement(boolean blankElement) {
        this.blankElement = blankElement;
    }
    
    //Método de visualização dos dados no JDBLookUpComboBoxField
    private void showJDBLookUpComboBoxFieldData() {
        // With no rows the model is empty; otherwise each model element is a whole row vector,
        // drawn by RowCellRenderer.
        if (jDBListQuery.getQueryQuantity() != 0) {
            if (blankElement) {
                setModel(new DefaultComboBoxModel(getRowsWithBlankLine()));
            } else {
                setModel(new DefaultComboBoxModel(jDBListQuery.getRowsVisible()));
            }
            setRenderer(new RowCellRenderer());
        } else {
            setModel(new DefaultComboBoxModel(new Vector(0, 0)));
        }
    }
    
    //Linhas visíveis com uma linha em branco no início
    private Vector<Vector<Object>> getRowsWithBlankLine(){
        // Builds a new vector so the query's own row vector is not changed, then puts a row of
        // nulls in front; e.g. 3 rows of 4 columns become 4 rows, the first being four nulls.
        // Sizing that row relies on rowsVisible having at least one row.
        Vector<Vector<Object>> rowsVisibleWithBlankLine = new Vector<>();
        Vector<Vector<Object>> rowsVisible = jDBListQuery.getRowsVisible();
        rowsVisibleWithBlankLine.clear();
        for (int i = 0; i < rowsVisible.size(); i++) {
            rowsVisibleWithBlankLine.add(rowsVisible.get(i));
        }
        Vector<Object> row = new Vector<>();
        row.clear();
        for (int i = 0; i < rowsVisible.elementAt(0).size(); i++) {
            row.add(null);
        }
        rowsVisibleWithBlankLine.insertElementAt(row, 0);
        return rowsVisibleWithBlankLine;
    }
    
    //Classe interna de modelamento do JTable como Renderer em um JComboBox
    private class RowCellRenderer extends JTable implements ListCellRenderer {

        public RowCellRenderer() {
            this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            this.setShowHorizontalLines(false);
            this.setIntercellSpacing(new Dimension(1, 0));
        }

        @Override
        public void paint(Graphics g) {
            // Colours are reapplied on each paint, so later changes to the combo's colours show in
            // the rows.
            setBackground(bgColor);
            setForeground(fgColor);
            super.paint(g);
        }

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            // For a null value the table keeps whatever model it last held.
            if (value != null) {
                // A fresh one-row model per call; JTable rebuilds its columns from a new model, so
                // hidden columns must be removed again each time.
                setModel(new RowTableModel((Vector) value));
                hideColumnsJTable(this);
                for (int i = 0; i < getColumnCount(); i++) {
                    getColumnModel().getColumn(i).setMinWidth(Integer.parseInt(columnsSize));
                    getColumnModel().getColumn(i).setMaxWidth(Integer.parseInt(columnsSize));
                }
                // The single row is highlighted only for the selected list entry.
                if (isSelected) {
                    getSelectionModel().setSelectionInterval(0, 0);
                }
            }

            return this;
        }
    };

    //Classe interna de modelamento do JTable como Model em um JComboBox
    private class RowTableModel extends AbstractTableModel {

        private Vector<Vector<String>> line;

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

    //Método de visualização e ocultação de colunas do JTable
    private void hideColumnsJTable(JTable jTable) {
        // For each hidden name, finds its position among the names still shown, matching the bare
        // or quoted form without regard to case, and removes both the column and the name. E.g.
        // fields ID, NAME, CODE with ID and CODE hidden: ID at 0 goes, leaving NAME, CODE; CODE is
        // now at 1, and column 1 goes.
        if (jDBListQuery.getQueryQuantity() != 0) {
            if (!invisibleFields.equals("null") & !invisibleFields.equals("")) {
                fieldsShownInJDBTable = jDBListQuery.getFieldsVisible();
                Vector<String> vectorInvisibleFields = Strings.turnStringOfWordsIntoVectorOfWords(invisibleFields, '\"');
                for (int i = 0; i < vectorInvisibleFields.size(); i++) {
                    String invisibleElement = vectorInvisibleFields.get(i);
                    int index = -1;
                    for (int j = 0; j < fieldsShownInJDBTable.size(); j++) {
                        String field = fieldsShownInJDBTable.get(j); //field é um campo sem as aspas
                        String fieldTAG = '\"' + fieldsShownInJDBTable.get(j) + '\"'; //fieldTAG é um campo com as aspas
                        if (field.equalsIgnoreCase(invisibleElement)) {
                            index = j;
                            break;
                        } else if (fieldTAG.equalsIgnoreCase(invisibleElement)) {
                            index = j;
                            break;
                        }
                    }
                    if (index != -1) {
                        // removeColumn drops the column from the view only; the table model still
                        // holds the value.
                        jTable.removeColumn(jTable.getColumnModel().getColumn(index));
                        fieldsShownInJDBTable.removeElementAt(index);
                    }
                }
            } else {
                fieldsShownInJDBTable = jDBListQuery.getFieldsVisible();
            }
        }
    }

    //Evento JDBLookUpComboBoxField
    private void jDBLookUpComboBoxFieldActionPerformed(ActionEvent evt) {
        // Acts only while inserting or editing: writes the selected row's key into keyField. It
        // saves, or fires the manual-save event, only while editing and not already saving, so a
        // row being inserted is not saved here.
        if (jDBQuery.isInserting() || jDBQuery.isEditing()) {
            jDBQuery.setNewCurrentFieldValue(this, keyField, getKeyListValue());
            if (jDBQuery.isEditing() && !jDBQuery.isSaving()) {
                if (jDBQuery.isSaveManually()) {
                    jDBQuery.fireOnSaveManuallyEvent(jDBQuery.isInserting(), jDBQuery.isEditing());
                } else {
                    jDBQuery.save();
                }
            }
        }
    }

    //Evento
    private void jDBListQueryAfterExecQuery(ExecQueryEventObject e) {
        showJDBLookUpComboBoxFieldData();
    }

    //Evento
    private void jDBLookUpComboBoxFieldKeyPressed(KeyEvent evt) {
        // Assumes the combo sits inside a JDBTable, as a cell editor.
        JDBTable jDBTable = ((JDBTable) super.getParent());
        int keyCode = evt.getKeyCode(); //obtendo o código da tecla para uso (evt.getKeyCode();)
        // Space is consumed so it does not reach the combo's own key handling.
        if (evt.getKeyCode() == KeyEvent.VK_SPACE) {
            evt.consume();
        }
        if (jDBQuery != null) {
            boolean escape = keyCode == KeyEvent.VK_ESCAPE;
            boolean left = keyCode == KeyEvent.VK_LEFT;
            boolean rigth = keyCode == KeyEvent.VK_RIGHT;
            boolean insert = keyCode == KeyEvent.VK_F2;
            boolean tab = keyCode == KeyEvent.VK_TAB;

            // Escape, Left, Right, F2 or Tab during an edit cancel both the table cell edit and
            // the query edit.
            if (escape | left | rigth | insert | tab) {
                if (jDBQuery.isEditing()) {
                    jDBTable.getCellEditor().cancelCellEditing();
                    jDBQuery.cancel();
                }
            }
        }
    }

    //Método de mudança da seleção do JComboBox
    private void changeJDBLookUpComboBoxFieldSelection() {
        // With the blank row, the found position is the combo index, and a miss selects the blank
        // row 0. Without it, the index is the position minus one, and a miss clears the selection
        // (-1). E.g. key at position 4 gives index 4 or 3.
        int linha = jDBListQuery.locate(keyListField, getCurrentKeyValue(), false);
        if (blankElement) {
            if (linha != -1) {
                super.setSelectedIndex(linha);
            } else {
                super.setSelectedIndex(0);
            }
        } else {
            if (linha != -1) {
                super.setSelectedIndex(linha - 1);
            } else {
                super.setSelectedIndex(-1);
            }
        }
    }

    //Evento
    private void jDBQueryAfterCancel(CancelEventObject e) {
        // Same mapping as changeJDBLookUpComboBoxFieldSelection, except that a key not found
        // leaves the selection as it was.
        int linha = jDBListQuery.locate(keyListField, getCurrentKeyValue(), false);
        if (blankElement) {
            if (linha != -1) {
                super.setSelectedIndex(linha);
            }
        } else {
            if (linha != -1) {
                super.setSelectedIndex(linha - 1);
            }
        }
    }

    //Evento
    private void jDBQueryBeforeInsert(InsertEventObject e) {
        // Only when a list query is set and has rows: selects the blank row, or nothing, and sets
        // keyField to null in the new row.
        if (jDBListQuery != null) {
            if (jDBListQuery.getQueryQuantity() > 0) {
                if (blankElement) {
                    super.setSelectedIndex(0);
                } else {
                    super.setSelectedIndex(-1);
                }
                jDBQuery.setNewCurrentFieldValue(keyField, null);
            }
        }
    }

}
