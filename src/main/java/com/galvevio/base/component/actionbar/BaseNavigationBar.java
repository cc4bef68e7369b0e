/*
 * Builds a clickable navigation area: a back icon followed by an optional text label in a
 * horizontal row. Subclasses supply the back icon's drawable, size and margin, which are read
 * during construction, before subclass fields are initialized. The constructor runs initViews,
 * initBackground and initClickListener in that order. As a result, a press anywhere on the bar
 * darkens it and reports onNavigationClick to the listener.
 */
package com.galvevio.base.component.actionbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.ui.listener.NavigationBarListener;

public abstract class BaseNavigationBar extends FrameLayout{
  protected LinearLayout container;
  protected ImageView backBtn;
  protected TextView titleView;
  protected NavigationBarListener listener;

  public BaseNavigationBar(@NonNull Context context, NavigationBarListener listener){
    super(context);
    this.listener=listener;
    initViews();
    initBackground();
    initClickListener();
  }

  public void initViews(){
    container=createContainer();
    backBtn=createBackButton();
    titleView=createTitleView();
    // A subclass may override createContainer. If it returns null, the bar shows nothing, but
    // backBtn and titleView are still kept so the setters keep working.
    if(container==null){
      return;
    }
    container.addView(backBtn);
    // The label is optional for subclasses that override createTitleView; the back icon always
    // comes first in the row.
    if(titleView!=null){
      container.addView(titleView);
    }
    addView(container);
  }

  @NonNull
  public LinearLayout createContainer(){
    LinearLayout container=new LinearLayout(getContext());
    container.setOrientation(LinearLayout.HORIZONTAL);
    container.setGravity(Gravity.CENTER_VERTICAL);
    return container;
  }

  @NonNull
  private ImageView createBackButton(){
    ImageView backBtn=new ImageView(getContext());
    int backSize=getBackSize();
    int backMargin=getBackMargin();

    // The icon is square, getBackSize pixels on each side, with the same margin on all four sides.
    // For example, size 48 with margin 12 takes a 72 by 72 slot.
    LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(backSize,backSize);
    params.setMargins(backMargin, backMargin, backMargin, backMargin);
    backBtn.setLayoutParams(params);
    backBtn.setImageDrawable(getBackDrawable());
    return backBtn;
  }

  @NonNull
  public TextView createTitleView(){
    TextView titleView=new TextView(getContext());
    LinearLayout.LayoutParams titleViewParams=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
    // The right margin is in raw pixels, while the left padding is converted from 15dp.
    titleViewParams.rightMargin=10;
    titleView.setPadding(ResourcesManager.getInstance().dpToPx(15f),0,0,0);
    titleView.setLayoutParams(titleViewParams);
    titleView.setTextColor(Color.WHITE);
    // The one-argument setTextSize uses sp units.
    titleView.setTextSize(14);
    return titleView;
  }

  @NonNull
  public abstract Drawable getBackDrawable();

  public abstract int getBackMargin();

  public abstract int getBackSize();

  public void initBackground(){
    StateListDrawable stateBgDrawable=new StateListDrawable();
    // Only the pressed state gets a drawable, a translucent dark overlay. In any other state
    // nothing matches, so no background is drawn.
    ColorDrawable colorDrawable=new ColorDrawable(0x50000000);

    stateBgDrawable.addState(new int[]{android.R.attr.state_pressed},colorDrawable);
    setBackgroundDrawable(stateBgDrawable);
  }

  public void initClickListener(){
    // The listener covers the whole bar, not just the back icon. The listener field is read at
    // click time, so a null listener simply ignores clicks.
    this.setOnClickListener(new OnClickListener(){
      @Override
      public void onClick(View v){
        if(listener!=null){
          listener.onNavigationClick();
        }
      }
    });
  }

  public void setNavigation(String navigation){
    if(titleView!=null){
      titleView.setText(navigation);
    }
  }

  public void hideBackButton(){
    if(backBtn!=null){
      // GONE rather than INVISIBLE, so the label shifts left into the freed space.
      backBtn.setVisibility(GONE);
    }
  }

  public void showBackButton() {
    if(backBtn!=null){
      backBtn.setVisibility(VISIBLE);
    }
  }

  public void setBackDrawable(Drawable drawable){
    if(backBtn!=null){
      // Replaces the icon that getBackDrawable supplied during construction.
      backBtn.setImageDrawable(drawable);
    }
  }

  public ImageView getBackBtn() {
    return backBtn;
  }
}
