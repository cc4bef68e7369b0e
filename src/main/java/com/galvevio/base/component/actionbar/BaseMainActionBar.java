/*
 * Builds a title bar with a navigation area on the left, a row of action buttons on the right, a
 * close button that starts hidden, and a centered title. Subclasses supply the colors, the text
 * size and the concrete navigation and action bars. These abstract methods run inside the
 * constructor through initViews, so they must not rely on subclass instance fields. Clicks that
 * arrive through the ActionBarListener and NavigationBarListener methods are forwarded to the
 * optional MainActionBarListener. onMeasure resizes the title so it stays centered between the
 * side bars.
 */
package com.galvevio.base.component.actionbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;

import cn.galvevio.temp.R;

import com.galvevio.base.ui.listener.ActionBarListener;
import com.galvevio.base.ui.listener.MainActionBarListener;
import com.galvevio.base.ui.listener.NavigationBarListener;
import com.galvevio.base.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMainActionBar<B extends BaseActionButton, N extends BaseNavigationBar, A extends BaseActionBar> extends FrameLayout implements ActionBarListener, NavigationBarListener{
    protected MainActionBarListener mainListener;
    protected N navigationBar;
    protected A actionBar;
    protected FrameLayout titleContainer;

    public TextView titleView;
    private FrameLayout closeBtnContainer;
    public BaseMainActionBar(@NonNull Context context){
        // With no listener, clicks are dropped until setMainActionBarListener is called.
        this(context, null);
    }

    public BaseMainActionBar(@NonNull Context context,MainActionBarListener mainListener){
        super(context);
        this.mainListener=mainListener;
        initViews();
        // The background is set after the child views exist, using the color the subclass returns.
        setBackgroundColor(getBackgroundColor());
    }

    public void initViews(){
        // The title view is created before it is added to its container. The children are added
        // last, in an order that makes the title container draw above the navigation and close
        // areas, and the action bar draw above everything.
        titleContainer = createTitleContainer();
        titleView = createTitleView();
        navigationBar = createNavigationBar();
        LayoutParams navParam = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        navigationBar.setLayoutParams(navParam);
        actionBar = createActionBar();
        LayoutParams actionParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        actionParams.gravity = Gravity.RIGHT;
        actionBar.setLayoutParams(actionParams);
        titleContainer.addView(titleView);

        closeBtnContainer = createCloseButton();
        // The close button starts GONE; while it stays hidden, onMeasure reserves no space for it.
        closeBtnContainer.setVisibility(GONE);
        addView(navigationBar);
        addView(closeBtnContainer);
        addView(titleContainer);
        addView(actionBar);
    }

    private FrameLayout createCloseButton(){
        FrameLayout container = new FrameLayout(getContext());
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The container is offset 50dp from the bar's left edge. The margin is not part of its
        // measured width, so onMeasure subtracts only the container's own width.
        params.leftMargin = dp2px(getContext(), 50f);
        container.setLayoutParams(params);
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(R.drawable.ic_task_close);
        LayoutParams params2 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The icon is fixed at 15dp square and centered in its full-height container.
        params2.width = dp2px(getContext(),15f);
        params2.height = dp2px(getContext(),15f);
        params2.gravity = Gravity.CENTER;
        icon.setLayoutParams(params2);
        container.addView(icon);
        return container;
    }

    /**
     * dp 转换为 px
     */
    public static int dp2px(Context context, float dpValue) {
        // Rounds to the nearest pixel for positive values. At density 3.0, 15dp gives 15*3+0.5 =
        // 45.5, which truncates to 45; 50dp gives 150.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public TextView createTitleView(){
        TextView textView = new TextView(getContext());
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        textView.setLayoutParams(params);
        textView.setSingleLine(true);
        // The title stays on one line, and overflow is cut from the middle so both ends of a long
        // title stay visible.
        textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        textView.setGravity(Gravity.CENTER);
        // getTextSize returns pixels, so the unit is set explicitly to avoid scaling it as sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getTextSize());
        textView.setTextColor(getTextColor());
        return textView;
    }
    public FrameLayout createTitleContainer() {
        FrameLayout container = new FrameLayout(getContext());
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        container.setLayoutParams(params);
        return container;
    }

    @ColorInt
    public abstract int getBackgroundColor();

    @ColorInt
    public abstract int getTextColor();

    @Px
    public abstract int getTextSize();

    public void setMainActionBarListener(MainActionBarListener listener){
        this.mainListener=listener;
    }

    public void setTitleTextColor(@ColorInt int color){
        if(titleView != null){
            titleView.setTextColor(color);
        }
    }

    public void setTitle(String title) {
        if(titleView != null){
            titleView.setText(title);
        }
    }

    public void setBackDrawable(@Nullable Drawable drawable){
        if(navigationBar != null){
            navigationBar.setBackDrawable(drawable);
        }
    }

    public void setNavigationBarBackground(@Nullable Drawable background) {
        if(navigationBar != null){
            navigationBar.setBackgroundDrawable(background);
        }
    }

    public void showNavigationBar(){
        // Unlike the guarded setters above, these two assume navigationBar is set, which initViews
        // always does during construction.
        navigationBar.setVisibility(VISIBLE);
    }

    public void setNavigationTitle(String navigationTitle){
        navigationBar.setNavigation(navigationTitle);
    }

    @NonNull
    public abstract N createNavigationBar();

    @NonNull
    public abstract A createActionBar();

    public void setActionButtons(List<B> actionButtons){
        actionBar.setActionButtons(actionButtons);
    }

    public void setActionButton(B button) {
        // Replaces all current buttons with just this one, passed as a one-element list.
        List<B> btns = new ArrayList<B>(1);
        btns.add(button);
        setActionButtons(btns);
    }

    public void hideBackButton(){
        if(navigationBar != null){
            navigationBar.hideBackButton();
        }
    }

    public void showBackButton() {
        if(navigationBar != null){
            navigationBar.showBackButton();
        }
    }

    public ImageView getBackBtn() {
        if(navigationBar != null){
            return navigationBar.getBackBtn();
        }
        return null;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass measures the side bars so their widths are known.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = Math.max(navigationBar.getMeasuredWidth(), actionBar.getMeasuredWidth());
        // The title width is the screen width minus twice the wider side bar, which keeps the
        // title centered. With a screen of 1080, navigation of 200 and actions of 150, the title
        // gets 1080 - 400 = 680.
        width = ScreenUtil.getScreenWidth(getContext()) - width * 2;
        if(closeBtnContainer.getVisibility() == VISIBLE){
            // A visible close button takes its width off both sides as well: with a 45px
            // container, 680 becomes 590.
            width = width - closeBtnContainer.getMeasuredWidth() * 2;
        }
        titleContainer.getLayoutParams().width = width;

        // A second pass is needed so the title container is measured again with its new width.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onNavigationClick(){
        // Navigation clicks are forwarded as onActionButtonClick; nothing happens when there is no
        // listener.
        if(mainListener!=null){
            mainListener.onActionButtonClick();
        }
    }

    @Override
    public void onActionClick(int actionId,View view){
        if(mainListener!=null){
            mainListener.onActionClick(actionId,view);
        }
    }

    public FrameLayout getCloseBtn() {
        // The close button is returned so callers can show it or attach a click handler, since it
        // starts GONE.
        return closeBtnContainer;
    }
}
