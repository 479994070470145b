/*
 * Builds a month grid for a calendar control: fillCalendar turns the displayed month into six
 * seven-day rows of day numbers, and renderCalendar turns those rows into header and day cells on
 * the CalendarPanel. Two dates are kept: internalDate is always the first day of the month on
 * screen, and date is the selected day. The setDate family moves internalDate to the selected
 * date's month through refreshDate. The month and year navigation methods move only internalDate.
 * When a JDBCalendar owner is present, setDate also writes the formatted date into the owner's
 * text field.
 */
package lib.jdb.control.jdbcalendar;

import java.awt.Component;
import java.awt.Dimension;
import java.io.Serializable;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.Locale;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import lib.jdb.control.jdbcalendar.cell.AbstractCellFactory;
import lib.jdb.control.jdbcalendar.cell.CellPanelHeader;
import lib.jdb.util.calendar.CalendarUtil;

public class Calendar implements Serializable {

    /**
     * Week orders as ISO day-of-week values, where 1 is Monday and 7 is Sunday: header1 starts on
     * Sunday and header2 on Monday.
     */
    private final int[] header1 = {7, 1, 2, 3, 4, 5, 6};
    private final int[] header2 = {1, 2, 3, 4, 5, 6, 7};
    private int[] header;
    /**
     * Six week rows of the displayed month, indexed by header column; 0 marks a cell outside the
     * month.
     */
    private int[] line1 = new int[7];
    private int[] line2 = new int[7];
    private int[] line3 = new int[7];
    private int[] line4 = new int[7];
    private int[] line5 = new int[7];
    private int[] line6 = new int[7];

    /**
     * First day of the displayed month; day 1 keeps plusMonths and minusMonths from clamping, so
     * Jan 1 minus one month gives Dec 1 of the previous year.
     */
    private LocalDate internalDate = null;
    private boolean firstDayOfWeekIsSunday = true;
    private CalendarPanel calendarPanel = null;
    private LocalDate date = null;
    private JPopupMenu jPopupMenu = null;

    /**
     * Optional owner; with the no-argument constructor it and calendarPanel stay null, and
     * renderCalendar only fills the rows.
     */
    private JDBCalendar jDBCalendar = null;

    public Calendar() {
        setDefaultDate();
    }

    public Calendar(JDBCalendar jDBCalendar, JPopupMenu jPopupMenu) {
        this.jDBCalendar = jDBCalendar;
        this.jPopupMenu = jPopupMenu;
        // The panel must exist before renderCalendar, which draws into it.
        calendarPanel = new CalendarPanel(this, jPopupMenu);
        calendarPanel.setPreferredSize(new Dimension(230, 230));
        setDefaultDate();
        renderCalendar();
    }

    protected void setFirstDayOfWeekIsSunday(boolean firstDayOfWeekIsSunday) {
        this.firstDayOfWeekIsSunday = firstDayOfWeekIsSunday;
        renderCalendar();
    }

    public CalendarPanel getCalendarPanel() {
        return this.calendarPanel;
    }

    public LocalDate getInternalDate() {
        return this.internalDate;
    }

    public LocalDate getDate() {
        return this.date;
    }

    protected void setDateAsNull() {
        this.date = null;
    }
    
    public void setDate(LocalDate date) {
        this.date = date;
        if (jDBCalendar != null) {
            // Needs a non-null date while an owner is present; the pattern comes from the owner's
            // date format.
            String dateSTR = date.format(DateTimeFormatter.ofPattern(jDBCalendar.getDateFormat()));
            jDBCalendar.getjDBTextField().setText(dateSTR);
        }
        refreshDate();
        renderCalendar();
    }

    /**
     * Updates the selection and the displayed month without touching the text field or redrawing;
     * a null date is replaced by today via refreshDate.
     */
    protected void setDateWithoutUpdateText(LocalDate date) {
        this.date = date;
        refreshDate();
    }

    /**
     * The following accessors read the selected date and so need it to be non-null.
     */
    protected int getDayOfMonth() {
        return this.date.getDayOfMonth();
    }

    protected int getDayOfWeek() {
        return this.date.getDayOfWeek().getValue();
    }

    protected int getMonthValue() {
        return this.date.getMonthValue();
    }

    protected int getYear() {
        return this.date.getYear();
    }

