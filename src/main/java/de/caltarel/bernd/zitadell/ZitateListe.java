package de.caltarel.bernd.zitadell;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class ZitateListe {
    private InputStreamReader reader = null; //Verbindung zur Datei
    /**
     * Counts up across every read of this instance; it is never reset except by setKategorie.
     */
    private long kategorie=1;   //temp. Kategoriennummer
    private long vorspann=0;    //Anzahl der Zeilen, die am Anfang der Datei
    // übersprungen werden solllen
    private String spruch="";  //Puffer, um die mehrzeiligen Zitate zusammenzusetzen
    /**
     * Reads append to this list, so several files in a row accumulate; getListe hands out this
     * same list.
     */
    ArrayList<Zitat> liste = new ArrayList<Zitat>();  //Liste aus Zitat
    private final Context context;

    public ZitateListe(Context context) {
        this.context=context;
        liste.clear();
    }

    /**
     * Zitate aus einem Asset-Simpletextfile lesen. Das File muss bestimmte Regeln einhalten,
     * damit die classe ZitateListe.java damit arbeiten kann.
     *
     * @param assetname Name des Sortare-Assets
     */
    public void zitateTest(String assetname) {

        AssetManager am = context.getAssets();

        try {
            reader = new InputStreamReader(am.open(assetname), "Windows-1252");
        } catch (IOException e) {
            Log.d("ZI","IO-Fehler beim Öffnen/Asset "+e.getMessage());
        }
        zitateTestLesen();
    }

    /**
     * Zitate aus einem Simpletext-File (fixe und individuelle Kategorien) lesen
     * @param assetname Name des Zitate-Assets
     */
    public void zitateAsset(String assetname) {

        AssetManager am = context.getAssets();

        try {
            reader = new InputStreamReader(am.open(assetname), "Windows-1252");
        } catch (IOException e) {
            Log.d("ZI","IO-Fehler beim Öffnen/Asset "+e.getMessage());
        }
        zitateLesen();
    }

    /**
     * liest aus dem angegebenen File das Zitate-File ein
     * @param dateiname Voller Dateiname
     */
    public void zitateDatei(String dateiname) {
        try {
            reader = new InputStreamReader(new FileInputStream(dateiname), "Windows-1252");
        } catch (IOException e) {
            Log.d("ZI","IO-Fehler beim Öffnen/Datei "+e.getMessage());
        }
        zitateLesen();
    }

    /**
     * liest die Zitate zeilenweise aus reader, ueberspringt den Vorspann
     * und wertet jede weitere Zeile aus
     */
    private void zitateLesen()
    {

        //das abzuarbeitende File wird vom Funktionsaufrufer in reader gebracht: asset oder datei

        BufferedReader br = null;
        try {
            // The reader opened by the calling method is read here and closed in finally.
            br = new BufferedReader(reader);

            //Datenzeile lesen
            String zeile = null;
            long zeilennummer = 1;

            while ((zeile=br.readLine())!=null) {
                // zeilennummer starts at 1, so vorspann 2 skips lines 1 and 2 and evaluates from
                // line 3; vorspann 0 skips nothing.
                if (zeilennummer++ > vorspann) {

                  auswerten(zeile);

                }
            }  //Ende: while(Datei)

            //wenn File endet, kann es sein, dass noch ein Spruch auf Auswertung wartet
            if (spruch.length()>0) {
              // Flushes a last quote that has no closing ### line.
              auswerten("###");
            }

        } catch (Exception e) {
            Log.d("ZI", "allgemeiner Fehler beim Lesen "+e.getMessage());
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    Log.d("ZI", "Fehler beim Close "+e.getMessage());
                }
            }
        }
    }

    /**
     * zitate lesen für internes testfile
     */
    private void zitateTestLesen(){

        BufferedReader br = null;
            try {
                br = new BufferedReader(reader);

                //Datenzeile lesen
                String zeile = null;

                // Each line must be id;kategorie;lastused;text with int-range numbers; the first
                // bad line ends the read, and lines before it stay in liste.
                while ((zeile=br.readLine())!=null) {
                    //File-Zeile besteht aus 4 Teilen, die werden durch Splitten
                    //auf die String[] aufgeteilt
                    String[] buffer = TextUtils.split(zeile, ";");

                    //String-Teile in Long und String umwandeln
                    long id = Integer.parseInt(buffer[0]);
                    long kategorie =  Integer.parseInt(buffer[1]);
                    long lastused =  Integer.parseInt(buffer[2]);

                    //Zitat mit den 4 Teilen an die ArrayList anfügen
                    liste.add(new Zitat(id,kategorie,lastused,buffer[3]));
                }

            } catch (Exception e) {
                Log.d("ZI", "allgemeiner Fehler beim Lesen "+e.getMessage());
            } finally {
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException e) {
                        Log.d("ZI", "Fehler beim Close "+e.getMessage());
                    }
                }
            }
    }

    /**
     * diese Funktion testet, welche Art von Zeile es gerade ist:
     * ### = Ende Zitat, das Zitat wird an die Liste angehaengt
     * ~~~ = Kategorien-Separator, naechste Kategorie
     * sonst = (mehrzeilige) Zitatezeile
     *
     * @param zeile Zeile aus dem Zitatefile, die ausgewertet werden soll
     */
    private void auswerten(String zeile) {

        // A blank line becomes " " so it stays inside a multi-line quote; a quote of only blank
        // lines is still dropped by the trim() check below.
        if (zeile.length()==0) {
            zeile=" ";
        }

        // Only contains() is tested, so a line with ### anywhere ends the quote and its other text
        // is dropped; ### is checked first, so a line holding both markers ends the quote without
        // changing the category.
        if (zeile.contains("###")){             //-> Spruchende - Anhaengen
            //nur gefuellte Zitate uebernehmen
            if (spruch.trim().length() > 0) {
                liste.add(new Zitat(kategorie, -1, spruch));
            }
            spruch = "";

        } else if (zeile.contains("~~~")) {    //-> Kategorien-Separator
            // A quote still open when ~~~ arrives is stored under the new category.
            kategorie++;

        } else if (spruch.length()==0) {         //Sprueche mit mehreren Zeilen
            spruch=konvert(zeile);

        } else {
            spruch+="\n"+konvert(zeile);
        }
    }

    /**
     * ersetzt die Semikola durch Kommas, für die Nutzung als CSV
     */
    private String konvert(String zeile){
        // Quotes never keep ';', the field separator of the test file format.
        return zeile.replace(';',',');
    }



    public ArrayList<Zitat> getListe() {
        return liste;
    }

    public void setKategorie(long value) {
         kategorie = value;
    }


    public void setVorspann(long vorspann) {
        this.vorspann = vorspann;
    }
}
