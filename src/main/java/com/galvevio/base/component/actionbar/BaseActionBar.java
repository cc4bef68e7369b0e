/*
 * Lays out a row of action buttons, centered vertically, and turns clicks on them into action ids.
 * Callers pass the buttons to setActionButtons, which makes the bar itself each button's click
 * listener. onClick then reads the button's action id and forwards it, with the view, to the
 * ActionBarListener given at construction.
 */
package com.galvevio.base.component.actionbar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.galvevio.base.ui.listener.ActionBarListener;

import java.util.List;

public class BaseActionBar<T extends BaseActionButton> extends FrameLayout implements View.OnClickListener{
  protected LinearLayout buttonContainer;
  protected List<T> actionButtons;
  protected ActionBarListener listener;
  public BaseActionBar(Context context,ActionBarListener listener){
    super(context);
    this.listener=listener;
    initLayout();
  }


  /**
   * Called once from the constructor. The container wraps the width of its buttons and fills the
   * bar's height. setActionButtons relies on the container already existing.
   */
  private void initLayout(){
    Context context=getContext();
    buttonContainer=new LinearLayout(context);
    buttonContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL));
    buttonContainer.setOrientation(LinearLayout.HORIZONTAL);
    buttonContainer.setGravity(Gravity.CENTER_VERTICAL);
    addView(buttonContainer);
  }

  public void setActionButtons(List<T> actionButtons){
    // The list reference itself is kept, not a copy.
    this.actionButtons=actionButtons;
    // Old buttons are always removed first, so a null or empty list clears the bar instead of
    // leaving the previous buttons on screen.
    buttonContainer.removeAllViews();
    if(actionButtons==null || actionButtons.size()==0){
      return;
    }
    for(T button:this.actionButtons){
      button.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT));
      button.setOnClickListener(this);
      buttonContainer.addView(button);
    }
  }

  @Override
  public void onClick(View v){
    // Only action buttons carry an id; any other view routed to this listener is ignored.
    if(v instanceof BaseActionButton){
      int actionId=((BaseActionButton)v).getActionId();
      listener.onActionClick(actionId,v);
    }
  }
}
