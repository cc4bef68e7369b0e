/*
 * The whiteboard's view model: the drawing tool the user picked, and the user's answers to speak
 * invitations.
 */
package com.baijiayun.liveuibase.ppt;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.baijiayun.livecore.models.LPAdminAuthModel;
import com.baijiayun.liveuibase.utils.UtilsKt;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;
import com.baijiayun.liveuibase.widgets.toolbar.ShapeChangeData;

import kotlin.Pair;
import kotlin.Unit;

/**
 * Needs the shared RouterViewModel at construction, so it must be made through a factory that
 * passes it in; the LiveData fields below are the page's events for the whiteboard UI to observe.
 */
public class PPTViewModel extends ViewModel {
    private final RouterViewModel routerViewModel;

    public final MutableLiveData<Integer> showToastMessage = new MutableLiveData<>();
    public final MutableLiveData<Boolean> showTeacherMenu = new MutableLiveData<>();
    public final MutableLiveData<Unit> showStudentMenu = new MutableLiveData<>();
    public final MutableLiveData<Boolean> showH5PPTAuth = new MutableLiveData<>();
    public final MutableLiveData<Unit> showSpeakApplyCanceled = new MutableLiveData<>();
    public final MutableLiveData<Boolean> showAutoSpeak = new MutableLiveData<>();
    public final MutableLiveData<Integer> showSpeakInviteDlg = new MutableLiveData<>();
    public final MutableLiveData<Unit> setAudition = new MutableLiveData<>();
    public final MutableLiveData<LPAdminAuthModel> showAssistantMenu = new MutableLiveData<>();
    public final MutableLiveData<Boolean> showVideoStatus = new MutableLiveData<>();
    public final MutableLiveData<Boolean> showAudioStatus = new MutableLiveData<>();
    public final MutableLiveData<Boolean> enableSpeakerMode = new MutableLiveData<>();
    public final MutableLiveData<Unit> showForceSpeakDenyByServer = new MutableLiveData<>();
    public final MutableLiveData<Unit> showSpeakClosedByServer = new MutableLiveData<>();
    public final MutableLiveData<Boolean> showSpeakApplyAgreed = new MutableLiveData<>();
    public final MutableLiveData<Unit> showSpeakApplyDisagreed = new MutableLiveData<>();
    public final MutableLiveData<Boolean> showPPTDrawBtn = new MutableLiveData<>();
    public final MutableLiveData<Boolean> showForceSpeak = new MutableLiveData<>();
    public final MutableLiveData<Boolean> showSpeakClosedByTeacher = new MutableLiveData<>();
    public final MutableLiveData<Pair<Integer, Integer>> showSpeakApplyCountDown = new MutableLiveData<>();
    public final MutableLiveData<Integer> showForceSpeakDlg = new MutableLiveData<>();

    public PPTViewModel(RouterViewModel routerViewModel) {
        this.routerViewModel = routerViewModel;
    }

    /** Students draw when on stage with drawing auth; teachers and assistants always. */
    public boolean canStudentDraw() {
        // True for a teacher or assistant as UtilsKt.isAdmin reports, otherwise the speak queue's
        // drawing auth decides; the router's live room must already be set, or the call throws a
        // NullPointerException.
        return UtilsKt.isAdmin(routerViewModel.getLiveRoom()) || routerViewModel.getLiveRoom().getSpeakQueueVM().getDrawingAuth();
    }

    public void changeDrawing(ShapeChangeData data) {
        // setValue must run on the main thread; every observer of the shared router model receives
        // the data, and one that starts observing later still receives the last value.
        routerViewModel.actionNavigateToPPTDrawing.setValue(data);
    }

    /** Answers a teacher's invitation to speak: 1 accepts, 0 refuses. */
    public void onSpeakInvite(int accept) {
        // Only the exact value 1 accepts; any other number, such as 2 or -1, is sent as a refusal.
        routerViewModel.getLiveRoom().getSpeakQueueVM().sendSpeakInvite(accept == 1);
    }
}
