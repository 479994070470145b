/*
 * Shows the rows of one query (jDBListQuery) as the items of a combo box, each drawn as a one-row
 * table. It keeps the selected item tied to a key field of a second query (jDBQuery). When
 * jDBQuery moves to another row, starts or ends an insert, is cancelled or is run again, the combo
 * box locates that row's keyField value in keyListField of the list query and selects the match.
 * When the selection changes while the combo has focus and jDBQuery is still on the same row, it
 * puts jDBQuery into edit mode and writes the picked key into keyField. With blankElement set,
 * item 0 is an empty row, so a list position k is item k; without it, position k is item k-1.
 * setJDBListQuery must run before key presses are handled, because it creates the type-ahead
 * timer.
 */
package lib.jdb.control.jdblookupcombobox;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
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
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;

import lib.jdb.control.jdbcontrolstyle.JDBControlStyle;
import lib.jdb.jdbquery.JDBQuery;
import lib.jdb.jdbquery.event.CancelEventListener;
import lib.jdb.jdbquery.event.EditEventListener;
import lib.jdb.jdbquery.event.ExecQueryEventListener;
import lib.jdb.jdbquery.event.InsertEventListener;
import lib.jdb.jdbquery.event.SaveEventListener;

public class JDBLookUpComboBox extends JComboBox implements java.io.Serializable {

	/**
	 * Row of jDBQuery recorded after the selection was last synced to it; the item listener only
	 * starts an edit while jDBQuery is still on this row.
	 */
	private int currentJDBQueryRowNumber = 0;
	/**
	 * Prefix typed so far for the type-ahead search; actionPerformedTimer clears it after about
	 * 0.6 s without a key press.
	 */
	private String searchText = "";
	private Timer timer;
	/**
	 * Ticks of the 10 ms timer since the last key press; at 61 ticks the search text is reset.
	 */
	private int counter = 0;
	/**
	 * Visible list-query field names left after invisibleFields are removed, filled while
	 * rendering; entry 0 is the field the type-ahead search matches against.
	 */
	private Vector<String> fieldsShownInJDBTable = null;
	/**
	 * Combo box colours kept current by property listeners and applied to the renderer each time
	 * it paints.
	 */
	private Color bgColor;
	private Color fgColor;
	/**
	 * Combo height captured on the first data load and reused for every later row height; -1 means
	 * not yet captured.
	 */
	private int columnHeight = -1;
	/**
	 * Colours saved by changeColor before it switches to the editing colours; restoreColor falls
	 * back to them when the style has no enabled colour.
	 */
	private Color foregroundColor = null;
	private Color backgroundColor = null;
	/**
	 * Guards that make sure the key, timer and colour listeners, and the item listener, are each
	 * added once, however often the queries are replaced.
	 */
	private boolean addedEvents1 = false;
	private boolean addedEvents2 = false;
	private JDBQuery jDBListQuery = null;
	private ExecQueryEventListener listExecQueryEventListener;
	private JDBQuery jDBQuery = null;
	private PropertyChangeListener propertyChangeListener;
	private InsertEventListener insertEventListener;
	private EditEventListener editEventListener;
	private SaveEventListener saveEventListener;
	private CancelEventListener cancelEventListener;
	private ExecQueryEventListener execQueryEventListener;
	/**
	 * Width in pixels given to every column of an item row, held as a decimal string; an empty
	 * string is treated as 200 when rendering.
	 */
	private String columnsSize = "200";
	/**
	 * The string "null", like an empty string, means no fixed popup width, so the popup keeps its
	 * own width.
	 */
	private String popUpWidth = "null";
	/**
	 * Field of jDBListQuery whose value in the selected row is written to keyField of jDBQuery.
	 */
	private String keyListField = "null";
	private String keyField = "null"; // Chave estrageira.
	/**
	 * Names of list-query fields to hide, as one string split into words with double quotes
	 * grouping a name; "null" or empty hides nothing.
	 */
	private String invisibleFields = "null";
	private JDBControlStyle jDBControlStyle = null;
	/**
	 * When true, item 0 is an all-null row that stands for no selection, so list position k sits
	 * at item k rather than k-1.
	 */
	private boolean blankElement = true;

	/**
	 * Starts with sample items, which remain until showJDBLookUpComboBoxData replaces the model,
	 * and hooks the popup so it is resized whenever it opens.
	 */
	public JDBLookUpComboBox() {
		super();
		setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		addPropertyChangeListenerToResizePopup();
	}

