/*
 * Shows an answer's detail screen and plays its audio as a singleton State. Exit tears down the
 * player and clears the cached ids. Entry reads the answer id, audio and picture id from
 * the private container, shows ScreenAnswerDetail and sends the picture id on as an upload detail.
 * handleCommand routes four play and stop ids to the audio helpers. getAudioService creates the
 * AudioService lazily and releaseAudio drops it, while the player callbacks report preparation and
 * completion back through commandReceiver; a supported PatchProxy result replaces each guarded
 * body.
 */
package com.zy.zxx.module.main.state;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.common.service.media.AudioService;
import com.zy.zxx.module.main.screen.answer.ScreenAnswerDetail;
import com.zy.zxx.service.net.bean.StudentUploadAnswerDetail;

public class StateAnswerDetail extends State {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * One instance serves every visit, so the fields below outlive a visit, which is why exit
     * releases the audio and clears the cached values.
     */
    private static StateAnswerDetail instance;
    /**
     * Null until getAudioService first runs and again after releaseAudio; code that does not test
     * it for null reaches it through getAudioService.
     */
    private AudioService audioService;

    private String answerId;
    private String picOssId;
    private String answerAudio;

    public static StateAnswerDetail getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeRedirect, true, 7487, new Class[0], StateAnswerDetail.class);
        if (result.isSupported) {
            return (StateAnswerDetail) result.result;
        }
        if (instance == null) {
            instance = new StateAnswerDetail();
        }
        return instance;
    }

    @Override
    public void doExitState(ICommandReceiver commandReceiver, StateManager stateManager, State fromState, IContainer privateContainer, IContainer transitContainer) {
        if (PatchProxy.proxy(new Object[]{commandReceiver, stateManager, fromState, privateContainer, transitContainer}, this, changeRedirect, false, 7488, new Class[]{ICommandReceiver.class, StateManager.class, State.class, IContainer.class, IContainer.class}, Void.TYPE).isSupported) {
            return;
        }
        // Releasing first stops the player of this visit. Command 2000 is the same id
        // the completion listeners send when playback ends.
        releaseAudio();
        commandReceiver.receiveCommand(2000, null, null);
        clearFields();
        // Exit ends by passing false to sendResult, which takes the screen down; this state calls
        // neither super.doEnterState nor initScreen.
        sendResult(commandReceiver, false);
    }

    private void clearFields() {
        answerId = null;
        answerAudio = null;
        picOssId = null;
    }

    @Override
    public void doPauseState(ICommandReceiver commandReceiver, StateManager stateManager, State toState, IContainer privateContainer, IContainer transitContainer) {

    }

    @Override
    public void doEnterState(ICommandReceiver commandReceiver, StateManager stateManager, State fromState, IContainer privateContainer, IContainer transitContainer) {
        if (PatchProxy.proxy(new Object[]{commandReceiver, stateManager, fromState, privateContainer, transitContainer}, this, changeRedirect, false, 7489, new Class[]{ICommandReceiver.class, StateManager.class, State.class, IContainer.class, IContainer.class}, Void.TYPE).isSupported) {
            return;
        }
        // Keys 49, 50 and 52 fill the cached fields before the screen is shown, and
        // submitAnswerDetail depends on picOssId having been read here.
        answerId = (String) privateContainer.get(49);
        answerAudio = (String) privateContainer.get(50);
        picOssId = (String) privateContainer.get(52);
        openScreen(ScreenAnswerDetail.class, privateContainer);
        // Runs on every entry, so each entry sends another upload detail.
        submitAnswerDetail();
    }

    @Override
    public void doResumeState(ICommandReceiver commandReceiver, StateManager stateManager, State toState, IContainer privateContainer, IContainer transitContainer) {

    }

    @Override
    public boolean handleCommand(ICommandReceiver commandReceiver, StateManager stateManager, int commandId, IContainer commandContainer, IContainer transitContainer) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{commandReceiver, stateManager, new Integer(commandId), commandContainer, transitContainer}, this, changeRedirect, false, 7490, new Class[]{ICommandReceiver.class, StateManager.class, Integer.TYPE, IContainer.class, IContainer.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean isHandled = false;
        switch (commandId) {
            case 2400:
                // Each id reads different keys: 2400 takes its audio from key 52, 2401 takes a URL
                // from key 52 and a duration from key 53, and 2402 takes key 54. All of them read
                // commandContainer directly, so senders must supply a non-null container.
                String answerAudio = (String) commandContainer.get(52);
                playAnswerAudio(answerAudio);
                isHandled = true;
                break;
            case 2401:
                String exampleUrl = (String) commandContainer.get(52);
                // The cast unboxes the stored value, so key 53 must hold an Integer.
                int duration = (int) commandContainer.get(53);
                playAudio(exampleUrl, duration);
                isHandled = true;
                break;
            case 2402:
                String audioUrl = (String) commandContainer.get(54);
                playAnswerAudio(audioUrl);
                isHandled = true;
                break;
            case 2403:
                stopAudio();
                isHandled = true;
                break;

        }
        if (isHandled) {
            return true;
        }
        return super.handleCommand(commandReceiver, stateManager, commandId, commandContainer, transitContainer);
    }

    private AudioService getAudioService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeRedirect, false, 7491, new Class[0], AudioService.class);
        if (result.isSupported) {
            return (AudioService) result.result;
        }
        // Creates the service on first use; after releaseAudio nulls the field, the next call
        // builds a fresh one.
        if (audioService == null) {
            audioService = new AudioService();
        }
        return audioService;
    }

    private void releaseAudio() {
        if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 7492, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (audioService != null) {
            // The field is nulled after release so no later call reuses a released service.
            audioService.release();
            audioService = null;
        }
    }

    private void submitAnswerDetail() {
        if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 7493, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The detail carries only picOssId, which is null if key 52 was absent at resume.
        StudentUploadAnswerDetail answerDetail = new StudentUploadAnswerDetail();
        answerDetail.setPic_oss_id(picOssId);
        sendAnswerDetail(answerDetail);
    }

    private void sendAnswerDetail(StudentUploadAnswerDetail answerDetail) {
        if (PatchProxy.proxy(new Object[]{answerDetail}, this, changeRedirect, false, 7494, new Class[]{StudentUploadAnswerDetail.class}, Void.TYPE).isSupported) {
            return;
        }
        // The detail travels under key 4 with command 2003. The cargo is cleared once
        // receiveCommand returns, so the receiver has to read it during the call.
        Cargo cargo = Cargo.create();
        cargo.put(4, answerDetail);
        receiver.receiveCommand(2003, cargo, null);
        cargo.clear();
    }

    private void playAudio(final String audioUrl, final int duration) {
        if (PatchProxy.proxy(new Object[]{audioUrl, new Integer(duration)}, this, changeRedirect, false, 7495, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Works as a toggle: a call made while audio plays only stops it and ignores audioUrl. So
        // a first call starts playback, a second stops it, and a new clip needs a further call.
        if (getAudioService().isPlaying()) {
            getAudioService().stop();
        } else {
            // The completion listener sends 2000. The prepared listener sends 2001 with the
            // duration and only then starts playback, so playback never begins before preparation
            // ends.
            getAudioService().ensurePlayer().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public static ChangeQuickRedirect changeRedirect;

                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (PatchProxy.proxy(new Object[]{mp}, this, changeRedirect, false, 7499, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    receiver.receiveCommand(2000, null, null);
                }
            }).setDataSource(audioUrl, new MediaPlayer.OnPreparedListener() {
                public static ChangeQuickRedirect changeRedirect;

                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (PatchProxy.proxy(new Object[]{mp}, this, changeRedirect, false, 7498, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Cargo cargo = Cargo.create();
                    // This is the duration that command 2401 passed in, not one read from the
                    // player.
                    cargo.put(53, duration);
                    receiver.receiveCommand(2001, cargo, null);
                    cargo.clear();
                    mp.start();
                }
            });
        }
    }

    private void stopAudio() {
        if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 7496, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Skips stopping when nothing is playing, though getAudioService may create a service just
        // to answer isPlaying.
        if (getAudioService().isPlaying()) {
            getAudioService().stop();
        }
    }

    private void playAnswerAudio(final String audioUrl) {
        if (PatchProxy.proxy(new Object[]{audioUrl}, this, changeRedirect, false, 7497, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty URL does nothing at all, not even stop the audio already playing.
        if (!TextUtils.isEmpty(audioUrl)) {
            if (getAudioService().isPlaying()) {
                getAudioService().stop();
            } else {
                getAudioService().ensurePlayer().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public static ChangeQuickRedirect changeRedirect;

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (PatchProxy.proxy(new Object[]{mp}, this, changeRedirect, false, 7501, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        receiver.receiveCommand(2000, null, null);
                    }
                }).setDataSource(audioUrl, new MediaPlayer.OnPreparedListener() {
                    public static ChangeQuickRedirect changeRedirect;

                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        if (PatchProxy.proxy(new Object[]{mp}, this, changeRedirect, false, 7500, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Unlike playAudio, preparation here reports 2002 with no duration payload
                        // before playback starts.
                        receiver.receiveCommand(2002, null, null);
                        mp.start();
                    }
                });
            }
        }
    }
}
