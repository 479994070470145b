package lib.jdb.control.jdbpicture;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

/*

JDBPicture is an specialized component to display an image on a jPanel. 
*/
public class JDBPicture extends JPanel {

    // ************************************************************
    // Properties
    // ************************************************************
    // The image displayed on the panel.
    private Image picture = null;
    // Bytes of the image to be displayed.
    private byte[] pictureBytes = null;
    // Image file.
    private File pictureFile = null;
    // Expected picture width.
    private Integer pictureWidth = null;
    // Expected picture height.
    private Integer pictureHeight = null;
    // Expected picture size in percentage.
    private Integer pictureSizePercentage = null;
    // With this property in true, the image is rendered placing it in the center of the JPanel.
    private boolean showOnCenter = false;
    // With this property in true, the image is rendered stretched to fill the area of the JPanel.
    private boolean fitToPanel = false;

    /**
     * Creates a new instance of JDBPicture, with default properties.
     */
    public JDBPicture() {
        super();
        // Both constructors draw the same gray line border around the panel.
        this.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
    }

    /**
     * Allow JPanel to be double buffered.
     * 
     * @param isDoubleBuffered the double buffer.
     */
    public JDBPicture(boolean isDoubleBuffered) {
        super(isDoubleBuffered);
        this.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
    }
    
     /**
     * Gets a picture file. 
     * 
     * @return returns the picture file.
     */
    public File getPictureFile() {
        return pictureFile;
    }

    /**
     * Sets the picture file.
     * 
     * @param filePath the name of the image file.
     */
    public void setPictureFile(File filePath) {
        // The picture loads immediately. The load result is not returned here, unlike
        // setPicturePath.
        pictureFile = filePath;
        setPictureFromFile();
    }
    
     /**
     * Gets a image content path. 
     * 
     * @return returns a image path.
     */
    public String getPicturePath() {
        // Requires a picture file to be set. After a load, this may be a fallback location rather
        // than the path given.
        return pictureFile.getAbsolutePath();
    }

    /**
     * Sets a image content path. 
     * 
     * @param filePath the name of the image file.
     * @return the setting of the image from the path.
     */
    public boolean setPicturePath(String filePath) {
        // Returns true only when bytes were read from one of the lookup locations.
        pictureFile = new File(filePath);
        return setPictureFromFile();
    }

    /**
     * Gets the expected height of the image.
     * 
     * @return the expected height.
     */
    public Integer getPictureHeight() {
        return pictureHeight;
    }

    /**
     * Sets the expected height of the image.
     * 
     * @param height the image height.
     */
    public void setPictureHeight(Integer height) {
        pictureHeight = height;
        this.repaint();
    }

    /**
     * Gets the width expected of the image.
     * 
     * @return the width.
     */
    public Integer getPictureWidth() {
        return pictureWidth;
    }

    /**
     * Sets the width expected of the image.
     * 
     * @param width the image width.
     */
    public void setPictureWidth(Integer width) {
        pictureWidth = width;
        this.repaint();
    }

    /**
     * Gets the percentage to resize the image against the original.
     * 
     * @return the percentage against the original image of the image size.
     */
    public Integer getPictureSizePercentage() {
        return pictureSizePercentage;
    }

    /**
     * Sets the percentage to size the image against the original.
     * 
     * @param percentage percentage against the original image of the image size.
     */
    public void setPictureSizePercentage(Integer percentage) {
        pictureSizePercentage = percentage;
        this.repaint();
    }

    /**
     * Gets a boolean value indicating whether the image should fill the render area of JPanel.
     * 
     * @return True if the image fills the JPanel.
     */
    public boolean isFitToPanel() {
        return fitToPanel;
    }

    /**
     * If it is True do that the image occupes all the space of the container.
     * 
     * @param fitToPanel the fit to panel value.
     */
    public void setFitToPanel(boolean fitToPanel) {
        this.fitToPanel = fitToPanel;
        // Centered and fitted drawing exclude each other: enabling one clears the other, while
        // disabling leaves the other as it was.
        if (fitToPanel) {
            showOnCenter = false;
        }
        this.repaint();
    }

