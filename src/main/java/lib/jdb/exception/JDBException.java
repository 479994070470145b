package lib.jdb.exception;

/**
 * Base of the handled exceptions of the library.
 */
public class JDBException extends Exception
{
    public JDBException()
    {
        super();
    }

    public JDBException(String message)
    {
        super(message);
    }

    public JDBException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public JDBException(Throwable cause)
    {
        super(cause);
    }
}
