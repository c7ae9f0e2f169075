package com.minobex.quransimplified.utility;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.minobex.quransimplified.model.SurahsModel;

import java.util.ArrayList;

/**
 * Favourites are stored in "fav_db". Update and delete find rows by total_no, never by id, so
 * total_no acts as the lookup key.
 */
public class QuranDatabase extends SQLiteOpenHelper {

    // database
    private static final int DATABASE_VERSION = 1;

    // name
    private static final String DATABASE_NAME = "fav_db";
    private static final String TABLE_SURAH = "surah";

    // Surah table column names
    private static final String KEY_ID = "id";
    private static final String SURAH_NAME = "surah_name";
    private static final String SURAH_NO = "surah_no";
    private static final String TOTAL_NO = "total_no";

    public QuranDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // INTEGER PRIMARY KEY makes id the rowid, so each insert assigns it without a value. The
        // other columns are TEXT, so numbers stored there match and order as strings.
        String CREATE_SURAHS_TABLE = "CREATE TABLE " + TABLE_SURAH + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + SURAH_NAME + " TEXT,"
                + SURAH_NO + " TEXT," + TOTAL_NO + " TEXT" + ")";
        db.execSQL(CREATE_SURAHS_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SURAH);

        // Create tables again
        onCreate(db);
    }

    /*
     * Adding a new FAV
     * */
    public void Add_FavSurah(String name, String no, String total) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(SURAH_NAME, name); // name
        values.put(SURAH_NO, no); // surah no
        values.put(TOTAL_NO, total); // total no

        // Inserting Row
        long id = db.insert(TABLE_SURAH, null, values);
        // insert returns -1 on failure. The connection is closed only after a successful insert.
        if (id != -1)
            db.close(); // Closing database connection
    }

    /**
     * Getting favourites whose total no is check
     */
    public Cursor getSingleSurah(String check) {

        // The pattern has no wildcard, so only a row whose total_no is check matches: "1" does
        // not match "10" or "215". The caller owns the returned cursor and must close it.
        String selectQuery = "SELECT * FROM " + TABLE_SURAH + " WHERE " + TOTAL_NO + " LIKE ?";

        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery(selectQuery, new String[]{check});
    }

    /**
     * Getting All Fav Surahs
     */
    public ArrayList<SurahsModel> getAllFavourites() {
        // A new list replaces the shared Utility.surahsList on every call, so lists handed out
        // earlier are not updated.
        Utility.surahsList = new ArrayList<>();

        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_SURAH;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                SurahsModel surahsModel = new SurahsModel();
                // Columns are read by position in CREATE order: 1 surah_name, 2 surah_no,
                // 3 total_no. The id at index 0 is not read.
                surahsModel.setSurah_name_arabic(cursor.getString(2));
                surahsModel.setSurah_ayahs(cursor.getString(1));
                surahsModel.setTotal_suraahNo_ongoing(cursor.getString(3));

                // Adding surah to list
                Utility.surahsList.add(surahsModel);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return surah list
        return Utility.surahsList;
    }

    /*
     * Updating FAV Surah all
     * */
    public int Update_FavSurah(String name, String no, String total) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(SURAH_NAME, name); // name
        values.put(SURAH_NO, no); // surah no
        values.put(TOTAL_NO, total); // total no

        // updating row
        return db.update(TABLE_SURAH, values, TOTAL_NO + " = ?",
                new String[]{total});
    }

    // Deleting FAV Surah against total
    public void Delete_FavSurah(String total) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes all rows with that total_no. Finding no row is not an error.
        db.delete(TABLE_SURAH, TOTAL_NO + " = ?",
                new String[]{total});
        db.close();
    }

    // Deleting ALL FAVs
    public void Delete_All() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_SURAH, null, null);
        db.close();
    }


    /**
     * Getting FavSurahs Count
     */
    public int get_FavSurahs_Count() {
        String countQuery = "SELECT  * FROM " + TABLE_SURAH;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        // Counts by selecting every row rather than using COUNT(*).
        int count = cursor.getCount();
        cursor.close();

        // return count
        return count;
    }
}
