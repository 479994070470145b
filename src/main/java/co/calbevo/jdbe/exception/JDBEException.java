package co.calbevo.jdbe.exception;

import lib.jdb.exception.JDBException;

/**
 * Handled exceptions in the Library via this class.</p> <br>
 *
 */

public class JDBEException extends JDBException {

    /** Creates a new instance of JDBEException */
    public JDBEException()  {
        // Each constructor only forwards its arguments to the JDBException constructor with the
        // same parameters.
        super();
    }

    /** Creates a new instance of JDBEException */
    public JDBEException(String message)  {
        super(message);
    }

    /** Creates a new instance of JDBEException */
    public JDBEException(String message, Throwable cause)  {
        super(message, cause);
    }

    /** Creates a new instance of JDBEException */
    public JDBEException(Throwable cause)  {
        super(cause);
    }

}
