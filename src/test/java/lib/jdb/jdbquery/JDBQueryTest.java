/*
 * Exercises JDBQuery against in-memory H2 databases: running, formatting, moving, inserting,
 * editing, deleting, lookup columns and switching connections. Three static helpers, connect,
 * query and count, are shared with JDBQuerySlaveTest. connect seeds the dept and emp tables, query
 * binds a query and logs its events as strings, and count reads a value straight from the
 * database. Each test passes a different database name, so no test sees another's changes.
 */
package lib.jdb.jdbquery;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import lib.jdb.connection.JDBConnection;
import lib.jdb.control.jdblookupfield.JDBLookUpField;
import lib.jdb.jdbquery.event.CancelEventListener;
import lib.jdb.jdbquery.event.CancelEventObject;
import lib.jdb.jdbquery.event.InsertEventListener;
import lib.jdb.jdbquery.event.InsertEventObject;
import lib.jdb.jdbquery.event.SaveEventAdapter;
import lib.jdb.jdbquery.event.SaveEventObject;
import lib.jdb.jdbquery.event.ScrollEventAdapter;
import lib.jdb.jdbquery.event.ScrollEventObject;

class JDBQueryTest
{
    @TempDir
    File dir;

    /**
     * DB_CLOSE_DELAY=-1 keeps each named in-memory database alive for the whole JVM. Calling again
     * with the same name would hit the existing tables and fail on CREATE TABLE. The
     * auto-increment ids give Ann 1, Bob 2 and Carl 3.
     */
    static JDBConnection connect(String db) throws Exception
    {
        JDBConnection c = new JDBConnection();
        c.setManageError(false);
        c.setURL("jdbc:h2:mem:jdbquery_" + db + ";DB_CLOSE_DELAY=-1");
        c.connectDB();
        c.getConnection().createStatement().execute(
                "CREATE TABLE dept(id INT PRIMARY KEY, name VARCHAR(20) NOT NULL);"
                + "INSERT INTO dept VALUES (1, 'Sales'), (2, 'Stock');"
                + "CREATE TABLE emp(id INT AUTO_INCREMENT PRIMARY KEY, dept_id INT, name VARCHAR(20) NOT NULL,"
                + " born DATE, starts TIME, stamp TIMESTAMP, pay DECIMAL(8,2));"
                + "INSERT INTO emp(dept_id, name, born, starts, stamp, pay) VALUES"
                + " (1, 'Ann', DATE '1990-01-02', TIME '08:30:00', TIMESTAMP '2020-05-06 07:08:09', 1234.5),"
                + " (2, 'Bob', NULL, NULL, NULL, NULL), (1, 'Carl', NULL, NULL, NULL, 3)");
        return c;
    }

    /** A query on the connection that records its events in the list. */
    static JDBQuery query(JDBQuery q, JDBConnection c, String sql, List<String> events)
    {
        // Returns the same object it was given, so a JDBQuerySlave can be passed in and cast back
        // by the caller.
        q.setJDBConnection(c);
        q.setShowMessageOnError(false);
        q.setSQL(sql);
        q.setLanguage("en");
        // Scroll entries carry the new row number. Save entries log isSaving before the save and
        // isInserting after it, and error entries log the event source name.
        q.addScrollEventListener(new ScrollEventAdapter() {
            public void afterScroll(ScrollEventObject e) { events.add("scroll " + e.getNewRow()); }
        });
        q.addInsertEventListener(new InsertEventListener() {
            public void beforeInsert(InsertEventObject e) { events.add("beforeInsert"); }
            public void afterInsert(InsertEventObject e) { events.add("afterInsert"); }
        });
        q.addSaveEventListener(new SaveEventAdapter() {
            public void beforeSave(SaveEventObject e) { events.add("beforeSave " + q.isSaving()); }
            public void afterSave(SaveEventObject e) { events.add("afterSave " + e.isInserting()); }
        });
        q.addCancelEventListener(new CancelEventListener() {
            public void beforeCancel(CancelEventObject e) { events.add("beforeCancel " + e.isInserting()); }
            public void afterCancel(CancelEventObject e) { events.add("afterCancel " + e.isInserting()); }
        });
        q.addErrorEventListener(e -> events.add("error " + e.getEventSource()));
        return q;
    }

