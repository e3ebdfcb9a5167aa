/*
 * Starts the suite once for the class, records the first screen shown, and waits for the main
 * screen. Before each test it returns to that screen and resets the selections by keys and
 * reflection. Tests press keys and tap through Device and read the screens' private fields by
 * name, so those names must stay as they are.
 */
package DalbeTro;

import static DalbeTro.Device.*;
import static javax.microedition.lcdui.Canvas.*;
import static org.junit.Assert.*;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Font;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import MeltaNia.LineEnumeration;

/** One test for each thing a user does on the screens, on one start of the suite, then the rules those rest on. */
public class ScreensIT {
    static String firstScreen;

    @BeforeClass
    public static void startTheSuite() throws Exception {
        start();
        // Read before waiting, so it catches the splash that start returns on.
        firstScreen = screen();
        waitFor("Sunnan");
    }

    /** Each test starts on the main screen, its first icon and first command selected, as the suite starts. */
    @Before
    public void backToTheMainScreen() throws Exception {
        while (!screen().equals("Sunnan"))
            press(RIGHT_SOFT);
        // An open options menu takes the arrow keys, so it is closed before the grid is reset.
        if ((Boolean) get(current(), "menuShown"))
            press(RIGHT_SOFT);
        // Up twice and left twice reach the top-left icon from any cell, since the grid has three
        // rows of at most three icons.
        press(UP, UP, LEFT, LEFT);
        // a tap selects an icon without moving the row and column that the arrows keep
        field(current(), "selectedItem").set(null, 0);
        field(get(current(), "menu"), "selectedIndex").set(get(current(), "menu"), 0);
    }

    static Vector rows() throws Exception {
        return (Vector) get(current(), "Rows");
    }

    static void openItem(int downs) throws Exception {
        press(FIRE);
        waitFor("SunnaItems");
        for (int i = 0; i < downs; i++)
            press(DOWN);
        press(FIRE);
        waitFor("SunnaDescription");
    }

    @Test
    public void startShowsTheSplashThenTheMainScreenWithTheData() throws Exception {
        assertEquals("SunnaSplash", firstScreen);
        // The main screen's parent holds the parsed data: eight categories and three help topics.
        assertEquals(8, ((Vector) get(get(current(), "parent"), "dataVector")).size());
        assertEquals(3, ((Vector) get(get(current(), "parent"), "helpVector")).size());
    }

    @Test
    public void arrowsMoveTheSelectionAndFireOpensThatCategory() throws Exception {
        press(RIGHT, DOWN);
        // From icon 0, right gives 1, and down from the first row's middle gives 4, the middle of
        // the second row.
        assertEquals(4, getInt(current(), "selectedItem"));
        press(FIRE);
        waitFor("SunnaItems");
        assertEquals("التسمية قبل الأكل", rows().elementAt(0));
    }

    @Test
    public void theGridMovesInRowsOfThreeAndABottomRowOfTwo() throws Exception {
        // Each pair is a key and the icon index expected after it, starting from icon 0; the
        // bottom row holds only 6 and 7.
        int[][] moves = {{LEFT, 0}, {UP, 0}, {RIGHT, 1}, {RIGHT, 2}, {RIGHT, 2}, {DOWN, 5}, {DOWN, 7}, {RIGHT, 7},
                         {LEFT, 6}, {UP, 3}, {RIGHT, 4}, {DOWN, 6}, {UP, 3}, {UP, 0}};
        for (int[] move : moves) {
            press(move[0]);
            assertEquals(move[1], getInt(current(), "selectedItem"));
        }
    }

    @Test
    public void aCategoryListsItsTitlesScrollsOpensAndGoesBack() throws Exception {
        press(FIRE);
        waitFor("SunnaItems");
        assertEquals(4, rows().size());
        assertEquals("الوضوء قبل النوم", rows().elementAt(0));
        // Four downs over four rows stop at index 3, and firstRow 2 shows that two rows fit at
        // this screen size: 3 - 2 + 1 = 2.
        press(DOWN, DOWN, DOWN, DOWN);
        assertEquals(3, getInt(current(), "selectedIndex"));
        assertEquals(2, getInt(current(), "firstRow"));
        press(UP, UP, UP, UP);
        assertEquals(0, getInt(current(), "firstRow"));
        press(LEFT_SOFT);
        waitFor("SunnaDescription");
        press(RIGHT_SOFT);
        waitFor("SunnaItems");
        press(RIGHT_SOFT);
        waitFor("Sunnan");
    }

    @Test
    public void anItemShowsItsTextWrappedAndScrolls() throws Exception {
        openItem(3);
        String[] lines = (String[]) get(current(), "MyStringWrabbed");
        assertTrue(lines[0].startsWith("من السنة أن يجمع"));
        // The wrapped text is longer than one screen of NumberOfLines, so a down press scrolls by
        // one line.
        assertTrue(lines.length > getInt(current(), "NumberOfLines"));
        press(DOWN);
        assertEquals(1, getInt(current(), "CurrentLine"));
        press(RIGHT_SOFT);
        waitFor("SunnaItems");
    }

