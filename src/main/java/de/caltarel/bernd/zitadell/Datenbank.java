/*
 * Keeps one SQLite table of quotes, each with a generated id, a category, a number, the text and
 * an access timestamp, and offers inserts, an update, a delete and many read queries over it. Each
 * method opens its own connection through the helper and closes it before returning, and most
 * methods swallow SQLite errors and return a default such as -1, 0, null or an empty list.
 * Browsing pairs a filtered count with a filtered select that skips to an offset. The offset
 * chosen last is kept in a field, so the caller can read it back and pass it in as the predecessor
 * on the next call. Changing the schema version wipes and rebuilds the table.
 */
package de.caltarel.bernd.zitadell;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Random;

/**
 * Open helper for the quote database; the version constant decides whether the helper calls
 * onCreate, onUpgrade or onDowngrade when a connection is first opened.
 */
public class Datenbank extends SQLiteOpenHelper
{ private static final int DATABASE_VERSION = 186;
  private static final String DATABASE_NAME = "dbZitate";

  private static final String TABELLENNAME = "tbZitate";
  /**
   * The view exposes a shortened text column, while every query in this class reads the table
   * itself.
   */
  private static final String VIEWNAME = "vwZitate";

  /**
   * These indexes back the WHERE clauses on kategorie and nummer that the filter and lookup
   * queries use.
   */
  private static final String INDEX_KATEGORIE = "ixKategorie";
  private static final String INDEX_NUMMER = "ixNummer";

  // Spaltennamen:
  private static final String KEY_ID = "id";
  private static final String KEY_NUMMER = "nummer";
  private static final String KEY_KATEGORIE = "kategorie";
  private static final String KEY_SPRUCH = "spruch";
  private static final String KEY_KURZ = "kurzspruch";
  private static final String KEY_ZUGRIFF = "letzterzugriff";

  /**
   * Seeded with the current time; its only use in this class is picking a random offset in the
   * browsing getZitat.
   */
  private Random r = new Random( System.currentTimeMillis() );
  /**
   * Zero-based offset of the last quote chosen by the browsing getZitat within its filtered,
   * id-ordered result; it stays -1 until a call finds at least one match and is left unchanged
   * when the count is 0.
   */
  private long lPos = -1;

  //---------------------------------------------------------------------------
  public Datenbank( Context context )
  { super( context, DATABASE_NAME, null, DATABASE_VERSION );
  }

  //---------------------------------------------------------------------------
  public Datenbank( Context context, String name, SQLiteDatabase.CursorFactory factory, int version )
  { super( context, name, factory, version );
  }

  //---------------------------------------------------------------------------
  @Override
  public void onCreate( SQLiteDatabase db )
  { // Tabelle "tbZitate" anlegen:
    // The id is assigned by SQLite when none is given; letzterzugriff gets the current UTC time
    // from its default on insert, and no method here writes it afterwards.
    String sql = "CREATE TABLE " + TABELLENNAME + " ( "
               + KEY_ID + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT"
               + ", " + KEY_KATEGORIE + " INTEGER NOT NULL"
               + ", " + KEY_NUMMER + " INTEGER NOT NULL"
               + ", " + KEY_SPRUCH + " TEXT NOT NULL"
               + ", " + KEY_ZUGRIFF + " DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP"
               + " ) ";
    db.execSQL( sql );

    // The view and the indexes refer to the table, so they must be created after it.
    viewCreate( db );
    indexCreate( db );
  }

  //---------------------------------------------------------------------------
  public void indexCreate( SQLiteDatabase db )
  { String sql = "CREATE INDEX " + INDEX_KATEGORIE + " ON " + TABELLENNAME + " ( " + KEY_KATEGORIE + " ) ";
    db.execSQL( sql );

    sql = "CREATE INDEX " + INDEX_NUMMER + " ON " + TABELLENNAME + " ( " + KEY_NUMMER + " ) ";
    db.execSQL( sql );
  }

  //---------------------------------------------------------------------------
  public void viewCreate( SQLiteDatabase db )
  { // Ansicht "vwZitate" anlegen:
    // SUBSTR is 1-based, so kurzspruch holds the first 40 characters of the text; a shorter text
    // comes back whole.
    String sql = "CREATE VIEW " + VIEWNAME + " AS SELECT " + KEY_ID + ", " + KEY_KATEGORIE + ", " + KEY_NUMMER
          + ",  SUBSTR( " + KEY_SPRUCH + ", 1, 40)" + " AS " + KEY_KURZ + ", " + KEY_ZUGRIFF
          + " FROM " + TABELLENNAME;
    db.execSQL( sql );
  }

