/*
 * Builds a fixed-size share card of the user's attendance record: avatar and name from the current
 * profile, the beat-others percentage, lesson count, learning duration, aov time and a QR code.
 * The constructor stores a Model and calls measureAndLayout, which fills every view and then hands
 * over to the base class. Model pairs the AttendanceRecordResponseBean with a lesson count
 * supplied separately by the caller.
 */
package com.zy.mvvm.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zy.mvvm.utils.DisplayUtil;
import com.zy.zxx.R;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.service.net.bean.AttendanceRecordResponseBean;
import com.zy.zxx.service.net.bean.ProfileBean;
import com.zy.zxx.utils.QRCodeUtil;

import java.text.DecimalFormat;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class ShareSignRecordView extends BaseShareView {
    public static ChangeQuickRedirect quickRedirect;

    private Model model;

    // 超越比例文本
    private TextView ratioText;
    // 头像
    private ImageView avatarImage;
    // 昵称
    private TextView nameText;
    // 打卡次数
    private TextView timesText;
    // 学习时长
    private TextView studyText;
    // aov 时间
    private TextView aovText;
    // 二维码
    private ImageView qrcodeImage;

    /**
     * model must be stored before measureAndLayout, which reads it.
     */
    public ShareSignRecordView(Context context, int width, int height, Model model) {
        super(context, width, height);
        this.model = model;
        measureAndLayout();
    }

    /**
     * 布局初始化
     */
    @Override
    public void measureAndLayout() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 2931, new Class[0], void.class).isSupported) {
            return;
        }
        setLayout(R.layout.layout_share_sign_record);
        ratioText = findViewById(R.id.tv_share_ratio);
        avatarImage = findViewById(R.id.img_share_avatar);
        nameText = findViewById(R.id.tv_share_name);
        timesText = findViewById(R.id.tv_share_times);
        studyText = findViewById(R.id.tv_share_study);
        aovText = findViewById(R.id.tv_share_aov);
        qrcodeImage = findViewById(R.id.img_share_qrcode);

        // The profile may be null, giving an empty avatar URL and name. The default avatar is set
        // as both placeholder and error image, and the result is cropped to a circle.
        ProfileBean profile = PersonManager.getInstance().getProfile();
        Glide.with(getContext()).load((profile != null) ? profile.getUser().getAvatarUrl() : "")
                .asBitmap()
                .transform(new CropCircleTransformation(getContext()))
                .placeholder(R.mipmap.ic_default_avatar_s)
                .error(R.mipmap.ic_default_avatar_s)
                .into(avatarImage);

        nameText.setText((profile != null) ? profile.getUser().getDisplayName() : "");
        // Example: 12.34 is shown as "12.3%", while 0 or a negative value is shown as "0%".
        if (model.getResponse().getData().getTop_percent() > 0.0F) {
            ratioText.setText(new DecimalFormat("0.0").format(model.getResponse().getData().getTop_percent()) + "%");
        } else {
            ratioText.setText("0%");
        }
        // The count comes from the Model rather than from the response.
        timesText.setText("“我在星河课堂已打卡" + model.getLessonCount() + "节课”");
        studyText.setText(String.valueOf(model.getResponse().getData().getLearning_duration()));
        aovText.setText(String.valueOf(model.getResponse().getData().getAov_time()));
        int size = DisplayUtil.dpToPx(getContext(), 80.0F);

        // A null or empty link is replaced by an empty string, and the code is drawn 80dp square.
        String link = model.getResponse().getData().getShare_qrcode();
        qrcodeImage.setImageBitmap(QRCodeUtil.createQRCode(TextUtils.isEmpty(link) ? "" : link,
                size,
                size));

        // All views are filled before the base pass runs.
        super.measureAndLayout();
    }

    /**
     * An immutable holder with no setters, so its values are fixed at construction.
     */
    public static class Model {
        private AttendanceRecordResponseBean response;
        private int lessonCount;

        public Model(AttendanceRecordResponseBean response, int lessonCount) {
            this.response = response;
            this.lessonCount = lessonCount;
        }

        public AttendanceRecordResponseBean getResponse() {
            return response;
        }

        public int getLessonCount() {
            return lessonCount;
        }
    }
}
