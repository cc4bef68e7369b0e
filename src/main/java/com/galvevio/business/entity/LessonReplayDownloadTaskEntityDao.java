/*
 * Maps LessonReplayDownloadTaskEntity objects to rows of the lesson_replay_download_info SQLite
 * table for greenDAO's AbstractDao, keyed by a Long _id. createTable and dropTable manage the
 * schema. bindValues writes an entity's eight fields into a prepared statement in column order,
 * and readKey and readEntity read them back from a cursor starting at a given column offset. The
 * column order in createTable, the bind indexes 1 to 8, the cursor offsets 0 to 7 and the ordinals
 * in Properties must all agree. Every method first asks PatchProxy whether changeQuickRedirect
 * takes it over, and if so returns that result instead of running its body.
 */
package com.galvevio.business.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "lesson_replay_download_info".
*/
public class LessonReplayDownloadTaskEntityDao extends AbstractDao<LessonReplayDownloadTaskEntity, Long> {
    /**
     * The same table name is written out literally in createTable and dropTable, which do not read
     * this constant, so a rename must change all three places.
     */
    public static final String TABLENAME = "lesson_replay_download_info";

    /**
     * Kept here as well as in AbstractDao because attachEntity hands it to each entity it
     * attaches.
     */
    private DaoSession daoSession;
    /**
     * Static, so one redirect is shared by every instance and is read by each PatchProxy.proxy
     * call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Built on the first queryByClazzInfoId call and reused afterwards; its creation is guarded by
     * synchronized(this).
     */
    private Query<LessonReplayDownloadTaskEntity> clazzInfoQuery;

    public LessonReplayDownloadTaskEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database database, boolean ifNotExists) {
        // When the redirect reports isSupported, no SQL is executed here.
        if (PatchProxy.proxy(new Object[]{database, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 717, new Class[]{Database.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With ifNotExists true, running this against a database that already has the table does
        // nothing instead of raising an SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is AUTOINCREMENT, a row inserted with a NULL id gets a fresh rowid that
        // SQLite does not reuse from deleted rows. CLAZZ_PLAN_ID is UNIQUE, so a second insert
        // with the same non-null plan ID fails with a constraint error, while several NULL plan
        // IDs are allowed. The three NOT NULL columns back the primitive long and int fields of
        // the entity.
        database.execSQL("CREATE TABLE " + constraint + "\"lesson_replay_download_info\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CLAZZ_INFO_ID\" INTEGER NOT NULL ," + // 1: clazzInfoId
                "\"CLAZZ_ID\" TEXT," + // 2: clazzId
                "\"CLAZZ_PLAN_ID\" TEXT UNIQUE ," + // 3: clazzPlanId
                "\"TASK_ID\" INTEGER NOT NULL ," + // 4: taskId
                "\"ATTACH_USER_ID\" TEXT," + // 5: attachUserId
                "\"TITLE\" TEXT," + // 6: title
                "\"CLAZZ_TYPE\" INTEGER NOT NULL );"); // 7: clazzType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database database, boolean ifExists) {
        if (PatchProxy.proxy(new Object[]{database, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 718, new Class[]{Database.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With ifExists false, SQLite throws if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"lesson_replay_download_info\"";
        database.execSQL(sql);
    }

    /**
     * Statement indexes are 1-based, so bind index n holds column n-1 of createTable; for example,
     * index 4 is CLAZZ_PLAN_ID.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, LessonReplayDownloadTaskEntity entity) {
        if (PatchProxy.proxy(new Object[]{stmt, entity}, this, changeQuickRedirect, false, 719, new Class[]{DatabaseStatement.class, LessonReplayDownloadTaskEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing first matters because null fields are skipped below; without it, a value left
        // on this reused statement by the previous entity would be written into this row. When id
        // is skipped, _id is bound as NULL and SQLite assigns it.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The primitive fields clazzInfoId, taskId and clazzType are always bound, which matches
        // their NOT NULL columns.
        stmt.bindLong(2, entity.getClazzInfoId());
 
        String clazzId = entity.getClazzId();
        if (clazzId != null) {
            stmt.bindString(3, clazzId);
        }
 
        String clazzPlanId = entity.getClazzPlanId();
        if (clazzPlanId != null) {
            stmt.bindString(4, clazzPlanId);
        }
        stmt.bindLong(5, entity.getTaskId());
 
        String attachUserId = entity.getAttachUserId();
        if (attachUserId != null) {
            stmt.bindString(6, attachUserId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }
        stmt.bindLong(8, entity.getClazzType());
    }

    /**
     * Binds exactly as the DatabaseStatement overload but on the raw Android SQLiteStatement, so
     * any column change must be made in both methods.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, LessonReplayDownloadTaskEntity entity) {
        if (PatchProxy.proxy(new Object[]{stmt, entity}, this, changeQuickRedirect, false, 720, new Class[]{SQLiteStatement.class, LessonReplayDownloadTaskEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClazzInfoId());
 
        String clazzId = entity.getClazzId();
        if (clazzId != null) {
            stmt.bindString(3, clazzId);
        }
 
        String clazzPlanId = entity.getClazzPlanId();
        if (clazzPlanId != null) {
            stmt.bindString(4, clazzPlanId);
        }
        stmt.bindLong(5, entity.getTaskId());
 
        String attachUserId = entity.getAttachUserId();
        if (attachUserId != null) {
            stmt.bindString(6, attachUserId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }
        stmt.bindLong(8, entity.getClazzType());
    }

    /**
     * Runs AbstractDao's attach step first, then passes daoSession to the entity's attachDao.
     */
    @Override
    public final void attachEntity(LessonReplayDownloadTaskEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 721, new Class[]{LessonReplayDownloadTaskEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        super.attachEntity(entity);
        entity.attachDao(daoSession);
    }

    /**
     * Reads the primary key from the first column of this entity's block. A NULL _id yields null
     * rather than 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, 722, new Class[]{Cursor.class, Integer.TYPE}, Long.class);
        if (proxy.isSupported) {
            return (Long) proxy.result;
        }
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from eight columns beginning at offset; for example, with offset 3 the
     * id comes from column 3 and clazzType from column 10. Nullable columns are checked with
     * isNull first so that NULL stays null. The primitive fields are read without a check, which
     * relies on their NOT NULL columns.
     */
    @Override
    public LessonReplayDownloadTaskEntity readEntity(Cursor cursor, int offset) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, 723, new Class[]{Cursor.class, Integer.TYPE}, LessonReplayDownloadTaskEntity.class);
        if (proxy.isSupported) {
            return (LessonReplayDownloadTaskEntity) proxy.result;
        }
        LessonReplayDownloadTaskEntity entity = new LessonReplayDownloadTaskEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // clazzInfoId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // clazzId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // clazzPlanId
            cursor.getLong(offset + 4), // taskId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // attachUserId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // title
            cursor.getInt(offset + 7) // clazzType
        );
        return entity;
    }
     
    /**
     * Refreshes an existing entity in place with the same column mapping as the other readEntity,
     * so the two must be kept in step.
     */
    @Override
    public void readEntity(Cursor cursor, LessonReplayDownloadTaskEntity entity, int offset) {
        if (PatchProxy.proxy(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, 724, new Class[]{Cursor.class, LessonReplayDownloadTaskEntity.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClazzInfoId(cursor.getLong(offset + 1));
        entity.setClazzId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setClazzPlanId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTaskId(cursor.getLong(offset + 4));
        entity.setAttachUserId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTitle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setClazzType(cursor.getInt(offset + 7));
     }
    
    /**
     * Receives the rowid of a completed insert, which for an INTEGER PRIMARY KEY table is the _id.
     * Writing it back lets getKey and hasKey then see the entity as stored.
     */
    @Override
    public final Long updateKeyAfterInsert(LessonReplayDownloadTaskEntity entity, long rowId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, 725, new Class[]{LessonReplayDownloadTaskEntity.class, Long.TYPE}, Long.class);
        if (proxyResult.isSupported) {
            return (Long) proxyResult.result;
        }
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for one that has not yet been inserted.
     */
    @Override
    public Long getKey(LessonReplayDownloadTaskEntity entity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 726, new Class[]{LessonReplayDownloadTaskEntity.class}, Long.class);
        if (proxyResult.isSupported) {
            return (Long) proxyResult.result;
        }
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True once an id is set, either by the caller or by updateKeyAfterInsert.
     */
    @Override
    public boolean hasKey(LessonReplayDownloadTaskEntity entity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 727, new Class[]{LessonReplayDownloadTaskEntity.class}, Boolean.TYPE);
        return proxyResult.isSupported ? ((Boolean) proxyResult.result).booleanValue() : entity.getId() != null;
    }

    /**
     * Tells AbstractDao that stored rows of this entity may be changed through update.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    public List<LessonReplayDownloadTaskEntity> queryByClazzInfoId(long clazzInfoId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(clazzInfoId)}, this, changeQuickRedirect, false, 728, new Class[]{Long.TYPE}, List.class);
        if (proxyResult.isSupported) {
            return (List<LessonReplayDownloadTaskEntity>) proxyResult.result;
        }
        // Two threads making the first call at the same time still build only one shared query.
        synchronized (this) {
            if (clazzInfoQuery == null) {
                QueryBuilder<LessonReplayDownloadTaskEntity> queryBuilder = queryBuilder();
                // Only the shape of the condition is fixed here; the compared value is supplied on
                // each call as parameter 0.
                queryBuilder.where(Properties.ClazzInfoId.eq(null));
                clazzInfoQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own Query instance. Setting parameter 0 on it
        // therefore cannot change the value another thread is using through the shared
        // clazzInfoQuery.
        Query<LessonReplayDownloadTaskEntity> query = clazzInfoQuery.forCurrentThread();
        query.setParameter(0, clazzInfoId);
        return query.list();
    }

    /** Properties of entity LessonReplayDownloadTaskEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinals 0 to 7 follow the column order of createTable and the cursor offsets. Only
         * id is marked as the primary key, and it maps to the _id column, not to a column named
         * ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Typed long.class rather than Long.class because the column is NOT NULL; taskId and
         * clazzType follow the same rule.
         */
        public final static Property ClazzInfoId = new Property(1, long.class, "clazzInfoId", false, "CLAZZ_INFO_ID");
        public final static Property ClazzId = new Property(2, String.class, "clazzId", false, "CLAZZ_ID");
        public final static Property ClazzPlanId = new Property(3, String.class, "clazzPlanId", false, "CLAZZ_PLAN_ID");
        public final static Property TaskId = new Property(4, long.class, "taskId", false, "TASK_ID");
        public final static Property AttachUserId = new Property(5, String.class, "attachUserId", false, "ATTACH_USER_ID");
        public final static Property Title = new Property(6, String.class, "title", false, "TITLE");
        public final static Property ClazzType = new Property(7, int.class, "clazzType", false, "CLAZZ_TYPE");
    }

}
