/*
 * Loading screen that picks the Layout suffix from the screen size and sets the static header,
 * footer and selection heights before any image is loaded. It then draws the splash image for that
 * layout. Its thread waits three seconds, then polls until the midlet's mainWnd exists and makes
 * it current. A size change to 640x480 or 800x480 switches painting to a not-supported message.
 */
package DalbeTro;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Canvas class that shows the loading screen when the midlet is loaded.
 */
public class SunnaSplash extends Canvas implements Runnable {
    SunnaMIDlet parent;
    Image Splash;
    String status = null;

    /**
     * Constructor creates the opening splash screen and picks the layout for the screen size
     * 
     * @param parent the midlet handler of this canvas
     */
    public SunnaSplash(SunnaMIDlet parent) {
        // Examples: 360x640 gives "VGA", 240x320 gives "QVGA", and 320x240 gives "QVGAL". Any
        // other size, such as 176x208, leaves Layout unchanged.
        if (getWidth() > 240 && getHeight() > 320)
            SunnaMIDlet.Layout = "VGA";
        else if (getWidth() == 240 && getHeight() <= 320)
            SunnaMIDlet.Layout = "QVGA";
        else if (getWidth() == 320 && getHeight() <= 240)
            SunnaMIDlet.Layout = "QVGAL";
        // Only layouts starting with "Q" get 28-pixel bars and a 25-pixel selection. Every other
        // value, including an unchanged empty Layout, gets 54 and 50.
        SunnaMIDlet.FooterHeight = SunnaMIDlet.HeaderHeight = SunnaMIDlet.Layout.startsWith("Q") ? 28 : 54;
        SunnaMIDlet.SelectionHeight = SunnaMIDlet.Layout.startsWith("Q") ? 25 : 50;

        try {
            this.parent = parent;
            setFullScreenMode(true);
            Splash = Image.createImage("/Res/sunna-splash" + SunnaMIDlet.Layout + ".jpg");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        new Thread(this).start();
    }

    protected void sizeChanged(int w, int h) {
        // Only these two landscape sizes count as landscape; any other size sets portrait again.
        if ((w == 640 && h == 480) || (w == 800 && h == 480))
            mode = land;
        else
            mode = Port;
    }

    boolean Port = true;
    boolean land = false;
    /**
     * True means portrait. These initialisers run before the constructor body, so mode is already
     * true before the first paint.
     */
    boolean mode = Port;

    protected void paint(Graphics g) {
        if (mode) {

            if (Splash != null)
                g.drawImage(Splash, 0, 0, Graphics.LEFT | Graphics.TOP);
            if (status != null) {}
        } else
            drawNotSupported(g);
    }

    private void drawNotSupported(Graphics g) {
        // Without the static Sunnan.img_mode image, a black box with white text is drawn instead.
        if (Sunnan.img_mode != null)
            g.drawImage(Sunnan.img_mode, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
        else {
            g.setColor(0, 0, 0);
            // The box covers the middle half of the screen: on 240x320 it starts at 60,80 and is
            // 120x160.
            g.fillRect(getWidth() / 4, getHeight() / 4, getWidth() / 2, getHeight() / 2);
            g.setColor(0xffffff);
            g.drawString("Not Supported Mode", getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.BASELINE);
        }
    }

    /**
     * sets the loading status string
     * 
     * @param in the string status
     */
    public void setString(String in) {
        status = in;
    }

    public void run() {
        try {
            Thread.sleep(3000);
            // startApp assigns mainWnd after all images are loaded, so this loop checks it every
            // 50 ms until loading gets that far.
            while (parent.mainWnd == null) {
                Thread.sleep(50);
            }
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        Display.getDisplay(parent).setCurrent(parent.mainWnd);
    }
}
