/*
 * Checks Datenbank against five quotes inserted fresh before each test. The tests cover stepping
 * with wraparound, filters, counts and min/max queries, free values, insert, update and delete,
 * and the reset on a version change. naechste fixes the range to categories 1 to 26 and passes
 * only category, number, direction and a starting position.
 */
package de.caltarel.bernd.zitadell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatenbankTest {
    private Datenbank db;

    // ids 1 bis 5: (Kategorie, Nummer) (1,1) (1,2) (2,1) (5,3) (30,1)
    @Before
    public void fuellen() {
        db = new Datenbank(RuntimeEnvironment.getApplication(), "dbTest", null, 1);
        ArrayList<Zitat> liste = new ArrayList<Zitat>();
        liste.add(new Zitat(1, 1, "Apfel"));
        liste.add(new Zitat(1, 2, "Birne"));
        liste.add(new Zitat(2, 1, "Apfelbaum"));
        liste.add(new Zitat(5, 3, "Kirsche"));
        liste.add(new Zitat(30, 1, "apple"));
        db.insertFast(liste);
    }

    /**
     * Only ids 1 to 4 fall in categories 1 to 26; the last argument is a position within that
     * filtered set, not an id.
     */
    private long naechste(long kategorie, long nummer, boolean vor, long vorgaenger) {
        return db.getZitat(1, 26, kategorie, nummer, false, "", vor, false, vorgaenger).getID();
    }

    @Test
    public void naechstesZitatVorwaertsUndRueckwaertsMitUmlauf() {
        // The four quotes sit at positions 0 to 3: forward from 0 gives id 2 at position 1,
        // forward from 3 wraps to id 1, and backward from 0 wraps to id 4 at position 3.
        assertEquals(2, naechste(-1, -1, true, 0));
        assertEquals(1, db.getPos());
        assertEquals(1, naechste(-1, -1, true, 3));
        assertEquals(4, naechste(-1, -1, false, 0));
        assertEquals(3, db.getPos());
    }

    @Test
    public void filterNachKategorieNummerUndStichwort() {
        // Category 2 holds only id 3; number 1 matches ids 1 and 3, so forward from position 0
        // gives id 3; category 3 matches nothing and yields null.
        assertEquals(3, naechste(2, -1, true, -1));
        assertEquals(3, naechste(-1, 1, true, 0));
        assertEquals(2, naechste(1, 2, true, -1));
        assertNull(db.getZitat(1, 26, 3, -1, false, "", true, false, -1));
        // Stichwort ohne Rücksicht auf Groß- und Kleinschreibung, nur in der Quelle
        assertEquals(2, db.getAnzahl(1, 26, -1, -1, true, "APFEL"));
        // "Apfel" and "Apfelbaum" match here, while "apple" (category 30) lies outside the range;
        // widening it to 45 lets "ap" match all three.
        assertEquals(3, db.getZitat(1, 26, -1, -1, true, "APFEL", true, false, 0).getID());
        assertEquals(3, db.getAnzahl(1, 45, -1, -1, true, "ap"));
    }

    @Test
    public void zufallBleibtInDerQuelle() {
        Set<Long> ids = new HashSet<Long>();
        // Only ids 1, 2 and 3 have categories 1 or 2, so 60 random draws must hit exactly those.
        for (int i = 0; i < 60; i++) {
            ids.add(db.getZitat(1, 2, -1, -1, false, "", true, true, -1).getID());
        }
        assertEquals(Set.of(1L, 2L, 3L), ids);
    }

    @Test
    public void anzahlenUndBereiche() {
        assertEquals(5, db.getAnzahl());
        assertEquals(4, db.getAnzahl(1, 26));
        assertTrue(db.isVorhanden(27, 39));
        assertFalse(db.isVorhanden(6, 26));
        assertEquals(1, db.getMinID());
        assertEquals(5, db.getMaxID());
        assertEquals(3, db.getMinID(2, -1));
        assertEquals(5, db.getMaxID(-1, 1));
        assertEquals(1, db.getMinKategorie());
        assertEquals(30, db.getMaxKategorie());
        assertEquals(2, db.getMinKategorie(2, 26));
        assertEquals(5, db.getMaxKategorie(1, 26));
        assertEquals(1, db.getMinNummer(1, 26));
        assertEquals(3, db.getMaxNummer(1, 26));
        // The first argument is the starting id and the second the count, so this returns ids 2
        // and 3.
        ArrayList<Zitat> seite = db.getListe(2, 2);
        assertEquals(2, seite.size());
        assertEquals("Birne", seite.get(0).getSpruch());
        assertEquals("Apfelbaum", seite.get(1).getSpruch());
    }

    @Test
    public void freieUndGueltigeWerte() {
        // Categories 1, 2, 5 and 30 and numbers 1 and 2 in category 1 are in use; the expected
        // results are 3 and 3, then 4 maps to 2, 0 stays 0, and number 7 maps to 3.
        assertEquals(3, db.getFreieKategorie());
        assertEquals(3, db.getFreieNummer(1));
        assertEquals(2, db.getlegalKategorie(4));
        assertEquals(0, db.getlegalKategorie(0));
        assertEquals(3, db.getlegalNummer(7));
    }

    @Test
    public void einfuegenAendernLoeschen() {
        assertEquals(10, db.insertZitat(new Zitat(10, 7, 1, "Neu")));
        // A second insert with the same id is refused with -1.
        assertEquals(-1, db.insertZitat(new Zitat(10, 7, 1, "Doppelt")));
        assertEquals(1, db.updateInhalt(new Zitat(10, 8, 2, "Geändert")));
        Zitat zitat = db.getZitat(10);
        assertEquals(8, zitat.getKategorie());
        assertEquals(2, zitat.getNummer());
        assertEquals("Geändert", zitat.getSpruch());
        db.deleteData(10);
        assertNull(db.getZitat(10));
        assertEquals(5, db.getAnzahl());
    }

    @Test
    public void neueVersionBautDieTabelleNeu() {
        db.close();
        // Version 2 leaves the table empty, so the minimum id is 0 and the next insert gets id 1
        // again.
        db = new Datenbank(RuntimeEnvironment.getApplication(), "dbTest", null, 2);
        assertEquals(0, db.getAnzahl());
        assertEquals(1, db.getFreieKategorie());
        assertEquals(0, db.getMinID());
        assertNull(db.getZitat(1, 45, -1, -1, false, "", true, false, -1));
        assertEquals(1, db.insertZitat(new Zitat(1, 1, 1, "wieder da")));
    }
}
