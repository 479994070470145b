/*
 * Checks whether text parses with the given DecimalFormat and whether the parsed value converts to
 * a BigDecimal. validate returns false instead of throwing, and the message and label are passed
 * to the Validator base for warnings.
 */
package lib.jdb.util.validator;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JLabel;

public class BigDecimalValidator extends Validator {
	
	private NumberFormat decimalFormat;
	
	public BigDecimalValidator(final DecimalFormat decimalFormat, final String message, final JLabel jLabel) {
		
		super.setMessage(message);
		super.setLabel(jLabel);
		
		this.decimalFormat = decimalFormat;
	}
		
	public boolean validate(final String textValue) {

		try {
			
			if(textValue == null || textValue.equals(""))
				return false;
			
			// Parsing starts at the beginning of the text and need not consume all of it.
			final Number plainNumber = decimalFormat.parse(textValue);
			
			@SuppressWarnings("unused")
			final BigDecimal bigDecimalValue = new BigDecimal(plainNumber.toString());
			
			return true;
		
		} catch(ParseException ex) {
	
			return false;

		} catch(NumberFormatException ex) {
			
			return false;
		}
	
	}

}
