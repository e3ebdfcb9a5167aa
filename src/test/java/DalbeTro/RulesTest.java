/*
 * Runs without a device. It parses small XML documents with XMLParse and checks the categories and
 * help items they yield. It also checks ArabicUtils shaping and its containsDiac flag, and
 * Windows-1256 decoding at both halves of the code page.
 */
package DalbeTro;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import org.junit.Test;

/** The rules the screens rest on that need no device: the data's parsing, decoding and shaping. */
public class RulesTest {

    @Test
    public void categoriesHoldCountPlusOneItemsInOrder() throws Exception {
        // The first category says count 1 and holds two items, the second says 0 and holds one, so
        // numberOfItems reports the count while getItem reaches count plus one items.
        String xml = "<?xml version=\"1.0\"?>\n<Document>\n<Categories>\n"
                + "<Categorie>\n<Title>Sleep</Title>\n<Items count=\"1\">\n"
                + "<Item><Title>Wudu</Title><Content>Before sleep</Content></Item>\n"
                + "<Item><Title>Right side</Title><Content>Lie on it</Content></Item>\n</Items>\n</Categorie>\n"
                + "<Categorie>\n<Title>Food</Title>\n<Items count=\"0\">\n<!-- one item -->\n"
                + "<Item><Title>Name</Title><Content>Say it</Content></Item>\n</Items>\n</Categorie>\n"
                + "</Categories>\n</Document>\n";
        Vector categories = new XMLParse().parse(new ByteArrayInputStream(xml.getBytes()));
        assertEquals(2, categories.size());
        Categorie sleep = (Categorie) categories.elementAt(0);
        assertEquals("Sleep", sleep.getTitle());
        assertEquals(1, sleep.numberOfItems());
        assertEquals("Right side", sleep.getItem(1).title);
        assertEquals("Lie on it", sleep.getItem(1).content);
        Categorie food = (Categorie) categories.elementAt(1);
        // The XML comment before this item is passed over, so item 0 is still the one after it.
        assertEquals(0, food.numberOfItems());
        assertEquals("Say it", food.getItem(0).content);
    }

    @Test
    public void helpPairsEachContentWithTheTitleBeforeIt() throws Exception {
        String xml = "<?xml version=\"1.0\"?>\n<Document>\n"
                + "<Topic><Title>Keys</Title><Content>Use the arrows</Content></Topic>\n"
                + "<Topic><Title>Menu</Title><Content>Left soft key</Content></Topic>\n</Document>\n";
        Vector topics = new XMLParse().parseHelp(new ByteArrayInputStream(xml.getBytes()));
        assertEquals(2, topics.size());
        assertEquals("Menu", ((Item) topics.elementAt(1)).title);
        assertEquals("Left soft key", ((Item) topics.elementAt(1)).content);
    }

    @Test
    public void lettersTakeTheirJoinedFormsAndLamAlefItsLigature() {
        // Each letter takes its initial, medial or final form from its neighbours; without harakat
        // the expected strings stay in logical order.
        assertEquals("\uFE91\uFEF4\uFE96", ArabicUtils.ArabicString("بيت"));
        assertEquals("\uFEA9\uFE8F", ArabicUtils.ArabicString("دب"));
        assertEquals("\uFEB3\uFEFC\uFEE1", ArabicUtils.ArabicString("سلام"));
        // Lam followed by Alef becomes one ligature char, so two letters give one char.
        assertEquals("\uFEFB", ArabicUtils.ArabicString("لا"));
        // a Lam-Alef that ends the text takes its final form after a letter that joins it
        assertEquals("\uFEDB\uFEFC", ArabicUtils.ArabicString("كلا"));
        assertFalse(ArabicUtils.containsDiac);
    }

    @Test
    public void textWithHarakatComesBackInVisualOrder() {
        // the fatha on a joined letter takes its joined form, and goes before its letter
        assertEquals("\uFE90\uFE77\uFE91", ArabicUtils.ArabicString("ب\u064Eب"));
        assertTrue(ArabicUtils.containsDiac);
        // With harakat the result is reversed, so the mark comes before a ligature too.
        assertEquals("\u064E\uFEFB", ArabicUtils.ArabicString("ل\u064Eا"));
        // containsDiac is reset on every call: set by the fatha above, cleared by this plain
        // string.
        ArabicUtils.ArabicString("بيت");
        assertFalse(ArabicUtils.containsDiac);
        // a mark between two letters, shaped without ArabicUtils taking it out first, is kept
        assertEquals("\uFE8F\u064E\uFE8F", new Shapper().ShapeString("ب\u064Eب"));
    }

    @Test
    public void windows1256DecodesArabicAboveAscii() {
        // Checks one ASCII byte, the first and last entries of the table, one entry in between,
        // and a three-byte word.
        assertEquals('A', Windows1256.resolve((byte) 0x41));
        assertEquals('\u20AC', Windows1256.resolve((byte) 0x80));
        assertEquals('\u060C', Windows1256.resolve((byte) 0xA1));
        assertEquals('\u06D2', Windows1256.resolve((byte) 0xFF));
        assertEquals("\u0633\u0646\u0629", Windows1256.resolve(new byte[] {(byte) 0xD3, (byte) 0xE4, (byte) 0xC9}));
    }
}
