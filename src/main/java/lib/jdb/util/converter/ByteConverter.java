/*
 * Converts between text and Byte through a supplied NumberFormat; there is no null branch, so null
 * formats by throwing IllegalArgumentException.
 */
package lib.jdb.util.converter;

import java.text.NumberFormat;
import java.text.ParseException;

/**
 * Conversor de <code>Byte</code> para <code>String</code> e vice-versa. Utiliza um <code>NumberFormat</code> para
 * realizar essa conversão.
 */
public class ByteConverter implements Converter
{
    private NumberFormat numberFormat;

    public ByteConverter(NumberFormat numberFormat)
    {
        this.numberFormat = numberFormat;
    }

    @Override
    public Object getValue(String textValue) throws ParseException
    {
        // byteValue narrows without a range check: "300" parses to 300 and becomes 44, its low
        // eight bits.
        return numberFormat.parse(textValue).byteValue();
    }

    @Override
    public String getText(Object value)
    {
        if (value instanceof Byte)
        {
            return numberFormat.format((byte) value);
        }
        else
        {
            throw new IllegalArgumentException(value + " is not an Byte.");
        }
    }
}
