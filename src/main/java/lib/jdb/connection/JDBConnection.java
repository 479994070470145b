package lib.jdb.connection;

import java.awt.Toolkit;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JOptionPane;

import lib.jdb.connection.event.ConnectEventListener;
import lib.jdb.connection.event.ConnectEventObject;
import lib.jdb.connection.event.DisconnectEventListener;
import lib.jdb.connection.event.DisconnectEventObject;
import lib.jdb.util.idiom.XMLIdiomParser;

/**
 * <p>Class managing the DataBase's access and all the codification needed
 * for the final purpose of design the application.</p> <br>
 * <p>With this Class, all the typical codification in order
 * to connect is unnecessary. Simply it's needed to create an instance in the program
 * and "connect/disconnect" the DataBase with the methods offered
 * by this Class.</p> <br>
 *
 */

public class JDBConnection implements Serializable  {

    private JDBConnect jDBConnect = null;
    private JDBFileConfig jDBFileConfig = null;
    /**
     * Null until connectDB succeeds. getConnection and the transaction methods depend on it.
     */
    private Connection connection = null;
    /**
     * This set holds the user and password. getUserName and getPassword read from it, not from the
     * fields below.
     */
    private Properties properties = new Properties();

    /** User-defined event listeners: Connect/Disconnect */
    private Vector<ConnectEventListener> connectEventListeners = new Vector<ConnectEventListener>();
    /**
     * Both lists are guarded by this object's lock in add, remove and the snapshot taken in each
     * fire method.
     */
    private Vector<DisconnectEventListener> disconnectEventListeners = new Vector<DisconnectEventListener>();

    /** JDBC Driver name. */
    private String driver = "null";

    /** A Data Base' path. */
    private String URL = null;

    /** The user's name. */
    private String userName = null;

    /** The user's password. */
    private String password = null;

    /** Path when use configure file. */
    private String filePath = null;

    /** Determine if an external file is used to made the database access's configuration. */
    private boolean usingFileConfig = false;

    /** Determine if the request for user's name and password is made. */
    private boolean usingLogInPrompt = false;

    /** Title's name of the prompt on screen. Only if usingLogInPrompt is true. */
    private String logInPromptTitle = "Connect";

    /** Manage or notmanage the exceptions on the code's lines. */
    private boolean manageError = true;

    /** Idiom's name used in the idiom internationalization xml file. */
    private String idiom = "en";

    /** Object that handles the messages of errors according to the idiom internationalization. */
    private XMLIdiomParser xmlIdiomParser = XMLIdiomParser.getInstance("en");

     /** Labels of the login prompt */
    private String loginUserLabel = "User:";
    private String loginPasswordLabel = "Password:";
    private String loginOKButtonLabel = "OK";
    private String loginCancelButtonLabel = "Cancel";

    /**
     * <p>Returns a JDBC driver's name. Example: sun.jdbc.odbc.JdbcOdbcDriver</p> <br>
     *
     * @return JDBCDriver's name.
     *
     */
    public String getDriver() {
        return driver;
    }

    /**
     * <p>Define a JDBC driver's name. Example: sun.jdbc.odbc.JdbcOdbcDriver</p> <br>
     *
     * @param driver JDBC Driver's name.
     *
     */
    public void setDriver(String driver) {
        this.driver = driver;
    }

    /**
     * <p>Returns path of a DataBase. Example: jdbc:odbc:MyDatabase</p> <br>
     *
     * @return Data Base´s path.
     *
     */
    public String getURL() {
        return URL;
    }

    /**
     * <p>Define path of a DataBase. Example: jdbc:odbc:MyDatabase</p> <br>
     *
     * @param URL Data Base´s path.
     *
     */
    public void setURL(String URL) {
            this.URL = URL;
    }

    /**
     * Returns the user's name used to access to the Database.
     *
     * @return Database´s user name.
     *
     */
    public String getUserName() {
         // Because this reads the property, it reflects the current set after setProperties or a
         // file configuration, not the userName field.
         return properties.getProperty("user");
    }

    /**
     * Defines the user's name used to access to the Database.
     *
     * @param userName Database´s user name.
     *
     */
    public void setUserName(String userName) {
        // The raw value is kept for clone. The old entry is always removed first, so null, empty
        // text or "null" in any case leaves no user entry.
        this.userName = userName;
        properties.remove("user");
         if ( userName != null && !userName.equalsIgnoreCase("null") && !userName.equals("") ) {
            properties.put("user", userName);
         }
    }

    /**
     * Returns the user's password used to access to the Database.
     *
     * @return The user's password.
     *
     */
    public String getPassword() {
        return properties.getProperty("password");
    }

