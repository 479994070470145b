/*
 * Builds a white weekday-heading panel with a centred label showing displayDay. When day equals 7
 * the text is red; every other value gives dark blue.
 */
package lib.jdb.control.jdbcalendar.cell;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class CellPanelHeader extends JPanel
{
	public CellPanelHeader( String displayDay, int day )
    {
		setLayout( new BorderLayout() );
		setBackground(Color.WHITE);
		
		JLabel jLabel = new JLabel();
		jLabel.setFont(new Font("Tahoma", Font.PLAIN, 13));
		if(day == 7) // SUNDAY
		{
			jLabel.setForeground(Color.red);
		}
		else
		{
			jLabel.setForeground(new Color(0, 0, 153));
		}
		
		jLabel.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel.setText( displayDay );
		
		add( jLabel, BorderLayout.CENTER );
    }
}
