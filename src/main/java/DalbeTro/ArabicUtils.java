package DalbeTro;

import javax.microedition.lcdui.Font;

/**
 * Arabic text helpers: letter shaping through Shapper, reversal for drawing and measuring.
 */
public class ArabicUtils {
    // set when the last shaped string had harakat: it is then returned in visual order
    public static boolean containsDiac;
    public static int[] m_intFontWidths;
    private static Shapper shapper = new Shapper();

    /**
     * Shapes the letters of a string: initial, medial, final or isolated forms and the Lam-Alef ligatures.
     * Text without harakat comes back in logical order; text with harakat comes back reversed, each mark
     * before the letter it stands on, and containsDiac is set.
     */
    public static String ArabicString(String in) {
        // The flag is static and callers read it right after this call, so it is cleared on every
        // call before shaping.
        containsDiac = false;
        // Harakat are taken out before shaping so that a mark does not stand between two letters
        // that join and change their forms (RulesTest shows both results).
        StringBuffer letters = new StringBuffer();
        for (int i = 0; i < in.length(); i++)
            if (!shapper.is_Diac(in.charAt(i)))
                letters.append(in.charAt(i));
        String shaped = shapper.ShapeString(letters.toString());
        if (!containsDiac)
            return shaped;

        // put the marks back after their shaped letters, with the original beside it char for char
        StringBuffer marked = new StringBuffer();
        StringBuffer original = new StringBuffer();
        char previousLetter = 0;
        // k walks the shaped letters, one per kept letter; an Alef joined to Lam has no letter of
        // its own there, so it is skipped to keep k in step.
        for (int i = 0, k = 0; i < in.length(); i++) {
            char c = in.charAt(i);
            if (shapper.is_Diac(c)) {
                marked.append(c);
                original.append(c);
                continue;
            }
            // an Alef after Lam is already in the Lam-Alef ligature
            boolean joinedToLam = previousLetter == '\u0644' && (c == '\u0622' || c == '\u0623' || c == '\u0625' || c == '\u0627');
            // Cleared after a joined Alef so a second Alef is not taken into the same Lam.
            previousLetter = joinedToLam ? 0 : c;
            if (joinedToLam)
                continue;
            marked.append(shaped.charAt(k++));
            original.append(c);
        }
        // ShapeStringDiacs gives logical order; the reversal here is why callers must not reverse
        // again when containsDiac is set.
        return reverseString(shapper.ShapeStringDiacs(marked.toString(), original.toString()));
    }

    public static String reverseString(String in) {
        return new StringBuffer(in).reverse().toString();
    }

    public static boolean isDiacs(char c) {
        return shapper.is_Diac(c);
    }

    public static int stringWidth(String s, Font font) {
        return font.stringWidth(s);
    }
}
