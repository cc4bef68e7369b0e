/*
 * Shows a just-captured photo with a hint line and three text buttons: retake, edit and use. Each
 * button only forwards a command (2300, 2301 or 2302) to the observer. Command -5 puts the image
 * view back into the preview area and shows the hint text from key 40. Command 1800 shows the
 * Bitmap from key 44. The first measure pass after creation or after a reset reports the preview
 * area's pixel size with command 2303, under keys 45 and 46. onLeave removes the image view, hides
 * the hint and clears the measured flag, so the next visit starts fresh.
 */
package com.zy.zxx.module.main.screen.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvevio.base.contract.SszResetContract;
import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.util.SystemBarCompat;

public class ScreenPhotoOperaSelect extends Screen {

    private ContentView contentView;

    public ScreenPhotoOperaSelect(Context context, IObserver iObserver) {
        super(context, iObserver);
        setSwipeBackEnable(false);
    }

    @Override
    public ScreenStatisticBean getScreenStatisticBean() {
        return new ScreenStatisticBean("PhotoOperaSelectScreen");
    }

    @Override
    public View createStatusBarView() {
        return SystemBarCompat.createStatusBarView(this.getContext(), Color.BLACK);
    }

    @Override
    public ViewGroup createBodyView() {
        contentView = new ContentView(getContext());
        return contentView;
    }

    @Override
    public boolean receiveCommand(int command, IContainer param, IContainer result) {
        // ret starts true and only the default case sets it to false, so both -5 and 1800 report
        // the command as handled.
        boolean ret = true;

        switch (command){
            case -5:{
                // A view can have only one parent, so each -5 must follow a reset (onLeave), which
                // is what takes imageView back out of the preview container.
                contentView.attachImage();
                // Any value, null included, makes the hint bar visible; a null just leaves the
                // text empty.
                String hint = (String) param.get(40);
                contentView.setHint(hint);
                break;
            }
            case 1800:{
                // The value at key 44 must be a Bitmap; it is shown whether or not imageView is
                // currently attached.
                Bitmap bitmap = (Bitmap) param.get(44);
                contentView.setImage(bitmap);
                break;
            }
            default:
                ret = false;
                break;
        }
        return ret;
    }

