/*
 * Builds a JDBList on the Swing event thread over a three-row department query, with id as the key
 * column. It checks that the model holds one list of column texts per row in query order, and that
 * selected keys come back as strings in index order. It also checks that selecting by a key value
 * picks the matching row.
 */
package lib.jdb.control.jdblist;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import lib.jdb.connection.JDBConnection;
import lib.jdb.jdbquery.JDBQuery;

class JDBListTest
{
    @Test
    void fillsFromItsQueryAndGivesTheKeysOfTheSelectedRows() throws Exception
    {
        JDBConnection c = new JDBConnection();
        c.setManageError(false);
        c.setURL("jdbc:h2:mem:JDBListTest;DB_CLOSE_DELAY=-1");
        c.connectDB();
        c.getConnection().createStatement().execute("CREATE TABLE dept(name VARCHAR(20), id INT PRIMARY KEY);"
                + "INSERT INTO dept VALUES ('Sales', 10), ('Stock', 20), ('Admin', 30)");
        JDBQuery q = new JDBQuery();
        q.setJDBConnection(c);
        q.setShowMessageOnError(false);
        q.setSQL("SELECT name, id FROM dept ORDER BY id");
        // JDBList is a Swing component, so it is created and driven inside invokeAndWait. An
        // assertion failing there makes invokeAndWait throw an InvocationTargetException, and that
        // fails the test.
        SwingUtilities.invokeAndWait(() -> {
            JDBList list = new JDBList();
            list.setJDBListQuery(q);
            list.setKeyListField("id");
            assertTrue(q.execQuery());
            assertEquals(3, list.getModel().getSize());
            // After ORDER BY id, row index 1 is Stock with id 20, and the numeric id arrives as
            // the string "20".
            assertEquals(List.of("Stock", "20"), list.getModel().getElementAt(1));
            assertEquals(List.of(), list.getSelectedKeysValues());
            list.setSelectedIndices(new int[] {0, 2});
            // Indices 0 and 2 are Sales and Admin, so their keys come back as "10" and "30", in
            // index order.
            assertEquals(List.of("10", "30"), list.getSelectedKeysValues());
            // A key selects its row, as JDBERead does.
            list.setSelectedValue("20", true);
            assertEquals(List.of("20"), list.getSelectedKeysValues());
        });
    }
}
