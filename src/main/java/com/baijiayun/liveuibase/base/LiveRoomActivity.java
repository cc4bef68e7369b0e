/*
 * Base of the live-room activities: holds the room's RouterViewModel and the room's layers (the
 * content and, above it, the toolbox layer where toolbox views such as the responder button go).
 */
package com.baijiayun.liveuibase.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.baijiayun.livecore.models.LPLotteryResultModel;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.launch.LPEnterRoomNative;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.toolbox.screenshare.ScreenShareHelper;
import com.baijiayun.liveuibase.widgets.dialog.ThemeMaterialDialogBuilder;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;

public class LiveRoomActivity extends AppCompatActivity {
    /**
     * Taken from this activity's ViewModelStore, which is the same store BasePadFragment reaches
     * through requireActivity(). The room's fragments therefore get this same instance, and it
     * outlives configuration changes.
     */
    private RouterViewModel routerViewModel;
    private FrameLayout contentLayer;
    /**
     * Both layers are looked up in onCreate and are null before it runs.
     */
    private FrameLayout toolboxLayer;
    private View responderRobButton;
    private Fragment lotteryAnimFragment;
    private ScreenShareHelper screenShareHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uibase_activity_live_room);
        contentLayer = findViewById(R.id.uibase_live_room_content_layer);
        toolboxLayer = findViewById(R.id.uibase_live_room_toolbox_layer);
        routerViewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(RouterViewModel.class);
    }

    public RouterViewModel getRouterViewModel() {
        return routerViewModel;
    }

    public FrameLayout getContentLayer() {
        return contentLayer;
    }

    public FrameLayout getToolboxLayer() {
        return toolboxLayer;
    }

    /** The responder's "grab" button, which the toolbox layer shows at random places. */
    public View getResponderRobButton() {
        // Built on the first call and reused afterwards. It is not attached to any layer here; the
        // caller places it.
        if (responderRobButton == null) {
            TextView button = new TextView(this);
            button.setText(R.string.base_responder_rob);
            // The getColor overload that takes a theme needs API level 23 or later.
            button.setBackgroundColor(getResources().getColor(R.color.base_theme_window_bg_color, getTheme()));
            responderRobButton = button;
        }
        return responderRobButton;
    }

    public Fragment getLotteryAnimFragment() {
        return lotteryAnimFragment;
    }

    public void setLotteryAnimFragment(Fragment fragment) {
        // Only stored here; removeFragment can take it off the screen.
        lotteryAnimFragment = fragment;
    }

    public ScreenShareHelper getScreenShareHelper() {
        return screenShareHelper;
    }

    public void setScreenShareHelper(ScreenShareHelper helper) {
        screenShareHelper = helper;
    }

    /** Shows who won the lottery. */
    public void showLotteryInfo(LPLotteryResultModel model) {
        // One winner per line, and trim drops the last newline. For example, a hitList of A and B
        // gives "A\nB". An empty hitList gives an empty dialog body.
        StringBuilder winners = new StringBuilder();
        for (LPUserModel user : model.hitList) {
            winners.append(user.getName()).append('\n');
        }
        new ThemeMaterialDialogBuilder(this)
                .title(R.string.base_lottery_result)
                .content(winners.toString().trim())
                .positiveText(R.string.base_confirm)
                .show();
    }

    /** Runs the marquee ("horse lamp") text across the top of the room. */
    public void showMarqueeRoll(LPEnterRoomNative.LPHorseLamp horseLamp) {
        // Each call adds a new TextView to the toolbox layer, so repeated calls stack marquees on
        // top of one another.
        TextView marquee = new TextView(this);
        marquee.setText(horseLamp.value);
        marquee.setSingleLine(true);
        marquee.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A limit of -1 repeats the scroll without end.
        marquee.setMarqueeRepeatLimit(-1);
        // A marquee scrolls only while its TextView is selected or focused. Single-line mode is
        // also needed for the MARQUEE ellipsize to scroll.
        marquee.setSelected(true);
        // Full width with wrapped height, so the text scrolls across the whole layer at its top.
        toolboxLayer.addView(marquee, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    public void removeFragment(Fragment fragment) {
        // The isAdded check skips fragments that are null or not attached. commitAllowingStateLoss
        // lets the removal run even after the activity has saved its state, though it may then be
        // lost if that state is restored.
        if (fragment != null && fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }
}
