package lib.jdb.control.jdbtable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.beans.PropertyChangeEvent;
import java.io.Serializable;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Objects;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import lib.jdb.control.jdblookupfield.JDBLookUpComboBoxField;
import lib.jdb.control.jdbtable.event.ShowJDBTableDataEventListener;
import lib.jdb.control.jdbtable.event.ShowJDBTableDataEventObject;
import lib.jdb.control.jdbtable.jdbconditionaltablecellrenderer.JDBConditionalTableCellRenderer;
import lib.jdb.control.jdbtable.util.SortIconHeaderRenderer;
import lib.jdb.jdbquery.JDBQuery;
import lib.jdb.jdbquery.JDBQuerySlave;
import lib.jdb.jdbquery.event.CancelEventAdapter;
import lib.jdb.jdbquery.event.CancelEventListener;
import lib.jdb.jdbquery.event.CancelEventObject;
import lib.jdb.jdbquery.event.DeleteEventAdapter;
import lib.jdb.jdbquery.event.DeleteEventListener;
import lib.jdb.jdbquery.event.DeleteEventObject;
import lib.jdb.jdbquery.event.EditEventAdapter;
import lib.jdb.jdbquery.event.EditEventListener;
import lib.jdb.jdbquery.event.EditEventObject;
import lib.jdb.jdbquery.event.ErrorEventListener;
import lib.jdb.jdbquery.event.ErrorEventObject;
import lib.jdb.jdbquery.event.ExecQueryEventAdapter;
import lib.jdb.jdbquery.event.ExecQueryEventListener;
import lib.jdb.jdbquery.event.ExecQueryEventObject;
import lib.jdb.jdbquery.event.InsertEventAdapter;
import lib.jdb.jdbquery.event.InsertEventListener;
import lib.jdb.jdbquery.event.InsertEventObject;
import lib.jdb.jdbquery.event.SaveEventAdapter;
import lib.jdb.jdbquery.event.SaveEventListener;
import lib.jdb.jdbquery.event.SaveEventObject;
import lib.jdb.jdbquery.event.ScrollEventAdapter;
import lib.jdb.jdbquery.event.ScrollEventListener;
import lib.jdb.jdbquery.event.ScrollEventObject;
import lib.jdb.util.Parameter;
import lib.jdb.util.ParameterException;
import lib.jdb.util.Strings;

/** 
 * Classe JDBTable.
 * Extensão de JTable que se conecta a um JDBQuery e exibe automaticamente os dados da consulta SQL contida nele.
 * Permite inserção, edição e cancelamento diretamente na grade, ordenação por clique no cabeçalho das colunas
 * e a configuração de título, largura, alinhamento, edição e posição de cada coluna.
 */
public class JDBTable extends JTable implements Serializable {
    /**
     * Reference to this table used by the inner caret listener.
     */
    private JDBTable jDBTable = this;
    private boolean columnMarginChanged = false;
    private boolean mousePressed = false;
    private boolean sortedByColumn = false;
    private boolean firstTimeListener = true;
    private boolean dataIsShownInJDBTable = false;
    private Color foregroundColor = null;
    private Color tableHeaderForegroundColor = null;
    private Color selectionForegroundColor = null;
    private Color selectionBackgroundColor = null;
    private int selectedLineBeforeSave = -1;
    private int selectedColumnBeforeSave = -1;
    private Vector<String> fieldsShownInJDBTable = null; //ele recebera os campos visiveis em JDBTable vindo de JDBQuery
    private Vector<String> fieldsTitle = null; //ira conter todos titulos
    private Vector<Vector<Object>> fieldsTitleConf = new Vector<>(); //ira conter todos titulos definicao
    private Vector<Integer> fieldsWidth = null; //ira conter todos larguras
    private Vector<Vector<Object>> fieldsWidthConf = new Vector<>(); //ira conter todos larguras definicao
    private Vector<Integer> fieldsHorizontalAlignment = null; //ira conter todos alinhamentos
    private Vector<Vector<Object>> fieldsHorizontalAlignmentConf = new Vector<>(); //ira conter todos alinhamentos definicao
    private Vector<Boolean> fieldsEditable = null; //ira conter todos editey
    private Vector<Vector<Object>> fieldsEditableConf = new Vector<>(); //ira conter todos titulos editey definicao
    private Vector<Integer> fieldsPosition = null; //ira conter todos posicao
    private Vector<Vector<Object>> fieldsPositionConf = new Vector<>(); //ira conter todos titulos posicao definicao
    private String previousSQL = null;
    //Atributos que irao armazenar os ouvintes temporarios que irao ser colocados na JDBQuery
    private Vector<Object> jDBLookUpComboBoxFieldTempListenersOnJDBQuery = new Vector<>(); //os ouvintes setados pelo JDBLookUpComboBoxField na sua JDBQuery
    private Vector<Object> jDBLookUpComboBoxFieldTempListenersOnJDBListQuery = new Vector<>(); //os ouvintes setados pelo JDBLookUpComboBoxField na sua JDBListQuery
    //
    //Icones de ordenacao utilizados no cabecalho da coluna
    private final String UpPictureFileName = "/lib/jdb/control/file/triangle_up.png";
    private final String DownPictureFileName = "/lib/jdb/control/file/triangle_down.png";
    private boolean sortUp = true;
    private Integer vColLastSorted = null;
    private Integer mColLastStored = null;
    //
    private boolean addedEvents = false;

    /*____| EVENTOS CUSTOMIZADOS |__________*/

    //Eventos personalizados para o JDBTable ShowJDBTableData
    private Vector<ShowJDBTableDataEventListener> showJDBTableDataEventListeners = new Vector<ShowJDBTableDataEventListener>();

    /**
     * JDBQuery que alimenta a JDBTable.
     */
    private JDBQuery jDBQuery = null;
    private InsertEventListener insertEventListener;
    private EditEventListener editEventListener;
    private SaveEventListener saveEventListener;
    private ExecQueryEventListener execQueryEventListener;
    private ErrorEventListener errorEventListener;
    private DeleteEventListener deleteEventListener;
    private ScrollEventListener scrollEventListener;
    private CancelEventListener cancelEventListener;
    
    //Atributo que define se a JTable deve ou nao funcionar como editavel 
    private boolean editable = true;
    
    //Atributo que vai encapsular as colunas que nao serao mostradas na tela.
    private String invisibleFields = "null";

    //Atributo que define o uso automatico de campos Boolean como checkBox's
    private boolean checkBoxIntoBooleanFields = false;

    //Style da JTable
    private JDBTableStyle jDBTableStyle = null;

    //JDBConditionalTableCellRenderer que contem todos JDBTableCellAttributes
    private JDBConditionalTableCellRenderer jDBConditionalTableCellRenderer = null;
    
    //Sort by columns clicking
    private boolean clickOnColumnsToSort = false;
    
    //Sort Parameter
    private String sortParameter = "order_clause";
    
    //Order by clause default
    private String defaultOrderClause = "null";

    /**
     * Construtor da classe
     */
    public JDBTable() {
    }

    /**
     * Construtor da classe
     */
    public JDBTable(int numRows, int numColumns) {
        super(numRows, numColumns);
    }

    /**
     * Retorna a JDBQuery que irá conter as informações da JDBTable.
     */
    public JDBQuery getJDBQuery() {
        return jDBQuery;
    }

