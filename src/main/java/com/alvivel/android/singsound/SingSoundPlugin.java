/*
 * Connects a web page's JavaScript to a speech evaluation engine over a JsBridge. The constructor
 * stores the activity, bridge and credentials and registers eight named JS handlers, which all
 * read and write this plugin's public fields, chiefly engine: singsoundInit creates it and
 * singsoundDelete clears it. Engine events reach the nested EngineListener, which posts a notifier
 * Runnable to the activity's UI thread, and each notifier calls a named JS handler with a string
 * payload. singsoundInit must run before the evaluate, playback and version handlers do anything,
 * since each returns early while engine is null.
 */
package com.alvivel.android.singsound;

import android.app.Activity;
import android.util.Log;

import com.alvivel.android.frameworkbase.jsbridge.JsBridge;
import com.alvivel.android.frameworkbase.jsbridge.JsPermissionRequester;
import com.constraint.ResultBody;
import com.xs.SingEngine;
import com.xs.impl.EvalReturnRequestIdCallback;
import com.xs.impl.OnRealTimeResultListener;

import org.json.JSONObject;

//前后端逻辑通信，利用JS/Android Bridge通信。
//用户前端代码调用测评方法，发送请求给客户端代码，客户端代码调用API进行语音测评，测评结果等回调到前端通知用户
public class SingSoundPlugin {

  /**
   * Current engine, or null before init and after delete; every handler checks it before use.
   */
  public SingEngine engine;
  /**
   * Used for runOnUiThread; a null activity makes every engine event drop silently.
   */
  public Activity activity;
  /**
   * Target of all notifications; notifiers return early when it is null.
   */
  public JsBridge jsBridge;
  public final String tag = SingSoundPlugin.class.getSimpleName();
  // 是否使用自定义录音器， null不使用，非null，engine需要调用自定义录音方法
  public CustomAudioRecorder customAudioRecorder = null;

  /**
   * Read by InitHandler and merged into the engine config at each init.
   */
  public String appKey;
  public String secretKey;
  /**
   * Turns on the Log.e traces in every handler and notifier, and the engine's own logging at init.
   */
  public boolean debugEnabled = false;
  // 上次向JS回调音量的时间，用于限制回调频率
  public long lastVolumeUpdateTime = 0L;


  /**
   * Created lazily by InitHandler and shared by every engine it builds.
   */
  public EngineListener engineListener;

  /**
   * jsBridge must be non-null because the handlers are registered here. If the activity is not a
   * JsPermissionRequester, permission requests are later answered with granted false.
   */
  public SingSoundPlugin(Activity activity, JsBridge jsBridge, boolean debugEnabled, String appKey, String secretKey) {
    this.activity = activity;
    this.jsBridge = jsBridge;
    this.debugEnabled = debugEnabled;

    if (this.activity instanceof JsPermissionRequester) {
      permissionRequester = (JsPermissionRequester) this.activity;
    } else {
      Log.e(tag, this.activity.getClass().getCanonicalName() + " does NOT implement interface JsPermissionRequester");
    }
    setCredentials(appKey,secretKey);

    registerJsHandlers();
  }

  /**
   * New values apply only from the next singsoundInit, since InitHandler copies them into the
   * config at that point.
   */
  public void setCredentials(String appKey, String secretKey) {
    this.appKey = appKey;
    this.secretKey = secretKey;
  }

  // 注册JS处理方法
  public void registerJsHandlers() {
    // 初始化
    jsBridge.registerHandler("singsoundInit", new InitHandler(SingSoundPlugin.this));
    // 删除
    jsBridge.registerHandler("singsoundDelete", new DeleteHandler(SingSoundPlugin.this));
    // 请求权限
    jsBridge.registerHandler("singsoundRequestPermission", new RequestPermissionHandler(SingSoundPlugin.this));
    // 开始测评
    jsBridge.registerHandler("singsoundStartEvaluate", new StartEvaluateHandler(SingSoundPlugin.this));
    // 停止测评
    jsBridge.registerHandler("singsoundStopEvaluate", new StopEvaluateHandler(SingSoundPlugin.this));
    // 取消测评
    jsBridge.registerHandler("singsoundCancelEvaluate", new CancelEvaluateHandler(SingSoundPlugin.this));
    // 开始回放录音
    jsBridge.registerHandler("singsoundStartPlayback", new StartPlaybackHandler(SingSoundPlugin.this));
    // SDK版本号
    jsBridge.registerHandler("singsoundSDKVersion", new SdkVersionHandler(SingSoundPlugin.this));
  }

