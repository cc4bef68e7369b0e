/*
 * Shows one group announcement as avatar, publisher name, time and text, and uses a default image,
 * a fixed label, a hidden time or placeholder text whenever a value is null or empty. The four
 * child views are looked up once after XML inflation, and every setter then reuses them.
 */
package com.zy.zxx.module.main.screen.groupnotification;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zy.zxx.R;

public class GroupNotificationContentView extends RelativeLayout{

    /**
     * All four are null until onFinishInflate runs, so the setters may only be called on an
     * instance inflated from a layout that contains these ids.
     */
    private SimpleDraweeView avatarView;
    private TextView nameView;
    private TextView timeView;
    private TextView contentView;

    public GroupNotificationContentView(Context context) {
        super(context);
    }

    public GroupNotificationContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupNotificationContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        avatarView = (SimpleDraweeView)findViewById(R.id.image_avatar);
        nameView = (TextView)findViewById(R.id.text_name);
        timeView = (TextView)findViewById(R.id.text_time);
        contentView = (TextView)findViewById(R.id.text_content);
    }

    public void setAvatar(String avatarUrl){
        if(TextUtils.isEmpty(avatarUrl)){
            avatarView.setImageResource(R.mipmap.ic_default_avatar_t);
        }else {
            avatarView.setImageURI(avatarUrl);
        }
    }

    public void setName(String name){
        if(TextUtils.isEmpty(name)){
            nameView.setText("管理员");
        }else {
            nameView.setText(name);
        }
    }

    public void setTime(String time){
        if (TextUtils.isEmpty(time)){
            // INVISIBLE rather than GONE keeps the time view's space in the layout.
            timeView.setVisibility(INVISIBLE);
        }else {
            timeView.setText(time);
            // Visibility is restored here because an earlier empty time may have hidden the view.
            timeView.setVisibility(VISIBLE);
        }
    }

    public void setTextContent(String textContent){
        if(TextUtils.isEmpty(textContent)){
            contentView.setText("暂时没有群公告");
        }else {
            contentView.setText(textContent);
        }
    }
}
