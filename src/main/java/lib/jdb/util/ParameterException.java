package lib.jdb.util;

/**
 * A wrong parameter name or value. Unchecked, since Parameter declares nothing.
 */
public class ParameterException extends RuntimeException
{
    public ParameterException(String message)
    {
        super(message);
    }
}