  //---------------------------------------------------------------------------
  @Override
  public void onUpgrade( SQLiteDatabase db, int oldVers, int newVers )
  { // Prüfen, ob Tabelle schon existiert und ggf. löschen:
    // Indexes and view are dropped before the table they depend on; IF EXISTS keeps each drop from
    // failing when that object is absent.
    db.execSQL( " DROP INDEX IF EXISTS " + INDEX_KATEGORIE );
    db.execSQL( " DROP INDEX IF EXISTS " + INDEX_NUMMER );
    db.execSQL( " DROP VIEW IF EXISTS " + VIEWNAME );
    db.execSQL( " DROP TABLE IF EXISTS " + TABELLENNAME );

    // ... und neu anlegen:
    onCreate( db );
  }

  //---------------------------------------------------------------------------
  @Override
  public void onDowngrade( SQLiteDatabase db, int oldVers, int newVers )
  { onUpgrade( db, oldVers, newVers );
  }

  //---------------------------------------------------------------------------
  public long insertZitat( Zitat zitat )
  { long lID = -1;
    // Declared outside the try so the finally block can close whatever connection was opened, even
    // when the insert throws.
    SQLiteDatabase db = null;

    try
    { db = this.getWritableDatabase();

      ContentValues values = new ContentValues();
      // The caller's id is written explicitly instead of being left to AUTOINCREMENT; if that id
      // is already taken, insert returns -1, which is also the result after a caught
      // SQLiteException.
      values.put( KEY_ID, zitat.getID() );
      values.put( KEY_KATEGORIE, zitat.getKategorie() );
      values.put( KEY_NUMMER, zitat.getNummer() );
      values.put( KEY_SPRUCH, zitat.getSpruch() );

      lID = db.insert( TABELLENNAME, null, values );
    }
    catch( SQLiteException ex )
    {}
    finally
    { if( db != null )
        db.close();
    }

    return lID;
  }

  //---------------------------------------------------------------------------
  public void insertFast( ArrayList<Zitat> liste )
  { String sql =  " INSERT INTO " + TABELLENNAME
                + " ( " + KEY_KATEGORIE
                + " , " + KEY_NUMMER
                + " , " + KEY_SPRUCH
                + " ) "
                + " VALUES ( ?, ?, ? ) ";

    // Unlike most methods here there is no try block, so a failure to open or insert reaches the
    // caller; ids and timestamps come from the column defaults.
    SQLiteDatabase db = this.getWritableDatabase();
    db.beginTransactionNonExclusive();

    // Compiled once and rebound for each row; clearBindings empties the three slots before the
    // next quote is bound.
    SQLiteStatement stmt = db.compileStatement( sql );
    for( Zitat zitat : liste )
    { stmt.bindString( 1, String.valueOf( zitat.getKategorie() ) );
      stmt.bindString( 2, String.valueOf( zitat.getNummer() ) );
      stmt.bindString( 3, zitat.getSpruch() );
      stmt.execute();
      stmt.clearBindings();
    }
    stmt.close();

    // Marking success before endTransaction commits all rows at once; ending without it would roll
    // back every insert of this call.
    db.setTransactionSuccessful();
    db.endTransaction();

    db.close();
  }

  //---------------------------------------------------------------------------
  public Zitat getZitat( long id )
  { Zitat zitat = null;
    SQLiteDatabase db = null;
    // Looks up one row by primary key, so at most one row can match.
    String sql = " SELECT " + KEY_ID
               + " , " + KEY_KATEGORIE
               + " , " + KEY_NUMMER
               + " , " + KEY_SPRUCH
               + " FROM " + TABELLENNAME
               + " WHERE " + KEY_ID
               + " = " + String.valueOf( id );

    try
    { db = this.getReadableDatabase();
      Cursor cursor = db.rawQuery( sql, null );

      // An unknown id leaves zitat null, and so does any exception, because the catch below
      // swallows it.
      if( cursor.moveToFirst() )
      { long lID = cursor.getLong( 0 );
        // Category and number are read with getInt and widened to long for the Zitat constructor.
        long lKategorie = cursor.getInt( 1 );
        long lNummer = cursor.getInt( 2 );
        String sSpruch = cursor.getString( 3 );
        zitat = new Zitat( lID, lKategorie, lNummer, sSpruch );
      }

      if( cursor != null )
        cursor.close();
    }
    catch( Exception ex )
    {}
    finally
    { if( db != null )
        db.close();
    }

    return zitat;
  }