    protected int getLenghtOfMonth() {
        return this.date.lengthOfMonth();
    }

    @Override
    public String toString() {
        String out = "";
        final int currentDayOfMonth = LocalDate.now().getDayOfMonth();
        // Today is wrapped in parentheses only when the displayed month is the current month; 0
        // never equals a real day, so blank cells are never marked.
        boolean isCurrentDate = internalDate.compareTo(LocalDate.now().withDayOfMonth(1)) == 0;
        // Runs before the header loop because fillCalendar is what sets header for the current
        // week order.
        fillCalendar();
        for (int h : header) {
            out += h + " ";
        }
        out += "\n";
        for (int l : line1) {
            if (l == currentDayOfMonth & isCurrentDate) {
                out += "(" + l + ") ";
            } else {
                out += l + " ";
            }
        }
        out += "\n";
        for (int l : line2) {
            if (l == currentDayOfMonth & isCurrentDate) {
                out += "(" + l + ") ";
            } else {
                out += l + " ";
            }
        }
        out += "\n";
        for (int l : line3) {
            if (l == currentDayOfMonth & isCurrentDate) {
                out += "(" + l + ") ";
            } else {
                out += l + " ";
            }
        }
        out += "\n";
        for (int l : line4) {
            if (l == currentDayOfMonth & isCurrentDate) {
                out += "(" + l + ") ";
            } else {
                out += l + " ";
            }
        }
        out += "\n";
        for (int l : line5) {
            if (l == currentDayOfMonth & isCurrentDate) {
                out += "(" + l + ") ";
            } else {
                out += l + " ";
            }
        }
        out += "\n";
        for (int l : line6) {
            if (l == currentDayOfMonth & isCurrentDate) {
                out += "(" + l + ") ";
            } else {
                out += l + " ";
            }
        }
        out += "\n";
        return out;
    }

    protected final void renderCalendar() {
        fillCalendar();
        if (calendarPanel != null) {
            JPanel jPanelCenter = calendarPanel.getCalendarPanel();
            // Rebuilds from scratch: 7 header cells followed by 42 day cells, in row order, so the
            // panel's layout must place them seven per row.
            jPanelCenter.removeAll();
            fillHeader(jPanelCenter);
            fillLine(jPanelCenter, line1);
            fillLine(jPanelCenter, line2);
            fillLine(jPanelCenter, line3);
            fillLine(jPanelCenter, line4);
            fillLine(jPanelCenter, line5);
            fillLine(jPanelCenter, line6);
            // Lays out the newly added cells, which do not appear correctly until validated.
            jPanelCenter.validate();
            if (date != null) {
                // Keeps the go-to spinner in step with the selected date; it is left as it was
                // when the selection is null.
                calendarPanel.getJSpinnerGoTo().setValue(CalendarUtil.localDateToDate(date));
            }
            calendarPanel.setTitle(this.internalDate);
            calendarPanel.setNow(LocalDate.now());
        }
    }

    public void previousMonth() {
        this.internalDate = this.internalDate.minusMonths(1);
        renderCalendar();
    }

    public void nextMonth() {
        this.internalDate = this.internalDate.plusMonths(1);
        renderCalendar();
    }

    protected void previousYear() {
        this.internalDate = this.internalDate.minusYears(1);
        renderCalendar();
    }

    protected void nextYear() {
        this.internalDate = this.internalDate.plusYears(1);
        renderCalendar();
    }

    protected void goToNow() {
        // Sets the displayed month first; setDate then selects today, writes the owner's text
        // field and redraws.
        this.internalDate = LocalDate.now().withDayOfMonth(1);
        setDate(LocalDate.now());
        renderCalendar();
    }

    private String[] getDaysFromHeader() {
        String[] weekDays = new String[7];
        for (int h = 0; h < header.length; h++) {
            // Day names follow the default locale, in the same column order as header.
            weekDays[h] = DayOfWeek.of(header[h]).getDisplayName(TextStyle.SHORT, Locale.getDefault());
        }
        return weekDays;
    }

    private void fillHeader(JPanel jPanelCenter) {
        String[] daysFromHeader = getDaysFromHeader();
        for (int i = 0; i < daysFromHeader.length; i++) {
            Component cell = new CellPanelHeader(daysFromHeader[i], header[i]);
            jPanelCenter.add(cell);
        }
    }