    @Override
    public void onLeave() {
        super.onLeave();
        // Reset happens on leave rather than exit, so returning to this screen goes through -5
        // again to get the image view back.
        contentView.reset();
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
     * 底部操作栏：重拍、编辑、使用照片
     */
    static class OperaView extends FrameLayout implements SszViewContract, SszResetContract{
        private TextView retakeButton;
        private TextView editButton;
        private TextView useButton;

        private OnOperaListener listener;

        public OperaView(Context context) {
            super(context);
            initViews();
            setupBackground();
            bindListeners();
            onPostInit();
        }

        public void initViews() {
            this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // createLabel builds each button; only the gravity and the text differ, which places
            // them at the left, center and right of the bar.
            retakeButton = createLabel(Gravity.LEFT, "重拍");
            editButton = createLabel(Gravity.CENTER, "编辑");
            useButton = createLabel(Gravity.RIGHT, "使用照片");

            addView(retakeButton);
            addView(editButton);
            addView(useButton);


        }

        public void setupBackground() {
            this.setBackgroundColor(Color.BLACK);
        }

        public void bindListeners() {
            retakeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener != null){
                        listener.onRetake();
                    }
                }
            });

            editButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener != null){
                        listener.onEdit();
                    }
                }
            });

            useButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener != null){
                        listener.onUse();
                    }
                }
            });
        }

        public void reset() {

        }

        private TextView createLabel(int gravity, CharSequence text) {
            TextView button = new TextView(getContext());

            FrameLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.gravity = gravity;
            button.setLayoutParams(params);

            // Padding is 16dp at the sides and 17dp at top and bottom. It lies inside each label's
            // bounds, so it enlarges the touch area around the text.
            int padding = ResourcesManager.getInstance().dpToPx(16);
            int paddingTopBottom = ResourcesManager.getInstance().dpToPx(17);
            button.setPadding(padding,paddingTopBottom,padding,paddingTopBottom);

            // The size is converted to pixels first and then set as COMPLEX_UNIT_PX, so the sp
            // scaling is applied only once.
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.getInstance().spToPx(16));
            button.setTextColor(Color.WHITE);

            button.setText(text);

            return button;
        }

        public void setOnOperaListener(OnOperaListener listener){
            this.listener = listener;
        }

        public void onPostInit() {}

        public interface OnOperaListener{
            void onRetake();

            void onEdit();

            void onUse();
        }
    }

    /**
     * 页面内容：图片预览、提示文字与操作栏
     */
    class ContentView extends LinearLayout implements SszViewContract, SszResetContract{

        private FrameLayout previewContainer;

        private ImageView imageView;
        private OperaView operaView;
        private TextView hintView;
        private boolean measured = false;

        public ContentView(Context context) {
            super(context);
            initViews();
            setupBackground();
            bindListeners();
            onPostInit();
        }

        public void initViews() {
            setOrientation(VERTICAL);
            setWeightSum(1);

            // This weight-1 container fills the space above the operation bar. The hint is added
            // after the preview, so it draws on top of it along the bottom edge.
            FrameLayout imageContainer = new FrameLayout(getContext());
            LayoutParams imageContainerLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,0);
            imageContainerLayoutParams.weight = 1;
            imageContainer.setLayoutParams(imageContainerLayoutParams);

            previewContainer = new FrameLayout(getContext());
            FrameLayout.LayoutParams previewContainerLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            previewContainer.setLayoutParams(previewContainerLayoutParams);

            imageView = new ImageView(getContext());
            FrameLayout.LayoutParams imageViewLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            imageViewLayoutParams.gravity = Gravity.CENTER_VERTICAL;
            imageView.setLayoutParams(imageViewLayoutParams);
            // CENTER_INSIDE shrinks a bitmap larger than the view to fit while keeping its aspect
            // ratio; smaller bitmaps are centered unscaled.
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            hintView = new TextView(getContext());
            FrameLayout.LayoutParams hintViewLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            hintViewLayoutParams.gravity = Gravity.BOTTOM;
            hintView.setLayoutParams(hintViewLayoutParams);
            hintView.setTextColor(Color.WHITE);
            hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.getInstance().spToPx(12));
            int paddingTopBottom = ResourcesManager.getInstance().dpToPx(11);
            hintView.setPadding(0, paddingTopBottom, 0, paddingTopBottom);
            hintView.setGravity(Gravity.CENTER);
            hintView.setBackgroundColor(Color.parseColor("#4D000000"));
            // The hint starts hidden, and only setHint makes it visible.
            hintView.setVisibility(GONE);


            operaView = new OperaView(getContext());

            imageContainer.addView(previewContainer);
            imageContainer.addView(hintView);
            addView(imageContainer);
            addView(operaView);
        }

        public void setupBackground() {
            this.setBackgroundColor(Color.BLACK);
        }

        public void bindListeners() {
            operaView.setOnOperaListener(new OperaView.OnOperaListener() {
                @Override
                public void onRetake() {
                    observer.handleMessage(2300, null, null);
                }

                @Override
                public void onEdit() {
                    observer.handleMessage(2301, null, null);
                }

                @Override
                public void onUse() {
                    observer.handleMessage(2302, null, null);
                }
            });
        }

        public void reset(){
            removeImageView();

            hintView.setVisibility(GONE);
            operaView.reset();

            // Clearing the flag makes the next measure pass report the preview size again.
            measured = false;
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Calling super first measures the children, so previewContainer's measured width and
            // height are valid when reportSize reads them.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            // 首次测量后上报预览区域尺寸
            if(!measured) {
                // The flag is set before reporting, so a measure pass triggered while the observer
                // handles 2303 does not report a second time.
                measured = true;
                reportSize();
            }
        }

        public void attachImage(){
            addImageView();
        }

        private void reportSize(){
            Cargo cargo = Cargo.create();
            // Width goes under key 45 and height under key 46, both in pixels; the cargo is
            // cleared once handleCommand returns.
            cargo.put(45,previewContainer.getMeasuredWidth());
            cargo.put(46,previewContainer.getMeasuredHeight());
            observer.handleMessage(2303, cargo, null);
            cargo.clear();
        }

        private void addImageView(){
            previewContainer.addView(imageView);
        }

        private void removeImageView(){
            // The bitmap reference is dropped before removal, so the detached view no longer holds
            // the previous photo.
            imageView.setImageBitmap(null);
            previewContainer.removeView(imageView);
        }

        // 显示拍摄的图片
        public void setImage(Bitmap bitmap){
            imageView.setImageBitmap(bitmap);
        }

        public void setHint(CharSequence hint){
            hintView.setVisibility(VISIBLE);
            hintView.setText(hint);
        }

        public void onPostInit() {}
    }
}
