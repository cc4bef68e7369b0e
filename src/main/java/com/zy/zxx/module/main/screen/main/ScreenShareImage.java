/*
 * Shows a single image with a title and four share buttons, and shares a snapshot of that image
 * when a button is tapped. Command -5 delivers the data: receiveCommand stores the title and image
 * URL in fields of the outer screen, and ContentView.refreshContent reads them to set the action
 * bar title and load the image. A tap reaches onViewClicked through the generated view binder,
 * which copies the displayed image into a Bitmap, hands it to ShareManager with a channel, and
 * records a statistics event carrying the image URL and a channel number. createBodyView must run
 * before any command arrives, because receiveCommand uses contentView.
 */
package com.zy.zxx.module.main.screen.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.zy.zxx.R;
import com.zy.zxx.manage.ShareManager;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.statistic.event.Builder;
import com.zy.zxx.statistic.event.EventObject;

public class ScreenShareImage extends Screen {
    /**
     * Passed to every PatchProxy.proxy call in this class together with a per-method number;
     * whenever the returned result reports isSupported, that result is returned and the method's
     * own body is skipped.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Assigned only in createBodyView; receiveCommand calls refreshContent on it without a null
     * check.
     */
    private ContentView contentView;

    /**
     * title and imageUrl are written only by receiveCommand and read by refreshContent and
     * recordShare, so they act as state shared with the inner ContentView.
     */
    private String title;
    private String imageUrl;

    public ScreenShareImage(Context context, IObserver observer) {
        super(context, observer);
    }

    @Override
    public BottomBar createBottomBar() {
        return null;
    }

    @Override
    public boolean receiveCommand(int commandId, IContainer data, IContainer notifyInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(commandId), data, notifyInfo}, this, quickRedirect, false, 6573, new Class[]{int.class, IContainer.class, IContainer.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (commandId != -5) {
            return false;
        } else {
            // Each key is checked on its own, so a command that carries only key 94 replaces
            // imageUrl and keeps the earlier title; a null data container still refreshes using
            // whatever values are already stored.
            if (data != null) {
                if (data.containsKey(32)) {
                    this.title = (String) data.get(32);
                }
                if (data.containsKey(94)) {
                    this.imageUrl = (String) data.get(94);
                }
            }
            this.contentView.refreshContent();
            return true;
        }
    }

