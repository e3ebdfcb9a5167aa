/*
 * Stacks the command images in equal slots of the menu image, which sits on top of the footer.
 * Each paint records every command's bounds in MenuScreenLocations, in step with Commands, so taps
 * can be matched against them. selectedIndex moves with up and down and stays within the command
 * list.
 */
package MeltaNia;

import DalbeTro.Rectangle;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The options menu popped up over a screen: its command images in the menu image above the footer.
 */
public class GSubMenu {
  Image Menu = null;
  Image Selection = null;
  Image Footer = null;
  Vector Commands = new Vector();
  // each command's area on the screen, as last painted
  public Vector MenuScreenLocations = new Vector();
  int selectedIndex = 0;

  public GSubMenu(Image Menu, Image Selection, Image Footer) {
    this.Menu = Menu;
    this.Selection = Selection;
    this.Footer = Footer;
  }

  public void addCommand(Image command) {
    Commands.addElement(command);
    // Keeps MenuScreenLocations one-to-one with Commands; paint fills in these bounds.
    MenuScreenLocations.addElement(new Rectangle());
  }

  public void paint(Graphics g, int width, int height) {
    int top = height - Footer.getHeight() - Menu.getHeight();
    // Needs at least one command, because the menu height is divided by the count; e.g. a 90-pixel
    // menu with 3 commands gives 30-pixel slots.
    int slot = Menu.getHeight() / Commands.size();
    g.drawImage(Menu, 0, top, Graphics.LEFT | Graphics.TOP);
    for (int i = 0; i < Commands.size(); i++) {
      Image command = (Image) Commands.elementAt(i);
      int x = (Menu.getWidth() - command.getWidth()) / 2;
      int y = top + i * slot + (slot - command.getHeight()) / 2;
      if (i == selectedIndex) {
        // The selection image is centred on the menu's middle and on the command's vertical
        // centre, behind the command drawn next.
        g.drawImage(Selection, Menu.getWidth() / 2, y + command.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
      }
      g.drawImage(command, x, y, Graphics.LEFT | Graphics.TOP);
      ((Rectangle) MenuScreenLocations.elementAt(i)).setBounds(x, y, command.getWidth(), command.getHeight());
    }
    g.drawImage(Footer, 0, height, Graphics.LEFT | Graphics.BOTTOM);
  }

  public void keyPressed(int gameAction) {
    if (gameAction == Canvas.UP && selectedIndex > 0) {
      selectedIndex--;
    } else if (gameAction == Canvas.DOWN && selectedIndex < Commands.size() - 1) {
      selectedIndex++;
    }
  }

  public int getSelectedIndex() {
    return selectedIndex;
  }

  public void setSelectedIndex(int index) {
    selectedIndex = index;
  }
}