    /**
     * Despite its name, reads the first column of the first row as a string, so it also serves
     * single-value lookups such as a date or a name.
     */
    static String count(JDBConnection c, String sql) throws Exception
    {
        ResultSet rs = c.getConnection().createStatement().executeQuery(sql);
        rs.next();
        return rs.getString(1);
    }

    @Test
    void runsAParameterizedQueryWithItsFormats() throws Exception
    {
        List<String> events = new ArrayList<>();
        JDBQuery q = query(new JDBQuery(), connect("run"), "SELECT * FROM emp\nWHERE dept_id = {$DEPT} ORDER BY id", events);
        // The placeholder {$DEPT} is filled from a parameter added as "dept", so the match ignores
        // case.
        q.getParameters().addParameter("dept", "1");
        q.setDateFormat("dd/MM/yyyy");
        q.setTimeFormat("HH.mm");
        q.setTimeStampFormat("yyyy-MM-dd HH:mm");
        q.setDecimalFormat("#,##0.0");
        assertTrue(q.execQuery());
        assertEquals(2, q.getQueryQuantity());
        assertEquals(List.of("ID", "DEPT_ID", "NAME", "BORN", "STARTS", "STAMP", "PAY"), q.getFields());
        // Each format is applied to the text: 1990-01-02 becomes 02/01/1990, 08:30:00 becomes
        // 08.30, seconds are dropped from the timestamp, and 1234.5 becomes "1,234.5" and 3 "3.0".
        // SQL NULLs stay null.
        assertEquals(List.of(List.of("1", "1", "Ann", "02/01/1990", "08.30", "2020-05-06 07:08", "1,234.5"),
                Arrays.asList("3", "1", "Carl", null, null, null, "3.0")), q.getRows());
        assertEquals(q.getRows(), q.getRowsVisible());
        assertEquals("Ann", q.getCurrentFieldValue("name"));
        assertEquals(1, q.getRow());
        // Running the query lands on row 1, with rows numbered from 1, and fires exactly one
        // scroll.
        assertEquals(List.of("scroll 1"), events);
    }

    @Test
    void readsTheSQLFileAndReportsAFailedQuery() throws Exception
    {
        List<String> events = new ArrayList<>();
        // The SQL text "null" is never run, because the file is used while useSQLFile is true.
        JDBQuery q = query(new JDBQuery(), connect("file"), "null", events);
        File file = new File(dir, "q.sql");
        Files.writeString(file.toPath(), "SELECT name FROM emp\nWHERE id = {$id}");
        q.setUseSQLFile(true);
        q.setSQLFileName(file.getPath());
        q.getParameters().addParameter("id", "2");
        assertTrue(q.execQuery());
        assertEquals("Bob", q.getCurrentFieldValue("NAME"));
        q.setUseSQLFile(false);
        q.setSQL("SELECT nothing FROM emp");
        // A failed run leaves the query with no result set, no rows, row -1, no visible fields and
        // null field values.
        assertFalse(q.execQuery());
        assertEquals("error execQuery", events.get(events.size() - 1));
        assertNull(q.getResultSet());
        assertEquals(0, q.getQueryQuantity());
        assertEquals(-1, q.getRow());
        assertTrue(q.getFieldsVisible().isEmpty());
        assertNull(q.getCurrentFieldValue("name"));
    }

