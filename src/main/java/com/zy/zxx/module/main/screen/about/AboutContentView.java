/*
 * Builds and wires the "About" page body: it inflates a layout of clickable rows, labels them,
 * shows the local data-package version and a fixed app version line, and routes row clicks. Four
 * rows open web pages directly through JumpManager with URLs from ConstDef.WEB. The
 * official-website, app-update and data-package-update rows are passed to an optional
 * ViewListener, which the owning screen sets. The app-update row also carries a right-hand tip
 * text that the owner can change after construction through setVersionRightTips.
 */
package com.zy.zxx.module.main.screen.about;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.common.rn.RNManager;
import com.zy.mvvm.function.jump.JumpManager;
import com.zy.zxx.R;
import com.zy.zxx.constant.ConstDef;

public class AboutContentView extends LinearLayout implements View.OnClickListener {

    /**
     * Static hook read by every PatchProxy.proxy call below; when a call reports isSupported, the
     * method returns without running its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    private LinearLayout userProtocol;
    private LinearLayout privacyPolicy;
    public LinearLayout officialWebsite;
    private LinearLayout qualificationAnnouncement;
    private LinearLayout refund;
    private LinearLayout versionUpdate;
    private LinearLayout rnVersionUpdate;
    private TextView versionText;
    private TextView rightDescription;

    public AboutContentView(Context context) {
        this(context, null);
    }

    public AboutContentView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors delegate here, so every construction path inflates and wires the
     * rows exactly once.
     */
    public AboutContentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();

    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4390, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Attaching to this view (third argument true) makes the inflated rows children of this
        // LinearLayout, so the findViewById calls below can locate them.
        LayoutInflater.from(getContext()).inflate(R.layout.about_content_view, this, true);

        versionText = (TextView) findViewById(R.id.text_version);
        userProtocol = (LinearLayout) findViewById(R.id.user_protocol);
        privacyPolicy = (LinearLayout) findViewById(R.id.layout_privacy_policy);
        officialWebsite = (LinearLayout) findViewById(R.id.official_website);
        qualificationAnnouncement = (LinearLayout) findViewById(R.id.layout_qualification_announcement);
        refund = (LinearLayout) findViewById(R.id.layout_refund);
        versionUpdate = (LinearLayout) findViewById(R.id.version_update);
        rnVersionUpdate = (LinearLayout) findViewById(R.id.rn_version_update);

        //设置右边提示文字的颜色
        rightDescription = versionUpdate.findViewById(R.id.right_description_tv);
        // The tip TextView is looked up inside the version-update row, not the whole view. Its
        // colour is set once here; setVersionRightTips only changes its text.
        rightDescription.setTextColor(Color.parseColor("#26C5FF"));


        ((TextView) userProtocol.findViewById(R.id.tv_item_title)).setText("用户协议");
        ((TextView) privacyPolicy.findViewById(R.id.tv_item_title)).setText("隐私政策");
        ((TextView) officialWebsite.findViewById(R.id.title)).setText("官方网站");
        ((TextView) qualificationAnnouncement.findViewById(R.id.tv_item_title)).setText("资质公示");
        ((TextView) refund.findViewById(R.id.tv_item_title)).setText("收退费规定");
        ((TextView) versionUpdate.findViewById(R.id.title)).setText("版本更新");

        // When no bundle config is available, both numbers stay 0 and the row reads V0.0. A config
        // with version 3 and patch version 7 gives V3.7.
        RNManager.RNBundleConfigBean rnBundleConfig = RNManager.getInstance().getLatestConfig();
        int versionCode = 0;
        int patchVersionCode = 0;
        if (rnBundleConfig != null) {
            versionCode = rnBundleConfig.getVersion();
            patchVersionCode = rnBundleConfig.getPatchVersion();
        }
        String text = String.format("资料包更新（当前版本 V%d.%d）", versionCode, patchVersionCode);
        ((TextView) rnVersionUpdate.findViewById(R.id.title)).setText(text);

        userProtocol.setOnClickListener(this);
        privacyPolicy.setOnClickListener(this);
        officialWebsite.setOnClickListener(this);
        qualificationAnnouncement.setOnClickListener(this);
        refund.setOnClickListener(this);
        versionUpdate.setOnClickListener(this);
        rnVersionUpdate.setOnClickListener(this);
        // The app version line is formatted from constant values, not read from the installed
        // package, so it changes only when this line is edited.
        String versionInfo = String.format("版本号%s(%s)", "2.20.10", 144);
        versionText.setText(versionInfo);

    }

    /**
     * Requires initViews to have run, which the constructors guarantee, so rightDescription is
     * already assigned. An empty string clears the tip.
     */
    public void setVersionRightTips(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, patchRedirect, false, 4391, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        rightDescription.setText(text);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 4392, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The clicked view is compared by identity against each row. At most one branch matches
        // because each row is a distinct view.
        if (v == userProtocol) {
            JumpManager.getInstance().openWebPage(getContext(), ConstDef.WEB.policyUrl);
        }
        if (v == privacyPolicy) {
            JumpManager.getInstance().openWebPage(getContext(), ConstDef.WEB.privacyUrl);
        }
        if (v == qualificationAnnouncement) {
            JumpManager.getInstance().openWebPage(getContext(), ConstDef.WEB.publicityUrl);
        }
        if (v == refund) {
            JumpManager.getInstance().openWebPage(getContext(), ConstDef.WEB.refundUrl);
        }
        // The four web-page rows above still work with no listener set. Only the three rows below
        // are skipped when the listener is null.
        if (viewListener == null)
            return;
        if (v == officialWebsite) {
            viewListener.onOfficialWebsiteClick();
        }
        if (v == versionUpdate) {
            viewListener.onVersionUpdateClick();
        }
        if (v == rnVersionUpdate) {
            viewListener.onRnVersionUpdateClick();
        }
    }

    public void setViewListener(ViewListener listener) {
        this.viewListener = listener;
    }

    /**
     * Set by setViewListener and may stay null. onClick checks it before using it.
     */
    private ViewListener viewListener;

    /**
     * Callbacks for the rows whose handling belongs to the owning screen rather than to this view.
     */
    public interface ViewListener {

        void onVersionUpdateClick();

        void onRnVersionUpdateClick();

        void onOfficialWebsiteClick();

    }
}
