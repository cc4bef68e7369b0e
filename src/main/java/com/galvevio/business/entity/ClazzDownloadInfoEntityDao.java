/*
 * Maps ClazzDownloadInfoEntity objects to rows of the clazz_download_info SQLite table through
 * greenDAO's AbstractDao. createTable and dropTable manage the schema. The two bindValues
 * overloads copy an entity's fields into statement parameters 1 to 8 for inserts and updates, and
 * the two readEntity overloads build or refill an entity from cursor columns offset through
 * offset+7. The column order in Properties, the CREATE statement, the bind indices and the cursor
 * offsets must all agree. The key is the nullable _id column, read by readKey and written back by
 * updateKeyAfterInsert; every method except isEntityUpdateable first offers the call to PatchProxy
 * and runs its own body only when that proxy reports it unsupported.
 */
package com.galvevio.business.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ClazzDownloadInfoEntityDao extends AbstractDao<ClazzDownloadInfoEntity, Long> {

    /**
     * The same literal is repeated inside the CREATE and DROP statements below, so renaming the
     * table means changing all three places.
     */
    public static final String TABLENAME = "clazz_download_info";
    /**
     * Static hook handed to every PatchProxy.proxy call in this class; each method runs its own
     * body whenever the proxy result is not marked supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Session received at construction, kept so that attachEntity can pass it to each entity this
     * DAO loads or stores.
     */
    private DaoSession session;

    /**
     * Column metadata: the first argument is the column ordinal, which equals the bind index minus
     * one and the cursor offset delta; the fourth argument marks _id as the primary key.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ClazzId = new Property(1, String.class, "clazzId", false, "CLAZZ_ID");
        public final static Property ClazzName = new Property(2, String.class, "clazzName", false, "CLAZZ_NAME");
        public final static Property AttachUserId = new Property(3, String.class, "attachUserId", false, "ATTACH_USER_ID");
        public final static Property TeacherName = new Property(4, String.class, "teacherName", false, "TEACHER_NAME");
        /**
         * taskId and lessonType are primitives, so their columns are NOT NULL and they are bound
         * and read without any null check.
         */
        public final static Property TaskId = new Property(5, long.class, "taskId", false, "TASK_ID");
        public final static Property LessonType = new Property(6, int.class, "lessonType", false, "LESSON_TYPE");
        public final static Property Avatar = new Property(7, String.class, "avatar", false, "AVATAR");
    }


    public ClazzDownloadInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.session = daoSession;
    }


    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The boolean is passed to the proxy boxed as a Byte of 1 or 0; if the proxy handles the
        // call, no SQL runs here.
        if (PatchProxy.proxy(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 692,
                new Class[]{Database.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, which does
        // nothing on an existing table; with false, an existing table makes execSQL fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns it whenever the bound id is
        // left NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"clazz_download_info\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CLAZZ_ID\" TEXT," + // 1: clazzId
                "\"CLAZZ_NAME\" TEXT," + // 2: clazzName
                "\"ATTACH_USER_ID\" TEXT," + // 3: attachUserId
                "\"TEACHER_NAME\" TEXT," + // 4: teacherName
                "\"TASK_ID\" INTEGER NOT NULL ," + // 5: taskId
                "\"LESSON_TYPE\" INTEGER NOT NULL ," + // 6: lessonType
                "\"AVATAR\" TEXT);"); // 7: avatar

    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        if (PatchProxy.proxy(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 693,
                new Class[]{Database.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // For example, ifExists true yields DROP TABLE IF EXISTS "clazz_download_info", which
        // succeeds even when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"clazz_download_info\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ClazzDownloadInfoEntity entity) {
        if (PatchProxy.proxy(new Object[]{stmt, entity}, this, changeQuickRedirect, false, 694,
                new Class[]{DatabaseStatement.class, ClazzDownloadInfoEntity.class}, void.class).isSupported) {
            return;
        }
        // Statements are reused across entities and a null field skips its bind below, so without
        // clearing, the previous entity's value would stay in that slot instead of NULL.
        stmt.clearBindings();

        Long id = entity.getRecordId();
        // A null record id leaves parameter 1 unbound (NULL), so on insert the database generates
        // _id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String clazzId = entity.getClazzId();
        if (clazzId != null) {
            stmt.bindString(2, clazzId);
        }

        String clazzName = entity.getClazzName();
        if (clazzName != null) {
            stmt.bindString(3, clazzName);
        }

        String attachUserId = entity.getAttachUserId();
        if (attachUserId != null) {
            stmt.bindString(4, attachUserId);
        }

        String teacherName = entity.getTeacherName();
        if (teacherName != null) {
            stmt.bindString(5, teacherName);
        }
        // Primitive fields are always bound; lessonType is widened from int to long for bindLong.
        stmt.bindLong(6, entity.getTaskId());
        stmt.bindLong(7, entity.getLessonType());

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(8, avatar);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ClazzDownloadInfoEntity entity) {
        // Same binding as the DatabaseStatement overload, but for the platform SQLiteStatement;
        // both must change together to keep indices 1 to 8 in step with the columns.
        if (PatchProxy.proxy(new Object[]{stmt, entity}, this, changeQuickRedirect, false, 695,
                new Class[]{SQLiteStatement.class, ClazzDownloadInfoEntity.class}, void.class).isSupported) {
            return;
        }
        stmt.clearBindings();

        Long id = entity.getRecordId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String clazzId = entity.getClazzId();
        if (clazzId != null) {
            stmt.bindString(2, clazzId);
        }

        String clazzName = entity.getClazzName();
        if (clazzName != null) {
            stmt.bindString(3, clazzName);
        }

        String attachUserId = entity.getAttachUserId();
        if (attachUserId != null) {
            stmt.bindString(4, attachUserId);
        }

        String teacherName = entity.getTeacherName();
        if (teacherName != null) {
            stmt.bindString(5, teacherName);
        }
        stmt.bindLong(6, entity.getTaskId());
        stmt.bindLong(7, entity.getLessonType());

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(8, avatar);
        }
    }

    @Override
    public final void attachEntity(ClazzDownloadInfoEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 696,
                new Class[]{ClazzDownloadInfoEntity.class}, void.class).isSupported) {
            return;
        }
        // The base class registers the entity first, then attachDao gives it the session.
        super.attachEntity(entity);
        entity.attachDao(session);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, 697,
                new Class[]{Cursor.class, int.class}, Long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        // offset is where this entity's columns start in the cursor row; column offset+0 is _id,
        // and a NULL there yields a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public ClazzDownloadInfoEntity readEntity(Cursor cursor, int offset) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, 698,
                new Class[]{Cursor.class, int.class}, ClazzDownloadInfoEntity.class);
        if (result.isSupported) {
            return (ClazzDownloadInfoEntity) result.result;
        }
        // Constructor arguments follow column order 0 to 7; nullable columns become null, while
        // taskId and lessonType are read directly, matching their NOT NULL columns.
        ClazzDownloadInfoEntity entity = new ClazzDownloadInfoEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // clazzId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // clazzName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // attachUserId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // teacherName
                cursor.getLong(offset + 5), // taskId
                cursor.getInt(offset + 6), // lessonType
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // avatar
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ClazzDownloadInfoEntity entity, int offset) {
        if (PatchProxy.proxy(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, 699,
                new Class[]{Cursor.class, ClazzDownloadInfoEntity.class, int.class}, void.class).isSupported) {
            return;
        }
        // Refills an existing instance in place with the same column-to-field mapping as the other
        // readEntity, overwriting every field including the record id.
        entity.setRecordId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClazzId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setClazzName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAttachUserId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTeacherName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTaskId(cursor.getLong(offset + 5));
        entity.setLessonType(cursor.getInt(offset + 6));
        entity.setAvatar(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(ClazzDownloadInfoEntity entity, long rowId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, 700,
                new Class[]{ClazzDownloadInfoEntity.class, long.class}, Long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        // rowId is the value SQLite produced for _id on insert; it is stored on the entity so
        // later updates and deletes find the row, and returned as the key.
        entity.setRecordId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(ClazzDownloadInfoEntity entity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 701,
                new Class[]{ClazzDownloadInfoEntity.class}, Long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getRecordId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ClazzDownloadInfoEntity entity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 702,
                new Class[]{ClazzDownloadInfoEntity.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // There is no null guard here, so entity must be non-null; an entity whose record id is
        // still null counts as not yet stored.
        return entity.getRecordId() != null;
    }

    /**
     * Returning true lets greenDAO update existing rows of this table, not only insert and delete
     * them.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
}
