/*
 * Opens the app's web-page activities and tracks React Native activities for later finishing. Each
 * open method builds an explicit Intent for one target activity, puts the title and URL under the
 * extra keys that target reads, and starts it from the given context. The single shared instance
 * from getInstance owns a stack of weak references to ReactNativeActivity instances. Activities
 * are pushed as they come up, and the newest can then be peeked at, finished or just dropped.
 */
package com.zy.mvvm.function.jump;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zy.course.module.react.ReactNativeActivity;
import com.zy.course.module.web.LearningMaterialWebActivity;
import com.zy.course.module.web.RecordedCourseWebActivity;
import com.zy.course.module.web.SystemWebActivity;
import com.zy.course.module.web.TaskWebActivity;
import com.zy.course.module.web.VideoFullscreenWebActivity;
import com.zy.course.module.web.WebActivity;
import com.zy.course.module.web.WrongBookWebActivity;

public class JumpManager {
    /**
     * The instance is built when Holder is first loaded, which happens on the first getInstance
     * call, so creation is lazy without any locking.
     */
    protected static final class Holder {
        private static final JumpManager INSTANCE = new JumpManager();

        public Holder() {}
    }

    public static JumpManager getInstance() {
        return Holder.INSTANCE;
    }
    /**
     * Shared by every caller of the singleton; entries are weak references, so a pushed activity
     * can still be garbage collected.
     */
    private ReactActivityStack reactActivityStack = new ReactActivityStack();

    public void pushActivity(ReactNativeActivity activity){
        reactActivityStack.push(activity);
    }

    public void finishLastActivity(){
        // Pops before checking, so an entry whose activity was already collected is still removed
        // and nothing is finished; an empty stack also gives null here.
        ReactNativeActivity activity = reactActivityStack.pop();
        if(activity!=null){
            activity.finish();
        }
    }

    public ReactNativeActivity getLastActivity(){
        return reactActivityStack.peek();
    }

    public void removeLastActivity(){
        // Drops the newest entry without finishing it, leaving that activity running.
        reactActivityStack.pop();
    }

    /**
     跳转到普通web
     */
    public void openWebPage(Context context,String web_url)
    {
        // Passes a null title, so WebActivity receives a null title extra.
        openTitledWebPage(context,null,web_url);
    }

    /**
     跳转到自定义标题web
     */
    public void openTitledWebPage(Context context,String title,String web_url)
    {
        // Any exception from building or starting the intent, such as no activity matching it, is
        // only printed and the call returns normally.
        try {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("url", web_url);
            context.startActivity(intent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     跳转到系统web
     */
    public void openSystemWebPage(Context context, String web_url){
        try {
            Intent intent = new Intent(context, SystemWebActivity.class);
            intent.putExtra("title", "");
            intent.putExtra("url", web_url);
            context.startActivity(intent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     跳转到学习资料
     */
    public void openLearningMaterial(Activity activity,String title,String web_url,int clazzId,int clazzPlanId,int channel)
    {
        try {
            Intent intent = new Intent(activity, LearningMaterialWebActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("url", web_url);
            intent.putExtra("clazzId", clazzId);
            intent.putExtra("clazzPlanId", clazzPlanId);
            // The channel is stored under the key type, not channel.
            intent.putExtra("type", channel);
            activity.startActivity(intent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void openRecordedCourse(Context context,String title,String web_url)
    {
        try {
            Intent intent = new Intent(context, RecordedCourseWebActivity.class);
            // This target and the ones below read web_title and web_url rather than title and url.
            intent.putExtra("web_title", title);
            intent.putExtra("web_url", web_url);
            context.startActivity(intent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    public void openTaskWeb(Context context,String title,String web_url){
        try {
            Intent intent = new Intent(context, TaskWebActivity.class);
            intent.putExtra("web_title", title);
            intent.putExtra("web_url", web_url);
            context.startActivity(intent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void openWrongBook(Context context,String web_url){
        // Unlike the methods above, neither this method nor openVideoFullscreen has a try block,
        // so a failure from startActivity reaches the caller.
        Intent intent = new Intent(context, WrongBookWebActivity.class);
        intent.putExtra("web_title", "");
        intent.putExtra("web_url", web_url);
        intent.putExtra("show_nav", false);
        context.startActivity(intent);
    }


    public void openVideoFullscreen(Context context,String title,String web_url){
        Intent intent = new Intent(context, VideoFullscreenWebActivity.class);
        // its caller hands in the application's context, which starts an activity only in a task of its own
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("web_title", title);
        intent.putExtra("web_url", web_url);
        context.startActivity(intent);
    }
}