	public JDBQuery getJDBListQuery() {
		return jDBListQuery;
	}

	/**
	 * Setting the same query again returns at once; otherwise the after-exec listener moves from
	 * the old query to the new one, so each run of the list query rebuilds the items.
	 */
	public void setJDBListQuery(JDBQuery jDBListQuery) {
		if (this.jDBListQuery != null) {
			if (this.jDBListQuery.equals(jDBListQuery)) {
				return;
			}
		}
		if (this.jDBListQuery != null) {
			this.jDBListQuery.removeExecQueryEventListener(listExecQueryEventListener);
		}

		this.jDBListQuery = jDBListQuery;

		if (this.jDBListQuery != null) {
			this.jDBListQuery.addExecQueryEventListener(listExecQueryEventListener = new lib.jdb.jdbquery.event.ExecQueryEventAdapter() {
				public void afterExecQuery(lib.jdb.jdbquery.event.ExecQueryEventObject e) {
					jDBListQueryAfterExecQuery(e);
				}
			});
		}

		// The key listener, search timer and colour trackers are set up on the first call only;
		// the key handler depends on the timer created here.
		if (!addedEvents1) {
			addedEvents1 = true;

			super.addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent evt) {
					jDBLookUpComboBoxKeyPressed(evt);
				}
			});

			// Fires every 10 ms while a search is in progress; each tick counts toward clearing
			// searchText.
			timer = new Timer(10, new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					actionPerformedTimer(e);
				}
			});

			addPropertyChangeListener("background", new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent evt) {
					bgColor = getBackground();
				}
			});

			addPropertyChangeListener("foreground", new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent evt) {
					fgColor = getForeground();
				}
			});
			// Colours set before this first call, or kept at their defaults, are taken here.
			bgColor = getBackground();
			fgColor = getForeground();
		}
	}

	public JDBQuery getJDBQuery() {
		return jDBQuery;
	}

	/**
	 * Follows the pattern of setJDBListQuery: an equal query returns early, and all six listeners
	 * leave the old query before they are attached to the new one.
	 */
	public void setJDBQuery(JDBQuery jDBQuery) {
		if (this.jDBQuery != null) {
			if (this.jDBQuery.equals(jDBQuery)) {
				return;
			}
		}
		if (this.jDBQuery != null) {
			this.jDBQuery.removePropertyChangeListener(propertyChangeListener);
			this.jDBQuery.removeInsertEventListener(insertEventListener);
			this.jDBQuery.removeEditEventListener(editEventListener);
			this.jDBQuery.removeSaveEventListener(saveEventListener);
			this.jDBQuery.removeCancelEventListener(cancelEventListener);
			this.jDBQuery.removeExecQueryEventListener(execQueryEventListener);
		}

		this.jDBQuery = jDBQuery;

		if (this.jDBQuery != null) {
			this.jDBQuery.addPropertyChangeListener(propertyChangeListener = new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent evt) {
					jDBQueryPropertyChange(evt);
				}
			});

			this.jDBQuery.addInsertEventListener(insertEventListener = new lib.jdb.jdbquery.event.InsertEventAdapter() {
				public void beforeInsert(lib.jdb.jdbquery.event.InsertEventObject e) {
					jDBQueryBeforeInsert(e);
				}
			});

			this.jDBQuery.addEditEventListener(editEventListener = new lib.jdb.jdbquery.event.EditEventAdapter() {
				public void beforeEdit(lib.jdb.jdbquery.event.EditEventObject e) {
					jDBQueryBeforeEdit(e);
				}
			});

			this.jDBQuery.addSaveEventListener(saveEventListener = new lib.jdb.jdbquery.event.SaveEventAdapter() {
				public void afterSave(lib.jdb.jdbquery.event.SaveEventObject e) {
					jDBQueryAfterSave(e);
				}
			});

			this.jDBQuery.addCancelEventListener(cancelEventListener = new lib.jdb.jdbquery.event.CancelEventAdapter() {
				public void beforeCancel(lib.jdb.jdbquery.event.CancelEventObject e) {
					jDBQueryBeforeCancel(e);
				}

				public void afterCancel(lib.jdb.jdbquery.event.CancelEventObject e) {
					jDBQueryAfterCancel(e);
				}
			});

			this.jDBQuery.addExecQueryEventListener(execQueryEventListener = new lib.jdb.jdbquery.event.ExecQueryEventAdapter() {
				public void beforeExecQuery(lib.jdb.jdbquery.event.ExecQueryEventObject e) {
					jDBQueryBeforeExecQuery(e);
				}
			});

			if (!addedEvents2) {
				addedEvents2 = true;

				// The item listener is added once, on the first non-null query, and always reads
				// whichever query jDBQuery holds at the time.
				super.addItemListener(new ItemListener() {
					public void itemStateChanged(ItemEvent e) {
						jDBLookUpComboBoxItemListener(e);
					}
				});
			}

		}
	}

	public String getKeyListField() {
		return keyListField;
	}

	public void setKeyListField(String keyListField) {
		this.keyListField = keyListField;
	}

	/**
	 * Moves jDBListQuery's cursor to the row behind the selected item and reads keyListField
	 * there. Without a blank element, item 2 maps to position 3; with one, item 2 maps to position
	 * 2. The cursor stays moved after the call.
	 */
	public String getKeyListValue() {

		int linha = this.getSelectedIndex();
		if (this.isBlankElement()) {
			jDBListQuery.absolutePosition(linha);
		} else {
			jDBListQuery.absolutePosition(linha + 1);
		}
		return jDBListQuery.getCurrentFieldValue(this, keyListField);
	}

	public String getKeyField() {
		return keyField;
	}

	public void setKeyField(String keyField) { // Chave estrageira.
		this.keyField = keyField;
	}

	/**
	 * Value of the foreign key field in jDBQuery's current row, or an empty string when no
	 * jDBQuery is set.
	 */
	public String getCurrentKeyValue() {
		if (this.jDBQuery != null) {
			return jDBQuery.getCurrentFieldValue(this, keyField);
		}
		return "";
	}

	public String getColumnsSize() {
		return columnsSize;
	}

	public void setColumnsSize(String columnsSize) {
		this.columnsSize = columnsSize;
	}

	public void setColumnsSize(Integer columnsSize) {
		this.columnsSize = columnsSize.toString();
	}

	public String getPopUpWidth() {
		return popUpWidth;
	}

	/**
	 * Accepts only text that parses as an int. Anything else resets the width to "null" and
	 * reports the parse error in a dialog, using texts from the connection's idiom parser, and on
	 * standard output.
	 */
	public void setPopUpWidth(String popUpWidth) {
		try {
			Integer.parseInt(popUpWidth);
			this.popUpWidth = popUpWidth;
		} catch (NumberFormatException e) {
			this.popUpWidth = "null";
			String st1 = jDBQuery.getJDBConnection().getXMLIdiomParser().getText("jdblookupcombobox", "st1");
			String msg = "JDBLookUpComboBox" + "\n" + st1 + "\n" + e.getMessage();
			String st2 = jDBQuery.getJDBConnection().getXMLIdiomParser().getText("jdblookupcombobox", "st2");
			JOptionPane.showMessageDialog(null, msg, st2, JOptionPane.ERROR_MESSAGE);
			System.out.println(msg);
		}
	}

	public void setPopUpWidth(Integer popUpWidth) {
		this.popUpWidth = popUpWidth.toString();
	}

	public String getInvisibleFields() {
		return invisibleFields;
	}
	
	public void setInvisibleFields(String invisibleFields) {
		this.invisibleFields = invisibleFields;
	}
	
	/**
	 * Runs the list query again, which already rebuilds the items through its after-exec listener.
	 * It then rebuilds the items, reselects the one matching jDBQuery's current key and records
	 * jDBQuery's row.
	 */
	public void refreshData() {
		if (jDBListQuery != null) {
			jDBListQuery.execQuery();
		}
		if (jDBListQuery != null) {
			// Se tiver dados pesquisados.
			if (jDBListQuery.getQueryQuantity() != 0) {
				this.showJDBLookUpComboBoxData();
				// locate returns the list position of the match, or -1. With a blank element,
				// position k is item k, otherwise item k-1; when there is no match, the blank item
				// is selected, or nothing.
				int linha = jDBListQuery.locate(keyListField, this.getCurrentKeyValue(), false);
				if (this.isBlankElement()) {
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
				// Stored for the item listener's same-row check.
				if (jDBQuery != null) {
					currentJDBQueryRowNumber = jDBQuery.getRow();
				}
			}
		}
	}

	public JDBControlStyle getjDBControlStyle() {
		return jDBControlStyle;
	}

	public void setjDBControlStyle(JDBControlStyle jDBControlStyle) {
		this.jDBControlStyle = jDBControlStyle;
	}

	public boolean isBlankElement() {
		return blankElement;
	}

	public void setBlankElement(boolean blankElement) {
		this.blankElement = blankElement;
	}

	/**
	 * With a blank element, both the blank item 0 and no selection count as empty.
	 */
	public boolean isSelectionEmpty() {
		if (this.isBlankElement()) {
			return this.getSelectedIndex() == 0 | this.getSelectedIndex() == -1;
		} else {
			return this.getSelectedIndex() == -1;
		}
	}

	/**
	 * Does nothing while the list query has no rows; otherwise selects the blank item, or nothing
	 * when there is none.
	 */
	public void clearSelection() {
		if (jDBListQuery != null && jDBListQuery.getQueryQuantity() > 0) {
			if (this.isBlankElement()) {
				this.setSelectedIndex(0);
			} else {
				this.setSelectedIndex(-1);
			}
		}
	}

	/**
	 * Saves the current colours before applying the style's editing colours, so restoreColor can
	 * return to them; does nothing without a style.
	 */
	private void changeColor() {
		if (jDBControlStyle != null) {
			foregroundColor = this.getForeground();
			backgroundColor = this.getBackground();
			this.setForeground(jDBControlStyle.getForegroundColorOnEditing());
			this.setBackground(jDBControlStyle.getBackgroundColorOnEditing());
		}
	}

	/**
	 * Prefers the style's enabled colours and falls back to the ones saved by changeColor when the
	 * style leaves them null.
	 */
	private void restoreColor() {
		if (jDBControlStyle != null) {
			if (jDBControlStyle.getForegroundColorOnEnabled() == null) {
				this.setForeground(foregroundColor);
			} else {
				this.setForeground(jDBControlStyle.getForegroundColorOnEnabled());
			}
			if (jDBControlStyle.getBackgroundColorOnEnabled() == null) {
				this.setBackground(backgroundColor);
			} else {
				this.setBackground(jDBControlStyle.getBackgroundColorOnEnabled());
			}
		}
	}

	/**
	 * One-row table model over a single item: column i shows element i of the item's row vector.
	 */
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

	/**
	 * A JTable reused as the renderer for every item; each call swaps in a one-row model of that
	 * item, so the popup shows the items as table rows.
	 */
	private class RowCellRenderer extends JTable implements ListCellRenderer {
		public RowCellRenderer(int rowHeight) {
			this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			this.setShowHorizontalLines(false);
			this.setIntercellSpacing(new Dimension(1, 0));
			// A non-positive height, as when the combo had no height yet at the first load, leaves
			// the table's default row height.
			if (rowHeight > 0) {
				this.setRowHeight(rowHeight);
			}
		}

		@Override
		public void paint(Graphics g) {
			// The colours are reapplied on every paint so the items follow the combo box's current
			// colours.
			this.setBackground(bgColor);
			this.setForeground(fgColor);
			super.paint(g);
		}
		
		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			// The blank item is a vector of nulls and still renders as empty cells; a null value,
			// or an empty list query, gets an empty model.
			if (jDBListQuery.getQueryQuantity() != 0 && value != null) {
				this.setModel(new RowTableModel((Vector) value));
				// Hiding runs on every render because each call installs a fresh model with all
				// its columns.
				hideColumnsJTable(this);
				for (int i = 0; i < this.getColumnCount(); i++) {
					if (columnsSize.equals("")) {
						columnsSize = "200";
					}
					// Setting both the minimum and the maximum width to columnsSize gives each
					// column exactly that many pixels, for example 200.
					this.getColumnModel().getColumn(i).setMinWidth(Integer.parseInt(columnsSize));
					this.getColumnModel().getColumn(i).setMaxWidth(Integer.parseInt(columnsSize));
				}
				// Selecting the single row makes the table paint its selection colours for the
				// highlighted item.
				if (isSelected) {
					this.getSelectionModel().setSelectionInterval(0, 0);
				}
			} else {
				this.setModel(new DefaultTableModel());
			}
			return this;
		}
	}

	/**
	 * Removes the columns named in invisibleFields from the renderer table and rebuilds
	 * fieldsShownInJDBTable to match, comparing names case-insensitively, bare or in double
	 * quotes. Each removal also drops the name from fieldsShownInJDBTable, so later indexes keep
	 * lining up with the shrunk column model. For fields A, B and C, hiding B and then C removes
	 * index 1 twice.
	 */
	private void hideColumnsJTable(javax.swing.JTable jTable) {
		if (jDBListQuery.getQueryQuantity() != 0) {
			if (!invisibleFields.equals("null") & !invisibleFields.equals("")) { // Propriedade invisibleFields.
				fieldsShownInJDBTable = jDBListQuery.getFieldsVisible();
				Vector<String> vectorInvisibleFields = lib.jdb.util.Strings.turnStringOfWordsIntoVectorOfWords(invisibleFields, '\"');
				for (int i = 0; i < vectorInvisibleFields.size(); i++) {
					String invisibleElement = vectorInvisibleFields.get(i);
					int index = -1;
					for (int j = 0; j < fieldsShownInJDBTable.size(); j++) {
						String field = fieldsShownInJDBTable.get(j);
						String fieldTAG = '\"' + fieldsShownInJDBTable.get(j) + '\"';
						if (field.equalsIgnoreCase(invisibleElement)) {
							index = j;
							break;
						} else if (fieldTAG.equalsIgnoreCase(invisibleElement)) {
							index = j;
							break;
						}
					}
					// Names that match no visible field are skipped.
					if (index != -1) {
						jTable.removeColumn(jTable.getColumnModel().getColumn(index));
						fieldsShownInJDBTable.removeElementAt(index);
					}
				}
			} else {
				fieldsShownInJDBTable = jDBListQuery.getFieldsVisible();
			}
		}
	}
	
	/**
	 * Copies the visible rows and puts a row of nulls, as wide as the first row, at index 0. Three
	 * rows of two fields give four items, the first being [null, null]. The caller makes sure
	 * there is at least one row.
	 */
	private Vector<Vector<Object>> getRowsWithBlankLine() {
		Vector<Vector<Object>> rowsVisibleWithBlankLine = new Vector<Vector<Object>>();
		Vector<Vector<Object>> rowsVisible = jDBListQuery.getRowsVisible();
		rowsVisibleWithBlankLine.clear();
		for (int i = 0; i < rowsVisible.size(); i++) {
			rowsVisibleWithBlankLine.add(rowsVisible.get(i));
		}
		Vector<Object> row = new Vector<Object>(); 
		row.clear();
		for (int i = 0; i < rowsVisible.elementAt(0).size(); i++) {
			row.add(null);
		}
		rowsVisibleWithBlankLine.insertElementAt(row, 0);
		return rowsVisibleWithBlankLine;
	}
	
	/**
	 * Replaces the combo model with the list query's visible rows, plus the blank row when
	 * blankElement is set, and installs a renderer whose row height is derived from the combo
	 * height; with no rows the model becomes empty.
	 */
	private void showJDBLookUpComboBoxData() {
		if (jDBListQuery.getQueryQuantity() != 0) {
			if (columnHeight == -1) {
				columnHeight = this.getHeight();
			}
			// Row height is the captured combo height minus an allowance for the look and feel: 8
			// for Metal, 4 for Windows and CDE/Motif, 6 otherwise. A 26-pixel combo under Metal
			// gives 18.
			int colHeight = columnHeight - 6;
			if (javax.swing.UIManager.getLookAndFeel().getName().equalsIgnoreCase("Metal")) {
				colHeight = columnHeight - 8;
			} else if (javax.swing.UIManager.getLookAndFeel().getName().equalsIgnoreCase("Nimbus")) {
				colHeight = columnHeight - 6;
			} else if (javax.swing.UIManager.getLookAndFeel().getName().equalsIgnoreCase("Windows")) {
				colHeight = columnHeight - 4;
			} else if (javax.swing.UIManager.getLookAndFeel().getName().equalsIgnoreCase("Windows Classic")) {
				colHeight = columnHeight - 6;
			} else if (javax.swing.UIManager.getLookAndFeel().getName().equalsIgnoreCase("CDE/Motif")) {
				colHeight = columnHeight - 4;
			}
			if (this.isBlankElement()) {
				this.setModel(new DefaultComboBoxModel(this.getRowsWithBlankLine()));
			} else {
				this.setModel(new DefaultComboBoxModel(jDBListQuery.getRowsVisible()));						
			}
			this.setRenderer(new RowCellRenderer(colHeight));
		} else {
			this.setModel(new DefaultComboBoxModel());
		}
	}
	
	/**
	 * Follows jDBQuery's property changes; without a list query it only reports the problem,
	 * naming the component, or its class when it has no name.
	 */
	private void jDBQueryPropertyChange(java.beans.PropertyChangeEvent evt) {
		if (this.jDBListQuery == null) {
			String beanName;
			String componentName = getName();
			if (componentName == null || componentName.equals("") || componentName.equalsIgnoreCase("null")) {
				beanName = this.getClass().getSimpleName();
			} else {
				beanName = componentName;
			}
			JOptionPane.showMessageDialog(null, "Erro em \"" + beanName + "\"\n\n" + "A propriedade \"JDBListQuery\" não deve ser null.");
			return;
		}

		jDBQuery.checkFieldExist(this, keyField);
		if (jDBListQuery.getQueryQuantity() != 0) {
			// A row change that carries a previous value reselects the item for the new key; with
			// no match, the blank item is selected, or nothing.
			if (evt.getPropertyName().equals("currentFieldsValues")) {
				if (evt.getOldValue() != null) {
					int linha = jDBListQuery.locate(keyListField, this.getCurrentKeyValue(), false);
					if (this.isBlankElement()) {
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
				// Recorded after the selection changed, so when the row has moved, getRow still
				// differs from the stored row during the item event fired above, and no edit
				// starts.
				currentJDBQueryRowNumber = jDBQuery.getRow();
			} else if (evt.getPropertyName().equals("inserting")) {
				if (this.isBlankElement()) {
					if ((boolean) evt.getOldValue() & !(boolean) evt.getNewValue()) {
						int linha = jDBListQuery.locate(keyListField, this.getCurrentKeyValue(), false);
						if (linha != -1) {
							super.setSelectedIndex(linha);
						}
					} else {
						super.setSelectedIndex(0);
					}
				} else {
					if ((boolean) evt.getOldValue() & !(boolean) evt.getNewValue()) {
						int linha = jDBListQuery.locate(keyListField, this.getCurrentKeyValue(), false);
						if (linha != -1) {
							super.setSelectedIndex(linha - 1);
						}
					} else {
						super.setSelectedIndex(-1);
					}
				}
			}
		}
	}

	/**
	 * Starts an edit only when both queries have rows, both key fields exist, jDBQuery is neither
	 * editing nor inserting, is still on the recorded row, the combo has focus and the picked key
	 * differs from the current one. Then, while inserting or editing, it writes the picked key
	 * into keyField.
	 */
	private void jDBLookUpComboBoxItemListener(ItemEvent evt) {
		// Nothing to do while no query is set.
		if (jDBQuery == null) {
			return;
		}
		if (jDBQuery.getQueryQuantity() != 0 && jDBQuery.checkFieldExist(this, keyField)
				&& jDBListQuery.checkFieldExist(this, keyListField) && !jDBQuery.isEditing()) {
			String listValue = getKeyListValue();
			String currentKeyValue = getCurrentKeyValue();
			if (currentKeyValue != null) {
				boolean condition1 = jDBQuery.getQueryQuantity() != 0;
				boolean condition2 = jDBListQuery.getQueryQuantity() != 0;
				boolean condition3 = jDBQuery.getRow() == currentJDBQueryRowNumber;
				boolean condition4 = !jDBQuery.isInserting();
				boolean condition5 = this.isFocusOwner();
				// A null list value counts as different from any current key.
				boolean condition6 = listValue == null || !listValue.equals(currentKeyValue);
				if ((condition1 & condition2) & condition3 & condition4 & condition5 & condition6) {
					jDBQuery.edit();
				}
			}
		}
		// Runs even when no edit was started above, so selections made during an insert fill
		// keyField too.
		if (jDBQuery.isInserting() || jDBQuery.isEditing()) {
			jDBQuery.setNewCurrentFieldValue(this, keyField, this.getKeyListValue());
		}
	}

	/**
	 * After each run of the list query, rebuilds the items, checks that every named invisible
	 * field and keyListField exist, then selects the item for jDBQuery's current key.
	 */
	private void jDBListQueryAfterExecQuery(lib.jdb.jdbquery.event.ExecQueryEventObject e) {
		showJDBLookUpComboBoxData();
		String element;
		Vector<String> vectorInvisibleFields = lib.jdb.util.Strings.turnStringOfWordsIntoVectorOfWords(invisibleFields, '\"');
		if (vectorInvisibleFields != null) {
			for (int i = 0; i < vectorInvisibleFields.size(); i++) {
				element = vectorInvisibleFields.get(i);
				if (!element.equalsIgnoreCase("null")) {
					jDBListQuery.checkFieldExist(this, element);
				}
			}
		}
		jDBListQuery.checkFieldExist(this, keyListField);
		int linha = jDBListQuery.locate(keyListField, this.getCurrentKeyValue(), false);
		if (this.isBlankElement()) {
			// The bounds keep the index inside the model: with a blank element the position must
			// be below the item count; without one, the position minus one must be.
			if (linha != -1 & linha <= this.getItemCount() - 1) {
				super.setSelectedIndex(linha);
			} else {
				super.setSelectedIndex(0);
			}
		} else {
			if (linha != -1 & linha <= this.getItemCount()) {
				super.setSelectedIndex(linha - 1);
			} else {
				super.setSelectedIndex(-1);
			}
		}
	}

	/**
	 * Called every 10 ms; after 61 ticks, about 0.6 s since the last key, the timer stops and the
	 * next key starts a new search.
	 */
	private void actionPerformedTimer(java.awt.event.ActionEvent evt) {
		counter = counter + 1;
		if (counter > 60) {
			timer.stop();
			searchText = "";
			counter = 0;
		}
	}

	/**
	 * Type-ahead: non-action keys other than Ctrl, Alt, Shift, Enter and Delete, leaving out the
	 * accent characters listed, are appended to searchText, the timer restarts and the matching
	 * list row is selected. Typing 'a' and then 'b' within 0.6 s searches for "ab".
	 */
	private void jDBLookUpComboBoxKeyPressed(java.awt.event.KeyEvent evt) {
		if (getItemCount() != 0) {
			boolean condition1 = !evt.isActionKey();
			boolean condition2 = evt.getKeyCode() != java.awt.event.KeyEvent.VK_CONTROL;
			boolean condition3 = evt.getKeyCode() != java.awt.event.KeyEvent.VK_ALT;
			boolean condition4 = evt.getKeyCode() != java.awt.event.KeyEvent.VK_ENTER;
			boolean condition5 = evt.getKeyCode() != java.awt.event.KeyEvent.VK_SHIFT;
			boolean condition6 = evt.getKeyCode() != java.awt.event.KeyEvent.VK_DELETE;
			if ((condition1 & condition2 & condition3 & condition4 & condition5 & condition6)) {
				boolean condition7 = evt.getKeyChar() != '\u00b4'; // ´
				boolean condition8 = evt.getKeyChar() != '\u0060'; // `
				boolean condition9 = evt.getKeyChar() != '\u005e'; // ^
				boolean condition10 = evt.getKeyChar() != '\u007e'; // ~
				boolean condition11 = evt.getKeyChar() != '\u00a8'; // ¨
				if (condition7 & condition8 & condition9 & condition10 & condition11) {
					searchText = searchText + evt.getKeyChar();
					counter = 0;
					if (timer.isRunning()) {
						timer.restart();
					} else {
						timer.start();
					}
					String fName = fieldsShownInJDBTable.get(0);
					// Results below 1 or beyond the last item leave the selection unchanged.
					int raw = jDBListQuery.locateStartsWith(fName, searchText, true);
					if (this.isBlankElement()) {
						// A lista começa sem seleção, e temos um elemento em branco no model.
						if (raw >= 1 & raw <= this.getItemCount() - 1) {
							this.setSelectedIndex(raw);
						}
					} else {
						if (raw >= 1 & raw <= this.getItemCount()) {
							this.setSelectedIndex(raw - 1);
						}
					}
				}
			}
		}

		// Space is consumed so it is not handled further as a key event of this component.
		if (evt.getKeyCode() == KeyEvent.VK_SPACE) {
			evt.consume();
		}

		// Escape cancels jDBQuery. Enter, when no save is in progress and jDBQuery is editing or
		// inserting, either fires the manual-save event or saves directly.
		if (jDBQuery != null) {
			if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
				jDBQuery.cancel();
			} else if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
				if (!jDBQuery.isSaving()) {
					if (jDBQuery.isEditing() | jDBQuery.isInserting()) {
						if (jDBQuery.isSaveManually()) {
							jDBQuery.fireOnSaveManuallyEvent(jDBQuery.isInserting(), jDBQuery.isEditing());
						} else {
							jDBQuery.save();
						}
					}
				}
			}
		}
	}

	/**
	 * Editing and inserting switch to the style's editing colours; saving and cancelling switch
	 * back.
	 */
	private void jDBQueryBeforeInsert(lib.jdb.jdbquery.event.InsertEventObject e) {
		changeColor();
	}

	private void jDBQueryBeforeEdit(lib.jdb.jdbquery.event.EditEventObject e) {
		changeColor();
	}

	private void jDBQueryAfterSave(lib.jdb.jdbquery.event.SaveEventObject e) {
		restoreColor();
	}

	/**
	 * Before a cancel, reselects the item for the key still held by jDBQuery's current row; a
	 * missing or out-of-range match leaves the selection as it is.
	 */
	private void jDBQueryBeforeCancel(lib.jdb.jdbquery.event.CancelEventObject e) {
		int linha = jDBListQuery.locate(keyListField, this.getCurrentKeyValue(), false);
		if (this.isBlankElement()) {
			if (linha != -1 & linha <= this.getItemCount() - 1) {
				super.setSelectedIndex(linha);
			}
		} else {
			if (linha != -1 & linha <= this.getItemCount()) {
				super.setSelectedIndex(linha - 1);
			}
		}
	}

	private void jDBQueryAfterCancel(lib.jdb.jdbquery.event.CancelEventObject e) {
		restoreColor();
	}

	/**
	 * Runs the list query again before jDBQuery runs, so the items are rebuilt from fresh list
	 * data whenever jDBQuery is run.
	 */
	private void jDBQueryBeforeExecQuery(lib.jdb.jdbquery.event.ExecQueryEventObject e) {
		if (jDBListQuery != null) {
			jDBListQuery.execQuery();
		}
	}

	/**
	 * Sets the open popup to popUpWidth when one is set, otherwise keeps its current width, and
	 * packs the popup's window when it is separate from the combo's window so the new size takes
	 * effect.
	 */
	private void resizePopup() {
		final JComboBox combo = this;
		// The combo's first accessible child is taken to be its BasicComboPopup.
		final Object child = this.getAccessibleContext().getAccessibleChild(0);
		final BasicComboPopup popup = (BasicComboPopup) child;
		final JList list = popup.getList();
		// getting the scrollPane is tricky, because different
		// implementations place it in different positions in the
		// component hierarchy. using SwingUtilities to find the
		// ancestor is the most generic way to do it.
		Container c = SwingUtilities.getAncestorOfClass(JScrollPane.class, list);
		JScrollPane scrollPane = (JScrollPane) c;
		// use the configured popup width, if one was given.
		Dimension size = scrollPane.getSize();
		// Example: popUpWidth "350" makes the scroll pane and the popup's container 350 pixels
		// wide.
		if (!popUpWidth.equals("") & !popUpWidth.equalsIgnoreCase("null")) {
			size.width = Integer.parseInt(popUpWidth);
		}
		scrollPane.setPreferredSize(size);
		scrollPane.setMaximumSize(size);

		// set the popup's width to the size we just computed.
		Dimension popupSize = popup.getSize();
		popupSize.width = size.width;

		Component parent = popup.getParent();
		if (parent != null) {
			parent.setSize(popupSize);
			parent.validate();
			parent.repaint();
		}

		// get a reference to the parent window.
		Window mainFrame = SwingUtilities.windowForComponent(combo);

		// get a reference to the parent window of the popup.
		Window popupWindow = SwingUtilities.windowForComponent(popup);

		if (popupWindow != mainFrame) {
			// the popup lives in its own window, which has to be packed to take the new size.
			popupWindow.pack();
		}
	}

	private void addPropertyChangeListenerToResizePopup() {
		// resize the popup every time it becomes visible, since the
		// model may change after construction.
		final Object child = this.getAccessibleContext().getAccessibleChild(0);
		final BasicComboPopup popup = (BasicComboPopup) child;
		popup.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				if (evt.getPropertyName().equalsIgnoreCase("visible")) {
					// Only the change from hidden to shown triggers a resize, so it runs once each
					// time the popup opens.
					if (evt.getNewValue().toString().equalsIgnoreCase("true") & evt.getOldValue().toString().equalsIgnoreCase("false")) {
						resizePopup();
					}
				}
			}
		});
	}

}