  //---------------------------------------------------------------------------
  public Zitat getZitat( long minQuelle, long maxQuelle, long kategorie, long nummer, boolean suche, String stichwort, boolean richtung, boolean zufall, long vorgaenger )
  { Zitat zitat = null;

    // The count must use exactly the same filters as the select below, because the offset it
    // bounds indexes into that same result; with no match nothing is queried and null is returned.
    long lAnzahl = getAnzahl( minQuelle, maxQuelle, kategorie, nummer, suche, stichwort );
    if( lAnzahl >= 1 )
    { lPos = vorgaenger;

      // Random mode ignores the predecessor and draws an offset from 0 to lAnzahl-1, for example 0
      // to 4 for five matches.
      if( zufall )
        lPos = r.nextInt( (int) lAnzahl );
      else
      { if( richtung )
          lPos = vorgaenger + 1;
        else
          lPos = vorgaenger - 1;

        // Stepping wraps around: with five matches, forward from offset 4 gives 5, which becomes
        // 0, and backward from 0 gives -1, which becomes 4.
        if( lPos >= lAnzahl )
          lPos = 0;
        else if( lPos < 0 )
          lPos = lAnzahl - 1;
      }

      SQLiteDatabase db = null;
      String sql = " SELECT " + KEY_ID
                 + " , " + KEY_KATEGORIE
                 + " , " + KEY_NUMMER
                 + " , " + KEY_SPRUCH
                 + " FROM " + TABELLENNAME
                 ;

      // minQuelle and maxQuelle always bound the category range, both ends included; the optional
      // category and number filters below narrow it further.
      sql += " WHERE " + KEY_KATEGORIE + " >= " + String.valueOf( minQuelle );
      sql += " AND " + KEY_KATEGORIE + " <= " + String.valueOf( maxQuelle );

      // A value of 0 or less means no filter: a positive category alone filters by category, a
      // positive number alone by number, both positive filter by both, and neither adds nothing.
      if( kategorie > 0 && nummer <= 0 )
        sql += " AND " + KEY_KATEGORIE + " = " + String.valueOf( kategorie );
      else if( nummer > 0 && kategorie <= 0 )
        sql += " AND " + KEY_NUMMER + " = " + String.valueOf( nummer );
      else if( nummer > 0 && kategorie > 0 )
        sql += " AND " + KEY_KATEGORIE + " = " + String.valueOf( kategorie )
             + " AND " + KEY_NUMMER + " = " + String.valueOf( nummer );

      // Stichwort als Parameter übergeben:
      String[] args = null;
      // The keyword is bound rather than concatenated and wrapped in %, so it matches anywhere in
      // the text; % and _ typed by the user still act as LIKE wildcards, and SQLite's LIKE ignores
      // ASCII case.
      if( suche )
      { sql +=  " AND " + KEY_SPRUCH
             + " LIKE ? ";
        args = new String[] { "%" + stichwort + "%" };
      }

      // Ordering by id keeps the offset stable, so the same lPos points at the same row as long as
      // the data is unchanged.
      sql += " ORDER BY " + KEY_ID;
      // LIMIT offset,1 skips lPos rows and returns the next one, so "LIMIT 2,1" yields the third
      // match.
      sql += " LIMIT " + String.valueOf( lPos ) + ",1";

      // lPos already holds the new offset here, even if the query below fails and null is
      // returned.
      try
      { db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery( sql, args );

        if( cursor.moveToFirst() )
        { long lID = cursor.getLong( 0 );
          long lKategorie = cursor.getInt( 1 );
          long lNummer = cursor.getInt( 2 );
          String sSpruch = cursor.getString( 3 );
          zitat = new Zitat( lID, lKategorie, lNummer, sSpruch );
        }

        if( cursor != null )
          cursor.close();
      }
      catch( Exception ex )
      {}
      finally
      { if( db != null )
          db.close();
      }
    }

    return zitat;
  }

  //---------------------------------------------------------------------------
  public long getPos()
  { return lPos; }

