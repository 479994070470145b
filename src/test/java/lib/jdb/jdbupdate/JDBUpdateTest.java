/*
 * Checks JDBUpdate on parameterized statements, statements read from a file, switching connections
 * after a run, and failing SQL. Each test gets its own in-memory H2 database with table t through
 * the update helper. The helper logs before, after and error events as strings in a list the test
 * then checks.
 */
package lib.jdb.jdbupdate;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import lib.jdb.connection.JDBConnection;
import lib.jdb.jdbupdate.event.UpdateEventListener;
import lib.jdb.jdbupdate.event.UpdateEventObject;

class JDBUpdateTest
{
    @TempDir
    File dir;

    /**
     * Each call opens a new named in-memory database and creates t there, so the name must differ
     * between calls in the same JVM. Error events are logged as "source: message".
     */
    JDBUpdate update(String db, List<String> events) throws Exception
    {
        JDBConnection c = new JDBConnection();
        c.setManageError(false);
        c.setURL("jdbc:h2:mem:" + db + ";DB_CLOSE_DELAY=-1");
        c.connectDB();
        c.getConnection().createStatement().execute("CREATE TABLE t(id INT PRIMARY KEY, name VARCHAR(20))");
        JDBUpdate u = new JDBUpdate();
        u.setJDBConnection(c);
        u.setShowMessageOnError(false);
        u.addUpdateEventListener(new UpdateEventListener() {
            public void beforeUpdate(UpdateEventObject e) { events.add("before"); }
            public void afterUpdate(UpdateEventObject e) { events.add("after"); }
        });
        u.addErrorEventListener(e -> events.add(e.getEventSource() + ": " + e.getErrorMessage()));
        return u;
    }

    @Test
    void runsParameterizedStatementsAndFiresEvents() throws Exception
    {
        List<String> events = new ArrayList<>();
        JDBUpdate u = update("upd", events);
        // Parameters are put into the text as given, so the string value needs the quotes written
        // around it in the SQL.
        u.setSQL("INSERT INTO t VALUES ({$id}, '{$name}')");
        u.getParameters().addParameter("id", "1");
        u.getParameters().addParameter("name", "Ann");
        assertTrue(u.execUpdate());
        assertEquals(1, u.getQuantityAffectedRows());
        // setParameterValue changes the existing id, so the same statement inserts a second row,
        // (2, 'Ann').
        u.getParameters().setParameterValue("id", "2");
        assertTrue(u.execUpdate());
        u.setSQL("UPDATE t SET name = 'Bo' WHERE id >= {$id}");
        u.getParameters().setParameterValue("id", "1");
        assertTrue(u.execUpdate());
        // Both rows have id >= 1, so the update changes 2 rows. Each of the three runs logs one
        // before and one after.
        assertEquals(2, u.getQuantityAffectedRows());
        assertEquals(List.of("before", "after", "before", "after", "before", "after"), events);
    }

    @Test
    void readsTheStatementFromAFile() throws Exception
    {
        List<String> events = new ArrayList<>();
        JDBUpdate u = update("updfile", events);
        File file = new File(dir, "insert.sql");
        Files.writeString(file.toPath(), "INSERT INTO t\nVALUES ({$id}, 'x')");
        u.getParameters().addParameter("id", "7");
        u.setUseSQLFile(true);
        u.setSQLFileName(file.getPath());
        assertTrue(u.execUpdate());
        assertEquals(1, u.getQuantityAffectedRows());
        u.setSQLFileName(new File(dir, "missing.sql").getPath());
        // A missing file gives an empty string rather than an exception, and logs an error whose
        // source is GET_SQL_FROM_FILE.
        assertEquals("", u.getSQLFromFile());
        assertTrue(events.get(events.size() - 1).startsWith(JDBUpdate.GET_SQL_FROM_FILE + ": "), events.toString());
    }

    @Test
    void runsOnTheConnectionSetAfterTheFirstRun() throws Exception
    {
        for (boolean exclusive : new boolean[] {false, true}) {
            List<String> events = new ArrayList<>();
            JDBUpdate u = update("updfirst" + exclusive, events);
            u.setExclusiveConnection(exclusive);
            u.setSQL("INSERT INTO t VALUES (1, 'a')");
            assertTrue(u.execUpdate());
            // Borrows the connection of a second helper database. That helper shares the events
            // list, so any failure message shows what both logged.
            u.setJDBConnection(update("updsecond" + exclusive, events).getJDBConnection());
            // The row's key is taken in the first database only.
            assertTrue(u.execUpdate(), events.toString());
        }
    }

    @Test
    void badSqlReturnsFalseAndFiresTheErrorEvent() throws Exception
    {
        List<String> events = new ArrayList<>();
        JDBUpdate u = update("upderr", events);
        u.setSQL("DELETE FROM nosuchtable");
        assertFalse(u.execUpdate());
        // A failed statement leaves the affected row count at 0.
        assertEquals(0, u.getQuantityAffectedRows());
        String last = events.get(events.size() - 1);
        // H2 upper-cases the unquoted table name, so the message mentions NOSUCHTABLE.
        assertTrue(last.startsWith(JDBUpdate.EXEC_UPDATE + ": ") && last.contains("NOSUCHTABLE"), last);
    }
}
