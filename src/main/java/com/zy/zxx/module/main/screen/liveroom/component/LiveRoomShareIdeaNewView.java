/*
 * Runs a live-room panel where a student sends a picture as an idea and then sees the teacher's
 * reaction to it. The integer mState is set through switchState from heartbeat, NATS feedback or a
 * successful send, and it picks the icon and title and decides what the share and upload buttons
 * do. A picture layer borrowed from LiveRoomShareIdeaView shows the sent picture and offers
 * re-upload and save-to-gallery. A send goes from the camera/album popup through an observer
 * event, then getShareIdeaImageSuccess, Luban compression, an OSS upload, a NATS reply and finally
 * the sent state -2. setLiveRoomShareIdeaView must be called before any upload, image load or
 * handClose, because those use the borrowed views.
 */
package com.zy.zxx.module.main.screen.liveroom.component;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.controler.IObserver;
import com.galvevio.common.component.CustomButton;
import com.galvevio.common.component.popupwindow.BottomOperaSelectPopupWindow;
import com.galvevio.common.oss.OSSExceptionBean;
import com.galvevio.common.oss.OSSManager;
import com.zy.zxx.R;
import com.zy.zxx.constant.Subject;
import com.zy.zxx.contract.BaseSubscriber;
import com.zy.zxx.manage.NATSManager;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.module.chat.message.custom.ShareIdeaFeedback;
import com.zy.zxx.module.main.screen.liveroom.helper.TeacherPatrolHelper;
import com.zy.zxx.module.main.state.StateLiveRoom;
import com.zy.zxx.service.net.bean.LiveHeartBeatResultBean;
import com.zy.zxx.service.net.bean.NATSReplyBean;
import com.zy.zxx.service.net.bean.ResultBean;
import com.zy.zxx.service.storage.file.FileUtil;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.statistic.event.Builder;
import com.zy.zxx.statistic.event.EventObject;
import com.zy.zxx.utils.ExceptionUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import top.zibin.luban.Luban;

/**
 * Handles its own two buttons through onClick, while the borrowed upload, back and save buttons
 * get anonymous listeners in setLiveRoomShareIdeaView.
 */
public class LiveRoomShareIdeaNewView extends FrameLayout implements View.OnClickListener {

    /**
     * Every PatchProxy.proxy guard in this class reads this field. When a guard reports
     * isSupported, the method returns at once, with the guard's result if it has a return value,
     * and its own body is skipped. Each anonymous class carries its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 已发送，等待老师查阅
     */
    private static final int STATE_IN_SENT            = -2;

    /**
     * 重编辑状态
     */
    private static final int STATE_IN_RE_EDIT         = 2;

    /**
     * 想法被没收
     */
    private static final int STATE_IN_PUNISH          = 4;

    /**
     * 初始状态
     */
    private static final int STATE_INIT               = -99;

    private Context     mContext;
    /**
     * Title text, rewritten by each update method to match the current state.
     */
    private TextView    mTvIdeaStateTitle;
    /**
     * Collapsible content area, shown and hidden by the iv_panel_hide_btn toggle in onClick.
     */
    private LinearLayout mLlContent;
    /**
     * State icon, set by the update methods for states -1, 2, 3, 4 and the read state.
     */
    private ImageView mIvIdeaState;

    /**
     * Its image swaps between panel_show_btn and panel_hide_btn as onClick collapses or expands
     * mLlContent.
     */
    private ImageView mIvShowHidePanel;

    private CustomButton mBtnSaveImg;
    /**
     * Created in the constructor and bound to the constructing thread's looper. It carries the
     * delayed timeout from switchToStart, and handClose empties it with
     * removeCallbacksAndMessages(null).
     */
    private final Handler mHandler;
    private Animation animState;
    /**
     * Copied from LiveRoomShareIdeaView in setLiveRoomShareIdeaView, like mImageView, mIvBack,
     * mBtnUpload, mLayoutProgress and mBtnSaveImg. All of them stay null until that call.
     */
    public RelativeLayout mLayoutImage;
    public ImageView mImageView;
    public LottieAnimationView mIvProgress;
    public ImageView mIvBack;
    /**
     * Last picture loaded by updateImage. The save button writes only this bitmap and does nothing
     * while it is null.
     */
    private Bitmap mBitmap;
    /**
     * Main share button. Its look is set by updateUploadBtn and its clicks go to onClick.
     */
    private CustomButton   mBtnShareIdea;
    /**
     * Path or URL of the picture shown now. Starting empty makes the first non-empty value differ,
     * and updateImage skips a reload when the same value comes again from repeated heartbeats or
     * feedback.
     */
    private String mImagePath = "";
    public CustomButton mBtnUpload;
    /**
     * Progress layer shown while an upload runs. The sentinel failure, onError and both NATS
     * callbacks hide it.
     */
    public RelativeLayout mLayoutProgress;
    /**
     * Built once by getBottomOperaSelectPopupWindow and reused, so its items and listener are set
     * only on the first call.
     */
    private BottomOperaSelectPopupWindow mImageSelectPopupWindow;
    /**
     * Item ids for the picker popup. onSelect switches on them to pick the event number it sends
     * to mObserver.
     */
    private static final int OPERA_SELECT_TYPE_CAMERA = 1;
    private static final int OPERA_SELECT_TYPE_PHOTOS = 2;

