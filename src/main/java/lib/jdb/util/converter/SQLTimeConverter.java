/*
 * Converts between text and java.sql.Time through a supplied DateFormat by carrying the
 * millisecond value across; null formats as an empty string.
 */
package lib.jdb.util.converter;

import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

public class SQLTimeConverter implements Converter
{
    private DateFormat dateFormat;
    
    public SQLTimeConverter(DateFormat dateFormat)
    {
        this.dateFormat = dateFormat;
    }
    
    @Override
    public Object getValue(String textValue) throws ParseException
    {
        // With a time-only pattern such as "HH:mm", "08:30" parses to 08:30 on 1 January 1970 in
        // the format's time zone, and those milliseconds become the Time.
        long dateLong = dateFormat.parse(textValue).getTime();
        return new Time(dateLong);
    }

    @Override
    public String getText(Object value)
    {
        if (value == null)
        {
            return "";
        }
        else if (value instanceof Time)
        {
            Time SQLTime = (Time) value;
            Date UtilDate = new Date(SQLTime.getTime());
            return dateFormat.format(UtilDate);
        }
        else
        {
            throw new IllegalArgumentException(value + " is not a java.sql.Time.");
        }
    }
}
