package lib.jdb.util.idiom;

import java.io.File;
import java.io.InputStream;
import java.io.Serializable;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Messages of the library in one idiom, read from an XML file whose root holds one element per
 * section and, inside it, one element per key: &lt;idiom&gt;&lt;section&gt;&lt;key&gt;text&lt;/key&gt;...
 * The built-in idioms are the resources /lib/jdb/util/idiom/&lt;idiom&gt;.xml; "en" always exists.
 */
public class XMLIdiomParser implements Serializable
{
    /** Built-in parsers already read, one per idiom. */
    private static HashMap<String, XMLIdiomParser> instances = new HashMap<String, XMLIdiomParser>();

    /** Texts by "section/key". */
    private HashMap<String, String> texts = new HashMap<String, String>();

    private XMLIdiomParser(InputStream in) throws Exception
    {
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
        NodeList sections = root.getChildNodes();
        for (int i = 0; i < sections.getLength(); i++) {
            NodeList keys = sections.item(i).getChildNodes();
            for (int j = 0; j < keys.getLength(); j++) {
                Node key = keys.item(j);
                if (key.getNodeType() == Node.ELEMENT_NODE) {
                    texts.put(sections.item(i).getNodeName() + "/" + key.getNodeName(), key.getTextContent().trim());
                }
            }
        }
    }

    /**
     * Returns the built-in parser of the idiom, or null when there is none.
     */
    public static synchronized XMLIdiomParser getInstance(String idiom)
    {
        XMLIdiomParser xmlIdiomParser = instances.get(idiom);
        if (xmlIdiomParser == null) {
            try (InputStream in = XMLIdiomParser.class.getResourceAsStream("/lib/jdb/util/idiom/" + idiom + ".xml")) {
                if (in == null) {
                    return null;
                }
                xmlIdiomParser = new XMLIdiomParser(in);
                instances.put(idiom, xmlIdiomParser);
            }
            catch (Exception e) {
                return null;
            }
        }
        return xmlIdiomParser;
    }

    /**
     * Returns a parser of the XML file, or null when it cannot be read.
     */
    public static XMLIdiomParser getInstanceFromXMLFile(String fileName)
    {
        try (InputStream in = new java.io.FileInputStream(new File(fileName))) {
            return new XMLIdiomParser(in);
        }
        catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the text of the key in the section. A key the idiom lacks gives the English text,
     * and one that English lacks too gives "section.key".
     */
    public String getText(String section, String key)
    {
        String text = texts.get(section + "/" + key);
        if (text == null) {
            XMLIdiomParser english = getInstance("en");
            text = (english == this) ? section + "." + key : english.getText(section, key);
        }
        return text;
    }
}