    /**
     * Gets a boolean value indicating whether the image should be redered on the center of JPanel.
     * 
     * @return the center property. True if centered.
     */
    public boolean isShowOnCenter() {
        return showOnCenter;
    }

    /**
     * If it is True do that the image is rendered on the center of the container.
     * 
     * @param showOnCenter render on the center property.
     */
    public void setShowOnCenter(boolean showOnCenter) {
        this.showOnCenter = showOnCenter;
        if (showOnCenter) {
            fitToPanel = false;
        }
        this.repaint();
    }

    // Overrides the method paint of the JPanel, to draw the image content in the canvas.
    @Override
    public void paint(Graphics g) {
        super.paint(g);
        if (pictureBytes != null) {
            // The image is decoded from the bytes on every paint, so replacing pictureBytes is
            // enough to change what is drawn.
            picture = ((new ImageIcon(pictureBytes)).getImage());
            Integer imgWidth = pictureWidth;
            Integer imgHeight = pictureHeight;
            Integer imgSizePercentage = pictureSizePercentage;

            // If imgHeight and imgWidth are null, try to get the width and height from the original image.
            if (pictureWidth == null) {
                imgWidth = picture.getWidth(null);
            }
            if (pictureHeight == null) {
                imgHeight = picture.getHeight(null);
            }

            // If the size as a percentage is not null, then we proceed to transform the size of the image.
            if (pictureSizePercentage != null) {
                // A percentage overrides any explicit width and height. Integer division
                // truncates: a 333 x 250 image at 50% draws at 166 x 125.
                imgWidth = picture.getWidth(null) * imgSizePercentage / 100;
                imgHeight = picture.getHeight(null) * imgSizePercentage / 100;
            }

            int jPanelWidth = this.getWidth();
            int jPanelHeight = this.getHeight();
            
            // These are centering offsets: a 500-wide panel and a 200-wide image give x = 150. A
            // larger image gets a negative offset and is clipped equally on both sides.
            int x = (jPanelWidth - imgWidth) / 2;
            int y = (jPanelHeight - imgHeight) / 2;
            // Fitting ignores the computed size and stretches to the panel, so the aspect ratio
            // may change.
            if (fitToPanel) {
                g.drawImage(picture, 0, 0, this.getWidth(), this.getHeight(), this); // Stretch the image for all the panel.
            } else if (showOnCenter) {
                g.drawImage(picture, x, y, imgWidth, imgHeight, this); // Image centered on the panel.
            } else {
                g.drawImage(picture, 0, 0, imgWidth, imgHeight, this); // Image in the upper left corner of the panel.
            }
            g.dispose();

        } else {
            g.drawImage(null, 0, 0, this);
            g.dispose();
        }
    }

    // Loads the picture bytes from the picture file and repaints; true if the image was loaded.
    private boolean setPictureFromFile() {
        pictureBytes = getBytesFromFile();
        this.repaint();
        // The panel repaints whether or not loading succeeded; with null bytes no image is drawn.
        if (pictureBytes != null) {
            return true;
        } else {
            return false;
        }
    }
    
    
    
     /**
     *  Saves the image of byte[] to a file.
     * 
     * @param fileName the name of the image file.
     * @return True if saves.
     */
    public boolean saveToFile(String fileName) {
        // The bytes are written as held. Bytes loaded from the classpath are JPEG-encoded whatever
        // the file name's extension. Requires a loaded picture.
        File file = new File(fileName);
        try (OutputStream out = new FileOutputStream(file)) {
            int len = pictureBytes.length;
            out.write(pictureBytes, 0, len);
            out.flush();
            return true;
        } catch (IOException e) {
            System.err.println(e.getMessage());
            return false;
        }
    }

