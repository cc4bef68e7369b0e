/*
 * Draws TipsItem rows as one styled TextView that is built in code, with no layout resource. The
 * constructor fixes the size, colour, padding and full width once per holder, and each bind then
 * only sets the text. Nothing makes these rows clickable.
 */
package com.zy.zxx.module.main.screen.groupmember;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.common.component.multitype.ItemViewBinder;

public class TipsItemViewBinder extends ItemViewBinder {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The adapter routes only TipsItem instances here, which makes the cast hold.
        bindItem((ViewHolder) holder, (TipsItem) item);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    public ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, parent}, this, changeQuickRedirect, false, 5088,
                new Class[]{LayoutInflater.class, ViewGroup.class}, ViewHolder.class);
        if (result.isSupported) {
            return (ViewHolder) result.result;
        }
        // The row is created directly from the inflater's context, so the holder can treat the row
        // view itself as the TextView.
        return new ViewHolder(new TextView(inflater.getContext()));
    }

    public void bindItem(@NonNull ViewHolder holder, @NonNull TipsItem item) {
        if (PatchProxy.proxy(new Object[]{holder, item}, this, changeQuickRedirect, false, 5089,
                new Class[]{ViewHolder.class, TipsItem.class}, void.class).isSupported) {
            return;
        }
        // Only the text changes per item, since the styling was fixed when the holder was made.
        holder.textView.setText(item.getText());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        ViewHolder(View itemView) {
            super(itemView);
            // Safe only because createViewHolder always passes a TextView.
            textView = (TextView) itemView;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setTextColor(Color.parseColor("#979797"));
            // The padding is 15dp on the left, 12dp on top, 15dp on the right and 6dp at the
            // bottom, converted to pixels for this device.
            textView.setPadding(ResourcesManager.getInstance().dpToPx(15),
                    ResourcesManager.getInstance().dpToPx(12),
                    ResourcesManager.getInstance().dpToPx(15),
                    ResourcesManager.getInstance().dpToPx(6));
            // A view made in code has no layout params, so these make the tip span the list's full
            // width and wrap its text in height.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(layoutParams);
        }
    }
}
