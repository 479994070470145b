/*
 * Converts between text and Double through a supplied DecimalFormat; null formats as "0" and
 * non-Double values are refused.
 */
package lib.jdb.util.converter;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

/**
 * Conversor de <code>Double</code> para <code>String</code> e vice-versa. Utiliza um <code>DecimalFormat</code> para
 * realizar essa conversão.
 */
public class DoubleConverter implements Converter
{
    private NumberFormat decimalFormat;

    public DoubleConverter(DecimalFormat decimalFormat)
    {
        this.decimalFormat = decimalFormat;
    }

    @Override
    public Object getValue(String textValue) throws ParseException
    {
        // parse may return a Long or a Double; doubleValue widens either, so "5" yields 5.0.
        return decimalFormat.parse(textValue).doubleValue();
    }

    @Override
    public String getText(Object value)
    {
        if (value == null)
        {
            return "0";
        }
        else if (value instanceof Double)
        {
            return decimalFormat.format((double) value);
        }
        else
        {
            throw new IllegalArgumentException(value + " is not a Double.");
        }
    }
}
