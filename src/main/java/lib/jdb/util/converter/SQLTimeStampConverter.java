/*
 * Converts between text and java.sql.Timestamp through a supplied DateFormat by carrying the
 * millisecond value across; null formats as an empty string.
 */
package lib.jdb.util.converter;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

/**
 * Conversor de <code>SQLTimestamp</code> para <code>String</code> e vice-versa.
 * Utiliza um <code>DateFormat</code> para realizar essa conversão.
 */
public class SQLTimeStampConverter implements Converter
{
    private DateFormat dateFormat;
    
    public SQLTimeStampConverter(DateFormat dateFormat)
    {
        this.dateFormat = dateFormat;
    }
    
    @Override
    public Object getValue(String textValue) throws ParseException
    {
        long dateLong = dateFormat.parse(textValue).getTime();
        // The Timestamp gets only millisecond precision here, since the parsed java.util.Date
        // carries no finer fraction.
        return new Timestamp(dateLong);
    }

    @Override
    public String getText(Object value)
    {
        if (value == null)
        {
            return "";
        }
        else if (value instanceof Timestamp)
        {
            Timestamp SQLTimestamp = (Timestamp) value;
            // getTime includes whole milliseconds of the nanoseconds, so nanos 123456789 print as
            // "123" under an "SSS" pattern and the rest is dropped.
            Date UtilDate = new Date(SQLTimestamp.getTime());
            return dateFormat.format(UtilDate);
        }
        else
        {
            throw new IllegalArgumentException(value + " is not a java.sql.Timestamp.");
        }
    }
}
