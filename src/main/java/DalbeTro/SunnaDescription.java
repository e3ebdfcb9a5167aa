/*
 * Shows the text content of one item from the currently selected category in a right-aligned form,
 * and goes back to the items list when the right key is pressed. The items list calls
 * appendFromFile to fill this form before it makes the form current.
 */
package DalbeTro;

import MeltaNia.GForm;
import MeltaNia.GListener;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SunnaDescription extends GForm implements GListener {
    SunnaMIDlet parent;
    String Title = "NULL";

    public SunnaDescription(SunnaMIDlet parent) throws Exception {
        super(parent.BG, parent.Header, Image.createImage("/Res/footer-back" + SunnaMIDlet.Layout + ".png"), null, null);
        setGListener(this);
        this.parent = parent;
    }

    public boolean appendFromFile(int selIndex) {
        removeString();
        // The category comes from the static Sunnan.selectedItem, not from a parameter, so that
        // value must already point at the category whose item index selIndex refers to.
        Categorie temp = (Categorie) parent.dataVector.elementAt(Sunnan.selectedItem);
        // removeString ran first, so only this item's decoded content is shown.
        append(Windows1256.resolve(temp.getItem(selIndex).content.getBytes()), null);

        rightAllign = true;

        return true;
    }

    public void GFKeyPressed(int key) {
        if (isRightKey(key)) {
            Display.getDisplay(parent).setCurrent(parent.itemsWnd);
        }

    }

    /**
     * Called by the system to paint this component
     *
     * @param g the graphics context
     */
    protected void paint(Graphics g) {
        super.paint(g);
        // Moves the origin back to the screen's top-left corner, so any later drawing uses
        // absolute screen coordinates whatever translation super.paint left behind.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setColor(0xffffff);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));

    }
}