    @Test
    void movesThroughTheRows() throws Exception
    {
        List<String> events = new ArrayList<>();
        JDBQuery q = query(new JDBQuery(), connect("move"), "SELECT id, name FROM emp ORDER BY id", events);
        assertTrue(q.execQuery());
        // previous on row 1 and next on the last row return the unchanged row and fire no scroll.
        // This is why the event list holds eight entries, not ten.
        assertEquals(1, q.previous());
        assertEquals(2, q.next());
        assertEquals(3, q.last());
        assertEquals(3, q.next());
        assertEquals(2, q.previous());
        assertEquals(1, q.first());
        assertTrue(q.absolutePosition(3));
        assertEquals("Carl", q.getCurrentFieldValue("name"));
        // With the third argument true, "bob" matches "Bob", and the field name is matched in
        // either case. With false the search fails and returns -1 without scrolling.
        assertEquals(2, q.locate("NAME", "bob", true));
        assertEquals(-1, q.locate("name", "bob", false));
        assertEquals(1, q.locateStartsWith("name", "A", false));
        assertEquals(List.of("scroll 1", "scroll 2", "scroll 3", "scroll 2", "scroll 1", "scroll 3", "scroll 2", "scroll 1"), events);
        // Beyond the last row nothing happens; row 0 leaves the query on no row without a scroll.
        assertFalse(q.absolutePosition(4));
        assertEquals(1, q.getRow());
        assertTrue(q.absolutePosition(0));
        assertEquals(-1, q.getRow());
        assertNull(q.getCurrentFieldValue("name"));
        assertEquals(8, events.size());
    }

    @Test
    void insertsOrCancelsANewRow() throws Exception
    {
        List<String> events = new ArrayList<>();
        JDBConnection c = connect("ins");
        // Sorted by name, the rows are Ann, Bob and Carl, and next puts the query on Bob at row 2.
        JDBQuery q = query(new JDBQuery(), c, "SELECT * FROM emp ORDER BY name", events);
        q.setDateFormat("dd/MM/yyyy");
        assertTrue(q.execQuery());
        q.next();
        events.clear();
        assertTrue(q.insert());
        // A second insert is refused while one is pending, and the row number stays 2 with blank
        // values.
        assertFalse(q.insert());
        assertEquals(2, q.getRow());
        assertNull(q.getCurrentFieldValue("name"));
        q.setNewCurrentFieldValue("name", "Bea");
        // The date is given in the query's own dd/MM/yyyy format and stored as 2000-04-03.
        q.setNewCurrentFieldValue("born", "03/04/2000");
        assertTrue(q.save());
        assertEquals("4", count(c, "SELECT COUNT(*) FROM emp"));
        assertEquals("2000-04-03", count(c, "SELECT born FROM emp WHERE name = 'Bea'"));
        assertEquals(4, q.getQueryQuantity());
        assertEquals(2, q.getRow());
        // After the save Bea is row 2, the query holds four rows, and a scroll to 2 closes the
        // event list.
        assertEquals("Bea", q.getCurrentFieldValue("name"));
        assertFalse(q.isInserting());
        assertEquals(List.of("beforeInsert", "afterInsert", "beforeSave true", "afterSave true", "scroll 2"), events);
        events.clear();
        // With nothing pending, cancel returns false and fires nothing, so the events that follow
        // come only from the insert after it.
        assertFalse(q.cancel());
        q.insert();
        q.setNewCurrentFieldValue("name", "Dan");
        // Cancelling drops the unsaved Dan, leaving both the database and the query at four rows
        // and returning to Bea.
        assertTrue(q.cancel());
        assertEquals("4", count(c, "SELECT COUNT(*) FROM emp"));
        assertEquals(4, q.getQueryQuantity());
        assertEquals("Bea", q.getCurrentFieldValue("name"));
        assertEquals(List.of("beforeInsert", "afterInsert", "beforeCancel true", "afterCancel true", "scroll 2"), events);
    }