  //---------------------------------------------------------------------------
  public ArrayList<Zitat> getListe( long startID, long anzahl )
  { ArrayList<Zitat> liste = new ArrayList<Zitat>();

    SQLiteDatabase db = null;
    String sql = " SELECT " + KEY_ID
               + " , " + KEY_KATEGORIE
               + " , " + KEY_NUMMER
               + " , " + KEY_SPRUCH
               + " FROM " + TABELLENNAME
               ;

    // Up to anzahl rows whose id is at least startID; startID 10 and anzahl 3 give at most three
    // quotes with ids from 10 upward, and those ids need not be consecutive.
    sql += " WHERE " + KEY_ID + " >= " + String.valueOf( startID );
    sql += " LIMIT 0, " + String.valueOf( anzahl );

    try
    { db = this.getReadableDatabase();
      Cursor cursor = db.rawQuery( sql, null );

      // The do-while first reads the row that moveToFirst positioned, then advances; an empty
      // result gives an empty list, and a swallowed exception leaves only the rows read before it.
      if( cursor.moveToFirst() )
      { do
        { long lID = cursor.getLong( 0 );
          long lKategorie = cursor.getInt( 1 );
          long lNummer = cursor.getInt( 2 );
          String sSpruch = cursor.getString( 3 );
          liste.add( new Zitat( lID, lKategorie, lNummer, sSpruch ) );
        }
        while( cursor.moveToNext() );
      }

      if( cursor != null )
        cursor.close();
    }
    catch( Exception ex )
    {}
    finally
    { if( db != null )
        db.close();
    }

    return liste;
  }

  //---------------------------------------------------------------------------
  public long getFreieKategorie()
  { long lNext = 1;

    // Finds the smallest value c+1 that is not itself a category: with categories 1, 2 and 4 the
    // candidates are 2, 3 and 5, 2 is taken, so the result is 3.
    String sql = " SELECT MIN( " + KEY_KATEGORIE + " + 1 ) "
               + " FROM " + TABELLENNAME
               + " WHERE NOT ( " + KEY_KATEGORIE + " + 1 IN "
               + "                  ( SELECT " + KEY_KATEGORIE
               + "                   FROM " + TABELLENNAME
               + " ))"
               ;

    SQLiteDatabase db = null;

    try
    { db = this.getReadableDatabase();
      Cursor cursor = db.rawQuery( sql, null );

      if( cursor.moveToFirst() )
      { lNext = cursor.getInt( 0 );
        // A result of 0 is turned into 1, and a caught exception leaves the initial 1.
        if( lNext == 0 )
          lNext = 1;
      }

      if( cursor != null )
        cursor.close();
    }
    catch( SQLiteException ex )
    {}
    finally
    { if( db != null )
        db.close();
    }
    return lNext;
  }

  //---------------------------------------------------------------------------
  public long getFreieNummer( long lKategorie )
  { long lNext = 1;

    // Returns the smallest nummer among all rows whose nummer does not occur in the given
    // category: if category 1 holds numbers 1 and 2 and another row has number 3, the result is 3.
    String sql = " SELECT MIN( " + KEY_NUMMER + " ) "
               + " FROM " + TABELLENNAME
               + " WHERE NOT ( " + KEY_NUMMER + " IN "
               + "                ( SELECT " + KEY_NUMMER
               + "                   FROM " + TABELLENNAME
               + "                   WHERE " + KEY_KATEGORIE + " = " + String.valueOf( lKategorie )
               + " ))"
               ;

    SQLiteDatabase db = null;

    try
    { db = this.getReadableDatabase();
      Cursor cursor = db.rawQuery( sql, null );

      if( cursor.moveToFirst() )
      { lNext = cursor.getInt( 0 );
        // As in getFreieKategorie, 0 is mapped to 1, and errors leave the default 1.
        if( lNext == 0 )
          lNext = 1;
      }

      if( cursor != null )
        cursor.close();
    }
    catch( SQLiteException ex )
    {}
    finally
    { if( db != null )
        db.close();
    }
    return lNext;
  }

  //---------------------------------------------------------------------------
  public long getAnzahl()
  { long lAnzahl = 0;

    // Counts every row, regardless of category range or filters.
    String sql = " SELECT COUNT(*) "
               + " FROM " + TABELLENNAME;

    SQLiteDatabase db = null;

    try
    { db = this.getReadableDatabase();
      Cursor cursor = db.rawQuery( sql, null );

      // A failing query leaves the count at 0.
      if( cursor.moveToFirst() )
        lAnzahl = cursor.getInt( 0 );

      if( cursor != null )
        cursor.close();
    }
    catch( SQLiteException ex )
    {}
    finally
    { if( db != null )
        db.close();
    }

    return lAnzahl;
  }