    /**
     * Gets the image content of the instance image.
     * 
     * @return returns the image as an array of bytes.
     */
    private byte[] getBytesFromFile() {
        try {
            // Lookup order: the file as given, then "/img/<name>" on the classpath, then
            // "img/<name>" under the working directory, then "img/<name>" under the project root.
            // Only the file name carries over to the fallbacks.
            if (pictureFile != null) {
                if (pictureFile.exists()) {
                    return getBytes();
                } else {
                    //For running from jar.
                    byte[] bytes = readBytesFromClasspath();
                    if (bytes != null) {
                        return bytes;
                    }
                }

                // These calls replace pictureFile, so the getters then report the fallback path.
                // If no candidate exists, getBytes fails to open it and null is returned.
                if (!pictureFile.exists()) {
                    readFileFromUserDir();
                }
                if (!pictureFile.exists()) {
                    readFileFromAppNetbeansDir();
                }
                return getBytes();

            } else {
                // A null file ends as a null result for callers, not as an exception.
                throw new IOException("Invlid picture file.");
            }
        } catch (IOException e) {
            System.err.println(e.getMessage());
            return null;
        }
    }

    /**
     * Convert Image to BufferedImage.
     * 
     * @param img the image.
     * @return returns the Image img as a BufferedImage.
     */
    private BufferedImage getBufferedImage(Image img) {
        int width = img.getWidth(null);
        int height = img.getHeight(null);
        // TYPE_INT_RGB has no alpha channel, matching JPEG, which cannot store one.
        BufferedImage bi = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g2d = bi.createGraphics();
        g2d.drawImage(img, 0, 0, null);
        g2d.dispose();
        return bi;
    }

    /**
     * Reads the image with the picture file's name from "/img/" on the classpath.
     * 
     * @return returns the image as jpg bytes, or null if it is not found.
     */
    private byte[] readBytesFromClasspath() throws IOException {
        URL url = getClass().getResource("/img/" + pictureFile.getName());
        if (url != null) {
            // The image is converted to jpg bytes through a BufferedImage.
            Image i = (new ImageIcon(url)).getImage();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Because the image is re-encoded, these bytes differ from the resource file itself.
            ImageIO.write(getBufferedImage(i), "jpg", baos);
            return baos.toByteArray();
        } else {
            return null;
        }
    }

    /**
     * Points the picture file to the "img" directory under the working directory.
     */
    private void readFileFromUserDir() throws IOException {
        pictureFile = new File(System.getProperty("user.dir") + File.separatorChar + "img" + File.separatorChar + pictureFile.getName());
    }

    /**
     * Points the picture file to the "img" directory of a netbeans project.
     */
    private void readFileFromAppNetbeansDir() throws IOException {
        URL source = getClass().getResource("/");
        if (source != null) {
            String sourcePath = source.getFile();
            StringBuilder sb = new StringBuilder(sourcePath);
            // The directory up to "/src" is taken as the root of the project and the images must exist inside this root.
            int start = sourcePath.indexOf("/src");
            int end = sb.length();
            // Without "/src" in the path, pictureFile keeps the working-directory path.
            if (start != -1) {
                // Delete the rest of the string from "/src" on.
                sb.delete(start, end);
                // Only "%20" is decoded; other URL escapes stay in the path.
                String path = sb.toString().replace("%20", " "); // Decode encoded spaces.
                pictureFile = new File(path + "/img/" + pictureFile.getName());
            }
        }
    }

    /**
     * Read file content into a byte array.
     * 
     * @return a file content as a byte array.
     * @throws java.io.IOException
     */
    private byte[] getBytes() throws IOException {

        try (InputStream inputStream = new FileInputStream(pictureFile)) {
            long fileLength = pictureFile.length();

            // Arrays are indexed by int, so a file over Integer.MAX_VALUE bytes cannot fit in one.
            if (fileLength > Integer.MAX_VALUE) {
                throw new IOException("The file is too large. It will not be possible store it.");
            }

            byte[] bytes = new byte[(int) fileLength];
            int offset = 0;
            int numRead = 0;

            // read may return fewer bytes than asked, so reading repeats until the array is full or
            // the stream ends (-1). If the file shrinks meanwhile, the unread tail stays zero.
            while (offset < bytes.length && (numRead = inputStream.read(bytes, offset, bytes.length - offset)) > 0) {
                offset += numRead;
            }
            return bytes;
        }
    }
}
