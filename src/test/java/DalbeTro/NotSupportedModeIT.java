/*
 * Starts the suite on a 640x480 resizable device. It then visits the main, items, description and
 * about screens in turn, painting each into an off-screen image. On each one it checks that one
 * pixel inside the box is black and one outside is not.
 */
package DalbeTro;

import static DalbeTro.Device.*;
import static javax.microedition.lcdui.Canvas.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/** A 640x480 screen: MicroEmulator's resizable device, told of its size as a resize tells it. */
public class NotSupportedModeIT {

    static void assertNotSupportedBox(String screen) throws Exception {
        waitFor(screen);
        display().sizeChanged();
        Image shot = Image.createImage(640, 480);
        display().paint(shot.getGraphics());
        int[] inside = new int[1], outside = new int[1];
        shot.getRGB(inside, 0, 1, 170, 130, 1, 1);
        shot.getRGB(outside, 0, 1, 100, 300, 1, 1);
        // The mask drops the alpha byte, so only red, green and blue are compared.
        assertEquals(screen, 0, inside[0] & 0xffffff);
        assertNotEquals(screen, 0, outside[0] & 0xffffff);
    }

    @Test
    public void eachScreenDrawsTheNotSupportedModeBox() throws Exception {
        start("--device", "org/microemu/device/resizable/device.xml", "--resizableDevice", "640", "480", JAD);
        assertNotSupportedBox("Sunnan");
        press(FIRE);
        assertNotSupportedBox("SunnaItems");
        press(FIRE);
        assertNotSupportedBox("SunnaDescription");
        // Goes back to the main screen, opens the options menu and runs its third command to reach
        // the about screen.
        press(RIGHT_SOFT, RIGHT_SOFT, LEFT_SOFT, DOWN, DOWN, FIRE);
        assertNotSupportedBox("SunnaAbout");
    }
}
