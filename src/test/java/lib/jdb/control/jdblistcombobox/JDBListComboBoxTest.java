/*
 * Drives a JDBListComboBox over a department query on the event thread and checks the two-way link
 * between the box and the query. With the blank line on, the item count is the row count plus one,
 * and the selected index equals the query's row number. Picking an item moves the query, moving
 * the query moves the selection, and clearing the selection gives a null key. The last part turns
 * the blank line off and checks that a new row cancelled while no row is current leaves nothing
 * selected.
 */
package lib.jdb.control.jdblistcombobox;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import lib.jdb.connection.JDBConnection;
import lib.jdb.jdbquery.JDBQuery;

class JDBListComboBoxTest
{
    @Test
    void listsTheRowsFollowsAndMovesTheQueryAndGivesTheKey() throws Exception
    {
        JDBConnection c = new JDBConnection();
        c.setManageError(false);
        c.setURL("jdbc:h2:mem:JDBListComboBoxTest;DB_CLOSE_DELAY=-1");
        c.connectDB();
        c.getConnection().createStatement().execute("CREATE TABLE dept(id INT PRIMARY KEY, name VARCHAR(20));"
                + "INSERT INTO dept VALUES (1, 'Sales'), (2, 'Stock'), (3, 'Admin')");
        JDBQuery q = new JDBQuery();
        q.setJDBConnection(c);
        q.setShowMessageOnError(false);
        q.setSQL("SELECT id, name FROM dept ORDER BY id");
        SwingUtilities.invokeAndWait(() -> {
            JDBListComboBox box = new JDBListComboBox();
            box.setJDBListQuery(q);
            box.setKeyListField("id");
            assertTrue(q.execQuery());
            // A blank line, then one item per row, drawn as a row of the table.
            assertEquals(4, box.getItemCount());
            assertEquals(List.of("2", "Stock"), box.getItemAt(2));
            // The renderer returns a JTable for an item, with the row's values as its cells, so
            // column 1 of that one-row table holds the name.
            JTable drawn = (JTable) box.getRenderer().getListCellRendererComponent(new JList(), box.getItemAt(2), 2, false, false);
            assertEquals("Stock", drawn.getValueAt(0, 1));
            // The query starts on row 1, and because the blank line takes index 0, that row is
            // shown at index 1.
            assertEquals(1, box.getSelectedIndex());

            box.setSelectedIndex(3);
            // Index 3 is the third row, Admin, so the query moves to row 3 and the key reads "3".
            assertEquals(3, q.getRow());
            assertEquals("3", box.getKeyListValue());
            q.previous();
            assertEquals(2, box.getSelectedIndex());
            assertEquals("2", box.getKeyListValue());
            box.clearSelection();
            assertTrue(box.isSelectionEmpty());
            assertNull(box.getKeyListValue());

            // Without the blank line, a cancelled new row on no row scrolls the query to no row.
            box.setBlankElement(false);
            assertTrue(q.execQuery());
            box.clearSelection();
            // Clearing the selection without a blank line puts the query at row -1, the state that
            // the insert and cancel below start from.
            assertEquals(-1, q.getRow());
            assertTrue(q.insert());
            assertTrue(q.cancel());
            assertEquals(-1, box.getSelectedIndex());
        });
    }
}
