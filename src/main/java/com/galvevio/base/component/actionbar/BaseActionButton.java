/*
 * Gives an image-text view an integer action id, which stays 0 until setActionId is called and is
 * read back when the button is clicked.
 */
package com.galvevio.base.component.actionbar;

import android.content.Context;

import com.galvevio.base.component.BaseImageTextView;

public abstract class BaseActionButton extends BaseImageTextView{
  private int actionId;
  public BaseActionButton(Context context){
    super(context);
  }

  public void setActionId(int actionId){
    this.actionId=actionId;
  }

  public int getActionId(){
    return actionId;
  }
}
