/*
 * Stand-in for the vendor engine's recorder (camera and microphone publisher) (com.baijiayun.livecore,
 * not served): no device or media engine runs here, so it keeps and emits the state that the room
 * asks for.
 */
package com.baijiayun.livecore.wrapper;

import com.baijiayun.livecore.context.LPConstants;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

public class LPRecorder {
    private final BehaviorSubject<Boolean> cameraOn = BehaviorSubject.createDefault(false);
    private final BehaviorSubject<Boolean> micOn = BehaviorSubject.createDefault(false);
    private boolean publishing;
    private boolean frontCamera = true;
    private boolean musicModeOn;
    private LPConstants.LPResolutionType videoDefinition = LPConstants.LPResolutionType.LOW;

    public void publish() {
        publishing = true;
    }

    public boolean isPublishing() {
        return publishing;
    }

    public void attachVideo() {
        cameraOn.onNext(true);
    }

    public void detachVideo() {
        cameraOn.onNext(false);
    }

    public void attachAudio() {
        micOn.onNext(true);
    }

    public void detachAudio() {
        micOn.onNext(false);
    }

    public boolean isVideoAttached() {
        return cameraOn.getValue();
    }

    public boolean isAudioAttached() {
        return micOn.getValue();
    }

    public Observable<Boolean> getObservableOfCameraOn() {
        return cameraOn;
    }

    public Observable<Boolean> getObservableOfMicOn() {
        return micOn;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    /** True for the front camera. */
    public boolean getCameraOrientation() {
        return frontCamera;
    }

    public boolean isMusicModeOn() {
        return musicModeOn;
    }

    public void setMusicModeOn(boolean on) {
        musicModeOn = on;
    }

    public LPConstants.LPResolutionType getVideoDefinition() {
        return videoDefinition;
    }

    /** Sets the capture definition; refused (with the reason) above the maximum. */
    public Exception setCaptureVideoDefinition(LPConstants.LPResolutionType definition) {
        if (definition.resolutionHeight > getMaxVideoDefinition().resolutionHeight) {
            return new IllegalArgumentException("definition above " + getMaxVideoDefinition().resolutionHeight + "p");
        }
        videoDefinition = definition;
        return null;
    }

    public LPConstants.LPResolutionType getMaxVideoDefinition() {
        return LPConstants.LPResolutionType._720;
    }
}
