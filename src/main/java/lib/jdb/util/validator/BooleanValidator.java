/*
 * Accepts only "true" or "false" in any letter case, so "TRUE" passes while "yes", "1", null and
 * empty text fail.
 */
package lib.jdb.util.validator;

import javax.swing.JLabel;

public class BooleanValidator extends Validator {

	public BooleanValidator(final String message, final JLabel jLabel) {
		
		super.setMessage(message);
		super.setLabel(jLabel);		
	}

	public boolean validate(final String textValue) {
		
		if(textValue == null || textValue.equals(""))
			return false;
		
		return textValue.equalsIgnoreCase("true") || textValue.equalsIgnoreCase("false");
	}
}
