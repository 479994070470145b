package lib.jdb.jdbsqlrepository;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;

/**
 * Reads SQL sentences from files, one sentence a file.
 */
public class JDBSQLRepository implements Serializable
{
    public JDBSQLRepository()
    {
    }

    /**
     * Returns the text of the file as it is, with its line breaks and parameters.
     *
     * @param fileName Path of the file, absolute or relative to the working directory.
     */
    public String getFileContent(String fileName) throws FileNotFoundException, IOException
    {
        try (FileInputStream in = new FileInputStream(fileName)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
