/*
 * Abstract pressable tile that can show a centred icon and text, each created only when first
 * needed. The constructor builds the pressed overlay and a 48dp touchTarget view. setDrawable adds
 * an 18dp ImageView on first use, and the text setters ask the subclass's createTextView for the
 * text view. setEnabled passes the state only to children that already exist.
 */
package com.galvevio.base.component;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.ui.helper.ResourcesManager;

public abstract class BaseImageTextView extends FrameLayout {

    protected View touchTarget;
    protected ImageView imageView;
    protected TextView textView;

    public BaseImageTextView(Context context) {
        super(context);
        initViews();
    }

    public void initViews(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this,BaseImageTextView.changeQuickRedirect,false,28,new Class[0],void.class);
        if (proxyResult.isSupported){
            return;
        }
        StateListDrawable stateListDrawable =  new StateListDrawable();
        // The pressed state draws a translucent black foreground over the whole view; other states
        // have no foreground.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed},new ColorDrawable(0x50000000));
        setForeground(stateListDrawable);

        //防止点击穿透
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        touchTarget=new View(getContext());
        // A 48dp square placed at the FrameLayout's default top-start position; nothing in this
        // class listens on it.
        int t=ResourcesManager.getInstance().dpToPx(48.0F);
        touchTarget.setLayoutParams(new FrameLayout.LayoutParams(t, t));
        addView(touchTarget);
    }

    public void setDrawable(Drawable drawable){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{drawable},this,BaseImageTextView.changeQuickRedirect,false,29,new Class[]{Drawable.class},void.class);
        if (proxyResult.isSupported){
            return;
        }
        // Created once, on the first call; later calls only swap the drawable, which as a
        // background is stretched to fill the 18dp square.
        if (imageView==null){
            imageView=new ImageView(getContext());
            int size=ResourcesManager.getInstance().dpToPx(18.0F);
            LayoutParams params=new LayoutParams(
                size, size, Gravity.CENTER
            );
            imageView.setLayoutParams(params);
            addView(imageView);
        }
        imageView.setBackgroundDrawable(drawable);
    }



    public void setCompoundDrawablePadding(int padding){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{padding},this,changeQuickRedirect,false,30,new Class[]{int.class},void.class);
        if (proxyResult.isSupported){
            return;
        }
        // createTextView must assign textView itself, because only its return value is added here;
        // if it does not, the next line throws NullPointerException.
        if (textView==null){
            addView(createTextView());
        }
        textView.setCompoundDrawablePadding(padding);
    }


    //lazy load
    public abstract View createTextView();

    public void setText(String text){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{text},this,changeQuickRedirect,false,32,new Class[]{String.class},void.class);
        if (proxyResult.isSupported){
            return;
        }
        // Same lazy creation as setCompoundDrawablePadding, so whichever text setter runs first
        // builds the view.
        if (textView==null){
            addView(createTextView());
        }
        textView.setText(text);
    }

    public void setTextColor(@ColorInt int color){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{color},this,changeQuickRedirect,false,33,new Class[]{int.class},void.class);
        if (proxyResult.isSupported){
            return;
        }
        if (textView==null){
            addView(createTextView());
        }
        textView.setTextColor(color);
    }

    @Override
    public void setEnabled(boolean enabled) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,34,new Class[]{boolean.class},void.class);
        if (proxyResult.isSupported){
            return;
        }

        super.setEnabled(enabled);
        // Children created after this call keep their default enabled state; for example,
        // setEnabled(false) followed by setText leaves the new text view enabled.
        if (textView!=null){
            textView.setEnabled(enabled);
        }
        if (imageView!=null){
            imageView.setEnabled(enabled);
        }
    }
    public static ChangeQuickRedirect changeQuickRedirect;
}
