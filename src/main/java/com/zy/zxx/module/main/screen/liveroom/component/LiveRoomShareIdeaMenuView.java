/*
 * Runs the floating idea-share entry of a live room as a state machine keyed by teacher feedback
 * codes, and handles picking, uploading and saving the shared picture. show, showFromHeartbeat,
 * feedbackFromHeart and feedbackFromNats all lead into switchState, which swaps the entry
 * animation or icon, stores mState and shows the view. Entry and upload clicks either open a
 * camera/album popup, whose choice goes to the IObserver, or open the picture layer. A picked path
 * comes back through getShareIdeaImageSuccess and is compressed, uploaded to OSS and announced
 * over NATS. setLiveRoomShareIdeaView must run before clicks, uploads, closing or image loads.
 */
package com.zy.zxx.module.main.screen.liveroom.component;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

public class LiveRoomShareIdeaMenuView extends FrameLayout{
    /**
     * Item ids for the picture-source popup; onSelect maps each one to a different IObserver
     * message.
     */
    private static final int OPERA_SELECT_TYPE_CAMERA = 1;
    private static final int OPERA_SELECT_TYPE_PHOTOS = 2;
    /**
     * Robust hook: when it is set and a patch supports a method, PatchProxy.proxy reports
     * isSupported and that method returns before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private BottomOperaSelectPopupWindow mImageSelectPopupWindow;
    public ImageView mIvBack;
    public CustomButton mBtnUpload;
    @BindView(R.id.anim_send)
    LottieAnimationView mAnimSend;
    @BindView(R.id.img_send)
    ImageView mImgSend;

    /**
     * Last URL or path handed to Glide; updateImage compares against it so the same image is never
     * loaded twice.
     */
    private String mImagePath = "";

    /**
     * Current share round id; set by show and by the feedback methods, and sent with the
     * statistics events, the patrol records and the NATS reply.
     */
    private String mVoteId;
    /**
     * -99 means no active round: show() stays hidden and btnClick does nothing for it. switchState
     * replaces the value and handClose restores it.
     */
    private int mState = -99;

    /**
     * Created on the constructing thread; it holds the three-minute prompt timer that handClose
     * cancels.
     */
    private final Handler mHandler;
    private Context mContext;
    public ImageView mImageView;
    public RelativeLayout mLayoutImage;
    public RelativeLayout mLayoutProgress;
    public LottieAnimationView mIvProgress;
    private CustomButton mBtnSaveImg;
    /**
     * Last bitmap Glide delivered; the save button only saves when this is non-null.
     */
    private Bitmap mBitmap;
    /**
     * Receives the camera and album requests and the excellent and punish notifications as numeric
     * messages.
     */
    private IObserver mObserver;


    public LiveRoomShareIdeaMenuView(@NonNull Context context, IObserver iObserver) {
        super(context);
        this.mContext = context;
        mObserver = iObserver;
        mHandler = new Handler();
        // Loaded before initComponent; switchState replays it on mImgSend for the receive and
        // punish icons.
        animState = AnimationUtils.loadAnimation(mContext, R.anim.anim_live_patrol_state);
        initComponent();
    }

