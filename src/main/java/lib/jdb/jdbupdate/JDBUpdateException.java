package lib.jdb.jdbupdate;

import lib.jdb.exception.JDBException;

/**
 * A failure of JDBUpdate that is not an SQLException.
 */
public class JDBUpdateException extends JDBException
{
    public JDBUpdateException(String message)
    {
        super(message);
    }
}
