/*
 * Tests JDBConnection directly against H2 in-memory databases, using a local h2 helper that only
 * configures a connection and a count helper that reads a table's row count. The tests cover
 * connect and disconnect events in order, the error for a URL no driver accepts, and settings read
 * from a properties file, including a missing file and a missing url key. They also cover rollback
 * and commit after prepareTransaction, a clone's login kept apart from the original's, idiom texts
 * with an English fallback, and credentials typed into the login dialog from another thread.
 */
package lib.jdb.connection;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import lib.jdb.connection.event.ConnectEventListener;
import lib.jdb.connection.event.ConnectEventObject;
import lib.jdb.connection.event.DisconnectEventAdapter;
import lib.jdb.connection.event.DisconnectEventObject;

class JDBConnectionTest
{
    @TempDir
    File dir;

    /**
     * Unlike JDBETest.h2, this does not connect, so each test can first change the URL, switch to
     * a file or prompt, or clone before calling connectDB.
     */
    static JDBConnection h2(String name)
    {
        JDBConnection c = new JDBConnection();
        c.setManageError(false);
        c.setDriver("org.h2.Driver");
        c.setURL("jdbc:h2:mem:" + name + ";DB_CLOSE_DELAY=-1");
        c.setUserName("sa");
        c.setPassword("");
        return c;
    }

    static int count(JDBConnection c, String table) throws Exception
    {
        // COUNT(*) returns exactly one row, so the result of next() does not need checking.
        try (ResultSet rs = c.getConnection().createStatement().executeQuery("SELECT COUNT(*) FROM " + table)) {
            rs.next();
            return rs.getInt(1);
        }
    }

    @Test
    void connectsAndDisconnectsFiringEvents() throws Exception
    {
        JDBConnection c = h2("conn");
        List<String> events = new ArrayList<>();
        c.addConnectEventListener(new ConnectEventListener() {
            public void beforeConnect(ConnectEventObject e) { events.add("beforeConnect"); }
            public void afterConnect(ConnectEventObject e) { events.add("afterConnect"); }
        });
        // The adapter lets the test override only afterDisconnect, so no beforeDisconnect entry is
        // expected.
        c.addDisconnectEventListener(new DisconnectEventAdapter() {
            public void afterDisconnect(DisconnectEventObject e) { events.add("afterDisconnect"); }
        });
        c.connectDB();
        c.getConnection().createStatement().execute("CREATE TABLE t(id INT)");
        assertEquals(0, count(c, "t"));
        c.disconnetDB();
        // After disconnetDB the connection may be null or closed, and either one passes.
        assertTrue(c.getConnection() == null || c.getConnection().isClosed());
        // The events come in call order: both connect events around connectDB, then
        // afterDisconnect.
        assertEquals(List.of("beforeConnect", "afterConnect", "afterDisconnect"), events);
    }

    @Test
    void badUrlThrowsWithTheDriversMessage()
    {
        JDBConnection c = h2("x");
        // No registered JDBC driver accepts the jdbc:nosuchdb prefix, so DriverManager reports "No
        // suitable driver", and the exception must carry that text.
        c.setURL("jdbc:nosuchdb:x");
        JDBConnectionException e = assertThrows(JDBConnectionException.class, c::connectDB);
        assertTrue(e.getMessage().contains("No suitable driver"), e.getMessage());
    }

    @Test
    void connectsFromAFileAndReportsAMissingOne() throws Exception
    {
        File file = new File(dir, "db.properties");
        // The driver, url, user and password keys replace what h2 set; H2 reports the user as
        // FILEUSER because it stores user names in upper case.
        Files.writeString(file.toPath(), "driver=org.h2.Driver\nurl=jdbc:h2:mem:file;DB_CLOSE_DELAY=-1\nuser=fileuser\npassword=pw\n");
        JDBConnection c = h2("ignored");
        c.setUsingFileConfig(true);
        c.setFilePath(file.getPath());
        c.connectDB();
        assertEquals("fileuser", c.getUserName());
        try (ResultSet rs = c.getConnection().createStatement().executeQuery("SELECT CURRENT_USER")) {
            rs.next();
            assertEquals("FILEUSER", rs.getString(1));
        }
        c.disconnetDB();

        // A path to a file that does not exist fails with a message starting "Connection file not
        // found: ".
        c.setFilePath(new File(dir, "missing.properties").getPath());
        JDBConnectionException e = assertThrows(JDBConnectionException.class, c::connectDB);
        assertTrue(e.getMessage().startsWith("Connection file not found: "), e.getMessage());

        // A file holding only user lacks url, and the message names the missing key in quotes.
        Files.writeString(file.toPath(), "user=sa\n");
        c.setFilePath(file.getPath());
        e = assertThrows(JDBConnectionException.class, c::connectDB);
        assertTrue(e.getMessage().contains("does not define the key \"url\""), e.getMessage());
    }

