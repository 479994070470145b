/*
 * Checks that a JDBCheckBox bound to the boolean column of an H2 in-memory table shows the stored
 * value, and that when an edit is cancelled after the box was unticked, the box is already back to
 * the stored TRUE when the query's beforeCancel listeners run.
 */
package lib.jdb.control.jdbcheckbox;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import lib.jdb.connection.JDBConnection;
import lib.jdb.jdbquery.JDBQuery;
import lib.jdb.jdbquery.event.CancelEventAdapter;
import lib.jdb.jdbquery.event.CancelEventObject;

class JDBCheckBoxTest
{
    @Test
    void cancelRestoresTheBoxFromItsOwnColumn() throws Exception
    {
        JDBConnection c = new JDBConnection();
        c.setManageError(false);
        c.setURL("jdbc:h2:mem:checkbox;DB_CLOSE_DELAY=-1");
        c.connectDB();
        // kind holds the same text as flag but cannot be read as a boolean.
        c.getConnection().createStatement().execute("CREATE TABLE t(id INT, kind ENUM('true', 'other'), flag BOOLEAN)");
        c.getConnection().createStatement().execute("INSERT INTO t VALUES (1, 'true', TRUE)");
        JDBQuery q = new JDBQuery();
        q.setJDBConnection(c);
        q.setShowMessageOnError(false);
        q.setSQL("SELECT * FROM t");
        JDBCheckBox box = new JDBCheckBox();
        box.setJDBQuery(q);
        box.setFieldName("flag");
        List<Boolean> seen = new ArrayList<>();
        // The listener records isSelected at the moment the cancel event fires. A single recorded
        // true therefore shows that the box was reset from the stored row before that event, even
        // though it was unticked just before.
        q.addCancelEventListener(new CancelEventAdapter() {
            public void beforeCancel(CancelEventObject e) { seen.add(box.isSelected()); }
        });
        assertTrue(q.execQuery());
        assertTrue(box.isSelected());
        q.edit();
        box.setSelected(false);
        q.cancel();
        // Exactly one entry also shows that beforeCancel fired once for the one cancel.
        assertEquals(List.of(true), seen);
    }
}
