/*
 * Decides what happens to each uncaught throwable: strategies are tried in a fixed order, the
 * first match means the throwable is reported and swallowed, and anything unmatched goes to the
 * previously installed default handler. It also shows a restart dialog over whichever activity was
 * last registered.
 */
package com.zy.zxx.application.crash.handler;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.galvevio.common.utils.RestartUtil;
import com.zy.zxx.application.LiveApplicationLike;
import com.zy.zxx.application.crash.DefenseCrash;
import com.zy.zxx.application.crash.handler.strategy.CreateThreadExceptionStrategy;
import com.zy.zxx.application.crash.handler.strategy.DanmakuExceptionStrategy;
import com.zy.zxx.application.crash.handler.strategy.ExceptionHandlerStrategy;
import com.zy.zxx.application.crash.handler.strategy.IgnoreExceptionStrategy;
import com.zy.zxx.application.crash.handler.strategy.RNExceptionStrategy;
import com.zy.zxx.utils.ExceptionUtil;

import java.util.ArrayList;

public class ExceptionHandlerImpl implements IExceptionHandler {

    private final ArrayList<ExceptionHandlerStrategy> strategies = new ArrayList<>();

    /**
     * Static and kept until replaced, so the dialog always uses the last activity passed to
     * setActivity.
     */
    private static Activity activity;

    /**
     * Order matters because matches() may record statistics or show a dialog: an
     * IndexOutOfBoundsException thrown from danmaku code is taken by IgnoreExceptionStrategy
     * first, so no danmaku event is recorded.
     */
    public ExceptionHandlerImpl() {
        strategies.add(new CreateThreadExceptionStrategy());
        strategies.add(new IgnoreExceptionStrategy());
        strategies.add(new RNExceptionStrategy());
        strategies.add(new DanmakuExceptionStrategy());
    }

    @Override
    public void onUncaughtException(Thread thread, Throwable e, boolean isLooping) {
        for (ExceptionHandlerStrategy strategy : strategies) {
            if (strategy.matches(e)) {
                ExceptionUtil.report(e);
                return;
            }
        }
        DefenseCrash.defaultHandler.uncaughtException(thread, e);
    }

    /**
     * Left empty, so loop-start and frame-error notifications from the dispatcher have no effect
     * here.
     */
    @Override
    public void onLoopStart() {

    }

    @Override
    public void onError(Throwable e) {
    }

    /**
     * Posted to the main looper so it can be called from any thread; does nothing when no activity
     * has been registered.
     */
    public static void showRestartDialog() {
        if (activity != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
                    alertDialog.setMessage("程序发生错误，是否重启应用以修复");
                    // This button's listener does nothing.
                    alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alertDialog.setPositiveButton("重启", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            RestartUtil.restartApp(LiveApplicationLike.application, 100L);
                        }
                    });
                    alertDialog.show();
                }
            });
        }
    }

    public static void setActivity(Activity activity) {
        ExceptionHandlerImpl.activity = activity;
    }
}