    /**
     * Receives the picker events from onSelect and the feedback events from feedbackFromNats, with
     * null arguments.
     */
    private IObserver mObserver;
    /**
     * Starts equal to STATE_INIT, so show() keeps the panel hidden until switchState stores a
     * different value. The values read elsewhere are -3, -2, -1 and 0 to 6.
     */
    private int mState = -99;

    private LiveRoomShareIdeaView mLiveRoomShareIdeaView;

    /**
     * Id of the current vote. show(voteId, teamId) and both feedback methods replace it, and it
     * goes into the upload JSON, the statistics events and the patrol records.
     */
    private String mVoteId;

    /**
     * When set, share-button clicks go only here and the state handling in onClick is skipped.
     */
    private OnClickListener mOnShareIdeaListener;

    /**
     * True while the heartbeat or read() says the teacher is reading this picture. While true, the
     * upload button refuses before it looks at the state.
     */
    private boolean mReadSelf;

    /**
     * Keeps the observer for later event dispatch and builds this view's own hierarchy at once.
     * The borrowed picture-layer views still need setLiveRoomShareIdeaView.
     */
    public LiveRoomShareIdeaNewView(@NonNull Context context, IObserver selectionControl) {
        super(context);
        mContext = context;
        mObserver = selectionControl;

        mHandler = new Handler();

        initComponent();
    }