    /**
     * Defines a user's password used to access to the Database.
     *
     * @param password The user's password.
     *
     */
    public void setPassword(String password) {
        // The raw value is kept for clone. The old entry is always removed first, so null, empty
        // text or "null" in any case leaves no password entry.
        this.password = password;
        properties.remove("password");
        if ( password != null && !password.equalsIgnoreCase("null") && !password.equals("") ) {
           properties.put("password", password);
         }
    }

    /**
     * Returns de properties' list used to access to the Database.
     *
     * @return List with de property's name and its value.
     *
     */
    public Properties getProperties() {
        // The live object is returned, so the caller's changes affect the next connectDB.
        return properties;
    }

    /**
     * Defines the properties' list used to access to the Database.
     *
     * @param properties List with de property's name and its value.
     *
     */
    public void setProperties(Properties properties) {
        // Replacing the set drops any user or password stored through setUserName and setPassword,
        // although the fields still hold them.
        if (properties != null) {
            this.properties = properties;
        }
        else {
            throw new NullPointerException("properties can not be null.");
        }
    }

    /**
     * Returns the DataBase's configuration file.
     *
     * @return The file path.
     *
     */
    public String getFilePath() {
        return filePath;
    }

    /**
     * Defines an external DataBase's configuration file.
     *
     * @param filePath The file path.
     *
     */
    public void setFilePath(String filePath) {
            this.filePath = filePath;
    }

    /**
     * <p>Returns whether the connection is configured from the external file given by setFilePath(String filePath).</p>
     *
     * @return If the configuration is made via a file.
     *
     */
    public boolean isUsingFileConfig() {
        return usingFileConfig;
    }

    /**
     * If the JDBE object is configured by an external file.
     *
     * @param usingFileConfig If the configuration is made with a file.
     *
     */
    public void setUsingFileConfig(boolean usingFileConfig) {
        this.usingFileConfig = usingFileConfig;
    }

    /**
     * Determine if the user's name and password request is made.
     *
     * @return If request's name and password is made.
     */
    public boolean isUsingLogInPrompt() {
        return usingLogInPrompt;
    }

    /**
     * Activate or deactivate user's name and password request's dialog.
     *
     * @param usingLogInPrompt If request's name and password is made.
     *
     */
    public void setUsingLogInPrompt(boolean usingLogInPrompt) {
        this.usingLogInPrompt = usingLogInPrompt;
    }

    /**
     * Returns the name's title of the prompt.
     *
     * @return User and password request's title.
     *
     */
    public String getLogInPromptTitle() {
        return logInPromptTitle;
    }

    /**
     * Defines the title's name of the user and password request prompt. Is when usingLogInPrompt property is true.
     *
     * @param logInPromptTitle User and password request's title.
     *
     */
    public void setLogInPromptTitle(String logInPromptTitle) {
        this.logInPromptTitle = logInPromptTitle;
    }

    /**
     * If the messages error on the code's runtime are managed with this JDBConnection.
     *
     * @return Managed or not the exceptions in runtime.
     *
     */
    public boolean isManageError() {
        return manageError;
    }

    /**
     * Set whether to manage or not the exceptions in runtime.
     *
     * @param manageError Manage or not the exceptions in runtime.
     *
     */
    public void setManageError(boolean manageError) {
        this.manageError = manageError;
    }

    /**
     * Returns the idiom used.
     *
     * @return The idiom used.
     *
     */
    public String getIdiom() {
        return idiom;
    }

    /**
     * Establish the idiom.
     *
     * @param idiom The idiom used.
     *
     */
    public void setIdiom(String idiom) {
        XMLIdiomParser xmlip;
        this.idiom = idiom;
        // Null, empty text or "null" in any case falls back to English.
        if (this.idiom == null || this.idiom.equalsIgnoreCase("null") || this.idiom.equals("") ) {
            xmlIdiomParser = XMLIdiomParser.getInstance("en");
        }
        else {
            // The lookup order is the named instance, then a file named idiom plus ".xml", then a
            // file named exactly idiom, then English. For "de" it tries getInstance("de"),
            // "de.xml" and then "de".
            xmlip = XMLIdiomParser.getInstance(idiom);
            if (xmlip != null) {
                xmlIdiomParser = xmlip;
            }
            else {
                xmlip = XMLIdiomParser.getInstanceFromXMLFile(idiom + ".xml");
                if (xmlip != null) {
                    xmlIdiomParser = xmlip;
                }
                else {
                    xmlip = XMLIdiomParser.getInstanceFromXMLFile(idiom);
                    if (xmlip != null) {
                        xmlIdiomParser = xmlip;
                    }
                    else {
                        xmlIdiomParser = XMLIdiomParser.getInstance("en");
                    }
                }
            }
        }
    }

