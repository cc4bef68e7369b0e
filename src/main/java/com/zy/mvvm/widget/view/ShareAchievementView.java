/*
 * Builds a fixed-size share card that congratulates the current user on finishing the day's lesson
 * and shows their achievement medals, an optional excellent-work picture and a QR code. The
 * constructor stores the honor data and then runs measureAndLayout, which binds every child view
 * and calls captureBitmap to fill them before the base class pass. captureBitmap picks one of four
 * layouts from two facts: whether an excellent-work URL exists, and how many honors there are. The
 * first honor always goes into a large medal through bindMedal, and any further honors go into a
 * grid built by setupMedalList. When the remote picture must load, the inherited ready flag stays
 * false until Glide reports either success or failure.
 */
package com.zy.mvvm.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.common.component.multitype.MultiTypeAdapter;
import com.galvevio.statistics.LogUtil;
import com.zy.mvvm.binder.LiveAchievementItemViewBinder;
import com.zy.mvvm.utils.DisplayUtil;
import com.zy.mvvm.utils.ResourceUtil;
import com.zy.zxx.R;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.module.main.screen.liveroom.helper.AchievementHelper;
import com.zy.zxx.service.net.bean.GetHonorLogResultBean;
import com.zy.zxx.utils.QRCodeUtil;

import java.util.ArrayList;
import java.util.List;

public class ShareAchievementView extends BaseShareView {
    /**
     * Robust hot-patch hook read by every PatchProxy.proxy call at the top of the methods. When a
     * patch reports the call as supported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * 一个成就徽章
     */
    private final int typeMedalOnly = 1;
    /**
     * 一个列表式成就徽章
     */
    private final int typeMedalList = 2;
    /**
     * 优秀示例式成就徽章
     */
    private final int typeExample = 3;
    /**
     * 优秀示例加徽章列表式成就徽章
     */
    private final int typeComboList = 4;

    /**
     * Set once in the constructor and read by captureBitmap, bindMedal and setupMedalList. The
     * first entry of its honors list is always treated as the headline medal.
     */
    private GetHonorLogResultBean.Data honorData;

    // 标题文本
    private TextView titleText;

    // 第一个成就徽章布局
    private LinearLayout medalLayout1;
    // 第一个徽章图标
    private ImageView medalImage1;
    // 第一个徽章上的数字
    private ImageView medalComboImage1;
    // 第一个徽章的连对文字
    private ImageView medalComboTextImage1;
    // 第一个优秀评语
    private TextView praise1;
    // 第一个徽章描述
    private TextView description1;

    // 第二个成就徽章布局
    private ConstraintLayout medalLayout2;
    // 第二个徽章图标
    private ImageView medalImage2;
    // 第二个徽章上的数字
    private ImageView medalComboImage2;
    // 第二个徽章的连对文字
    private ImageView medalComboTextImage2;
    // 第二个优秀评语
    private TextView praise2;
    // 第二个徽章描述
    private TextView description2;

    // 优秀示例布局
    private RelativeLayout exampleLayout;
    // 优秀示例图片
    private ImageView exampleImage;

    // 徽章列表
    private RecyclerView medalRecycler;
    /**
     * Recreated on every captureBitmap pass with a single binder for Honor items, which also
     * receives the combo count. setupMedalList attaches it to the recycler.
     */
    private MultiTypeAdapter adapter;

    // 二维码
    private ImageView qrcodeImage;

    /**
     * honorData must be assigned before measureAndLayout, because captureBitmap and its helpers
     * read it during that call.
     */
    public ShareAchievementView(Context context, int width, int height, GetHonorLogResultBean.Data data) {
        super(context, width, height);
        honorData = data;
        measureAndLayout();
    }

