/*
 * Checks that a slave query reloads its rows from the master's current row and stamps new rows
 * with the master key. The test builds both queries with the shared helpers in JDBQueryTest over
 * the seeded dept and emp tables. It moves the master and checks which employee names the slave
 * shows.
 */
package lib.jdb.jdbquery;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import lib.jdb.connection.JDBConnection;

class JDBQuerySlaveTest
{
    @Test
    void followsTheMasterRowAndGivesNewRowsItsKey() throws Exception
    {
        JDBConnection c = JDBQueryTest.connect("slave");
        JDBQuery master = JDBQueryTest.query(new JDBQuery(), c, "SELECT id, name FROM dept ORDER BY id", new ArrayList<>());
        JDBQuerySlave slave = (JDBQuerySlave) JDBQueryTest.query(new JDBQuerySlave(), c,
                "SELECT id, dept_id, name FROM emp WHERE dept_id = {$id} ORDER BY id", new ArrayList<>());
        slave.setJDBQueryMaster(master);
        slave.setMasterKeyField("id");
        slave.setSlaveForeignKeyField("dept_id");
        // Running the master on department 1 also fills the slave with that department's rows, Ann
        // and Carl.
        assertTrue(master.execQuery());
        assertEquals(List.of("Ann", "Carl"), names(slave));
        master.next();
        assertEquals(List.of("Bob"), names(slave));
        // No dept_id is set on the new row, yet the database row gets 2, the master's current id.
        assertTrue(slave.insert());
        slave.setNewCurrentFieldValue("name", "Dora");
        assertTrue(slave.save());
        assertEquals(List.of("Bob", "Dora"), names(slave));
        assertEquals("2", JDBQueryTest.count(c, "SELECT dept_id FROM emp WHERE name = 'Dora'"));
    }

    /**
     * Reads column 2 of each row, which is name in the slave's "id, dept_id, name" select.
     */
    static List<Object> names(JDBQuery q)
    {
        List<Object> names = new ArrayList<>();
        q.getRows().forEach(row -> names.add(row.get(2)));
        return names;
    }
}
