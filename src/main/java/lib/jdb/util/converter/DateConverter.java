/*
 * Converts between text and java.util.Date through a supplied DateFormat; null formats as an empty
 * string, other types are refused.
 */
package lib.jdb.util.converter;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

/**
 * Conversor de <code>Date</code> para <code>String</code> e vice-versa. Utiliza um <code>DateFormat</code> para realizar
 * essa conversão.
 */
public class DateConverter implements Converter
{
    private DateFormat dateFormat;

    public DateConverter(DateFormat dateFormat)
    {
        this.dateFormat = dateFormat;
    }

    @Override
    public Object getValue(String textValue) throws ParseException
    {
        // Throws ParseException when the start of the text cannot be parsed; text after a parsed
        // date is ignored.
        return dateFormat.parse(textValue);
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
            return dateFormat.format((Date) value);
        }
        else
        {
            throw new IllegalArgumentException(value + " is not a java.util.Date.");
        }
    }
}
