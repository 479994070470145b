/*
 * Renders a calendar day as a single reused JButton. Its font marks the current day in bold and
 * larger, and its text colour marks Sundays in red. Pressing the button hides the popup menu given
 * at construction.
 */
package lib.jdb.control.jdbcalendar.cell;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;

import lib.jdb.control.jdbcalendar.Calendar;

public class CellButton extends AbstractCellFactory
{
	private final JPopupMenu jpm;
	/**
	 * There is one button per factory, so each getComponent call restyles and returns this same
	 * instance.
	 */
	private final JButton jButton = new JButton();
	
	public CellButton( JPopupMenu jpm )
	{
		this.jpm = jpm;
	}

	@Override
	public JButton getComponent( Calendar calendar, String day, boolean _CurrentDay, boolean _SelectedDay,
								 boolean _IsSunday )
	{
		if( _CurrentDay )
		{
			jButton.setFont( new Font("Tahoma", Font.BOLD, 15));
		}
		else
		{
			jButton.setFont( new Font("Tahoma", Font.PLAIN, 13));
		}
		
		if(_IsSunday)
		{
			jButton.setForeground(Color.RED);
		}
		else
		{
			jButton.setForeground(Color.BLACK);
		}
		
		jButton.setHorizontalAlignment(SwingConstants.CENTER);
		jButton.setText( day );
		// Pressing the button only hides the popup; no date is written to the calendar.
		jButton.addActionListener((ActionEvent ev) ->
		{
			jpm.setVisible(false);
		});
		
		return jButton;
	}
}
