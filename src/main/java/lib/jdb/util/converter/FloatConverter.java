/*
 * Converts between text and Float through a supplied DecimalFormat; null formats as "0" and
 * non-Float values are refused.
 */
package lib.jdb.util.converter;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

/**
 * Conversor de <code>Float</code> para <code>String</code> e vice-versa. Utiliza um <code>DecimalFormat</code> para
 * realizar essa conversão.
 */
public class FloatConverter implements Converter
{
    private NumberFormat decimalFormat;

    public FloatConverter(DecimalFormat decimalFormat)
    {
        this.decimalFormat = decimalFormat;
    }

    @Override
    public Object getValue(String textValue) throws ParseException
    {
        // floatValue can lose precision: "16777217" parses as a Long and becomes 16777216.0f, the
        // nearest float.
        return decimalFormat.parse(textValue).floatValue();
    }

    @Override
    public String getText(Object value)
    {
        if (value == null)
        {
            return "0";
        }
        else if (value instanceof Float)
        {
            return decimalFormat.format((float) value);
        }
        else
        {
            throw new IllegalArgumentException(value + " is not a Float.");
        }
    }
}
