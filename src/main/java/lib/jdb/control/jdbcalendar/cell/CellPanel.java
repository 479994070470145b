/*
 * Renders a calendar day as a panel holding a centred label and wires it for mouse and keyboard
 * date picking. A click or Enter takes the label's day number, puts that day into the calendar's
 * current month through setDate, and hides the popup. Arrow keys move a focus border among the
 * sibling cells of the same parent, with up and down stepping seven positions. Left or right past
 * the last usable cell switches the calendar month and then searches the calendar's centre panel
 * for a numbered cell. Cells whose label text is not a number are never chosen as targets.
 */
package lib.jdb.control.jdbcalendar.cell;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.time.LocalDate;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

import lib.jdb.control.jdbcalendar.Calendar;

public class CellPanel extends AbstractCellFactory
{
	private final JPopupMenu jpm;
	/**
	 * inColor fills the selected day and draws the focus border; outColor is the background of
	 * every other cell.
	 */
	private final Color inColor = new Color(160, 210, 255),
						outColor = Color.WHITE;
	
	/**
	 * The single panel this factory reuses on each getComponent call; selectCell reads its label
	 * and parent.
	 */
	private final JPanel jPanelCell = new JPanel();
	
	public CellPanel( JPopupMenu jpm )
	{
		this.jpm = jpm;
	}