  // 测评的各种回调
  public static class EngineListener implements EvalReturnRequestIdCallback, OnRealTimeResultListener {

    /**
     * Non-final and checked for null in every callback, so setting it to null turns the listener
     * into a no-op.
     */
    public SingSoundPlugin plugin;

    public EngineListener(SingSoundPlugin plugin) {
      this.plugin = plugin;
    }

    @Override
    public void onReady() {
      // Each callback follows the same pattern: drop the event when there is no plugin or
      // activity, otherwise hand a notifier to runOnUiThread so the bridge is called from the main
      // thread.
      if (plugin == null) return;
      if (plugin.activity != null)
        plugin.activity.runOnUiThread(new InitSucceededNotifier(plugin));
    }

    @Override
    public void onBegin() {
      if (plugin == null) return;
      if (plugin.activity != null)
        plugin.activity.runOnUiThread(new EvalStartNotifier(plugin));
    }

    @Override
    public void onRecordStop() {
      if (plugin == null) return;
      if (plugin.activity != null)
        plugin.activity.runOnUiThread(new EvalStopNotifier(plugin));
    }

    @Override
    public void onResult(JSONObject json) {
      if (plugin == null) return;
      if (plugin.activity != null)
        plugin.activity.runOnUiThread(new EvalResultNotifier(plugin, json));
    }

    @Override
    public void onUpdateVolume(int volume) {
      if (plugin == null) return;
      // Throttles volume events to at most one per 100 ms; readings in between are dropped, not
      // queued. E.g. with the last send at t=1000, readings at 1050 and 1099 are dropped, and one
      // at 1100 is sent and becomes the new reference.
      if (plugin.activity != null && System.currentTimeMillis() - plugin.lastVolumeUpdateTime >= 100) {
        plugin.lastVolumeUpdateTime = System.currentTimeMillis();
        plugin.activity.runOnUiThread(new VolumeUpdateNotifier(plugin, volume));
      }
    }

    /**
     * Raw audio buffers are ignored; nothing is forwarded to JS.
     */
    @Override
    public void onRecordingBuffer(byte[] data, int len) {
    }

    @Override
    public void onEnd(ResultBody body) {
      // Only a nonzero body.a() is reported, as an error with code taken from body.a() and message
      // from body.b(); a zero value sends nothing.
      if (body.a() != 0) {
        if (plugin == null) return;
        int code = body.a();
        String message = body.b();
        // 错误码转换成Json
        JSONObject json = new JSONObject();
        try {
          json.put("code", code);
          json.put("message", message);
        } catch (Exception e) {
          e.printStackTrace();
        }
        if (plugin.activity != null) {
          plugin.activity.runOnUiThread(new EvalErrorNotifier(plugin, json));
        }
      }
    }

    @Override
    public void onFrontVadTimeOut() {
      if (plugin == null) return;
      if (plugin.activity != null)
        plugin.activity.runOnUiThread(new FrontVadTimeoutNotifier(plugin));
    }

    @Override
    public void onBackVadTimeOut() {
      if (plugin == null) return;
      if (plugin.activity != null)
        plugin.activity.runOnUiThread(new BackVadTimeoutNotifier(plugin));
    }

    @Override
    public void onRecordLengthOut() {
      if (plugin == null) return;
      if (plugin.activity != null)
        plugin.activity.runOnUiThread(new RecorderTimeoutNotifier(plugin));
    }

    @Override
    public void onGetEvalRequestId(String requestId) {
      if (plugin == null) return;
      if (plugin.activity != null)
        plugin.activity.runOnUiThread(new EvalRequestIdNotifier(plugin, requestId));
    }

    @Override
    public void onRealTimeEval(JSONObject json) {
      if (plugin == null) return;
      if (plugin.activity != null)
        plugin.activity.runOnUiThread(new RealtimeResultNotifier(plugin, json));
    }

    @Override
    public void onPlayCompeleted() {
      if (plugin == null) return;
      if (plugin.activity != null)
        plugin.activity.runOnUiThread(new PlaybackCompleteNotifier(plugin));
    }
  }

  /**
   * The evaluate, stop and cancel handlers branch on this to choose the custom-audio engine calls
   * and to drive the recorder themselves.
   */
  public static boolean hasCustomAudio(SingSoundPlugin plugin) {
    return plugin.customAudioRecorder != null;
  }

  /**
   * Set in the constructor only when the activity implements JsPermissionRequester;
   * RequestPermissionHandler treats null as denied.
   */
  public JsPermissionRequester permissionRequester;

}