    /**
     * Host view whose progress, image, upload, back and save views this class drives; it is null
     * until setLiveRoomShareIdeaView runs.
     */
    private LiveRoomShareIdeaView mLiveRoomShareIdeaView;
    public void setLiveRoomShareIdeaView(LiveRoomShareIdeaView liveRoomShareIdeaView) {
        // Robust guard: when a patch is installed and supports this method, the method returns
        // without running its body. The same guard opens almost every method below.
        if (PatchProxy.proxy(new Object[]{liveRoomShareIdeaView}, this, changeQuickRedirect, false, 5897, new Class[]{LiveRoomShareIdeaView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Copies references rather than inflating anything, so every later use of these fields
        // needs this call first; calling it again rebinds to the new host and installs fresh
        // listeners.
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
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5931, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // mReadSelf comes from the heartbeat or read(). While it is set, reupload is
                // refused whatever mState is, and a reupload attempt is recorded instead of the
                // patrol status.
                if (mReadSelf) {
                    showToast("老师正在查看你的图片，暂时不能重新上传");
                    TeacherPatrolHelper.recordPictureReupload(mVoteId, "批改中");
                } else {
                    // Only unlisted states reach selectPicture. For example STATUS_START (-1),
                    // STATUS_PROMPT (-3), STATUS_SENT (-2), STATUS_RECEIVE (2), codes 0 and 5, and
                    // the idle -99 all open the camera/album popup.
                    switch (mState) {
                        case STATUS_COMMENT:
                            showToast("不能重新上传");
                            break;
                        case STATUS_EXCELLENT:
                            showToast("不能重新上传");
                            break;
                        case STATUS_PUNISH:
                            showToast("你的想法被老师没收了，不能重新上传");
                            break;
                        case STATUS_SHARED:
                            showToast("老师正在查看你的图片，暂时不能重新上传");
                            break;
                        default:
                            selectPicture();
                            break;
                    }
                    // Recorded for every click outside the reading case, whether or not the popup
                    // opened.
                    TeacherPatrolHelper.recordPatrolStatus(mVoteId, mState);
                }
            }
        });



        mIvBack.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5936, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only hides the picture layer; the state and the loaded bitmap are kept, so
                // reopening it shows the same image.
                mLayoutImage.setVisibility(GONE);
            }
        });

        mBtnSaveImg.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5937, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Without a loaded bitmap the click does nothing, not even the statistics event.
                if(mBitmap != null){

                    SszStatisticsManager.Event().build(new Builder<EventObject.live.patrol.patrol_click_check_picture_save>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public EventObject.live.patrol.patrol_click_check_picture_save build(EventObject.live.patrol.patrol_click_check_picture_save object) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 5938, new Class[]{EventObject.live.patrol.patrol_click_check_picture_save.class}, EventObject.live.patrol.patrol_click_check_picture_save.class);
                            if (result.isSupported) {
                                return (EventObject.live.patrol.patrol_click_check_picture_save) result.result;
                            }
                            object.clazz_plan_id = StateLiveRoom.clazzPlanId;
                            object.id = mVoteId;
                            return object;
                        }
                    }).record();

                    // Disabling first keeps repeated taps from starting parallel saves. savePic's
                    // error path re-enables the button; success leaves it disabled until
                    // updateImage loads a new image in a comment or excellent state.
                    mBtnSaveImg.setText("保存中");
                    mBtnSaveImg.setEnabled(false);
                    savePic(mBitmap);
                }
            }
        });

        try{
            // Scales by the inverse of the screen density, so on a density of 3.0 the scale is
            // about 0.33. mAnimSend was bound in initComponent; any exception is only logged.
            mAnimSend.setScale(1 / mContext.getResources().getDisplayMetrics().density);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Centres the short toast on screen instead of using its default position.
     */
    public void showToast(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 5898, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Toast toast = Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Runs savePicInternal inside an RxJava chain given Schedulers.io() and
     * AndroidSchedulers.mainThread(), then reports on mBtnSaveImg. Success changes the label;
     * failure re-enables the button with its save label and shows a retry toast.
     */
    private void savePic(Bitmap bitmap)
    {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 5899, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        Observable.just(bitmap).subscribeOn(Schedulers.io()).map(new Func1<Bitmap, Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Boolean call(Bitmap bitmap) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 5941, new Class[]{Bitmap.class}, Boolean.class);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                try {
                    savePicInternal(bitmap);
                } catch (Exception e) {
                    // Exceptions.propagate rethrows the checked IOException unchecked so it
                    // reaches the subscriber's onError.
                    throw Exceptions.propagate(e);
                }
                return true;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onNext(Boolean aBoolean) {
                if (PatchProxy.proxy(new Object[]{aBoolean}, this, changeQuickRedirect, false, 5939, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only the label changes; the button stays disabled after a successful save.
                mBtnSaveImg.setText("保存成功");
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 5940, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onError(e);
                mBtnSaveImg.setEnabled(true);
                mBtnSaveImg.setText("保存到相册");
                Toast.makeText(getContext(), "图片保存失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @SuppressLint("WrongThread")
    public void savePicInternal(Bitmap bitmap) throws IOException {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 5900, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        String textPath = FileUtil.newCorrectImagePath();
        File f = new File(textPath);
        FileOutputStream fileOutputStream = new FileOutputStream(f);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
        fileOutputStream.flush();
        fileOutputStream.close();
        // textPath serves as both the source file and the title; the description is null.
        MediaStore.Images.Media.insertImage(getContext().getContentResolver(), f.getAbsolutePath(), textPath, null);
        Uri uri = Uri.fromFile(f);
        getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    }


    /**
     * Inflates the menu layout into this FrameLayout and binds mAnimSend, mImgSend and their click
     * handler, so it must run before any switchState call; the view then fills its parent.
     */
    private void initComponent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5901, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.live_room_share_idea_menu_view, this);
        ButterKnife.bind(this);

        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @OnClick({R.id.anim_send, R.id.img_send})
    public void onViewClicked(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5902, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        btnClick();
    }



    private void selectPicture() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5903, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BottomOperaSelectPopupWindow bottomOperaSelectPopupWindow = getBottomOperaSelectPopupWindow();

        bottomOperaSelectPopupWindow.showAtLocation(this, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Dispatches on mState: start (-1) and prompt (-3) ask for a picture, every reply or feedback
     * state opens the picture layer, and -99 or any unlisted code does nothing.
     */
    private void btnClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5904, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        switch (mState) {
            case STATUS_START:
            case STATUS_PROMPT:
                selectPicture();
                break;
            case STATUS_SENT:    //已分享但老师还没有评价
            case 0:
            case STATUS_COMMENT:
            case STATUS_RECEIVE:
            case STATUS_EXCELLENT:
            case 5:
            case STATUS_SHARED:
            case STATUS_PUNISH:
                showCheckPictureView();
                break;
        }
    }

    /**
     * Ignores a repeat of the current state, hides both entry views, shows the one that matches
     * the new state, then stores mState, records the entrance and shows the view. Codes without a
     * case, such as -99, leave both entry views hidden but are still stored.
     */
    public void switchState(int state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 5905, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Returning early here also keeps switchToStart from queueing a second prompt timer for
        // the same round.
        if (mState == state) {
            return;
        }
        mImgSend.setVisibility(GONE);
        mAnimSend.setVisibility(GONE);
        switch (state) {
            case 0:
            case 5:
            // Feedback codes 0 and 5 have no named constant and show the same animation as a sent
            // reply.
            case STATUS_SENT:
                switchToSent();
                break;
            case STATUS_COMMENT:
                mAnimSend.setVisibility(VISIBLE);
                showAnimation(mAnimSend, "anim_patrol/state/comment/", R.raw.anim_patrol_state_comment,40, 67);
                break;
            case STATUS_EXCELLENT:
                mAnimSend.setVisibility(VISIBLE);
                showAnimation(mAnimSend, "anim_patrol/state/excellent/", R.raw.anim_patrol_state_excellent,40, 67);
                break;
            case STATUS_START:
                switchToStart();
                break;
            case STATUS_RECEIVE:
                mImgSend.setVisibility(VISIBLE);
                mImgSend.setImageResource(R.drawable.ic_live_patrol_reject);
                mImgSend.startAnimation(animState);
                break;
            case STATUS_PUNISH:
                mImgSend.setVisibility(VISIBLE);
                mImgSend.setImageResource(R.drawable.ic_live_patrol_punish);
                mImgSend.startAnimation(animState);
                break;
            case STATUS_PROMPT:
                switchToPrompt();
                break;
            case STATUS_SHARED:
                switchToSent();
                break;
        }
        // Stored after the animation starts but before show(), because show() checks mState
        // against -99.
        mState = state;
        TeacherPatrolHelper.recordPatrolEntrance(mVoteId, mState);
        show();
    }
    /**
     * switchState, btnClick and the upload button all switch on these values, and feedbackFromNats
     * compares the feedback code with STATUS_EXCELLENT and STATUS_PUNISH.
     */
    private static final int STATUS_SENT = -2; //我已经分享了我的想法
    private static final int STATUS_COMMENT = 1; //老师点评了我的想法
    private static final int STATUS_EXCELLENT = 3;    //老师认为我的想法很优秀
    private static final int STATUS_START = -1;   //老师发起了学生的一次想法分享
    private static final int STATUS_PROMPT = -3;    //老师发起了学生的一次想法分享且没有回应提醒
    /**
     * Shows the reject icon; the upload button still lets the student pick a new picture in this
     * state.
     */
    private static final int STATUS_RECEIVE = 2;
    private static final int STATUS_PUNISH = 4;    //老师把我的想法没收了
    /**
     * Shows the sent animation but blocks reupload, with the same toast as the reading case.
     */
    private static final int STATUS_SHARED = 6;

    /**
     * Plays the start animation and queues a check 180000 ms (three minutes) later.
     */
    public void switchToStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5906, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mAnimSend.setVisibility(View.VISIBLE);
        showAnimation(mAnimSend, "anim_patrol/state/start/", R.raw.anim_patrol_state_start,35, 64);

        //老师发起了一次巡堂分享，如果3分钟没有响应就进入提醒状态
        mHandler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5942, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                // Escalates only if the round has not moved on. A reply or feedback changes
                // mState, and handClose clears the handler, so either one cancels the prompt.
                if (mState == STATUS_START) {
                    switchState(STATUS_PROMPT);
                }
            }
        }, 180000);
    }

    public void switchToPrompt() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5907, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mAnimSend.setVisibility(View.VISIBLE);
        showAnimation(mAnimSend, "anim_patrol/state/prompt/", R.raw.anim_patrol_state_prompt,26, 50);
    }

    /**
     * Used for STATUS_SENT, STATUS_SHARED and the codes 0 and 5.
     */
    public void switchToSent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5908, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mAnimSend.setVisibility(View.VISIBLE);
        showAnimation(mAnimSend, "anim_patrol/state/shared/", R.raw.anim_patrol_state_shared,41, 72);
    }

    private Animation animState;

    /**
     * @param animUrl 动画图片资源目录
     * @param animId  动画id
     * @param start   循环开始帧
     * @param end     循环结束帧
     */
    private void showAnimation(LottieAnimationView view, String animUrl, int animId, final int start, final int end) {
        if (PatchProxy.proxy(new Object[]{view, animUrl, new Integer(animId), new Integer(start), new Integer(end)}, this, changeQuickRedirect, false, 5909, new Class[]{LottieAnimationView.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The first a(...) call gets 0 and start - 1 with a repeat count of 0. When that pass
        // ends, the listener passes start and end with -1, Lottie's infinite repeat count, and
        // plays again. For the start state the values are 0 and 34, then 35 and 64.
        view.cancelAnimation();
        view.setImageAssetsFolder(animUrl);
        view.setAnimation(animId);
        view.setMinAndMaxFrame(0, start - 1);
        view.setRepeatCount(0);
        view.removeAllAnimatorListeners();
        view.addAnimatorListener(new Animator.AnimatorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 5943, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Uses the captured view and frame values, so the loop matches the state that
                // started this animation.
                view.setMinAndMaxFrame(start, end);
                view.setRepeatCount(-1);
                view.playAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        view.playAnimation();
    }





    /**
     * Builds the popup once and caches it; later calls reuse the same items and listener.
     */
    public BottomOperaSelectPopupWindow getBottomOperaSelectPopupWindow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5910, new Class[0], BottomOperaSelectPopupWindow.class);
        if (result.isSupported) {
            return (BottomOperaSelectPopupWindow) result.result;
        }
        if (mImageSelectPopupWindow == null) {
            mImageSelectPopupWindow = new BottomOperaSelectPopupWindow(getContext());
            List<BottomOperaSelectPopupWindow.SelectItemBean> items = new ArrayList<>();
            items.add(new BottomOperaSelectPopupWindow.SelectItemBean(OPERA_SELECT_TYPE_CAMERA, "拍照"));
            items.add(new BottomOperaSelectPopupWindow.SelectItemBean(OPERA_SELECT_TYPE_PHOTOS, "相册"));
            mImageSelectPopupWindow.setItems(items);
            mImageSelectPopupWindow.setOnOperaListener(new BottomOperaSelectPopupWindow.OnOperaListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSelect(BottomOperaSelectPopupWindow.SelectItemBean bean) {
                    if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 5944, new Class[]{BottomOperaSelectPopupWindow.SelectItemBean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Camera and album send different IObserver messages; any other item id is
                    // ignored.
                    switch (bean.getItemId()) {
                        case OPERA_SELECT_TYPE_CAMERA:
                            mObserver.handleMessage(1617, null, null);
                            break;
                        case OPERA_SELECT_TYPE_PHOTOS:
                            mObserver.handleMessage(3, null, null);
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
     * Entry point for the path of the chosen picture; uploadShareIdeaImage ignores empty paths.
     */
    public void getShareIdeaImageSuccess(String imagePath) {
        if (PatchProxy.proxy(new Object[]{imagePath}, this, changeQuickRedirect, false, 5911, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        uploadShareIdeaImage(imagePath);
    }

    /**
     * Compresses, uploads, then replies over NATS. The progress layer is shown at the start and
     * hidden on upload failure, on NATS error and on success.
     */
    private void uploadShareIdeaImage(final String imagePath) {
        if (PatchProxy.proxy(new Object[]{imagePath}, this, changeQuickRedirect, false, 5912, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        mLayoutProgress.setVisibility(VISIBLE);
        // 压缩图片，上传到OSS，再通过NATS把图片回复给老师
        Observable.just(imagePath).map(new Func1<String, String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String call(String path) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 5933, new Class[]{String.class}, String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                try {
                    // Luban compresses the file and the first result's absolute path feeds the
                    // upload step; any failure is rethrown so it reaches onError.
                    return Luban.with(mContext).load(imagePath).ignoreBy(100).get().get(0).getAbsolutePath();
                } catch (Exception e) {
                    throw Exceptions.propagate(e);
                }
            }
        }).map(new Func1<String, String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String call(String compressedPath) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{compressedPath}, this, changeQuickRedirect, false, 5932, new Class[]{String.class}, String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                // The object key is the student id, an underscore and the current millis, e.g.
                // 1234_1000 for student 1234 at millis 1000.
                String objectKey = PersonManager.getInstance().getUserIdString() + "_" + System.currentTimeMillis();
                OSSExceptionBean exceptionBean = OSSManager.getInstance().uploadFileSync(String.valueOf(System.currentTimeMillis()), objectKey, compressedPath, null);
                // A non-null bean means the upload failed. It is reported and replaced by the
                // literal "error", which onNext checks, so the chain still ends normally rather
                // than through onError.
                if (exceptionBean != null) {
                    SszStatisticsManager.ErrorReport().Oss().setEventName("error_oss_upload_patrol")
                            .setClazzPlanId(StateLiveRoom.clazzPlanId).setId(mVoteId)
                            .setExceptionBean(exceptionBean).record();
                    return "error";
                }
                return objectKey;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onNext(String objectKey) {
                if (PatchProxy.proxy(new Object[]{objectKey}, this, changeQuickRedirect, false, 5945, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Compared against the same literal that the upload step returns on failure.
                if (objectKey.equals("error")) {
                    mLayoutProgress.setVisibility(GONE);
                    Toast.makeText(mContext, "上传图片失败", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // The reply carries the round id, the OSS object key as choice, and the
                        // student id; vote_id and student_id are written unquoted, the key quoted.
                        String message = String.format("{\"type\": \"xuntang_reply\",\"display\":false,\"custom\":{\"vote_id\":%s,\"choice\":\"%s\",\"student_id\":%s}}",
                                mVoteId, objectKey, PersonManager.getInstance().getUserIdString());
                        NATSManager.getInstance().request(Subject.XUNTANG_REPLY, message.getBytes(), new NATSManager.RequestCallBack<ResultBean>() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onError(Exception e) {
                                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 5947, new Class[]{Exception.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                mLayoutProgress.setVisibility(GONE);
                                String errorMessage = e.getMessage();
                                // Falls back to a fixed text when the exception carries no
                                // message.
                                String toastText = TextUtils.isEmpty(errorMessage) ? "分享想法失败" : errorMessage;
                                Toast.makeText(mContext, toastText, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onSuccess(NATSReplyBean bean) {
                                if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 5948, new Class[]{NATSReplyBean.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                super.onSuccess(bean);
                                mLayoutProgress.setVisibility(GONE);
                                Toast.makeText(mContext, "图片上传成功", Toast.LENGTH_SHORT).show();
                                mLayoutImage.setVisibility(GONE);
                                // Moving to STATUS_SENT shows the sent animation. updateImage then
                                // loads the local path, not the object key, into the picture
                                // layer.
                                switchState(STATUS_SENT);
                                updateImage(imagePath);
                            }
                        });
                    } catch (Exception e) {
                        // Failures while building or sending the request go to ExceptionUtil.
                        ExceptionUtil.report(e);
                        mLayoutProgress.setVisibility(GONE);
                        Toast.makeText(mContext, "分享想法失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 5946, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Reached when compression throws; the OSS step reports its own failures through
                // the "error" literal instead.
                super.onError(e);
                mLayoutProgress.setVisibility(GONE);
                Toast.makeText(mContext, "上传图片失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCompleted() {
            }
        });
    }


    /**
     * Set from the heartbeat's reading flag or read(); while true the upload button refuses to
     * reupload.
     */
    private boolean mReadSelf;

    public void show(@NonNull String voteId, String teacherId) {
        if (PatchProxy.proxy(new Object[]{voteId, teacherId}, this, changeQuickRedirect, false, 5913, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A first or new round id resets the entry to STATUS_START; repeating the current id does
        // nothing, so repeated heartbeats do not restart the timer.
        if (mVoteId == null || !mVoteId.equals(voteId)) {
            mVoteId = voteId;
            switchState(STATUS_START);
        }
    }

    private boolean isShow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5914, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only VISIBLE counts; INVISIBLE and GONE both read as hidden.
        return getVisibility() == VISIBLE;
    }

    private void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5915, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stays hidden while idle (-99), so handleLiveClick cannot reveal an entry without an
        // active round.
        if (mState != -99) {
            setVisibility(VISIBLE);
        }
    }

    private void hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5916, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // INVISIBLE keeps the layout space, unlike handClose, which uses GONE.
        setVisibility(INVISIBLE);
    }

    public void handleLiveClick(boolean isShow) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5917, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Hides only when the view is visible and the caller asks to hide; every other case calls
        // show(), which still needs an active round.
        if (isShow() && !isShow) {
            hide();
        } else {
            show();
        }
    }

    public void handleLiveTitleTimeOut() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5918, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hides the entry on title timeout; it returns through handleLiveClick or the next
        // switchState.
        if (isShow()) {
            hide();
        }
    }


    public void showCheckPictureView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5919, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Shows whatever updateImage last loaded, or an empty image if nothing was loaded yet.
        mLayoutImage.setVisibility(VISIBLE);

        SszStatisticsManager.Event().build(new Builder<EventObject.live.patrol.patrol_show_page_check_picture>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public EventObject.live.patrol.patrol_show_page_check_picture build(EventObject.live.patrol.patrol_show_page_check_picture object) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 5934, new Class[]{EventObject.live.patrol.patrol_show_page_check_picture.class}, EventObject.live.patrol.patrol_show_page_check_picture.class);
                if (result.isSupported) {
                    return (EventObject.live.patrol.patrol_show_page_check_picture) result.result;
                }
                object.clazz_plan_id = StateLiveRoom.clazzPlanId;
                object.id = mVoteId;

                return object;
            }
        }).record();
    }

    public void handClose() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5920, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clearing the handler drops a pending prompt timer. mVoteId, mImagePath and mBitmap are
        // kept, so a later show with the same id does not restart the round.
        mState = -99;
        mHandler.removeCallbacksAndMessages(null);
        setVisibility(GONE);
        mLayoutProgress.setVisibility(GONE);
        mLayoutImage.setVisibility(GONE);
        mBtnUpload.setVisibility(View.VISIBLE);
    }

    public void feedbackFromHeart(ShareIdeaFeedback feedback) {
        if (PatchProxy.proxy(new Object[]{feedback}, this, changeQuickRedirect, false, 5921, new Class[]{ShareIdeaFeedback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null feedback is ignored. Otherwise the round id is taken, the teacher's code applied
        // and the choice image loaded, in that order.
        if (feedback != null) {
            mVoteId = String.valueOf(feedback.getVoteId());
            switchState(feedback.getTeacherFeedback());
            updateImage(feedback.getChoice());
        }
    }


    public void feedbackFromNats(ShareIdeaFeedback feedback) {
        if (PatchProxy.proxy(new Object[]{feedback}, this, changeQuickRedirect, false, 5922, new Class[]{ShareIdeaFeedback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (feedback != null) {
            mVoteId = String.valueOf(feedback.getVoteId());
            // The observer is notified before the state changes, for code 3 (excellent) and code 4
            // (punish) only.
            if (feedback.getTeacherFeedback() == STATUS_EXCELLENT) {
                mObserver.handleMessage(4100, null, null);
            } else if (feedback.getTeacherFeedback() == STATUS_PUNISH) {
                mObserver.handleMessage(4101, null, null);
            }
            switchState(feedback.getTeacherFeedback());
            updateImage(feedback.getChoice());
        }
    }

    private void updateImage(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 5923, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Empty URLs and the URL already loaded are skipped, so the same URL is never fetched
        // again.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (mImagePath.equals(url)) {
            if (mBitmap != null && (mState == STATUS_COMMENT || mState == STATUS_EXCELLENT)
                    && mBtnSaveImg.getVisibility() != VISIBLE) {
                mBtnSaveImg.setVisibility(VISIBLE);
                mBtnSaveImg.setText("保存到相册");
                mBtnSaveImg.setEnabled(true);
            }
            return;
        }
        mImagePath = url;
        Glide.with(mContext).load(mImagePath).asBitmap().into(new SimpleTarget<Bitmap>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                if (PatchProxy.proxy(new Object[]{resource, glideAnimation}, this, changeQuickRedirect, false, 5935, new Class[]{Bitmap.class, GlideAnimation.class}, Void.TYPE).isSupported) {
                    return;
                }
                mBitmap = resource;
                mImageView.setImageBitmap(mBitmap);
                // Checked when the bitmap arrives, not when the load starts, so the state at that
                // moment decides; saving is offered only in the comment and excellent states.
                if (mState == STATUS_COMMENT || mState == STATUS_EXCELLENT) {
                    mBtnSaveImg.setVisibility(VISIBLE);
                    mBtnSaveImg.setText("保存到相册");
                    mBtnSaveImg.setEnabled(true);
                } else {
                    mBtnSaveImg.setVisibility(GONE);
                }
            }
        });

    }

    public void showFromHeartbeat(LiveHeartBeatResultBean.Xuntang xuntang) {
        if (PatchProxy.proxy(new Object[]{xuntang}, this, changeQuickRedirect, false, 5924, new Class[]{LiveHeartBeatResultBean.Xuntang.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no choice yet, only the round id is applied through show. With a choice, the record
        // goes to feedbackFromHeart, which accepts it as a ShareIdeaFeedback.
        if (xuntang != null) {
            mReadSelf = xuntang.isReading();
            if (TextUtils.isEmpty(xuntang.getChoice())) {
                // Appending "" turns the numeric id into the String that show compares against
                // mVoteId.
                show(xuntang.getVoteId() + "", xuntang.teamId);
            } else {
                feedbackFromHeart(xuntang);
            }
        }
    }

    public void read(boolean isRead) {
        // Sets the reading flag directly, without the Robust guard.
        mReadSelf = isRead;
    }

}