	@Override
	public JPanel getComponent(Calendar calendar, String day, boolean _CurrentDay, boolean _SelectedDay,
							   boolean _IsSunday )
	{
		jPanelCell.setLayout(new BorderLayout());
		
		if( _SelectedDay )
		{
			jPanelCell.setBackground(inColor);
		}
		else
		{
			jPanelCell.setBackground(outColor);
		}
		
		JLabel jLabel = new JLabel();
		if(_CurrentDay)
		{
			jLabel.setFont( new Font("Tahoma", Font.BOLD, 15));
		}
		else
		{
			jLabel.setFont( new Font("Tahoma", Font.PLAIN, 13) );
		}
		
		if(_IsSunday)
		{
			jLabel.setForeground(Color.RED);
		}
		else
		{
			jLabel.setForeground(Color.BLACK);
		}
		
		jLabel.setHorizontalAlignment( SwingConstants.CENTER);
		jLabel.setText( day );
		
		jPanelCell.add( jLabel, BorderLayout.CENTER );
		
		jPanelCell.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked( MouseEvent e )
			{
				setDateToCalendar( calendar, e, day );
			}
			
			@Override
			public void mouseEntered(MouseEvent e)
			{
				selectCell( inColor );
			}
		});
		
		jPanelCell.addKeyListener( new KeyAdapter()
		{
			@Override
			public void keyPressed(KeyEvent e)
			{
				if( e.getKeyCode() == KeyEvent.VK_ENTER )
				{
					setDateToCalendar( calendar, e, day );
				}
				else
				if( e.getKeyCode() == KeyEvent.VK_LEFT )
				{
					// selectCellByTarget fails when the cell one to the left is out of range or
					// blank, for example on the first day of a month that follows filler cells, so
					// the previous month is shown instead.
					if( !selectCellByTarget (e, -1) )
					{
						selectLastCellFromPreviousMonth( calendar );
					}
				}
				else
				if( e.getKeyCode() == KeyEvent.VK_UP )
				{
					// Up and down never change month; at the top or bottom edge the key does
					// nothing.
					selectCellByTarget (e, -7);
				}
				else
				if( e.getKeyCode() == KeyEvent.VK_RIGHT )
				{
					if( !selectCellByTarget (e, 1) )
					{
						selectFirstCellFromNextMonth( calendar );
					}
				}
				else
				if( e.getKeyCode() == KeyEvent.VK_DOWN )
				{
					selectCellByTarget (e, 7);
				}
			}
		});
		
		jPanelCell.addPropertyChangeListener((PropertyChangeEvent evt) ->
		{
			// Only the selected day's cell requests focus when it is added to a shown hierarchy (the
			// "ancestor" property).
			if( _SelectedDay && evt.getPropertyName().equals("ancestor") )
			{
				jPanelCell.requestFocus();
			}
		});
		
		return jPanelCell;
	}
	
	/**
	 * Empty text marks a filler cell and is ignored. Otherwise every sibling except the source
	 * goes back to outColor, and the day number replaces the day of the calendar's internal date.
	 * For example, an internal date in March and the text "14" give the 14th of March.
	 */
	private void setDateToCalendar(Calendar calendar, InputEvent e, String dayOfMonth)
	{
		if( dayOfMonth.equals("") )
		{
			return;
		}
		
		// The event source must be a cell panel inside the grid container, because of the JPanel
		// cast.
		Component[] components = ((JPanel) e.getSource()).getParent().getComponents();
		for( Component comp : components )
		{
			if( comp != e.getSource() )
			{
				comp.setBackground( outColor );
			}
		}

		LocalDate localDate = calendar.getInternalDate().withDayOfMonth( Integer.parseInt(dayOfMonth) );

		calendar.setDate( localDate );

		jpm.setVisible(false);
	}

	/**
	 * Returns the source panel's position among its parent's children, or -1 if it is not found.
	 */
	private int findCellIndex( InputEvent e )
	{
		Component[] components = ((JPanel) e.getSource()).getParent().getComponents();
		for( int i = 0; i < components.length; i++ )
		{
			if( components[i] == e.getSource() )
			{
				return i;
			}
		}

		return -1;
	}

	/**
	 * Returns true only when the index exists in the source's parent and that cell's first child
	 * is a label whose text parses as an integer. A negative or too-large index, or blank text,
	 * throws an exception and yields false.
	 */
	private boolean checkCellIndex(InputEvent e, int index )
	{
		try
		{
			Component component = ((JPanel) e.getSource()).getParent().getComponent( index );

			JLabel jLabel = (JLabel) ((JPanel) component).getComponent( 0 );
			Integer.parseInt( jLabel.getText() );

			return true;
		}
		catch ( IndexOutOfBoundsException | NumberFormatException ex )
		{
		}

		return false;
	}

	/**
	 * This is the same test, but the index is resolved in the calendar panel's centre panel
	 * instead of in the event source's parent.
	 */
	private boolean checkCellIndex(Calendar calenadar, int index )
	{
		try
		{
			Component component = calenadar.getCalendarPanel().getjPanelCenter().getComponent( index );

			JLabel jLabel = (JLabel) ((JPanel) component).getComponent( 0 );
			Integer.parseInt( jLabel.getText() );

			return true;
		}
		catch ( IndexOutOfBoundsException | NumberFormatException ex )
		{
		}

		return false;
	}
	
	/**
	 * On success, borders are cleared on all siblings, and the cell target positions away gets the
	 * border and focus. For example, from index 20, Up (-7) checks index 13. If the target fails
	 * the check, nothing changes and false is returned.
	 */
	private boolean selectCellByTarget( InputEvent e, int target )
	{
		int index = findCellIndex(e);
		int targetIndex = index + target;
		
		if( checkCellIndex( e, targetIndex ) )
		{
			JPanel jp = (JPanel) e.getSource();
			
			Component[] components = jp.getParent().getComponents();
			for( Component component : components )
			{
				((JPanel) component).setBorder(null);
			}

			JPanel jp2 = (JPanel) jp.getParent().getComponent( targetIndex );
			jp2.setBorder( new LineBorder( inColor, 1, false ));
			jp2.requestFocus();
				
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Borders and focuses the centre panel's cell at index when it holds a day number; no other
	 * cell's border is touched.
	 */
	private boolean selectCellByIndex( Calendar calendar, int index )
	{
		if( checkCellIndex(calendar, index) )
		{
			JPanel jp = (JPanel) calendar.getCalendarPanel().getjPanelCenter().getComponent( index );
			jp.setBorder( new LineBorder( inColor, 1, false ));
			jp.requestFocus();

			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * After moving back a month, the loop tries indexes 48 down to 28 (21 tries) and stops at the
	 * first numbered cell. That is the highest-indexed day in the range.
	 */
	private void selectLastCellFromPreviousMonth( Calendar calendar)
	{
		calendar.previousMonth();
		
		int index = 48;
		
		for( int i = 1; i <= 21; i++ )
		{
			if( selectCellByIndex( calendar, index ) )
			{
				return;
			}
			
			index--;
		}
	}
	
	/**
	 * After moving forward a month, the loop tries indexes 7 up to 27 and stops at the
	 * lowest-indexed numbered cell.
	 */
	private void selectFirstCellFromNextMonth( Calendar calendar )
	{
		calendar.nextMonth();
		
		int index = 7;
		
		for( int i = 1; i <= 21; i++ )
		{
			if( selectCellByIndex( calendar, index ) )
			{
				return;
			}
			
			index++;
		}
	}
	
	/**
	 * Blank cells are ignored, so hovering over filler never moves the highlight. A null colour
	 * only clears the border of every sibling.
	 */
	private void selectCell( Color color )
	{
		if( ! ((JLabel) jPanelCell.getComponent(0)).getText().isEmpty() )
		{
			Component[] components = jPanelCell.getParent().getComponents();
			for( Component component : components )
			{
				((JPanel) component).setBorder(null);
			}

			if( color != null )
			{
				jPanelCell.setBorder( new LineBorder( color, 1, false ));
				jPanelCell.requestFocus();
			}
		}
	}
}
