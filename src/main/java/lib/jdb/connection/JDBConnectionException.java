package lib.jdb.connection;

/**
 * Thrown by JDBConnection when errors are not managed. Unchecked, since connectDB and disconnetDB
 * declare nothing.
 */
public class JDBConnectionException extends RuntimeException
{
    private int errorCode = 0;

    public JDBConnectionException(String message)
    {
        super(message);
    }

    public JDBConnectionException(String message, int errorCode)
    {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode()
    {
        return errorCode;
    }
}
