/*
 * A full-screen canvas that shows a text wrapped into lines between a header image and a footer
 * image, scrolled one line at a time by keys or by taps on the footer. Text enters through
 * setFullString or append, which call initString to split it with LineEnumeration into
 * MyStringWrabbed; paint then draws the background, header, footer, the visible lines from
 * CurrentLine, the scroll arrows and an optional thumbnail just under the text. append with an
 * image source raises b_Run, and run, when executing on its own thread, polls that flag every
 * second, loads the image and extends totalFormHeight so DownPressed can scroll past the text.
 * keyPressed hands every key to the GListener before scrolling, so setGListener must be called
 * before keys arrive.
 */
package MeltaNia;

import DalbeTro.ArabicUtils;
import DalbeTro.SunnaMIDlet;
import DalbeTro.Sunnan;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GForm extends Canvas implements Runnable {

  int Width = 0;
  int lineWidth = 0;
  int lineHeight = 0;
  int Height = 0;

  protected Image BackGround = null;
  Image Header = null;
  Image Footer = null;
  Image TXTBG = null;
  public Image thumb = null;

  private int WrappingRight = 2;
  public String curLink = "";
  public String curImg = "";
  String FullString = null;
  /**
   * Wrapped lines of FullString; CurrentLine is the index of the first one drawn and NumberOfLines
   * how many fit between header and footer.
   */
  protected String[] MyStringWrabbed = null;
  protected int CurrentLine = -1;
  private int NumberOfLines = -1;
  private int Direction = 0;
  private GListener gListener;
  /**
   * Raised by append when an image source is given and cleared by run before it loads that image.
   */
  private boolean b_Run = false;

  public Image getBackGround() {
    return BackGround;
  }

  public void setBackGround(Image BackGround) {
    this.BackGround = BackGround;
  }

  public void setWidth(int width) {
    Width = width;
    lineWidth = width;
  }

  protected void setHeight(int height) {
    Height = height;
    // Integer division drops the remainder and needs lineHeight already set by init: height 320,
    // header 40, footer 40, lineHeight 25 gives 240 / 25 = 9 lines.
    NumberOfLines = (Height - (SunnaMIDlet.HeaderHeight + SunnaMIDlet.FooterHeight)) / lineHeight;
  }

  public int getCurrentLine() {
    return CurrentLine;
  }

  public void setCurrentLine(int CurrentLine) {
    this.CurrentLine = CurrentLine;
  }

  protected void pointerReleased(int x, int y) {
    // The footer strip is split into thirds: left third acts as the left soft key, right third as
    // the right soft key, and the middle third scrolls up in its upper half and down in its lower
    // half; taps above the footer are ignored and Footer must not be null.
    if (x < getWidth() / 3 && y > getHeight() - Footer.getHeight()) {
      //select
      keyPressed(GListener.LEFT_KEY[0]);
    } else if ((x > (getWidth()) - (getWidth() / 3)) && y > getHeight() - Footer.getHeight()) {
      //back
      keyPressed(GListener.RIGHT_KEY[0]);
    } else if ((x > (getWidth() / 3)) && (y > (getHeight() - Footer.getHeight())) && (y < (getHeight() - (Footer.getHeight() / 2)))) {
      //up
      keyPressed(getKeyCode(Canvas.UP));
    }
    else if ((x > (getWidth() / 3)) && (y > (getHeight() - (Footer.getHeight() / 2)))) {
      //down
      keyPressed(getKeyCode(Canvas.DOWN));
    }
  }

  protected boolean isLeftKey(int key) {
    // Any of the codes listed in GListener.LEFT_KEY counts as the left key.
    for (int i = 0; i < GListener.LEFT_KEY.length; i++) {
      if (key == GListener.LEFT_KEY[i]) {
        return true;
      }
    }
    return false;
  }

  protected boolean isRightKey(int key) {
    for (int i = 0; i < GListener.RIGHT_KEY.length; i++) {
      if (key == GListener.RIGHT_KEY[i]) {
        return true;
      }
    }
    return false;
  }

  public Image getFooter() {
    return Footer;
  }

  public void setFooter(Image Footer) {
    this.Footer = Footer;
  }

  public String getFullString() {
    return FullString;
  }

  public void setFullString(String FullString) {
    this.FullString = FullString;
    // Rewrapping happens at once, so lineWidth and NumberOfLines must already be valid.
    initString();
  }

  public Image getHeader() {
    return Header;
  }

  public void setHeader(Image Header) {
    this.Header = Header;
  }

  public Image getTXTBG() {
    return TXTBG;
  }

  public void setTXTBG(Image TXTBG) {
    this.TXTBG = TXTBG;
  }

  // only for none full screen mode
  public GForm(int bb) {
    // Not switched to full screen, and any failure loading the arrow images is printed and
    // swallowed, leaving those arrows null.
    try {
      upArrowActive = Image.createImage("/Res/arrows/up-selected" + SunnaMIDlet.Layout + ".png");
      downArrowActive = Image.createImage("/Res/arrows/down-selected" + SunnaMIDlet.Layout + ".png");
      FullString = null;
      init();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public GForm() throws Exception {
    setFullScreenMode(true);
    upArrowActive = Image.createImage("/Res/arrows/up-selected" + SunnaMIDlet.Layout + ".png");
    downArrowActive = Image.createImage("/Res/arrows/down-selected" + SunnaMIDlet.Layout + ".png");
    BackGround = null;
    Header = null;
    Footer = null;
    TXTBG = null;
    FullString = null;
    // init reads getWidth and getHeight, so line counts follow the size the canvas reports at
    // construction time.
    init();
  }

  public GForm(Image BackGround,
      Image Header,
      Image Footer,
      Image TxtBG,
      String FullString) throws Exception {
    setFullScreenMode(true);
    upArrowActive = Image.createImage("/Res/arrows/up-selected" + SunnaMIDlet.Layout + ".png");
    downArrowActive = Image.createImage("/Res/arrows/down-selected" + SunnaMIDlet.Layout + ".png");
    this.BackGround = BackGround;
    this.Header = Header;
    this.Footer = Footer;
    this.TXTBG = TxtBG;
    this.FullString = FullString;
    init();
  }

  public boolean removeString() {
    FullString = null;
    thumb = null;
    MyStringWrabbed = null;
    // Scrolling restarts at the top and the old thumbnail is dropped; the result is always true.
    CurrentLine = 0;
    repaint();
    return true;
  }

  public boolean append(String FullString, String link, String imgSrc) {
    this.FullString = FullString;
    this.curLink = link;
    this.curImg = imgSrc;

    // the image is loaded by run()
    if (imgSrc.length() > 0) {
      b_Run = true;
    }
    thumb = null;

    // Returns false only when the new text is null, in which case the previous lines are kept.
    return initString();
  }

  public boolean append(String fullString, Image image) {
    this.FullString = fullString;
    this.thumb = image;
    return initString();
  }

  public void setGListener(GListener gListener) {
    this.gListener = gListener;
  }

  protected void keyPressed(int key) {
    // Soft keys keep their raw code when the device maps no game action to them; every other key
    // is replaced by its game action, which is 0 when none exists.
    if (isLeftKey(key) || isRightKey(key)) {
      if (getGameAction(key) == 0) {
        //ignore it

      } else {
        key = getGameAction(key);
      }
    } else {
      key = getGameAction(key);
    }

    gListener.GFKeyPressed(key);

    // Scrolling happens after the listener has seen the key, and only UP and DOWN game actions
    // scroll.
    if (key == Canvas.DOWN) {
      DownPressed();
      repaint();
    } else if (key == Canvas.UP) {
      UpPressed();
      repaint();
    }
  }

  protected void sizeChanged(int w, int h) {

    // Only 800x480 and 640x480 count as landscape; every other size, including other landscape
    // sizes, is treated as portrait.
    if ((w != 800 && w != 640) || h != 480) {
      mode = Port;
    } else {
      mode = land;
    }

  }
  /**
   * Port and land are the two values mode takes; true means the content is drawn and false shows
   * the not-supported screen.
   */
  boolean Port = true;
  boolean land = false;
  boolean mode = Port;

  protected void paint(Graphics g) {
    if (mode) {
      g.setFont(getsmallFont());

      DrawBG(g);
      DrawHeader(g);
      DrawFooter(g);
      DrawTXT(g);
      // DrawImageTXT leaves the origin at (10, HeaderHeight + 3) when it has lines to draw; this
      // moves it to (0, -2) for the arrows, and the next translate sets (0, HeaderHeight + 3) so
      // the thumbnail lines up with the text coordinates held in imgStartY.
      g.translate(-10, -(SunnaMIDlet.HeaderHeight + 5));
      if (drawArrows) {
        drawArrows(g);
      }
      g.translate(0, SunnaMIDlet.HeaderHeight + 5);
      if(thumb != null){
       // The drawn height is capped by the space left above the footer: canvas 320, footer 40,
       // imgStartY 200 gives 320 - 40 - 230 = 50, so a 120 pixel tall image shows only its top 50
       // rows.
       g.drawRegion(thumb, 0, 0, thumb.getWidth(), thumb.getHeight() > (getHeight() - Footer.getHeight()) -(imgStartY + 30) ? (getHeight() - Footer.getHeight()) -(imgStartY + 30) : thumb.getHeight(),0, getWidth()/2, imgStartY, Graphics.HCENTER|Graphics.TOP);
      }
    } else {
      drawNotSupported(g);
    }

  }

  private void drawNotSupported(Graphics g) {
    if (Sunnan.img_mode != null) {
      g.drawImage(Sunnan.img_mode, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
    } else {
      g.setColor(0, 0, 0);
      g.fillRect(getWidth() / 4, getHeight() / 4, getWidth() / 2, getHeight() / 2);
      g.setColor(255, 255, 255);
      g.drawString("Not Supported Mode", getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.BASELINE);
    }
  }

  private void drawArrows(Graphics g) {

    if (MyStringWrabbed == null || MyStringWrabbed.length - 1 <= NumberOfLines) {
      return;
    }

    if (CurrentLine > 0 &&
        CurrentLine + NumberOfLines < MyStringWrabbed.length) {

      g.drawImage(downArrowActive, getWidth()/2, getHeight() - 3,
                  Graphics.BOTTOM | Graphics.HCENTER);
      g.drawImage(upArrowActive, getWidth()/2, getHeight() - downArrowActive.getHeight() - 3,
                  Graphics.BOTTOM | Graphics.HCENTER);
    } else if (CurrentLine == 0) {

      g.drawImage(downArrowActive, getWidth()/2, getHeight() - 3, Graphics.BOTTOM |
                  Graphics.HCENTER);
    } else if (CurrentLine + NumberOfLines == MyStringWrabbed.length) {
      g.drawImage(upArrowActive, getWidth()/2, getHeight() - downArrowActive.getHeight() - 3,
                  Graphics.BOTTOM | Graphics.HCENTER);

    }
  }

  private void CleanBG(Graphics g) {
    // The previous color is restored so the caller's drawing color is unchanged.
    int color = g.getColor();
    g.setColor(255, 255, 255);
    g.fillRect(0, 0, Width, Height);
    g.setColor(color);
  }

  protected void DownPressed() {
    // totalFormHeight is 0 until run loads a thumbnail; afterwards it counts image rows as lines,
    // so 15 text lines plus a 100 pixel image at lineHeight 25 give 19, allowing CurrentLine to
    // reach 10 with 9 visible.
    if (totalFormHeight > CurrentLine + NumberOfLines) {
      CurrentLine++;
      return ;
    }
    // Without a thumbnail scrolling stops once the last line is visible: 15 lines with 9 visible
    // stops at CurrentLine 6.
    if (MyStringWrabbed == null || MyStringWrabbed.length - CurrentLine <= NumberOfLines) {
      return;
    } else if (CurrentLine < MyStringWrabbed.length - 1) {
      CurrentLine++;
    }
  }

  protected void UpPressed() {

    if (CurrentLine > 0) {
      CurrentLine--;
    }
  }

  protected void DrawBG(Graphics g) {
    if (BackGround != null) {
      g.drawImage(BackGround, 0, 0, Graphics.LEFT | Graphics.TOP);
    }
  }

  protected void DrawFooter(Graphics g) {
    if (Footer != null) {

      g.drawImage(Footer, 0, getHeight(),
                  Graphics.LEFT | Graphics.BOTTOM);
    }
  }

  protected void DrawImageTXT(Graphics g) {
    if (MyStringWrabbed == null) {
      return;
    }

    // The origin shift is not undone here; paint relies on it when it translates again.
    g.translate(10, (SunnaMIDlet.HeaderHeight + 3));
    g.setColor(0, 0, 0);

    int startx = 0, starty = 0;
    int Allignment = Graphics.TOP | Graphics.LEFT;

    if (!rightAllign) {
      startx = 0;
      Allignment = Graphics.TOP | Graphics.LEFT;
    } else if (rightAllign) {
      startx = Width - 20;
      Allignment = Graphics.TOP | Graphics.RIGHT;
    }

    // Draws at most NumberOfLines lines, fewer near the end of the text.
    for (int i = CurrentLine;
         i < CurrentLine + NumberOfLines && i < MyStringWrabbed.length;
         i++) {

      if (rightAllign) {
        // The branch below depends on the static flag ArabicUtils.containsDiac, which this method
        // clears after drawing a line with diacritics.
        String str = ArabicUtils.ArabicString(MyStringWrabbed[i]);

        // text with diacritics is drawn char by char, right to left
        if(ArabicUtils.containsDiac){
          char strChar[] = str.toCharArray();
          int drawingNormalCharX = startx;
          int drawingDiacsX = startx;
          // Characters go from last to first; each base character is drawn right-aligned at the
          // pen and moves the pen left by its width, while each mark is placed relative to the pen
          // without moving it.
          for (int z = strChar.length - 1; z >= 0; z--) {

            if(ArabicUtils.isDiacs(strChar[z])){
              drawingDiacsX = drawingNormalCharX + getsmallFont().stringWidth("" + strChar[z]);

              // these marks go below the letter, the others above it
              if(strChar[z] == '\u0650' || strChar[z] == '\u00f6' || strChar[z] == '\u00f2' || strChar[z] == '\u064d'){
                g.drawString("" + strChar[z], drawingDiacsX, starty+2 , Graphics.TOP | Graphics.RIGHT);
              } else {
                g.drawString("" + strChar[z], drawingDiacsX, starty-3 , Graphics.TOP | Graphics.RIGHT);
              }
            }else{
              g.drawString("" + strChar[z], drawingNormalCharX, starty , Graphics.TOP | Graphics.RIGHT);
              drawingNormalCharX -= ArabicUtils.stringWidth("" + strChar[z],getsmallFont());
            }
          }
          // Cleared so the next line is judged on its own.
          ArabicUtils.containsDiac = false;

        } else{
          str = ArabicUtils.reverseString(str);
          // Without marks the whole line is reversed and right-aligned at getWidth() - 20 in the
          // shifted coordinates.
          g.drawString(str, getWidth()-20, starty , Graphics.TOP | Graphics.RIGHT);
        }
      } else {

        g.drawString(MyStringWrabbed[i], startx, starty, Allignment);
      }
      starty += lineHeight;
    }
    // Records the y just below the last drawn line, in text coordinates, where paint places the
    // thumbnail.
    imgStartY = starty;
  }

  protected Font getsmallFont() {

    // One font both measures and draws text, and lineHeight is derived from it, so changing it
    // changes wrapping and line counts together.
    return Font.getFont(
      Font.FACE_SYSTEM,
      Font.STYLE_BOLD,
      Font.SIZE_MEDIUM);
  }

  protected void DrawHeader(Graphics g) {
    if (Header != null) {
      g.drawImage(Header, 0, 0, Graphics.LEFT | Graphics.TOP);
    }
  }

  private void DrawTXT(Graphics g) {
    if (TXTBG != null) {
      // Drawn at a fixed (10, 30) before the text origin is shifted.
      g.drawImage(TXTBG, 10, 30, Graphics.LEFT | Graphics.TOP);
    }
    DrawImageTXT(g);
  }

  protected void init() throws Exception {
    Width = getWidth();
    Height = getHeight();
    lineWidth = Width;
    // Seven pixels of spacing are added to the font height for each line.
    lineHeight = getsmallFont().getHeight() + 7;
    CurrentLine = 0;
    NumberOfLines = (Height - (SunnaMIDlet.HeaderHeight + SunnaMIDlet.FooterHeight)) / lineHeight;
    initString();
  }

  // WrapString uses the mapping of '\n'
  public String[] wrapString(String fullString) {
    if (fullString == null) {
      return null;
    }

    // Greedy word wrap measured with ArabicUtils.stringWidth against lineWidth: the rest of the
    // text is taken whole if it fits, otherwise one space-delimited word at a time.
    fullString = fixBrackets(fullString);
    String currentLine = "";
    Vector Lines = new Vector();
    Font f = getsmallFont();
    int index = -1;
    String nextWord = "";

    while (fullString.length() > 0) {
      //Is the Current line with the full string small enough?
      if (ArabicUtils.stringWidth(currentLine + fullString, f) <= lineWidth) {
        // The leading space this adds is removed by trim when the line is stored.
        currentLine = currentLine + " " + fullString;
        Lines.addElement(currentLine.trim());
        fullString = "";
      } else {

        index = fullString.indexOf(" ");
        // With no space left, the current line and the remaining text are stored as separate lines
        // even if the remainder is wider than lineWidth.
        if (index == -1) {
          Lines.addElement(currentLine.trim());
          Lines.addElement(fullString.trim());
          break;
        }
        // The post-increment makes the next substring skip the space itself.
        nextWord = fullString.substring(0, index++);
        fullString = fullString.substring(index);
        if (ArabicUtils.stringWidth(currentLine + nextWord, f) <= lineWidth) {
          currentLine = currentLine + " " + nextWord;
          continue;
        }

        // Wrap earlier pressed by a Carriage Return "\n"
        int lineIndex = currentLine.indexOf("\n");
        // When the built line holds a newline, the part before it is stored and everything after
        // it is put back in front of the unread text, so the wrap starts over from there.
        if (lineIndex != -1) {
          String whole = currentLine;
          currentLine = currentLine.substring(0, lineIndex - 1).trim();
          fullString = whole.substring(lineIndex + 1) + " " +
              nextWord + " " + fullString;
          Lines.addElement(currentLine.trim());
          currentLine = "";
          continue;
        }
        Lines.addElement(currentLine.trim());
        currentLine = "" + nextWord;
        // The last word is stored once the input runs out.
        if (fullString.length() < 1 && currentLine.length() > 0) {
          Lines.addElement(currentLine.trim());
          break;
        }
      }
    }

    String[] MyStringWrabbed = new String[Lines.size()];
    for (int i = 0; i < Lines.size(); i++) {
      MyStringWrabbed[i] = (String) Lines.elementAt(i);
    }

    Lines = null;
    return MyStringWrabbed;
  }

  private boolean initString() {

    if (FullString == null) {
      return false;
    }
    FullString = fixBrackets(FullString);
    String currentLine = "";
    Vector Lines = new Vector();

    // Wrapping uses a width 40 pixels narrower than the canvas, replacing whatever setWidth or
    // init set.
    lineWidth = getWidth() - 40;
    LineEnumeration e = new LineEnumeration(getsmallFont(),
                                            FullString,
                                            lineWidth);
    while (e.hasMoreElements()) {
      Lines.addElement(e.nextElement());
    }

    MyStringWrabbed = new String[Lines.size()];
    for (int i = 0; i < Lines.size(); i++) {
      String Str = (String) Lines.elementAt(i);
      // Carriage returns left in the text are drawn as spaces.
      Str = Str.replace('\r', ' ');
      MyStringWrabbed[i] = Str;
    }

    // Only a first check: drawArrows still hides the arrows when MyStringWrabbed.length - 1 <=
    // NumberOfLines, so 9 lines with 9 visible raise the flag yet show none.
    if (MyStringWrabbed.length >= NumberOfLines) {
      drawArrows = true;
    } else {
      drawArrows = false;
    }
    return true;
  }

  private String switchDoubleDiacritics(String arTXT) {
    // Character 0x651 followed by one of the five listed characters becomes one combined character
    // and the pair is consumed, for example 0x651 0x64e becomes 0xfc60; any other character, or
    // 0x651 at the end, is copied as is.
    char[] arChar = arTXT.toCharArray();
    String strOut = "";
    for (int i = 0; i < arChar.length; i++) {
      if (arChar[i] == 0x651) {
        if ( (i + 1) < arChar.length) {
          switch (arChar[i + 1]) {
            case 0x64e:
              arChar[i] = 0xfc60;
              strOut += arChar[i];
              i++;
              break;
            case 0x64f:
              arChar[i] = 0xfc61;
              strOut += arChar[i];
              i++;
              break;
            case 0x650:
              arChar[i] = 0xfc62;
              strOut += arChar[i];
              i++;
              break;
            case 0x64c:
              arChar[i] = 0xfc5e;
              strOut += arChar[i];
              i++;
              break;
            case 0x64d:
              arChar[i] = 0xfc5f;
              strOut += arChar[i];
              i++;
              break;
            default:
              strOut += arChar[i];
              break;
          }
        } else {
          strOut += arChar[i];
        }
      } else {
        strOut += arChar[i];
      }
    }
    return strOut;
  }

  private String fixBrackets(String inStr) {
    int brIndex = inStr.indexOf('(');
    if (brIndex == -1) {
      return inStr;
    }

    // Swaps the two brackets using '^' as a temporary, so "a(b)" becomes "a)b("; any '^' already
    // present also becomes '(', and text with no '(' is returned unchanged.
    inStr = inStr.replace(')', '^');
    inStr = inStr.replace('(', ')');
    inStr = inStr.replace('^', '(');

    return inStr;
  }

  Image upArrowDimmed = null;
  Image upArrowActive = null;
  Image downArrowDimmed = null;
  Image downArrowActive = null;
  public boolean drawArrows = true;

  /**
   * Loops forever, sleeping a second between checks of b_Run; MyStringWrabbed must be set before a
   * load, which append ensures through initString.
   */
  public void run() {
    InputStream is = null;
    while (true) {
      try {
        if (b_Run) {
          b_Run = false;
          try {
            is = Connector.openInputStream(curImg);
            thumb = Image.createImage(is);
            if (thumb != null) {
              // Image height is turned into whole lines: 100 pixels at lineHeight 25 gives 4.
              imgNumLines = thumb.getHeight() / lineHeight;
              totalFormHeight = MyStringWrabbed.length + imgNumLines;
              repaint();
            }
          } catch (Exception ex) {
            try {
              ex.printStackTrace();
              if (is != null) {
                is.close();
              }
            } catch (IOException ex1) {
              ex1.printStackTrace();
            }
          } finally {
            try {
              if (is != null) {
                is.close();
              }
            } catch (IOException ex) {
              ex.printStackTrace();
            }
          }
        } else {
          Thread.sleep(1000);
        }
      } catch (InterruptedException ex) {
        ex.printStackTrace();
      }
    }

  }
  /**
   * imgNumLines and totalFormHeight are set by run after a thumbnail loads; imgStartY is written
   * on each paint; rightAllign switches text drawing to right-to-left.
   */
  protected int imgNumLines;
  protected int totalFormHeight;
  protected int imgStartY;
  protected boolean rightAllign;

}
