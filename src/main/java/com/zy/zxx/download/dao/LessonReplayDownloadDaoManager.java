/*
 * Stores and queries lesson replay download rows in the download database. Each row is tied to a
 * user through AttachUserId and to a clazz record through RecordId. The shared instance is created
 * lazily under the class lock. Single lookups swallow query failures and return null, while the
 * list methods let them through. listByClazz first resolves a clazz id to its record id through
 * ClazzDownloadDaoManager. listCompletedWithClazz groups each of the user's clazz records with its
 * tasks whose status is 8, behind a title-only header entry.
 */
package com.zy.zxx.download.dao;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.business.entity.ClazzDownloadInfoEntity;
import com.galvevio.business.entity.LessonReplayDownloadTaskEntity;
import com.galvevio.business.entity.LessonReplayDownloadTaskEntityDao;
import com.galvevio.download.db.entity.TaskEntity;
import com.galvevio.download.main.TaskStatus;
import com.zy.zxx.download.CourseDownloader;
import com.zy.zxx.manage.PersonManager;

import java.util.ArrayList;
import java.util.List;

public class LessonReplayDownloadDaoManager
{
  public static ChangeQuickRedirect patchRedirect;
  private static LessonReplayDownloadDaoManager instance = null;
  
  private LessonReplayDownloadDaoManager()
  {
  }
  
