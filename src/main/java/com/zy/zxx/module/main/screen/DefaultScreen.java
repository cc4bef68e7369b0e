/*
 * Builds a hidden full-screen error overlay for every screen derived from this abstract base.
 * onPostInit creates the overlay and appends it to the inherited rootLayout. onDisconnected then
 * shows it and addExtraView hides it, so both must run only after onPostInit has set the field. The
 * overlay's two buttons pass their taps to the screen's observer as messages 19 and 20 with null
 * arguments, and the observer decides what happens. Every method first asks PatchProxy whether a
 * patch handles the call, and returns at once if it does.
 */
package com.zy.zxx.module.main.screen;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.ui.Screen;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.zy.zxx.R;
import com.zy.zxx.module.main.screen.liveroom.component.MyCustomButton;
import com.zy.zxx.module.main.screen.liveroom.component.MyCustomCutOutButton;

public abstract class DefaultScreen extends Screen {
    /**
     * One static hook shared by all instances, passed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect quickRedirect;

    public DefaultScreen(Context context, IObserver observer) {
        super(context, observer);
    }

    /**
     * Stays null until onPostInit runs; onDisconnected and addExtraView use it without a null check.
     */
    private ErrorView errorView;


    @Override
    public void onPostInit() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4219, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.errorView = new ErrorView(getContext());
        // 8 is View.GONE, so the overlay starts hidden and takes no space in rootLayout until
        // onDisconnected shows it.
        this.errorView.setVisibility(8);
        this.rootLayout.addView(this.errorView);
    }


    /**
     * This override and onDeactivate add nothing beyond the patch check before delegating to
     * Screen.
     */
    @Override
    public void onLeave() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4220, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onLeave();
    }


    @Override
    public void onDeactivate() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4221, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDeactivate();
    }

    public void onDisconnected() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4222, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Calling this again while the overlay is already visible changes nothing.
        this.errorView.setVisibility(View.VISIBLE);
    }

    public void addExtraView() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4223, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hides the overlay again with GONE, reversing onDisconnected; no view is added here.
        this.errorView.setVisibility(View.GONE);
    }

    /** Placeholder shown over the screen when the network is unavailable. */
    private class ErrorView extends LinearLayout {
        /**
         * The inner class has its own static hook, separate from the outer screen's.
         */
        public static ChangeQuickRedirect quickRedirect;
        private ImageView radarImage;
        private TextView messageText;
        private MyCustomButton reloadButton;
        private MyCustomCutOutButton checkNetworkButton;
        private LinearLayout buttonRow;

        public ErrorView(Context context) {
            super(context);
            // initViews must run first, because it creates the buttons that bindClickListeners
            // attaches listeners to.
            initViews();
            bindClickListeners();
        }

        public void initViews() {
            if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4224, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Children stack vertically and are centred: radar image, then message, then button
            // row. The white background hides the screen content behind the overlay.
            setOrientation(LinearLayout.VERTICAL);
            setGravity(Gravity.CENTER);
            Context context = getContext();
            ErrorView.this.setBackgroundColor(Color.WHITE);

            radarImage = new ImageView(context);
            // A fixed 120.5 × 51.5 dp size, converted to pixels for the current display.
            LinearLayout.LayoutParams radarLayoutParams = new LinearLayout.LayoutParams(
                    ResourcesManager.getInstance().dpToPx(120.5f), ResourcesManager.getInstance().dpToPx(51.5f));
            radarImage.setLayoutParams(radarLayoutParams);
            radarImage.setBackgroundDrawable(ResourcesManager.getInstance().getDrawable(R.mipmap.img_radar));

            messageText = new TextView(context);
            LinearLayout.LayoutParams messageTextLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            messageTextLayoutParams.topMargin = ResourcesManager.getInstance().dpToPx(30.0f);
            messageTextLayoutParams.bottomMargin = ResourcesManager.getInstance().dpToPx(30.0f);
            messageText.setLayoutParams(messageTextLayoutParams);
            // The size was already converted from 16 sp to pixels, so passing COMPLEX_UNIT_PX
            // stops it from being scaled a second time.
            messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.getInstance().spToPx(16.0f));
            // Opaque grey, with an alpha of ff.
            messageText.setTextColor(0xffaaaaaa);
            messageText.setText("网络不给力哦");

            buttonRow = new LinearLayout(context);
            // The row wraps its children: 200 dp + 20 dp margin + 200 dp = 420 dp wide and 44 dp
            // tall.
            LayoutParams buttonRowLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            buttonRow.setOrientation(LinearLayout.HORIZONTAL);
            buttonRow.setGravity(Gravity.CENTER_VERTICAL);
            buttonRow.setLayoutParams(buttonRowLayoutParams);

            checkNetworkButton = new MyCustomCutOutButton(context);
            checkNetworkButton.setText("检查网络");
            LayoutParams checkNetworkButtonLayoutParams = new LayoutParams(
                    ResourcesManager.getInstance().dpToPx(200.0f), ResourcesManager.getInstance().dpToPx(44.0f));
            // Only the first button has a right margin, which puts the single 20 dp gap between
            // the two buttons.
            checkNetworkButtonLayoutParams.rightMargin = ResourcesManager.getInstance().dpToPx(20.0f);
            checkNetworkButton.setLayoutParams(checkNetworkButtonLayoutParams);

            reloadButton = new MyCustomButton(context);
            reloadButton.setText("重新加载");
            LayoutParams reloadButtonLayoutParams = new LayoutParams(
                    ResourcesManager.getInstance().dpToPx(200.0f), ResourcesManager.getInstance().dpToPx(44.0f));
            reloadButton.setLayoutParams(reloadButtonLayoutParams);

            // The order of addView sets the order on screen: the check-network button on the left,
            // the reload button on the right.
            buttonRow.addView(checkNetworkButton);
            buttonRow.addView(reloadButton);

            addView(radarImage);
            addView(messageText);
            addView(buttonRow);
        }

        private void bindClickListeners() {
            if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4225, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            reloadButton.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect quickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, quickRedirect, false, 4226, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // observer is the enclosing DefaultScreen's field, reached through the
                    // inner-class chain. It gets message 19 with null arguments.
                    observer.handleMessage(19, null, null);
                }
            });

            checkNetworkButton.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect quickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, quickRedirect, false, 4227, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Sends message 20 to the same observer, also with null arguments.
                    observer.handleMessage(20, null, null);
                }
            });
        }


    }
}