    @Test
    public void aTextScrollsNoFurtherThanItsLastScreen() throws Exception {
        openItem(3);
        int lines = ((String[]) get(current(), "MyStringWrabbed")).length;
        for (int i = 0; i < lines + 2; i++)
            press(DOWN);
        // The last first line reachable is the line count minus one screen; e.g. 20 lines with 8
        // per screen stop at 12.
        assertEquals(lines - getInt(current(), "NumberOfLines"), getInt(current(), "CurrentLine"));
        for (int i = 0; i < lines + 2; i++)
            press(UP);
        assertEquals(0, getInt(current(), "CurrentLine"));
    }

    @Test
    public void theOptionsMenuMovesClosesAndRunsView() throws Exception {
        Object menu = get(current(), "menu");
        // With the menu open, the arrows move its selection; three downs stop at 2, so the menu
        // holds three commands.
        press(RIGHT, LEFT_SOFT, DOWN, DOWN, DOWN);
        assertEquals(2, getInt(menu, "selectedIndex"));
        press(UP, UP, RIGHT_SOFT);
        assertFalse((Boolean) get(current(), "menuShown"));
        assertEquals("Sunnan", screen());
        // The first press opens the menu and the second runs its top command, which lists the
        // category of the icon selected by the earlier right press.
        press(LEFT_SOFT, LEFT_SOFT);
        waitFor("SunnaItems");
        assertEquals("السواك", rows().elementAt(0));
    }

    @Test
    public void helpListsTheTopicsAndShowsOne() throws Exception {
        press(LEFT_SOFT, DOWN, FIRE);
        waitFor("Help");
        assertEquals(3, rows().size());
        press(DOWN, FIRE);
        waitFor("Help$HelpForm");
        assertEquals("قائمة الخيارات", get(current(), "Title"));
        press(RIGHT_SOFT);
        waitFor("Help");
        press(RIGHT_SOFT);
        waitFor("Sunnan");
    }

    @Test
    public void aboutShowsTheVersionAndBuildOfTheJad() throws Exception {
        press(LEFT_SOFT, DOWN, DOWN, FIRE);
        waitFor("SunnaAbout");
        String version = new String(Files.readAllBytes(Paths.get(JAD))).replaceFirst("(?s).*MIDlet-Version: (\\S+).*", "$1");
        assertEquals(version, get(current(), "stVer") + "." + get(current(), "stBuild"));
        press(RIGHT_SOFT);
        waitFor("Sunnan");
    }

    @Test
    public void tapsOpenAnIconARowTheMenuAndGoBack() throws Exception {
        // Painting at 176x220 fills mainImagesLocations and the menu bounds that the taps are
        // aimed at.
        paint(176, 220);
        Object icon = ((Vector) get(current(), "mainImagesLocations")).elementAt(4);
        tap(getInt(icon, "X") + getInt(icon, "WIDTH") / 2, getInt(icon, "Y") + getInt(icon, "HEIGHT") / 2);
        waitFor("SunnaItems");
        assertEquals("التسمية قبل الأكل", rows().elementAt(0));
        tap(88, 54 + 75);
        assertEquals(1, getInt(current(), "selectedIndex"));
        tap(88, 54 + 75);
        waitFor("SunnaDescription");
        // A tap near the bottom right goes back one screen, as the waits show; one near the bottom
        // left opens the options menu.
        tap(170, 215);
        waitFor("SunnaItems");
        tap(170, 215);
        waitFor("Sunnan");
        tap(5, 215);
        // Painted again so MenuScreenLocations holds the open menu's bounds; its third command
        // leads to the about screen.
        paint(176, 220);
        Object about = ((Vector) get(get(current(), "menu"), "MenuScreenLocations")).elementAt(2);
        tap(getInt(about, "X") + 1, getInt(about, "Y") + 1);
        waitFor("SunnaAbout");
        tap(170, 215);
        waitFor("Sunnan");
    }

    @Test
    public void arabicTitlesAreDecodedJoinedAndReversed() throws Exception {
        press(FIRE);
        waitFor("SunnaItems");
        // "سنن النوم": Seen initial, Noon medial and final; Alef, Lam initial, Noon medial, Waw final, Meem isolated
        assertEquals("\uFEE1\uFEEE\uFEE8\uFEDF\uFE8D \uFEE6\uFEE8\uFEB3", get(current(), "title"));
    }

    @Test
    public void linesBreakAtSpacesWithinTheWidthAndAtNewLines() throws Exception {
        Font font = Font.getDefaultFont();
        // The first line fits exactly two words, "ccc" would overflow so it starts the next line,
        // and the newline ends that line before "d".
        assertLines(new LineEnumeration(font, "aaa bbb ccc\nd", font.stringWidth("aaa bbb")), "aaa bbb", "ccc", "d");
        // A word wider than the line stands alone on it rather than being cut.
        assertLines(new LineEnumeration(font, "aaaaaaaa b", font.stringWidth("aaa")), "aaaaaaaa", "b");
    }

    static void assertLines(Enumeration e, String... lines) {
        for (String line : lines)
            assertEquals(line, e.nextElement());
        assertFalse(e.hasMoreElements());
    }
}
