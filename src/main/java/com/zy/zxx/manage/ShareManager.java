/*
 * Shares an image or a web link to QQ, WeChat, QZone or WeChat Moments through ShareAction. A
 * process-wide instance holds a context set by setContext and lazily builds one ShareAction from
 * it. share selects the platform on that action, reads the content type and its fields from an
 * IContainer by integer keys, and sends the share. It always clears the container afterwards.
 */
package com.zy.zxx.manage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.galvevio.base.model.IContainer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zy.zxx.R;

public class ShareManager {
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance.
     */
    private volatile static ShareManager instance = null;
    private ShareManager(){}
    private Context context;

    public enum ShareChannel {
        QQ,
        WECHAT,
        QZONE,
        MOMENT
    }

    public enum ShareContentType {
        IMAGE_FROM_FILE,
        IMAGE_FROM_BYTE,
        TEXT,
        IMAGE,
        URL,
        MEDIA,
        MUSIC
    }


    public static ShareManager getInstance() {
        if (instance == null) {
            synchronized (ShareManager.class) {
                if (instance == null) {
                    instance = new ShareManager();
                }
            }
        }
        return instance;
    }


    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * All share callbacks are empty, so results, errors and cancellations are not reported back.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override public void onStart(SHARE_MEDIA platform) {}
        @Override public void onResult(SHARE_MEDIA platform) {}
        @Override public void onError(SHARE_MEDIA platform, Throwable t) {}
        @Override public void onCancel(SHARE_MEDIA platform) {}
    };

    private ShareAction shareAction;

    /**
     * The context is cast to Activity, so setContext must have been given an Activity before the
     * first call. The action is then cached and stays bound to that Activity even if setContext is
     * called again later.
     */
    public ShareAction getShareAction() {
        if (this.shareAction == null) {
            this.shareAction = new ShareAction((Activity) this.context);
            this.shareAction.setCallback(this.shareListener);
        }
        return this.shareAction;
    }


    /**
     * Reads these keys from data: 125 is the ShareContentType, 126 the Bitmap for IMAGE_FROM_BYTE
     * and IMAGE_FROM_FILE, and 127 the url, 128 the title and 129 the description for URL. Media is
     * built from the stored context.
     */
    public void share(ShareChannel shareChannel, Context context, IContainer data) {
        switch (shareChannel) {
            case WECHAT:
                this.shareAction = getShareAction().setPlatform(SHARE_MEDIA.WEIXIN);
                break;
            case MOMENT:
                this.shareAction = getShareAction().setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case QZONE:
                this.shareAction = getShareAction().setPlatform(SHARE_MEDIA.QZONE);
                break;
            case QQ:
                this.shareAction = getShareAction().setPlatform(SHARE_MEDIA.QQ);
                break;
            default:
                //error shared content
                break;
        }

        //获取分享类型
        ShareContentType contentType = (ShareContentType) data.get(125);

        if (contentType == ShareContentType.IMAGE_FROM_BYTE || contentType == ShareContentType.IMAGE_FROM_FILE) {//字节流图片
            Bitmap bitmap = (Bitmap) data.get(126);
            UMImage image = new UMImage(this.context, bitmap);//本地图片
            this.shareAction.withMedia(image).share();

        } else if (contentType == ShareContentType.URL) {//网页
            String title = (String) data.get(128);
            String desc = (String) data.get(129);
            String url = (String) data.get(127);
            UMImage thumb = new UMImage(this.context, R.mipmap.ic_share_app_icon);
            // The link gets the bundled share icon as its thumbnail whatever the page.
            UMWeb soundWeb = new UMWeb(url);
            soundWeb.setThumb(thumb);  //缩略图
            soundWeb.setTitle(title);//标题
            soundWeb.setDescription(desc);
            this.shareAction.withMedia(soundWeb).share();

        } else if (contentType == ShareContentType.TEXT) {//文本

        } else if (contentType == ShareContentType.MEDIA) {//视频

        } else if (contentType == ShareContentType.MUSIC) {//音乐

        } else {
            //error share content
        }

        //单次分享后，清空share data
        data.clear();
    }

}
