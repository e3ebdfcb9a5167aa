/*
 * Full-screen start canvas that shows a splash image for about four seconds and then the main
 * image. The constructor starts a thread that sleeps 4000 ms, clears drawSplash and repaints, so
 * the switch happens without user input. It also loads ten category images whose file names end in
 * SunnaMIDlet.Layout. A change of size to 640x480 or 800x480 switches to landscape, and paint then
 * draws a "not supported" notice. Key handling acts only on the right keys, which destroy the
 * MIDlet; footer taps are turned into soft-key presses.
 */
package DalbeTro;

import MeltaNia.GListener;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDletStateChangeException;

public class MainScreen
        extends Canvas
        implements Runnable {

    Image main = null;
    Image Splash = null;
    boolean drawSplash = true;
    SunnaMIDlet parent = null;
    Vector mainImages = new Vector();
    int iconHsize;
    int iconVsize;

    public MainScreen(SunnaMIDlet parent, Image main, Image Splash) {
        try {
            this.setFullScreenMode(true);
            this.main = main;
            this.Splash = Splash;
            // Starts the splash timer right away; run only touches drawSplash and repaint, so it
            // does not need parent to be set yet.
            new Thread(this).start();
            this.parent = parent;

            mainImages.addElement(Image.createImage("/Res/nom" + SunnaMIDlet.Layout + ".png"));
            mainImages.addElement(Image.createImage("/Res/wodo2" + SunnaMIDlet.Layout + ".png"));
            mainImages.addElement(Image.createImage("/Res/sala" + SunnaMIDlet.Layout + ".png"));
            mainImages.addElement(Image.createImage("/Res/syam" + SunnaMIDlet.Layout + ".png"));
            mainImages.addElement(Image.createImage("/Res/safar" + SunnaMIDlet.Layout + ".png"));
            mainImages.addElement(Image.createImage("/Res/lebas" + SunnaMIDlet.Layout + ".png"));
            mainImages.addElement(Image.createImage("/Res/ta3am" + SunnaMIDlet.Layout + ".png"));
            mainImages.addElement(Image.createImage("/Res/zekr" + SunnaMIDlet.Layout + ".png"));
            mainImages.addElement(Image.createImage("/Res/do3a2" + SunnaMIDlet.Layout + ".png"));
            mainImages.addElement(Image.createImage("/Res/sunnan" + SunnaMIDlet.Layout + ".png"));

        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // Three icons fit across the screen; a 240-pixel-wide screen gives 80.
        iconHsize = getWidth() / 3;
    }

    protected void pointerReleased(int x, int y) {
        // A tap counts only inside the footer strip, the bottom FooterHeight pixels. On that
        // strip, x below 55 acts as the left soft key, x above 180 acts as the right soft key, and
        // taps in between do nothing.
        if (x < 55 && y > getHeight() - SunnaMIDlet.FooterHeight) {
            keyPressed(GListener.LEFT_KEY[0]);
        } else if (x > 180 && y > getHeight() - SunnaMIDlet.FooterHeight) {
            keyPressed(GListener.RIGHT_KEY[0]);
        }
    }

    protected void sizeChanged(int w, int h) {
        // Only these landscape sizes select the unsupported mode; any other size, including
        // 480x640, goes back to portrait.
        if ((w == 640 || w == 800) && h == 480) {
            mode = land;
        } else {
            mode = Port;
        }
    }
    /**
     * mode holds Port (true) or land (false); paint tests it directly, and true means portrait.
     */
    boolean Port = true;
    boolean land = false;
    boolean mode = Port;

    protected void paint(Graphics g) {
        if (mode) {
            if (drawSplash) {
                g.drawImage(Splash, 0, 0, Graphics.TOP | Graphics.LEFT);
                return;
            } else {
                g.drawImage(main, 0, 0, Graphics.TOP | Graphics.LEFT);
                return;
            }
        } else {
            drawNotSupported(g);
        }
    }

    private void drawNotSupported(Graphics g )
    {
                    if( Sunnan.img_mode != null )
                    {
                        g.drawImage( Sunnan.img_mode, getWidth()/2, getHeight()/2, Graphics.HCENTER | Graphics.VCENTER );
                    }
                    else
                    {
                        g.setColor( 0, 0, 0 );
                        g.fillRect( getWidth() / 4, getHeight() / 4, getWidth() /2,  getHeight() / 2 );
                        g.setColor( 255, 255, 255 );
                        g.drawString( "Not Supported Mode", getWidth() /2, getHeight() / 2, Graphics.BASELINE | Graphics.HCENTER );
                    }
    }

    boolean isRightKey(int key) {
        for (int i = 0; i < AdvancedMenuListener.RIGHT_KEY.length; i++) {
            if (key == AdvancedMenuListener.RIGHT_KEY[i]) {
                return true;
            }
        }
        return false;
    }

    /**
     * Left and other keys are ignored here; only codes in AdvancedMenuListener.RIGHT_KEY close the
     * application.
     */
    protected void keyPressed(int keyCode) {
        try {
            if (isRightKey(keyCode)) {
                parent.destroyApp(true);
            }
        } catch (MIDletStateChangeException ex) {
            ex.printStackTrace();
        }
    }

    public void run() {
        try {
            Thread.sleep(4000);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        drawSplash = false;
        repaint();
    }
}
