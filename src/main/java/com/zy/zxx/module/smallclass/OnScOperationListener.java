/*
 * Declares the callbacks a small-class screen can raise to its listener: note and user choices,
 * sent text and questions, whiteboard display, drawn points and element changes, toggles for
 * sound, mic, video, camera and hand, vote results, and lifecycle events such as resume, pause,
 * stop and destroy. Implementers receive each event with the arguments shown and decide what it
 * does.
 */
package com.zy.zxx.module.smallclass;

import android.content.Context;
import android.view.View;

import com.tencent.TIMMessage;
import com.zy.zxx.module.smallclass.bean.ScVoteResult;
import com.zy.zxx.module.smallclass.bean.channel.User;
import com.zy.zxx.module.smallclass.bean.note.ScNoteBean;
import com.zy.zxx.module.smallclass.bean.question.AskQuestionBean;
import com.zy.zxx.whiteboard.bean.RoomParamsBean;

/**
 * With no default methods, any class that implements this must supply every one of these
 * callbacks, even the ones it ignores.
 */
public interface OnScOperationListener {

    void onNoteSelected(ScNoteBean session);

    void onTextSent(String text);

    void onRetry();

    void onIndexChanged(int index);

    void onClose();

    void onShowWhiteboard(Context context, View anchor, RoomParamsBean roomParamsBean, boolean isWbPaused);

    void onMessageReceived(TIMMessage timMessage);

    void onUserSelected(User user);

    void onNoteChanged(ScNoteBean session, int layoutType);

    void onQuestionAsked(AskQuestionBean messageBean);

    void onPointsDrawn(String pageId, double borderRatio, int[] points);

    void onSoundToggled(boolean isOpen);

    void onElementUpdated(String pageId, String duration, int contentId);

    void onElementToggled(String pageId, String extraName, boolean isCheck);

    void onRefresh();

    void onTopicChanged(String topicId);

    void onMicStateChanged(boolean mMicroOpen);

    void onVideoStateChanged(boolean mIsTopic, boolean mVideoOpen);

    void onHandToggled(boolean isOpen);

    void onCameraToggled(boolean isOpen);

    void onTitleChanged(String title);

    void onResume();

    void onStop();

    void onNameChanged(String realname);

    void onFullscreenToggled(boolean isFullscreen);

    void onProgressChanged(int contentId);

    void onReset();

    void onVoteResult(int count, ScVoteResult voteResult);

    void onPause();

    void onDestroy();

    void onDismiss();
}