    /**
     * Define qual será a JDBQuery utilizada para conter a informação da JDBTable.
     */
    public void setJDBQuery(JDBQuery jDBQuery) {
        // Setting the same query again returns before registering its listeners, so they are not
        // added twice.
        if (this.jDBQuery != null) {
            if (this.jDBQuery.equals(jDBQuery)) {
                return;
            }
        }
        if (this.jDBQuery != null) {
            this.jDBQuery.removeInsertEventListener(insertEventListener);
            this.jDBQuery.removeEditEventListener(editEventListener);
            this.jDBQuery.removeSaveEventListener(saveEventListener);
            this.jDBQuery.removeExecQueryEventListener(execQueryEventListener);
            this.jDBQuery.removeErrorEventListener(errorEventListener);
            this.jDBQuery.removeDeleteEventListener(deleteEventListener);
            this.jDBQuery.removeScrollEventListener(scrollEventListener);
            this.jDBQuery.removeCancelEventListener(cancelEventListener);
        }
        this.jDBQuery = jDBQuery;
        if (this.jDBQuery != null) {
            setRowSelectionAllowed(true);
            setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            // Listeners on the table, header and column model are added once for the life of the
            // table. The query listeners below are added every time a different query is set, and
            // removed from the query set before.
            if (addedEvents == false) {
                addedEvents = true;
                //Área de ajuste dos eventos ouvintes para a classe JDBTable 
                //Disparado toda vez que o editor de uma célula é alterado
                addPropertyChangeListener(new java.beans.PropertyChangeListener() {
                    public void propertyChange(java.beans.PropertyChangeEvent evt) {
                        // The editor property changes when editing starts and when it stops.
                        // editingJTableCell treats a null old value as the start of editing.
                        if (evt.getPropertyName().equals("tableCellEditor")) {
                            editingJTableCell(evt);
                        }
                    }
                });
                addMouseWheelListener(new MouseWeellHandle());
                addKeyListener(new java.awt.event.KeyAdapter() {
                    public void keyPressed(java.awt.event.KeyEvent evt) {
                        jDBTableKeyPressed(evt);
                    }
                });
                getTableHeader().addMouseListener(new MouseAdapter() {
                    public void mouseClicked(MouseEvent e) {
                        mouseClickedToSort(e);
                    }
                    // mousePressed marks a header drag by the user. This lets columnMoved ignore
                    // the moveColumn calls made by setFieldsPositionInJDBTable.
                    public void mousePressed(MouseEvent e) {
                        mousePressed = true;
                    }
                    public void mouseReleased(MouseEvent e) {
                        mousePressed = false;
                        // Widths are stored only on release, after a margin drag, for every
                        // column. They then survive the next model rebuild. getFieldVisibleName
                        // counts from 1, hence modelIndex + 1.
                        if (columnMarginChanged) {
                            columnMarginChanged = false;
                            JTableHeader jTableHeader = (JTableHeader) e.getSource();
                            TableColumnModel tableColumnModel = jTableHeader.getColumnModel();
                            Enumeration enumeration = tableColumnModel.getColumns();
                            while (enumeration.hasMoreElements()) {
                                TableColumn tableColumn = (TableColumn) enumeration.nextElement();
                                int width = tableColumn.getWidth();
                                int modelIndex = tableColumn.getModelIndex();
                                //
                                String fieldName = getJDBQuery().getFieldVisibleName(modelIndex + 1);
                                setFieldsWidth(fieldName, width);
                            }
                        }
                    }
                });
                //
                getColumnModel().addColumnModelListener(new TableColumnModelListener() {
                    public void columnSelectionChanged(ListSelectionEvent e) {
                    }
                    public void columnAdded(TableColumnModelEvent e) {
                        columnModelListenerToSort();
                    }
                    public void columnRemoved(TableColumnModelEvent e) {
                        columnModelListenerToSort();
                    }
                    public void columnMoved(TableColumnModelEvent e) {
                        columnModelListenerToSort();
                        if (mousePressed) {
                            // Moves whose from and to indexes are equal are ignored. Every other
                            // move queues the current 1-based position of every column, and the
                            // queue is applied on the next setFieldsPositionInJDBTable. Later
                            // entries for the same field win.
                            if (e.getFromIndex() != e.getToIndex()) {
                                int tableIndex = 0;
                                TableColumnModel tableColumnModel = (TableColumnModel) e.getSource();
                                Enumeration enumeration = tableColumnModel.getColumns();
                                while (enumeration.hasMoreElements()) {
                                    tableIndex += 1;
                                    TableColumn tableColumn = (TableColumn) enumeration.nextElement();
                                    int modelIndex = tableColumn.getModelIndex();
                                    //
                                    String fieldName = getJDBQuery().getFieldVisibleName(modelIndex + 1);
                                    Vector fieldTitle = new Vector();
                                    fieldTitle.add(fieldName);
                                    fieldTitle.add(tableIndex);
                                    fieldsPositionConf.add(fieldTitle);
                                }
                            }
                        }
                    }
                    public void columnMarginChanged(ChangeEvent e) {
                        columnMarginChanged = true;
                    }
                });
                //
            }
            this.jDBQuery.addInsertEventListener(insertEventListener = new InsertEventAdapter() {
                public void beforeInsert(InsertEventObject e) {
                    jDBQueryBeforeInsert(e);
                }
                public void afterInsert(InsertEventObject e) {
                    jDBQueryAfterInsert(e);
                }
            });
            this.jDBQuery.addEditEventListener(editEventListener = new EditEventAdapter() {
                public void beforeEdit(EditEventObject e) {
                    jDBQueryBeforeEdit(e);
                }
                public void afterEdit(EditEventObject e) {
                    jDBQueryAfterEdit(e);
                }
            });
            this.jDBQuery.addSaveEventListener(saveEventListener = new SaveEventAdapter() {
                public void beforeSave(SaveEventObject e) {
                    jDBQueryBeforeSave(e);
                }
                public void afterSave(SaveEventObject e) {
                    jDBQueryAfterSave(e);
                }
            });
            this.jDBQuery.addExecQueryEventListener(execQueryEventListener = new ExecQueryEventAdapter() {
                public void beforeExecQuery(ExecQueryEventObject e) {
                    jDBQueryBeforeExecQuery(e);
                }
                public void afterExecQuery(ExecQueryEventObject e) {
                    jDBQueryAfterExecQuery(e);
                }
            });
            this.jDBQuery.addErrorEventListener(errorEventListener = new ErrorEventListener() {
                public void onError(ErrorEventObject e) {
                    jDBQueryOnError(e);
                }
            });
            this.jDBQuery.addDeleteEventListener(deleteEventListener = new DeleteEventAdapter() {
                public void afterDelete(DeleteEventObject e) {
                    jDBQueryAfterDelete(e);
                }
            });
            this.jDBQuery.addScrollEventListener(scrollEventListener = new ScrollEventAdapter() {
                public void afterScroll(ScrollEventObject e) {
                    jDBQueryAfterScroll(e);
                }
            });
            this.jDBQuery.addCancelEventListener(cancelEventListener = new CancelEventAdapter() {
                public void beforeCancel(CancelEventObject e) {
                    jDBQueryBeforeCancel(e);
                }
                public void afterCancel(CancelEventObject e) {
                    jDBQueryAfterCancel(e);
                }
            });
        }
    }

    /**
     * Determina a forma de atuação da JDBTable.
     */
    public boolean isEditable() {
        return editable;
    }

    /**
     * Determina a forma de atuação da JDBTable, se a mesma será editável ou não.
     * No caso false ela funciona no modo só visualização.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public String getInvisibleFields() {
        return invisibleFields;
    }

    public void setInvisibleFields(String invisibleFields) {
        this.invisibleFields = invisibleFields;
    }

    /**
     * Controla a maneira de exibição dos BooleanFields na JDBTable.
     * Quando setado em true automaticamente irá transformar todos BooleanFields em CheckBox's.
     * Por default é false.
     */
    public boolean isCheckBoxIntoBooleanFields() {
        return checkBoxIntoBooleanFields;
    }

    /**
     * Controla a maneira de exibição dos BooleanFields na JDBTable.
     * Passe true e todos BooleanFields serão mostrados como CheckBox's.
     * Por default é false.
     */
    public void setCheckBoxIntoBooleanFields(boolean checkBoxIntoBooleanFields) {
        this.checkBoxIntoBooleanFields = checkBoxIntoBooleanFields;
    }

    /**
     * Redeclara o titulo de um campo no cabeçalho da tabela.
     */
    public boolean setFieldsTitle(String columnName, String columnTitle) {
        if (jDBQuery!=null) {
            Vector fieldTitle = new Vector();
            fieldTitle.add(columnName);
            fieldTitle.add(columnTitle);
            //
            fieldsTitleConf.add(fieldTitle);
            //Utilizado para fazer o checkFieldExist
            Integer index = jDBQuery.getFieldVisibleIndex(columnName);
            if (index!=null) {
                setFieldsTitleInJDBTable();
                return true;
            }
        }
        return false;
    }

    /**
     * Define a largura de uma coluna.
     */
    public boolean setFieldsWidth(String columnName, int columnWidth) {
        if (jDBQuery != null) {
            Vector fieldTitle = new Vector();
            fieldTitle.add(columnName);
            fieldTitle.add(columnWidth);
            //
            fieldsWidthConf.add(fieldTitle);
            //Utilizado para fazer o checkFieldExist
            Integer index = jDBQuery.getFieldVisibleIndex(columnName);
            if (index != null) {
                setFieldsWidthInJDBTable();
                return true;
            }
        }
        return false;
    }

    /**
     * Define o alinhamento horizontal (horizontal alignment) da coluna.
     * columnAligment define o alinhamento da coluna, podendo ser:
     * - SwingConstants.CENTER;
     * - SwingConstants.LEFT;
     * - SwingConstants.RIGHT;
     * - SwingConstants.LEADING;
     * - SwingConstants.TRAILING.
     */
    public boolean setFieldsHorizontalAlignment(String columnName, int columnHorizontalAlignment) {
        if (jDBQuery != null) {
            Vector fieldTitle = new Vector();
            fieldTitle.add(columnName);
            fieldTitle.add(columnHorizontalAlignment);
            //
            fieldsHorizontalAlignmentConf.add(fieldTitle);
            //Utilizado para fazer o checkFieldExist
            Integer index = jDBQuery.getFieldVisibleIndex(columnName);
            if (index != null) {
                setFieldsHorizontalAlignmentInJDBTable();
                return true;
            }
        }
        return false;
    }

    /**
     * Define o modo de edição da coluna.
     */
    public boolean setFieldsEditable(String columnName, boolean editable) {
        if (jDBQuery != null) {
            Vector fieldTitle = new Vector();
            fieldTitle.add(columnName);
            fieldTitle.add(editable);
            //
            fieldsEditableConf.add(fieldTitle);
            //Utilizado para fazer o checkFieldExist
            Integer index = jDBQuery.getFieldVisibleIndex(columnName);
            if (index != null) {
                confFieldsEditable();
                return true;
            }
        }
        return false;
    }

    /**
     * Define uma nova posição para uma coluna.
     */
    public boolean setFieldsPosition(String columnName, int newColumnPosition) {
        if (jDBQuery != null) {
            Vector fieldTitle = new Vector();
            fieldTitle.add(columnName);
            fieldTitle.add(newColumnPosition);
            //
            fieldsPositionConf.add(fieldTitle);
            //Utilizado para fazer o checkFieldExist
            Integer index = jDBQuery.getFieldVisibleIndex(columnName);
            if (index != null) {
                setFieldsPositionInJDBTable();
                return true;
            }
        }
        return false;
    }
    
    /**
     * Retorna um Vector com os campos contidos na JDBTable.
     */
    public Vector<String> getFieldsShownInJDBTable() {
        // A clone is returned so callers cannot change the table's list of shown fields.
        return (Vector) fieldsShownInJDBTable.clone();
    }
    
    /**
     * Converte o indice de um campo visivel da JDBQuery na posição da coluna correspondente na JDBTable.
     */
    public int turnIndexOfJDBQueryToJDBTable(int fieldVisibleIndex) {
        // Returns the field's index in fieldsShownInJDBTable, or -1 when hidden columns have
        // removed it. The arithmetic below reduces to "index". With visible fields a, b, c and b
        // hidden, index 2 (c) gives 1. An index outside the visible fields prints the message and
        // returns -1.
        String field;
        try {
            field = jDBQuery.getFieldsVisible().get(fieldVisibleIndex);
            //
            int index = -1;
            for (int i = 0; i < fieldsShownInJDBTable.size(); i++) {
                if (fieldsShownInJDBTable.get(i).equalsIgnoreCase(field)) {
                    index = i;
                    break;
                }
            }
            int x = fieldVisibleIndex - index;
            //
            return fieldVisibleIndex - x;
        } catch (IndexOutOfBoundsException e) {
            System.out.println(e.getMessage());
        }
        //
        return -1;
    }

