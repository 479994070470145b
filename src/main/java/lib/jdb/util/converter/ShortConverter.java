/*
 * Converts between text and Short through a supplied NumberFormat; null is not special-cased and
 * formats by throwing IllegalArgumentException.
 */
package lib.jdb.util.converter;

import java.text.NumberFormat;
import java.text.ParseException;

/**
 * Conversor de <code>Short</code> para <code>String</code> e vice-versa. Utiliza um <code>NumberFormat</code> para
 * realizar essa conversão.
 */
public class ShortConverter implements Converter
{
    private NumberFormat numberFormat;

    public ShortConverter(NumberFormat numberFormat)
    {
        this.numberFormat = numberFormat;
    }

    @Override
    public Object getValue(String textValue) throws ParseException
    {
        // shortValue narrows without a range check: "40000" becomes -25536.
        return numberFormat.parse(textValue).shortValue();
    }

    @Override
    public String getText(Object value)
    {
        if (value instanceof Short)
        {
            return numberFormat.format((short) value);
        }
        else
        {
            throw new IllegalArgumentException(value + " is not an Short.");
        }
    }
}