    @Test
    void editsTheCurrentRowAndKeepsARefusedEditOpen() throws Exception
    {
        List<String> events = new ArrayList<>();
        JDBConnection c = connect("edit");
        JDBQuery q = query(new JDBQuery(), c, "SELECT id, name, pay FROM emp ORDER BY id", events);
        assertTrue(q.execQuery());
        assertTrue(q.edit());
        q.setNewCurrentFieldValue("pay", "99.5");
        assertTrue(q.save());
        // The DECIMAL(8,2) column stores 99.5 as 99.50, and with no decimal format set the query
        // shows that text unchanged.
        assertEquals("99.50", count(c, "SELECT pay FROM emp WHERE id = 1"));
        assertEquals("99.50", q.getCurrentFieldValue("pay"));
        events.clear();
        q.edit();
        q.setNewCurrentFieldValue("name", null);
        // name is NOT NULL, so the database rejects the save. Only "beforeSave true" and "error
        // save" are logged, and the row stays in edit mode.
        assertFalse(q.save());
        assertTrue(q.isEditing());
        assertEquals(List.of("beforeSave true", "error save"), events);
        // The refused value is not written again once the field is back to its stored value.
        q.setNewCurrentFieldValue("name", "Ann");
        q.setNewCurrentFieldValue("pay", "7");
        assertTrue(q.save());
        assertEquals("Ann 7.00", count(c, "SELECT name || ' ' || pay FROM emp WHERE id = 1"));
    }

    @Test
    void deletesTheCurrentRowAndMovesToANeighbour() throws Exception
    {
        List<String> events = new ArrayList<>();
        JDBConnection c = connect("del");
        JDBQuery q = query(new JDBQuery(), c, "SELECT id, name FROM emp ORDER BY id", events);
        assertTrue(q.execQuery());
        // Starting from Bob, row 2, deleting moves to the next row, Carl. Deleting Carl, the last
        // row, then moves back to Ann at row 1.
        q.next();
        assertTrue(q.delete());
        assertEquals("2", count(c, "SELECT COUNT(*) FROM emp"));
        assertEquals(2, q.getQueryQuantity());
        assertEquals("Carl", q.getCurrentFieldValue("name"));
        assertTrue(q.delete());
        assertEquals(1, q.getRow());
        assertEquals("Ann", q.getCurrentFieldValue("name"));
        assertEquals("1", count(c, "SELECT COUNT(*) FROM emp"));
    }

    @Test
    void showsTheTextOfALookUpField() throws Exception
    {
        JDBConnection c = connect("look");
        JDBQuery list = query(new JDBQuery(), c, "SELECT id, name FROM dept", new ArrayList<>());
        JDBQuery q = query(new JDBQuery(), c, "SELECT id, dept_id FROM emp ORDER BY id", new ArrayList<>());
        JDBLookUpField lookUp = new JDBLookUpField();
        lookUp.setJDBListQuery(list);
        lookUp.setKeyField("dept_id");
        lookUp.setKeyListField("id");
        lookUp.setListFieldName("name");
        lookUp.setLookUpFieldTitle("Dept");
        // The lookup adds a visible column titled "Dept" after the query's own fields. It shows
        // dept.name for the row whose id equals the emp row's dept_id.
        q.addJDBLookUpField(lookUp);
        assertTrue(q.execQuery());
        assertEquals(List.of("ID", "DEPT_ID", "Dept"), q.getFieldsVisible());
        // The visible index is 1-based and matches the title in any case, while the lookup's own
        // position is 0-based: 3 and 2 for the same column.
        assertEquals(3, q.getFieldVisibleIndex("dept"));
        assertEquals(2, lookUp.getFieldsVisiblePosition());
        Vector<Vector<Object>> rows = q.getRowsVisible();
        // The dept_id values 1, 2, 1 show as Sales, Stock, Sales.
        assertEquals(List.of("Sales", "Stock", "Sales"), List.of(rows.get(0).get(2), rows.get(1).get(2), rows.get(2).get(2)));
    }

    @Test
    void runsOnTheConnectionSetAfterTheFirstRun() throws Exception
    {
        // Runs once with a shared connection and once with an exclusive one. In both cases the
        // second run must read the new connection's database, where only one dept row is left.
        for (boolean exclusive : new boolean[] {false, true}) {
            JDBQuery q = query(new JDBQuery(), connect("first" + exclusive), "SELECT * FROM dept", new ArrayList<>());
            q.setExclusiveConnection(exclusive);
            assertTrue(q.execQuery());
            JDBConnection second = connect("second" + exclusive);
            second.getConnection().createStatement().execute("DELETE FROM dept WHERE id = 2");
            q.setJDBConnection(second);
            assertTrue(q.execQuery());
            assertEquals(1, q.getQueryQuantity());
        }
    }
}
