/*
 * Draws TeacherMemberItem rows from their own layout: avatar, display name, role badge and an
 * intro line. A recycled holder is reset on each bind so that nothing from an earlier item stays
 * visible. No click listener is attached, so tapping these rows does nothing in the member screen.
 * The avatar falls back to the teacher image instead of the student one.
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

public class TeacherMemberItemViewBinder extends ItemViewBinder {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The adapter routes only TeacherMemberItem instances here, which makes the cast hold.
        bindItem((ViewHolder) holder, (TeacherMemberItem) item);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    public ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, parent}, this, changeQuickRedirect, false, 5086,
                new Class[]{LayoutInflater.class, ViewGroup.class}, ViewHolder.class);
        if (result.isSupported) {
            return (ViewHolder) result.result;
        }
        View itemView = inflater.inflate(R.layout.item_teacher_member_view, parent, false);

        // The row gets no click listener, unlike plain member rows.
        return new ViewHolder(itemView);
    }

    public void bindItem(@NonNull ViewHolder holder, @NonNull TeacherMemberItem item) {
        if (PatchProxy.proxy(new Object[]{holder, item}, this, changeQuickRedirect, false, 5087,
                new Class[]{ViewHolder.class, TeacherMemberItem.class}, void.class).isSupported) {
            return;
        }
        // The placeholder and the empty-avatar fallback both use the teacher image, whatever the
        // role.
        holder.avatarView.getHierarchy().setPlaceholderImage(R.mipmap.ic_default_avatar_t);
        if (!TextUtils.isEmpty(item.getAvatar())) {
            holder.avatarView.setImageURI(Uri.parse(item.getAvatar()));
        } else {
            holder.avatarView.setImageResource(R.mipmap.ic_default_avatar_t);
        }
        // The nickname is preferred and the name is used when the nickname is empty or null.
        if (!TextUtils.isEmpty(item.getNickname())) {
            holder.nicknameView.setText(item.getNickname());
        } else {
            holder.nicknameView.setText(item.getName());
        }

        // Hidden first so a recycled row doesn't keep a badge when the role is missing or isn't
        // "1" or "2".
        holder.roleButton.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.getRole())) {
            // The labels and colours match the badge on plain member rows for the same role value.
            if (item.getRole().equals("1")) {
                holder.roleButton.setVisibility(View.VISIBLE);
                holder.roleButton.setText("授课老师");
                holder.roleButton.setSolidColor(Color.parseColor("#2FC6FC"));
            } else if (item.getRole().equals("2")) {
                holder.roleButton.setVisibility(View.VISIBLE);
                holder.roleButton.setText("辅导老师");
                holder.roleButton.setSolidColor(Color.parseColor("#6FD7A8"));
            }
        }

        // The intro line is shown only for non-empty text, and an empty intro is hidden to take no
        // space.
        if (!TextUtils.isEmpty(item.getIntro())) {
            holder.introView.setText(item.getIntro());
            holder.introView.setVisibility(View.VISIBLE);
        } else {
            holder.introView.setVisibility(View.GONE);
        }

        // Tagged like the other rows, although no listener here reads it.
        holder.itemView.setTag(item);
    }

    /**
     * Caches the child views of the teacher row, including the intro line that plain member rows
     * lack.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatarView;
        TextView nicknameView;
        CustomButton roleButton;
        TextView introView;

        ViewHolder(View itemView) {
            super(itemView);

            avatarView = itemView.findViewById(R.id.image_avatar);
            nicknameView = itemView.findViewById(R.id.text_nickname);
            roleButton = itemView.findViewById(R.id.text_role);
            introView = itemView.findViewById(R.id.text_intro);
        }
    }
}