  //---------------------------------------------------------------------------
  public boolean isVorhanden( long minQuelle, long maxQuelle )
  { boolean bVorhanden = false;

    // EXISTS stops at the first row in the inclusive range, so this answers yes or no without
    // counting, and CASE turns the answer into 1 or 0.
    String sql = " SELECT CASE "
               + " WHEN EXISTS ( "
               + " SELECT * "
               + " FROM " + TABELLENNAME;
    sql += " WHERE " + KEY_KATEGORIE + " >= " + String.valueOf( minQuelle );
    sql += " AND " + KEY_KATEGORIE + " <= " + String.valueOf( maxQuelle );
    sql += " ) THEN 1 ELSE 0 END ";
    SQLiteDatabase db = null;

    try
    { db = this.getReadableDatabase();
      Cursor cursor = db.rawQuery( sql, null );

      if( cursor.moveToFirst() )
      { if( cursor.getInt( 0 ) > 0 )
          bVorhanden = true;
      }

      if( cursor != null )
        cursor.close();
    }
    catch( SQLiteException ex )
    {}
    finally
    { if( db != null )
        db.close();
    }

    return bVorhanden;
  }

  //---------------------------------------------------------------------------
  public long getAnzahl( long minQuelle, long maxQuelle )
  { long lAnzahl = 0;

    String sql = " SELECT COUNT(*) "
               + " FROM " + TABELLENNAME;

    // Counts rows whose category lies in the inclusive range, so 1 to 3 counts categories 1, 2 and
    // 3, with none of the extra browsing filters.
    sql += " WHERE " + KEY_KATEGORIE + " >= " + String.valueOf( minQuelle );
    sql += " AND " + KEY_KATEGORIE + " <= " + String.valueOf( maxQuelle );

    SQLiteDatabase db = null;

    try
    { db = this.getReadableDatabase();
      Cursor cursor = db.rawQuery( sql, null );

      if( cursor.moveToFirst() )
        lAnzahl = cursor.getInt( 0 );

      if( cursor != null )
        cursor.close();
    }
    catch( SQLiteException ex )
    {}
    finally
    { if( db != null )
        db.close();
    }

    return lAnzahl;
  }

  //---------------------------------------------------------------------------
  public long getAnzahl( long minQuelle, long maxQuelle, long kategorie, long nummer, boolean suche, String stichwort )
  { long lAnzahl = 0;

    String sql = " SELECT COUNT(*) "
               + " FROM " + TABELLENNAME;

    // This overload is the counting half of the browsing getZitat and builds the same WHERE clause
    // part by part; changing one without the other makes the offsets disagree with the real
    // matches.
    sql += " WHERE " + KEY_KATEGORIE + " >= " + String.valueOf( minQuelle );
    sql += " AND " + KEY_KATEGORIE + " <= " + String.valueOf( maxQuelle );

    if( kategorie > 0 && nummer <= 0 )
      sql += " AND " + KEY_KATEGORIE + " = " + String.valueOf( kategorie );
    else if( nummer > 0 && kategorie <= 0 )
      sql += " AND " + KEY_NUMMER + " = " + String.valueOf( nummer );
    else if( nummer > 0 && kategorie > 0 )
      sql += " AND " + KEY_KATEGORIE + " = " + String.valueOf( kategorie )
           + " AND " + KEY_NUMMER + " = " + String.valueOf( nummer );

    // Stichwort als Parameter übergeben:
    String[] args = null;
    // Bound with % on both sides, exactly as in the select, so count and rows agree.
    if( suche )
    { sql +=  " AND " + KEY_SPRUCH
           + " LIKE ? ";
      args = new String[] { "%" + stichwort + "%" };
    }

    SQLiteDatabase db = null;

    try
    { db = this.getReadableDatabase();
      Cursor cursor = db.rawQuery( sql, args );

      if( cursor.moveToFirst() )
        lAnzahl = cursor.getInt( 0 );

      if( cursor != null )
        cursor.close();
    }
    catch( SQLiteException ex )
    {}
    finally
    { if( db != null )
        db.close();
    }

    return lAnzahl;
  }

