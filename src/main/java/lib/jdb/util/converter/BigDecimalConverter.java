/*
 * Converts between text and BigDecimal through a supplied DecimalFormat; null formats as an empty
 * string and any other non-BigDecimal value is refused.
 */
package lib.jdb.util.converter;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

/**
 * Conversor de <code>BigDecimal</code> para <code>String</code> e vice-versa. Utiliza um <code>DecimalFormat</code> para
 * realizar essa conversão.
 */
public class BigDecimalConverter implements Converter
{
    private NumberFormat decimalFormat;

    public BigDecimalConverter(DecimalFormat decimalFormat)
    {
        this.decimalFormat = decimalFormat;
    }

    @Override
    public Object getValue(String textValue) throws ParseException
    {
        // The Number returned by parse is turned into text and then into a BigDecimal, so its
        // scale is whatever that Number prints: a Double 2.5 parsed from "2.50" becomes BigDecimal
        // 2.5, not 2.50.
        return new BigDecimal(decimalFormat.parse(textValue).toString());
    }

    @Override
    public String getText(Object value)
    {
        if (value == null)
        {
            return "";
        }
        else if (value instanceof BigDecimal)
        {
            return decimalFormat.format((BigDecimal) value);
        }
        else
        {
            throw new IllegalArgumentException(value + " is not a BigDecimal.");
        }
    }
}