  public static LessonReplayDownloadDaoManager getInstance()
  {
    PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 3153, new Class[0], LessonReplayDownloadDaoManager.class);
    if (localPatchProxyResult.isSupported) {
      return (LessonReplayDownloadDaoManager)localPatchProxyResult.result;
    }
    synchronized (LessonReplayDownloadDaoManager.class)
    {
      if (instance == null) {
        instance = new LessonReplayDownloadDaoManager();
      }
    }
    return instance;
  }
  
  /**
   * Returns the long from the dao's insert; LessonReplayDownloadTask does not use this value.
   */
  public long insert(LessonReplayDownloadTaskEntity entity)
  {
    PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[] { entity }, this, patchRedirect, false, 3154, new Class[] { LessonReplayDownloadTaskEntity.class }, Long.TYPE);
    return localPatchProxyResult.isSupported ? ((Long)localPatchProxyResult.result).longValue() : CourseDownloader.getInstance().getDaoSession().getLessonReplayDownloadTaskEntityDao().insert(entity);
  }
  
  /**
   * A null entity is ignored, which lets findTask pass its query result here even when no row
   * matched.
   */
  public void save(LessonReplayDownloadTaskEntity entity)
  {
    if (PatchProxy.proxy(new Object[] { entity }, this, patchRedirect, false, 3155, new Class[] { LessonReplayDownloadTaskEntity.class }, Void.TYPE).isSupported) {
      return;
    }
    if (entity != null) {
      CourseDownloader.getInstance().getDaoSession().getLessonReplayDownloadTaskEntityDao().save(entity);
    }
  }
  
  /**
   * Looks the task up by task id and current user id, passes it to save before returning it, and
   * returns null if any exception is thrown.
   */
  public LessonReplayDownloadTaskEntity findTask(String taskId)
  {
    PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{ taskId }, this, patchRedirect, false, 3156, new Class[]{String.class}, LessonReplayDownloadTaskEntity.class);
    if (localPatchProxyResult.isSupported) {
      return (LessonReplayDownloadTaskEntity)localPatchProxyResult.result;
    }
    try
    {
      String userId = String.valueOf(PersonManager.getInstance().getUserId());
      LessonReplayDownloadTaskEntity entity = CourseDownloader.getInstance().getDaoSession().getLessonReplayDownloadTaskEntityDao().queryBuilder()
              .where(LessonReplayDownloadTaskEntityDao.Properties.TaskId.eq(taskId), LessonReplayDownloadTaskEntityDao.Properties.AttachUserId.eq(
                      userId))
              .unique();
      save(entity);
      return entity;
    }
    catch (Exception ignored)
    {
      return null;
    }
  }
  
  /**
   * Queries by clazz plan id and current user id through unique(). Any Throwable, not only Exception,
   * is swallowed and yields null.
   */
  public LessonReplayDownloadTaskEntity findLatestTask(String planId)
  {
    PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{ planId }, this, patchRedirect, false, 3157, new Class[]{String.class}, LessonReplayDownloadTaskEntity.class);
    if (localPatchProxyResult.isSupported) {
      return (LessonReplayDownloadTaskEntity)localPatchProxyResult.result;
    }
    try
    {
      String userId = String.valueOf(PersonManager.getInstance().getUserId());
      return CourseDownloader.getInstance()
              .getDaoSession()
              .getLessonReplayDownloadTaskEntityDao()
              .queryBuilder()
              .where(LessonReplayDownloadTaskEntityDao.Properties.ClazzPlanId.eq(planId), LessonReplayDownloadTaskEntityDao.Properties.AttachUserId.eq(
                      userId))
              .unique();
    }
    catch (Throwable ignored) {}
    return null;
  }
  
  /**
   * Two-step lookup: findInfo first maps the clazz id to the user's clazz record, then tasks are
   * matched by that record's RecordId and the current user. Returns null, not an empty list, when
   * no clazz record exists for this user.
   */
  public List<LessonReplayDownloadTaskEntity> listByClazz(String clazzId)
  {
    PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{ clazzId }, this, patchRedirect, false, 3158, new Class[]{String.class}, List.class);
    if (localPatchProxyResult.isSupported) {
      return (List)localPatchProxyResult.result;
    }
    ClazzDownloadInfoEntity entity = ClazzDownloadDaoManager.getInstance().findInfo(clazzId);
    String userId = String.valueOf(PersonManager.getInstance().getUserId());
    return entity == null ? null : CourseDownloader.getInstance().getDaoSession().getLessonReplayDownloadTaskEntityDao().queryBuilder()
            .where(LessonReplayDownloadTaskEntityDao.Properties.ClazzInfoId.eq(entity.getRecordId()), LessonReplayDownloadTaskEntityDao.Properties.AttachUserId.eq(
                    userId))
            .orderAsc(LessonReplayDownloadTaskEntityDao.Properties.Id)
            .list();
  }
  
  /**
   * Loads all of the current user's tasks, then keeps in memory only those whose TaskEntity is
   * present and whose status is not 8.
   */
  public List<LessonReplayDownloadTaskEntity> listUnfinished()
  {
    PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3160, new Class[0], List.class);
    if (localPatchProxyResult.isSupported) {
      return (List)localPatchProxyResult.result;
    }
    String userId = String.valueOf(PersonManager.getInstance().getUserId());
    List<LessonReplayDownloadTaskEntity> allLessons = CourseDownloader.getInstance().getDaoSession()
            .getLessonReplayDownloadTaskEntityDao()
            .queryBuilder()
            .where(LessonReplayDownloadTaskEntityDao.Properties.AttachUserId.eq(userId))
            .orderAsc(LessonReplayDownloadTaskEntityDao.Properties.Id)
            .list();
    List<LessonReplayDownloadTaskEntity> result = new ArrayList();
    for (LessonReplayDownloadTaskEntity entity : allLessons)
    {
      TaskEntity taskEntity = entity.getTaskEntity();
      // Rows with no TaskEntity are dropped, so they appear neither here nor in
      // listCompletedWithClazz.
      if ((taskEntity != null) && (taskEntity.getTaskStatus() != TaskStatus.COMPLETED)) {
        result.add(entity);
      }
    }
    return result;
  }
  
  /**
   * Builds a flat list from the user's clazz records. For each record with at least one task whose
   * TaskEntity status is 8, it adds one header entity, whose only set field is the clazz name,
   * followed by those tasks. For example, clazz A with tasks of status 8, 3 and 8, plus clazz B
   * with none at 8, yields [header A, first task, third task], and B adds nothing.
   */
  public List<LessonReplayDownloadTaskEntity> listCompletedWithClazz()
  {
    PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3161, new Class[0], List.class);
    if (localPatchProxyResult.isSupported) {
      return (List)localPatchProxyResult.result;
    }
    List<ClazzDownloadInfoEntity> clazzInfos = ClazzDownloadDaoManager.getInstance().listForUser();
    List<LessonReplayDownloadTaskEntity> result = new ArrayList();
    for (ClazzDownloadInfoEntity clazzInfo : clazzInfos)
    {
      // clearLessonTasks runs before getLessonTasks on every record; a null task list skips that
      // clazz entirely.
      clazzInfo.clearLessonTasks();
      List<LessonReplayDownloadTaskEntity> taskEntities = clazzInfo.getLessonTasks();
      if (taskEntities != null)
      {
        List downloadedTaskItems = new ArrayList();
        for (LessonReplayDownloadTaskEntity entity : taskEntities) {
          if ((entity.getTaskEntity() != null) && (entity.getTaskEntity().getTaskStatus() == TaskStatus.COMPLETED)) {
            downloadedTaskItems.add(entity);
          }
        }
        // Clazzes with no matching task get no header, so every header in the result is followed
        // by at least one task.
        if (downloadedTaskItems.size() == 0) {
          continue;
        }
        // header entry carrying only the clazz name, followed by its tasks
        LessonReplayDownloadTaskEntity header = new LessonReplayDownloadTaskEntity();
        header.setTitle(clazzInfo.getClazzName());
        result.add(header);
        result.addAll(downloadedTaskItems);
      }
    }
    return result;
  }
}