  //---------------------------------------------------------------------------
  public long getMinID()
  { long lMin = -1;

    // Covers the whole table; SQLite identifiers ignore case, so ID names the id column, and -1
    // stays only when the query throws.
    String sql = " SELECT MIN(ID) "
               + " FROM " + TABELLENNAME;

    SQLiteDatabase db = null;

    try
    { db = this.getReadableDatabase();
      Cursor cursor = db.rawQuery( sql, null );

      if( cursor.moveToFirst() )
        lMin = cursor.getInt( 0 );

      if( cursor != null )
        cursor.close();
    }
    catch( SQLiteException ex )
    {}
    finally
    { if( db != null )
        db.close();
    }
    return lMin;
  }

  //---------------------------------------------------------------------------
  public long getMinID( long kategorie, long nummer )
  { long lMin = -1;

    String sql = " SELECT MIN(ID) "
               + " FROM " + TABELLENNAME;

    // Unlike the browsing filters there is no category range here, and when both values are 0 or
    // less no WHERE is added, so the minimum over all rows is returned.
    if( kategorie > 0 && nummer <= 0 )
      sql += " WHERE " + KEY_KATEGORIE + " = " + String.valueOf( kategorie );
    else if( nummer > 0 && kategorie <= 0 )
      sql += " WHERE " + KEY_NUMMER + " = " + String.valueOf( nummer );
    else if( nummer > 0 && kategorie > 0 )
      sql += " WHERE " + KEY_KATEGORIE + " = " + String.valueOf( kategorie )
           + " AND " + KEY_NUMMER + " = " + String.valueOf( nummer );

    SQLiteDatabase db = null;

    try
    { db = this.getReadableDatabase();
      Cursor cursor = db.rawQuery( sql, null );

      if( cursor.moveToFirst() )
        lMin = cursor.getInt( 0 );

      if( cursor != null )
        cursor.close();
    }
    catch( SQLiteException ex )
    {}
    finally
    { if( db != null )
        db.close();
    }
    return lMin;
  }

  //---------------------------------------------------------------------------
  public long getMaxID()
  { long lMax = -1;

    // Largest id in the table, read the same way as in getMinID.
    String sql = " SELECT MAX(ID) "
               + " FROM " + TABELLENNAME;

    SQLiteDatabase db = null;

    try
    { db = this.getReadableDatabase();
      Cursor cursor = db.rawQuery( sql, null );

      if( cursor.moveToFirst() )
        lMax = cursor.getInt( 0 );

      if( cursor != null )
        cursor.close();
    }
    catch( SQLiteException ex )
    {}
    finally
    { if( db != null )
        db.close();
    }
    return lMax;
  }

  //---------------------------------------------------------------------------
  public long getMaxID( long kategorie, long nummer )
  { long lMax = -1;

    String sql = " SELECT MAX(ID) "
               + " FROM " + TABELLENNAME;

    // Same filter choice as getMinID(kategorie, nummer), including no WHERE when both values are 0
    // or less.
    if( kategorie > 0 && nummer <= 0 )
      sql += " WHERE " + KEY_KATEGORIE + " = " + String.valueOf( kategorie );
    else if( nummer > 0 && kategorie <= 0 )
      sql += " WHERE " + KEY_NUMMER + " = " + String.valueOf( nummer );
    else if( nummer > 0 && kategorie > 0 )
      sql += " WHERE " + KEY_KATEGORIE + " = " + String.valueOf( kategorie )
           + " AND " + KEY_NUMMER + " = " + String.valueOf( nummer );

    SQLiteDatabase db = null;

    try
    { db = this.getReadableDatabase();
      Cursor cursor = db.rawQuery( sql, null );

      if( cursor.moveToFirst() )
        lMax = cursor.getInt( 0 );

      if( cursor != null )
        cursor.close();
    }
    catch( SQLiteException ex )
    {}
    finally
    { if( db != null )
        db.close();
    }
    return lMax;
  }

  //---------------------------------------------------------------------------
  public long getMinKategorie()
  { long lMin = -1;

    // Smallest category over the whole table; -1 remains only if the query throws.
    String sql = " SELECT MIN(" + KEY_KATEGORIE + ") "
               + " FROM " + TABELLENNAME;

    SQLiteDatabase db = null;

    try
    { db = this.getReadableDatabase();
      Cursor cursor = db.rawQuery( sql, null );

      if( cursor.moveToFirst() )
        lMin = cursor.getInt( 0 );

      if( cursor != null )
        cursor.close();
    }
    catch( SQLiteException ex )
    {}
    finally
    { if( db != null )
        db.close();
    }
    return lMin;
  }

