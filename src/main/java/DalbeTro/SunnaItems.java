/*
 * Lists the item titles of one category and draws that category's title centred in the header.
 * showItems decodes and shapes the title, then refills the list. FIRE or the left key loads the
 * chosen item into the description form and shows it. The right key closes the main window's menu,
 * resets the selection and shows the main window again.
 */
package DalbeTro;

import MeltaNia.GList;
import MeltaNia.GListener;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class SunnaItems extends GList implements GListener {
    SunnaMIDlet parent;
    String curFileName = "";
    String title = "";

    public SunnaItems(SunnaMIDlet parent) throws Exception {
        super(parent.BG, parent.Selection, parent.Header, parent.Footer);
        this.parent = parent;
        setGListener(this);
    }

    public boolean showItems(int selectedItem) {
        title = Windows1256.resolve(((Categorie) parent.dataVector.elementAt(selectedItem)).getTitle().getBytes());
        title = ArabicUtils.ArabicString(title);
        // Reversal is skipped when the static flag ArabicUtils.containsDiac is set, so the title's
        // final order depends on that flag.
        if (!ArabicUtils.containsDiac) title = ArabicUtils.reverseString(title);

        removeAll();
        // The index runs from 0 through numberOfItems() inclusive, so getItem is called
        // numberOfItems() + 1 times.
        for (int i = 0; i <= ((Categorie) parent.dataVector.elementAt(selectedItem)).numberOfItems(); i++)
        {
            append(Windows1256.resolve(((Categorie) parent.dataVector.elementAt(selectedItem)).getItem(i).title.getBytes()));
        }
        rightAllign = true;
        return true;
    }
    /**
     * Called by the system to paint this component
     *
     * @param g the graphics context
     */
    protected void paint(Graphics g) {
        super.paint(g);
        g.setColor(0xffffff);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));

        // The title is centred vertically in the header image, for example a 28-pixel header with
        // a 16-pixel font gives y = 14 - 8 = 6.
        g.drawString(title, getWidth() / 2, getHeader().getHeight() / 2 - g.getFont().getHeight() / 2, Graphics.HCENTER | Graphics.TOP);
    }

    public void GFKeyPressed(int key) {
        if (isLeftKey(key) || key == FIRE) {
            if (parent.descWnd.appendFromFile(getSelectedIndex())) {

            }
            Display.getDisplay(parent).setCurrent(parent.descWnd);
        } else if (isRightKey(key)) {
            // Clearing menuShown means the main window reappears with its menu closed.
            parent.mainWnd.menuShown = false;
            resetSelectedIndex();
            Display.getDisplay(parent).setCurrent(parent.mainWnd);
        }
    }
}
