/*
 * Shows a picked image in a crop view with cancel, rotate and confirm buttons, and passes the
 * cropped output's Uri back to the observer. Command -5 reads a source Uri and an output Uri from
 * the param container, registers this screen's crop callbacks, and starts loading the source image
 * asynchronously. A confirm tap disables all three buttons. They stay disabled until
 * onCropImageComplete runs on the main-looper handler, re-enables them, and, if a Uri is present,
 * sends it with command 2200. onExit clears the stored output Uri, detaches both callbacks and
 * drops the handler, so each new session must start with another -5.
 */
package com.zy.zxx.module.main.screen.camera;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.Px;

import com.orhanobut.logger.Logger;
import com.galvevio.base.contract.SszResetContract;
import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.ui.toast.CommonToast;
import com.galvevio.base.util.SystemBarCompat;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.zy.zxx.R;

/**
 * 图片剪切功能
 */
public class ScreenPhotoEdit extends Screen {
    /**
     * contentView对象
     */
    private ContentView contentView;
    /**
     * 主线程Handler
     */
    private Handler handler;

    /**
     * Swipe-back is turned off, and the handler is bound to the main looper so that
     * crop-completion work can be posted back to the UI thread.
     */
    public ScreenPhotoEdit(Context context, IObserver iObserver) {
        super(context, iObserver);
        setSwipeBackEnable(false);
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * @return 统计参数：camera为摄像头，picture_operation为图片处理
     */
    @Override
    public ScreenStatisticBean getScreenStatisticBean() {
        return new ScreenStatisticBean("camera", "picture_operation");
    }

    /**
     * @return 获取statusBar，并返回
     */
    @Override
    public View createStatusBarView() {
        return SystemBarCompat.createStatusBarView(getContext(), Color.BLACK);
    }

    @Override
    public MainActionBar createMainActionBar() {
        return null;
    }

    @Override
    public BottomBar createBottomBar() {
        return null;
    }

    /**
     * @return contentView对象
     */
    @Override
    public ViewGroup createBodyView() {
        // contentView is only assigned here, so receiveCommand and onExit depend on the body view
        // having been created first.
        contentView = new ContentView(getContext());
        return contentView;
    }

    /**
     * @param command 命令代号
     * @param param 参数容器
     * @param result 结果容器
     * @return 返回布尔值，表示是否能处理该命令
     */
    @Override
    public boolean receiveCommand(int command, IContainer param, IContainer result) {
        // Only command -5 is handled; every other code leaves ret false and returns without
        // touching the view.
        boolean ret = false;
        switch (command) {
            case -5:
                ret = true;
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
                // Callbacks are registered before the load starts, so a load failure reaches
                // onSetImageUriComplete. This also re-enables buttons that a previous confirm may
                // have left disabled.
                contentView.attachListeners();
                // param must be non-null and must hold Uri values at keys 38 (source) and 39 (crop
                // output); any other type fails the cast.
                Uri sourceUri = (Uri) param.get(38);
                Uri outputUri = (Uri) param.get(39);
                contentView.loadImage(sourceUri, outputUri);
                break;
        }
        return ret;
    }

    @Override
    public void onExit() {
        super.onExit();
        // reset runs before the handler is dropped; it detaches both crop callbacks and forgets
        // the output Uri.
        contentView.reset();
        handler = null;
    }

    /**
     * 图片的编辑操作栏，包括取消、旋转和确定
     */
    static class OperaView extends FrameLayout implements SszResetContract, SszViewContract {
        private ImageView cancelButton;
        private ImageView rotateButton;
        private ImageView confirmButton;
        private OnOperaListener listener;

        /**
         * 初始化操作栏
         */
        public OperaView(Context context) {
            super(context);
            // initViews must run before bindListeners, because the listeners are set on the
            // buttons it creates.
            initViews();
            setupBackground();
            bindListeners();
            onPostInit();
        }

        /**
         * 创建取消、旋转、确定三个按钮
         */
        public void initViews() {
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // Each button is a 49dp square, converted to pixels once and shared by all three.
            int buttonSize = ResourcesManager.getInstance().dpToPx(49);

            // All three buttons sit in one FrameLayout, and each is placed only by its gravity:
            // the left edge, the center and the right edge.
            cancelButton = createButton(buttonSize, Gravity.LEFT, R.mipmap.ic_photo_edit_cancel);
            rotateButton = createButton(buttonSize, Gravity.CENTER, R.mipmap.ic_photo_edit_rotate);
            confirmButton = createButton(buttonSize, Gravity.RIGHT, R.mipmap.ic_photo_edit_confirm);

            addView(cancelButton);
            addView(rotateButton);
            addView(confirmButton);
        }

        public void setupBackground() {
            setBackgroundColor(Color.parseColor("#333333"));
        }

        /**
         * 监听三个点击事件
         */
        public void bindListeners() {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps are ignored until setOnOperaListener has supplied a listener.
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            });

            rotateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onRotate();
                    }
                }
            });

            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onConfirm();
                    }
                }
            });
        }

        private ImageView createButton(@Px int size, int gravity, @DrawableRes int res) {
            ImageView imageButton = new ImageView(getContext());

            // OperaView is a FrameLayout, so FrameLayout.LayoutParams are used here; that is what
            // makes the gravity take effect.
            LayoutParams params = new LayoutParams(size, size);
            params.gravity = gravity;
            imageButton.setLayoutParams(params);

            imageButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageButton.setImageResource(res);

            return imageButton;
        }

        public void setOnOperaListener(OnOperaListener listener) {
            this.listener = listener;
        }

        /**
         * 禁止或恢复三个按钮的点击
         */
        public void setProhibitOpera(boolean isProhibit) {
            // Turning clickable off stops taps from reaching the click listeners. Confirm calls
            // this with true, and both attachListeners and onCropImageComplete call it with false.
            cancelButton.setClickable(!isProhibit);
            rotateButton.setClickable(!isProhibit);
            confirmButton.setClickable(!isProhibit);
        }

        public void onPostInit() {}

        /**
         * 操作栏按钮的点击回调
         */
        public interface OnOperaListener {
            void onCancel();

            void onRotate();

            void onConfirm();
        }
    }

    /**
     * 页面内容：裁剪区域与操作栏
     */
    class ContentView extends LinearLayout implements SszViewContract, SszResetContract,
            CropImageView.OnCropImageCompleteListener, CropImageView.OnSetImageUriCompleteListener {
        /**
         * 布局填充器
         */
        private LayoutInflater inflater;
        private CropImageView cropImageView;
        private OperaView operaView;
        /**
         * 裁剪结果保存的Uri
         */
        private Uri outputUri;

        /**
         * initViews creates operaView, which bindListeners needs, so the order of these calls
         * matters.
         */
        public ContentView(Context context) {
            super(context);
            initViews();
            setupBackground();
            bindListeners();
            onPostInit();
        }

        /**
         * 设置方向、权重、layoutParams等
         */
        public void initViews() {
            inflater = LayoutInflater.from(getContext());

            setOrientation(VERTICAL);
            setWeightSum(1);
            // The view is inflated without being attached, so its layout params can be replaced
            // before addView adds it below.
            cropImageView = (CropImageView) inflater.inflate(R.layout.photo_edit_screen_crop_image_view, this, false);

            // Zero height with weight 1 against a weight sum of 1 gives the crop view all vertical
            // space left over after the operation bar's wrap-content height, minus the 15dp top
            // and bottom margins.
            LayoutParams cropLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
            cropLayoutParams.topMargin = ResourcesManager.getInstance().dpToPx(15);
            cropLayoutParams.bottomMargin = ResourcesManager.getInstance().dpToPx(15);
            cropLayoutParams.weight = 1;
            cropImageView.setLayoutParams(cropLayoutParams);


            operaView = new OperaView(getContext());

            addView(cropImageView);
            addView(operaView);
        }

        public void setupBackground() {
            setBackgroundColor(Color.BLACK);
        }

        public void bindListeners() {
            operaView.setOnOperaListener(new OperaView.OnOperaListener() {
                @Override
                public void onCancel() {
                    // Cancel sends command -2 to the observer with no param or result container.
                    observer.handleMessage(-2, null, null);
                }

                @Override
                public void onRotate() {
                    cropImageView.rotateImage(-90);
                }

                @Override
                public void onConfirm() {
                    // 异步裁剪并保存到outputUri，完成前禁止操作
                    cropImageView.saveCroppedImageAsync(outputUri);
                    // Disabling the buttons right away keeps a second confirm, rotate or cancel
                    // from starting while the first request is still running.
                    operaView.setProhibitOpera(true);
                }
            });
        }

        public void reset() {
            // Clearing outputUri and both callbacks lets the view be reused; the next -5 registers
            // the callbacks again through attachListeners.
            outputUri = null;
            cropImageView.setOnSetImageUriCompleteListener(null);
            cropImageView.setOnCropImageCompleteListener(null);
            cropImageView.clearImage();
            cropImageView.resetCropRect();
        }

        /**
         * 裁剪完成回调：恢复按钮，有保存的Uri时通知结果
         *
         * @param view 裁剪控件
         * @param result 裁剪结果
         */
        @Override
        public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
            // The body is posted to the main-looper handler, so the buttons and the observer are
            // used on the UI thread whichever thread delivered the callback.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    operaView.setProhibitOpera(false);
                    // A non-null result.getUri() is forwarded under key 42 with command 2200. Otherwise
                    // result.getBitmap() is only logged and the observer hears nothing.
                    if (result.getUri() != null) {
                        Logger.d("PhotoEditScreen:crop:uri:" + result.getUri());

                        Cargo cargo = Cargo.create();
                        // 图片所存储的uri
                        cargo.put(42, result.getUri());
                        observer.handleMessage(2200, cargo, null);
                        // The cargo is cleared as soon as handleCommand returns, so the observer
                        // must read key 42 during the call.
                        cargo.clear();
                    } else {
                        Logger.d("PhotoEditScreen:crop:bitmap:" + result.getBitmap());
                    }
                }
            });
        }

        /**
         * 图片加载完成回调，加载失败时弹出提示
         *
         * @param view 裁剪控件
         * @param uri 图片地址
         * @param error 加载失败时的异常
         */
        @Override
        public void onSetImageUriComplete(CropImageView view, Uri uri, Exception error) {
            // Only failures are acted on; a successful load needs no reaction here. A null
            // exception message shows as the text "null" in the toast.
            if (error != null) {
                CommonToast commonToast = new CommonToast(getContext());
                commonToast.setText(String.format("照片加载失败:%s",error.getMessage()));
                commonToast.show();
            }
        }

        /**
         * 恢复按钮并注册裁剪回调
         */
        public void attachListeners() {
            operaView.setProhibitOpera(false);
            cropImageView.setOnSetImageUriCompleteListener(this);
            cropImageView.setOnCropImageCompleteListener(this);
        }

        /**
         * 加载图像，并记录裁剪结果的保存位置
         */
        public void loadImage(Uri sourceUri, Uri outputUri) {
            // The qualifier is needed because the parameter shadows the field. The output Uri is
            // stored before the load starts, so it is already set when confirm reads it.
            ContentView.this.outputUri = outputUri;
            cropImageView.setImageUriAsync(sourceUri);
        }

        public void onPostInit() {}
    }
}
