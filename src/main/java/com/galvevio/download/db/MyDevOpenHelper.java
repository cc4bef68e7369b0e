/*
 * Opens the download database and replaces the inherited schema upgrade with explicit per-version
 * steps.
 */
package com.galvevio.download.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.galvevio.business.entity.DaoMaster;

import org.greenrobot.greendao.database.Database;

public class MyDevOpenHelper extends DaoMaster.DevOpenHelper {

    public MyDevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Only an upgrade from version 3 changes the schema, by adding a nullable CLAZZ_TYPE
        // integer column, so existing rows get NULL. Other old versions change nothing, and the
        // inherited upgrade is never called.
        switch (oldVersion) {
            case 3: {
                db.execSQL("ALTER TABLE lesson_replay_download_info ADD COLUMN 'CLAZZ_TYPE' INTEGER;");
            }
        }
    }
}
