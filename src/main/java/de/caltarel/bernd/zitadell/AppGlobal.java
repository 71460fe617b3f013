/*
 * Holds the state the whole app shares and loads it on start. The instance initializer sets fixed
 * defaults when the object is built, before onCreate runs. onCreate then opens the quote store,
 * seeds it from three asset files if it is empty, and overlays saved settings from shared
 * preferences. doSavePrefs and doLoadPrefs write and read the same keys in the preferences file
 * named by sZitateSP, so a key renamed in one must be renamed in the other.
 */
package de.caltarel.bernd.zitadell;

import android.app.Application;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Timer;

public class AppGlobal extends Application {
    // Sharedpreferences
    String sZitateSP;
    Timer timer;
    // Anwendungsweite Variable
    Datenbank chDB;
    int iDauer; // Dauer für LöschTimer in ms
    int iZeit; // aktuelle Zeit
    int iZeitMin; // kleinste Zeit
    int iZeitMax; // größte Zeit
    int iZeitAuto;
    int iSelected; // ausgewählter Spruch
    int iSeekBarMin; // Min-Wert
    int iSeekBarMax; // Max-Wert
    int iSeekBarWert; // Akt-Wert
    int iSeekZeitMin; // Min-Wert
    int iSeekZeitMax; // Max-Wert
    int iSeekZeitWert; // Akt-Wert
    int iSeekAnzahlMin; // Min-Wert
    int iSeekAnzahlMax; // Max-Wert
    int iSeekAnzahlWert; // Akt-Wert
    boolean bInstallStart; // Einstellungen vorhanden ?
    boolean bAdmin; // Zugriff auf ZitateListe?
    boolean bAdminErlaubt; // Zugriff auf ZitateListe erlaubt ?
    boolean bAdminStart; // Adminbetrieb beim Start?
    boolean bDBistBereit; // Alles geladen
    boolean bVor; // Vorwärts?
    boolean bLaufend;
    boolean bAutomatik; // automatisch weiter gehen?
    boolean bFinish; // Finish aktiviert ?
    boolean bErstesBlaettern;
    // Auswahl
    boolean bManuell;
    boolean bFrei; // Wahl entfernt
    boolean bKategorie; // Wahl einer Zitategruppe
    boolean bNummer; // Wahl einer Untergruppe
    boolean bAlle; // Pool, Zufall ohne Limit
    boolean bDeutsch;
    boolean bEnglisch;
    boolean bVatikan;
    boolean bStichwort;
    long lAktID; // id des aktuellen Zitats
    long lLastID; // letzte schon mal angewählte ID
    long lAktPos, lAktMax; // für den Fortschritt
    long lZeigePos; // wird angezeigt, kommt vom ListView
    long lZeigeMax;
    long lZeigeAbbruch;
    long lAktKategorie;
    long lAktNummer;
    long lWahlKategorie;
    long lWahlNummer;
    long lMinQuelle;
    long lMaxQuelle;
    long lAnzahl, lAnzahlMin, lAnzahlMax;
    long lMinDeutsch, lMaxDeutsch;
    long lMinEnglisch, lMaxEnglisch;
    long lMinVatikan, lMaxVatikan;
    long lBeginnPos;
    String sStichwort;
    String sAktSpruch;
    ArrayList<Zitat> lsEdZitate;
    AdaptZitate adZitate;

