/*
 * Shows an end-of-class achievement card in a live room, filled from a honor-log data object. show
 * stores the data, and setContent shows or hides each achievement section by whether its value is
 * positive, then returns how many it showed; the card is made visible only when that count is
 * above zero. Clicks on the card and its three text buttons go to a Listener, and the share button
 * also logs an event and opens a ShareDialog. Picking a channel snapshots the honor layout, draws
 * the data's text and a QR code built from the data onto its lower right, and hands the image to
 * ShareManager. Every method first offers the call to PatchProxy, and when that reports it
 * supported, the proxy's result replaces the method body.
 */
package com.zy.zxx.module.main.screen.liveroom.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.zy.zxx.R;
import com.zy.zxx.manage.ShareManager;
import com.zy.zxx.module.main.dialog.ShareDialog;
import com.zy.zxx.module.main.state.StateLiveRoom;
import com.zy.zxx.service.net.bean.GetHonorLogResultBean;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.utils.QRCodeUtil;

@Deprecated public class LiveRoomAchievementView extends FrameLayout {
    /**
     * Redirect passed to every PatchProxy.proxy guard in this class and its anonymous listeners.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Root of the honor card: clicking it calls onLayoutHonor, and getShareBitmap snapshots it as
     * the base of every shared image.
     */
    private View mHonor;
    private View mComplete;
    private View mCombo;
    private View mApplause;
    private View mMic;
    private View mLittleTeacher;
    /**
     * setContent gives the first four icons one shared size and top margin; mIvLittleTeacher keeps
     * its own layout params.
     */
    private ImageView mIvComplete;
    private ImageView mIvCombo;
    private ImageView mIvApplause;
    private ImageView mIvMic;
    private ImageView mIvLittleTeacher;
    private TextView mTvTime;
    private TextView mTvCombo;
    private TextView mTvApplause;
    private TextView mTvMic;
    private TextView mTvShareAchievement;
    private TextView mTvReviewMic;
    private TextView mTvLeaveRoom;
    private TextView mTvLittleTeacher;

    private Listener mListener;
    /**
     * Assigned only by show and read without a null check by setContent, getShareBitmap and
     * mergeBitmap, so show must run before any of them.
     */
    private GetHonorLogResultBean.Data mData;



    public LiveRoomAchievementView(@NonNull Context context) {
        super(context);
    }

    public LiveRoomAchievementView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveRoomAchievementView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Every view field stays null until this runs, so the view must be inflated from a layout that
     * holds all these ids before show is called or any click arrives.
     */
    @Override public void onFinishInflate() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5558, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        mHonor = findViewById(R.id.layout_honor);
        mComplete = findViewById(R.id.layout_complete);
        mCombo = findViewById(R.id.layout_combo);
        mMic = findViewById(R.id.layout_mic);
        mApplause = findViewById(R.id.layout_applause);
        mLittleTeacher = findViewById(R.id.layout_small_teacher);
        mIvComplete = findViewById(R.id.iv_complete);
        mIvCombo = findViewById(R.id.iv_combo);
        mIvApplause = findViewById(R.id.iv_applause);
        mIvMic = findViewById(R.id.iv_mic);
        mIvLittleTeacher = findViewById(R.id.iv_small_teacher);
        mTvTime = findViewById(R.id.tv_time);
        mTvCombo = findViewById(R.id.tv_combo);
        mTvApplause = findViewById(R.id.tv_applause);
        mTvMic = findViewById(R.id.tv_mic);
        mTvShareAchievement = findViewById(R.id.tv_share_achievement);
        mTvReviewMic = findViewById(R.id.tv_review_mic);
        mTvLeaveRoom = findViewById(R.id.tv_leave_room);
        mTvLittleTeacher = findViewById(R.id.tv_small_teacher);

