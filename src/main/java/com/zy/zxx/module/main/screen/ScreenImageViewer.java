/*
 * Shows a full-screen image viewer that opens on a command carrying a list of image URIs and a
 * start index, and lets the user save or rotate the shown image. A long click, or a tap on the
 * route or save tool in tools mode, reads the image URI from the view's tag. FrescoHelper then
 * loads that image's bitmap and posts it back to one of two Handlers. The handler stores the
 * bitmap in the shared field and then opens a one-item save menu, rotates the current image, or
 * saves the image directly. Saving writes a time-named JPEG to a cache file path, then recycles
 * and clears the bitmap. Every overridable method first asks PatchProxy, and when the result
 * reports support it returns that result and skips its own body.
 */
package com.zy.zxx.module.main.screen;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.listener.action.SszAction1;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.base.util.SystemBarCompat;
import com.galvevio.biz.ui.ImageViewerContentView;
import com.galvevio.common.bean.OperaSelectBean;
import com.galvevio.common.component.BottomOperaSelectPopupWindow;
import com.zy.zxx.helper.FrescoHelper;
import com.zy.zxx.service.storage.StorageService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.relex.photodraweeview.OnViewTapListener;

/**
 * Implements the three listener interfaces so it can register itself on the content view and on
 * the save popup.
 */
public class ScreenImageViewer extends Screen implements View.OnLongClickListener, BottomOperaSelectPopupWindow.OnOperaListener, OnViewTapListener {


    /**
     * Redirect handed to every PatchProxy check in this class; the anonymous inner classes each
     * declare their own changeQuickRedirect for the same purpose.
     */
    public static ChangeQuickRedirect patchRedirect;
    ImageViewerContentView contentView;
    /**
     * Holds the last bitmap delivered by either handler. The save paths and onLeave recycle it and
     * set it back to null.
     */
    Bitmap bitmap;

    public ScreenImageViewer(Context context, IObserver iObserver) {
        super(context, iObserver);
    }

    @Override
    public int getPadeId() {
        return 94476;
    }

    @Override
    public ScreenStatisticBean getScreenStatisticBean() {
        return null;
    }

    @Override
    public View createStatusBarView() {
        return null;
    }

    @Override
    public MainActionBar createMainActionBar() {
        return null;
    }

