/*
 * Holds one class's download record, mapping JSON fields through Gson names and lazily loading its
 * lesson download tasks from a DAO session. attachDao links an instance to a DaoSession, which
 * getLessonTasks needs in order to query the child tasks by recordId. The loaded list is cached
 * until clearLessonTasks drops it, and a detached entity cannot load it at all.
 */
package com.galvevio.business.entity;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class ClazzDownloadInfoEntity {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Both are transient, so Gson skips them when serializing or deserializing; they are set only
     * through attachDao.
     */
    private transient DaoSession daoSession;
    private transient ClazzDownloadInfoEntityDao dao;

    /**
     * Boxed, so it can be null; getLessonTasks passes it unchanged as the key of the child query.
     */
    @SerializedName("id")
    private Long recordId;

    @SerializedName("clazzId")
    private String clazzId;

    @SerializedName("clazzName")
    private String clazzName;

    @SerializedName("attachUserId")
    private String attachUserId;

    @SerializedName("teacherName")
    private String teacherName;

    @SerializedName("taskId")
    private long taskId;

    @SerializedName("lessonType")
    private int lessonType;

    @SerializedName("avatar")
    private String avatar;

    /**
     * Cache for getLessonTasks; null means not yet loaded or cleared.
     */
    private List<LessonReplayDownloadTaskEntity> lessonTasks;

    public ClazzDownloadInfoEntity(Long recordId, String clazzId, String clazzName, String attachUserId, String teacherName, long taskId, int lessonType, String avatar) {
        this.recordId = recordId;
        this.clazzId = clazzId;
        this.clazzName = clazzName;
        this.attachUserId = attachUserId;
        this.teacherName = teacherName;
        this.taskId = taskId;
        this.lessonType = lessonType;
        this.avatar = avatar;
    }

    public ClazzDownloadInfoEntity() {
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public Long getRecordId() {
        return recordId;
    }

    public String getClazzId() {
        return clazzId;
    }

    public void setClazzId(String clazzId) {
        this.clazzId = clazzId;
    }

    public String getClazzName() {
        return clazzName;
    }

    public void setClazzName(String clazzName) {
        this.clazzName = clazzName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public int getLessonType() {
        return lessonType;
    }

    public String getAttachUserId() {
        return attachUserId;
    }

    public void setAttachUserId(String attachUserId) {
        this.attachUserId = attachUserId;
    }

    public void setLessonType(int lessonType) {
        this.lessonType = lessonType;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<LessonReplayDownloadTaskEntity> getLessonTasks() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 684, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Only an unloaded list triggers a query; a detached entity fails with DaoException
        // instead of returning an empty list.
        if (lessonTasks == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            LessonReplayDownloadTaskEntityDao targetDao = daoSession.getLessonReplayDownloadTaskEntityDao();
            List<LessonReplayDownloadTaskEntity> lessonTasksNew = targetDao.queryByClazzInfoId(recordId);
            // The query runs outside the lock; this block keeps the first list stored, so two
            // threads loading at once both return the same cached list.
            synchronized (this) {
                if(lessonTasks == null) {
                    lessonTasks = lessonTasksNew;
                }
            }
        }
        return lessonTasks;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void clearLessonTasks() {
        // The next getLessonTasks call sees null and queries again.
        lessonTasks = null;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    /** Attaches this entity to the given DAO session. */
    public void attachDao(DaoSession daoSession) {
        if (PatchProxy.proxy(new Object[]{daoSession}, this, patchRedirect, false, 690, new Class[]{DaoSession.class}, Void.TYPE).isSupported) {
            return;
        }
        this.daoSession = daoSession;
        // Passing null detaches the entity: dao becomes null and a later getLessonTasks on an
        // unloaded list throws.
        dao = daoSession != null ? daoSession.getClazzDownloadInfoEntityDao() : null;
    }

    public static class Builder {
    }

}