  //---------------------------------------------------------------------------
  public long getMinKategorie( long minQuelle, long maxQuelle )
  { long lMin = -1;

    // Gives the smallest category actually present inside the inclusive range, so a range of 2 to
    // 9 with categories 1, 4 and 7 gives 4.
    String sql = " SELECT MIN(" + KEY_KATEGORIE + ") "
               + " FROM " + TABELLENNAME;

    sql += " WHERE " + KEY_KATEGORIE + " >= " + String.valueOf( minQuelle );
    sql += " AND " + KEY_KATEGORIE + " <= " + String.valueOf( maxQuelle );

    SQLiteDatabase db = null;

    try
    { db = this.getReadableDatabase();
      Cursor cursor = db.rawQuery( sql, null );

      if( cursor.moveToFirst() )
        lMin = cursor.getInt( 0 );

      if( cursor != null )
        cursor.close();
    }
    catch( SQLiteException ex )
    {}
    finally
    { if( db != null )
        db.close();
    }
    return lMin;
  }

  //---------------------------------------------------------------------------
  public long getMaxKategorie()
  { long lMax = -1;

    // Largest category over the whole table.
    String sql = " SELECT MAX(" + KEY_KATEGORIE + ") "
               + " FROM " + TABELLENNAME;

    SQLiteDatabase db = null;

    try
    { db = this.getReadableDatabase();
      Cursor cursor = db.rawQuery( sql, null );

      if( cursor.moveToFirst() )
        lMax = cursor.getInt( 0 );

      if( cursor != null )
        cursor.close();
    }
    catch( SQLiteException ex )
    {}
    finally
    { if( db != null )
        db.close();
    }
    return lMax;
  }

  //---------------------------------------------------------------------------
  public long getMaxKategorie( long minQuelle, long maxQuelle )
  { long lMax = -1;

    // Same range bound as getMinKategorie(minQuelle, maxQuelle); with categories 1, 4 and 7 and a
    // range of 2 to 9, the result is 7.
    String sql = " SELECT MAX(" + KEY_KATEGORIE + ") "
               + " FROM " + TABELLENNAME;

    sql += " WHERE " + KEY_KATEGORIE + " >= " + String.valueOf( minQuelle );
    sql += " AND " + KEY_KATEGORIE + " <= " + String.valueOf( maxQuelle );

    SQLiteDatabase db = null;

    try
    { db = this.getReadableDatabase();
      Cursor cursor = db.rawQuery( sql, null );

      if( cursor.moveToFirst() )
        lMax = cursor.getInt( 0 );

      if( cursor != null )
        cursor.close();
    }
    catch( SQLiteException ex )
    {}
    finally
    { if( db != null )
        db.close();
    }
    return lMax;
  }

  //---------------------------------------------------------------------------
  public long getMinNummer( long minQuelle, long maxQuelle )
  { long lMin = -1;

    // Smallest nummer among all rows whose category lies in the range, taken across those
    // categories, not per category.
    String sql = " SELECT MIN(" + KEY_NUMMER + ") "
               + " FROM " + TABELLENNAME;

    sql += " WHERE " + KEY_KATEGORIE + " >= " + String.valueOf( minQuelle );
    sql += " AND " + KEY_KATEGORIE + " <= " + String.valueOf( maxQuelle );

    SQLiteDatabase db = null;

    try
    { db = this.getReadableDatabase();
      Cursor cursor = db.rawQuery( sql, null );

      if( cursor.moveToFirst() )
        lMin = cursor.getInt( 0 );

      if( cursor != null )
        cursor.close();
    }
    catch( SQLiteException ex )
    {}
    finally
    { if( db != null )
        db.close();
    }
    return lMin;
  }