    private void confFieldsTitle() {
        // Requests are drained first in, first out, so a later request for the same field
        // overwrites an earlier one. Indexes from getFieldVisibleIndex count from 1, hence the
        // minus one.
        while (!fieldsTitleConf.isEmpty()) {
            String name = (String) fieldsTitleConf.get(0).get(0);
            Integer index = jDBQuery.getFieldVisibleIndex(name); //count from 1
            if (index != null) {
                index = index - 1;
                String value = fieldsTitleConf.get(0).get(1).toString();
                fieldsTitle.setElementAt(value, index);
                fieldsTitleConf.remove(0); //apago essa posicao da fila de espera
            } else {
                fieldsTitleConf.remove(0); //apago essa posicao da fila de espera
                System.out.println("Column title not set.\nError in \"JDBTable.setFieldsTitle(String columnName, String columnTitle)\": \"" + name + "\" is not a valid field name to \"columnName\".");
            }
        }
    }

    private void confFieldsWidth() {
        while (!fieldsWidthConf.isEmpty()) {
            String name = (String) fieldsWidthConf.get(0).get(0);
            Integer index = jDBQuery.getFieldVisibleIndex(name); //count from 1
            if (index != null) {
                index = index - 1;
                int value = (Integer) fieldsWidthConf.get(0).get(1);
                fieldsWidth.setElementAt(value, index);
                fieldsWidthConf.remove(0); //apago essa posicao da fila de espera
            } else {
                fieldsWidthConf.remove(0); //apago essa posicao da fila de espera
                System.out.println("Column width not set.\nError in \"JDBTable.setFieldsWidth(String columnName, int columnWidth)\": \"" + name + "\" is not a valid field name to \"columnName\".");
            }
        }
    }

    private void confFieldsHorizontalAlignment() {
        while (!fieldsHorizontalAlignmentConf.isEmpty()) {
            String name = (String) fieldsHorizontalAlignmentConf.get(0).get(0);
            Integer index = jDBQuery.getFieldVisibleIndex(name); //count from 1
            // Here an unknown field is detected by the NullPointerException from unboxing a null
            // index, instead of by a null test.
            try {
                index = index - 1;
                int value = (Integer) fieldsHorizontalAlignmentConf.get(0).get(1);
                fieldsHorizontalAlignment.setElementAt(value, index);
                fieldsHorizontalAlignmentConf.remove(0); //apago essa posicao da fila de espera
            } catch (NullPointerException e) { //campo nao encontrado
                fieldsHorizontalAlignmentConf.remove(0); //apago essa posicao da fila de espera
                System.out.println("Column alignment not set.\nError in \"JDBTable.setFieldsHorizontalAlignment(String columnName, int columnHorizontalAlignment)\": \"" + name + "\" is not a valid field name to \"columnName\".");
            }
        }
    }

    private void confFieldsEditable() {
        while (!fieldsEditableConf.isEmpty()) {
            String name = (String) fieldsEditableConf.get(0).get(0);
            Integer index = jDBQuery.getFieldVisibleIndex(name); //count from 1
            if (index != null) {
                index = index - 1;
                boolean value = (Boolean) fieldsEditableConf.get(0).get(1);
                fieldsEditable.setElementAt(value, index);
                fieldsEditableConf.remove(0); //apago essa posicao da fila de espera
            } else {
                fieldsEditableConf.remove(0); //apago essa posicao da fila de espera
                System.out.println("Permission to edit column not set.\nError in \"JDBTable.setFieldsEditable(String columnName, boolean editable)\": \"" + name + "\" is not a valid field name to \"columnName\".");
            }
        }
    }

    private void confFieldsPosition() {
        while (!fieldsPositionConf.isEmpty()) {
            String name = (String) fieldsPositionConf.get(0).get(0);
            Integer index = jDBQuery.getFieldVisibleIndex(name); //count from 1
            if (index != null) {
                index = index - 1;
                int value = (Integer) fieldsPositionConf.get(0).get(1);
                fieldsPosition.setElementAt(value, index);
                fieldsPositionConf.remove(0); //apago essa posicao da fila de espera
            } else {
                fieldsPositionConf.remove(0); //apago essa posicao da fila de espera
                System.out.println("Column position not set.\nError in \"JDBTable.setFieldsPosition(String columnName, int newColumnPosition)\": \"" + name + "\" is not a valid field name to \"columnName\".");
            }
        }
    }

    private void editingJTableCell(PropertyChangeEvent evt) {
        // The non-short-circuit & evaluates every query state check. Checkbox columns never switch
        // the query into edit mode from here, and neither does an empty query or one already
        // inserting or editing. JTable installs the editor before it moves the selection, so the
        // check box test looks at the editor component being installed, not the selected column.
        if ((getEditorComponent() instanceof JCheckBox) == false &&
            ((jDBQuery.isInserting() == false) & (jDBQuery.isEditing() == false) &
            (evt.getOldValue() == null) &
            (jDBQuery.getQueryQuantity()!= 0))) {
            jDBQuery.edit();
        }
    }
    
    /*_________| INICIO DECLARACAO CLASSES |__________*/

    private class HandleListSelectionListener implements ListSelectionListener {
        public void valueChanged(ListSelectionEvent e) {
            change(e);
        }
    }

    /**
     * Table rows count from 0 and query rows from 1. While inserting, the query is repositioned
     * even onto the same row number, so leaving the insert row is handed to the query. A cleared
     * selection (-1) is ignored.
     */
    private void change(ListSelectionEvent e) {
        if (e.getSource() == getSelectionModel()) {
            int currentRow = getSelectedRow();
            if ((currentRow != -1) && ((getJDBQuery().getRow() != currentRow + 1) || jDBQuery.isInserting())) {
                getJDBQuery().absolutePosition(currentRow + 1);
            }
        }
    }

    private class MouseWeellHandle implements MouseWheelListener {
        public void mouseWheelMoved(MouseWheelEvent e) {
            // Each wheel event moves the selection one row at most, and the selection listener
            // then repositions the query. Nothing moves while inserting.
            int notches = e.getWheelRotation();
            if (notches < 0) {
                goUP();
            } else if (notches > 0) {
                goDown();
            }
        }
    }

    private void goUP() {
        if ((jDBQuery.getQueryQuantity() > 0 &
                dataIsShownInJDBTable & getRowCount() > 0) && (jDBQuery.isInserting() == false)) {
            int selectedRow = getSelectedRow();
            if (selectedRow > 0) {
                requestFocus();
                setRowSelectionInterval(selectedRow - 1, selectedRow - 1);
            }
        }
    }

    private void goDown() {
        if ((jDBQuery.getQueryQuantity() > 0 &
                dataIsShownInJDBTable & getRowCount() > 0) && (jDBQuery.isInserting() == false)) {
            // With no selection (-1), wheel down selects row 0. goUP does nothing in that case.
            int selectedRow = getSelectedRow();
            if (selectedRow < getRowCount() - 1) {
                requestFocus();
                setRowSelectionInterval(selectedRow + 1, selectedRow + 1);
            }
        }
    }

