/*
 * Base of the settings pages: inflates getLayoutId(), takes the room's RouterViewModel from its
 * activity and runs init; dispose runs when the page's view goes. Helps its pages with the room's
 * partner config, music mode and the writing board's device list, and keeps a switch from being
 * flipped again within a second.
 */
package com.baijiayun.liveuibase.widgets.setting;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.baijiayun.groupclassui.base.QueryPlus;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPPartnerConfig;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;
import com.baijiayun.liveuibase.widgets.dialog.BluetoothDeviceDialog;

public abstract class BaseSettingFragment extends Fragment {
    private static final long CLICK_INTERVAL_MS = 1000;

    protected RouterViewModel routerViewModel;
    protected QueryPlus $;
    protected boolean isPortrait;
    protected LPPartnerConfig partnerConfig;
    private long lastClickTime;

    public abstract int getLayoutId();

    public abstract void dispose();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        routerViewModel = new ViewModelProvider(requireActivity(), new ViewModelProvider.NewInstanceFactory()).get(RouterViewModel.class);
        $ = QueryPlus.with(view);
        isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        partnerConfig = routerViewModel.getLiveRoom().getPartnerConfig();
        init(savedInstanceState);
    }

    public void init(Bundle savedInstanceState) {
    }

    @Override
    public void onDestroyView() {
        dispose();
        super.onDestroyView();
    }

    /** False, with the message shown, when the last click was less than a second ago. */
    protected boolean checkClickable(String message) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < CLICK_INTERVAL_MS) {
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
            return false;
        }
        lastClickTime = now;
        return true;
    }

    protected boolean enableMusicMode() {
        return partnerConfig.enableMusicMode;
    }

    protected boolean isMusicModeOn() {
        return routerViewModel.getLiveRoom().getRecorder().isMusicModeOn();
    }

    protected void changeMusicMode(boolean on) {
        routerViewModel.getLiveRoom().getRecorder().setMusicModeOn(on);
    }

    protected boolean isTeacherOrAssistant() {
        return routerViewModel.getLiveRoom().isTeacherOrAssistant();
    }

    protected boolean isClassStart() {
        return routerViewModel.getLiveRoom().isClassStarted();
    }

    /** Students may use their camera and microphone only once on stage. */
    protected boolean isStudentSpeakApply() {
        return routerViewModel.getLiveRoom().getSpeakQueueVM().getDrawingAuth();
    }

    protected boolean isVideoAttached() {
        return routerViewModel.getLiveRoom().getRecorder().isVideoAttached();
    }

    protected boolean isAudioAttached() {
        return routerViewModel.getLiveRoom().getRecorder().isAudioAttached();
    }

    /** Whether another user's camera replaces this user's. */
    protected boolean isReplaceCamera() {
        return routerViewModel.getLiveRoom().getSpeakQueueVM().isReplacedUser();
    }

    protected int getWebrtcType() {
        return routerViewModel.getLiveRoom().getRoomInfo().webrtcType;
    }

    protected LPConstants.TemplateType getTemplateType() {
        return routerViewModel.getLiveRoom().getTemplateType();
    }

    protected boolean getStudentSwitchPPTState() {
        return routerViewModel.getLiveRoom().getStudentSwitchPPTState();
    }

    /** Whether students may turn the courseware's pages themselves. */
    protected void switchChangePPTEnable(boolean enable) {
        routerViewModel.getLiveRoom().requestStudentSwitchPPT(!enable);
    }

    protected void setRemarksEnable(boolean enable) {
        routerViewModel.remarkEnable.setValue(enable);
    }

    protected LPConstants.LPResolutionType getVideoDefinition() {
        return routerViewModel.getLiveRoom().getRecorder().getVideoDefinition();
    }

    protected Exception setCaptureVideoDefinition(LPConstants.LPResolutionType definition) {
        return routerViewModel.getLiveRoom().getRecorder().setCaptureVideoDefinition(definition);
    }

    protected void showToastMessage(String message) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
    }

    /** Lists the writing boards used before, to connect one. */
    protected void showBleDialog() {
        new BluetoothDeviceDialog(routerViewModel.getLiveRoom())
                .setData(routerViewModel.getLiveRoom().getZXYBVM().getRecentBleDevices())
                .show(getChildFragmentManager(), "BluetoothDeviceDialog");
    }
}
