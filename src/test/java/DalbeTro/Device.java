package DalbeTro;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Drives the packaged suite in MicroEmulator's headless device, in this JVM, as a user would. */
class Device {
    static final String JAD = "target/Sunna.jad";
    static final int LEFT_SOFT = -6, RIGHT_SOFT = -7;

    /** Starts the suite from a jad, MicroEmulator's options first; returns at once, on the splash. */
    static void start(String... args) {
        // With no arguments the packaged jad is started on the default device.
        Headless.main(args.length == 0 ? new String[] {JAD} : args);
    }

    /** Starts the suite and waits out the splash; MicroEmulator keeps the first suite's classes for the JVM. */
    static void startToMain() throws Exception {
        start();
        waitFor("Sunnan");
    }

    static void paint(int width, int height) {
        // Painting into an image off the screen sets the locations that taps are aimed at.
        display().paint(Image.createImage(width, height).getGraphics());
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static Displayable current() {
        return display().getCurrent();
    }

    static String screen() {
        // Drops the package only, so an inner class reads as "Help$HelpForm".
        return current().getClass().getName().replaceFirst(".*\\.", "");
    }

    static void waitFor(String screen) throws Exception {
        // Polls every 50 ms for up to 10 seconds.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(50))
            if (current() != null && screen().equals(screen))
                return;
        throw new AssertionError("no " + screen + ", still " + screen());
    }

    /** Returns once the events already posted, and the screen changes they post, are handled. */
    static void sync() throws InterruptedException {
        // The first round runs after the events already posted; the second runs after the screen
        // changes those events posted. Stops once the MIDlet has no display.
        for (int i = 0; i < 2 && display() != null; i++) {
            CountDownLatch done = new CountDownLatch(1);
            display().getDisplay().callSerially(done::countDown);
            done.await(5, TimeUnit.SECONDS);
        }
    }

    /** Presses a soft key by its code, or another key by its game action. */
    static void press(int... keys) throws Exception {
        for (int key : keys) {
            // Soft-key codes are negative and go through as they are; game actions are turned into
            // key codes by the current Canvas, so the screen must be a Canvas.
            display().keyPressed(key < 0 ? key : ((Canvas) current()).getKeyCode(key));
            sync();
        }
    }

    static void tap(int x, int y) throws Exception {
        display().pointerPressed(x, y);
        display().pointerReleased(x, y);
        sync();
    }

    /** A field of the object or its superclasses, whatever loader it comes from. */
    static Field field(Object o, String name) throws Exception {
        // Fields are matched by name, not by Class, because the suite's classes may come from
        // MicroEmulator's loader. Superclasses are searched because fields such as Rows are
        // declared in GList.
        for (Class c = o.getClass(); c != null; c = c.getSuperclass())
            for (Field f : c.getDeclaredFields())
                if (f.getName().equals(name)) {
                    f.setAccessible(true);
                    return f;
                }
        throw new NoSuchFieldException(name);
    }

    static Object get(Object o, String name) throws Exception {
        return field(o, name).get(o);
    }

    static int getInt(Object o, String name) throws Exception {
        // The field must hold an int; anything else fails the cast.
        return (Integer) get(o, name);
    }
}