    /**
     * Opens the quote store. On the first start it is filled from the shipped quotes, one asset
     * per source, each read from the first category of its range.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        chDB = new Datenbank(this);
        // A count of zero is taken as a first start, so the asset files are read only while the
        // store holds no rows.
        if (chDB.getAnzahl() == 0) {
            ZitateListe zitate = new ZitateListe(this);
            zitate.zitateAsset("zitate_deutsch.txt");
            // The German file is read without a setKategorie call before it. The English and
            // Vatican files start at lMinEnglisch (27) and lMinVatikan (41), which the initializer
            // has already set here.
            zitate.setKategorie(lMinEnglisch);
            zitate.zitateAsset("zitate_englisch.txt");
            zitate.setKategorie(lMinVatikan);
            zitate.zitateAsset("zitate_vatikan.txt");
            // All three files are collected in one list and inserted with a single insertFast
            // call.
            chDB.insertFast(zitate.getListe());
        }
        // Set even when nothing had to be loaded, since the store exists at this point.
        bDBistBereit = true;
        // Preferences are read last, so saved settings override the initializer values.
        doLoadPrefs();
    } // onCreate

    public void doSavePrefs() {
        // Uses the same file name and mode as doLoadPrefs, and private mode keeps the file to this
        // app.
        SharedPreferences myPrefs = getSharedPreferences(sZitateSP, MODE_PRIVATE);
        SharedPreferences.Editor myEdit = myPrefs.edit();
        // Writes bInstallStart, which doLoadPrefs set to true in onCreate, so the next start takes
        // the restore branch.
        myEdit.putBoolean("Install", bInstallStart);
        myEdit.putBoolean("Admin", bAdmin);
        myEdit.putBoolean("BStichwort", bStichwort);
        myEdit.putString("Stichwort", sStichwort);
        myEdit.putBoolean("Vorwaerts", bVor);
        myEdit.putBoolean("Laufend", bLaufend);
        myEdit.putBoolean("Auto", bAutomatik);
        myEdit.putBoolean("Finish", bFinish);
        myEdit.putBoolean("WFrei", bFrei);
        myEdit.putBoolean("WKategorie", bKategorie);
        myEdit.putBoolean("WNummer", bNummer);
        myEdit.putBoolean("WAlle", bAlle);
        myEdit.putBoolean("WDeutsch", bDeutsch);
        myEdit.putBoolean("WEnglisch", bEnglisch);
        myEdit.putBoolean("WVatikan", bVatikan);
        myEdit.putLong("WahlKategorie", lWahlKategorie);
        myEdit.putLong("WahlNummer", lWahlNummer);
        myEdit.putInt("Zeit", iZeit);
        myEdit.putLong("Anzahl", lAnzahl);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        myEdit.apply();

    } // doSavePrefs
    public void doLoadPrefs() {
        SharedPreferences myPrefs = getSharedPreferences(sZitateSP, MODE_PRIVATE);
        // Only doSavePrefs stores Install, so until it has run once, the else branch keeps every
        // initializer default.
        bInstallStart = myPrefs.getBoolean("Install", false);
        if (bInstallStart) {
            // Admin mode is restored only when bAdminErlaubt is set. With its initializer value
            // false, a stored true is dropped.
            bAdmin = bAdminErlaubt && myPrefs.getBoolean("Admin", false);
            bStichwort = myPrefs.getBoolean("BStichwort", false);
            sStichwort = myPrefs.getString("Stichwort", "");
            // An empty keyword turns off keyword selection even if BStichwort was stored as true.
            if (sStichwort.length() == 0) {
                bStichwort = false;
            }
            // These fallbacks apply only to a key missing from a file that has Install, and some
            // differ from the initializer. For example, Auto falls back to false while the
            // initializer sets bAutomatik to true, and Zeit falls back to -1 instead of 5.
            bVor = myPrefs.getBoolean("Vorwaerts", true);
            bLaufend = myPrefs.getBoolean("Laufend", false);
            bAutomatik = myPrefs.getBoolean("Auto", false);
            bFinish = myPrefs.getBoolean("Finish", false);
            bFrei = myPrefs.getBoolean("WFrei", true);
            bKategorie = myPrefs.getBoolean("WKategorie", false);
            bNummer = myPrefs.getBoolean("WNummer", false);
            bAlle = myPrefs.getBoolean("WAlle", true);
            bDeutsch = myPrefs.getBoolean("WDeutsch", false);
            bEnglisch = myPrefs.getBoolean("WEnglisch", false);
            bVatikan = myPrefs.getBoolean("WVatikan", false);
            lWahlKategorie = myPrefs.getLong("WahlKategorie", -1);
            lWahlNummer = myPrefs.getLong("WahlNummer", -1);
            iZeit = myPrefs.getInt("Zeit", -1);
            lAnzahl = myPrefs.getLong("Anzahl", -1);
        } else {
            // Marks the settings as present in memory only; the file gets Install once doSavePrefs
            // runs.
            bInstallStart = true;
        }
    } // doLoadPrefs

    // einige feste Daten
    { // definieren
        // Instance initializer block: it runs in the constructor, before onCreate, so sZitateSP
        // and the category bounds are ready when onCreate and doLoadPrefs use them.
        sZitateSP = "myZitadellPrefs";
        lsEdZitate = new ArrayList<Zitat>();
        iDauer = 5555;
        iZeit = 5;
        iZeitMin = 0;
        iZeitMax = 10;
        iZeitAuto = 5;
        iSelected = -1; // nichts gewählt
        // für den SeekBar
        iSeekBarMin = 1;
        iSeekBarMax = 1;
        iSeekBarWert = 1;
        iSeekZeitMin = 1;
        iSeekZeitMax = 1;
        iSeekZeitWert = 1;
        iSeekAnzahlMin = 1;
        iSeekAnzahlMax = 1;
        iSeekAnzahlWert = 1;
        bInstallStart = false;
        bAdmin = false;
        bAdminErlaubt = false;
        bAdminStart = false; // startet jedesmal im Normalbetrieb
        bDBistBereit = false;
        bVor = true;
        bLaufend = false;
        bAutomatik = true;
        bFinish = false;
        bErstesBlaettern = true;
        bManuell = false;
        bFrei = true;
        bKategorie = false;
        bNummer = false;
        bAlle = false;
        bDeutsch = true;
        bEnglisch = false;
        bVatikan = false;
        bStichwort = false;
        lAktID = -1;
        lLastID = -1;
        lAktPos = -1;
        lAktMax = -1;
        // für das Blättern
        lZeigePos = 1;
        lZeigeMax = -1;
        lZeigeAbbruch = -1;
        lAktKategorie = -1;
        lAktNummer = -1;
        lWahlKategorie = -1;
        lWahlNummer = -1;
        // für die Auswahl
        lMinQuelle = -1;
        lMaxQuelle = 999999;
        lAnzahl = 10;
        lAnzahlMin = 1;
        lAnzahlMax = 20;
        // Category ranges per source: German 1 to 26, English 27 to 39, Vatican 41 to 45. onCreate
        // uses the English and Vatican lower bounds as the start categories for their assets.
        lMinDeutsch = 1;
        lMaxDeutsch = 26;
        lMinEnglisch = 27;
        lMaxEnglisch = 39;
        lMinVatikan = 41;
        lMaxVatikan = 45;
        lBeginnPos = 0; // merkt sich den Pool-Beginn
        sStichwort = "";
        sAktSpruch = "";
    } // AppGlobal definieren

} // class AppGlobal
