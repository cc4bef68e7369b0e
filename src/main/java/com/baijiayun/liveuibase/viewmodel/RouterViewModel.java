/*
 * The room's shared view model: its live room and the actions and notifications that the room's
 * fragments, windows and popups hand one another.
 */
package com.baijiayun.liveuibase.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.imodels.IMediaModel;

import com.baijiayun.livecore.models.LPInteractionAwardModel;
import com.baijiayun.liveuibase.widgets.toolbar.BaseGraphMenuWindow;
import com.baijiayun.liveuibase.widgets.toolbar.ColorSelectData;
import com.baijiayun.liveuibase.widgets.toolbar.ShapeChangeData;
import com.baijiayun.liveuibase.widgets.toolbar.WidthSelectData;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.Unit;

/**
 * One instance per activity is shared by the room's fragments; each MutableLiveData is a channel
 * that one part sets and others observe, and a new observer is handed the last value set.
 */
public class RouterViewModel extends ViewModel {
    /**
     * Null until setLiveRoom is called; the whiteboard and Q&A code dereference it, so
     * isLiveRoomInitialized guards code that may run first.
     */
    private LiveRoom liveRoom;
    /**
     * Plain fields with no notification, read and written directly.
     */
    public boolean isLiveEE;
    public boolean qaOpen;

    /**
     * Like every LiveData below, setValue may only be called on the main thread; postValue is the
     * route from other threads.
     */
    public final MutableLiveData<Boolean> actionNavigateToMain = new MutableLiveData<>();
    public final MutableLiveData<Pair<Integer, String>> action2PPTError = new MutableLiveData<>();
    public final MutableLiveData<Unit> actionDismissLottery = new MutableLiveData<>();
    public final MutableLiveData<String> actionPresenterIn = new MutableLiveData<>();
    public final MutableLiveData<Unit> actionRequestActiveUser = new MutableLiveData<>();
    public final MutableLiveData<Boolean> actionAttachLocalAudio = new MutableLiveData<>();
    public final MutableLiveData<Boolean> actionAttachLocalVideo = new MutableLiveData<>();
    public final MutableLiveData<Boolean> broadcastStatus = new MutableLiveData<>();
    public final MutableLiveData<Integer> speakApplyStatus = new MutableLiveData<>();
    public final MutableLiveData<Integer> drawTextSizeChange = new MutableLiveData<>();
    public final MutableLiveData<Object> pptViewData = new MutableLiveData<>();
    public final MutableLiveData<IMediaModel> notifyRemotePlayableChanged = new MutableLiveData<>();
    public final MutableLiveData<Pair<String, IMediaModel>> notifyPresenterChange = new MutableLiveData<>();
    public final MutableLiveData<Unit> screenShareEndBackstage = new MutableLiveData<>();
    public final MutableLiveData<Boolean> hasNewQaPublished = new MutableLiveData<>();
    public final MutableLiveData<Boolean> exitFullScreen = new MutableLiveData<>();
    public final MutableLiveData<ColorSelectData> drawColorChange = new MutableLiveData<>();
    public final MutableLiveData<WidthSelectData> drawWidthChange = new MutableLiveData<>();
    public final MutableLiveData<BaseGraphMenuWindow.OnShapeChangeModel> drawGraphChange = new MutableLiveData<>();
    /**
     * Filled by PPTViewModel.changeDrawing with the drawing tool the user picked.
     */
    public final MutableLiveData<ShapeChangeData> actionNavigateToPPTDrawing = new MutableLiveData<>();
    public final MutableLiveData<String> editTextShape = new MutableLiveData<>();
    public final MutableLiveData<Integer> notifyPPTPageCurrent = new MutableLiveData<>();
    public final MutableLiveData<Unit> addPPTWhiteboardPage = new MutableLiveData<>();
    public final MutableLiveData<Long> deletePPTWhiteboardPage = new MutableLiveData<>();
    public final MutableLiveData<Pair<String, Long>> changePPTPage = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isClassStarted = new MutableLiveData<>();
    public final MutableLiveData<Unit> classEnd = new MutableLiveData<>();
    public final MutableLiveData<Unit> actionShowBleDialog = new MutableLiveData<>();
    public final MutableLiveData<Unit> closeDrawingMode = new MutableLiveData<>();
    public final MutableLiveData<Boolean> remarkEnable = new MutableLiveData<>();
    /**
     * Set to true by the question dialog after sending, to turn the Q&A window to the user's own
     * questions.
     */
    public final MutableLiveData<Boolean> action2MyQAList = new MutableLiveData<>();
    public final MutableLiveData<LPInteractionAwardModel> notifyAward = new MutableLiveData<>();
    /**
     * Not LiveData: changes to this map notify nobody.
     */
    public final HashMap<String, LPInteractionAwardModel.AwardRecord> awardRecord = new HashMap<>();

    /** Statuses of the Q&A window's tabs. */
    public enum QATabStatus {ToAnswer, ToPublish, Published, AllStatus}

    /**
     * Returns the room as set, or null before setLiveRoom.
     */
    public LiveRoom getLiveRoom() {
        return liveRoom;
    }

    public void setLiveRoom(LiveRoom liveRoom) {
        this.liveRoom = liveRoom;
    }

    public boolean isLiveRoomInitialized() {
        return liveRoom != null;
    }

    /**
     * Returns the same public field, for callers that need a getter.
     */
    public MutableLiveData<Boolean> getActionAttachLocalAudio() {
        return actionAttachLocalAudio;
    }

    public MutableLiveData<Boolean> getActionAttachLocalVideo() {
        return actionAttachLocalVideo;
    }

    /** Asks the room to leave full screen. */
    public void exitFullScreen() {
        // LiveData notifies on every setValue, even when the value is already true, so each call
        // reaches the observers; call it on the main thread.
        exitFullScreen.setValue(true);
    }
}
