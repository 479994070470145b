/*
 * Base for field validators: subclasses implement validate, and a caller can show the getMessage
 * text in the attached JLabel through provideWarning and clear it through cleanLabel.
 */
package lib.jdb.util.validator;

import javax.swing.JLabel;

public abstract class Validator {
	
	private String defaultMsg = "Invalid value";
	
	/**
	 * Null means unset; getMessage and provideWarning then fall back to defaultMsg, while
	 * getPlainMessage returns null.
	 */
	private String msg = null;
	
	private JLabel label = null;
	
	public abstract boolean validate(final String textValue);
	
	public String getPlainMessage() { return this.msg; }
	
	public String getMessage() {
		
		if(this.msg == null)
			return this.defaultMsg;
		else
			return this.msg;
	}
		
	public void setMessage(final String message) { this.msg = message; }
		
	public JLabel getLabel() { return this.label; }
		
	public void setLabel(final JLabel jLabel) { this.label = jLabel; }
	
	public void cleanLabel() {
		
		if(this.label != null)
			this.label.setText("");
	}
	
	public void provideWarning() {
		
		final String msg;
		
		if(this.msg == null)
			msg = this.defaultMsg;
		else
			msg = this.msg;
		
		if(this.label != null)
			this.label.setText(msg);
	}
}
