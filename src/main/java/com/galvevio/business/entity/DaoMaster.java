/*
 * Sets up the greenDAO schema at version 4 for three tables: clazz_download_info, the
 * lesson-replay task table and the TaskEntity table. createAllTables and dropAllTables call each
 * DAO's static method in the same order, and the constructor registers the same three DAO classes
 * so that newSession can build a DaoSession from their configs. OpenHelper creates the tables when
 * the database file is first made. DevOpenHelper handles any version change by dropping every
 * table and recreating it, which discards stored rows.
 */
package com.galvevio.business.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.download.db.entity.TaskEntityDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        if (PatchProxy.proxy(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 703,
                new Class[]{Database.class, boolean.class}, void.class).isSupported) {
            return;
        }
        ClazzDownloadInfoEntityDao.createTable(db, ifNotExists);
        LessonReplayDownloadTaskEntityDao.createTable(db, ifNotExists);
        TaskEntityDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        if (PatchProxy.proxy(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 704,
                new Class[]{Database.class, boolean.class}, void.class).isSupported) {
            return;
        }
        ClazzDownloadInfoEntityDao.dropTable(db, ifExists);
        LessonReplayDownloadTaskEntityDao.dropTable(db, ifExists);
        TaskEntityDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // 4 is the schema version and must match the value in OpenHelper; a new DAO has to be
        // registered here, wired up in DaoSession and added to both table loops.
        super(db, 4);
        registerDaoClass(ClazzDownloadInfoEntityDao.class);
        registerDaoClass(LessonReplayDownloadTaskEntityDao.class);
        registerDaoClass(TaskEntityDao.class);
    }

    @Override
    public DaoSession newSession() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 706, new Class[0], DaoSession.class);
        if (result.isSupported) {
            return (DaoSession) result.result;
        }
        // Each call yields a new session with a session-wide identity scope, so entities cached in
        // one session are not shared with another.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Calls {@link DaoMaster#createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public static ChangeQuickRedirect changeQuickRedirect;

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            // Passing version 4 is what makes the Android open helper call onUpgrade when a file
            // with a lower version is opened.
            super(context, name, factory, 4);
        }

        @Override
        public void onCreate(Database db) {
            if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 709,
                    new Class[]{Database.class}, void.class).isSupported) {
                return;
            }
            Log.i("greenDAO", "Creating tables for schema version 4");
            // false is used because a brand-new database has no tables yet, so a plain CREATE is
            // expected to succeed.
            createAllTables(db, false);
        }
    }

    public static class DevOpenHelper extends OpenHelper {
        public static ChangeQuickRedirect changeQuickRedirect;

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            if (PatchProxy.proxy(new Object[]{db, new Integer(oldVersion), new Integer(newVersion)}, this, changeQuickRedirect, false, 708,
                    new Class[]{Database.class, int.class, int.class}, void.class).isSupported) {
                return;
            }
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Every table is dropped regardless of oldVersion and newVersion, then onCreate
            // rebuilds them empty; for example, opening a version 3 file loses all stored download
            // records.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
