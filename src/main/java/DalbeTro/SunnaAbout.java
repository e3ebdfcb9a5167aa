/*
 * Full-screen about screen that draws a title over a header image and five centred text lines
 * built from the MIDlet version. It returns to the main window on a right key, or on a tap in the
 * footer's right quarter. create must run before the first paint, since it supplies the images,
 * font and texts that paint reads. Texts are kept in logical order and shaped and reversed through
 * ArabicUtils on every paint.
 */
package DalbeTro;

import MeltaNia.GListener;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SunnaAbout extends Canvas
{

    Image header, footer, bg;
    SunnaMIDlet parent;
    String[] des;
    String stBuild, stVer, company, title;
    Font f;

    public SunnaAbout(SunnaMIDlet parent)
    {

        des = new String[5];
        setFullScreenMode(true);
        this.parent = parent;
        String ver = parent.getAppProperty("MIDlet-Version");
        // Requires a dot in MIDlet-Version: for 1.2.3, stVer becomes 1.2 and stBuild 3. With no
        // dot, lastIndexOf gives -1 and substring throws.
        int iindx = ver.lastIndexOf('.');
        stVer = ver.substring(0, iindx);
        stBuild = ver.substring(iindx + 1);
    }

    public void create()
    {
        bg = parent.BG;
        header = parent.Header;
        f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, 16);
        toggleLang();
    }

    protected void sizeChanged(int w, int h)
    {
        // Only these two sizes set mode to land (false), which makes paint show the not-supported
        // view; any other size restores the normal view.
        if ((w == 640 || w == 800) && h == 480)
        {
            mode = land;
        }
        else
        {
            mode = Port;
        }
    }
    boolean Port = true;
    boolean land = false;
    /**
     * Initialised after Port in declaration order, so it starts as true, the normal view.
     */
    boolean mode = Port;

    protected void paint(Graphics g)
    {
        if(mode){
            g.drawImage(bg, 0, 0, Graphics.TOP | Graphics.LEFT);
            g.drawImage(header, 0, 0, Graphics.TOP | Graphics.LEFT);

            g.drawImage(footer, 0, getHeight(), Graphics.BOTTOM | Graphics.LEFT);

            // Description lines start a quarter of the way down the screen and step by the font
            // height plus 5 pixels.
            int starty = getHeight() / 4;

            g.setColor(0xffffff);
            g.setFont(f);

            // shape into a local copy so repeated repaints do not reverse the title again
            String shownTitle = ArabicUtils.ArabicString(title);
            shownTitle = ArabicUtils.reverseString(shownTitle);

            g.drawString(shownTitle,
                    getWidth() / 2,
                    header.getHeight() / 2 - f.getHeight() / 2,
                    Graphics.TOP | Graphics.HCENTER);

            g.setColor(0x0);

            for (int i = 0; i < des.length; i++)
            {

                String str = ArabicUtils.ArabicString(des[i]);
                str = ArabicUtils.reverseString(str);

                g.drawString(str,
                        getWidth() / 2,
                        starty,
                        Graphics.TOP | Graphics.HCENTER);

                starty += f.getHeight() + 5;
            }
        }else{
            drawNotSupported(g);
        }
    }

    private void drawNotSupported(Graphics g)
    {
        if (Sunnan.img_mode != null)
        {
            g.drawImage(Sunnan.img_mode, getWidth()/2,getHeight()/2 , 
                    Graphics.HCENTER | Graphics.VCENTER);
        }
        else
        {
            g.setColor(0, 0, 0);
            g.fillRect(getWidth()/4,getHeight()/4,getWidth()/2,getHeight()/2);
            g.setColor(255,255,255);
            g.drawString("Not Supported Mode",
                    getWidth()/2,
                    getHeight()/2,
                    Graphics.BASELINE | Graphics.HCENTER);
        }
    }

    public void toggleLang()
    {
        try
        {
            // The footer image depends on SunnaMIDlet.Layout, so calling this again after a layout
            // change reloads it; if loading fails, footer keeps its previous value.
            footer = Image.createImage("/Res/footer-back" + SunnaMIDlet.Layout + ".png");
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
        }

        des[0] = "السنة";
        // The version digits pass through reverseString here, and again with the whole line in
        // paint.
        des[1] = "الأصدار " + ArabicUtils.reverseString(stVer);
        des[2] = "الأنشاء " + ArabicUtils.reverseString(stBuild);
        des[3] = "جميع الحقوق محفوظه";
        des[4] = ArabicUtils.reverseString("© 2008 Acme Studio");

        title = "نبذه";

    }

    boolean isRightKey(int key)
    {
        for (int i = 0; i < GListener.RIGHT_KEY.length; i++)
        {
            if (key == GListener.RIGHT_KEY[i])
            {
                return true;
            }
        }
        return false;
    }

    protected void pointerReleased(int x, int y)
    {
        // A release in the right quarter of the width and within the footer's height from the
        // bottom acts as the first right key.
        if (x > getWidth() * 3 / 4 && y > getHeight() - footer.getHeight())
        {
            keyPressed(GListener.RIGHT_KEY[0]);
        }
    }

    protected void keyPressed(int keyCode)
    {
        if (isRightKey(keyCode))
        {
            // Clears the main window's menu flag before showing that window again.
            parent.mainWnd.menuShown = false;
            Display.getDisplay(parent).setCurrent(parent.mainWnd);
        }
    }
}
