/*
 * One download kept in the greenDAO table "download_task": its key (taskId), the source url, the
 * target file, sizes and status (see TaskStatus). The segments of an M3U8 download are rows of
 * their own whose parentId is the id of the playlist's row; getChildren loads them.
 */
package com.galvevio.download.db.entity;

import com.galvevio.business.entity.DaoSession;

import org.greenrobot.greendao.DaoException;

import java.util.List;

/**
 * A row has two keys. The Long id is assigned by the table on insert. The text taskId is held
 * unique by the table. Segment rows point at their playlist through the Long id, not through
 * taskId.
 */
public class TaskEntity {

    /**
     * Null until the row is inserted; the DAO's hasKey reads null as not yet stored, and
     * getChildren queries by this value.
     */
    private Long id;
    private String taskId;
    /**
     * Null for a download that is not a segment; for a segment it holds the playlist row's id.
     */
    private Long parentId;
    private String url;
    private String fileName;
    private String filePath;
    private String fileType;
    private String taskTitle;
    /**
     * Both sizes are primitives, so an unset size is 0 and is stored as 0 in its NOT NULL column.
     */
    private long totalSize;
    private long completedSize;
    /**
     * Holds a TaskStatus code. The no-arg constructor and the Builder leave it at 0, which
     * TaskStatus treats as prepared.
     */
    private int taskStatus;

    /**
     * Handed in by the DAO when it loads or inserts this row; transient keeps it out of any
     * Java-serialized form of the entity.
     */
    private transient DaoSession daoSession;
    /**
     * Cached result of getChildren; it is never refreshed, so segments stored after the first call
     * are not seen through this object.
     */
    private List<TaskEntity> children;

    public TaskEntity() {
    }

    /**
     * The argument order follows the table's column order, ordinals 0 to 10.
     */
    public TaskEntity(Long id, String taskId, Long parentId, String url, String fileName, String filePath,
                      String fileType, String taskTitle, long totalSize, long completedSize, int taskStatus) {
        this.id = id;
        this.taskId = taskId;
        this.parentId = parentId;
        this.url = url;
        this.fileName = fileName;
        this.filePath = filePath;
        this.fileType = fileType;
        this.taskTitle = taskTitle;
        this.totalSize = totalSize;
        this.completedSize = completedSize;
        this.taskStatus = taskStatus;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getCompletedSize() {
        return completedSize;
    }

    public void setCompletedSize(long completedSize) {
        this.completedSize = completedSize;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    /** The segment rows of this download, loaded once from the session that stored this row. */
    public synchronized List<TaskEntity> getChildren() {
        // The query runs on the first call only; synchronized so two threads cannot both find the
        // cache empty and query twice.
        if (children == null) {
            // An entity made with new or the Builder has no session until the DAO attaches one, so
            // it fails here.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            children = daoSession.getTaskEntityDao().queryByParentId(id);
        }
        return children;
    }

    public void attachDao(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    /**
     * Fills the fields of one entity created with the Builder. build returns that same instance,
     * so setters called after build change an entity already handed out. Id, file type, title and
     * status stay unset.
     */
    public static class Builder {
        private final TaskEntity entity = new TaskEntity();

        public Builder withTaskId(String taskId) {
            entity.taskId = taskId;
            return this;
        }

        public Builder withParentId(Long parentId) {
            entity.parentId = parentId;
            return this;
        }

        public Builder withUrl(String url) {
            entity.url = url;
            return this;
        }

        public Builder withCompletedSize(long completedSize) {
            entity.completedSize = completedSize;
            return this;
        }

        public Builder withTotalSize(long totalSize) {
            entity.totalSize = totalSize;
            return this;
        }

        public Builder withFileName(String fileName) {
            entity.fileName = fileName;
            return this;
        }

        public Builder withFilePath(String filePath) {
            entity.filePath = filePath;
            return this;
        }

        public TaskEntity build() {
            return entity;
        }
    }
}
