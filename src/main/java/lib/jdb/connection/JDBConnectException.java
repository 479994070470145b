package lib.jdb.connection;

import lib.jdb.exception.JDBException;

/**
 * A connect or disconnect failure of JDBConnect, with the driver's vendor error code.
 */
public class JDBConnectException extends JDBException
{
    private int errorCode = 0;

    public JDBConnectException(String message)
    {
        super(message);
    }

    public JDBConnectException(String message, int errorCode)
    {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode()
    {
        return errorCode;
    }
}
