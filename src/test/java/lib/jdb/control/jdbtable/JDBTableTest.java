/*
 * Tests JDBTable against an H2 table of three items, and each test builds its own named in-memory
 * database through query. Every Swing step runs on the event dispatch thread through onEDT, which
 * passes any failure back to JUnit. The tests cover column settings given before the query runs,
 * check box rendering and editing of boolean columns, conditional colours and table styles. They
 * also cover following and moving the query's current row, saving an edited cell, sorting from a
 * header click, lookup column editors and running a query with fewer fields.
 */
package lib.jdb.control.jdbtable;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

import lib.jdb.connection.JDBConnection;
import lib.jdb.control.jdblookupfield.JDBLookUpComboBoxField;
import lib.jdb.control.jdblookupfield.JDBLookUpField;
import lib.jdb.control.jdbtable.jdbconditionaltablecellrenderer.JDBConditionalTableCellRenderer;
import lib.jdb.control.jdbtable.jdbconditionaltablecellrenderer.event.JDBConditionalTableCellRendererEventAdapter;
import lib.jdb.control.jdbtable.jdbconditionaltablecellrenderer.event.JDBConditionalTableCellRendererEventObject;
import lib.jdb.jdbquery.JDBQuery;

class JDBTableTest
{
    /** A query over a new in-memory database holding three items. */
    static JDBQuery query(String db, String sql) throws Exception
    {
        JDBConnection c = new JDBConnection();
        c.setManageError(false);
        // The db part keeps each test's database apart, and H2's DB_CLOSE_DELAY=-1 keeps an
        // in-memory database alive while the JVM runs. The query is returned before it runs, so a
        // table can be bound to it first.
        c.setURL("jdbc:h2:mem:JDBTableTest_" + db + ";DB_CLOSE_DELAY=-1");
        c.connectDB();
        c.getConnection().createStatement().execute(
                "CREATE TABLE item(id INT PRIMARY KEY, name VARCHAR(20), active BOOLEAN, pay DECIMAL(8,2), note VARCHAR(20));"
                + "INSERT INTO item VALUES (1, 'Bob', TRUE, 10.5, 'x'), (2, 'Ann', FALSE, 3, 'y'), (3, 'Carl', TRUE, 7.25, 'z')");
        JDBQuery q = new JDBQuery();
        q.setJDBConnection(c);
        q.setShowMessageOnError(false);
        q.setSQL(sql);
        return q;
    }

    /** Runs the steps on the event dispatch thread and rethrows what they throw. */
    static void onEDT(Executable steps) throws Throwable
    {
        // A lambda cannot assign a local variable, so a one-element array carries the failure off
        // the event thread. Rethrowing it here makes JUnit report the original assertion instead
        // of the InvocationTargetException from invokeAndWait.
        Throwable[] thrown = new Throwable[1];
        SwingUtilities.invokeAndWait(() -> {
            try { steps.execute(); } catch (Throwable t) { thrown[0] = t; }
        });
        if (thrown[0] != null) throw thrown[0];
    }

    /**
     * Collects the shown values of one column, in view row order, to compare with a list.
     */
    static List<Object> column(JDBTable t, int col)
    {
        List<Object> values = new ArrayList<>();
        for (int row = 0; row < t.getRowCount(); row++) values.add(t.getValueAt(row, col));
        return values;
    }