    /**
     * Copies the picture-layer views out of the given view and attaches their click listeners.
     * Calling it again re-reads the views and replaces those listeners.
     */
    public void setLiveRoomShareIdeaView(LiveRoomShareIdeaView liveRoomShareIdeaView) {
        if (PatchProxy.proxy(new Object[]{liveRoomShareIdeaView}, this, changeQuickRedirect, false, 5949, new Class[]{LiveRoomShareIdeaView.class}, Void.TYPE).isSupported) {
            return;
        }
        mLiveRoomShareIdeaView = liveRoomShareIdeaView;
        mLayoutProgress = mLiveRoomShareIdeaView.mLayoutProgress;
        mImageView = mLiveRoomShareIdeaView.mImageView;
        mBtnUpload = mLiveRoomShareIdeaView.mBtnUpload;
        mLayoutImage = mLiveRoomShareIdeaView.mLayoutImage;
        mIvBack = mLiveRoomShareIdeaView.mIvBack;
        mBtnSaveImg = mLiveRoomShareIdeaView.mBtnSaveImg;
        mBtnUpload.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5982, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The reading check comes first. While the teacher reads, neither the state toasts
                // nor recordPatrolStatus run, and the click is recorded as blocked instead.
                if (mReadSelf) {
                    showToast("老师正在查看你的图片，暂时不能重新上传");
                    TeacherPatrolHelper.recordPictureReupload(mVoteId, "批改中");
                    return;
                }
                // Only states 1, 3, 4 and 6 refuse with a toast. Every other value opens the
                // picker: mState 2 (re-edit) or -2 (sent) reaches default and calls selectPicture,
                // which shows the camera/album popup.
                switch (mState) {

                    case 1:
                        showToast("不能重新上传");
                        break;
                    case 3:
                        showToast("不能重新上传");
                        break;
                    case STATE_IN_PUNISH:
                        showToast("你的想法被老师没收了，不能重新上传");
                        break;
                    case 6:
                        showToast("老师正在查看你的图片，暂时不能重新上传");
                        break;
                    default:
                        selectPicture();
                        break;
                }
                // Runs after both refusals and picker openings, so each record holds the click
                // together with the state at that moment.
                TeacherPatrolHelper.recordPatrolStatus(mVoteId, mState);

            }
        });
        mIvBack.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5987, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Closes only the picture layer. The panel and mState stay as they are.
                mLayoutImage.setVisibility(View.GONE);
            }
        });
        mBtnSaveImg.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5988, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Without a loaded bitmap the click does nothing, not even the statistics event.
                if (mBitmap != null) {
                    SszStatisticsManager.Event()
                            .build(new Builder<EventObject.live.patrol.patrol_click_check_picture_save>() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public EventObject.live.patrol.patrol_click_check_picture_save build(
                                        EventObject.live.patrol.patrol_click_check_picture_save data) {
                                    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5989, new Class[]{EventObject.live.patrol.patrol_click_check_picture_save.class}, EventObject.live.patrol.patrol_click_check_picture_save.class);
                                    if (patchProxyResult.isSupported) {
                                        return (EventObject.live.patrol.patrol_click_check_picture_save) patchProxyResult.result;
                                    }
                                    data.clazz_plan_id = StateLiveRoom.clazzPlanId;
                                    data.id = mVoteId;
                                    return data;
                                }
                            })
                            .record();
                    // The button is relabelled and disabled before the save starts, so a second
                    // tap cannot start another write. The success path leaves it disabled, and
                    // only the error path, or a later updateImage load while the state is 1 or 3,
                    // enables it again.
                    mBtnSaveImg.setText("保存中");
                    mBtnSaveImg.setEnabled(false);
                    savePic(mBitmap);
                }
            }
        });
    }

    /**
     * Inflates share_idea_view straight into this FrameLayout and makes the view fill its parent.
     * Both buttons found here send their clicks to onClick.
     */
    private void initComponent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5950, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater.from(getContext())
                .inflate(R.layout.share_idea_view, this);

        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mIvShowHidePanel = findViewById(R.id.iv_panel_hide_btn);
        mBtnShareIdea = findViewById(R.id.btn_share_idea);
        mLlContent = findViewById(R.id.ll_share_idea_content);
        mIvIdeaState = findViewById(R.id.iv_idea_state);
        mTvIdeaStateTitle = findViewById(R.id.tv_idea_state_title);

        mIvShowHidePanel.setOnClickListener(this);
        mBtnShareIdea.setOnClickListener(this);
    }


    /**
     * Resets to state -1 only when the vote id changes, so repeated heartbeats for the same vote
     * leave the state alone. With mVoteId "7", show("8", …) stores "8" and calls switchState(-1);
     * a second show("8", …) does nothing.
     */
    public void show(@NonNull String voteId, String teamId) {
        if (PatchProxy.proxy(new Object[]{voteId, teamId}, this, changeQuickRedirect, false, 5951, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mVoteId == null || !mVoteId.equals(voteId)) {
            mVoteId = voteId;
            switchState(-1);
        }
    }

    /**
     * Only View.VISIBLE counts as shown; INVISIBLE and GONE both give false.
     */
    private boolean isShow() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5952, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        return getVisibility() == View.VISIBLE;
    }

    private void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5953, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Keeps the panel hidden while the state is STATE_INIT, which covers the time before the
        // first switchState and the time after handClose.
        if (mState != STATE_INIT) {
            this.setVisibility(View.VISIBLE);
        }
    }

    private void hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5954, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // INVISIBLE keeps the view's space in the layout, unlike the GONE that handClose uses.
        this.setVisibility(View.INVISIBLE);
    }

    /**
     * Returns early when the new value equals mState, so UI updates and recordPatrolEntrance happen
     * only on a real change. Values -1, 2, 3 and 4 set an icon and title, and -1 also restores the
     * red share button. Any other value, such as 1 or -2, is only stored, recorded and shown.
     */
    public void switchState(int state) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(state)}, this, changeQuickRedirect, false, 5955, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || mState == state) {
            return;
        }
        switch (state) {
            case -1:
                updateNormalState();
                updateUploadBtn(false);
                break;
            case STATE_IN_RE_EDIT:
                updateReEditState();
                break;
            case 3:
                updateLikeState();
                break;
            case STATE_IN_PUNISH:
                updatePunish();
                break;
            default:
                break;
        }
        // Stored after the UI update, so the update methods still see the old state.
        // recordPatrolEntrance then receives the new one.
        mState = state;
        TeacherPatrolHelper.recordPatrolEntrance(mVoteId, mState);
        // Makes the panel visible for every stored value except STATE_INIT.
        show();
    }

    public void handleLiveClick(boolean b) {
        // Follows the title bar: hidden with it, shown again (during a round) when it comes back.
        if (isShow() && !b) {
            hide();
        } else {
            show();
        }
    }

    /**
     * Shows the panel and schedules a check 180 * 1000 ms, that is three minutes, later. If the
     * state is still -1 then, it moves to -3, which onClick still treats as able to pick a
     * picture. handClose cancels the pending check.
     */
    public void switchToStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5956, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        show();
        mHandler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5990, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // If anything changed the state during the wait, such as a send moving it to -2,
                // the check does nothing.
                if (mState == -1) {
                    switchState(-3);
                }
            }
        }, 180 * 1000);


    }

    public void handleLiveTitleTimeOut() {
        if (isShow()) {
            hide();
        }
    }

    public void switchToSent() {
    }

    public void switchToPrompt() {

    }


    /**
     * Plays an intro of frames 0 to startFrame - 1 once, then loops startFrame to endFrame. With
     * startFrame 30 and endFrame 60, frames 0–29 play once and then 30–60 repeat.
     */
    private void showAnimation(LottieAnimationView lottieView, String imageAssetsFolder, int anim, int startFrame, int endFrame) {
        if (PatchProxy.proxy(new Object[]{lottieView, imageAssetsFolder, Integer.valueOf(anim), Integer.valueOf(startFrame), Integer.valueOf(endFrame)}, this, changeQuickRedirect, false, 5957, new Class[]{LottieAnimationView.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        lottieView.cancelAnimation();
        lottieView.setImageAssetsFolder(imageAssetsFolder);
        lottieView.setAnimation(anim);
        lottieView.setMinAndMaxFrame(0, startFrame - 1);
        // A repeat count of 0 plays the intro range a single time, so onAnimationEnd fires and can
        // switch to the loop.
        lottieView.setRepeatCount(0);
        lottieView.addAnimatorListener(new Animator.AnimatorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 5991, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                lottieView.setMinAndMaxFrame(startFrame, endFrame);
                // -1 is the infinite repeat value, so the second range keeps looping until
                // something stops it.
                lottieView.setRepeatCount(-1);
                lottieView.playAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        lottieView.playAnimation();
    }

    public void showToast(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 5958, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Short toast centred on screen, used for the upload refusals.
        Toast toast = Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Runs savePicInternal inside an Observable. An IOException is wrapped by Exceptions.propagate
     * and reaches onError, which re-enables the button and restores its label; success only
     * changes the label.
     */
    private void savePic(final Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 5959, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        Observable.just(bitmap)
                .subscribeOn(Schedulers.io())
                .map(new Func1<Bitmap,Boolean>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public Boolean call(Bitmap bitmap) {
                        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 5994, new Class[]{Bitmap.class}, Boolean.class);
                        if (patchProxyResult.isSupported) {
                            return (Boolean) patchProxyResult.result;
                        }
                        try {
                            savePicInternal(bitmap);
                        } catch (Exception e) {
                            // Rethrows as an unchecked exception because Func1.call cannot declare
                            // IOException, so the failure still reaches onError.
                            throw Exceptions.propagate(e);
                        }
                        return true;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Boolean>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (PatchProxy.proxy(new Object[]{aBoolean}, this, changeQuickRedirect, false, 5992, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The button stays disabled after a successful save, which prevents saving
                        // the same picture twice.
                        mBtnSaveImg.setText("保存成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 5993, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Lets the base subscriber handle the error first, then restores the
                        // button so the user can try again.
                        super.onError(e);
                        mBtnSaveImg.setEnabled(true);
                        mBtnSaveImg.setText("保存到相册");
                        Toast.makeText(
                                getContext(),
                                "图片保存失败，请重试",
                                Toast.LENGTH_SHORT
                                ).show();
                    }
                });
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 to a new path from FileUtil and registers the
     * file with MediaStore, with the full path used as the title. It then broadcasts a media-scan
     * request for the same file so gallery apps list it. Throws IOException when the file cannot
     * be opened or written.
     */
    @SuppressLint("WrongThread")
    public void savePicInternal(Bitmap bitmap) throws IOException {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 5960, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        String fileName = FileUtil.newCorrectImagePath();
        File dcim = new File(fileName);
        FileOutputStream fos = new FileOutputStream(dcim);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        fos.flush();
        fos.close();

        MediaStore.Images.Media.insertImage(getContext().getContentResolver(), dcim.getAbsolutePath(), fileName, null);

        Uri localUri = Uri.fromFile(dcim);
        Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
        getContext().sendBroadcast(localIntent);
    }


    /**
     * Opens the camera/album popup anchored to the bottom of this view.
     */
    private void selectPicture() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5961, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        getBottomOperaSelectPopupWindow().showAtLocation(this, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Creates the popup on the first call with two items, camera (id 1) and album (id 2). Choosing
     * one sends event 1617 or 3 to mObserver with null arguments, and cancelling does nothing.
     * Later calls return the same instance.
     */
    public BottomOperaSelectPopupWindow getBottomOperaSelectPopupWindow() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5962, new Class[0], BottomOperaSelectPopupWindow.class);
        if (patchProxyResult.isSupported) {
            return (BottomOperaSelectPopupWindow) patchProxyResult.result;
        }
        if (mImageSelectPopupWindow == null) {
            mImageSelectPopupWindow = new BottomOperaSelectPopupWindow(getContext());
            List<BottomOperaSelectPopupWindow.SelectItemBean> itemBeans = new ArrayList<>();
            itemBeans.add(new BottomOperaSelectPopupWindow.SelectItemBean(OPERA_SELECT_TYPE_CAMERA, "拍照"));
            itemBeans.add(new BottomOperaSelectPopupWindow.SelectItemBean(OPERA_SELECT_TYPE_PHOTOS, "相册"));
            mImageSelectPopupWindow.setItems(itemBeans);
            mImageSelectPopupWindow.setOnOperaListener(new BottomOperaSelectPopupWindow.OnOperaListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSelect(BottomOperaSelectPopupWindow.SelectItemBean selectItemBean) {
                    if (PatchProxy.proxy(new Object[]{selectItemBean}, this, changeQuickRedirect, false, 5995, new Class[]{BottomOperaSelectPopupWindow.SelectItemBean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    switch (selectItemBean.getItemId()) {
                        case OPERA_SELECT_TYPE_CAMERA:
                            mObserver.handleMessage(1617, null, null);
                            break;
                        case OPERA_SELECT_TYPE_PHOTOS:
                            mObserver.handleMessage(3, null, null);
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onCancel() {
                }
            });
        }
        return mImageSelectPopupWindow;
    }

    /**
     * 获取想法图片成功
     */
    public void getShareIdeaImageSuccess(String imgPath) {
        // Public entry for a picked image path. It only forwards to uploadShareIdeaImage, which
        // ignores a null or empty path.
        if (PatchProxy.proxy(new Object[]{imgPath}, this, changeQuickRedirect, false, 5963, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        uploadShareIdeaImage(imgPath);
    }

    /**
     * 上传想法图片
     */
    private void uploadShareIdeaImage(final String imgPath) {
        if (PatchProxy.proxy(new Object[]{imgPath}, this, changeQuickRedirect, false, 5964, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty path returns before the progress layer appears, so nothing is left
        // spinning.
        if (TextUtils.isEmpty(imgPath)) {
            return;
        }
        mLayoutProgress.setVisibility(View.VISIBLE);
        // The first map compresses the file with Luban and takes the output path. The second map
        // uploads that file to OSS and swaps a failure for the string "error". Exceptions thrown
        // by either map reach the subscriber's onError.
        Observable.just(imgPath)
                .map(new Func1<String,String>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public String call(String imgPath) {
                        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{imgPath}, this, changeQuickRedirect, false, 5984, new Class[]{String.class}, String.class);
                        if (patchProxyResult.isSupported) {
                            return (String) patchProxyResult.result;
                        }
                        try {
                            List<File> files = Luban.with(mContext)
                                    .load(imgPath)
                                    .ignoreBy(100)
                                    .get();
                            // Only one path is loaded, so one file is expected. An empty list
                            // throws here, and the catch turns that into onError.
                            return files.get(0).getAbsolutePath();
                        } catch (Exception e) {
                            throw Exceptions.propagate(e);
                        }
                    }
                })
                .map(new Func1<String,String>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public String call(String imgPath) {
                        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{imgPath}, this, changeQuickRedirect, false, 5983, new Class[]{String.class}, String.class);
                        if (patchProxyResult.isSupported) {
                            return (String) patchProxyResult.result;
                        }
                        // The object name is the user id, an underscore and the current time in
                        // ms: user "42" at time 1000 gives "42_1000". This name, not the local
                        // path, is sent to the teacher as the choice.
                        String objectName = PersonManager.getInstance().getUserIdString() + "_" + System.currentTimeMillis();

                        // A non-null OSSExceptionBean means the upload failed. It is reported with
                        // the class-plan and vote ids and replaced by the "error" sentinel instead
                        // of an exception, so onNext must check for that value.
                        OSSExceptionBean exceptionBean = OSSManager.getInstance().uploadFileSync(String.valueOf(System.currentTimeMillis()), objectName, imgPath, null);
                        if (exceptionBean != null) {
                            SszStatisticsManager.ErrorReport().Oss()
                                    .setEventName("error_oss_upload_patrol")
                                    .setClazzPlanId(StateLiveRoom.clazzPlanId)
                                    .setId(mVoteId)
                                    .setExceptionBean(exceptionBean)
                                    .record();
                            return "error";
                        }
                        return objectName;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<String>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(final String result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 5996, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Object names always contain an underscore, so only the failure sentinel
                        // equals "error".
                        if (result.equals("error")) {
                            mLayoutProgress.setVisibility(GONE);
                            Toast.makeText(mContext, "上传图片失败", Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                // The vote id and student id go in without quotes and the choice
                                // with quotes. Vote "17", result "42_1000" and user "42" give
                                // {"type":
                                // "xuntang_reply","display":false,"custom":{"vote_id":17,"choice":"42_1000","student_id":42}}.
                                String format = "{\"type\": \"xuntang_reply\",\"display\":false,\"custom\":{\"vote_id\":%s,\"choice\":\"%s\",\"student_id\":%s}}";

                                String json = String.format(format, mVoteId, result, PersonManager.getInstance().getUserIdString());
                                // The answer goes out as a NATS request on
                                // Subject.xuntangAnswerEvent. The panel moves on only in
                                // onSuccess, so a failed request leaves the state unchanged and
                                // another send possible.
                                NATSManager.getInstance().request(Subject.xuntangAnswerEvent, json.getBytes(), new NATSManager.RequestCallBack<ResultBean>() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void onError(Exception e) {
                                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 5998, new Class[]{Exception.class}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        mLayoutProgress.setVisibility(GONE);
                                        String msg = e.getMessage();
                                        // Falls back to a generic failure text when the exception
                                        // carries no message.
                                        if (TextUtils.isEmpty(msg)) msg = "分享想法失败";
                                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onSuccess(NATSReplyBean data) {
                                        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5999, new Class[]{NATSReplyBean.class}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        super.onSuccess(data);
                                        mLayoutProgress.setVisibility(GONE);
                                        Toast.makeText(mContext, "图片上传成功", Toast.LENGTH_SHORT).show();
                                        // updateUploadFinished sets the waiting title and the "my
                                        // idea" button. switchState(-2) then stores the sent state
                                        // without an icon change, and updateImage loads the
                                        // originally picked local path, not the compressed file or
                                        // the object name.
                                        updateUploadFinished();
                                        mLayoutImage.setVisibility(GONE);
                                        switchState(STATE_IN_SENT);
                                        updateImage(imgPath);
                                    }
                                });
                            } catch (Exception e) {
                                // An exception while building or sending the request is only
                                // reported.
                                ExceptionUtil.report(e);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 5997, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Covers exceptions from compression or the upload step. The progress
                        // layer is hidden and the same failure toast as the sentinel path is
                        // shown.
                        super.onError(e);
                        mLayoutProgress.setVisibility(GONE);
                        Toast.makeText(mContext, "上传图片失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 展示 图片查看页面
     */
    public void showCheckPictureView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5965, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Opens the picture layer, logs the page-show event with the class plan and vote id, then
        // asks for a delayed root relayout.
        mLayoutImage.setVisibility(View.VISIBLE);
        SszStatisticsManager.Event()
                .build(new Builder<EventObject.live.patrol.patrol_show_page_check_picture>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public EventObject.live.patrol.patrol_show_page_check_picture build(
                            EventObject.live.patrol.patrol_show_page_check_picture data) {
                        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5985, new Class[]{EventObject.live.patrol.patrol_show_page_check_picture.class}, EventObject.live.patrol.patrol_show_page_check_picture.class);
                        if (patchProxyResult.isSupported) {
                            return (EventObject.live.patrol.patrol_show_page_check_picture) patchProxyResult.result;
                        }
                        data.clazz_plan_id = StateLiveRoom.clazzPlanId;
                        data.id = mVoteId;
                        return data;
                    }
                })
                .record();

        forceRequestLayout();
    }

    private void forceRequestLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5966, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Waits 50 ms on this view's message queue, then asks the root view, not only this view,
        // to lay out again. It is used after the picture layer opens and after the content panel
        // collapses.
        postDelayed(() -> {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5981, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            getRootView().requestLayout();
        }, 50);
    }

    public void handClose() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5967, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sets STATE_INIT directly instead of through switchState, so no state-change record is
        // written and the next switchState to any other value runs in full. The pending
        // three-minute check is dropped, the share button gets its red look back, the panel and
        // its layers are hidden, and the upload button is made visible again.
        mState = STATE_INIT;
        mHandler.removeCallbacksAndMessages(null);
        updateNormalState();
        updateUploadBtn(false);
        setVisibility(View.GONE);
        mLayoutProgress.setVisibility(View.GONE);
        mLayoutImage.setVisibility(View.GONE);
        mBtnUpload.setVisibility(View.VISIBLE);
    }

    /**
     * Null feedback is ignored. Takes the vote id and the teacher feedback as the state, then
     * loads the chosen picture. switchState runs first, so the later image load sees the new
     * mState when it decides whether to show the save button.
     */
    public void feedbackFromHeart(ShareIdeaFeedback shareIdeaFeedback) {
        if (PatchProxy.proxy(new Object[]{shareIdeaFeedback}, this, changeQuickRedirect, false, 5968, new Class[]{ShareIdeaFeedback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (shareIdeaFeedback != null) {
            mVoteId = String.valueOf(shareIdeaFeedback.getVoteId());
            switchState(shareIdeaFeedback.getTeacherFeedback());
            updateImage(shareIdeaFeedback.getChoice());
        }
    }

    /**
     * Does the same as feedbackFromHeart, but first sends event 4100 to mObserver when the
     * feedback equals 3 and 4101 when it equals STATE_IN_PUNISH. These events go out even if the
     * state already holds that value, and heartbeat feedback never sends them.
     */
    public void feedbackFromNats(ShareIdeaFeedback shareIdeaFeedback) {
        if (PatchProxy.proxy(new Object[]{shareIdeaFeedback}, this, changeQuickRedirect, false, 5969, new Class[]{ShareIdeaFeedback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (shareIdeaFeedback != null) {
            mVoteId = String.valueOf(shareIdeaFeedback.getVoteId());
            if (shareIdeaFeedback.getTeacherFeedback() == 3) {
                mObserver.handleMessage(4100, null, null);
            } else if (shareIdeaFeedback.getTeacherFeedback() == STATE_IN_PUNISH) {
                mObserver.handleMessage(4101, null, null);
            }
            switchState(shareIdeaFeedback.getTeacherFeedback());
            updateImage(shareIdeaFeedback.getChoice());
        }
    }

    /**
     * Skips empty values and the value already shown. Glide loads the path or URL as a bitmap,
     * which becomes mBitmap for saving and fills mImageView. The save button appears, enabled and
     * with its default label, only when mState is 1 or 3 at that moment; otherwise it is hidden.
     */
    private void updateImage(String publicUrl) {
        if (PatchProxy.proxy(new Object[]{publicUrl}, this, changeQuickRedirect, false, 5970, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(publicUrl) &&
                !mImagePath.equals(publicUrl)) {
            mImagePath = publicUrl;
            Glide
                    .with(mContext)
                    .load(mImagePath)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onResourceReady(
                                Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            if (PatchProxy.proxy(new Object[]{resource, glideAnimation}, this, changeQuickRedirect, false, 5986, new Class[]{Bitmap.class, GlideAnimation.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            mBitmap = resource;
                            mImageView.setImageBitmap(mBitmap);
                            if (mState == 1 || mState == 3) {
                                mBtnSaveImg.setVisibility(View.VISIBLE);
                                mBtnSaveImg.setText("保存到相册");
                                mBtnSaveImg.setEnabled(true);
                            } else {
                                mBtnSaveImg.setVisibility(View.GONE);
                            }
                        }
                    });
        }
    }


    /**
     * A null bean is ignored, and mReadSelf is refreshed from every heartbeat. An empty choice
     * means nothing is sent yet, so the bean goes through show(voteId, teamId), which resets to -1
     * for a new vote. A non-empty choice marks the read state when reading, switches the share
     * button to "my idea" and applies the bean as feedback.
     */
    public void showFromHeartbeat(LiveHeartBeatResultBean.Xuntang xuntang) {
        if (PatchProxy.proxy(new Object[]{xuntang}, this, changeQuickRedirect, false, 5971, new Class[]{LiveHeartBeatResultBean.Xuntang.class}, Void.TYPE).isSupported) {
            return;
        }
        if (xuntang != null) {
            mReadSelf = xuntang.isReading();
            if (TextUtils.isEmpty(xuntang.getChoice())) {
                show(xuntang.getVoteId() + "", xuntang.teamId);
            } else {
                if (mReadSelf) {
                    // Runs before feedbackFromHeart. If that feedback changes the state to -1, 2,
                    // 3 or 4, the state's icon and title replace the read ones.
                    updateReadState();
                }
                updateUploadBtn(true);
                feedbackFromHeart(xuntang);
            }
        }
    }

    /**
     * A false value changes no icon or text. It only lets the upload button through again.
     */
    public void read(boolean readSelf) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(readSelf ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5972, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mReadSelf = readSelf;
        updateReadState();
    }


    /**
     * Icon and title for state -1, also applied by handClose.
     */
    private void updateNormalState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5973, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mIvIdeaState.setImageResource(R.mipmap.ic_share_idea);
        mTvIdeaStateTitle.setText("发射想法");
    }

    private void updateReadState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5974, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the true case changes the UI; nothing here restores an earlier look.
        if (mReadSelf) {
            mIvIdeaState.setImageResource(R.mipmap.ic_xuntang_read);
            mTvIdeaStateTitle.setText("你的想法已被老师阅读");
        }
    }

    private void updateLikeState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5975, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Look for state 3.
        mIvIdeaState.setImageResource(R.mipmap.ic_xuntang_like);
        mTvIdeaStateTitle.setText("你的想法已被老师点赞");
    }

    private void updatePunish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5976, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Look for state 4, matching the upload button's refusal toast for that state.
        mIvIdeaState.setImageResource(R.mipmap.ic_xuntang_punish);
        mTvIdeaStateTitle.setText("你的想法被没收");
    }

    /**
     * Called only after a successful send. It sets the waiting title but keeps the current icon,
     * and turns the share button into the outlined "my idea" style.
     */
    private void updateUploadFinished() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5977, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mTvIdeaStateTitle.setText("你的想法等待老师查阅");
        updateUploadBtn(true);
    }

    private void updateReEditState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5978, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // State 2 reuses the share icon with an off-track title, and the upload button still
        // allows a new picture in this state.
        mIvIdeaState.setImageResource(R.mipmap.ic_share_idea);
        mTvIdeaStateTitle.setText("你的想法偏离轨道");
    }

    /**
     * true gives a white outline, a transparent fill and "my idea" text. false gives a #F85454
     * fill and the send-idea text. Callers pass false for state -1 and handClose, and true after a
     * send or when the heartbeat already holds a choice.
     */
    private void updateUploadBtn(boolean flag) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5979, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (flag) {
            mBtnShareIdea.setStrokeColor(Color.WHITE);
            mBtnShareIdea.setSolidColor(Color.TRANSPARENT);
            mBtnShareIdea.setText("我的想法");
        } else {
            mBtnShareIdea.setSolidColor(Color.parseColor("#F85454"));
            mBtnShareIdea.setText("发射想法");
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5980, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_panel_hide_btn:

                // Collapsing hides the content and forces a root relayout; expanding only shows it
                // again.
                if (mLlContent.getVisibility() == View.VISIBLE) {
                    mIvShowHidePanel.setImageResource(R.mipmap.panel_show_btn);
                    mLlContent.setVisibility(View.GONE);
                    forceRequestLayout();
                } else {
                    mIvShowHidePanel.setImageResource(R.mipmap.panel_hide_btn);
                    mLlContent.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_share_idea:
                // An external listener replaces the state handling completely for this button.
                if (mOnShareIdeaListener != null) {
                    mOnShareIdeaListener.onClick(v);
                    return;
                }
                // States -3 and -1, where nothing is sent yet, open the picker. -2 and 0 to 6 open
                // the picture layer. Anything else, such as STATE_INIT, is ignored.
                switch (mState) {
                    case -3:
                    case -1:
                        selectPicture();
                        break;
                    case STATE_IN_SENT:
                    case 0:
                    case 1:
                    case STATE_IN_RE_EDIT:
                    case 3:
                    case STATE_IN_PUNISH:
                    case 5:
                    case 6:
                        showCheckPictureView();
                        break;
                    default:
                        break;
                }
                break;
            default:

                break;
        }
    }


    /**
     * Passing null brings back the state handling in onClick.
     */
    public void setOnShareIdeaListener(OnClickListener onShareIdeaListener) {
        mOnShareIdeaListener = onShareIdeaListener;
    }

}
