/*
 * Copies the built jar without Res/header.png into a temporary folder beside a copy of the jad,
 * starts that suite, and expects an alert titled Error whose text ends with "count= 1".
 */
package DalbeTro;

import static DalbeTro.Device.*;
import static org.junit.Assert.*;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.microedition.lcdui.Alert;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MissingImageIT {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void aMissingImageShowsTheErrorAlert() throws Exception {
        File suite = temp.newFolder();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream("target/Sunna.jar"));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(new File(suite, "Sunna.jar")))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; )
                if (!e.getName().equals("Res/header.png")) {
                    out.putNextEntry(new ZipEntry(e.getName()));
                    in.transferTo(out);
                }
        }
        Files.copy(Paths.get(JAD), suite.toPath().resolve("Sunna.jad"));
        start(new File(suite, "Sunna.jad").getPath());
        // start returns on the splash, so waitFor polls until the alert becomes the current
        // screen.
        waitFor("Alert");
        assertEquals("Error", ((Alert) current()).getTitle());
        assertTrue(((Alert) current()).getString().endsWith("count= 1"));
    }
}
