package lib.jdb.connection;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import lib.jdb.util.idiom.XMLIdiomParser;

/**
 * Allows you to connect to a database.</p> <br>    
 *
 */

public class JDBConnect {

    private Connection connection;

     /** Object name that handles the messages of errors according to the idiom internationalization. */
    private XMLIdiomParser xmlIdiomParser = null;

    /**
     * Returns an object of type Connection.
     *
     * @return Connection object.
     *
     */
    public Connection getConnection() {
        return connection;
    }

     /**
     * Creates a new instance of JDBConnect
     */
    public JDBConnect() {
    }

   /**
    * Establish a connection to a database (JDBC API).
    * @param driver The Driver provided by the database supplier.
    * @param url A database's URL(JDBC API).
    * @param properties Connection properties passed to the driver.
    * @exception JDBConnectException Connection Exception.
    *
    */
   public void connect(String driver, String url, Properties properties) throws JDBConnectException {

        // A null driver, or the text "null" or "na" in any case, skips explicit loading and leaves
        // DriverManager to find a driver for the URL.
        if (driver != null && !driver.equalsIgnoreCase("null") && !driver.equalsIgnoreCase("na"))  {
            try {
                Class.forName(driver);
            }
            catch (ClassNotFoundException e) {
                // The parser must be set through setXMLIdiomParser before any failure here, or
                // building the message throws NullPointerException.
                String st1 = xmlIdiomParser.getText("jdbconnect","st1");
                throw new JDBConnectException(st1 + "\n\n" + e.getMessage());
            }
        }

        try {
            // properties must not be null. An empty set uses the URL-only overload.
            if (properties.size() == 0) {
                connection =  DriverManager.getConnection(url);
            }
            else {
                connection =  DriverManager.getConnection(url, properties);
            }

        }

        catch (SQLException e) {
            String st2 = xmlIdiomParser.getText("jdbconnect","st2");
            // The driver's vendor error code is carried into the exception so callers can tell
            // failures apart.
            throw new JDBConnectException(st2 + " \n\n" + e.getMessage(), e.getErrorCode());
       }
       return;
   }


   /**
    * Close a conection to database (JDBC API).
    * @exception JDBConnectException Disconnection Exception.
    *
    */
   public void disconnect() throws JDBConnectException {

        try {
            // connect must have succeeded first, or connection is still null and this throws
            // NullPointerException.
            connection.close();
        }

        catch (SQLException e) {
            String st3 = xmlIdiomParser.getText("jdbconnect","st3");
            throw new JDBConnectException(st3 + " \n\n" + e.getMessage(), e.getErrorCode());
        }

        return;
   }

    /**
     *
     * Sets an object of type XMLIdiomParser on the JDBConnect object to solve the messages of errors according to the language used in the configuration file.
     * This method is used transparently to the user.
     *
     * @param xmlip XMLIdiomParser object, associated with the JDBConnect object.
     *
     */
    protected void setXMLIdiomParser(XMLIdiomParser xmlip) {
        xmlIdiomParser = xmlip;
    }

}
