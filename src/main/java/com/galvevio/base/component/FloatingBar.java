/*
 * Dark card banner that shows an icon, a message and a tappable text button in one horizontal row,
 * and reports button taps to a FloatingBarListener. The constructor runs initViews,
 * applyTextColors, initListeners and resetText in that order. The last three dereference views
 * that initViews creates, so initViews must stay first. Callers then fill the bar through setIcon,
 * setInfo and setButtonText.
 */
package com.galvevio.base.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.ui.helper.ResourcesManager;

public class FloatingBar extends CardView implements SszViewContract{

   private LinearLayout container;
   private TextView infoView;
   private TextView buttonView;
   private ImageView iconView;

   private FloatingBarListener listener;

    public FloatingBar(Context context) {
        super(context);
        initViews();
        applyTextColors();
        initListeners();
        resetText();
    }

    @Override
    public void initViews() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,35,new Class[0],void.class);
        if (proxyResult.isSupported){
            return;
        }
        Context context = getContext();
        // Opaque dark grey background with square corners and an 8dp shadow.
        setCardBackgroundColor(0xff323232);
        setRadius(0);
        setCardElevation(ResourcesManager.getInstance().dpToPx(8.0F));

        container=new LinearLayout(context);
        // 20dp of padding on the left and right, 15dp on the top and bottom.
        container.setPadding(
            ResourcesManager.getInstance().dpToPx(20.0F),
            ResourcesManager.getInstance().dpToPx(15.0F),
            ResourcesManager.getInstance().dpToPx(20.0F),
            ResourcesManager.getInstance().dpToPx(15.0F)
        );
        container.setGravity(Gravity.CENTER_VERTICAL);
        container.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
        container.setOrientation(LinearLayout.HORIZONTAL);

        iconView=new ImageView(context);
        // The icon is a fixed 15dp square with a 10dp gap before the message.
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ResourcesManager.getInstance().dpToPx(15.0F),ResourcesManager.getInstance().dpToPx(15.0F));
        lp1.rightMargin=ResourcesManager.getInstance().dpToPx(10.0F);
        iconView.setLayoutParams(lp1);

        infoView=new TextView (context);
        // The value from spToPx is applied as pixels through COMPLEX_UNIT_PX, so TextView does not
        // scale it again as sp.
        infoView.setTextSize(TypedValue.COMPLEX_UNIT_PX,ResourcesManager.getInstance().spToPx(14.0F));
        // Weight 1 lets the message take all the width left after the icon and button, which
        // pushes the button to the right edge.
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,1f
        );
        infoView.setLayoutParams(lp2);

        buttonView=new TextView (context);
        int i = ResourcesManager.getInstance().dpToPx(5.0F);
        // 5dp of padding on every side enlarges the button's touch area around its text.
        buttonView.setPadding(i,i,i,i);
        buttonView.setTextSize(TypedValue.COMPLEX_UNIT_PX,ResourcesManager.getInstance().spToPx(14.0F));
        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonView.setLayoutParams(lp3);

        // The order of adding fixes the left-to-right order: icon, message, button.
        container.addView(iconView);
        container.addView(infoView);
        container.addView(buttonView);
        addView(container);
    }

    public void applyTextColors() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,36,new Class[0],void.class);
        if (proxyResult.isSupported){
            return;
        }
        // Both texts start white; setButtonColor can later override the button's colour alone.
        infoView.setTextColor(Color.WHITE);
        buttonView.setTextColor(Color.WHITE);
    }

    @Override
    public void initListeners() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,37,new Class[0],void.class);
        if (proxyResult.isSupported){
            return;
        }
        // Only the button gets a listener; taps on the message or icon do nothing.
        buttonView.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,43,new Class[]{View.class},void.class);
                if (proxyResult.isSupported){
                    return;
                }
                // Taps that arrive before setFloatingBarListener, or after the listener is set to
                // null, are ignored.
                if (listener!=null){
                    listener.onActionClick();
                }
            }
        });
    }

    /**
     * Replaces any previous listener; only one is kept.
     */
    public void setFloatingBarListener(FloatingBarListener listener) {
        this.listener = listener;
    }

    public interface FloatingBarListener{
        public void onActionClick();
    }

    public void resetText() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,38,new Class[0],void.class);
        if (proxyResult.isSupported){
            return;
        }
        // The constructor calls this, so a new bar shows no text until setInfo and setButtonText
        // are called.
        infoView.setText("");
        buttonView.setText("");
    }

    public void setInfo(String msg) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{msg},this,changeQuickRedirect,false,39,new Class[]{String.class},void.class);
        if (proxyResult.isSupported){
            return;
        }
        infoView.setText(msg);
    }

    public void setButtonText(String msg) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{msg},this,changeQuickRedirect,false,40,new Class[]{String.class},void.class);
        if (proxyResult.isSupported){
            return;
        }
        buttonView.setText(msg);
    }

    public void setIcon(Drawable icon) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{icon},this,changeQuickRedirect,false,41,new Class[]{Drawable.class},void.class);
        if (proxyResult.isSupported){
            return;
        }
        // The icon is set as a background, so the drawable is stretched to fill the 15dp icon box.
        this.iconView.setBackgroundDrawable(icon);
    }

    public void setButtonColor(int color){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{color},this,changeQuickRedirect,false,42,new Class[]{int.class},void.class);
        if (proxyResult.isSupported){
            return;
        }
        // Overrides the white that applyTextColors set, for the button only.
        buttonView.setTextColor(color);
    }
    /**
     * Robust patch hook; while it is null, every method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
