package de.caltarel.bernd.zitadell;

/**
 * Ein Zitat aus der Datenbank oder aus einer Zitate-Datei. Ohne id (aus der Datei) ist die id -1.
 */
public class Zitat {
    private long id;
    private long kategorie;
    private long nummer;
    private String spruch;

    public Zitat(long id, long kategorie, long nummer, String spruch) {
        this.id = id;
        this.kategorie = kategorie;
        this.nummer = nummer;
        this.spruch = spruch;
    } // Zitat

    public Zitat(long kategorie, long nummer, String spruch) {
        this(-1, kategorie, nummer, spruch);
    } // Zitat

    public long getID() {
        return id;
    }

    public long getKategorie() {
        return kategorie;
    }

    public long getNummer() {
        return nummer;
    }

    public String getSpruch() {
        return spruch;
    }

} // class Zitat
