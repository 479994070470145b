package lib.jdb.connection;

import lib.jdb.exception.JDBException;

/**
 * A connection file that cannot be read or lacks a value.
 */
public class JDBFileConfigException extends JDBException
{
    public JDBFileConfigException(String message)
    {
        super(message);
    }
}
