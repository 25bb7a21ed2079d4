/*
 * Panel that draws a single image stretched to a fixed width and height given at construction,
 * with white behind any transparent areas.
 */
package mainPackage;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

public class ImagePanel extends JPanel
{
    BorderLayout borderLayout1 = new BorderLayout( );
    private Image image;
    private int width;
    private int height;

    public ImagePanel(Image i, int w, int h) {
        image = i;
        width = w;
        height = h;
        try  {
            jbInit( );
        } catch (Exception ex) {
            ex.printStackTrace( );
        }
    }

    /**
     * Sets the minimum, preferred and maximum size all to the given width and height, so layout
     * managers keep the panel at the image's drawn size.
     */
    void jbInit( ) throws Exception {
        removeAll( );
        setLayout(borderLayout1);
        setMaximumSize(new Dimension(width, height));
        setMinimumSize(new Dimension(width, height));
        setPreferredSize(new Dimension(width, height));
        setBackground(Color.WHITE);
    }

    public void paint(Graphics g) {
        // Draws the image stretched to width by height from the top-left corner, with the panel as
        // observer so it repaints as image data arrives. This override does not call super, so
        // borders and child components are not painted.
        g.drawImage(image, 0, 0, width, height, Color.WHITE,this);
    }
}
