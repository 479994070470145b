/*
 * Converts between text and Long through a supplied NumberFormat; null is not special-cased and
 * formats by throwing IllegalArgumentException.
 */
package lib.jdb.util.converter;

import java.text.NumberFormat;
import java.text.ParseException;

/**
 * Conversor de <code>Long</code> para <code>String</code> e vice-versa. Utiliza um <code>NumberFormat</code> para
 * realizar essa conversão.
 */
public class LongConverter implements Converter
{
    private NumberFormat numberFormat;

    public LongConverter(NumberFormat numberFormat)
    {
        this.numberFormat = numberFormat;
    }

    @Override
    public Object getValue(String textValue) throws ParseException
    {
        // longValue drops any fraction, so "2.9" yields 2.
        return numberFormat.parse(textValue).longValue();
    }

    @Override
    public String getText(Object value)
    {
        if (value instanceof Long)
        {
            return numberFormat.format((long) value);
        }
        else
        {
            throw new IllegalArgumentException(value + " is not an Long.");
        }
    }
}
