/*
 * Starts an online lesson in two steps. startLesson first fetches the class info for a plan id and
 * genre. handleClazzInfo then takes the lesson id and token from the response and chooses a
 * session mode from type. startSession opens an ASC session for the current user and passes its
 * start, exit and error events to the caller's ASCLessonListener. initSdk sets up the SDK on its
 * own and is not called by any method here.
 */
package com.zy.zxx.manage;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alvivel.android.asc.ASCError;
import com.alvivel.android.asc.ASCLessonMode;
import com.alvivel.android.asc.ASCParam;
import com.alvivel.android.asc.ASCSDK;
import com.alvivel.android.asc.ASCServiceListener;
import com.alvivel.android.asc.ASCSession;
import com.zy.mvvm.function.network.NetworkSubscriber;
import com.zy.zxx.module.smallclass.bean.AiClazzInfoBean;
import com.zy.zxx.module.smallclass.bean.AiClazzInfoRequestParam;
import com.zy.zxx.module.smallclass.bean.ResponseBody;
import com.zy.zxx.service.net.NetService;
import com.zy.zxx.service.net.bean.ResultBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ASCManager {

  /**
   * Builds the SDK parameter set in place and hands it to ASCSDK.initialize together with the
   * given context.
   */
  public static void initSdk(Context context) {
    ASCSDK.initialize(context, ASCParam.create()
            .iflytekParam("YOUR_IFLYTEK_APP_ID")
            .singsoundParam("YOUR_SINGSOUND_APP_KEY", "YOUR_SINGSOUND_SECRET_KEY"));
  }

  /**
   * Receives only session events. A failed fetch shows a toast instead, and a response without
   * data produces no callback at all.
   */
  public interface ASCLessonListener {
    void onStart();
    void onExit();
    void onError(int code, String message);
  }

  public static void startLesson(Context context, int type, int genre, String planId, ASCLessonListener listener) {
    AiClazzInfoRequestParam requestParam = new AiClazzInfoRequestParam();
    requestParam.setClazz_genre(genre);
    // planId must be decimal integer text. For example, "12" becomes 12, but "abc" throws
    // NumberFormatException before any request is made.
    requestParam.setClazz_plan_id(Integer.parseInt(planId));
    NetService.getInstance().getBusinessService().getAiClazzInfo(requestParam)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(new NetworkSubscriber() {
              @Override
              public void onSuccess(@NonNull ResultBean data) {
                // The cast expects the result to be a ResponseBody; any other ResultBean type
                // throws ClassCastException here.
                handleClazzInfo(context, type, listener, (ResponseBody<AiClazzInfoBean>) data);
              }
              @Override
              public void onFail(int errorCode, String message) {
                // On failure the message is only shown to the user, and the listener gets no
                // onError call.
                Toast.makeText(context, message,Toast.LENGTH_SHORT).show();
              }
            });
  }

  private static void handleClazzInfo(Context context, int type, ASCLessonListener listener, @NonNull ResponseBody<AiClazzInfoBean> data) {
    // An empty payload ends the flow silently, so the caller waits with no callback.
    if (data.data == null) {
      return;
    }
    switch (type) {
      // type 3 plays the lesson as a replay, any other type as VOD
      case 3: {
        startReplayLesson(context, String.valueOf(data.data.getLesson_id()), data.data.getToken(), listener);
        break;
      }
      default: {
        startVodLesson(context, String.valueOf(data.data.getLesson_id()), data.data.getToken(), listener);
        break;
      }
    }
  }

  private static void startVodLesson(Context context, String lessonId, String token, ASCLessonListener listener) {
    startSession(context, lessonId, token, ASCLessonMode.VOD, listener);
  }

  private static void startReplayLesson(Context context, String lessonId, String token, ASCLessonListener listener) {
    startSession(context, lessonId, token, ASCLessonMode.REPLAY, listener);
  }

  /**
   * The lesson id, mode, token and the user id from PersonManager are all set on one session.
   * Every callback checks the listener for null, so callers may pass null.
   */
  private static void startSession(Context context, String lessonId, String token, ASCLessonMode mode, ASCLessonListener listener) {
    ASCSDK.startBySession(context, ASCSession.create(lessonId)
            .mode(mode)
            .userId(PersonManager.getInstance().getUserIdString())
            .token(token), new ASCServiceListener() {
      @Override
      public void ascSessionStart(ASCSession ascSession) {
        if (listener != null) {
          listener.onStart();
        }
      }

      @Override
      public void ascSessionExit(ASCSession ascSession) {
        if (listener != null) {
          listener.onExit();
        }
      }

      @Override
      public void onError(ASCError error) {
        if (listener != null) {
          listener.onError(error.errorCode, error.errorMessage);
        }
      }
    });
  }

}
