/*
 * Shows one student's round avatar with a coloured border and a shortened name for a random roll
 * call. The avatar's size, margins and border colour come from XML attributes. These are read in
 * the constructor before the layout is inflated, because initView applies them to the avatar's
 * layout params. setAvatar fills in the image and name, and fadeIn reveals the view with a short
 * alpha animation.
 */
package com.zy.zxx.module.smallclass.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zy.zxx.R;
import com.zy.zxx.helper.FrescoHelper;

public class RandomRollCallAvatarView extends ConstraintLayout
{
    public static ChangeQuickRedirect patchRedirect;

    private SimpleDraweeView avatarView;
    private TextView nameView;

    /**
     * Any of these attributes that is absent defaults to 0, so the avatar is zero by zero in size
     * if neither width nor height is given in XML.
     */
    private float avatarWidth;
    private float avatarHeight;
    private float avatarLeftMargin;
    private float avatarTopMargin;
    private int borderColor;

    public RandomRollCallAvatarView(Context context)
    {
        this(context, null);
    }

    public RandomRollCallAvatarView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public RandomRollCallAvatarView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        readStyledAttributes(context, attrs);
        initView(context);
    }

    private void readStyledAttributes(Context context, AttributeSet attrs)
    {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, patchRedirect, false, 9267, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported)
        {
            return;
        }

        // Attributes are read by index within the RandomRollCallAvatarView styleable, and the
        // array is recycled as soon as the values are copied out.
        TypedArray styled = context.obtainStyledAttributes(attrs, R.styleable.RandomRollCallAvatarView);
        avatarWidth = styled.getDimension(4, 0f);
        avatarHeight = styled.getDimension(1, 0f);
        avatarLeftMargin = styled.getDimension(2, 0f);
        avatarTopMargin = styled.getDimension(3, 0f);
        borderColor = styled.getColor(0, 0);
        styled.recycle();
    }

    private void initView(Context context)
    {
        if (PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 9268, new Class[]{Context.class}, Void.TYPE).isSupported)
        {
            return;
        }

        View view = LayoutInflater.from(context).inflate(R.layout.view_random_avatar, this, true);
        avatarView = view.findViewById(R.id.avatar);
        nameView = view.findViewById(R.id.tvName);
        // The float dimensions are truncated to whole pixels when cast to int. The cast to
        // ConstraintLayout.LayoutParams requires the avatar's parent in the layout to be a
        // ConstraintLayout.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) avatarView.getLayoutParams();
        params.width = (int) avatarWidth;
        params.height = (int) avatarHeight;
        params.leftMargin = (int) avatarLeftMargin;
        params.topMargin = (int) avatarTopMargin;
        avatarView.setLayoutParams(params);
    }

    public void setAvatar(String url, String name)
    {
        if (PatchProxy.proxy(new Object[]{url, name}, this, patchRedirect, false, 9269, new Class[]{String.class, String.class}, Void.TYPE).isSupported)
        {
            return;
        }

        // The hierarchy is rebuilt on every call, with the stored border colour, a border width of
        // 2 and ic_roll_call as the placeholder.
        avatarView.setHierarchy(FrescoHelper.createBorderedCircleHierarchyWithColor(getContext(), R.drawable.ic_roll_call, borderColor, 2));
        avatarView.setImageURI(url);

        // An empty or null name returns early and keeps whatever name was shown before.
        if (TextUtils.isEmpty(name))
            return;
        // Names longer than four characters are cut to four and given an ellipsis, so "ABCDEFG"
        // becomes "ABCD...".
        if (name.length() > 4)
        {
            name = name.substring(0, 4).concat("...");
        }
        nameView.setText(name);
    }

    public void fadeIn()
    {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9270, new Class[0], Void.TYPE).isSupported)
        {
            return;
        }

        // Alpha is set to zero before the view becomes visible, so there is no full-opacity frame
        // before the 300 ms fade to 1 runs.
        setAlpha(0);
        setVisibility(VISIBLE);
        animate().setDuration(300).alpha(1).start();
    }
}
