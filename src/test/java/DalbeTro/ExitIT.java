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
        assertNotEquals("SunnaMIDlet", MIDletBridge.getCurrentMIDlet().getClass().getSimpleName());
    }
}