    private class JTextFieldCellEditor extends JTextField {
        public JTextFieldCellEditor() {
            setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
            addKeyListener(new java.awt.event.KeyAdapter() {
                public void keyPressed(java.awt.event.KeyEvent e) {
                    //ESC cancela a insercao ou edicao
                    if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                        if (jDBQuery.isInserting() || jDBQuery.isEditing()) {
                            jDBQuery.cancel();
                        }
                    }
                }
            });
            addCaretListener(new CellCaretListener());
        }
    }

    private class CellCaretListener implements CaretListener {
        /**
         * Every caret change sends the editor text to the query's current element, so the query
         * holds the typed value before the editor commits.
         */
        public void caretUpdate(CaretEvent e) {
            int vColIndex = jDBTable.getSelectedColumn();
            // The selected view column is converted to a model index, whose order matches
            // getFieldsVisible.
            int mColIndex = jDBTable.convertColumnIndexToModel(vColIndex);
            if (mColIndex != -1) {
                String val = ((JTextField) e.getSource()).getText();
                String colName = jDBQuery.getFieldsVisible().elementAt(mColIndex);
                //joga para o currentElement visivel de JDBQuery
                jDBQuery.setNewCurrentFieldValue(jDBTable, colName, val);
            }
        }
    }

    /**
     * Mostra os dados oriundos do componente jDBQuery.
     * Por padrão todas os campos conidas no SQL podem ser exibidos na JDBTable a menos que seja utilizado o método
     * setInvisibleFields(String) contendo os campos que não devem ser mostrados na JDBTable.
     * JDBQuery deve conter o componente resultSet diferente de null.
     */
    public void showJDBTableData() {
        if (jDBQuery.getResultSet() != null) {
            //Area do Evento BeforeShowJDBTableDataEvent
            fireBeforeShowJDBTableDataEvent();
            //
            if (editable == true) { //MODO EDITAVEL
                confFieldsEditable();
                // The model is rebuilt from the query on every call, so per-column settings,
                // editors and selection are applied again after setModel. setValueAt and
                // isCellEditable receive model column indexes, which follow getFieldsVisible
                // order.
                DefaultTableModel tabelaModelo = new DefaultTableModel(jDBQuery.getRowsVisible(), jDBQuery.getFieldsVisible()) {
                    public void setValueAt(Object val, int row, int col) {
                        if (jDBQuery.isInserting()) {
                            // Lookup columns sit after the real fields in the model, so a column
                            // at or past this count only changes the grid cell and is never
                            // written to the query.
                            if (col < jDBQuery.getFieldsVisibleQuantityWithOutLookUpFields()) {
                                String colName = jDBQuery.getFieldsVisible().elementAt(col);
                                //joga para o currentElement visivel de JDBQuery
                                jDBQuery.setNewCurrentFieldValue(this, colName, val.toString());
                                //atualiza a celula e notifica os ouvintes
                                Vector rowVector = dataVector.elementAt(row);
                                rowVector.setElementAt(val, col);
                                fireTableCellUpdated(row, col);
                            } else { //Trata-se de uma lookup list field
                                Vector rowVector = dataVector.elementAt(row);
                                rowVector.setElementAt(val, col);
                                fireTableCellUpdated(row, col);
                            }
                        } else {
                            // Outside an insert, the first cell change puts a non-empty query into
                            // edit mode. The cell is then saved at once, or handed to the
                            // manual-save listeners.
                            if (jDBQuery.getQueryQuantity() != 0) {
                                jDBQuery.edit();
                            }
                            if (col < jDBQuery.getFieldsVisibleQuantityWithOutLookUpFields()) {
                                String colName = jDBQuery.getFieldsVisible().elementAt(col);
                                //joga para o currentElement visivel de JDBQuery
                                jDBQuery.setNewCurrentFieldValue(this, colName, val.toString());
                                // While a save is running, the value still reaches the query but
                                // the cell is left unchanged, so a save does not re-enter from
                                // here.
                                if (jDBQuery.isSaving() == false) {
                                    if (jDBQuery.isSaveManually()) {
                                        //atualiza a celula e notifica os ouvintes
                                        Vector rowVector = dataVector.elementAt(row);
                                        rowVector.setElementAt(val, col);
                                        fireTableCellUpdated(row, col);
                                        //
                                        jDBQuery.fireOnSaveManuallyEvent(jDBQuery.isInserting(), jDBQuery.isEditing());
                                    } else {
                                        // With automatic saving, the grid cell changes only when
                                        // save() succeeds. A failed save leaves the old value
                                        // displayed.
                                        if (jDBQuery.save()) {
                                            //atualiza a celula e notifica os ouvintes
                                            Vector rowVector = dataVector.elementAt(row);
                                            rowVector.setElementAt(val, col);
                                            fireTableCellUpdated(row, col);
                                        }
                                    }
                                }
                            } else { //Trata-se de uma lookup list field
                                Vector rowVector = dataVector.elementAt(row);
                                rowVector.setElementAt(val, col);
                                fireTableCellUpdated(row, col);
                            }
                        }
                    }
                    public boolean isCellEditable(int row, int col) {
                        // A null vector or a null entry means the column was never configured, and
                        // it defaults to editable.
                        if (fieldsEditable == null) {
                            return true;
                        } else if (fieldsEditable.get(col) == null) {
                            return true;
                        } else if (fieldsEditable.get(col)) {
                            return true;
                        }
                        return false;
                    }
                };
                setModel(tabelaModelo);
                tabelaModelo = null;
                //configura para as colunas da tabela de modo duplo click
                for (int i = 0; i < jDBQuery.getFieldsVisibleQuantityWithOutLookUpFields(); i++) {
                    TableColumn col = getColumnModel().getColumn(i);
                    DefaultCellEditor dce = new DefaultCellEditor(new JTextFieldCellEditor());
                    dce.setClickCountToStart(2);
                    col.setCellEditor(dce);
                }
            } else { //MODO NÃO EDITAVEL
                //modo padrao
                DefaultTableModel tabelaModelo = new DefaultTableModel(jDBQuery.getRowsVisible(), jDBQuery.getFieldsVisible()) {
                    public boolean isCellEditable(int row, int column) {
                        return false;
                    }
                };
                setModel(tabelaModelo);
                tabelaModelo = null;
            }
            // Lookup editors are installed before hideColumnsOfJDBTable because they take the
            // column by its full visible-field position. Hiding first would shift those indexes.
            addJDBLookUpComboBoxToLookUpColumns(); //caso seja para existir LookUpFields
            // Query rows count from 1 and table rows from 0. The selection listener is added once
            // only, although the model is replaced on every call.
            if (jDBQuery.getQueryQuantity() != 0) {
                int linha = jDBQuery.getRow();
                if (linha != -1) {
                    setRowSelectionInterval(linha - 1, linha - 1);
                }
                if (firstTimeListener) {
                    getSelectionModel().addListSelectionListener(new HandleListSelectionListener());
                    firstTimeListener = false;
                }
            } else if (jDBQuery.getQueryQuantity() == 0) {
                if (!(jDBQuery instanceof JDBQuerySlave)) {
                    jDBQuery.insert();
                } else if (jDBQuery instanceof JDBQuerySlave) {
                    JDBQuery jDBQMaster = ((JDBQuerySlave) getJDBQuery()).getJDBQueryMaster();
                    if ((jDBQMaster.isInserting() == false) & (jDBQMaster.getQueryQuantity() != 0)) {
                        jDBQuery.insert();
                    }
                }
            }
            // Columns are hidden before titles, widths, alignment and positions are applied, so
            // convertColumnIndexToView returns -1 for hidden columns and those are skipped.
            hideColumnsOfJDBTable();
            setFieldsTitleInJDBTable();
            setFieldsWidthInJDBTable();
            setFieldsHorizontalAlignmentInJDBTable();
            setFieldsPositionInJDBTable();
            addJCheckBoxToBooleanColumns(); //caso seja para existir algum CheckBoxColumn
            dataIsShownInJDBTable = true;
            //Area do Evento AfterShowJDBTableDataEvent
            fireAfterShowJDBTableDataEvent();
        } else {
            // Without a result set the grid shows an empty model.
            setModel(new DefaultTableModel());
        }
    }
    
    /**
     * Atualiza os dados da tabela.
     */
    public void refreshData(){
        // jDBQueryAfterExecQuery does not read its event, so null is passed.
        jDBQueryAfterExecQuery(null);
    }
    
    
    /**
     * Define o estilo da JDBTable que é uma estrutura do tipo JDBTable.
     * Caso esse atributo não seja definido os atributos da Table não serão revistos, mantendo o padrão existente.
     */
    public JDBTableStyle getjDBTableStyle(){
        return jDBTableStyle;
    }
    
    /**
     * Define o estilo da JDBTable que é uma estrutura do tipo JDBTable.
     * Caso esse atributo não seja definido os atributos da Table não serão revistos, mantendo o padrão existente.
     */
    public void setjDBTableStyle(JDBTableStyle jDBTableStyle){
        this.jDBTableStyle = jDBTableStyle;
    }
    
    /**
     * Retorna a instancia do objeto JDBConditionalTableCellRenderer dentro de JDBTable.
     * Esse objeto contem atributo JDBTableCellAttributes que atua de forma condicional.
     */
    public JDBConditionalTableCellRenderer getjDBConditionalTableCellRenderer() {
        return jDBConditionalTableCellRenderer;
    }
    
    /**
     * Define o objeto JDBConditionalTableCellRenderer que será configurado dentro de JDBTable.
     * Esse objeto contem atributo JDBTableCellAttributes que atua de forma condicional.
     * ATENÇÃO, não utilizar o objeto setDefaultRenderer de JDBTable herdado de JTable.
     */
    public void setjDBConditionalTableCellRenderer(JDBConditionalTableCellRenderer jDBConditionalTableCellRenderer) {
        this.jDBConditionalTableCellRenderer = jDBConditionalTableCellRenderer;
        if (this.jDBConditionalTableCellRenderer!=null) {
            // Installed as the default Object renderer because the alignment and checkbox
            // renderers copy their colours from that renderer.
            setDefaultRenderer(Object.class, this.jDBConditionalTableCellRenderer.getDefaultTableCellRenderer());
        }
    }

    /**
     * Controla o ordenando da coluna automaticamente de um JDBTable.
     * Para isso ocorrer deve-se alterar o parâmetro sortParameter para um parâmetro estático a qual o SQL
     * automaticamente trate o atributo order_clause com: SELECT * FROM TABLE_EXAMPLE [[order_clause]]
     * A alteração é realizada com o método setSortParameter().
     */
    public boolean isClickOnColumnsToSort() {
        return clickOnColumnsToSort;
    }
    
    /**
     * Controla o ordenando da coluna automaticamente de um JDBTable.
     * Para isso ocorrer deve-se alterar o parâmetro sortParameter para um parâmetro estático a qual o SQL
     * automaticamente trate o atributo order_clause com: SELECT * FROM TABLE_EXAMPLE [[order_clause]]
     * A alteração é realizada com o método setSortParameter().
     */
    public void setClickOnColumnsToSort(boolean clickOnColumnsToSort) {
        this.clickOnColumnsToSort = clickOnColumnsToSort;
    }
    
    /**
     * Define o parâmetro que a ser usado para mascarar o atributo order_clause no ordenando de coluna automático de um JDBTable.
     * Para isso ocorrer deve-se alterar o parâmetro sortParameter para um parâmetro estático a qual o SQL
     * automaticamente trate o atributo order_clause com: SELECT * FROM TABLE_EXAMPLE [[order_clause]]
     * A alteração é realizada com o método setSortParameter().
     */
    public String getSortParameter() {
        return sortParameter;
    }
    
    /**
     * Define o parâmetro que a ser usado para mascarar o atributo order_clause no ordenando de coluna automático de um JDBTable.
     * Para isso ocorrer deve-se alterar o parâmetro sortParameter para um parâmetro estático a qual o SQL
     * automaticamente trate o atributo order_clause com: SELECT * FROM TABLE_EXAMPLE [[order_clause]]
     * A alteração é realizada com o método setSortParameter().
     */
    public void setSortParameter(String sortParameter) {
        this.sortParameter = sortParameter;
    }

    /**
     * Retorna o padrão do order_cluase do clique na coluna para ordenar no a configuração do parâmetro.
     */
    public String getDefaultOrderClause() {
        return defaultOrderClause;
    }
    
    /**
     * Define o padrão do order_cluase do clique na coluna para ordenar no a configuração do parâmetro.
     */
    public void setDefaultOrderClause(String defaultOrderClause) {
        this.defaultOrderClause = defaultOrderClause;
    }

    /**
     * Controla o pintado das células de acordo com o estilo do jDBTableStyle.
     */
    public void paint(Graphics g) {
        if (jDBTableStyle != null) {
            setFont(jDBTableStyle.getFont());
            setForeground(jDBTableStyle.getForeground());
            setBackground(jDBTableStyle.getBackground());
            setGridColor(jDBTableStyle.getGridColor());
            //Durante insercao ou edicao mantem as cores de alteracao da selecao
            if ((jDBQuery != null) && (jDBQuery.isEditing() == false) && (jDBQuery.isInserting() == false)) {
                setSelectionBackground(jDBTableStyle.getSelectionBackground());
                setSelectionForeground(jDBTableStyle.getSelectionForeground());
            }
        }
        super.paint(g);
    }

    /**
     * Configura o titulo presente no cabeçalho das colunas da JDBTable.<br>
     */
    private void setFieldsTitleInJDBTable() {
        confFieldsTitle();
        for (int i = 0; i < fieldsTitle.size(); i++) {
            if (fieldsTitle.get(i) != null) {
                int vIndex = convertColumnIndexToView(i);
                if (vIndex != -1) { //a coluna esta visivel
                    getColumnModel().getColumn(vIndex).setHeaderValue(fieldsTitle.get(i));
                    getTableHeader().repaint();
                }
            }
        }
    }

    /**
     * Configura a largura das colunas da JDBTable de acordo com as larguras definidas.<br>
     */
    private void setFieldsWidthInJDBTable() {
        confFieldsWidth();
        for (int i = 0; i < fieldsWidth.size(); i++) {
            if (fieldsWidth.get(i) != null) {
                int vIndex = convertColumnIndexToView(i);
                if (vIndex != -1) { //a coluna esta visivel
                    getTableHeader().getColumnModel().getColumn(vIndex).setPreferredWidth(fieldsWidth.get(i));
                    getTableHeader().repaint();
                }
            }
        }
    }

    /**
     * Configura o alinhamento horizontal das células das colunas da JDBTable.<br>
     * Sem alinhamento definido, colunas de tipo numérico são alinhadas à direita.<br>
     */
    private void setFieldsHorizontalAlignmentInJDBTable() {
        confFieldsHorizontalAlignment();
        // The vector may hold slots of an earlier query with more fields; only the visible fields
        // are gone over.
        for (int i = 0; i < jDBQuery.getFieldsVisible().size(); i++) {
            String fieldVisible = jDBQuery.getFieldsVisible().get(i);
            int vIndex = convertColumnIndexToView(i);
            if (vIndex != -1) {
                if (fieldsHorizontalAlignment.get(i) != null) {
                    //Caso tenha um CheckBox ele nãoo permite esse tipo de alinhamento
                    TableCellRenderer tcr = getColumnModel().getColumn(vIndex).getCellRenderer();
                    // CheckBoxRenderer extends JCheckBox, so checkbox columns keep their renderer
                    // and ignore alignment.
                    if (!(tcr instanceof JCheckBox)) {
                        JDBTableDefaultTableCellRenderer alignment = new JDBTableDefaultTableCellRenderer();
                        alignment.setHorizontalAlignment(fieldsHorizontalAlignment.get(i));
                        getColumnModel().getColumn(vIndex).setCellRenderer(alignment);
                        repaint();
                    }
                } else {
                    //tipos numericos sao alinhados a direita por padrao
                    int[] numericTypes = {java.sql.Types.INTEGER, java.sql.Types.TINYINT, java.sql.Types.SMALLINT,
                        java.sql.Types.BIGINT, java.sql.Types.REAL, java.sql.Types.NUMERIC, java.sql.Types.DECIMAL,
                        java.sql.Types.FLOAT, java.sql.Types.DOUBLE};
                    // The numeric types are all distinct, so at most one match sets the
                    // right-aligned renderer.
                    for (int j = 0; j < numericTypes.length; j++) {
                        Integer type = jDBQuery.getFieldType(fieldVisible);
                        if (type != null) {
                            if (type == numericTypes[j]) {
                                JDBTableDefaultTableCellRenderer alignment = new JDBTableDefaultTableCellRenderer();
                                alignment.setHorizontalAlignment(SwingConstants.RIGHT);
                                getColumnModel().getColumn(vIndex).setCellRenderer(alignment);
                                getTableHeader().repaint();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Renderer de célula que herda as cores e a fonte do renderer padrão da tabela.
     */
    private class JDBTableDefaultTableCellRenderer extends DefaultTableCellRenderer {
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            // The renderer asks the table's default Object renderer for colours and font, so a
            // conditional renderer set through setjDBConditionalTableCellRenderer also colours
            // aligned columns. Null values show as empty text.
            Component c = table.getDefaultRenderer(Object.class).getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            setValue((value == null) ? "" : value);
            setForeground(c.getForeground());
            setBackground(c.getBackground());
            setFont(c.getFont());
            //
            return this;
        }
    }

    /**
     * Configura a posição em que cada coluna será mostrada na JDBTable.<br>
     */
    private void setFieldsPositionInJDBTable() {
        confFieldsPosition();
        for (int i = 0; i < fieldsPosition.size(); i++) {
            if (fieldsPosition.get(i) != null) {
                int vIndex = convertColumnIndexToView(i);
                if (vIndex != -1) { //a coluna esta visivel
                    // Positions count from 1, so position 1 moves the column to view index 0.
                    // Columns are moved in model order, so a later move can shift a column placed
                    // earlier.
                    moveColumn(vIndex, fieldsPosition.get(i) - 1);
                }
            }
        }
    }

    private int indexOfIgnoreCase(Vector<String> vector, String element) {
        for (int i = 0; i < vector.size(); i++) {
            if (vector.get(i).equalsIgnoreCase(element)) {
                return i;
            }
        }
        return -1;
    }
    
    /**
     * Remove todos os ouvintes setado de um JDBQuery, para auxilar no JDBLookUpField da JDBTable
     */
    private void removeAllJDBLookUpComboBoxFieldTempListeners(JDBQuery jDBQ, Vector<Object> jDBLookUpComboBoxFieldTempListeners) {
        for (int i = 0; i < jDBLookUpComboBoxFieldTempListeners.size(); i++) {
            // The listener is matched against the types in this order, and only the first matching
            // type is used for removal. The vector is then emptied.
            if (jDBLookUpComboBoxFieldTempListeners.get(i) instanceof ScrollEventListener) {
                jDBQ.removeScrollEventListener((ScrollEventListener) jDBLookUpComboBoxFieldTempListeners.get(i));
            } else if (jDBLookUpComboBoxFieldTempListeners.get(i) instanceof ExecQueryEventListener) {
                jDBQ.removeExecQueryEventListener((ExecQueryEventListener) jDBLookUpComboBoxFieldTempListeners.get(i));
            } else if (jDBLookUpComboBoxFieldTempListeners.get(i) instanceof InsertEventListener) {
                jDBQ.removeInsertEventListener((InsertEventListener) jDBLookUpComboBoxFieldTempListeners.get(i));
            } else if (jDBLookUpComboBoxFieldTempListeners.get(i) instanceof EditEventListener) {
                jDBQ.removeEditEventListener((EditEventListener) jDBLookUpComboBoxFieldTempListeners.get(i));
            } else if (jDBLookUpComboBoxFieldTempListeners.get(i) instanceof SaveEventListener) {
                jDBQ.removeSaveEventListener((SaveEventListener) jDBLookUpComboBoxFieldTempListeners.get(i));
            } else if (jDBLookUpComboBoxFieldTempListeners.get(i) instanceof CancelEventListener) {
                jDBQ.removeCancelEventListener((CancelEventListener) jDBLookUpComboBoxFieldTempListeners.get(i));
            } else if (jDBLookUpComboBoxFieldTempListeners.get(i) instanceof DeleteEventListener) {
                jDBQ.removeDeleteEventListener((DeleteEventListener) jDBLookUpComboBoxFieldTempListeners.get(i));
            } else if (jDBLookUpComboBoxFieldTempListeners.get(i) instanceof ErrorEventListener) {
                jDBQ.removeErrorEventListener((ErrorEventListener) jDBLookUpComboBoxFieldTempListeners.get(i));
            }
        }
        jDBLookUpComboBoxFieldTempListeners.clear();
    }

    /**
     * Adiciona um JDBLookUpComboBoxField em cada coluna onde JDBQuery tem seu JDBLookUpField.
     */
    private void addJDBLookUpComboBoxToLookUpColumns() {
        // Only the previous build's listeners are removed, so the editors built below for earlier
        // lookup columns keep theirs.
        Vector<Object> previousTempListenersOnJDBListQuery = (Vector) jDBLookUpComboBoxFieldTempListenersOnJDBListQuery.clone();
        jDBLookUpComboBoxFieldTempListenersOnJDBListQuery.clear();
        removeAllJDBLookUpComboBoxFieldTempListeners(jDBQuery, jDBLookUpComboBoxFieldTempListenersOnJDBQuery);
        for (int i = 0; i < jDBQuery.getJDBLookUpFieldsQuantity(); i++) {
            // A position of -1 means the lookup field is not shown, and it gets no editor.
            int indexListField = jDBQuery.getJDBLookUpFields().elementAt(i).getFieldsVisiblePosition();
            if (indexListField != -1) {
                JDBQuery jDBListQuery = jDBQuery.getJDBLookUpFields().elementAt(i).getJDBListQuery();
                String keyField = jDBQuery.getJDBLookUpFields().elementAt(i).getKeyField();
                String keyListField = jDBQuery.getJDBLookUpFields().elementAt(i).getKeyListField();
                boolean blankElement = jDBQuery.getJDBLookUpFields().elementAt(i).isBlankElement();
                //
                //Remove os ouvintes temporarios colocados anteriormente na JDBListQuery
                removeAllJDBLookUpComboBoxFieldTempListeners(jDBListQuery, (Vector) previousTempListenersOnJDBListQuery.clone());
                //cria a JDBLookUpComboBoxField que exibe os dados da JDBListQuery e atualiza a JDBQuery na edicao da celula
                JDBLookUpComboBoxField jDBLookUpComboBoxField = new JDBLookUpComboBoxField();
                jDBLookUpComboBoxField.setJDBListQuery(jDBListQuery);
                jDBLookUpComboBoxField.setBlankElement(blankElement);
                //Guarda os ouvintes colocados na JDBListQuery para poderem ser removidos depois
                jDBLookUpComboBoxField.setJDBLookUpComboBoxFieldTempListenersOnJDBListQuery(jDBLookUpComboBoxFieldTempListenersOnJDBListQuery);
                // The list query is executed and positioned on the current key value so the combo
                // opens on the current record's item.
                jDBLookUpComboBoxField.getJDBListQuery().execQuery();
                jDBLookUpComboBoxField.getJDBListQuery().locate(keyListField, jDBQuery.getCurrentFieldValue(keyField), false);
                //
                jDBLookUpComboBoxField.setJDBQuery(jDBQuery);
                //Guarda os ouvintes colocados na JDBQuery para poderem ser removidos depois
                jDBLookUpComboBoxField.setJDBLookUpComboBoxFieldTempListenersOnJDBQuery(jDBLookUpComboBoxFieldTempListenersOnJDBQuery);
                //
                jDBLookUpComboBoxField.setKeyField(keyField);
                jDBLookUpComboBoxField.setKeyListField(keyListField);
                jDBLookUpComboBoxField.setInvisibleFields(jDBQuery.getJDBLookUpFields().elementAt(i).getInvisibleFields());
                jDBLookUpComboBoxField.setColumnsSize(Integer.toString(jDBQuery.getJDBLookUpFields().elementAt(i).getColumnsSize()));
                //
                TableColumn tableColumn = getColumnModel().getColumn(indexListField);
                //
                String listFieldName = jDBQuery.getJDBLookUpFields().elementAt(i).getListFieldName();
                // This is an index into the list query's visible fields. It is -1 when the name is
                // not found; then item.get throws and the catch below returns null.
                int listFieldColumnIndex = indexOfIgnoreCase(jDBListQuery.getFieldsVisible(), listFieldName);
                DefaultCellEditor defaultCellEditor = new DefaultCellEditor(jDBLookUpComboBoxField) {
                    public Object getCellEditorValue() {
                        try {
                            // While inserting, the display value comes straight from the selected
                            // item row. While editing, the list query is positioned on the current
                            // key and the list field is read from it. Any exception yields null.
                            if (jDBQuery.isInserting()) { //modo insercao
                                // The cast assumes the selected item is the row vector of the list
                                // query.
                                Vector<String> item = (Vector) ((JDBLookUpComboBoxField) editorComponent).getSelectedItem();
                                if (item!=null) {
                                    return item.get(listFieldColumnIndex);
                                }
                                return null;
                            } else { //modo update
                                //localiza na JDBListQuery a linha da chave selecionada e retorna o valor do listFieldName
                                JDBLookUpComboBoxField jDBLookUpComboBoxField = (JDBLookUpComboBoxField) editorComponent;
                                String currentKeyValue = jDBLookUpComboBoxField.getCurrentKeyValue();
                                String keyListField = jDBLookUpComboBoxField.getKeyListField();
                                JDBQuery jdbq = jDBLookUpComboBoxField.getJDBListQuery();
                                jdbq.locate(keyListField, currentKeyValue, false);
                                String listValue = jdbq.getCurrentFieldValue(listFieldName);
                                return listValue;
                            }
                        } catch (Exception e) {
                            return null;
                        }
                    }
                };
                //configura para as colunas da tabela de modo duplo click (para as celulas de edicao)
                defaultCellEditor.setClickCountToStart(2);
                tableColumn.setCellEditor(defaultCellEditor);
            }
        }
    }

    private void addJCheckBoxToBooleanColumns() {
        if (checkBoxIntoBooleanFields == true) {
            for (int i = 0; i < fieldsShownInJDBTable.size(); i++) {
                if (checkIfBooleanFieldBeforeAddCheckBox(i)) {
                    String FieldName = fieldsShownInJDBTable.get(i);
                    // getFieldVisibleIndex counts from 1. The loop index i points into
                    // fieldsShownInJDBTable, which excludes hidden fields.
                    int indexField = jDBQuery.getFieldVisibleIndex(FieldName);
                    // indexField-1 pq a int vem de getFieldVisibleIndex como count from 1;
                    int vIndex = convertColumnIndexToView(indexField - 1);
                    if (vIndex != -1) {
                        TableColumn tableColumn = getColumnModel().getColumn(vIndex);
                        tableColumn.setCellEditor(new DefaultCellEditor(new JCheckBox()));
                        tableColumn.setCellRenderer(new CheckBoxRenderer());
                        repaint();
                    }
                }
            }
        }
    }

    private class CheckBoxRenderer extends JCheckBox implements TableCellRenderer {
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            Component c = table.getDefaultRenderer(Object.class).getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            //
            Border noFocusBorder = new EmptyBorder(0, 0, 0, 0);
            setHorizontalAlignment(SwingConstants.CENTER);
            setVerticalAlignment(SwingConstants.CENTER);
            setOpaque(true);
            setForeground(c.getForeground());
            Color bg = c.getBackground();
            // The background is rebuilt as an opaque Color with the same red, green and blue as
            // the default renderer's colour.
            setBackground(new Color(bg.getRed(), bg.getGreen(), bg.getBlue()));
            setFont(c.getFont());
            setEnabled(table.isEnabled());
            setFocusPainted(false);
            setBorderPainted(isSelected & hasFocus);
            setBorder(isSelected & hasFocus ? UIManager.getBorder("List.focusCellHighlightBorder") : noFocusBorder);
            // The value's text goes through Boolean.parseBoolean, so "true" in any case is
            // checked. "1", "t" and null are shown unchecked.
            if (value != null) {
                String stringBoolean = value.toString();
                if (stringBoolean != null) {
                    setSelected(Boolean.parseBoolean(stringBoolean));
                }
            } else {
                setSelected(false);
            }
            return this;
        }
    }

    private boolean checkIfBooleanFieldBeforeAddCheckBox(int column) {
        try {
            int fieldsVisibleQuantity = jDBQuery.getFieldsVisible().size();
            int fieldsQuantity = jDBQuery.getFieldsQuantity();
            // Lookup fields are the visible fields beyond the query's real fields, and they sit at
            // the end of the shown list. With 5 visible fields, 4 real fields and 4 shown, only
            // indexes 0 to 2 are tested.
            int lookUpFieldsQuantity = fieldsVisibleQuantity - fieldsQuantity;
            //
            int fieldsShownInJDBTableWithOutLookUpFieldsQuantity =
                fieldsShownInJDBTable.size() - (lookUpFieldsQuantity);
            if ((column != -1) & (column < fieldsShownInJDBTableWithOutLookUpFieldsQuantity)) {
                int indexField = -1;
                Vector<String> fields = jDBQuery.getFields();
                for (int i = 0; i < fields.size(); i++) {
                    if (fields.get(i).equalsIgnoreCase(fieldsShownInJDBTable.get(column))) {
                        indexField = i;
                        break;
                    }
                }
                //
                if (indexField > -1) {
                    // Result set metadata columns count from 1, hence indexField + 1. Only BIT and
                    // BOOLEAN columns become checkboxes.
                    int dataType = jDBQuery.getResultSet().getMetaData().getColumnType(indexField + 1);
                    return (dataType == java.sql.Types.BIT) | (dataType == java.sql.Types.BOOLEAN);
                }
                //
                return false;
            }
            return false;
        } catch (SQLException e) {
            System.out.println(e.getMessage());
        }
        //
        return false;
    }

    private boolean checkIfBooleanField(int column) {
        //Aqui ve se na coluna existe um JCheckBox
        if (column != -1) {
            TableColumn tableColumn = getColumnModel().getColumn(column);
            // The cast expects every column editor to be a DefaultCellEditor, which is the only
            // kind this class installs. The column is a view index.
            DefaultCellEditor defaultCellEditor = (DefaultCellEditor) tableColumn.getCellEditor();
            if (defaultCellEditor != null) {
                Component component = defaultCellEditor.getComponent();
                if (component instanceof JCheckBox) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Esconde as colunas da Grid da JDBTable de acordo com o invisibleFields e os atributos fieldsShownInJDBTable e jDBQuery.
     * fieldsShownInJDBTable é derivado de jDBQuery.getFieldsVisible();
     */
    private void hideColumnsOfJDBTable() {
        // The strings "null" and "" both mean that no field is hidden.
        if ((invisibleFields.equals("null") == false) & (invisibleFields.equals("") == false)) {
            fieldsShownInJDBTable = jDBQuery.getFieldsVisible();
            Vector<String> vectorInvisibleFields = Strings.turnStringOfWordsIntoVectorOfWords(invisibleFields, '"');
            for (int i = 0; i < vectorInvisibleFields.size(); i++) {
                String invisibleElement = vectorInvisibleFields.get(i);
                int index = -1;
                for (int j = 0; j < fieldsShownInJDBTable.size(); j++) {
                    String field = fieldsShownInJDBTable.get(j);
                    // A name matches plainly or wrapped in double quotes, ignoring case.
                    String fieldTAG = '"' + fieldsShownInJDBTable.get(j) + '"';
                    if (field.equalsIgnoreCase(invisibleElement)) {
                        index = j;
                        break;
                    } else if (fieldTAG.equalsIgnoreCase(invisibleElement)) {
                        index = j;
                        break;
                    }
                }
                // The index into fieldsShownInJDBTable is also used as the view column index. This
                // holds because both shrink together and no column has been moved yet.
                if (index != -1) {
                    removeColumn(getColumnModel().getColumn(index));
                    fieldsShownInJDBTable.removeElementAt(index);
                }
            }
        } else {
            fieldsShownInJDBTable = jDBQuery.getFieldsVisible();
        }
    }

    private void enableJTable() {
        setEnabled(true);
        setRowSelectionAllowed(true);
        setForeground(foregroundColor);
        getTableHeader().setForeground(tableHeaderForegroundColor);
    }

    /**
     * The colours are saved before graying so enableJTable can restore them. In non-editable mode
     * this locks the grid while the query is inserting or editing.
     */
    private void disableJTable() {
        //Bloqueia a JTable para naum focar no modo alterado
        setEnabled(false);
        setRowSelectionAllowed(false);
        //seta forecolor como cinza
        foregroundColor = getForeground();
        tableHeaderForegroundColor = getTableHeader().getForeground();
        setForeground(new Color(204, 204, 204));
        getTableHeader().setForeground(new Color(204, 204, 204));
    }

    private void selectLastLine() {
        setRowSelectionInterval(getRowCount() - 1, getRowCount() - 1);
        Rectangle rect = getCellRect(getSelectedRow(), 0, true);
        scrollRectToVisible(rect);
    }

    private void jDBQueryBeforeEdit(EditEventObject e) {
        //
        //No modo editavel guarda a celula selecionada; no modo nao editavel bloqueia a JDBTable.
        if ((editable == true) && (jDBQuery.isEditing())) {
            // The cell is remembered because showJDBTableData after a save or cancel rebuilds the
            // model and loses the selection.
            selectedLineBeforeSave = getSelectedRow();
            selectedColumnBeforeSave = getSelectedColumn();
            changeSelectionColor();
        }
        if (editable == false) {
            disableJTable();
        }
    }

    private void jDBQueryBeforeSave(SaveEventObject e) {
        //
        //Se uma célula estiver em edição, a edição é finalizada antes de salvar.
        if (isEditable()) {
            // Stopping the editor commits the typed value before the save. Lookup columns are
            // skipped by execStopCellEditing.
            execStopCellEditing();
        }
    }

    // Finaliza a edição da célula selecionada, exceto em colunas de lookup
    private void execStopCellEditing() {
        if (this.checkIfLookupColumn(this.getSelectedColumn()) == false) {
            if (isEditing()) {
                this.getCellEditor().stopCellEditing();
            }
        }
    }

    // Checa se existe um DefaultCellEditor/JComboBox na celula
    private boolean checkIfLookupColumn(int vColIndex) {
        if (vColIndex != -1) {
            TableColumn tableColumn = getColumnModel().getColumn(vColIndex);
            DefaultCellEditor defaultCellEditor = (DefaultCellEditor) tableColumn.getCellEditor();
            if (defaultCellEditor != null) {
                Component component = defaultCellEditor.getComponent();
                if (component instanceof JComboBox) {
                    return true;
                }
            }
        }
        return false;
    }

    private void jDBQueryAfterSave(SaveEventObject e) {
        if (e.isInserting()) {
            showJDBTableData();
            Rectangle rect = getCellRect(getSelectedRow(), 0, true);
            scrollRectToVisible(rect);
        } else {
            showJDBTableData();
            // The saved cell is restored once and then reset to -1, so a later save without an
            // edit does not jump back.
            if ((selectedLineBeforeSave != -1) & (selectedColumnBeforeSave != -1)) {
                changeSelection(selectedLineBeforeSave, selectedColumnBeforeSave, false, false);
                selectedLineBeforeSave = -1;
                selectedColumnBeforeSave = -1;
            }
        }
        if (editable == true) {
            restoreSelectionColor();
        }
    }

    private void jDBQueryBeforeInsert(InsertEventObject e) {
        if (editable == true) {
            // A blank row is added when the query already has rows, or when both the query and the
            // table are empty. With 0 query rows and 1 table row, an insert row is already
            // showing, so no second row is added.
            if ((jDBQuery.getQueryQuantity() > 0) ||
                    ((jDBQuery.getQueryQuantity() == 0) & (getRowCount() == 0))) {
                addNewRow();
                selectLastLine();
                changeSelectionColor();
            }
        } else if (editable == false) {
            disableJTable();
        }
    }

    private void addNewRow() {
        DefaultTableModel defaultTableModel = (DefaultTableModel) getModel();
        int numColunas = getColumnCount(), numLinhas = getRowCount();
        // The array is sized to the view column count. DefaultTableModel pads a shorter row with
        // null up to the model's column count.
        String valores[] = new String[numColunas];
        for (int i = 0; i < numColunas; i++) {
            valores[i] = "";
        }
        defaultTableModel.addRow(valores); //adiciona uma linha vazia
        setModel(defaultTableModel);
        // numLinhas is the row count before the add, which is the index of the new row.
        setRowSelectionInterval(numLinhas, numLinhas);
    }

    private void removeLastRow() {
        DefaultTableModel defaultTableModel = (DefaultTableModel) getModel();
        int numLinhas = getRowCount();
        defaultTableModel.removeRow(numLinhas - 1);
        setModel(defaultTableModel);
    }

    /**
     * Saves the current selection colours and switches to the style's altering colours.
     * restoreSelectionColor puts the saved ones back.
     */
    private void changeSelectionColor() {
        if (jDBTableStyle != null) {
            selectionForegroundColor = getSelectionForeground();
            selectionBackgroundColor = getSelectionBackground();
            setSelectionForeground(jDBTableStyle.getSelectionForegroundAltering());
            setSelectionBackground(jDBTableStyle.getSelectionBackgroundAltering());
        }
    }

    private void restoreSelectionColor() {
        if (jDBTableStyle != null) {
            setSelectionForeground(selectionForegroundColor);
            setSelectionBackground(selectionBackgroundColor);
        }
    }

    private void jDBQueryAfterInsert(InsertEventObject e) {
        if (editable == false) {
            enableJTable();
        }
    }

    private void jDBQueryAfterEdit(EditEventObject e) {
        if (editable == false) {
            enableJTable();
        }
    }

    /**
     * Verifica se houve troca no sql da JDBQuery; atualmente sempre retorna false.
     */
    private boolean checkSQLChange() {
        // This always returns false, so per-column settings are kept across queries and the
        // vectors only grow to cover new fields.
        if ((previousSQL != null) && (!previousSQL.equalsIgnoreCase(jDBQuery.getSQL()))) {
            ;
        }
        return false;
    }

    private void jDBQueryBeforeExecQuery(ExecQueryEventObject e) {
        if (clickOnColumnsToSort) {
            // sortedByColumn is true only while a header click runs its own query, so that ORDER
            // BY survives. Every other execution resets the parameter to the default clause, or to
            // a single space when there is none, and drops the header icon.
            if (sortedByColumn==false) {
                if (defaultOrderClause!=null && !defaultOrderClause.equalsIgnoreCase("null") && !defaultOrderClause.equals("")) {
                    confSortParameter(defaultOrderClause); //o usuário definiu alguma ordenacao
                } else {
                    confSortParameter(" "); //limpa o default order clause colocando um espaço
                }
                clearSort();
            }
        } else {
            confSortParameter(" "); //limpa o parâmetro ORDER BY
        }
    }

    private void jDBQueryAfterExecQuery(ExecQueryEventObject e) {
        if (checkSQLChange()) {
            fieldsTitle = null;
            fieldsWidth = null;
            fieldsHorizontalAlignment = null;
            fieldsPosition = null;
            fieldsEditable = null;
        }
        previousSQL = jDBQuery.getSQL();
        // Each settings vector must hold one slot per visible field before showJDBTableData
        // indexes it.
        createFieldsTitleWithNULL();
        createFieldsWidthWithNULL();
        createFieldsHorizontalAlignmentWithNULL();
        createFieldsEditableWithNULL();
        createFieldsPositionWithNULL();
        //Exibe os dados na Table
        showJDBTableData();
        checkInvisibleFields();
    }

    private void checkInvisibleFields() {
        Vector<String> vector = Strings.turnStringOfWordsIntoVectorOfWords(invisibleFields, '"');
        if (vector != null) {
            for (int i = 0; i < vector.size(); i++) {
                String element = vector.get(i);
                // The default value "null" is skipped. Every other name is checked against the
                // query.
                if (element.equalsIgnoreCase("null") == false) {
                    jDBQuery.checkFieldExist(this, element);
                }
            }
        }
    }

    private void jDBQueryOnError(ErrorEventObject e) {
        // Only execQuery failures rebuild the grid. With no result set this leaves an empty model.
        if (e.getEventSource().equals("execQuery")) {
            createFieldsTitleWithNULL();
            createFieldsWidthWithNULL();
            createFieldsHorizontalAlignmentWithNULL();
            createFieldsEditableWithNULL();
            createFieldsPositionWithNULL();
            showJDBTableData();
            //Restaura a cor anterior da selecao.
            if (editable == true) {
                restoreSelectionColor();
            }
        }
    }

    /**
     * Cria o vetor completamente nulo enquanto nao for execultada a configuracao definitiva
     */
    private void createFieldsTitleWithNULL() {
        if (fieldsTitle == null) {
            fieldsTitle = new Vector();
            fieldsTitle.clear();
            for (int i = 0; i < jDBQuery.getFieldsVisible().size(); i++) {
                fieldsTitle.add(null);
            }
        } else {
            // Existing entries are kept and only missing slots are padded. With 3 entries and 5
            // visible fields, 2 nulls are appended. A null entry means the field has no setting.
            for (int i = fieldsTitle.size(); i < jDBQuery.getFieldsVisible().size(); i++) {
                fieldsTitle.add(null);
            }
        }
    }

    /**
     * Cria o vetor completamente nulo enquanto nao for execultada a configuracao definitiva
     */
    private void createFieldsWidthWithNULL() {
        if (fieldsWidth == null) {
            fieldsWidth = new Vector();
            fieldsWidth.clear();
            for (int i = 0; i < jDBQuery.getFieldsVisible().size(); i++) {
                fieldsWidth.add(null);
            }
        } else {
            for (int i = fieldsWidth.size(); i < jDBQuery.getFieldsVisible().size(); i++) {
                fieldsWidth.add(null);
            }
        }
    }

    /**
     * Cria o vetor completamente nulo enquanto nao for execultada a configuracao definitiva
     */
    private void createFieldsHorizontalAlignmentWithNULL() {
        if (fieldsHorizontalAlignment == null) {
            fieldsHorizontalAlignment = new Vector();
            fieldsHorizontalAlignment.clear();
            for (int i = 0; i < jDBQuery.getFieldsVisible().size(); i++) {
                fieldsHorizontalAlignment.add(null);
            }
        } else {
            for (int i = fieldsHorizontalAlignment.size(); i < jDBQuery.getFieldsVisible().size(); i++) {
                fieldsHorizontalAlignment.add(null);
            }
        }
    }

    /**
     * Cria o vetor completamente nulo enquanto nao for execultada a configuracao definitiva
     */
    private void createFieldsEditableWithNULL() {
        if (fieldsEditable == null) {
            fieldsEditable = new Vector();
            fieldsEditable.clear();
            for (int i = 0; i < jDBQuery.getFieldsVisible().size(); i++) {
                fieldsEditable.add(null);
            }
        } else {
            for (int i = fieldsEditable.size(); i < jDBQuery.getFieldsVisible().size(); i++) {
                fieldsEditable.add(null);
            }
        }
    }

    /**
     * Cria o vetor completamente nulo enquanto nao for execultada a configuracao definitiva
     */
    private void createFieldsPositionWithNULL() {
        if (fieldsPosition == null) {
            fieldsPosition = new Vector();
            fieldsPosition.clear();
            for (int i = 0; i < jDBQuery.getFieldsVisible().size(); i++) {
                fieldsPosition.add(null);
            }
        } else {
            for (int i = fieldsPosition.size(); i < jDBQuery.getFieldsVisible().size(); i++) {
                fieldsPosition.add(null);
            }
        }
    }

    private void jDBQueryAfterDelete(DeleteEventObject e) {
        showJDBTableData();
    }

    private void jDBQueryAfterScroll(ScrollEventObject e) {
        if ((jDBQuery.getQueryQuantity() > 0 & dataIsShownInJDBTable & getRowCount() > 0)) {
            // Query rows count from 1 and table rows from 0.
            setRowSelectionInterval(e.getNewRow() - 1, e.getNewRow() - 1);
            Rectangle rect = getCellRect(getSelectedRow(), 0, true);
            scrollRectToVisible(rect);
        }
    }

    private void jDBQueryBeforeCancel(CancelEventObject e) {
        int queryQuantity = jDBQuery.getQueryQuantity();
        int rowCount = getRowCount();
        // Removes the blank row only when the table holds exactly one row more than the query,
        // which is the pending insert row; with 10 query rows and 11 table rows, the row at index
        // 10 is dropped. A cancelled edit leaves the row count unchanged.
        if (((queryQuantity + 1 == rowCount) & (rowCount > 0) & e.isInserting() & (isEditable()))) {
            removeLastRow();
        }
    }

    private void jDBQueryAfterCancel(CancelEventObject e) {
        //
        //Executa o cancelamento do CellEditor
        execCancelCellEditing();
        //
        if (editable == false) {
            enableJTable();
        } else {
            // A cancelled edit rebuilds the grid to discard the typed values, then returns to the
            // cell saved in jDBQueryBeforeEdit.
            if (e.isEditing() == true) { //cancel volta para a linha que estava selecionada
                showJDBTableData();
                if ((selectedLineBeforeSave != -1) & (selectedColumnBeforeSave != -1)) {
                    changeSelection(selectedLineBeforeSave, selectedColumnBeforeSave, false, false);
                    selectedLineBeforeSave = -1;
                    selectedColumnBeforeSave = -1;
                }
            }
            restoreSelectionColor();
        }
    }

    private void execCancelCellEditing() {
        //Limpa qualquer editagem se existir qualquer
        TableCellEditor tce = this.getCellEditor();
        if (tce != null) {
            // Cancelling discards the editor value without writing it to the model.
            this.getCellEditor().cancelCellEditing();
        }
    }

    private void jDBTableKeyPressed(java.awt.event.KeyEvent evt) {
        if (isEditable()) {
            if ((evt.getKeyCode() == KeyEvent.VK_DOWN) & (jDBQuery.isInserting() == false)) { //desce
                int currentRow = getSelectedRow();
                int quantity = getRowCount();
                // Pressing Down on the last row starts an insert instead of moving off the grid.
                if (currentRow == quantity - 1) { //tah na ultima linha
                    jDBQuery.insert(); //ai insere direto
                }
            }
            // ESC ou seta para cima cancela a insercao ou edicao no modo editavel
            if ((evt.getKeyCode() == KeyEvent.VK_ESCAPE) || (evt.getKeyCode() == KeyEvent.VK_UP)) {
                if (jDBQuery.isInserting() || jDBQuery.isEditing()) {
                    jDBQuery.cancel();
                    //
                    evt.consume();
                }
            }
            // Enter is always consumed so JTable does not move to the next row. During an insert,
            // Enter saves only on the last row and when no save is already running.
            if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                if (jDBQuery.isInserting()) {
                    if (getCellEditor() != null) { //finaliza a edicao da celula atual
                        getCellEditor().stopCellEditing();
                    }
                    int currentRow = getSelectedRow();
                    int quantity = getRowCount();
                    if ((currentRow == quantity - 1) && (jDBQuery.isSaving() == false)) {
                        if (jDBQuery.isSaveManually()) { //fireOnsave
                            jDBQuery.fireOnSaveManuallyEvent(jDBQuery.isInserting(), jDBQuery.isEditing());
                        } else {
                            jDBQuery.save();
                        }
                    }
                } else if (getCellEditor() != null){  //finaliza a edicao da celula atual
                    getCellEditor().stopCellEditing();
                }
                //
                evt.consume();
            }
        }
    }
    
    private void confSortParameter(String paramValue) {
        Parameter paramJDBQuery = jDBQuery.getParameters();
        try {
            // The parameter is updated if it exists and added when setParameterValue throws
            // because it is missing.
            paramJDBQuery.setParameterValue(sortParameter, paramValue);
        } catch (ParameterException e) {
            paramJDBQuery.addParameter(sortParameter, paramValue);
        }
    }

    private void mouseClickedToSort(MouseEvent e) {
        if (clickOnColumnsToSort) {
            sortedByColumn = true;
            boolean oldSortUp = sortUp;
            Integer vColumn = getColumnModel().getColumnIndexAtX(e.getX());
            int mColumn = convertColumnIndexToModel(vColumn);
            if (checkIfLookupColumn(vColumn) == false) {
                String ASC_DESC = null;
                // Clicking the same view column again flips the direction, and a new column starts
                // ascending. Objects.equals covers the null kept before the first sort.
                if (Objects.equals(vColLastSorted, vColumn)) {
                    sortUp = !sortUp;
                    if (sortUp) {
                        ASC_DESC = "ASC";
                    } else {
                        ASC_DESC = "DESC";
                    }
                } else {
                    sortUp = true;
                    ASC_DESC = "ASC";
                }
                String field = getJDBQuery().getFieldsVisible().get(mColumn);
                // A field name containing a space is wrapped in the query's delimiter character,
                // so a name such as order date stays a single identifier.
                int index = field.indexOf(" ");
                if (index != -1) {
                    field = jDBQuery.getDelimiterChar() + field + jDBQuery.getDelimiterChar();
                }
                //
                confSortParameter(" ORDER BY " + field + " " + ASC_DESC);
                //
                if (getJDBQuery().execQuery()) {
                    ImageIcon imageIcon;
                    if (sortUp) {
                        imageIcon = new ImageIcon(getClass().getResource(UpPictureFileName));
                    } else {
                        imageIcon = new ImageIcon(getClass().getResource(DownPictureFileName));
                    }
                    JTableHeader jTableHeader = getTableHeader();
                    jTableHeader.setDefaultRenderer(new SortIconHeaderRenderer(jTableHeader.getDefaultRenderer(), vColumn, imageIcon));
                    jTableHeader.repaint();
                    vColLastSorted = vColumn;
                    mColLastStored = convertColumnIndexToModel(vColumn);
                } else { //aqui retorna o ultimo valor do up ou down
                    sortUp = oldSortUp;
                }
            }
            sortedByColumn = false;

        }
    }

    private void columnModelListenerToSort() {
        if (clickOnColumnsToSort) {
            try {
                if (mColLastStored != null) {
                    // The sorted column is kept by model index, so after columns are added,
                    // removed or moved, the arrow is redrawn on that column's new view position.
                    Integer vColumn = convertColumnIndexToView(mColLastStored);
                    ImageIcon imageIcon;
                    if (sortUp) {
                        imageIcon = new ImageIcon(getClass().getResource(UpPictureFileName));
                    } else {
                        imageIcon = new ImageIcon(getClass().getResource(DownPictureFileName));
                    }
                    JTableHeader jTableHeader = getTableHeader();
                    jTableHeader.setDefaultRenderer(new SortIconHeaderRenderer(jTableHeader.getDefaultRenderer(), vColumn, imageIcon));
                    jTableHeader.repaint();
                    vColLastSorted = vColumn;
                    mColLastStored = convertColumnIndexToModel(vColumn);
                }
            } catch (Exception e) {
                System.err.println("Failure when rendering the column header: " + e.getMessage());
            }
        }
    }
    
    /**
     * Este método remove todas a ordração da coluna do cabealho da JDBTable.
     */
    private void clearSort() {
        if (clickOnColumnsToSort) {
            sortUp = true;
            vColLastSorted = null;
            mColLastStored = null;
            //
            JTableHeader jTableHeader = getTableHeader();
            // The header renderer is wrapped again without an icon.
            jTableHeader.setDefaultRenderer(new SortIconHeaderRenderer(jTableHeader.getDefaultRenderer()));
            jTableHeader.repaint();
        }
    }

    /**
     * Adiciona um evento ao acionar o método showJDBTableData.
     */
    public synchronized void addShowJDBTableDataEventListener(ShowJDBTableDataEventListener thatListener) {
        showJDBTableDataEventListeners.addElement(thatListener);
    }

    /**
     * Remove um evento do na ação do método showJDBTableData.
     */
    public synchronized void removeShowJDBTableDataEventListener(ShowJDBTableDataEventListener thatListener) {
        showJDBTableDataEventListeners.removeElement(thatListener);
    }

    /**
     * Executa todos os eventos que foram programados ao disparo do método BeforeShowJDBTableDat.
     */
    protected void fireBeforeShowJDBTableDataEvent() {
        ShowJDBTableDataEventObject thisEvent = new ShowJDBTableDataEventObject(this);
        Vector thisList;
        //Obtem uma cópia dos ouvintes desse objeto
        synchronized (this) {
            // Listeners are called on a copy taken under the lock, so a listener can add or remove
            // listeners during dispatch.
            thisList = (Vector) showJDBTableDataEventListeners.clone();
        }
        //percorre todos ouvintes sequencialmente e executa para cada um deles seu metodo beforeShowJDBTableData
        for (int i = 0; i < thisList.size(); i++) {
            ((ShowJDBTableDataEventListener) thisList.elementAt(i)).beforeShowJDBTableData(thisEvent);
        }
    }

    /**
     * Executa todos os eventos que foram programados ao disparo do método AfterShowJDBTableDat.
     */
    protected void fireAfterShowJDBTableDataEvent() {
        ShowJDBTableDataEventObject thisEvent = new ShowJDBTableDataEventObject(this);
        Vector thisList;
        //Obtem uma cópia dos ouvintes desse objeto
        synchronized (this) {
            thisList = (Vector) showJDBTableDataEventListeners.clone();
        }
        //percorre todos ouvintes sequencialmente e executa para cada um deles seu metodo afterShowJDBTableData
        for (int i = 0; i < thisList.size(); i++) {
            ((ShowJDBTableDataEventListener) thisList.elementAt(i)).afterShowJDBTableData(thisEvent);
        }
    }
//Fim classe JDBTable
}
