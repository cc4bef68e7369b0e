/*
 * Builds a full-screen camera page whose only part is a body view: a live preview, a shutter
 * button, a cancel button and a flash-mode bar. The screen's commands drive the camera's
 * lifecycle. One command creates the Preview and starts listening to sensors. Others pause or
 * resume listening, and another drops the camera, the sensors and their listeners altogether.
 * Accelerometer and magnetometer events go straight to the Preview, while orientation changes turn
 * the shutter and cancel buttons so they stay upright. A finished picture's bytes go to the
 * observer in a Cargo. A flash choice flows from the option item up through FlashOperaView to
 * ContentView, which sets it on the Preview and reads it back to redraw the icon.
 */
package com.zy.zxx.module.main.screen.camera;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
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
import com.galvevio.camera.ui.ApplicationInterfaceImpl;
import com.galvevio.camera.ui.Preview.ApplicationInterface;
import com.galvevio.camera.ui.Preview.Preview;
import com.galvevio.camera.ui.UIOperaListener;
import com.zy.zxx.R;

public class ScreenCamera extends Screen {

    public ScreenCamera(Context context, IObserver observer) {
        super(context, observer);
    }

    @Override
    public ScreenStatisticBean getScreenStatisticBean() {
        return new ScreenStatisticBean("camera", "take_picture");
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
    public ViewGroup createBodyView() {
        // The only place contentView is assigned, so receiveCommand needs this method to have run
        // first.
        contentView = new ContentView(getContext());
        return contentView;
    }

    @Override
    public BottomBar createBottomBar() {
        return null;
    }

    @Override
    public boolean receiveCommand(int command, IContainer args, IContainer result) {
        // Starts as handled and only the default branch clears it, so the caller learns when a
        // command was not meant for this screen.
        boolean handled = true;
        switch (command) {
            case -6:
                contentView.releaseCamera();
                break;
            case -5:
                contentView.startCamera();
                break;
            // startSensors calls preview.onResume without a null check, so this command only works
            // after -5 has created a Preview and before -6 has dropped it.
            case 1602:
                contentView.startSensors();
                break;
            case 1603:
                contentView.stopSensors();
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    @Override
    public int getPadeId() {
        return 94473;
    }

    /**
     * Null until createBodyView runs; every command in receiveCommand goes through it.
     */
    private ContentView contentView;

    /**
     * Owns the Preview and the sensor listeners, and acts as the UIOperaListener the camera layer
     * calls back into; preview is null before startCamera and after releaseCamera, and every
     * callback checks for that.
     */
    class ContentView extends FrameLayout implements SszViewContract, UIOperaListener {

        private FrameLayout previewContainer;
        private Preview preview;

        private TextView cancelButton;
        private ImageView shutterButton;
        private FlashOperaView flashView;

        private ApplicationInterface appInterface;

        private OrientationEventListener orientationListener;
        /**
         * The snapped device rotation in degrees, always 0, 90, 180 or 270; it is reset to 0 on
         * release.
         */
        private int currentRotation = 0;

        private SensorManager sensorManager;
        private Sensor accelerometer;
        private Sensor magnetometer;
        private SensorEventListener accelerometerListener;
        private SensorEventListener magnetometerListener;

        /**
         * initLayout must come before initStyle, bindListeners and showCancelText, because those
         * touch the views it creates.
         */
        public ContentView(Context context) {
            super(context);
            initSensors();
            initLayout();
            initStyle();
            bindListeners();
            showCancelText();
        }

        /**
         * The preview container is centred, the flash bar spans the top, cancel sits bottom-left
         * and the shutter bottom-centre.
         */
        public void initLayout() {
            setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));

            LayoutParams params;

            previewContainer = new FrameLayout(getContext());
            params = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
            );
            params.gravity = Gravity.CENTER;
            previewContainer.setLayoutParams(params);

            flashView = new FlashOperaView(getContext());
            params = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    ResourcesManager.getInstance().dpToPx(50f)
            );
            params.leftMargin = params.rightMargin = ResourcesManager.getInstance().dpToPx(10f);
            // The flash bar is pushed down by the status bar height so it starts below the status
            // bar area.
            params.topMargin = SystemBarCompat.getStatusBarHeight(getContext());
            flashView.setLayoutParams(params);

            cancelButton = new TextView(getContext());
            params = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
            );
            params.gravity = Gravity.LEFT | Gravity.BOTTOM;
            params.leftMargin = ResourcesManager.getInstance().dpToPx(10f);
            params.bottomMargin = ResourcesManager.getInstance().dpToPx(25f);
            cancelButton.setLayoutParams(params);
            cancelButton.setTextColor(Color.WHITE);
            // spToPx already gives pixels, so the size is set in px to avoid converting it a
            // second time.
            cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    ResourcesManager.getInstance().spToPx(18f));
            int padding = ResourcesManager.getInstance().dpToPx(5f);
            cancelButton.setPadding(padding, padding, padding, padding);

            shutterButton = new ImageView(getContext());
            params = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
            );
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            params.bottomMargin = ResourcesManager.getInstance().dpToPx(30f);
            shutterButton.setLayoutParams(params);

            // In a FrameLayout, children added later draw on top, so adding the preview container
            // first keeps every control over the camera image.
            addView(previewContainer);
            addView(flashView);
            addView(cancelButton);
            addView(shutterButton);
        }

        public void initStyle() {
            setBackgroundColor(Color.BLACK);

            shutterButton.setImageDrawable(ResourcesManager.getInstance().getDrawable(R.mipmap.ic_take_picture));
        }

        public void bindListeners() {
            shutterButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps before startCamera or after releaseCamera do nothing because there is
                    // no Preview.
                    if (preview != null) {
                        // 点击快门
                        preview.takePicture();
                    }
                }
            });

            cancelButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onActionButtonClick();
                }
            });

            // All three options pass their own focus value into the same applyFlashMode path.
            flashView.setOnOperaListener(new FlashOperaView.OnOperaListener() {
                @Override
                public void onAutoSelected(String focusValue) {
                    applyFlashMode(focusValue);
                }

                @Override
                public void onOnSelected(String focusValue) {
                    applyFlashMode(focusValue);
                }

                @Override
                public void onOffSelected(String focusValue) {
                    applyFlashMode(focusValue);
                }
            });

        }

        public void showCancelText() {
            cancelButton.setText("取消");
        }

        // 方向变化
        private void onRotationChanged(int rotation) {
            // The listener reports this value when it cannot tell the orientation, for example
            // when the device lies flat; the last rotation is kept.
            if (rotation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                return;
            }
            // Gives the short way round the circle: with rotation 350 and currentRotation 0, abs
            // gives 350, which becomes 10.
            int diff = Math.abs(rotation - currentRotation);
            if (diff > 180) {
                diff = 360 - diff;
            }
            // snap to the nearest multiple of 90 once the change exceeds 60 degrees
            if (diff > 60) {
                // Rounds to the nearest quarter turn: 70 gives 115/90*90 = 90. A reading of 330
                // gives 375/90*90 = 360, which % 360 turns into 0.
                int curRot = ((rotation + 45) / 90 * 90) % 360;
                if (curRot != currentRotation) {
                    currentRotation = curRot;
                    rotateViews();
                }
            }
        }

        /**
         * Counter-rotates the buttons against the device so their content stays upright.
         */
        private void rotateViews() {
            int curRot = currentRotation;
            // Gives the opposite angle in 0..359: 90 becomes 270, 270 becomes 90, and 0 stays 0
            // thanks to the outer % 360.
            curRot = (360 - ((curRot + 0) % 360)) % 360;
            animateRotation(shutterButton, curRot);
            animateRotation(cancelButton, curRot);
        }

        private void animateRotation(View view, float curRot) {
            // The view's rotation is only ever changed by relative steps, so this delta is cut to
            // the short way. With the view at 0 and a target of 270, the delta of 270 becomes -90,
            // leaving the view at -90, which looks the same as 270.
            float rot = curRot - view.getRotation();
            if (rot > 181.0f) {
                rot -= 360.0f;
            } else if (rot < -181.0f) {
                rot += 360.0f;
            }
            // A relative 100 ms animation, so a new call mid-animation measures from wherever
            // getRotation stands at that moment.
            view.animate().rotationBy(rot).setDuration(100).setInterpolator(new AccelerateDecelerateInterpolator()).start();
        }

        // Sensor & Orientation changed
        private void initSensors() {
            // accelerometer and magnetometer stay null on devices without those sensors. This also
            // runs again from startCamera, because releaseCamera clears the manager and the
            // listeners.
            sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);

            if (sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null) {
                accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            }
            if (sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null) {
                magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            }

            // Readings are only used while a Preview exists; otherwise the rotation stays where it
            // was.
            orientationListener = new OrientationEventListener(getContext()) {
                @Override
                public void onOrientationChanged(int orientation) {
                    if (preview != null) {
                        onRotationChanged(orientation);
                    }
                }
            };

            // Raw accelerometer events go to the Preview unchanged; accuracy changes are ignored,
            // and the magnetometer listener below works the same way.
            accelerometerListener = new SensorEventListener() {

                @Override
                public void onSensorChanged(SensorEvent event) {
                    if (preview != null) {
                        preview.onAccelerometerSensorChanged(event);
                    }
                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {

                }
            };

            magnetometerListener = new SensorEventListener() {

                @Override
                public void onSensorChanged(SensorEvent event) {
                    if (preview != null) {
                        preview.onMagneticSensorChanged(event);
                    }
                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {

                }
            };

        }

        /**
         * this is passed as the UI listener, so the Preview's open, close and picture callbacks
         * reach the methods below. rotateViews then applies the current rotation, which is 0 after
         * a release, before the sensors start.
         */
        public void startCamera() {
            appInterface = new ApplicationInterfaceImpl(getContext(), this, null);
            preview = new Preview(appInterface, previewContainer);
            initSensors();
            rotateViews();
            startSensors();
        }

        public void startSensors() {
            if (sensorManager != null) {
                // Both listeners are registered at the normal delay and removed as a pair in
                // stopSensors.
                sensorManager.registerListener(accelerometerListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
                sensorManager.registerListener(magnetometerListener, magnetometer, SensorManager.SENSOR_DELAY_NORMAL);
                orientationListener.enable();
            }

            // Runs even when the sensor manager is null, and needs preview to be non-null.
            preview.onResume();
        }

        /**
         * Accepts both a null sensor manager and a null preview, so releaseCamera can call it at
         * any time.
         */
        public void stopSensors() {
            if (sensorManager != null) {
                sensorManager.unregisterListener(accelerometerListener);
                sensorManager.unregisterListener(magnetometerListener);
                orientationListener.disable();
            }

            if (preview != null) {
                preview.onPause();
            }
        }

        public void releaseCamera() {
            // Listeners are removed before clearSensors drops them, since unregisterListener needs
            // the same listener instance.
            stopSensors();
            clearSensors();
            currentRotation = 0;
            appInterface = null;
            preview = null;
            // Only hides the flash options; the icon keeps the last mode it showed until
            // updateFlashIcon runs again.
            flashView.onReset();

        }

        /**
         * After this, initSensors must run again before startSensors can register anything, which
         * startCamera does.
         */
        private void clearSensors() {
            sensorManager = null;
            accelerometerListener = null;
            magnetometerListener = null;
            orientationListener = null;
            accelerometerListener = null;
            magnetometerListener = null;
        }

        // 设置闪光灯模式
        private void applyFlashMode(String flashValue) {
            // The icon is drawn from the value the Preview reports back, not from the requested
            // one, so it shows whatever mode the camera actually holds.
            if (preview != null) {
                preview.setFlashValue(flashValue);
                flashView.updateFlashIcon(preview.getFlashValue());
            }
        }

        // 以下是关于PreView息息相关的一些回环

        @Override
        public void onError(int error) {

        }

        @Override
        public void onCameraOpened() {
            // Brings the flash icon in line with the camera's flash value as soon as the camera
            // opens.
            if (preview != null) {
                flashView.updateFlashIcon(preview.getFlashValue());
            }
        }

        @Override
        public void onPictureTaken(byte[] image) {
            if (preview != null) {
                // A picture that arrives while the Preview is paused is dropped and never sent on.
                if (preview.isPaused() == false) {
                    Cargo data = Cargo.create();
                    data.put(41, image);
                    // The image goes under key 41 with message 2100. The Cargo is cleared right
                    // after handleMessage returns, so the observer must take the bytes during the
                    // call.
                    observer.handleMessage(2100, data, null);
                    data.clear();
                }
            }
        }

        @Override
        public void setBrightnessForCamera(boolean use_fixed) {
        }

        /**
         * Returns null whenever there is no camera session.
         */
        @Override
        public Preview getPreview() {
            return preview;
        }

        @Override
        public void onCameraOpenFailed() {
            // Failing to open and closing both send the same message 13 to the observer.
            requestRefresh();
        }

        @Override
        public void onCameraClosed() {
            requestRefresh();
        }

        private void requestRefresh() {
            observer.handleMessage(13, null, null);
        }

    }

    /**
     * A horizontal bar holding a flash icon and a row of options that the icon shows and hides.
     * Each option reports its value upward through OnOperaListener, and updateFlashIcon redraws
     * the selection from a flash value.
     */
    static class FlashOperaView extends LinearLayout implements SszResetContract, SszViewContract {

        /**
         * The flash values handed to the Preview and matched in updateFlashIcon; each option item
         * carries one of them.
         */
        final private String autoValue = "flash_auto";
        final private String onValue = "flash_on";
        final private String offValue = "flash_off";

        private ImageView flashIcon;
        private LinearLayout optionsContainer;
        private OperaItemView autoOption;
        private OperaItemView onOption;
        private OperaItemView offOption;
        private OnOperaListener listener;

        public interface OnOperaListener {

            void onAutoSelected(String focusValue);

            void onOnSelected(String focusValue);

            void onOffSelected(String focusValue);
        }

        public FlashOperaView(Context context) {
            super(context);
            initViews();
            initStyle();
            bindListeners();
            initState();
        }

        public void initViews() {
            flashIcon = new ImageView(getContext());
            // 50dp matches the bar height set in ContentView, so the icon is square and fills the
            // bar.
            int flashIconSize = ResourcesManager.getInstance().dpToPx(50f);
            LayoutParams params = new LayoutParams(flashIconSize, flashIconSize);
            params.gravity = Gravity.CENTER_VERTICAL;
            flashIcon.setLayoutParams(params);
            flashIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            optionsContainer = new LinearLayout(getContext());
            // Placed after the icon in a horizontal layout, MATCH_PARENT takes the width that
            // remains.
            params = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT
            );
            params.gravity = Gravity.CENTER_VERTICAL;
            optionsContainer.setLayoutParams(params);

            autoOption = createOptionItem();
            onOption = createOptionItem();
            offOption = createOptionItem();

            optionsContainer.addView(autoOption);
            optionsContainer.addView(onOption);
            optionsContainer.addView(offOption);

            this.addView(flashIcon);
            this.addView(optionsContainer);
        }

        private OperaItemView createOptionItem() {
            OperaItemView optionItem = new OperaItemView(getContext());

            // Width 0 with weight 1 splits the row evenly between the three options.
            LayoutParams params = new LayoutParams(
                    0,
                    LayoutParams.WRAP_CONTENT
            );
            params.gravity = Gravity.CENTER_VERTICAL;
            params.weight = 1;
            optionItem.setLayoutParams(params);

            return optionItem;
        }

        public void initStyle() {
            // Alpha 0x40 over black gives a translucent backdrop that keeps the preview visible
            // behind it.
            this.flashIcon.setBackgroundColor(Color.parseColor("#40000000"));
            this.optionsContainer.setBackgroundColor(Color.parseColor("#40000000"));
            // Shows the off icon until the camera opens and onCameraOpened syncs the real mode.
            this.flashIcon.setImageDrawable(ResourcesManager.getInstance().getDrawable(R.mipmap.ic_flash_off));

            // Focus values must be set here because updateFlashIcon calls equals on them and would
            // fail on null.
            this.autoOption.setFocusValue(autoValue);
            this.autoOption.setText("自动");
            this.onOption.setFocusValue(onValue);
            this.onOption.setText("开启");
            this.offOption.setFocusValue(offValue);
            this.offOption.setText("关闭");

            // Options start hidden; the first tap on the icon shows them.
            hideOptions();
        }

        public void bindListeners() {
            this.flashIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleOptions();
                }
            });

            // Each option calls its own method on the outer listener; taps are dropped while no
            // listener is set.
            this.autoOption.setOnOperaListener(new OperaItemView.OnOperaListener() {
                @Override
                public void onSelected(String focusValue) {
                    if (listener != null) {
                        listener.onAutoSelected(focusValue);
                    }
                }
            });

            this.onOption.setOnOperaListener(new OperaItemView.OnOperaListener() {
                @Override
                public void onSelected(String focusValue) {
                    if (listener != null) {
                        listener.onOnSelected(focusValue);
                    }
                }
            });

            this.offOption.setOnOperaListener(new OperaItemView.OnOperaListener() {
                @Override
                public void onSelected(String focusValue) {
                    if (listener != null) {
                        listener.onOffSelected(focusValue);
                    }
                }
            });
        }

        public void initState() {

        }

        /**
         * Hides the options only; the icon and the selected option are left as they are.
         */
        public void onReset() {
            hideOptions();
        }

        public void setOnOperaListener(OnOperaListener listener) {
            this.listener = listener;
        }

        private void hideOptions() {
            this.optionsContainer.setVisibility(View.GONE);
        }

        private void toggleOptions() {
            // Any state other than VISIBLE, such as the GONE set by hideOptions, counts as hidden
            // and gets shown.
            if (this.optionsContainer.getVisibility() == View.VISIBLE) {
                hideOptions();
            } else {
                this.optionsContainer.setVisibility(View.VISIBLE);
            }
        }


        /**
         * Picking a non-auto option marks that option alone as selected. A value matching no
         * option, including null, is shown as off.
         */
        private void updateFlashIcon(String flashValue) {
            if (this.autoOption.getFocusValue().equals(flashValue)) {
                this.flashIcon.setImageDrawable(ResourcesManager.getInstance().getDrawable(R.mipmap.ic_flash_auto));
                this.autoOption.setSelected(true);
                this.onOption.setSelected(false);
                this.offOption.setSelected(false);

            } else if (this.onOption.getFocusValue().equals(flashValue)) {
                this.flashIcon.setImageDrawable(ResourcesManager.getInstance().getDrawable(R.mipmap.ic_flash_on));
                this.autoOption.setSelected(false);
                this.onOption.setSelected(true);
                this.offOption.setSelected(false);

            } else if (this.offOption.getFocusValue().equals(flashValue)) {
                this.flashIcon.setImageDrawable(ResourcesManager.getInstance().getDrawable(R.mipmap.ic_flash_off));
                this.autoOption.setSelected(false);
                this.onOption.setSelected(false);
                this.offOption.setSelected(true);

            } else {
                this.flashIcon.setImageDrawable(ResourcesManager.getInstance().getDrawable(R.mipmap.ic_flash_off));
                this.autoOption.setSelected(false);
                this.onOption.setSelected(false);
                this.offOption.setSelected(true);

            }
        }

        /**
         * One text option whose colour follows its selected state; a tap reports its focus value.
         */
        static class OperaItemView extends FrameLayout implements SszResetContract, SszViewContract {
            private TextView label;

            public interface OnOperaListener {
                void onSelected(String focusValue);
            }

            private OnOperaListener listener;
            private String focusValue;

            public OperaItemView(Context context) {
                super(context);
                createLabel();
                applyTextColors();
                bindClick();
                initState();
            }

            public void createLabel() {
                label = new TextView(getContext());
                LayoutParams params = new LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT
                );
                params.gravity = Gravity.CENTER;
                label.setLayoutParams(params);

                // The text is sized from dp in pixels, so it does not follow the user's font
                // scale.
                label.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        ResourcesManager.getInstance().dpToPx(14f));
                int padding = ResourcesManager.getInstance().dpToPx(8f);
                label.setPadding(padding, padding, padding, padding);

                this.addView(label);
            }

            public void applyTextColors() {
                // ColorStateList uses the first state that matches: a selected label gets the
                // highlight colour, any other label white.
                int[][] states = new int[][]{
                        new int[]{android.R.attr.state_selected},
                        new int[]{-android.R.attr.state_selected}
                };
                int[] colors = new int[]{
                        Color.parseColor("#FECD14"),
                        Color.WHITE
                };
                ColorStateList colorList = new ColorStateList(states, colors);
                label.setTextColor(colorList);
            }

            public void bindClick() {
                // Only the label takes clicks, not the padding around it in the frame; focusValue
                // is null if it was never set.
                label.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onSelected(focusValue);
                        }
                    }
                });
            }

            @Override
            public void setSelected(boolean selected) {
                // The label is told as well because its ColorStateList reads the label's own
                // selected state, not the parent's.
                super.setSelected(selected);
                label.setSelected(selected);
            }

            public void setText(CharSequence text) {
                label.setText(text);
            }

            public void initState() {

            }

            public void setOnOperaListener(OnOperaListener listener) {
                this.listener = listener;
            }

            public String getFocusValue() {
                return focusValue;
            }

            public void setFocusValue(String foucsValue) {
                this.focusValue = foucsValue;
            }
        }
    }


}
