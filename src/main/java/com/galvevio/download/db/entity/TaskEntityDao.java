/*
 * Maps TaskEntity objects to rows of the "download_task" table for greenDAO's AbstractDao, keyed
 * by a Long _id. The column order in createTable, the bind indexes and the cursor offsets follow
 * the ordinals of Properties.
 */
package com.galvevio.download.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galvevio.business.entity.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.List;

/**
 * DAO for table "download_task".
 */
public class TaskEntityDao extends AbstractDao<TaskEntity, Long> {

    /**
     * Must match the name used in createTable and dropTable.
     */
    public static final String TABLENAME = "download_task";

    /**
     * Kept so that attachEntity can give each entity the session that getChildren needs.
     */
    private final DaoSession daoSession;

    /** Properties of entity TaskEntity, for QueryBuilder and column names. */
    public static class Properties {
        /**
         * The first argument is the ordinal. It fixes the column's place in createTable, its bind
         * parameter (ordinal plus one) and its cursor offset in readEntity. A new column has to be
         * added in all three places.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TaskId = new Property(1, String.class, "taskId", false, "TASK_ID");
        public final static Property ParentId = new Property(2, Long.class, "parentId", false, "PARENT_ID");
        public final static Property Url = new Property(3, String.class, "url", false, "URL");
        public final static Property FileName = new Property(4, String.class, "fileName", false, "FILE_NAME");
        public final static Property FilePath = new Property(5, String.class, "filePath", false, "FILE_PATH");
        public final static Property FileType = new Property(6, String.class, "fileType", false, "FILE_TYPE");
        public final static Property TaskTitle = new Property(7, String.class, "taskTitle", false, "TASK_TITLE");
        public final static Property TotalSize = new Property(8, long.class, "totalSize", false, "TOTAL_SIZE");
        public final static Property CompletedSize = new Property(9, long.class, "completedSize", false, "COMPLETED_SIZE");
        /**
         * The field is taskStatus, but the property and column are named TaskState and TASK_STATE,
         * so queries must use this property.
         */
        public final static Property TaskState = new Property(10, int.class, "taskStatus", false, "TASK_STATE");
    }

    public TaskEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // TASK_ID is UNIQUE, so inserting a second row with the same taskId fails in the database.
        // The NOT NULL columns match the primitive fields.
        db.execSQL("CREATE TABLE " + constraint + "\"download_task\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TASK_ID\" TEXT UNIQUE ," + // 1: taskId
                "\"PARENT_ID\" INTEGER," + // 2: parentId
                "\"URL\" TEXT," + // 3: url
                "\"FILE_NAME\" TEXT," + // 4: fileName
                "\"FILE_PATH\" TEXT," + // 5: filePath
                "\"FILE_TYPE\" TEXT," + // 6: fileType
                "\"TASK_TITLE\" TEXT," + // 7: taskTitle
                "\"TOTAL_SIZE\" INTEGER NOT NULL ," + // 8: totalSize
                "\"COMPLETED_SIZE\" INTEGER NOT NULL ," + // 9: completedSize
                "\"TASK_STATE\" INTEGER NOT NULL );"); // 10: taskStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table does nothing instead of failing.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"download_task\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TaskEntity entity) {
        // Clearing first matters because statements are reused: a null value skips its bind and
        // must read as NULL, not as the previous row's value.
        stmt.clearBindings();
        // Index i is the column ordinal; SQLite parameters start at 1, hence i + 1 below.
        Object[] values = columnValues(entity);
        for (int i = 0; i < values.length; i++) {
            // Strings are bound as text and other non-null values as long. Null values stay
            // unbound, which is NULL, so a null id lets AUTOINCREMENT choose one.
            if (values[i] instanceof String) {
                stmt.bindString(i + 1, (String) values[i]);
            } else if (values[i] != null) {
                stmt.bindLong(i + 1, ((Number) values[i]).longValue());
            }
        }
    }

    /**
     * Same binding for the platform statement type; both overloads share columnValues, so their
     * order cannot drift apart.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TaskEntity entity) {
        stmt.clearBindings();
        Object[] values = columnValues(entity);
        for (int i = 0; i < values.length; i++) {
            if (values[i] instanceof String) {
                stmt.bindString(i + 1, (String) values[i]);
            } else if (values[i] != null) {
                stmt.bindLong(i + 1, ((Number) values[i]).longValue());
            }
        }
    }

    /**
     * Elements follow the Properties ordinals, with primitives boxed; for example, values[8] is
     * totalSize and is bound to parameter 9.
     */
    private static Object[] columnValues(TaskEntity entity) {
        return new Object[]{entity.getId(), entity.getTaskId(), entity.getParentId(), entity.getUrl(),
                entity.getFileName(), entity.getFilePath(), entity.getFileType(), entity.getTaskTitle(),
                entity.getTotalSize(), entity.getCompletedSize(), entity.getTaskStatus()};
    }

    @Override
    protected final void attachEntity(TaskEntity entity) {
        super.attachEntity(entity);
        // After the base class has registered the entity, it receives the session, so getChildren
        // works on both loaded and inserted rows.
        entity.attachDao(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public TaskEntity readEntity(Cursor cursor, int offset) {
        TaskEntity entity = new TaskEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TaskEntity entity, int offset) {
        // Each column is read at offset plus its ordinal. Nullable columns are checked with isNull
        // first; the three NOT NULL columns are read directly.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setTaskId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setParentId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFileName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFilePath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFileType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTaskTitle(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTotalSize(cursor.getLong(offset + 8));
        entity.setCompletedSize(cursor.getLong(offset + 9));
        entity.setTaskStatus(cursor.getInt(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(TaskEntity entity, long rowId) {
        // Copies the generated rowid into the entity, so later updates, deletes and getChildren
        // use the stored key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TaskEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(TaskEntity entity) {
        // A null id means the entity has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update existing rows in place.
        return true;
    }

    /** The segment rows whose parentId is the given row id. */
    public List<TaskEntity> queryByParentId(Long parentId) {
        // Runs a new query on each call, unlike the cached list in TaskEntity.getChildren.
        return queryBuilder().where(Properties.ParentId.eq(parentId)).list();
    }
}
