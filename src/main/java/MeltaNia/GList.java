/*
 * Keeps string rows in a Vector with two indexes: selectedIndex for the highlighted row and
 * firstRow for the top visible one. Up and down move the selection by one row and shift firstRow
 * only when the selection would leave the window. paint draws from firstRow. A tap in the row area
 * selects a row, or sends FIRE through keyPressed when it lands on the row already selected.
 */
package MeltaNia;

import DalbeTro.ArabicUtils;
import DalbeTro.SunnaMIDlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A full-screen list: its rows between the header and the footer, the selected one on the selection image.
 * The keys, the footer's touch, the background and the "Not Supported Mode" box are GForm's.
 */
public class GList extends GForm {
  Image Selection;
  Vector Rows = new Vector();
  int selectedIndex = 0;
  int firstRow = 0;

  public GList(Image BackGround, Image Selection, Image Header, Image Footer) throws Exception {
    super(BackGround, Header, Footer, null, null);
    this.Selection = Selection;
  }

  public void append(String row) {
    Rows.addElement(row);
    repaint();
  }

  public void removeAll() {
    Rows.removeAllElements();
    resetSelectedIndex();
  }

  public int getSelectedIndex() {
    return selectedIndex;
  }

  public void resetSelectedIndex() {
    selectedIndex = 0;
    firstRow = 0;
  }

  // the rows that fit between the header and the footer, as the screen is now
  private int visibleRows() {
    // Integer division drops a row that only partly fits; e.g. height 220, header and footer 40
    // each and SelectionHeight 30 give (220 - 80) / 30 = 4 rows.
    return (getHeight() - Header.getHeight() - Footer.getHeight()) / SunnaMIDlet.SelectionHeight;
  }

  protected void DownPressed() {
    if (selectedIndex < Rows.size() - 1) {
      selectedIndex++;
      if (selectedIndex >= firstRow + visibleRows()) {
        firstRow++;
      }
    }
  }

  protected void UpPressed() {
    if (selectedIndex > 0) {
      selectedIndex--;
      if (selectedIndex < firstRow) {
        firstRow--;
      }
    }
  }

  protected void paint(Graphics g) {
    super.paint(g);
    // Undoes any translation left by super.paint, so the row coordinates below are taken from the
    // screen's top-left corner.
    g.translate(-g.getTranslateX(), -g.getTranslateY());
    if (!mode) {
      return;
    }
    g.setColor(0, 0, 0);
    int y = Header.getHeight();
    int textOffset = (SunnaMIDlet.SelectionHeight - g.getFont().getHeight()) / 2;
    for (int i = firstRow; i < Rows.size() && i < firstRow + visibleRows(); i++) {
      if (i == selectedIndex) {
        g.drawImage(Selection, getWidth() / 2, y, Graphics.TOP | Graphics.HCENTER);
      }
      String row = (String) Rows.elementAt(i);
      if (rightAllign) {
        row = ArabicUtils.ArabicString(row);
        // ArabicString keeps logical order for text without harakat, so only that text is reversed
        // here; text with harakat already comes back reversed.
        if (!ArabicUtils.containsDiac) {
          row = ArabicUtils.reverseString(row);
        }
        g.drawString(row, getWidth() - 10, y + textOffset, Graphics.TOP | Graphics.RIGHT);
      } else {
        g.drawString(row, 10, y + textOffset, Graphics.TOP | Graphics.LEFT);
      }
      y += SunnaMIDlet.SelectionHeight;
    }
  }

  protected void pointerReleased(int x, int y) {
    if (y <= Header.getHeight() || y >= getHeight() - Footer.getHeight()) {
      super.pointerReleased(x, y);
      return;
    }
    // Maps the tap to a row counted from firstRow; e.g. header 40, SelectionHeight 30 and y 100
    // give firstRow + 2.
    int row = firstRow + (y - Header.getHeight()) / SunnaMIDlet.SelectionHeight;
    if (row >= Rows.size() || row >= firstRow + visibleRows()) {
      return;
    }
    // A second tap on the selected row acts as FIRE.
    if (row == selectedIndex) {
      keyPressed(getKeyCode(FIRE));
    } else {
      selectedIndex = row;
      repaint();
    }
  }
}
