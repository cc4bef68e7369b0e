/*
 * Runs an English sentence-reading evaluation with the iFlytek speech SDK on audio the caller
 * already holds in memory. evaluateAudio builds a fresh SpeechEvaluator, has configureEvaluator
 * set its parameters, starts evaluation for the text, then writes the whole byte buffer and stops.
 * Scores come back only through the passed EvaluatorListener. Both methods first let a Robust
 * hot-patch take over.
 */
package com.zy.zxx.utils;

import android.os.Environment;

import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.SpeechEvaluator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.statistics.LogUtil;
import com.zy.zxx.application.LiveApplicationLike;

public class XunfeiUtil {

    /**
     * Robust hot-patch hook; when a patch reports a method as supported, that method's own body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void evaluateAudio(String text, byte[] bytes, EvaluatorListener listener) {
        if (PatchProxy.proxy(new Object[]{text, bytes, listener}, null, changeQuickRedirect, true, 10557, new Class[]{String.class, byte[].class, EvaluatorListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // 创建评测对象
        SpeechEvaluator speechEvaluator = SpeechEvaluator.createEvaluator(LiveApplicationLike.application, null);
        configureEvaluator(speechEvaluator);

        // Parameters must already be set, hence configureEvaluator runs first; any non-zero return
        // skips writing and stopping.
        int ret = speechEvaluator.startEvaluating(text, null, listener);
        LogUtil.info("lyg", "ret " + ret);
        if (ret == 0) {
            // With null audio the session is started but never fed or stopped here.
            if (bytes == null) return;
            try {
                Thread thread = new Thread();
                // sleep is static, so this blocks the calling thread for 100 ms; the new Thread is
                // never started.
                thread.sleep(100);
            } catch (Exception e) {
                ExceptionUtil.report(e);
            }
            speechEvaluator.writeAudio(bytes, 0, bytes.length);
            speechEvaluator.stopEvaluating();
        }
    }

    private static void configureEvaluator(SpeechEvaluator speechEvaluator) {
        if (PatchProxy.proxy(new Object[]{speechEvaluator}, null, changeQuickRedirect, true, 10558, new Class[]{SpeechEvaluator.class}, Void.TYPE).isSupported) {
            return;
        }
        // 设置评测所用语言
        speechEvaluator.setParameter("language", "en_us");
        // 设置评测题型
        speechEvaluator.setParameter("category", "read_sentence");
        speechEvaluator.setParameter("text_encoding", "utf-8");
        // 设置静音超时时间
        speechEvaluator.setParameter("vad_bos", "5000");
        speechEvaluator.setParameter("vad_eos", "1800");
        speechEvaluator.setParameter("speech_timeout", "-1");
        // 音频由 writeAudio 写入，不使用麦克风
        speechEvaluator.setParameter("audio_source", "-1");

        speechEvaluator.setParameter("result_level", "complete");
        speechEvaluator.setParameter("plev", "0");
        // 设置音频保存格式与路径
        speechEvaluator.setParameter("audio_format", "wav");
        // Every evaluation uses this same fixed file name under the external storage root.
        speechEvaluator.setParameter("ise_audio_path",
                Environment.getExternalStorageDirectory().getAbsolutePath() + "/xfout.wav");
    }
}
