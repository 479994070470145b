/*
 * Converts between text and java.sql.Date through a supplied DateFormat by carrying the
 * millisecond value across; null formats as an empty string.
 */
package lib.jdb.util.converter;

import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;

/**
 * Conversor de <code>SQLDate</code> para <code>String</code> e vice-versa. Utiliza um <code>DateFormat</code> para
 * realizar essa conversão.
 */
public class SQLDateConverter implements Converter
{
    private DateFormat dateFormat;

    public SQLDateConverter(DateFormat dateFormat)
    {
        this.dateFormat = dateFormat;
    }

    @Override
    public Object getValue(String textValue) throws ParseException
    {
        // The millisecond value is kept as parsed, so if the pattern has time fields the
        // java.sql.Date keeps that time of day too.
        long dateLong = dateFormat.parse(textValue).getTime();
        return new Date(dateLong);
    }

    @Override
    public String getText(Object value)
    {
        if (value == null)
        {
            return "";
        }
        else if (value instanceof Date)
        {
            Date SQLDate = (Date) value;
            // Formatting works on a java.util.Date with the same milliseconds, so the text shows
            // whatever fields the pattern asks for from that instant.
            java.util.Date UtilDate = new java.util.Date(SQLDate.getTime());
            return dateFormat.format(UtilDate);
        }
        else
        {
            throw new IllegalArgumentException(value + " is not a java.sql.Date.");
        }
    }
}