    @Override
    public void onEnter() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4260, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            super.onEnter();
            // Hides the system bars for full-screen viewing, and onLeave shows them again. The
            // cast requires the screen's context to be an Activity.
            SystemBarCompat.enterFullScreen((Activity) getContext());
            return;
        }
    }

    @Override
    public void onLeave() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4261, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            super.onLeave();
            // Releases any bitmap still held when leaving, for example after the save menu was
            // cancelled. Setting it to null makes a later save report failure instead of reading a
            // recycled bitmap.
            if (null != bitmap) {
                bitmap.recycle();
                bitmap = null;
            }
            SystemBarCompat.exitFullScreen((Activity) getContext());
            return;
        }
    }

    @Override
    public ViewGroup createBodyView() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4262, new Class[0], ViewGroup.class);
        if (patchResult.isSupported) {
            return (ViewGroup) patchResult.result;
        }
        // The content view is created only here, so receiveCommand and bindToolsListener depend on
        // createBodyView having run first.
        contentView = new ImageViewerContentView(getContext());
        contentView.setOnViewTapListener(this);
        // Long click opens the save menu by default; bindToolsListener removes this listener when
        // tools mode is requested.
        contentView.setItemOnLongClickListener(this);
        return contentView;
    }

    @Override
    public BottomBar createBottomBar() {
        return null;
    }

    @Override
    public boolean receiveCommand(int cmdId, IContainer param, IContainer result) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(cmdId), param, result}, this, patchRedirect, false, 4263, new Class[]{Integer.TYPE, IContainer.class, IContainer.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        } else {
            boolean ret = false;
            switch (cmdId) {
                // This is the only command handled. It returns true whenever param is non-null,
                // even if it carries no image list. Example: a param holding only key -12 opens
                // the list at position 0.
                case -1902:
                    if (param != null) {
                        // Binds the tools listener before the images are set, so tools mode is
                        // already in place when the pages appear.
                        bindToolsListener(param);
                        List<String> uriStrings = null;
                        int beginPosition = 0;
                        // -12: image list, -13: position to open first
                        if (param.containsKey(-12)) {
                            uriStrings = (List<String>) param.get(-12);
                        }
                        if (param.containsKey(-13)) {
                            // The cast unboxes the stored value, which therefore must be a
                            // non-null Integer whenever the key is present.
                            beginPosition = (int) param.get(-13);
                        }
                        // Without a list the view stays as it was, but the command is still
                        // reported as handled.
                        if (null != uriStrings) {
                            contentView.setImages(uriStrings, beginPosition);
                        }
                        ret = true;
                    }
                    break;
            }
            return ret;
        }
    }

    private void bindToolsListener(IContainer container) {
        if (PatchProxy.proxy(new Object[]{container}, this, patchRedirect, false, 4264, new Class[]{IContainer.class}, Void.TYPE).isSupported) {
            return;
        }
        // Key 1508 present: show the tools layout instead of the long-click menu
        Integer integer = (Integer) container.get(1508);
        if (null != integer) {
            // Clearing the long-click listener keeps tools mode from also opening the save menu on
            // a long click.
            contentView.setItemOnLongClickListener(null);
            contentView.showToolsLayout();
            contentView.setOnToolsListener(new ImageViewerContentView.ToolsListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onRouteClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4270, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (null != view) {
                        Uri uri = (Uri) view.getTag();
                        // modeOne comes back as message.what, so bitmapHandler routes this bitmap
                        // to rotation.
                        FrescoHelper.fetchBitmap(bitmapHandler, uri, getContext(), ImageViewerContentView.modeOne);
                    }
                }

                @Override
                public void onSaveClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4271, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (null != view) {
                        Uri uri = (Uri) view.getTag();
                        // modeTwo makes bitmapHandler route the bitmap to addExtraView, which
                        // saves it without showing a menu.
                        FrescoHelper.fetchBitmap(bitmapHandler, uri, getContext(), ImageViewerContentView.modeTwo);
                    }
                }
            });
        }
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        if (PatchProxy.proxy(new Object[]{view, new Float(x), new Float(y)}, this, patchRedirect, false, 4265, new Class[]{View.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Any tap on the image, wherever its x and y, is forwarded to onActionButtonClick.
        onActionButtonClick();
    }

    @Override
    public boolean onLongClick(View view) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 4266, new Class[]{View.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        // The tag must hold the image's Uri. The bitmap arrives later through menuHandler, which
        // opens the menu.
        Uri uri = (Uri) view.getTag();
        FrescoHelper.fetchBitmapDefault(menuHandler, uri, getContext());
        // Returning false leaves the long click unconsumed.
        return false;
    }

    private void onDisconnected() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4267, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            // Builds a bottom menu whose selection calls back onOperaSelected, and whose dismissal
            // calls onCancel.
            BottomOperaSelectPopupWindow<OperaSelectBean> popupWindow = new BottomOperaSelectPopupWindow<OperaSelectBean>(getContext());
            popupWindow.setOnOperaListener(this);
            List<OperaSelectBean> beans = new ArrayList<>();
            // The single option has id 0 and is labelled as saving the image.
            OperaSelectBean operaSelectBeans = new OperaSelectBean(0, "保存图片");
            beans.add(operaSelectBeans);
            popupWindow.show(beans, this);
            return;
        }
    }

    /**
     * Cancelling leaves the bitmap in the field until the next load or until onLeave recycles it.
     */
    @Override
    public void onCancel() {

    }

    @Override
    public void onItemSelected(Object o) {
        if (PatchProxy.proxy(new Object[]{o}, this, patchRedirect, false, 4268, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != bitmap) {
            // Builds the name from the current local time to the second: IMG_, then
            // year_month_day_hour_minute_second, then .jpg.
            String name = "IMG_" + new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(Calendar.getInstance().getTime()) + ".jpg";
            String path = StorageService.getInstance().getCacheFileService().getFilePath(name);
            // The progress toast is shown before the save starts; the callback reports the
            // outcome.
            Toast.makeText(activity, "保存中...", Toast.LENGTH_SHORT).show();
            StorageService.getInstance().saveBitmap(path, bitmap, new SszAction1<File>() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void call(File file) {
                    if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 4272, new Class[]{File.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Recycles and clears the bitmap whatever the outcome. A null file means the
                    // save failed.
                    bitmap.recycle();
                    bitmap = null;
                    if (file == null) {
                        Toast.makeText(activity, "图片保存失败", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, "已保存", Toast.LENGTH_SHORT).show();
                        // After a successful save, the saved file's absolute path is passed to
                        // scanFile.
                        StorageService.getInstance().scanFile(activity, file.getAbsolutePath());
                    }
                }
            });
        } else {
            Toast.makeText(activity, "图片无法获取，保存失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handler(Callback) binds to the looper of the thread that constructs the screen, so the
     * bitmap arrives on that thread.
     */
    private Handler menuHandler = new Handler(new Handler.Callback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean handleMessage(Message message) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 4275, new Class[]{Message.class}, Boolean.TYPE);
            if (patchResult.isSupported) {
                return (Boolean) patchResult.result;
            } else {
                // A message with no object is ignored, so no menu appears and the bitmap field is
                // unchanged.
                if (null == message || null == message.obj) {

                } else {
                    // Stores the bitmap first because onOperaSelected reads it from the field once
                    // the user picks the option.
                    bitmap = (Bitmap) message.obj;
                    onDisconnected();
                }
                return false;
            }
        }
    });

    /**
     * Receives bitmaps from the tools buttons; message.what carries the mode chosen in
     * onRouteClick or onSaveClick.
     */
    private Handler bitmapHandler = new Handler(new Handler.Callback() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean handleMessage(Message message) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 4273, new Class[]{Message.class}, Boolean.TYPE);
            if (patchResult.isSupported) {
                return (Boolean) patchResult.result;
            } else if (null == message || null == message.obj) {

            } else {
                bitmap = (Bitmap) message.obj;
                if (message.what == ImageViewerContentView.modeOne) {
                    // After rotation the bitmap stays in the field until a save or onLeave
                    // recycles it.
                    contentView.rotateCurrentImage(bitmap);
                } else if (message.what == ImageViewerContentView.modeTwo){
                    // Any what value other than the two modes stores the bitmap and does nothing
                    // else.
                    addExtraView();
                }
            }
            return false;
        }
    });

    /**
     * Saves the same way as onOperaSelected, but shows no progress toast and reports success with
     * the content view's tip rather than a toast.
     */
    private void addExtraView(){
        if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 4269, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (null != bitmap) {
            String name = "IMG_" + new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(Calendar.getInstance().getTime()) + ".jpg";
            String path = StorageService.getInstance().getCacheFileService().getFilePath(name);
            StorageService.getInstance().saveBitmap(path, bitmap, new SszAction1<File>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void call(File file) {
                    if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 4274, new Class[]{File.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Checks for null before recycling, because the field may have been cleared,
                    // for example by onLeave, before the save finished.
                    if (bitmap != null){
                        bitmap.recycle();
                    }
                    bitmap = null;
                    // A null file means the save failed, and the failure toast is shown.
                    if (file == null) {
                        Toast.makeText(activity, "图片保存失败", Toast.LENGTH_SHORT).show();
                    } else {
                        contentView.showSaveSuccessTip();
                        // After the success tip, the saved file's absolute path is passed to
                        // scanFile.
                        StorageService.getInstance().scanFile(activity, file.getAbsolutePath());
                    }
                }
            });
        } else {
            Toast.makeText(activity, "图片无法获取，保存失败", Toast.LENGTH_SHORT).show();
        }
    }
}
