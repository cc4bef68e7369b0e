/*
 * Turns a MemberItem into a list row that shows its avatar, display name and an optional role
 * badge. onCreateViewHolder inflates the row and wires the click listener supplied to the
 * constructor, and onBindViewHolder then fills the row from the item. Because holders are
 * recycled, each bind first resets the placeholder and the badge, then applies what the item
 * needs. The item is stored as the row's tag so the shared listener can tell which member was
 * tapped.
 */
package com.zy.zxx.module.main.screen.groupmember;

import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.common.component.CustomButton;
import com.galvevio.common.component.multitype.ItemViewBinder;
import com.zy.zxx.R;

public class MemberItemViewBinder extends ItemViewBinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One listener is shared by every row this binder creates, and the tagged item tells rows
     * apart.
     */
    private View.OnClickListener itemClickListener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The adapter only sends MemberItem rows here, so both casts hold for the types registered
        // with this binder.
        bindItem((ViewHolder) holder, (MemberItem) item);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    public MemberItemViewBinder(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    public ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, parent}, this, changeQuickRedirect, false, 5077,
                new Class[]{LayoutInflater.class, ViewGroup.class}, ViewHolder.class);
        if (result.isSupported) {
            return (ViewHolder) result.result;
        }
        // Passing false lets the RecyclerView attach the row itself, while the parent still
        // supplies the layout params.
        View itemView = inflater.inflate(R.layout.item_member_view, parent, false);
        return new ViewHolder(itemView, itemClickListener);
    }

    public void bindItem(@NonNull ViewHolder holder, @NonNull MemberItem item) {
        if (PatchProxy.proxy(new Object[]{holder, item}, this, changeQuickRedirect, false, 5078,
                new Class[]{ViewHolder.class, MemberItem.class}, void.class).isSupported) {
            return;
        }
        // The placeholder is reset to the default avatar on every bind, because a recycled holder
        // may still carry the teacher placeholder set further down.
        holder.avatarView.getHierarchy().setPlaceholderImage(R.mipmap.ic_default_avatar_s);
        if (!TextUtils.isEmpty(item.getAvatar())) {
            // A non-empty avatar string is loaded as a URI, and an empty or null one falls back to
            // the bundled default image.
            holder.avatarView.setImageURI(Uri.parse(item.getAvatar()));
        } else {
            holder.avatarView.setImageResource(R.mipmap.ic_default_avatar_s);
        }
        // The nickname is preferred and the name is used when the nickname is empty or null.
        if (!TextUtils.isEmpty(item.getNickname())) {
            holder.nicknameView.setText(item.getNickname());
        } else {
            holder.nicknameView.setText(item.getName());
        }

        // The badge is hidden first, so a recycled row that showed a role doesn't keep it when
        // this item has none or has an unknown role.
        holder.roleButton.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.getRole())) {
            // Only role "1" and role "2" show a badge, each with its own label and fill colour,
            // and both switch the placeholder to the teacher avatar. Any other value leaves the
            // badge hidden.
            if (item.getRole().equals("1")) {
                holder.roleButton.setVisibility(View.VISIBLE);
                holder.roleButton.setText("授课老师");
                holder.roleButton.setSolidColor(Color.parseColor("#2FC6FC"));
                holder.avatarView.getHierarchy().setPlaceholderImage(R.mipmap.ic_default_avatar_t);
            } else if (item.getRole().equals("2")) {
                holder.roleButton.setVisibility(View.VISIBLE);
                holder.roleButton.setText("辅导老师");
                holder.roleButton.setSolidColor(Color.parseColor("#6FD7A8"));
                holder.avatarView.getHierarchy().setPlaceholderImage(R.mipmap.ic_default_avatar_t);
            }
        }

        // The click listener in ScreenGroupMember reads this tag to find the tapped member.
        holder.itemView.setTag(item);
    }

    /**
     * Caches the row's child views so binding doesn't repeat findViewById on every scroll.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatarView;
        TextView nicknameView;
        CustomButton roleButton;

        ViewHolder(View itemView, View.OnClickListener onClickListener) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.image_avatar);
            nicknameView = itemView.findViewById(R.id.text_nickname);
            roleButton = itemView.findViewById(R.id.text_role);

            itemView.setOnClickListener(onClickListener);
        }
    }
}
