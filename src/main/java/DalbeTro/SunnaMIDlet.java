/*
 * Entry point of the application. On first start it shows the splash screen and parses Data.xml
 * and Help.xml into static vectors. It then loads the header, footer, selection and background
 * images for the chosen Layout and builds every screen, each of which reads those images and
 * vectors through its parent reference. Pause saves the current screen and a later start restores
 * it. It also offers helpers that read a text resource into sunnanNames line by line and load a
 * glyph-width table.
 */
package DalbeTro;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class SunnaMIDlet extends MIDlet {
    public static Vector helpVector;
    /**
     * Screen saved by pauseApp and shown again when startApp runs after a pause.
     */
    private Displayable curDisp;
    /**
     * Tells startApp whether it is resuming (true) or starting for the first time (false).
     */
    private boolean is_Paused;
    // --- MAIN LAYOUT VARIABLES
    Sunnan mainWnd = null;
    SunnaItems itemsWnd = null;
    SunnaDescription descWnd = null;
    SunnaAbout aboutForm = null;
    Image BG;
    Image Header;
    Image Footer;
    Image Selection;
    Help help;
    SunnaSplash sp;
    public String[] sunnanNames;
    /**
     * Holds Categorie objects; the list and description screens cast its elements and index it by
     * category.
     */
    public static Vector dataVector;
    public static String dataFileNameSuffix = ".txt";
    /**
     * Set by the SunnaSplash constructor and appended to every image resource name.
     */
    public static String Layout = "";
    public static int HeaderHeight, FooterHeight;
    public static int SelectionHeight;

    // number of loading steps done, shown in the error alert
    int count = 0;

    protected void startApp() throws MIDletStateChangeException {
        if (!is_Paused) {
            try {
                // The splash must be built first because its constructor sets Layout, which every
                // image path below uses.
                sp = new SunnaSplash(this);
                Display.getDisplay(this).setCurrent(sp);
                sp.setString("-2");
                try {
                    dataVector = new XMLParse().parse(this.getClass().getResourceAsStream("/Res/Data/Data.xml"));
                    helpVector = new XMLParse().parseHelp(this.getClass().getResourceAsStream("/Res/Data/Help.xml"));

                } catch (Exception e) {
                    Alert al = new Alert("Error", "Error Loading application", null, null);
                    al.setTimeout(Alert.FOREVER);
                    al.addCommand(new Command("Exit", Command.EXIT, 0));
                    al.setCommandListener(new CommandListener() {
                        public void commandAction(Command c, Displayable d) {
                            try {
                                destroyApp(true);
                            } catch (MIDletStateChangeException ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                }
                sp.setString("-1");
                sp.repaint();
                sp.setString("0");
                sp.repaint();
                // Each count++ marks a loading step, and the error alert shows the total. For
                // example, count= 4 means the selection image failed, count= 5 the background, and
                // count= 6 a screen constructor.
                count++;
                Header = Image.createImage("/Res/header" + Layout + ".png");
                sp.setString("00");
                sp.repaint();
                count++;
                Footer = Image.createImage("/Res/view+back" + Layout + ".png");
                sp.setString("01");
                sp.repaint();
                count++;
                sp.setString("02");
                sp.repaint();
                count++;
                Selection = Image.createImage("/Res/selection-240x25" + Layout + ".png");
                count++;
                sp.setString("1");
                sp.repaint();
                BG = Image.createImage("/Res/background" + Layout + ".jpg");
                count++;
                // The splash thread switches to this screen once mainWnd is non-null and its
                // 3-second wait is over, so the screens built after this line may still be under
                // construction at that moment.
                mainWnd = new Sunnan(this);
                sp.setString("2");
                sp.repaint();
                // SunnaItems and SunnaDescription read BG, Header, Footer and Selection from this
                // object in their constructors, so the images must be loaded before them.
                itemsWnd = new SunnaItems(this);
                descWnd = new SunnaDescription(this);
                aboutForm = new SunnaAbout(this);
                aboutForm.create();
                help = new Help(this);
            } catch (Exception e) {

                e.printStackTrace();
                Alert al = new Alert("Error", e.toString() + "count= " + count, null, null);
                al.setTimeout(Alert.FOREVER);
                al.addCommand(new Command("Exit", Command.EXIT, 0));
                al.setCommandListener(new CommandListener() {
                    public void commandAction(Command c, Displayable d) {
                        try {
                            destroyApp(true);
                        } catch (MIDletStateChangeException ex) {
                            ex.printStackTrace();
                        }
                    }
                });
                Display.getDisplay(this).setCurrent(al);
                e.printStackTrace();
            }
        } // end if !is_Paused
        else {
            // Resume path: no data or images are reloaded; only the saved screen is shown again.
            is_Paused = false;
            Display.getDisplay(this).setCurrent(curDisp);
        }
    }

    // ---- MAIN LAYOUT METHODS -----------------------------------------------------------------
    protected void pauseApp() {

        is_Paused = true;
        curDisp = Display.getDisplay(this).getCurrent();
    }

    // --- OTHER METHODS ------------------------------------------------------------------------
    public boolean readItems(String FileName) {
        Vector items = new Vector();
        DataInputStream dis = null;
        try {
            int i, available;
            char c;
            dis = new DataInputStream(this.getClass().getResourceAsStream("/Res/Data/" + FileName + dataFileNameSuffix));
            String toAppend = "";
            available = dis.available();
            // The loop reads exactly as many bytes as available() reported before reading began.
            for (i = 0; i < available; i++) {
                c = Windows1256.resolve(dis.readByte());

                if (c == '\n') {
                    // trim also strips a trailing '\r', so "abc\r\n" is stored as "abc".
                    items.addElement(toAppend.trim());
                    toAppend = "";
                } else
                    toAppend = toAppend + c;
            }
            sunnanNames = new String[items.size()];
            for (i = 0; i < sunnanNames.length; i++) {
                sunnanNames[i] = (String) items.elementAt(i);
            }
            return true;
        }
        catch (java.io.IOException ex) {
            ex.printStackTrace();
        } finally {
            try {
                items = null;
                dis.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }

            return true;
        }

    }

    public void loadFontWidth(String s) throws IOException {
        // Expects a big-endian int count followed by that many int widths, and replaces the static
        // ArabicUtils.m_intFontWidths array with them.
        DataInputStream ds = new DataInputStream(this.getClass().getResourceAsStream("/Res/" + s + ".jfw"));
        int iNoAraGlyphs = ds.readInt();
        ArabicUtils.m_intFontWidths = new int[iNoAraGlyphs];
        for (int i = 0; i < iNoAraGlyphs; i++)
            ArabicUtils.m_intFontWidths[i] = ds.readInt();
        ds.close();
        ds = null;
    }

    protected void destroyApp(boolean b) throws MIDletStateChangeException {
        notifyDestroyed();
        Display.getDisplay(this).setCurrent(null);
    }
}
