package lib.jdb.connection;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Properties;

import lib.jdb.util.Parameter;
import lib.jdb.util.idiom.XMLIdiomParser;

/**
 * Reads the connection settings from a properties file with the keys driver, url, user and
 * password. Every other key is a property for the driver.
 */
public class JDBFileConfig implements Serializable
{
    private String driver = null;
    private String url = null;
    private Properties properties = new Properties();
    private XMLIdiomParser xmlIdiomParser = XMLIdiomParser.getInstance("en");

    public JDBFileConfig()
    {
    }

    protected void setXMLIdiomParser(XMLIdiomParser xmlIdiomParser)
    {
        this.xmlIdiomParser = xmlIdiomParser;
    }

    /**
     * Reads the file.
     *
     * @param filePath Path of the connection file.
     * @throws JDBFileConfigException When the file is not given, not found, not readable or has
     * no url.
     */
    public void configure(String filePath) throws JDBFileConfigException
    {
        if (filePath == null || filePath.equals("")) {
            throw new JDBFileConfigException(xmlIdiomParser.getText("jdbfileconfig", "st1"));
        }
        Parameter parameter = new Parameter();
        parameter.addParameter("p1", filePath);
        properties = new Properties();
        try (InputStream in = new FileInputStream(filePath)) {
            properties.load(in);
        }
        catch (FileNotFoundException e) {
            throw new JDBFileConfigException(parameter.shiftParametersForValues(xmlIdiomParser.getText("jdbfileconfig", "st2")));
        }
        catch (Exception e) {
            parameter.addParameter("NL1", "\n");
            parameter.addParameter("p2", e.getMessage());
            throw new JDBFileConfigException(parameter.shiftParametersForValues(xmlIdiomParser.getText("jdbfileconfig", "st3")));
        }
        driver = (String) properties.remove("driver");
        url = (String) properties.remove("url");
        if (url == null || url.equals("")) {
            throw new JDBFileConfigException(parameter.shiftParametersForValues(xmlIdiomParser.getText("jdbfileconfig", "st4")));
        }
    }

    public String getDriver()
    {
        return driver;
    }

    public String getUrl()
    {
        return url;
    }

    public Properties getProperties()
    {
        return properties;
    }
}
