/*
 * Checks that text parses with the given DecimalFormat and that the parsed number's string form
 * reparses as a float; failures return false.
 */
package lib.jdb.util.validator;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JLabel;

public class FloatValidator extends Validator {

	private NumberFormat decimalFormat;
	
	public FloatValidator(final DecimalFormat decimalFormat, final String message, final JLabel jLabel) {
	
		super.setMessage(message);
		super.setLabel(jLabel);
	
		this.decimalFormat = decimalFormat;
	}
	
	public boolean validate(final String textValue) {
	
		try {
			
			if(textValue == null || textValue.equals(""))
				return false;
			
			final Number plainNumber = decimalFormat.parse(textValue);
			
			@SuppressWarnings("unused")
			final float floatValue = Float.parseFloat(plainNumber.toString());
			
			return true;
		
		} catch(ParseException ex) {
	
			return false;

		} catch(NumberFormatException ex) {
			
			return false;
		}
	}

}