    @Test
    void showsTheRowsWithItsColumnSettingsConditionalColoursAndStyle() throws Throwable
    {
        // The SQL keeps the {$order_clause} placeholder with no sorting set up, and the rows still
        // come back ordered by id.
        JDBQuery q = query("show", "SELECT * FROM item ORDER BY id {$order_clause}");
        onEDT(() -> {
            JDBTable t = new JDBTable();
            t.setJDBQuery(q);
            t.setEditable(false);
            // note is hidden, so four columns remain and the column indices below do not count it.
            t.setInvisibleFields("note");
            t.setCheckBoxIntoBooleanFields(true);
            // Set before the query runs: applied when its columns exist.
            t.setFieldsTitle("name", "Name");
            t.setFieldsWidth("name", 140);
            t.setFieldsHorizontalAlignment("name", SwingConstants.CENTER);
            JDBConditionalTableCellRenderer renderer = new JDBConditionalTableCellRenderer();
            renderer.addJDBConditionalTableCellRendererEventListener(new JDBConditionalTableCellRendererEventAdapter() {
                public void beforeRenderer(JDBConditionalTableCellRendererEventObject e) {
                    if ("Ann".equals(renderer.getFieldValue("name"))) renderer.applyBackgroundRenderer(Color.PINK);
                }
            });
            t.setjDBConditionalTableCellRenderer(renderer);
            JDBTableStyle style = new JDBTableStyle();
            style.setBackground(Color.YELLOW);
            style.setGridColor(Color.BLUE);
            t.setjDBTableStyle(style);
            assertTrue(q.execQuery());

            List<Object> titles = new ArrayList<>();
            for (int col = 0; col < t.getColumnCount(); col++) titles.add(t.getColumnModel().getColumn(col).getHeaderValue());
            // Only name was given a title; the other columns keep the uppercase names H2 reports.
            assertEquals(List.of("ID", "Name", "ACTIVE", "PAY"), titles);
            assertEquals(List.of("Bob", "Ann", "Carl"), column(t, 1));
            assertEquals(140, t.getColumnModel().getColumn(1).getPreferredWidth());
            assertEquals(SwingConstants.CENTER, ((JLabel) t.prepareRenderer(t.getCellRenderer(1, 1), 1, 1)).getHorizontalAlignment());
            // No alignment was set for the DECIMAL column, which is drawn right-aligned.
            assertEquals(SwingConstants.RIGHT, ((JLabel) t.prepareRenderer(t.getCellRenderer(1, 3), 1, 3)).getHorizontalAlignment());
            // Row 0 is Bob with active TRUE, and row 1 is Ann with active FALSE, so the check
            // boxes show the stored booleans.
            assertTrue(((JCheckBox) t.prepareRenderer(t.getCellRenderer(0, 2), 0, 2)).isSelected());
            assertFalse(((JCheckBox) t.prepareRenderer(t.getCellRenderer(1, 2), 1, 2)).isSelected());
            assertTrue(((DefaultCellEditor) t.getCellEditor(0, 2)).getComponent() instanceof JCheckBox);
            // Only Ann's row is coloured, in every column.
            assertEquals(Color.PINK, t.prepareRenderer(t.getCellRenderer(1, 0), 1, 0).getBackground());
            assertEquals(Color.PINK, t.prepareRenderer(t.getCellRenderer(1, 1), 1, 1).getBackground());
            // Carl's row is left with the table's own background.
            assertEquals(t.getBackground(), t.prepareRenderer(t.getCellRenderer(2, 1), 2, 1).getBackground());

            // The table is sized and painted once into an offscreen image before the style colours
            // are checked.
            t.setSize(400, 100);
            t.paint(new BufferedImage(400, 100, BufferedImage.TYPE_INT_RGB).getGraphics());
            assertEquals(Color.YELLOW, t.getBackground());
            assertEquals(Color.BLUE, t.getGridColor());
        });
    }