    @Test
    void rollbackUndoesAndCommitKeeps() throws Exception
    {
        JDBConnection c = h2("tx");
        c.connectDB();
        c.getConnection().createStatement().execute("CREATE TABLE t(id INT)");
        // rollbackTransaction discards the insert and commitTransaction keeps it; after the commit
        // getAutoCommit is true again.
        c.prepareTransaction();
        c.getConnection().createStatement().execute("INSERT INTO t VALUES (1)");
        c.rollbackTransaction();
        assertEquals(0, count(c, "t"));
        c.prepareTransaction();
        c.getConnection().createStatement().execute("INSERT INTO t VALUES (2)");
        c.commitTransaction();
        assertEquals(1, count(c, "t"));
        assertTrue(c.getConnection().getAutoCommit());
        c.disconnetDB();
    }

    @Test
    void aCloneGivenAnotherLoginLeavesTheOriginalsLogin() throws Exception
    {
        JDBConnection c = h2("cloned");
        // The copy gets another login before the original connects; H2 still reports SA for the
        // original, so the copy's credentials are separate.
        JDBConnection copy = c.clone();
        copy.setUserName("other");
        copy.setPassword("pw");
        c.connectDB();
        try (ResultSet rs = c.getConnection().createStatement().executeQuery("SELECT CURRENT_USER")) {
            rs.next();
            assertEquals("SA", rs.getString(1));
        }
        c.disconnetDB();
    }

    @Test
    void messagesComeFromTheIdiom() throws Exception
    {
        JDBConnection c = new JDBConnection();
        // setIdiom takes either a language code such as en or a path without the .xml extension,
        // so dir/de loads the de.xml written below.
        c.setIdiom("en");
        assertEquals("Database connection error", c.getXMLIdiomParser().getText("jdbconnection", "mt2"));
        File file = new File(dir, "de.xml");
        // The spaces around the element text are dropped, as the expected "Verbindungsfehler"
        // shows.
        Files.writeString(file.toPath(), "<idiom><jdbconnection><mt2> Verbindungsfehler </mt2></jdbconnection></idiom>");
        c.setIdiom(new File(dir, "de").getPath());
        assertEquals("Verbindungsfehler", c.getXMLIdiomParser().getText("jdbconnection", "mt2"));
        // A key the file lacks falls back to English.
        assertEquals("JDBUpdate error", c.getXMLIdiomParser().getText("jdbupdate", "mt3"));
        // A language with no idiom file falls back to the English texts.
        c.setIdiom("nosuch");
        assertEquals("Database connection error", c.getXMLIdiomParser().getText("jdbconnection", "mt2"));
    }

    @Test
    void logInPromptGivesTheCredentials() throws Exception
    {
        JDBConnection c = h2("prompt");
        // With no user name and the prompt turned on, connectDB shows a JDialogLogInPrompt and
        // waits for it, so the answers have to come from another thread.
        c.setUserName(null);
        c.setUsingLogInPrompt(true);
        Thread typist = new Thread(() -> {
            try {
                JDialogLogInPrompt d = null;
                // This checks every 50 ms for the showing dialog with no time limit, so the test
                // hangs if the dialog never appears.
                while (d == null) {
                    Thread.sleep(50);
                    for (Window w : Window.getWindows()) {
                        if (w instanceof JDialogLogInPrompt && w.isShowing()) {
                            d = (JDialogLogInPrompt) w;
                        }
                    }
                }
                JDialogLogInPrompt dialog = d;
                // The fields are filled and the default button pressed on the event thread, where
                // Swing components must be used.
                SwingUtilities.invokeAndWait(() -> {
                    dialog.jTextFieldUserName.setText("typed");
                    dialog.jPasswordField.setText("secret");
                    dialog.getRootPane().getDefaultButton().doClick();
                });
            }
            catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        typist.start();
        c.connectDB();
        typist.join();
        assertEquals("typed", c.getUserName());
        assertEquals("secret", c.getPassword());
        assertFalse(c.getConnection().isClosed());
        c.disconnetDB();
    }
}
