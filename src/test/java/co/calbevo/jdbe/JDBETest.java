/*
 * Exercises the entity classes JDBECreate, JDBEUpdate and JDBERead against H2 in-memory databases,
 * and provides helpers that JDBEUpdateTest imports statically. h2 opens a connection and runs the
 * set-up SQL, entity binds an entity to that connection and the emp table and records its error
 * events in a list, and row reads the first row of a query back as text joined by "|". One test
 * has each class take its statement from a file with {$...} placeholders and checks that a missing
 * file is reported. The other checks that an exclusive connection is a separate connection that
 * closes and reopens together with the shared one.
 */
package co.calbevo.jdbe;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import lib.jdb.connection.JDBConnection;
import lib.jdb.sql.JavaTypes;

class JDBETest
{
    /**
     * JUnit creates a new directory for each test and deletes it afterwards; the SQL files are
     * written there.
     */
    @TempDir
    File dir;

    /** A connected H2 in-memory database holding the given tables and rows. */
    static JDBConnection h2(String db, String... sql) throws Exception
    {
        JDBConnection c = new JDBConnection();
        c.setManageError(false);
        c.setDriver("org.h2.Driver");
        // DB_CLOSE_DELAY=-1 keeps the named in-memory database alive while no connection is open,
        // so emp survives the disconnect and reconnect below; each test passes its own name, so
        // tests never share tables.
        c.setURL("jdbc:h2:mem:" + db + ";DB_CLOSE_DELAY=-1");
        c.setUserName("sa");
        c.setPassword("");
        c.connectDB();
        for (String s : sql) {
            c.getConnection().createStatement().execute(s);
        }
        return c;
    }

    /** The first row of a query, its columns as text joined by "|". */
    static String row(JDBConnection c, String sql) throws Exception
    {
        // Values are read with getString, so they appear in H2's text form: a DECIMAL(10,2)
        // holding 12.5 reads as 12.50 and a BOOLEAN reads as TRUE.
        try (ResultSet rs = c.getConnection().createStatement().executeQuery(sql)) {
            if (!rs.next()) {
                return null;
            }
            StringBuilder b = new StringBuilder();
            // JDBC columns start at 1, and no separator comes before the first column, so the row
            // (1, 'ann') gives "1|ann".
            for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                b.append(i > 1 ? "|" : "").append(rs.getString(i));
            }
            return b.toString();
        }
    }

    /** Sets up an entity the same way for every test and records its error events. */
    static <T extends JDBE> T entity(T e, JDBConnection c, List<String> events)
    {
        e.setJDBConnection(c);
        // Every entity targets emp, so each test's set-up script has to create that table.
        e.setTable("emp");
        e.setShowMessageOnError(false);
        // Each error event becomes a "source: message" string, so a test can assert that the list
        // is empty or find the failing step by its prefix.
        e.addErrorEventListener(ev -> events.add(ev.getEventSource() + ": " + ev.getErrorMessage()));
        return e;
    }

    @Test
    void eachClassReadsItsStatementFromAFile() throws Exception
    {
        JDBConnection c = h2("jdbefile", "CREATE TABLE emp(id INT, name VARCHAR(20))");
        List<String> events = new ArrayList<>();
        File insert = new File(dir, "insert.sql");
        // Each statement spans two lines, so the whole file has to be read and not just its first
        // line; {$id} is filled from the parameter named id.
        Files.writeString(insert.toPath(), "INSERT INTO {$table}\n({$fieldsNames}) VALUES ({$fieldsValues})");
        File select = new File(dir, "select.sql");
        Files.writeString(select.toPath(), "SELECT {$fields}\nFROM {$table} WHERE id = {$id}");
        File update = new File(dir, "update.sql");
        Files.writeString(update.toPath(), "UPDATE {$table}\nSET {$fieldsAndValues} WHERE id = {$id}");

        JDBECreate create = entity(new JDBECreate(), c, events);
        create.addFieldValue("id", 1, JavaTypes.INT);
        create.addFieldValue("name", "ann", JavaTypes.STRING);
        create.setUseSQLFile(true);
        create.setSQLFileName(insert.getPath());
        // Passing events as the assertion message prints any recorded errors if the call returns
        // false.
        assertTrue(create.execCreate(), events.toString());

        JDBEUpdate upd = entity(new JDBEUpdate(), c, events);
        upd.addFieldValue("name", "bob", JavaTypes.STRING);
        // The text "1" fills {$id}, so the update targets the row just inserted.
        upd.getParameters().addParameter("id", "1");
        upd.setUseSQLFile(true);
        upd.setSQLFileName(update.getPath());
        assertTrue(upd.execUpdate(), events.toString());

        JDBERead read = entity(new JDBERead(), c, events);
        JTextField name = new JTextField();
        // The read fills the bound field from the selected row, so after the update it shows bob
        // and not ann.
        read.addJTextField("name", name, JavaTypes.STRING);
        read.getParameters().addParameter("id", "1");
        read.setUseSQLFile(true);
        read.setSQLFileName(select.getPath());
        assertTrue(read.execRead(), events.toString());
        assertEquals("bob", name.getText());
        // All three entities add to the same list, so an empty list means none of them reported an
        // error.
        assertEquals(List.of(), events);

        // A file that was never written makes execRead return false; events.get(0) is that failure
        // because the list was empty just before.
        read.setSQLFileName(new File(dir, "missing.sql").getPath());
        assertFalse(read.execRead());
        assertTrue(events.get(0).startsWith(JDBE.GET_SQL_FROM_FILE + ": "), events.toString());
    }

    @Test
    void anExclusiveConnectionFollowsTheSharedOne() throws Exception
    {
        JDBConnection c = h2("jdbeexcl", "CREATE TABLE emp(id INT)");
        List<String> events = new ArrayList<>();
        JDBECreate create = entity(new JDBECreate(), c, events);
        create.addFieldValue("id", 5, JavaTypes.INT);
        // With an exclusive connection the entity gets its own JDBConnection and
        // java.sql.Connection, yet its insert is visible through c because both reach the same
        // named database.
        create.setExclusiveConnection(true);
        assertTrue(create.execCreate(), events.toString());
        JDBConnection own = create.getJDBConnectionExclusive();
        assertNotSame(c, own);
        assertNotSame(c.getConnection(), own.getConnection());
        assertEquals("5", row(c, "SELECT id FROM emp"));

        // Disconnecting the shared connection must close the exclusive one too, and reconnecting
        // must reopen it; the count of 2 shows the second insert ran on the reopened connection
        // and the first one survived.
        c.disconnetDB();
        assertTrue(own.getConnection() == null || own.getConnection().isClosed());
        c.connectDB();
        assertFalse(own.getConnection().isClosed());
        assertTrue(create.execCreate(), events.toString());
        assertEquals("2", row(c, "SELECT COUNT(*) FROM emp"));
    }
}
