/*
 * Describes a lesson-replay download: the class and plan it belongs to, the owning user, a title,
 * a class type and the id of the TaskEntity doing the download. Fields carry Gson names for JSON
 * mapping, and Gson leaves out the transient fields holding the session link. Once attachDao has
 * given it a DaoSession, getTaskEntity lazily loads the matching TaskEntity and caches it until
 * taskId changes.
 */
package com.galvevio.business.entity;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.download.db.entity.TaskEntity;

import org.greenrobot.greendao.DaoException;

public class LessonReplayDownloadTaskEntity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("id")
    private Long id;

    @SerializedName("clazzInfoId")
    private long clazzInfoId;

    @SerializedName("clazzId")
    private String clazzId;

    @SerializedName("clazzPlanId")
    private String clazzPlanId;

    /**
     * TaskEntity 的 id
     */
    @SerializedName("taskId")
    private long taskId;

    @SerializedName("attachUserId")
    private String attachUserId;

    @SerializedName("title")
    private String title;

    @SerializedName("clazzType")
    private int clazzType;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private transient LessonReplayDownloadTaskEntityDao dao;

    /**
     * Last loaded TaskEntity; it matches the current taskId only while cachedTaskId equals taskId.
     */
    private TaskEntity taskEntity;

    /**
     * Task id that taskEntity was loaded for; null means nothing has been loaded yet, so the first
     * call always queries.
     */
    private transient Long cachedTaskId;

    /**
     * Leaves id, clazzPlanId and title null and clazzType 0.
     */
    public LessonReplayDownloadTaskEntity(long clazzInfoId, long taskId, String clazzId, String attachUserId) {
        this.clazzInfoId = clazzInfoId;
        this.taskId = taskId;
        this.clazzId = clazzId;
        this.attachUserId = attachUserId;
    }

    public LessonReplayDownloadTaskEntity() {

    }

    /**
     * Takes every persisted field, including the record id.
     */
    public LessonReplayDownloadTaskEntity(Long id, long clazzInfoId, String clazzId, String clazzPlanId, long taskId, String attachUserId, String title, int clazzType) {
        this.id = id;
        this.clazzInfoId = clazzInfoId;
        this.clazzId = clazzId;
        this.clazzPlanId = clazzPlanId;
        this.taskId = taskId;
        this.attachUserId = attachUserId;
        this.title = title;
        this.clazzType = clazzType;
    }

    public String getClazzPlanId() {
        return clazzPlanId;
    }

    public void setClazzPlanId(String clazzPlanId) {
        this.clazzPlanId = clazzPlanId;
    }

    public Long getId() {
        return id;
    }

    public long getClazzInfoId() {
        return clazzInfoId;
    }

    public void setClazzInfoId(long clazzInfoId) {
        this.clazzInfoId = clazzInfoId;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    /**
     * To-one relationship, loaded again whenever the task id changed.
     */
    public TaskEntity getTaskEntity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 711, new Class[0], TaskEntity.class);
        if (result.isSupported) {
            return (TaskEntity) result.result;
        }
        long __key = this.taskId;
        // Reloads when nothing is cached or when setTaskId changed the id; for example, a cached
        // id of 5 with taskId now 7 triggers a load for 7.
        if (cachedTaskId == null || !cachedTaskId.equals(__key)) {
            DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                // Without a session from attachDao there is no DAO to load from.
                throw new DaoException("Entity is detached from DAO context");
            }
            // load returns null when no TaskEntity has this id, and that null is cached too, so no
            // new query runs until taskId changes.
            TaskEntity taskEntityNew = daoSession.getTaskEntityDao().load(__key);
            // The query runs outside the lock; only the two cache fields are updated together
            // under this object's monitor, so readers never see one without the other.
            synchronized (this) {
                taskEntity = taskEntityNew;
                cachedTaskId = __key;
            }
        }
        return taskEntity;
    }

    public void setId(Long id) {
        this.id = id;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getClazzId() {
        return clazzId;
    }

    public void setClazzId(String clazzId) {
        this.clazzId = clazzId;
    }

    public String getAttachUserId() {
        return attachUserId;
    }

    public void setAttachUserId(String attachUserId) {
        this.attachUserId = attachUserId;
    }

    public int getClazzType() {
        return clazzType;
    }

    public void setClazzType(int clazzType) {
        this.clazzType = clazzType;
    }

    /**
     * Attaches this entity to the given session and its DAO.
     */
    public void attachDao(DaoSession daoSession) {
        if (PatchProxy.proxy(new Object[]{daoSession}, this, changeQuickRedirect, false, 716,
                new Class[]{DaoSession.class}, void.class).isSupported) {
            return;
        }
        this.daoSession = daoSession;
        // A null session also clears the DAO reference, leaving the entity detached.
        dao = daoSession != null ? daoSession.getLessonReplayDownloadTaskEntityDao() : null;
    }


}
