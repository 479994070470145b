package co.calbevo.jdbe.event;

import java.util.EventObject;

/**
 * Class Event Error.</p> <br>    
 * 
 */

public class ErrorEventObject extends EventObject {

    /** Source of the error
     */    
    protected String eventSource = "";
    
    /** Error message
     */
    protected String errorMessage = "";
    
    /** Error code
     */
    protected int errorCode = 0;
    
     /**
     * Creates a new instance of ErrorEventObject
     */
    public ErrorEventObject(Object source, String eventSource, String errorMessage, int errorCode) {
        // A null source throws IllegalArgumentException here, so the fields below are never set in
        // that case.
        super(source);
        // The field defaults of empty text and zero are always overwritten, so null arguments are
        // stored as null.
        this.eventSource = eventSource;
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
    }

    /**
     * Gets the source of the error
     */    
    public String getEventSource() {
        return eventSource;
    }

    /**
     * Gets the error message
     */    
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Gets the error code
     */    
    public int getErrorCode() {
        return errorCode;
    }
    
}