    @Override
    public MainActionBar createMainActionBar() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 6574, new Class[0], MainActionBar.class);
        if (result.isSupported) {
            return (MainActionBar) result.result;
        }
        MainActionBar mainActionBar = new MainActionBar(getContext(), this);
        // The bar starts with an empty title; refreshContent replaces it only when a non-empty
        // title has arrived.
        mainActionBar.setTitle("");
        return mainActionBar;
    }

    @Override
    public ViewGroup createBodyView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 6575, new Class[0], ViewGroup.class);
        if (result.isSupported) {
            return (ViewGroup) result.result;
        }
        // Kept in a field so that later commands can refresh the same view that was handed back as
        // the body.
        this.contentView = new ContentView(getContext());
        return this.contentView;
    }

    @Override
    public ScreenStatisticBean getScreenStatisticBean() {
        return null;
    }

    /**
     * Body view of the screen; as a non-static inner class it reads title and imageUrl directly
     * from the enclosing ScreenShareImage.
     */
    public class ContentView extends FrameLayout implements SszViewContract, ICommandReceiver {
        public static ChangeQuickRedirect quickRedirect;

        /**
         * These fields are filled by ScreenShare Image$ContentView$$ViewBinder when
         * ButterKnife.bind runs in initView; only mWechat, mMoment, mQq and mQzone get click
         * listeners.
         */
        @BindView(R.id.image)
        ImageView mImage;
        @BindView(R.id.moment)
        ImageView mMoment;
        @BindView(R.id.qq)
        ImageView mQq;
        @BindView(R.id.qzone)
        ImageView mQzone;
        @BindView(R.id.share)
        LinearLayout mShare;
        @BindView(R.id.wechat)
        ImageView mWechat;

        /**
         * initView has to run first because it inflates the layout and binds the fields; initData,
         * initState and initListeners have empty bodies.
         */
        public ContentView(@NonNull Context context) {
            super(context);
            initView();
            initData();
            initState();
            initListeners();
        }

        public void initData() {
        }

        public void initListeners() {
        }

        public void initState() {
        }

        public void initView() {
            if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 6576, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Inflating with a null root drops the layout root's own layout_ attributes, and
            // addView then gives it the FrameLayout default params of match_parent in both
            // directions.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.screen_share_image, null);
            addView(view);
            // Binding runs after addView, and every view lookup and click listener in this class
            // depends on it.
            ButterKnife.bind(this, view);
        }

        @Override
        public boolean receiveCommand(int i, IContainer iContainer, IContainer iContainer1) {
            return false;
        }

        private void refreshContent() {
            if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 6577, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // An empty or null title leaves the action bar as it is, for example the empty title
            // set in createMainActionBar.
            if (!TextUtils.isEmpty(ScreenShareImage.this.title)) {
                ScreenShareImage.this.getMainActionBar().setTitle(ScreenShareImage.this.title);
            }
            // imageUrl is handed to the Glide request even when no command has set it yet, and
            // mImage is the view passed at the end of the chain.
            Glide.with(getContext()).load(ScreenShareImage.this.imageUrl).asBitmap().dontAnimate().into(this.mImage);
        }

        private Bitmap getBitmap() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 6578, new Class[0], Bitmap.class);
            if (result.isSupported) {
                return (Bitmap) result.result;
            }
            // The cache is switched on just for this copy; createBitmap makes a new Bitmap from
            // it, so the returned image stays usable after the cache is switched off again.
            this.mImage.setDrawingCacheEnabled(true);
            this.mImage.buildDrawingCache();
            Bitmap bitmap = Bitmap.createBitmap(this.mImage.getDrawingCache());
            this.mImage.setDrawingCacheEnabled(false);
            return bitmap;
        }

        @OnClick({R.id.wechat, R.id.moment, R.id.qq, R.id.qzone})
        public void onViewClicked(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, quickRedirect, false, 6579, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            Cargo cargo;
            // Each button builds its own Cargo with a content type and a snapshot, shares it on
            // one channel and then records a channel number: wechat 1, moment 2, qq 3, qzone 4; a
            // tap on qq therefore records type "3".
            switch (view.getId()) {
                case R.id.moment:
                    // ShareManager is given the context before share is called, in every branch.
                    ShareManager.getInstance().setContext(getContext());
                    cargo = Cargo.create();
                    // Moment and wechat send the snapshot as IMAGE_FROM_BYTE, while qq and qzone
                    // send the same Bitmap under key 126 as IMAGE_FROM_FILE.
                    cargo.put(125, ShareManager.ShareContentType.IMAGE_FROM_BYTE);
                    cargo.put(126, getBitmap());
                    ShareManager.getInstance().share(ShareManager.ShareChannel.MOMENT, getContext(), cargo);
                    // The cargo is emptied as soon as share returns, so share can rely on its
                    // contents only during that call.
                    cargo.clear();
                    recordShare(2);
                    return;
                case R.id.qq:
                    ShareManager.getInstance().setContext(getContext());
                    cargo = Cargo.create();
                    cargo.put(125, ShareManager.ShareContentType.IMAGE_FROM_FILE);
                    cargo.put(126, getBitmap());
                    ShareManager.getInstance().share(ShareManager.ShareChannel.QQ, getContext(), cargo);
                    cargo.clear();
                    recordShare(3);
                    return;
                case R.id.qzone:
                    ShareManager.getInstance().setContext(getContext());
                    cargo = Cargo.create();
                    cargo.put(125, ShareManager.ShareContentType.IMAGE_FROM_FILE);
                    cargo.put(126, getBitmap());
                    ShareManager.getInstance().share(ShareManager.ShareChannel.QZONE, getContext(), cargo);
                    cargo.clear();
                    recordShare(4);
                    return;
                case R.id.wechat:
                    ShareManager.getInstance().setContext(getContext());
                    cargo = Cargo.create();
                    cargo.put(125, ShareManager.ShareContentType.IMAGE_FROM_BYTE);
                    cargo.put(126, getBitmap());
                    ShareManager.getInstance().share(ShareManager.ShareChannel.WECHAT, getContext(), cargo);
                    cargo.clear();
                    recordShare(1);
                    return;
                default:
                    return;
            }
        }

        /**
         * type is the channel number chosen in onViewClicked, and the Builder turns it into a
         * String when it fills the event.
         */
        private void recordShare(final int type) {
            if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, quickRedirect, false, 6580, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // The anonymous Builder is passed to build, and record is called on whatever build
            // returns.
            SszStatisticsManager.Event().build(new Builder<EventObject.reactnative.share.share_image>() {
                public static ChangeQuickRedirect quickRedirect;

                @Override
                public EventObject.reactnative.share.share_image build(EventObject.reactnative.share.share_image obj) {
                    return fillShareImage(obj);
                }

                public EventObject.reactnative.share.share_image fillShareImage(EventObject.reactnative.share.share_image share_image) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{share_image}, this, quickRedirect, false, 6589, new Class[]{EventObject.reactnative.share.share_image.class}, EventObject.reactnative.share.share_image.class);
                    if (result.isSupported) {
                        return (EventObject.reactnative.share.share_image) result.result;
                    }
                    // imageUrl is read when the event is filled, so it is the URL of the image on
                    // screen at the moment of the tap.
                    share_image.url = ScreenShareImage.this.imageUrl;
                    share_image.type = String.valueOf(type);
                    return share_image;
                }
            }).record();
        }
    }
}