    /**
     * Returns the XMLIdiomParser used.
     *
     * @return The XMLIdiomParser used.
     *
     */
    public XMLIdiomParser getXMLIdiomParser() {
        return xmlIdiomParser;
    }

    /**
     * Returns the user label message.
     *
     * @return The label message.
     *
     */
    public String getLoginUserLabel() {
        return loginUserLabel;
    }

    /**
     * Set the user label message.
     *
     * @param userLabel Label message.
     *
     */
    public void setLoginUserLabel(String userLabel) {
        loginUserLabel = userLabel;
    }

    /**
     * Returns the password label message.
     *
     * @return The label message.
     *
     */
    public String getLoginPasswordLabel() {
        return loginPasswordLabel;
    }

    /**
     * Set the password label message.
     *
     * @param passwordLabel Label message.
     *
     */
    public void setLoginPasswordLabel(String passwordLabel) {
        loginPasswordLabel = passwordLabel;
    }

    /**
     * Returns the OK button's label message.
     *
     * @return The label message.
     *
     */
    public String getLoginOKButtonLabel() {
        return loginOKButtonLabel;
    }

    /**
     * Set the label message of the button OK.
     *
     * @param OKButtonLabel Label message.
     *
     */
    public void setLoginOKButtonLabel(String OKButtonLabel) {
        loginOKButtonLabel = OKButtonLabel;
    }

    /**
     * Returns the label message of the button Cancel.
     *
     * @return The label message.
     *
     */
    public String getLoginCancelButtonLabel() {
        return loginCancelButtonLabel;
    }

    /**
     * Set the label message of the button Cancel.
     *
     * @param CancelButtonLabel Label message.
     *
     */
    public void setLoginCancelButtonLabel(String CancelButtonLabel) {
        loginCancelButtonLabel = CancelButtonLabel;
    }

    /**
     * Construct´s method.
     */
    public JDBConnection()  {
    }

    ///// *** Connection Methods *** //////

    /**
     * Returns an object of type Connection.
     *
     * @return Connection object.
     *
     */
    public Connection getConnection(){
        return connection;
    }

