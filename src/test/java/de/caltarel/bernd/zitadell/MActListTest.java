/*
 * Starts the list activity and checks its rows against the database. lAnzahl must be set before
 * the activity is built, because onCreate reads it to load the list and creates the adapter stored
 * in app.adZitate. The second test replaces the list through refresh and checks the count and row
 * content.
 */
package de.caltarel.bernd.zitadell;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MActListTest {
    private final AppGlobal app = (AppGlobal) RuntimeEnvironment.getApplication();

    /**
     * Compares one row's four text views with the quote's category, number, text and id.
     */
    private static void pruefen(View zeile, Zitat zitat) {
        assertEquals(String.valueOf(zitat.getKategorie()), text(zeile, R.id.tvKategorie));
        assertEquals(String.valueOf(zitat.getNummer()), text(zeile, R.id.tvNummer));
        assertEquals(zitat.getSpruch(), text(zeile, R.id.tvSpruch));
        assertEquals(String.valueOf(zitat.getID()), text(zeile, R.id.tvID));
    }

    private static String text(View zeile, int id) {
        return ((TextView) zeile.findViewById(id)).getText().toString();
    }

    @Test
    public void zeigtSovieleZitateWieEingestellt() {
        app.lAnzahl = 4;
        MActList activity = Robolectric.buildActivity(MActList.class).setup().get();
        ListView liste = (ListView) activity.findViewById(R.id.lvZitate);

        assertEquals(4, liste.getCount());
        // The first row holds the quote with the lowest id, where onCreate starts loading.
        pruefen(liste.getChildAt(0), app.chDB.getZitat(app.chDB.getMinID()));
    }

    @Test
    public void refreshZeigtGenauDieNeueListe() {
        app.lAnzahl = 3;
        MActList activity = Robolectric.buildActivity(MActList.class).setup().get();
        ListView liste = (ListView) activity.findViewById(R.id.lvZitate);

        List<Zitat> kurz = app.chDB.getListe(5, 1);
        // Shrinking from three rows to one, then growing to five, checks that refresh replaces the
        // old entries instead of keeping or appending to them.
        app.adZitate.refresh(kurz);
        assertEquals(1, app.adZitate.getCount());
        // A null convertView makes getView inflate a new row, so the check does not depend on
        // which rows the list has laid out.
        pruefen(app.adZitate.getView(0, null, liste), kurz.get(0));

        List<Zitat> lang = app.chDB.getListe(1, 5);
        app.adZitate.refresh(lang);
        assertEquals(5, app.adZitate.getCount());
        pruefen(app.adZitate.getView(4, null, liste), lang.get(4));
    }
}