    private void fillLine(JPanel jPanelCenter, int[] line) {
        for (int l : line) {
            AbstractCellFactory abstractCell = AbstractCellFactory.getCell(AbstractCellFactory.PANEL_CELL, jPopupMenu);
            final int currentDayOfMonth = LocalDate.now().getDayOfMonth();
            boolean isCurrentDate = internalDate.compareTo(LocalDate.now().withDayOfMonth(1)) == 0;
            // Marks today only when both the displayed month and the day number match.
            isCurrentDate = (l == currentDayOfMonth & isCurrentDate);
            // A null date, after setDateAsNull, marks no day; the selected-day mark uses the same
            // month test as the today mark.
            final int setDayOfMonth = date == null ? 0 : date.getDayOfMonth();
            boolean isSetDate = date != null && internalDate.compareTo(date.withDayOfMonth(1)) == 0;
            isSetDate = (l == setDayOfMonth & isSetDate);
            boolean isSunday = false;
            String day;
            if (l == 0) {
                day = "";
            } else {
                day = Integer.toString(l);
                // Blank cells are never flagged as Sunday; day cells check their real weekday,
                // where ISO 7 is Sunday.
                isSunday = this.internalDate.withDayOfMonth(l).getDayOfWeek().getValue() == 7;

            }
            Component cell = abstractCell.getComponent(this, day, isCurrentDate, isSetDate, isSunday);
            jPanelCenter.add(cell);
        }

    }

    private void clearLines() {
        line1 = new int[7];
        line2 = new int[7];
        line3 = new int[7];
        line4 = new int[7];
        line5 = new int[7];
        line6 = new int[7];
    }

    private void fillCalendar() {
        // Fresh zeroed rows ensure no day numbers from a longer month remain in the trailing
        // cells.
        clearLines();
        int weekDay = this.internalDate.getDayOfWeek().getValue();
        if (firstDayOfWeekIsSunday) {
            header = header1;
        } else {
            header = header2;
        }
        int first = 0;
        // Finds the column of the month's first weekday. Example: the first falls on a Wednesday
        // (3) with Sunday first, so first is 3 and line1 becomes 0,0,0,1,2,3,4.
        for (int i = 0; i < header.length; i++) {
            if (header[i] == weekDay) {
                first = i;
            }
        }
        int lengthOfMonth = this.internalDate.lengthOfMonth();
        int dayOfMonth = 1;
        for (int i = first; i < line1.length; i++) {
            if (dayOfMonth <= lengthOfMonth) {
                line1[i] = dayOfMonth;
            }
            // The counter keeps running past the month's end, so later cells stay 0. For a 31-day
            // month starting on Wednesday, line5 holds 26 to 31 and a trailing 0, and line6 stays
            // empty.
            dayOfMonth++;
        }
        for (int i = 0; i < line2.length; i++) {
            if (dayOfMonth <= lengthOfMonth) {
                line2[i] = dayOfMonth;
            }
            dayOfMonth++;
        }
        for (int i = 0; i < line3.length; i++) {
            if (dayOfMonth <= lengthOfMonth) {
                line3[i] = dayOfMonth;
            }
            dayOfMonth++;
        }
        for (int i = 0; i < line4.length; i++) {
            if (dayOfMonth <= lengthOfMonth) {
                line4[i] = dayOfMonth;
            }
            dayOfMonth++;
        }
        for (int i = 0; i < line5.length; i++) {
            if (dayOfMonth <= lengthOfMonth) {
                line5[i] = dayOfMonth;
            }
            dayOfMonth++;
        }
        for (int i = 0; i < line6.length; i++) {
            if (dayOfMonth <= lengthOfMonth) {
                line6[i] = dayOfMonth;
            }
            dayOfMonth++;
        }

    }

    private void setDefaultDate() {
        final LocalDate now = LocalDate.now();
        int year = now.getYear();
        int month = now.getMonthValue();
        // Selects today and shows the current month.
        this.date = now;
        this.internalDate = LocalDate.of(year, month, 1);
    }

    private void refreshDate() {
        if (this.date == null) {
            // Clearing the selection and then refreshing reselects today, not an empty date.
            setDefaultDate();
        } else {
            int year = this.date.getYear();
            int month = this.date.getMonthValue();
            this.internalDate = LocalDate.of(year, month, 1);
        }
    }

}
