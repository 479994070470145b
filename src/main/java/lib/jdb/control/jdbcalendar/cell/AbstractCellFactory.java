/*
 * Picks a calendar day-cell implementation by type code and declares the one method every cell
 * uses to build its Swing component from a day's text and three display flags.
 */
package lib.jdb.control.jdbcalendar.cell;

import java.awt.Component;

import javax.swing.JPopupMenu;

import lib.jdb.control.jdbcalendar.Calendar;

public abstract class AbstractCellFactory
{
	public static int PANEL_CELL = 1,
					  BUTTON_CELL = 2;
	
	/**
	 * The switch tests the literals 1 and 2: 1 gives a CellPanel and 2 a CellButton, each holding
	 * the given popup menu, and any other number returns null.
	 */
	public static AbstractCellFactory getCell( int type, JPopupMenu jPopupMenu )
	{
		switch( type )
		{
			case 1:
				return new CellPanel( jPopupMenu );
			
			case 2:
				return new CellButton( jPopupMenu );
			
			default:
				return null;
		}
	}
	
	public abstract Component getComponent( Calendar calendar, String day, boolean _CurrentDay, boolean _SelectedDay,
											boolean _IsSunday );
}
