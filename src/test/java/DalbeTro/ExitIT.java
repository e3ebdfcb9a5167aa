package DalbeTro;

import static DalbeTro.Device.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitIT {

    @Test
    public void theRightSoftKeyOnTheMainScreenEndsTheMidlet() throws Exception {
        startToMain();
        press(RIGHT_SOFT);
        // the device ends the MIDlet on its event thread, which may finish after the key's sync
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(50))
            if (!MIDletBridge.getCurrentMIDlet().getClass().getSimpleName().equals("SunnaMIDlet"))
                break;
        // The wait above does not fail when time runs out; this assertion does.
        assertNotEquals("SunnaMIDlet", MIDletBridge.getCurrentMIDlet().getClass().getSimpleName());
    }
}
