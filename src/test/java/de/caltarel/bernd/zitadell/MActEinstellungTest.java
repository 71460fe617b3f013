/*
 * Drives the settings activity and its dialog under Robolectric and checks both the summary text
 * views and the fields of AppGlobal. Each test opens the dialog through the settings button or the
 * menu, changes widgets, and then saves or cancels. neuStarten builds a second AppGlobal on the
 * same base context, so its onCreate reads back whatever the first one saved.
 */
package de.caltarel.bernd.zitadell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class MActEinstellungTest {
    private AppGlobal app;
    private MActEinstellung activity;

    @Before
    public void starten() {
        app = (AppGlobal) RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(MActEinstellung.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Always the most recently shown dialog, so each step in a test reaches the dialog opened
     * last.
     */
    private <T extends View> T dialog(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    private void klicken(int id) {
        dialog(id).performClick();
    }

    // wie ein Zug des Benutzers am Schieber
    private void schieben(int id, int fortschritt) {
        SeekBar schieber = dialog(id);
        schieber.setProgress(fortschritt);
        // The registered listener is called directly with fromUser true, so the activity reacts as
        // it would to a drag.
        shadowOf(schieber).getOnSeekBarChangeListener().onProgressChanged(schieber, fortschritt, true);
    }

    private AppGlobal neuStarten() {
        // attachBaseContext is protected in ContextWrapper, hence the reflective call before
        // onCreate.
        AppGlobal neu = new AppGlobal();
        ReflectionHelpers.callInstanceMethod(ContextWrapper.class, neu, "attachBaseContext",
                ClassParameter.from(Context.class, app.getBaseContext()));
        neu.onCreate();
        return neu;
    }

    @Test
    public void ersterStartFuelltDieDatenbank() {
        // The first start is expected to have filled the database: German quotes up to category 2,
        // plus the English and five-language ranges.
        assertTrue(app.bDBistBereit);
        assertEquals(2, app.chDB.getMaxKategorie(app.lMinDeutsch, app.lMaxDeutsch));
        assertTrue(app.chDB.isVorhanden(app.lMinEnglisch, app.lMaxEnglisch));
        assertTrue(app.chDB.isVorhanden(app.lMinVatikan, app.lMaxVatikan));
        assertEquals("Wer früh den Garten gießt, erntet am Abend Ruhe.", app.chDB.getZitat(1).getSpruch());
    }

    @Test
    public void zeigtDieEinstellungenNachDemStart() {
        assertEquals("(ohne)", text(R.id.tvStichwort));
        assertEquals("deutsche", text(R.id.tvQuelle));
        assertEquals("zufällig", text(R.id.tvRichtung));
        assertEquals("5", text(R.id.tvZeit));
        assertEquals("10", text(R.id.tvAnzahl));
        // No admin area is shown in this setup.
        assertNull(activity.findViewById(R.id.llAdmin));
    }

    @Test
    public void speichernUebernimmtDieEingaben() {
        activity.findViewById(R.id.ibSettings).performClick();
        klicken(R.id.rbEnglisch);
        // Toggling cbLaufend turns the random direction into "vorwärts".
        klicken(R.id.cbLaufend);
        klicken(R.id.cbStichwort);
        ((EditText) dialog(R.id.etStichwort)).setText("Weg");
        // Slider progress 0 for the time means "manuell"; progress 2 for the count shows 3, one
        // more than the progress.
        schieben(R.id.sbZeit, 0);
        schieben(R.id.sbAnzahl, 2);
        klicken(R.id.btSave);

        assertEquals("englische", text(R.id.tvQuelle));
        assertEquals("vorwärts", text(R.id.tvRichtung));
        assertEquals("Weg", text(R.id.tvStichwort));
        assertEquals("manuell", text(R.id.tvZeit));
        assertEquals("3", text(R.id.tvAnzahl));
        // Switching to the English source sets the chosen category to 27.
        assertEquals("27/", text(R.id.tvWahlKatNr));
    }

    @Test
    public void abbrechenAendertNichts() {
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        klicken(R.id.cbLaufend);
        klicken(R.id.rbKategorie);
        schieben(R.id.sbZeit, 8);
        // Cancel discards every change, so bLaufend, bFrei and iZeit keep their start values.
        klicken(R.id.btCancel);

        assertFalse(app.bLaufend);
        assertTrue(app.bFrei);
        assertEquals(5, app.iZeit);
        assertEquals("zufällig", text(R.id.tvRichtung));
        assertEquals("5", text(R.id.tvZeit));
    }

    @Test
    public void leeresWertfeldNimmtDenSchieber() {
        activity.findViewById(R.id.ibSettings).performClick();
        klicken(R.id.rbKategorie);
        // Progress 1 stands for category 2; with the text field empty, the slider value is saved.
        schieben(R.id.sbWert, 1);
        klicken(R.id.cbAuswahl);
        ((EditText) dialog(R.id.etWert)).setText("");
        klicken(R.id.btSave);

        assertEquals(2, app.lWahlKategorie);
        assertEquals("2/", text(R.id.tvWahlKatNr));
    }

    @Test
    public void getippterWertGehtAnDenSchieber() {
        activity.findViewById(R.id.ibSettings).performClick();
        klicken(R.id.rbKategorie);
        klicken(R.id.cbAuswahl);
        ((EditText) dialog(R.id.etWert)).setText("2");
        // Toggling cbAuswahl again copies the typed value into tvWertAkt.
        klicken(R.id.cbAuswahl);
        assertEquals("2", ((TextView) dialog(R.id.tvWertAkt)).getText().toString());
        klicken(R.id.btSave);

        assertEquals(2, app.lWahlKategorie);
    }

    @Test
    public void wertAusserhalbGehtAufDasMinimum() {
        activity.findViewById(R.id.ibSettings).performClick();
        klicken(R.id.rbKategorie);
        klicken(R.id.cbAuswahl);
        ((EditText) dialog(R.id.etWert)).setText("999");
        klicken(R.id.cbAuswahl);
        klicken(R.id.btSave);
        assertEquals(1, app.lWahlKategorie);

        // der Schieber stand nicht am Minimum
        activity.findViewById(R.id.ibSettings).performClick();
        schieben(R.id.sbWert, 1);
        klicken(R.id.cbAuswahl);
        ((EditText) dialog(R.id.etWert)).setText("999");
        klicken(R.id.cbAuswahl);
        klicken(R.id.btSave);
        assertEquals(1, app.lWahlKategorie);
    }

    @Test
    public void quellwechselKorrigiertDieKategorie() {
        activity.findViewById(R.id.ibSettings).performClick();
        klicken(R.id.rbKategorie);
        schieben(R.id.sbWert, 1);
        klicken(R.id.btSave);
        activity.findViewById(R.id.ibSettings).performClick();
        // Category 2 is not valid for the five-language source, so choosing it moves the value to
        // 41 and says so in a toast.
        klicken(R.id.rbVatikan);

        assertEquals("Kategorie korrigiert von 2 auf 41", ShadowToast.getTextOfLatestToast());
        assertEquals("5-sprachig", text(R.id.tvQuelle));
        assertEquals("41", ((TextView) dialog(R.id.tvWertAkt)).getText().toString());
    }

    @Test
    public void gespeichertesKommtBeimNeustartWieder() {
        activity.findViewById(R.id.ibSettings).performClick();
        klicken(R.id.rbAlle);
        klicken(R.id.rbNummer);
        klicken(R.id.cbLaufend);
        klicken(R.id.cbStichwort);
        schieben(R.id.sbZeit, 7);
        schieben(R.id.sbAnzahl, 14);
        klicken(R.id.btSave);

        // Progress 14 for the count comes back as 15, and progress 7 for the time as 7.
        AppGlobal neu = neuStarten();
        assertTrue(neu.bAlle);
        assertFalse(neu.bDeutsch);
        assertTrue(neu.bNummer);
        assertTrue(neu.bLaufend);
        assertEquals(7, neu.iZeit);
        assertEquals(15, neu.lAnzahl);
        // ein Stichwort ohne Text kommt ausgeschaltet zurück
        assertFalse(neu.bStichwort);
    }
}
