/*
 * Opens the SQLite file Pulsa.db at schema version 4 and wraps the reads and writes the screens
 * make on it. onCreate builds four tables: debt entries, credentials, a paid list, and per-entry
 * detail rows linked to their entry by ID_daftar_hutang. onUpgrade brings older files up by adding
 * KETERANGAN. Each insert or update method opens the writable database, fills a ContentValues by
 * column name and returns a boolean, while getAllData hands back a cursor over every entry row.
 */
package com.nordalia.mydhp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "Pulsa.db";
    public static final String TABLE_NAME = "daftar_hutang";
    public static final String TABLE_NAME1 = "lunas";
    public static final String TABLE_NAME_BACKUP = "daftar_hutang_backup";
    public static final String TABLE_DETAIL = "detail_hutang";
    public static final String TABLE_Lunas = "daftar_lunas";

    public static final String COL_1 = "ID";
    public static final String COL_2 = "NAMA";
    public static final String COL_3 = "NO_HP";
    public static final String COL_4 = "HUTANG";
    public static final String COL_5 = "TANGGAL";
    public static final String COL_6 = "GAMBAR";

    public static final String COL_T1_1 = "ID";
    public static final String COL_T1_2 = "username";
    public static final String COL_T1_3 = "password";

    public static final String COL_11 = "ID";
    public static final String COL_12 = "ID_daftar_hutang";
    public static final String COL_13 = "NO_HP";
    public static final String COL_14 = "HUTANG";
    public static final String COL_15 = "TANGGAL";
    public static final String COL_16 = "GAMBAR";
    public static final String COL_17 = "KETERANGAN";
    private SQLiteDatabase db;


    public DatabaseHelper(Context context) {
        // Version 4 is passed here. A file stored with a lower version triggers onUpgrade with
        // that old number, while a new install runs onCreate, which already has KETERANGAN and
        // needs no upgrade.
        super(context, DATABASE_NAME, null, 4);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // KETERANGAN is the seventh column here, index 6, the same place the upgrade ALTER puts
        // it, so index-based reads match on old and new installs.
        db.execSQL("create table " + TABLE_NAME +" (ID INTEGER PRIMARY KEY AUTOINCREMENT,NAMA TEXT,NO_HP TEXT,HUTANG INTEGER, TANGGAL TEXT, GAMBAR TEXT, KETERANGAN TEXT)");
        db.execSQL("create table " + TABLE_NAME1 +" (ID INTEGER PRIMARY KEY AUTOINCREMENT,username TEXT,password TEXT)");
        db.execSQL("create table " + TABLE_Lunas +" (ID INTEGER PRIMARY KEY AUTOINCREMENT,NAMA TEXT,NO_HP TEXT,HUTANG INTEGER, TANGGAL TEXT)");
        // Cursor reads elsewhere rely on this column order: 0 ID, 2 NO_HP, 3 HUTANG, 4 TANGGAL, 5
        // GAMBAR, 6 KETERANGAN.
        db.execSQL("create table " + TABLE_DETAIL + " (ID INTEGER PRIMARY KEY AUTOINCREMENT,ID_daftar_hutang INTEGER,NO_HP TEXT,HUTANG INTEGER, TANGGAL TEXT, GAMBAR TEXT, KETERANGAN TEXT)");
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Versions below 4 lack KETERANGAN. Each ALTER adds it at the end of its table, after the
        // columns that are read by index.
        if(oldVersion < 4){
            db.execSQL("ALTER TABLE " + TABLE_DETAIL +" ADD COLUMN KETERANGAN TEXT");
            db.execSQL("ALTER TABLE " + TABLE_NAME +" ADD COLUMN KETERANGAN TEXT");
        }
    }

    /**
     * The String amount goes into an INTEGER column, and SQLite's integer affinity stores text
     * such as 5000 as the number 5000. insert returns -1 on failure, which becomes false.
     */
    public boolean insertDataDetail(String id_hutang , String hutang,String no, String tanggal, String gambar, String ket){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("ID_daftar_hutang",id_hutang);
        contentValues.put("NO_HP",no);
        contentValues.put("HUTANG", hutang);
        contentValues.put("TANGGAL",tanggal);
        contentValues.put("GAMBAR",gambar);
        contentValues.put("KETERANGAN",ket);
        long result = db.insert(TABLE_DETAIL,null,contentValues);
        if (result == -1)
            return false;
        else
            return true;

    }
    /**
     * Matches the detail row by its own ID, not by its parent, and ID_daftar_hutang and GAMBAR
     * keep their old values. The count of changed rows is not read, so true comes back even when
     * no row has this ID.
     */
    public boolean updateDataDetail(String id, String hutang,String no, String tanggal, String ket){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("NO_HP",no);
        contentValues.put("HUTANG", hutang);
        contentValues.put("TANGGAL",tanggal);
        contentValues.put("KETERANGAN",ket);
        db.update(TABLE_DETAIL, contentValues, "ID = ?",new String[]{id});
        return true;
    }

    /**
     * Creates an entry row with an auto-assigned ID. The row id from insert is only compared with
     * -1 and is not returned.
     */
    public boolean insertData(String nama,String hutang,String no, String tanggal, String gambarForDb, String ket){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("NAMA",nama);
        contentValues.put("HUTANG", hutang);
        contentValues.put("NO_HP",no);
        contentValues.put("TANGGAL",tanggal);
        contentValues.put("GAMBAR",gambarForDb);
        contentValues.put("KETERANGAN",ket);
        long result = db.insert(TABLE_NAME,null,contentValues);
        if (result == -1)
            return false;
        else
            return true;

    }
    /**
     * Stores the username and password pair as given; username has no UNIQUE rule, so repeated
     * names add more rows.
     */
    public boolean insertDataT1(String username, String password){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("username",username);
        contentValues.put("password",password);
        long result = db.insert(TABLE_NAME1,null,contentValues);
        if (result == -1)
            return false;
        else
            return true;
    }
    /**
     * Returns a cursor over every entry row with all columns; the caller owns it and must close
     * it.
     */
    public Cursor getAllData() {
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor res = db.rawQuery("Select * from " + TABLE_NAME ,null);
        return res;
    }
    /**
     * Putting ID back with its own value leaves the key unchanged, so only HUTANG and TANGGAL
     * change while name, phone, picture and note stay.
     */
    public boolean updateData2(String id, String hutang, String tanggal){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_1,id);
        contentValues.put(COL_4,hutang);
        contentValues.put(COL_5,tanggal);
        db.update(TABLE_NAME, contentValues, "ID = ?",new String[]{id});
        return true;
    }

    public boolean updateNama(String id, String nama){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_2,nama);
        db.update(TABLE_NAME, contentValues, "ID = ?",new String[]{id});
        return true;
    }
    /**
     * The id argument is matched against the username column, so every row with that username gets
     * the new password; ID is not used.
     */
    public boolean updateDataT1(String id,String pass){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_T1_3,pass);
        db.update(TABLE_NAME1, contentValues, "username = ?",new String[]{id});
        return true;
    }
}
