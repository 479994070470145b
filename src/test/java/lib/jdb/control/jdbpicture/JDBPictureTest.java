/*
 * Writes a 40 by 20 solid red PNG to a JUnit temporary folder, loads it into a 100 by 100
 * JDBPicture, and paints the component into images to sample pixels under three layouts. The
 * layouts are half size at the top left, half size centred, and stretched to the panel. It then
 * saves the picture and expects the copy to match the source file byte for byte.
 */
package lib.jdb.control.jdbpicture;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JDBPictureTest
{
    @TempDir
    File dir;

    @Test
    void drawsTheFileScaledAsSetAndSavesIt() throws Exception
    {
        // A solid colour turns each sampled pixel into a plain inside-or-outside test.
        BufferedImage red = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) for (int y = 0; y < 20; y++) red.setRGB(x, y, Color.RED.getRGB());
        File file = new File(dir, "red.png");
        ImageIO.write(red, "png", file);
        File copy = new File(dir, "copy.png");
        SwingUtilities.invokeAndWait(() -> {
            JDBPicture picture = new JDBPicture();
            picture.setSize(100, 100);
            assertTrue(picture.setPicturePath(file.getPath()));
            // Half size in the upper left corner: 20 x 10.
            picture.setPictureSizePercentage(50);
            BufferedImage shown = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
            picture.paint(shown.getGraphics());
            // (15, 5) falls inside the 20 by 10 image, (25, 5) lies right of it and (15, 15) lies
            // below it.
            assertEquals(Color.RED.getRGB(), shown.getRGB(15, 5));
            assertNotEquals(Color.RED.getRGB(), shown.getRGB(25, 5));
            assertNotEquals(Color.RED.getRGB(), shown.getRGB(15, 15));
            // Centred: from (40, 45) to (60, 55).
            picture.setShowOnCenter(true);
            // Each layout paints into a fresh image, so red left by an earlier paint cannot pass
            // these checks.
            shown = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
            picture.paint(shown.getGraphics());
            assertEquals(Color.RED.getRGB(), shown.getRGB(50, 50));
            // (15, 5) is outside the centred area, so the top left is no longer drawn.
            assertNotEquals(Color.RED.getRGB(), shown.getRGB(15, 5));
            // Fitted: stretched over the whole panel.
            picture.setFitToPanel(true);
            shown = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
            picture.paint(shown.getGraphics());
            assertEquals(Color.RED.getRGB(), shown.getRGB(95, 95));
            assertTrue(picture.saveToFile(copy.getPath()));
        });
        // Compared after invokeAndWait has returned, once saveToFile has reported success.
        assertArrayEquals(Files.readAllBytes(file.toPath()), Files.readAllBytes(copy.toPath()));
    }
}
