package MeltaNia;

import DalbeTro.ArabicUtils;

import java.util.Enumeration;

import javax.microedition.lcdui.Font;

/**
 * Enumerates the lines of a text, each no wider than the given width, broken at spaces and at '\n'.
 */
public class LineEnumeration implements Enumeration {
  private Font font;
  private String text;
  private int width;
  private int position = 0;

  public LineEnumeration(Font font, String text, int width) {
    this.font = font;
    this.text = text;
    this.width = width;
  }

  public boolean hasMoreElements() {
    return position < text.length();
  }

  public Object nextElement() {
    int lineEnd = text.indexOf('\n', position);
    if (lineEnd == -1) {
      lineEnd = text.length();
    }
    int end = lineEnd;
    // Moves the end back to the previous space until the line fits.
    while (ArabicUtils.stringWidth(text.substring(position, end), font) > width) {
      int space = text.lastIndexOf(' ', end - 1);
      // No space after the line's start: the word stands alone, up to the next space or the line's
      // end.
      if (space <= position) {
        // a word wider than the line stands alone on it
        space = text.indexOf(' ', position + 1);
        end = space == -1 || space > lineEnd ? lineEnd : space;
        break;
      }
      end = space;
    }
    String line = text.substring(position, end);
    // Steps over the space or '\n' that ended the line; at the text's end it stays there, which
    // ends the enumeration.
    position = end < text.length() ? end + 1 : end;
    return line;
  }
}