  //---------------------------------------------------------------------------
  public long getMaxNummer( long minQuelle, long maxQuelle )
  { long lMax = -1;

    // Largest nummer among all rows whose category lies in the range.
    String sql = " SELECT MAX(" + KEY_NUMMER + ") "
               + " FROM " + TABELLENNAME;

    sql += " WHERE " + KEY_KATEGORIE + " >= " + String.valueOf( minQuelle );
    sql += " AND " + KEY_KATEGORIE + " <= " + String.valueOf( maxQuelle );

    SQLiteDatabase db = null;

    try
    { db = this.getReadableDatabase();
      Cursor cursor = db.rawQuery( sql, null );

      if( cursor.moveToFirst() )
        lMax = cursor.getInt( 0 );

      if( cursor != null )
        cursor.close();
    }
    catch( SQLiteException ex )
    {}
    finally
    { if( db != null )
        db.close();
    }
    return lMax;
  }

  //---------------------------------------------------------------------------
  public long getlegalKategorie( long wahlKategorie )
  { long lKorr = -1;

    // Rounds a wished category down to the nearest existing one: with categories 2, 5 and 9, a
    // wish of 7 gives 5 and a wish of 9 gives 9.
    String sql = " SELECT MAX( " + KEY_KATEGORIE + " ) "
               + " FROM " + TABELLENNAME + " WHERE ( " + KEY_KATEGORIE + " IN "
               + "                ( SELECT " + KEY_KATEGORIE
               + "                   FROM " + TABELLENNAME
               + "                   WHERE " + KEY_KATEGORIE + " <= " + String.valueOf( wahlKategorie )
               + " ))"
               ;

    SQLiteDatabase db = null;

    try
    { db = this.getReadableDatabase();
      Cursor cursor = db.rawQuery( sql, null );

      if( cursor.moveToFirst() )
        lKorr = cursor.getInt( 0 );

      if( cursor != null )
        cursor.close();
    }
    catch( SQLiteException ex )
    {}
    finally
    { if( db != null )
        db.close();
    }
    return lKorr;
  }

  //---------------------------------------------------------------------------
  public long getlegalNummer( long wahlNummer )
  { long lKorr = -1;

    // Same rounding down for numbers, across all categories: with numbers 1, 3 and 8, a wish of 5
    // gives 3.
    String sql = " SELECT MAX( " + KEY_NUMMER + " ) "
               + " FROM " + TABELLENNAME + " WHERE ( " + KEY_NUMMER + " IN "
               + "                ( SELECT " + KEY_NUMMER
               + "                   FROM " + TABELLENNAME
               + "                   WHERE " + KEY_NUMMER + " <= " + String.valueOf( wahlNummer )
               + " ))"
               ;

    SQLiteDatabase db = null;

    try
    { db = this.getReadableDatabase();
      Cursor cursor = db.rawQuery( sql, null );

      if( cursor.moveToFirst() )
        lKorr = cursor.getInt( 0 );

      if( cursor != null )
        cursor.close();
    }
    catch( SQLiteException ex )
    {}
    finally
    { if( db != null )
        db.close();
    }
    return lKorr;
  }

  //---------------------------------------------------------------------------
  public long updateInhalt( Zitat zitat )
  { long lAnzahl = -1;
    SQLiteDatabase db = null;
    try
    { db = this.getWritableDatabase();

      ContentValues values = new ContentValues();
      // All three content columns are overwritten, so the passed quote must carry its full current
      // values, not only the changed ones; its id selects the row.
      values.put( KEY_KATEGORIE, zitat.getKategorie() );
      values.put( KEY_NUMMER, zitat.getNummer() );
      values.put( KEY_SPRUCH, zitat.getSpruch() );

      // update returns the number of rows changed, 0 or 1 since id is the key.
      // letzterzugriff is not changed.
      lAnzahl = db.update( TABELLENNAME, values, KEY_ID + " = ?",
                           new String[] { String.valueOf( zitat.getID() ) } );
    }
    catch( SQLiteException ex )
    {}
    finally
    { if( db != null )
        db.close();
    }

    // A result of -1 means a caught SQLiteException, and 0 means no row has this id.
    return lAnzahl;
  }

  //---------------------------------------------------------------------------
  public void deleteData( long id )
  { SQLiteDatabase db = this.getWritableDatabase();

    // The id is bound as a parameter; deleting an id that does not exist changes nothing and
    // raises no error.
    db.delete( TABELLENNAME, KEY_ID + " = ?",
               new String[] { String.valueOf( id ) } );
    db.delete( TABELLENNAME, KEY_ID + " = " + " " + String.valueOf( id ), null );
    // There is no try block here, so a failure to open the database or delete reaches the caller.
    db.close();
  }
}

// ----- Ende der Klasse Datenbank -------------------------------------------