        // Each click handler does nothing when no listener is set.
        mHonor.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override public void onClick(View v) {
                if (PatchProxy.proxy(new Object[] {
                        v
                }, this, changeQuickRedirect, false, 5568, new Class[] {
                        View.class
                }, Void.TYPE).isSupported) {
                    return;
                }
                if (null != mListener) {
                    mListener.onLayoutHonor();
                }
            }
        });

        //分享成就
        mTvShareAchievement.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override public void onClick(View v) {
                if (PatchProxy.proxy(new Object[] {
                        v
                }, this, changeQuickRedirect, false, 5569, new Class[] {
                        View.class
                }, Void.TYPE).isSupported) {
                    return;
                }
                // With no listener nothing is logged or shown; with one, the event is recorded,
                // the share dialog opened and only then the listener told.
                if (null != mListener) {

                    SszStatisticsManager.Click().setEventClass("liveroom")
                            .setEventName("live_achievement_share").setKey2("status", "1")
                            .setKey3("clazz_plan_id", StateLiveRoom.clazzPlanId).record();

                    shareDialog();
                    mListener.onShareAchievement();
                }
            }
        });

        //回顾连麦
        mTvReviewMic.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override public void onClick(View v) {
                if (PatchProxy.proxy(new Object[] {
                        v
                }, this, changeQuickRedirect, false, 5570, new Class[] {
                        View.class
                }, Void.TYPE).isSupported) {
                    return;
                }
                if (null != mListener) {
                    mListener.onReviewMic();
                }
            }
        });

        //退出直播间
        mTvLeaveRoom.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override public void onClick(View v) {
                if (PatchProxy.proxy(new Object[] {
                        v
                }, this, changeQuickRedirect, false, 5571, new Class[] {
                        View.class
                }, Void.TYPE).isSupported) {
                    return;
                }
                if (null != mListener) {
                    mListener.onLeaveRoom();
                }
            }
        });
    }

    /**
     * Builds a fresh ShareDialog on every share click. The four channel callbacks differ only in
     * the route value they log (1 WeChat, 2 Moment, 3 QQ, 4 QZone), the content type and the
     * channel they pass to share.
     */
    private void shareDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5559, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        ShareDialog shareDialog = new ShareDialog(getContext());
        shareDialog.setListener(new ShareDialog.Listener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override public void onShareWechat() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5572,
                        new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                SszStatisticsManager.Click().setEventClass("liveroom")
                        .setEventName("live_achievement_share_done").setKey2("route", "1")
                        .setKey3("clazz_plan_id", StateLiveRoom.clazzPlanId).record();
                // ShareManager is a single shared instance, so its context is set to this view's
                // context again before each share.
                ShareManager.getInstance().setContext(getContext());
                // Key 125 carries the content type and key 126 the bitmap. The cargo is cleared
                // once share returns.
                Cargo cargo = Cargo.create();
                cargo.put(125, ShareManager.ShareContentType.IMAGE_FROM_BYTE);
                // getShareBitmap runs again for each share, so every share gets a new snapshot of
                // the card as it looks at that moment.
                cargo.put(126, getShareBitmap());
                ShareManager.getInstance()
                        .share(ShareManager.ShareChannel.WECHAT, getContext(), cargo);
                cargo.clear();
            }

            @Override public void onShareMoment() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5573,
                        new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                SszStatisticsManager.Click().setEventClass("liveroom")
                        .setEventName("live_achievement_share_done").setKey2("route", "2")
                        .setKey3("clazz_plan_id", StateLiveRoom.clazzPlanId).record();
                ShareManager.getInstance().setContext(getContext());
                Cargo cargo = Cargo.create();
                cargo.put(125, ShareManager.ShareContentType.IMAGE_FROM_BYTE);
                cargo.put(126, getShareBitmap());
                ShareManager.getInstance()
                        .share(ShareManager.ShareChannel.MOMENT, getContext(), cargo);
                cargo.clear();
            }

            @Override public void onShareQQ() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5574,
                        new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                SszStatisticsManager.Click().setEventClass("liveroom")
                        .setEventName("live_achievement_share_done").setKey2("route", "3")
                        .setKey3("clazz_plan_id", StateLiveRoom.clazzPlanId).record();
                ShareManager.getInstance().setContext(getContext());
                Cargo cargo = Cargo.create();
                // QQ and QZone pass IMAGE_FROM_FILE, while WeChat and Moment pass IMAGE_FROM_BYTE,
                // with the same bitmap.
                cargo.put(125, ShareManager.ShareContentType.IMAGE_FROM_FILE);
                cargo.put(126, getShareBitmap());
                ShareManager.getInstance()
                        .share(ShareManager.ShareChannel.QQ, getContext(), cargo);
                cargo.clear();
            }

            @Override public void onShareQZone() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5575,
                        new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                SszStatisticsManager.Click().setEventClass("liveroom")
                        .setEventName("live_achievement_share_done").setKey2("route", "4")
                        .setKey3("clazz_plan_id", StateLiveRoom.clazzPlanId).record();
                ShareManager.getInstance().setContext(getContext());
                Cargo cargo = Cargo.create();
                cargo.put(125, ShareManager.ShareContentType.IMAGE_FROM_FILE);
                cargo.put(126, getShareBitmap());
                ShareManager.getInstance()
                        .share(ShareManager.ShareChannel.QZONE, getContext(), cargo);
                cargo.clear();
            }
        });
        shareDialog.show();
    }

    /**
     * Builds the image to share: a copy of the honor card with the data's text and a QR code
     * merged onto it. The result is null whenever mergeBitmap rejects an input.
     */
    private Bitmap getShareBitmap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                5560, new Class[0], Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // The drawing cache has to be enabled and built before it is read. The copy is taken
        // before the cache is switched off again.
        mHonor.setDrawingCacheEnabled(true);
        mHonor.buildDrawingCache();
        Bitmap viewBitmap = Bitmap.createBitmap(mHonor.getDrawingCache());
        mHonor.setDrawingCacheEnabled(false);
        // The same pixel value is used for width and height, so the QR code is square.
        int qrcodeWidth = ResourcesManager.getInstance().dpToPx(75);
        Bitmap qrcode =
                QRCodeUtil.createQRCode(mData.getQrcode(), qrcodeWidth, qrcodeWidth);
        Bitmap bitmap = mergeBitmap(viewBitmap, qrcode);
        return bitmap;
    }

    /**
     * Renders a view that has no window. The view is laid out at its content size, at most the
     * display size, and drawn into a new ARGB_8888 bitmap of that size. The view's context must be an Activity,
     * because it is cast to one to read the display metrics.
     */
    private Bitmap loadBitmapFromView(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {
                view
        }, this, changeQuickRedirect, false, 5561, new Class[] {
                View.class
        }, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) (view.getContext())).getWindowManager()
                .getDefaultDisplay()
                .getMetrics(dm);
        // Both sizes reach layoutView as AT_MOST specs, so the view takes only the size of its
        // content.
        layoutView(view, dm.widthPixels, dm.heightPixels);
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Lays a view out at its content size, at most the given size. The view is laid out once,
     * measured with AT_MOST specs for width and height, and then laid out again at its measured
     * size.
     */
    private void layoutView(View v, int width, int height) {
        if (PatchProxy.proxy(new Object[] {
                v, new Integer(width), new Integer(height)
        }, this, changeQuickRedirect, false, 5562, new Class[] {
                View.class, int.class, int.class
        }, Void.TYPE).isSupported) {
            return;
        }
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST);
        v.layout(0, 0, width, height);
        v.measure(measuredWidth, measuredHeight);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

    /**
     * Returns null if either input is null or recycled; otherwise a new bitmap, leaving viewBmp
     * untouched. Worked example, if dpToPx gives 2 px per dp: a 600×400 card with a 150 px code
     * puts the text at (600−150−220, 400−150−2) = (230, 248) and the code at (600−150−36,
     * 400−150−40) = (414, 210).
     */
    public Bitmap mergeBitmap(Bitmap viewBmp, Bitmap qrcodeBmp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {
                viewBmp, qrcodeBmp
        }, this, changeQuickRedirect, false, 5563, new Class[] {
                Bitmap.class, Bitmap.class
        }, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        if (viewBmp == null || viewBmp.isRecycled()) {
            return null;
        }
        if (qrcodeBmp == null || qrcodeBmp.isRecycled()) {
            return null;
        }
        // A Canvas can only draw into a mutable bitmap, hence the mutable copy.
        Bitmap bmp = viewBmp.copy(Bitmap.Config.RGB_565, true);

        Canvas canvas = new Canvas(bmp);

        // setTextSize with no unit is in sp, so this is 10 sp white text taken from the data.
        TextView tv = new TextView(getContext());
        tv.setText(mData.getText());
        tv.setTextSize(10);
        tv.setTextColor(Color.WHITE);
        Bitmap textBitmap = loadBitmapFromView(tv);
        // Text position is measured from the card's right and bottom edges, minus the QR code's
        // size plus 110 dp and 1 dp.
        int textLeft = viewBmp.getWidth() - qrcodeBmp.getWidth() - ResourcesManager.getInstance()
                .dpToPx(110);
        int textTop =
                viewBmp.getHeight() - qrcodeBmp.getHeight() - ResourcesManager.getInstance().dpToPx(1);
        canvas.drawBitmap(textBitmap, textLeft, textTop, null);

        int left = viewBmp.getWidth() - qrcodeBmp.getWidth() - ResourcesManager.getInstance()
                .dpToPx(18);
        int top =
                viewBmp.getHeight() - qrcodeBmp.getHeight() - ResourcesManager.getInstance().dpToPx(20);
        // The QR code is drawn after the text, so it sits on top wherever the two overlap.
        canvas.drawBitmap(qrcodeBmp, left, top, null);
        return bmp;
    }

    /**
     * False after hide, because hide uses INVISIBLE.
     */
    public boolean isShow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                5564, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return this.getVisibility() == View.VISIBLE;
    }

    /**
     * When setContent shows no section, the view's current visibility is left as it was.
     */
    public void show(GetHonorLogResultBean.Data data) {
        if (PatchProxy.proxy(new Object[] {
                data
        }, this, changeQuickRedirect, false, 5565, new Class[] {
                GetHonorLogResultBean.Data.class
        }, Void.TYPE).isSupported) {
            return;
        }
        mData = data;
        int sectionNum = setContent();
        if (sectionNum > 0) {
            this.setVisibility(View.VISIBLE);
        }
    }

    /**
     * INVISIBLE keeps the card's space in its parent, unlike GONE.
     */
    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5566, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        this.setVisibility(View.INVISIBLE);
    }

    /**
     * Returns how many sections it made visible, from 0 to 5. Four numeric sections show when
     * their count is above zero, and the little-teacher section shows for levels 1 to 3.
     */
    private int setContent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                5567, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int onlineDuration = mData.getOnlineDuration();
        int comboNum = mData.getComboNum();
        int praiseNum = mData.getPraiseNum();
        int micNum = mData.getMicNum();
        int littleTeacher = mData.getLittle_teacher();
        int sectionNum = 0;
        if (onlineDuration > 0) {
            sectionNum++;
            mComplete.setVisibility(VISIBLE);
            mTvTime.setText(String.format("参与学习%d分钟", onlineDuration));
        } else {
            mComplete.setVisibility(GONE);
        }
        if (comboNum > 0) {
            sectionNum++;
            mCombo.setVisibility(VISIBLE);
            mTvCombo.setText(String.format("连对%d题", comboNum));
            // Counts 1 to 24 look up drawable combo_N by name, and any larger count uses
            // combo_best; for example, 7 gives combo_7 and 30 gives combo_best.
            int res = getContext().getResources()
                    .getIdentifier((comboNum <= 24 ? "combo_" + comboNum : "combo_best"),
                            "drawable", getContext().getPackageName());
            mIvCombo.setImageResource(res);
        } else {
            mCombo.setVisibility(GONE);
        }
        if (praiseNum > 0) {
            sectionNum++;
            mApplause.setVisibility(VISIBLE);
            mTvApplause.setText(String.format("被老师表扬%d次", praiseNum));
        } else {
            mApplause.setVisibility(GONE);
        }
        if (micNum > 0) {
            sectionNum++;
            mMic.setVisibility(VISIBLE);
            mTvMic.setText(String.format("与老师连麦%d次", micNum));
        } else {
            mMic.setVisibility(GONE);
        }
        // Levels 1, 2 and 3 pick rising labels and icons; 0 or any other value hides the section
        // and adds nothing to the count.
        switch (littleTeacher) {
            case 1:
                sectionNum++;
                mLittleTeacher.setVisibility(VISIBLE);
                mTvLittleTeacher.setText("小老师");
                mIvLittleTeacher.setImageResource(R.drawable.ic_small_teacher_nomal);
                break;
            case 2:
                sectionNum++;
                mLittleTeacher.setVisibility(VISIBLE);
                mTvLittleTeacher.setText("靠谱小老师");
                mIvLittleTeacher.setImageResource(R.drawable.ic_small_teacher_better);
                break;
            case 3:
                sectionNum++;
                mLittleTeacher.setVisibility(VISIBLE);
                mTvLittleTeacher.setText("给力小老师");
                mIvLittleTeacher.setImageResource(R.drawable.ic_small_teacher_best);
                break;
            default:
                mLittleTeacher.setVisibility(GONE);
        }
        // Zero or one visible section gives the four icons a larger 179×134 dp box with a 99 dp
        // top margin; two or more give 142×85 dp with 130 dp.
        int width = 142;
        int height = 85;
        int magTop = 130;
        if (sectionNum < 2) {
            width = 179;
            height = 134;
            magTop = 99;
        }

        // A single params object is shared by all four icons, so they always get the same size and
        // margin.
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(ResourcesManager.getInstance().dpToPx(width),
                        ResourcesManager.getInstance().dpToPx(height));

        layoutParams.topMargin = ResourcesManager.getInstance().dpToPx(magTop);

        mIvComplete.setLayoutParams(layoutParams);
        mIvCombo.setLayoutParams(layoutParams);
        mIvApplause.setLayoutParams(layoutParams);
        mIvMic.setLayoutParams(layoutParams);
        return sectionNum;
    }

    /**
     * May be set to null; every click handler checks for that.
     */
    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Callbacks run from click handlers on the UI thread, and onShareAchievement comes only after
     * the share dialog is already showing.
     */
    public interface Listener {
        /**
         * 荣誉榜
         */
        void onLayoutHonor();

        /**
         * 分享成就
         */
        void onShareAchievement();

        /**
         * 回顾连麦
         */
        void onReviewMic();

        /**
         * 退出直播间
         */
        void onLeaveRoom();
    }
}
