/*
 * Checks that text parses with the given NumberFormat and that the parsed number fits a byte;
 * parse and range failures return false.
 */
package lib.jdb.util.validator;

import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JLabel;

public class ByteValidator extends Validator {

	private NumberFormat numberFormat;
	
	public ByteValidator(final NumberFormat numberFormat, final String message, final JLabel jLabel) {
		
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
			final byte byteValue = Byte.parseByte(plainNumber.toString());
			
			return true;
		
		} catch(ParseException ex) {
	
			return false;

		} catch(NumberFormatException ex) {
			
			return false;
		}
	
	}

}