    /**
     * 布局初始化
     */
    @Override
    public void measureAndLayout() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 2923, new Class[0], void.class).isSupported) {
            return;
        }
        // Runs before the lookups below, since they search the view tree this call sets.
        setLayout(R.layout.layout_live_achievement_share);
        titleText = findViewById(R.id.tv_title);
        medalLayout1 = findViewById(R.id.layout_medal_1);
        medalImage1 = findViewById(R.id.img_medal_1);
        medalComboImage1 = findViewById(R.id.img_medal_combo_1);
        medalComboTextImage1 = findViewById(R.id.img_medal_combo_text_1);
        description1 = findViewById(R.id.tv_description_1);
        praise1 = findViewById(R.id.tv_praise_1);
        medalLayout2 = findViewById(R.id.layout_medal_2);
        medalImage2 = findViewById(R.id.img_medal_2);
        medalComboImage2 = findViewById(R.id.img_medal_combo_2);
        medalComboTextImage2 = findViewById(R.id.img_medal_combo_text_2);
        praise2 = findViewById(R.id.tv_praise_2);
        description2 = findViewById(R.id.tv_description_2);
        exampleLayout = findViewById(R.id.layout_example);
        exampleImage = findViewById(R.id.img_example);
        medalRecycler = findViewById(R.id.rv_medal);
        qrcodeImage = findViewById(R.id.img_qrcode);
        // Needs every field above to be bound. It runs before super.measureAndLayout, so content
        // and visibility are settled before the base pass.
        captureBitmap();
        super.measureAndLayout();
    }

    /**
     * 填充视图内容
     */
    private void captureBitmap() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 2924, new Class[0], void.class).isSupported) {
            return;
        }
        // 成就徽章分类，有以下几种情况：
        // 一个成就徽章
        // 一个列表式成就徽章
        // 有优秀示例，一个成就徽章
        // 有优秀示例，徽章列表
        int type;

        // Example: with no excellent URL and 3 honors the type is typeMedalList, and with a URL
        // and 1 honor it is typeExample.
        if (TextUtils.isEmpty(honorData.getExcellent_url())) {
            if (honorData.getHonors().size() == 1) {
                type = typeMedalOnly;
            } else if (honorData.getHonors().size() > 1) {
                type = typeMedalList;
            } else {
                // An empty honors list falls back to the single-medal layout in both branches.
                type = typeMedalOnly;
            }
        } else {
            if (honorData.getHonors().size() == 1) {
                type = typeExample;
            } else if (honorData.getHonors().size() > 1) {
                type = typeComboList;
            } else {
                type = typeMedalOnly;
            }
        }

        // 隐藏所有项后重新设置可见
        medalLayout1.setVisibility(View.GONE);
        // The combo images start hidden, and bindMedal reveals them only for the one honor type it
        // checks.
        medalComboImage1.setVisibility(View.GONE);
        medalComboTextImage1.setVisibility(View.GONE);
        medalLayout2.setVisibility(View.GONE);
        medalComboImage2.setVisibility(View.GONE);
        medalComboTextImage2.setVisibility(View.GONE);
        exampleLayout.setVisibility(View.GONE);
        medalRecycler.setVisibility(View.GONE);

        // A fresh adapter is built here, so repeated passes never keep items from an earlier pass.
        adapter = new MultiTypeAdapter();
        adapter.register(GetHonorLogResultBean.Honor.class, new LiveAchievementItemViewBinder(getContext(), 2, 0, honorData.getComboNum()));

        // The four type fields are final and set from constants, so Java accepts them as case
        // labels.
        switch (type) {
            case typeMedalOnly:
                medalLayout1.setVisibility(View.VISIBLE);
                if (!honorData.getHonors().isEmpty()) {
                    bindMedal(medalImage1, medalComboImage1, medalComboTextImage1);
                }

                praise1.setText(honorData.getExcellent_text());
                if (!honorData.getHonors().isEmpty()) {
                    description1.setText(honorData.getHonors().get(0).getText());
                }
                // The cast requires praise1's parent to be a LinearLayout. The 30dp top gap is
                // converted to pixels, and only this layout type sets it.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) praise1.getLayoutParams();
                layoutParams.setMargins(0, DisplayUtil.dpToPx(getContext(), 30.0F), 0, 0);
                praise1.setLayoutParams(layoutParams);
                break;
            // The headline medal plus a grid of the remaining honors, with no picture.
            case typeMedalList:

                medalLayout1.setVisibility(View.VISIBLE);
                bindMedal(medalImage1, medalComboImage1, medalComboTextImage1);

                praise1.setText(honorData.getExcellent_text());
                description1.setText(honorData.getHonors().get(0).getText());

                medalRecycler.setVisibility(View.VISIBLE);
                setupMedalList();
                break;
            case typeExample:
                medalLayout1.setVisibility(View.VISIBLE);
                bindMedal(medalImage1, medalComboImage1, medalComboTextImage1);

                praise1.setText(honorData.getExcellent_text());
                description1.setText(honorData.getHonors().get(0).getText());

                exampleLayout.setVisibility(View.VISIBLE);
                LogUtil.info("ShareAchievementView", honorData.getExcellent_url());
                // ready is cleared before the asynchronous load. Both callbacks set it back to
                // true, so the wait ends however the load finishes.
                ready = false;
                // The target is a raw SimpleTarget, so onResourceReady receives an Object. The
                // cast to Bitmap relies on the asBitmap() request.
                Glide.with(getContext()).load(honorData.getExcellent_url()).asBitmap().into(new SimpleTarget() {
                    public static ChangeQuickRedirect quickRedirect;

                    @Override
                    public void onResourceReady(Object resource, GlideAnimation animation) {
                        showBitmap((Bitmap) resource, animation);
                    }

                    public void showBitmap(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                        if (PatchProxy.proxy(new Object[]{bitmap, animation}, this, quickRedirect, false, 2927,
                                new Class[]{Bitmap.class, GlideAnimation.class}, void.class).isSupported) {
                            return;
                        }
                        exampleImage.setImageBitmap(bitmap);
                        // Set only after the bitmap has been placed in exampleImage.
                        ready = true;
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        if (PatchProxy.proxy(new Object[]{e, errorDrawable}, this, quickRedirect, false, 2928,
                                new Class[]{Exception.class, Drawable.class}, void.class).isSupported) {
                            return;
                        }
                        super.onLoadFailed(e, errorDrawable);
                        // A failed load ends the wait just as a success does, leaving exampleImage
                        // empty.
                        ready = true;
                    }
                });
                break;
            case typeComboList:
                // This combined type uses the second medal layout instead of the first, shown
                // together with the picture and the grid.
                medalLayout2.setVisibility(View.VISIBLE);
                bindMedal(medalImage2, medalComboImage2, medalComboTextImage2);

                praise2.setText(honorData.getExcellent_text());
                description2.setText(honorData.getHonors().get(0).getText());

                exampleLayout.setVisibility(View.VISIBLE);
                ready = false;
                // Same load pattern as typeExample, except that the URL is not logged.
                Glide.with(getContext()).load(honorData.getExcellent_url()).asBitmap().into(new SimpleTarget() {
                    public static ChangeQuickRedirect quickRedirect;

                    @Override
                    public void onResourceReady(Object resource, GlideAnimation animation) {
                        showBitmap((Bitmap) resource, animation);
                    }

                    public void showBitmap(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                        if (PatchProxy.proxy(new Object[]{bitmap, animation}, this, quickRedirect, false, 2929,
                                new Class[]{Bitmap.class, GlideAnimation.class}, void.class).isSupported) {
                            return;
                        }
                        exampleImage.setImageBitmap(bitmap);
                        ready = true;
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        if (PatchProxy.proxy(new Object[]{e, errorDrawable}, this, quickRedirect, false, 2930,
                                new Class[]{Exception.class, Drawable.class}, void.class).isSupported) {
                            return;
                        }
                        super.onLoadFailed(e, errorDrawable);
                        ready = true;
                    }
                });
                medalRecycler.setVisibility(View.VISIBLE);
                setupMedalList();
                break;
        }

        // The user name from PersonManager fills the %s slot in the congratulation title.
        titleText.setText(String.format("恭喜%s，完成了今日课程！",
                PersonManager.getInstance().getUsername()));

        // The QR code is square at 75dp, converted to pixels. A null or empty qrcode is replaced
        // by an empty string.
        int size = DisplayUtil.dpToPx(getContext(), 75.0F);
        qrcodeImage.setImageBitmap(QRCodeUtil.createQRCodeWithMargin(TextUtils.isEmpty(honorData.getQrcode()) ? "" : honorData.getQrcode(),
                size,
                size,
                0));
    }

    /**
     * 绑定成就图标
     */
    private void bindMedal(ImageView medalImage, ImageView comboImage, ImageView comboTextImage) {
        if (PatchProxy.proxy(new Object[]{medalImage, comboImage, comboTextImage}, this, quickRedirect, false, 2925,
                new Class[]{ImageView.class, ImageView.class, ImageView.class}, void.class).isSupported) {
            return;
        }
        // The icon comes from the first honor's type, whichever medal views are passed in.
        medalImage.setImageResource(AchievementHelper.getMedalIcon(honorData.getHonors().get(0).getHonor_type()));

        // Only this honor type shows the combo number and text images. For other types they stay
        // hidden, as captureBitmap set them.
        if (honorData.getHonors().get(0).getHonor_type() == 6) {
            comboImage.setVisibility(View.VISIBLE);
            comboTextImage.setVisibility(View.VISIBLE);

            // Resources are looked up by name at runtime. Example: comboNum 7 gives "ic_combo_7"
            // and "ic_live_achievement_medal_combo_7", while 25 or more gives the "_n" variants of
            // both.
            comboImage.setImageResource(ResourceUtil.getResourceId(getContext(), honorData.getComboNum() <= 24 ? "ic_combo_" + honorData.getComboNum() : "ic_combo_n", "mipmap"));
            comboTextImage.setImageResource(ResourceUtil.getDrawableId(getContext(), honorData.getComboNum() <= 24 ? "ic_live_achievement_medal_combo_" + honorData.getComboNum() : "ic_live_achievement_medal_combo_n"));
        }
    }

    /**
     * 设置徽章列表内容
     */
    private void setupMedalList() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 2926, new Class[0], void.class).isSupported) {
            return;
        }
        // Starts at 1 to skip the headline honor. For example, with 3 honors the grid gets honors
        // 1 and 2.
        List<Object> items = new ArrayList<>();
        for (int i = 1; i < honorData.getHonors().size(); i++) {
            items.add(honorData.getHonors().get(i));
        }

        // The span count equals the item count, so all remaining medals sit in one row. Callers
        // only run this with more than one honor, so the span count is at least 1.
        medalRecycler.setLayoutManager(new GridLayoutManager(getContext(), items.size()));
        medalRecycler.setAdapter(adapter);
        // The items are set first, then the adapter is told to redraw.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }
}
