/*
 * Converts between text and Integer through a supplied NumberFormat; null formats as "0" and
 * non-Integer values are refused.
 */
package lib.jdb.util.converter;

import java.text.NumberFormat;
import java.text.ParseException;

/**
 * Conversor de <code>Integer</code> para <code>String</code> e vice-versa. Utiliza um <code>NumberFormat</code> para
 * realizar essa conversão.
 */
public class IntegerConverter implements Converter
{
    private NumberFormat numberFormat;

    public IntegerConverter(NumberFormat numberFormat)
    {
        this.numberFormat = numberFormat;
    }

    @Override
    public Object getValue(String textValue) throws ParseException
    {
        // intValue truncates and narrows without checks: "2.7" gives 2, and "3000000000" wraps to
        // -1294967296.
        return numberFormat.parse(textValue).intValue();
    }

    @Override
    public String getText(Object value)
    {
        if (value == null)
        {
            return "0";
        }
        else if (value instanceof Integer)
        {
            return numberFormat.format((int) value);
        }
        else
        {
            throw new IllegalArgumentException(value + " is not an Integer.");
        }
    }
}
