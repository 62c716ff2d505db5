/*
 * Opens the version-1 "DStore" SQLite database and creates the checkedItemT1 cart table on first
 * open.
 */
package com.jallavel.com.Util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the "DStore" database that ConnectionDB keeps the cart in, creating its checkedItemT1 table.
 */
public class openHelper extends SQLiteOpenHelper {

    public openHelper(Context context) {
        super(context, "DStore", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Columns declared String get SQLite's NUMERIC affinity, so text that looks like a number
        // is stored as a number.
        db.execSQL("CREATE TABLE IF NOT EXISTS checkedItemT1 (id INTEGER PRIMARY KEY AUTOINCREMENT,main_cat_id Integer,cat_id Integer,subcat_id Integer,store_id Integer,p_id Integer,name String,image String,user_id String,ds_point String,stock String,gst String,mrp String,selling_price String,pos Integer,is_single String,is_color String,unit String,gram String,vender_type String,color_name String,poscolor Integer,qty Integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
