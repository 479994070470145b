/*
 * Checks that text parses with the given NumberFormat and that the parsed value fits a short;
 * failures return false.
 */
package lib.jdb.util.validator;

import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JLabel;

public class ShortValidator extends Validator {
	
	private NumberFormat numberFormat;
	
	public ShortValidator(final NumberFormat numberFormat, final String message, final JLabel jLabel) {
		
		super.setMessage(message);
		super.setLabel(jLabel);
				
		this.numberFormat = numberFormat;
	}

	public boolean validate(final String textValue) {

		try {
			
			if(textValue == null || textValue.equals(""))
				return false;
			
			final Number plainNumber = numberFormat.parse(textValue);
			
			@SuppressWarnings("unused")
			final short shortValue = Short.parseShort(plainNumber.toString());
			
			return true;
		
		} catch(ParseException ex) {
	
			return false;

		} catch(NumberFormatException ex) {
			
			return false;
		}
	
	}
}