    /**
     * This method sets up the Database´s connection, in case that the connection´s properties in a file in disk (extern file) have been defined (usingFileConfig = true) or in real time definition in the program's lines.
     * The JDBC driver should be referred in driver property and DataBase´s path in url property. If the connection's properties are in an external file setFilePath method must be used.
     * The connectDB method also support several errors connection messages which are followed by its correspondent JOptionPane
     *
     *
     */
    public void connectDB()   {

        // The parser is resolved again before any message is built, so every error below uses the
        // idiom set at this time.
        setIdiom(idiom);

        /** Configuration file */
        if(usingFileConfig)    {
            // The file configuration overrides driver, URL and properties. Values from setters,
            // including a user or password, are replaced.
            jDBFileConfig = new  JDBFileConfig();
            jDBFileConfig.setXMLIdiomParser(xmlIdiomParser);

            try    {
                jDBFileConfig.configure(filePath);
                driver = jDBFileConfig.getDriver();
                URL = jDBFileConfig.getUrl();
                properties = jDBFileConfig.getProperties();
                // The config object is only needed to read the values, so it is released here.
                jDBFileConfig = null;
            }
            catch (JDBFileConfigException e)    {
                // JDBConnectionException is thrown without a throws clause, so it is unchecked.
                // With manageError false it reaches the caller. Otherwise a dialog is shown and
                // the whole JVM exits with status 1.
                if (!manageError)  {
                    throw new JDBConnectionException(e.getMessage());
                }

                String st1 = xmlIdiomParser.getText("jdbconnection","st1");
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog(null, e.getMessage(), st1, JOptionPane.ERROR_MESSAGE);
                System.exit(1);
            }
        }

        if(usingLogInPrompt)    {
            // The fields are read right after setVisible, so this relies on setVisible(true)
            // returning only once the dialog is closed.
            JDialogLogInPrompt jDialogLogInPrompt = new JDialogLogInPrompt(null, true);
            jDialogLogInPrompt.setTitle(logInPromptTitle);
            jDialogLogInPrompt.setCustomLabel(loginUserLabel, loginPasswordLabel, loginOKButtonLabel, loginCancelButtonLabel);
            jDialogLogInPrompt.setVisible(true);
            if (!jDialogLogInPrompt.cancel) {
                // The entered values replace the stored credentials. A blank field removes that
                // property instead of sending an empty value.
                setUserName(jDialogLogInPrompt.jTextFieldUserName.getText());
                setPassword(new String(jDialogLogInPrompt.jPasswordField.getPassword()));
            }
            else    {
                // Cancel clears the credentials and ends the whole application with status 0, so
                // connectDB never returns in that case.
                setUserName(null);
                setPassword(null);
                System.exit(0);
            }

            jDialogLogInPrompt.dispose();
            jDBConnect = new JDBConnect();
            jDBConnect.setXMLIdiomParser(xmlIdiomParser);
            // The before event always fires ahead of the attempt. The after event fires only when
            // connect succeeds.
            fireBeforeConnectEvent();
            try   {
                jDBConnect.connect(driver, URL, properties);
                connection = jDBConnect.getConnection();
                fireAfterConnectEvent();

            }
            catch (JDBConnectException e)  {
                // The message is built before the manageError check, but only the dialog uses the
                // mt1 suffix. The thrown exception carries the bare message.
                String mt1 = xmlIdiomParser.getText("jdbconnection","mt1");
                String message = e.getMessage() + "\n\n" + mt1;

                if (!manageError)   {
                    // The driver's error code is kept for callers that handle errors themselves.
                    throw new JDBConnectionException(e.getMessage(), e.getErrorCode());
                }

                String mt2 = xmlIdiomParser.getText("jdbconnection","mt2");
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog(null, message, mt2, JOptionPane.ERROR_MESSAGE);
                System.exit(1);
           }
        }

        else {
            // This path matches the login branch without the prompt, using whatever driver, URL
            // and properties are set now.
            jDBConnect = new JDBConnect();
            jDBConnect.setXMLIdiomParser(xmlIdiomParser);
            fireBeforeConnectEvent();
            try  {
                jDBConnect.connect(driver, URL, properties);
                connection = jDBConnect.getConnection();
                fireAfterConnectEvent();

            }
            catch (JDBConnectException e)  {
                String mt1 = xmlIdiomParser.getText("jdbconnection","mt1");
                String message = e.getMessage() + "\n\n" + mt1;

                if (!manageError)   {
                    throw new JDBConnectionException(e.getMessage(), e.getErrorCode());
                }

                String mt2 = xmlIdiomParser.getText("jdbconnection","mt2");
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog(null, message, mt2, JOptionPane.ERROR_MESSAGE);
                System.exit(1);
            }
        }
    }

    /**
     * Close a conection to a Database (JDBC API).
     * @exception JDBConnectionException Thrown if a database access error occurs and errors are not managed.
     *
     */
   public void disconnetDB()  {

        try  {
            // If connectDB never created a JDBConnect, this does nothing and fires no events.
            if (jDBConnect != null) {
                fireBeforeDisconnectEvent();
                jDBConnect.disconnect();
                fireAfterDisconnectEvent();
            }
        }

        catch (JDBConnectException e)  {
            String mt1 = xmlIdiomParser.getText("jdbconnection","mt1");
            String message = e.getMessage() + "\n\n" + mt1;

            // Unlike connectDB, the check here is positive. The throw below is reached only when
            // manageError is false, and it includes the mt1 suffix.
            if (manageError)  {
                String st2 = xmlIdiomParser.getText("jdbconnection","st2");
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog(null, message, st2, JOptionPane.ERROR_MESSAGE);
                System.err.println(message);
                System.exit(1);
            }
            throw new JDBConnectionException(message, e.getErrorCode());
        }

   }

   /**
    * <p>Disables auto-commit mode for the current connection in order to incorporate several operations in the same transaction.
    * If an error occurs during the transaction a Rollback must be done.</p> <br>
    *
    * @throws SQLException A database access error occurs.
    *
    */
   public void prepareTransaction() throws SQLException  {
        // A connection must exist first. commitTransaction or rollbackTransaction restores
        // auto-commit.
        connection.setAutoCommit(false);
   }

   /**
    * <p>Set the autoCommit property to true (this is the default) after making the commit.</p> <br>
    *
    * @throws SQLException A database access error occurs.
    *
    */
   public void commitTransaction() throws SQLException  {
        // If commit throws, auto-commit is left false and the transaction stays open.
        connection.commit();
        connection.setAutoCommit(true);
   }

   /**
    * <p>Set the autoCommit property to true (this is the default) after making the rollback.</p> <br>
    *
    * @throws SQLException A database access error occurs.
    *
    */
   public void rollbackTransaction() throws SQLException  {
        // If rollback throws, auto-commit is left false.
        connection.rollback();
        connection.setAutoCommit(true);
   }

