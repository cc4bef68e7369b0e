/*
 * Static setters that fetch a child view through RecyclerViewHolder.getView and set an image, a
 * progress value, text or visibility on it. Each one casts the view to the type it needs. The id
 * must therefore name a view of that type inside the holder's item, and an id that is not found
 * ends in a NullPointerException.
 */
package com.galvevio.common.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RecyclerViewHolderHelper {
    /**
     * Each PatchProxy guard consults this, and a supported result skips the body of the setter.
     */
    public static ChangeQuickRedirect changeRedirect;

    public static void setImageUri(GenericDraweeHierarchy hierarchy, RecyclerViewHolder holder, int id, String imageUrl) {

        if (PatchProxy.proxy(new Object[]{hierarchy, holder, new Integer(id), imageUrl}, null, changeRedirect, true, 1259, new Class[]{GenericDraweeHierarchy.class, RecyclerViewHolder.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }

        SimpleDraweeView drawee = (SimpleDraweeView) holder.getView(id);
        // The hierarchy is set before the URI, so the request is displayed with this hierarchy's
        // placeholder and scaling settings.
        drawee.setHierarchy(hierarchy);
        drawee.setImageURI(imageUrl);
    }

    /**
     * The value is passed straight to the ProgressBar, which clamps it to its own range, so with a
     * max of 100, 150 shows as 100.
     */
    public static void setProgress(RecyclerViewHolder holder, int id, int progress) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(id), new Integer(progress)}, null, changeRedirect, true, 1244, new Class[]{RecyclerViewHolder.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ((ProgressBar) holder.getView(id)).setProgress(progress);
    }

    /**
     * The id must name a TextView, or a subclass of it such as a Button.
     */
    public static void setText(RecyclerViewHolder holder, int id, CharSequence text) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(id), text}, null, changeRedirect, true, 1245, new Class[]{RecyclerViewHolder.class, Integer.TYPE, CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        ((TextView) holder.getView(id)).setText(text);
    }

    /**
     * res must be a drawable resource id. The view is cast to ImageView, not to a Fresco drawee.
     */
    public static void setImageResource(RecyclerViewHolder holder, int id, int res) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(id), new Integer(res)}, null, changeRedirect, true, 1248, new Class[]{RecyclerViewHolder.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ((ImageView) holder.getView(id)).setImageResource(res);
    }

    public static void setVisibility(RecyclerViewHolder holder, int id, int visibility) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(id), new Integer(visibility)}, null, changeRedirect, true, 1251, new Class[]{RecyclerViewHolder.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // visibility should be View.VISIBLE, View.INVISIBLE or View.GONE. Unlike the other
        // setters, this one needs no cast.
        holder.getView(id).setVisibility(visibility);
    }
}
