/*
 * Download task for one lesson replay, built on M3U8DownloadTasks. The five-argument constructor
 * parses the clazz and lesson JSON and fills the inherited taskEntity. It also makes sure a clazz
 * download record exists, inserts a lesson replay row linked to that record, and starts a
 * background fetch of the replay details, which are cached in a file named after the plan id. The
 * one-argument constructor does none of this, leaving replayEntity and clazzDownloadInfo null. The
 * lifecycle overrides defer to the superclass, and cancel also writes the replay row back.
 */
package com.zy.zxx.download.task;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.business.entity.ClazzDownloadInfoEntity;
import com.galvevio.business.entity.ClazzInfoEntity;
import com.galvevio.business.entity.LessonReplayDownloadTaskEntity;
import com.galvevio.common.gson.CustomGson;
import com.galvevio.download.db.entity.TaskEntity;
import com.galvevio.download.main.tasks.M3U8DownloadTasks;
import com.zy.mvvm.function.network.NetworkSubscriber;
import com.zy.zxx.download.dao.ClazzDownloadDaoManager;
import com.zy.zxx.download.dao.LessonReplayDownloadDaoManager;
import com.zy.zxx.service.net.NetService;
import com.zy.zxx.service.net.bean.LiveReplayBean;
import com.zy.zxx.service.net.bean.ResultBean;
import com.zy.zxx.service.storage.StorageService;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LessonReplayDownloadTask extends M3U8DownloadTasks
{
  public static ChangeQuickRedirect patchRedirect;
  /**
   * Lesson row inserted by initFromJson. It is null when the task was built from a TaskEntity
   * alone, which cancel checks.
   */
  private LessonReplayDownloadTaskEntity replayEntity;
  /**
   * Clazz record this lesson is linked to: the one read from the database when it already existed
   * for the user, otherwise the parsed one given its new record id.
   */
  private ClazzDownloadInfoEntity clazzDownloadInfo;
  
  public LessonReplayDownloadTask(TaskEntity taskEntity)
  {
    super(taskEntity);
  }
  
  public LessonReplayDownloadTask(String clazzId, String attachUserId, TaskEntity taskEntity, String classJson, String lessonJson)
  {
    super(taskEntity);
    initFromJson(clazzId, attachUserId, classJson, lessonJson);
  }
  
  /**
   * Writes the replay as JSON text to a cache file named "replay_" plus the plan id, so plan 42
   * gives replay_42. Both scheduler calls get Schedulers.io(), and the boolean result and any
   * error are discarded.
   */
  private void saveReplayBean(final LiveReplayBean replay, final String planId)
  {
    if (PatchProxy.proxy(new Object[]{ replay, planId }, this, patchRedirect, false, 3162, new Class[]{ LiveReplayBean.class, String.class }, Void.TYPE).isSupported) {
      return;
    }
    Observable.just(replay).map(new Func1()
    {
      public static ChangeQuickRedirect patchRedirect;
      
      public Boolean save(LiveReplayBean replay)
      {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{ replay }, this, patchRedirect, false, 3171, new Class[]{ LiveReplayBean.class }, Boolean.class);
        if (localPatchProxyResult.isSupported) {
          return (Boolean)localPatchProxyResult.result;
        }
        String name = "replay_" + planId;
        String content = CustomGson.getInstance().toJson(replay);
        StorageService.getInstance().getCacheFileService().writeFile(content.getBytes(), name);
        return true;
      }
      
      @Override
      public Object call(Object replay)
      {
        return save((LiveReplayBean) replay);
      }
    }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Subscriber<Boolean>()
    {
      @Override
      public void onCompleted() {}
      
      @Override
      public void onError(Throwable e) {}
      
      @Override
      public void onNext(Boolean aBoolean)
      {
        onSaved(aBoolean);
      }
      
      public void onSaved(Boolean aBoolean) {}
    });
  }
  
  /**
   * Requests the replay for this plan. Failures are ignored, and only a reply whose data and clazz
   * plan are both present is cached through saveReplayBean.
   */
  private void fetchLiveReplay(final String planId)
  {
    if (PatchProxy.proxy(new Object[]{ planId }, this, patchRedirect, false, 3163, new Class[]{ String.class }, Void.TYPE).isSupported) {
      return;
    }
    NetService.getInstance().getBusinessService().getLiveReplay(planId).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new NetworkSubscriber<LiveReplayBean>()
    {
      public static ChangeQuickRedirect patchRedirect;
      
      public void handleReplay(@NonNull LiveReplayBean replay)
      {
        if (PatchProxy.proxy(new Object[]{ replay }, this, patchRedirect, false, 3172, new Class[]{ LiveReplayBean.class }, Void.TYPE).isSupported) {
          return;
        }
        if ((replay.getData() != null) && (replay.getData().getClazzPlan() != null)) {
          LessonReplayDownloadTask.this.saveReplayBean(replay, planId);
        }
      }
      
      @Override
      public void onFail(int errorCode, String msg) {}
      
      @Override
      public void onSuccess(@NonNull LiveReplayBean t)
      {
        handleReplay(t);
      }
    });
  }
  
  /**
   * Example: lessonJson {"id":42,"seq":3,"title":"Intro"} gives plan id "42", taskEntity id 42 and
   * task id "42", plus a title made of the fixed prefix, 3, the full-width colon and Intro. Both
   * entities are parsed from the same classJson. Only JSONException is caught. A missing seq, for
   * instance, stops the method after the fetch has started and the ids are set, but before any
   * database write.
   */
  private void initFromJson(String infoId, String attachUserId, String classJson, String lessonJson)
  {
    if (PatchProxy.proxy(new Object[]{ infoId, attachUserId, classJson, lessonJson }, this, patchRedirect, false, 3165, new Class[]{ String.class, String.class, String.class, String.class }, Void.TYPE).isSupported) {
      return;
    }
    try
    {
      ClazzInfoEntity clazzInfo = CustomGson.getInstance().fromJson(classJson, ClazzInfoEntity.class);
      clazzDownloadInfo = CustomGson.getInstance().fromJson(classJson, ClazzDownloadInfoEntity.class);
      clazzDownloadInfo.setAttachUserId(attachUserId);
      JSONObject lessonObj = new JSONObject(lessonJson);
      String planId = String.valueOf(lessonObj.getInt("id"));
      fetchLiveReplay(planId);
      taskEntity.setId(lessonObj.getLong("id"));
      taskEntity.setTaskId(planId);
      String title = "课时" + lessonObj.getInt("seq") + "：" + lessonObj.getString("title");
      taskEntity.setTaskTitle(title);
      // Reuses the user's existing record for this clazz so all its lessons share one record id;
      // otherwise the id returned by insert becomes the link.
      if (!ClazzDownloadDaoManager.getInstance().hasInfo(clazzDownloadInfo.getClazzId()))
      {
        long recordId = ClazzDownloadDaoManager.getInstance().insert(clazzDownloadInfo);
        clazzDownloadInfo.setRecordId(recordId);
      }
      else
      {
        clazzDownloadInfo = ClazzDownloadDaoManager.getInstance().findInfo(clazzDownloadInfo.getClazzId());
      }
      // The clazz id passed to this constructor comes from the parsed classJson, while setClazzId
      // below stores the clazzId constructor argument.
      replayEntity = new LessonReplayDownloadTaskEntity(clazzDownloadInfo.getRecordId(), taskEntity.getId(), clazzDownloadInfo.getClazzId(), attachUserId);
      replayEntity.setTitle(title);
      replayEntity.setClazzPlanId(planId);
      replayEntity.setClazzId(infoId);
      replayEntity.setClazzInfoId(clazzInfo.getInfoId());
      LessonReplayDownloadDaoManager.getInstance().insert(replayEntity);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * prepare, stop, pause and run only add the patch check before the superclass call.
   */
  @Override
  public void prepare()
  {
    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3166, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    super.prepare();
  }
  
  @Override
  public void stop()
  {
    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3167, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    super.stop();
  }
  
  @Override
  public void pause()
  {
    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3168, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    super.pause();
  }
  
  @Override
  public void cancel()
  {
    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3169, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    super.cancel();
    // After the superclass cancels, the replay row is written back. When this task built the row,
    // it is saved directly; otherwise findTask looks it up by task id and passes it to save.
    if (replayEntity == null)
    {
      LessonReplayDownloadDaoManager.getInstance().findTask(taskEntity.getTaskId());
    }
    else
    {
      LessonReplayDownloadDaoManager.getInstance().save(replayEntity);
    }
  }
  
  @Override
  public void run()
  {
    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3170, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    super.run();
  }
}