   /**
    * <p>Makes up and returns a copy of this JdbConnection's configuration.</p> <br>
    *
    * @return The JdbConnection object copied.
    *
    */
   public JDBConnection clone()  {
        // Only configuration is copied. The connection, listeners, login prompt settings and
        // labels are not copied.
        JDBConnection jDBConnection = new JDBConnection();
        jDBConnection.setDriver(driver);
        jDBConnection.setURL(URL);
        // setProperties below replaces the set that setUserName and setPassword fill. The copy
        // therefore uses the source's user and password entries, not these fields.
        jDBConnection.setUserName(userName);
        jDBConnection.setPassword(password);
        jDBConnection.setFilePath(filePath);
        jDBConnection.setUsingFileConfig(usingFileConfig);
        jDBConnection.setManageError(manageError);
        // The Properties set is copied, not shared, so later changes on either instance leave the
        // other as it is.
        jDBConnection.setProperties((Properties) properties.clone());
        jDBConnection.setIdiom(idiom);
        return jDBConnection;
   }

   /**
    * Adds an EventListener.
    *
    * @param listener The listener to add.
    */
    public synchronized void addConnectEventListener(ConnectEventListener listener) {
        // Vector allows duplicates. A listener added twice is notified twice, and removeElement
        // removes only its first occurrence.
        connectEventListeners.addElement(listener);
    }

   /**
    * Removes an connectEventListener.
    *
    * @param listener The listener to remove.
    */
    public synchronized void removeConnectEventListener(ConnectEventListener listener) {
        connectEventListeners.removeElement(listener);
    }

   /**
    * Notify all listeners that have registered interest for notification on this event type.
    *
    */
    protected void fireBeforeConnectEvent()  {
        ConnectEventObject thisEvent = new ConnectEventObject(this);
        Vector thisList;
        synchronized(this)
        {
            // A snapshot is taken under the lock, so listeners may add or remove listeners during
            // notification without affecting this pass.
            thisList =(Vector)connectEventListeners.clone();
        }
        // Listeners run outside the lock, in registration order. An exception from one skips the
        // rest and propagates out of connectDB.
        for (int i=0; i<thisList.size(); i++)
        {
            ((ConnectEventListener)thisList.elementAt(i)).beforeConnect(thisEvent);
        }
    }

    /**
    * notify all listeners that have registered interest for notification on this event type.
    *
    */
    protected void fireAfterConnectEvent()  {
        ConnectEventObject thisEvent = new ConnectEventObject(this);
        Vector thisList;
        synchronized(this)
        {
            // Snapshot under the lock, as in fireBeforeConnectEvent.
            thisList =(Vector)connectEventListeners.clone();
        }
        for (int i=0; i<thisList.size(); i++)
        {
            ((ConnectEventListener)thisList.elementAt(i)).afterConnect(thisEvent);
        }
    }

   /**
    * Adds an EventListener.
    *
    * @param listener The listener to add.
    */
    public synchronized void addDisconnectEventListener(DisconnectEventListener listener) {
        disconnectEventListeners.addElement(listener);
    }

   /**
    * Removes a disconnectEventListener.
    *
    * @param listener The listener to remove.
    */
    public synchronized void removeDisconnectEventListener(DisconnectEventListener listener) {
        disconnectEventListeners.removeElement(listener);
    }


   /**
    * Notify all listeners that have registered interest for notification on this event type.
    *
    */
    protected void fireBeforeDisconnectEvent()  {
        DisconnectEventObject thisEvent = new DisconnectEventObject(this);
        Vector thisList;
        synchronized(this)
        {
            // Snapshot under the lock, as in fireBeforeConnectEvent. An exception from a listener
            // aborts disconnetDB before the connection is closed.
            thisList =(Vector)disconnectEventListeners.clone();
        }
        for (int i=0; i<thisList.size(); i++)
        {
            ((DisconnectEventListener)thisList.elementAt(i)).beforeDisconnect(thisEvent);
        }
    }

    /**
    * Notify all listeners that have registered interest for notification on this event type.
    *
    */
    protected void fireAfterDisconnectEvent()  {
        DisconnectEventObject thisEvent = new DisconnectEventObject(this);
        Vector thisList;
        synchronized(this)
        {
            // Snapshot under the lock. This runs only after the close succeeded.
            thisList =(Vector)disconnectEventListeners.clone();
        }
        for (int i=0; i<thisList.size(); i++)
        {
            ((DisconnectEventListener)thisList.elementAt(i)).afterDisconnect(thisEvent);
        }
    }

}
