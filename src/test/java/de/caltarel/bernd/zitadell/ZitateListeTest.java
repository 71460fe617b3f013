/*
 * Tests ZitateListe, which reads quotes from a plain text file or from a test resource into a list
 * of Zitat. The file test covers the skipped header lines, quote separators, category steps and
 * multi-line quotes.
 */
package de.caltarel.bernd.zitadell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZitateListeTest {
    @Rule
    public TemporaryFolder ordner = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();

    private static void pruefen(Zitat zitat, long kategorie, String spruch) {
        assertEquals(kategorie, zitat.getKategorie());
        assertEquals(spruch, zitat.getSpruch());
    }

    @Test
    public void dateiMitVorspannKategorienUndMehrzeiligenZitaten() throws Exception {
        File datei = ordner.newFile();
        // The first two lines are the header; "###" ends a quote, and an empty block between two
        // separators gives no quote. "~~~" raises the category from 5 to 6, and the last quote
        // counts even without a closing separator.
        String text = "Kopf\nZeile zwei\nÄpfel; Birnen\n###\n\n###\nOben\n\nunten\n###\n~~~\nOhne Abschluss\n";
        // Written as Windows-1252, and the "Ä" is expected to come back intact.
        Files.write(datei.toPath(), text.getBytes("Windows-1252"));
        ZitateListe zitate = new ZitateListe(context);
        zitate.setVorspann(2);
        zitate.setKategorie(5);
        zitate.zitateDatei(datei.getPath());

        List<Zitat> liste = zitate.getListe();
        assertEquals(3, liste.size());
        // The semicolon becomes a comma, and the empty line inside a quote becomes a single space.
        pruefen(liste.get(0), 5, "Äpfel, Birnen");
        pruefen(liste.get(1), 5, "Oben\n \nunten");
        pruefen(liste.get(2), 6, "Ohne Abschluss");
        // Quotes from a file carry number -1.
        assertEquals(-1, liste.get(0).getNummer());
    }

    @Test
    public void testformatEndetBeiDerErstenFalschenZeile() {
        ZitateListe zitate = new ZitateListe(context);
        // Reading stops at the first line that does not fit the test format, so only ids 7 and 8
        // arrive.
        zitate.zitateTest("zitate_test.txt");

        List<Zitat> liste = zitate.getListe();
        assertEquals(2, liste.size());
        assertEquals(7, liste.get(0).getID());
        assertEquals(3, liste.get(0).getKategorie());
        assertEquals(2, liste.get(0).getNummer());
        assertEquals("Erstes Testzitat", liste.get(0).getSpruch());
        assertEquals(8, liste.get(1).getID());
    }

    @Test
    public void fehlendeDateiGibtLeereListe() {
        ZitateListe zitate = new ZitateListe(context);
        // A file that does not exist leaves the list empty instead of throwing.
        zitate.zitateDatei(new File(ordner.getRoot(), "fehlt.txt").getPath());
        assertTrue(zitate.getListe().isEmpty());
    }
}