    /** Presses, releases and clicks the mouse in the middle of the cell, as a user would. */
    static void click(JDBTable t, int row, int col)
    {
        // The cell bounds without intercell spacing, so the centre point lies inside the cell.
        Rectangle r = t.getCellRect(row, col, false);
        for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}) {
            // dispatchEvent handles each event at once on the event thread, in press, release,
            // click order, with button 1 and a click count of 1.
            t.dispatchEvent(new MouseEvent(t, id, System.currentTimeMillis(), MouseEvent.BUTTON1_DOWN_MASK,
                    (int) r.getCenterX(), (int) r.getCenterY(), 1, false, MouseEvent.BUTTON1));
        }
    }

    @Test
    void oneClickOnACheckBoxCellOfAnotherRowTogglesAndSavesIt() throws Throwable
    {
        JDBQuery q = query("checkbox", "SELECT id, name, active FROM item ORDER BY id");
        JDBTable t = new JDBTable();
        JFrame frame = new JFrame();
        try {
            onEDT(() -> {
                t.setJDBQuery(q);
                t.setCheckBoxIntoBooleanFields(true);
                frame.add(t);
                assertTrue(q.execQuery());
                frame.pack();
                frame.setVisible(true);
                // The first click selects row 0, so the second click lands on the check box cell
                // of another row, Ann's FALSE in row 1.
                click(t, 0, 1);
                click(t, 1, 2);
            });
            // An empty task waits for any events queued during the clicks to run before the
            // database is read.
            SwingUtilities.invokeAndWait(() -> {});
            ResultSet rs = q.getJDBConnection().getConnection().createStatement().executeQuery("SELECT active FROM item WHERE id = 2");
            rs.next();
            // Ann's active was FALSE, so TRUE shows that one click both toggled and saved it.
            assertTrue(rs.getBoolean(1));
        } finally {
            SwingUtilities.invokeAndWait(frame::dispose);
        }
    }

    @Test
    void conditionalRendererGivesNullForANullField() throws Throwable
    {
        JDBQuery q = query("nullfield", "SELECT * FROM item ORDER BY id");
        // Updated directly on the connection before execQuery, so the query reads Ann's note as
        // NULL.
        q.getJDBConnection().getConnection().createStatement().execute("UPDATE item SET note = NULL WHERE id = 2");
        onEDT(() -> {
            JDBTable t = new JDBTable();
            t.setJDBQuery(q);
            JDBConditionalTableCellRenderer renderer = new JDBConditionalTableCellRenderer();
            renderer.addJDBConditionalTableCellRendererEventListener(new JDBConditionalTableCellRendererEventAdapter() {
                public void beforeRenderer(JDBConditionalTableCellRendererEventObject e) {
                    if (renderer.getFieldValue("note") == null) renderer.applyBackgroundRenderer(Color.PINK);
                }
            });
            t.setjDBConditionalTableCellRenderer(renderer);
            assertTrue(q.execQuery());
            // getFieldValue reads the field of the row being drawn, so the null in Ann's note
            // colours her name cell even though note is another column.
            assertEquals(Color.PINK, t.prepareRenderer(t.getCellRenderer(1, 1), 1, 1).getBackground());
            assertEquals(t.getBackground(), t.prepareRenderer(t.getCellRenderer(2, 1), 2, 1).getBackground());
        });
    }

    @Test
    void followsTheQuerySavesACellEditAndSortsByAClickedHeader() throws Throwable
    {
        JDBQuery q = query("edit", "SELECT id, name FROM item {$order_clause}");
        onEDT(() -> {
            JDBTable t = new JDBTable();
            t.setJDBQuery(q);
            t.setClickOnColumnsToSort(true);
            // The default order fills the placeholder on a plain run, which is why the rows start
            // in id order.
            t.setDefaultOrderClause(" ORDER BY id");
            JDBTableStyle style = new JDBTableStyle();
            t.setjDBTableStyle(style);
            assertTrue(q.execQuery());
            assertEquals(0, t.getSelectedRow());

            t.changeSelection(2, 1, false, false);
            // View row 2 is query row 3, since query rows count from 1.
            assertEquals(3, q.getRow());
            q.first();
            assertEquals(0, t.getSelectedRow());

            // Editing a cell edits the row, shown in the altering colours, and Enter saves it.
            Color selection = t.getSelectionBackground();
            t.changeSelection(1, 1, false, false);
            assertTrue(t.editCellAt(1, 1));
            assertTrue(q.isEditing());
            // While the row is being edited, the selection background becomes the style's altering
            // colour.
            assertEquals(style.getSelectionBackgroundAltering(), t.getSelectionBackground());
            JTextField editor = (JTextField) t.getEditorComponent();
            editor.setText("Anna");
            // postActionEvent does what Enter does in the text field: the edit stops and the row
            // is saved.
            editor.postActionEvent();
            assertFalse(q.isEditing());
            ResultSet rs = q.getJDBConnection().getConnection().createStatement().executeQuery("SELECT name FROM item WHERE id = 2");
            rs.next();
            assertEquals("Anna", rs.getString(1));
            // The row stays in place and stays selected after saving, as the query is still
            // ordered by id.
            assertEquals(List.of("Bob", "Anna", "Carl"), column(t, 1));
            assertEquals(1, t.getSelectedRow());
            assertEquals(selection, t.getSelectionBackground());

            JTableHeader header = t.getTableHeader();
            // Two pixels inside the name header, so the click maps to column 1.
            int x = header.getHeaderRect(1).x + 2;
            header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0, x, 2, 1, false));
            // The clicked column replaces the placeholder, as the uppercase NAME followed by ASC.
            assertTrue(q.getSQL().endsWith("ORDER BY NAME ASC"), q.getSQL());
            assertEquals(List.of("Anna", "Bob", "Carl"), column(t, 1));
            // A second click on the same header reverses the order to descending.
            header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0, x, 2, 1, false));
            assertEquals(List.of("Carl", "Bob", "Anna"), column(t, 1));
            // Any other run goes back to the default order.
            assertTrue(q.execQuery());
            assertEquals(List.of("Bob", "Anna", "Carl"), column(t, 1));
        });
    }

    @Test
    void eachLookUpColumnKeepsItsEditorAndAQueryWithFewerFieldsIsShown() throws Throwable
    {
        // Both lookups use id as key field and list key, so each shows the item's own name.
        JDBQuery q = query("lookups", "SELECT * FROM item ORDER BY id");
        JDBQuery list = new JDBQuery();
        list.setJDBConnection(q.getJDBConnection());
        list.setShowMessageOnError(false);
        list.setSQL("SELECT id, name FROM item ORDER BY id");
        // The two lookups share one list query and become columns 5 and 6, after the five item
        // columns.
        for (String title : new String[] {"One", "Two"}) {
            JDBLookUpField lookUp = new JDBLookUpField();
            lookUp.setJDBListQuery(list);
            lookUp.setKeyField("id");
            lookUp.setKeyListField("id");
            lookUp.setListFieldName("name");
            lookUp.setLookUpFieldTitle(title);
            q.addJDBLookUpField(lookUp);
        }
        onEDT(() -> {
            JDBTable t = new JDBTable();
            t.setJDBQuery(q);
            assertTrue(q.execQuery());
            // The first lookup editor still follows its list query after the second is built.
            JDBLookUpComboBoxField first = (JDBLookUpComboBoxField) ((DefaultCellEditor) t.getColumnModel().getColumn(5).getCellEditor()).getComponent();
            // A fourth item is added directly and the list query is run again. The first editor
            // then holds four rows plus the blank line, which makes five items.
            q.getJDBConnection().getConnection().createStatement().execute("INSERT INTO item VALUES (4, 'Dan', TRUE, 1, 'w')");
            assertTrue(list.execQuery());
            assertEquals(5, first.getItemCount());

            // The same query now selects only two fields while lookup columns are set up for five.
            // Running it again must still fill the table, now with Dan as well.
            q.setSQL("SELECT id, name FROM item ORDER BY id");
            assertTrue(q.execQuery());
            assertEquals(List.of("Bob", "Ann", "Carl", "Dan"), column(t, 1));
        });
    }
}
