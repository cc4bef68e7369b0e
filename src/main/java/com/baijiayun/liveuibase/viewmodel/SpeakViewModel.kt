/*
 * Turns live-room event streams into values on the shared RouterViewModel's LiveData fields and on
 * this model's own singleSpeakerChange. A single call to subscribe() registers every observer.
 * Active users and newly published media feed notifyRemotePlayableChanged, and presenter changes
 * are resolved to a media model for notifyPresenterChange. Awards refresh awardRecord and
 * notifyAward, while student joins and student or visitor leaves become true or false pairs. After
 * all streams are wired, it seeds awardRecord from the room's current award value and sets
 * actionRequestActiveUser as the very last step.
 */
package com.baijiayun.liveuibase.viewmodel

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.baijiayun.livecore.context.LPConstants
import com.baijiayun.livecore.models.LPInteractionAwardModel
import com.baijiayun.livecore.models.LPMediaModel
import com.baijiayun.livecore.models.LPUserModel
import com.baijiayun.livecore.models.imodels.IMediaModel
import com.baijiayun.livecore.models.imodels.IUserInModel
import com.baijiayun.livecore.models.imodels.IUserModel
import com.baijiayun.liveuibase.base.BaseViewModel

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

class SpeakViewModel(val routerViewModel: RouterViewModel) : BaseViewModel() {

    /**
     * The Boolean is true for a student who joined and false for a student or visitor who left;
     * the second value is that user.
     */
    val singleSpeakerChange = MutableLiveData<Pair<Boolean, IUserModel>>()

    override fun subscribe() {
        routerViewModel.liveRoom.speakQueueVM.observableOfActiveUsers
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposingObserver<List<IMediaModel>>() {
                    // For each active user, its main model is posted first. Then each extra stream
                    // is posted if it is an external camera or an external screen share; other
                    // extra stream types are skipped.
                    override fun onNext(list: List<IMediaModel>) {
                        list.forEach {
                            routerViewModel.notifyRemotePlayableChanged.value = it
                            if (it.hasExtraStreams()) {
                                for (model in it.extraStreams) {
                                    if (model.mediaSourceType == LPConstants.MediaSourceType.ExtCamera ||
                                            model.mediaSourceType == LPConstants.MediaSourceType.ExtScreenShare) {
                                        routerViewModel.notifyRemotePlayableChanged.value = model
                                    }
                                }
                            }
                        }
                    }
                })

        routerViewModel.liveRoom.speakQueueVM.observableOfMediaPublish
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposingObserver<IMediaModel>() {
                    override fun onNext(t: IMediaModel) {
                        routerViewModel.notifyRemotePlayableChanged.value = t
                    }
                })

        routerViewModel.liveRoom.speakQueueVM.observableOfPresenterChange
                .distinctUntilChanged()
                .throttleLast(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposingObserver<String>() {
                    override fun onNext(s: String) {
                        // An empty id is forwarded unchanged, paired with a blank LPMediaModel,
                        // and no lookup is done.
                        if (TextUtils.isEmpty(s)) {
                            routerViewModel.notifyPresenterChange.value = s to LPMediaModel()
                        } else {
                            var camera: IMediaModel? = null
                            var accompaniment: IMediaModel? = null
                            // the first main camera stream wins; otherwise keep another stream of that user
                            for (model in routerViewModel.liveRoom.speakQueueVM.speakQueueList) {
                                // Example: say user "7" is queued with a screen share followed by
                                // a main camera. The screen share is first stored as
                                // accompaniment, then the camera is taken and the loop stops. If
                                // only the screen share is queued, accompaniment is the result.
                                if (model.user.userId == s) {
                                    if (model.mediaSourceType == LPConstants.MediaSourceType.MainCamera) {
                                        camera = model
                                        break
                                    } else {
                                        accompaniment = model
                                    }
                                }
                            }

                            var media: IMediaModel = when {
                                camera != null -> camera!!
                                // For a stream that is not the main camera, a new model copies the
                                // user, user id and keep-alive flag. It turns audio and video off
                                // and clears the media id, so that stream's own media is not
                                // reported as the presenter's.
                                accompaniment != null -> LPMediaModel().also {
                                    it.user = accompaniment!!.user as LPUserModel?
                                    it.userId = accompaniment!!.user.userId
                                    it.keepAlive = accompaniment!!.isKeepAlive
                                    it.audioOn = false
                                    it.videoOn = false
                                    it.mediaId = ""
                                }
                                else -> LPMediaModel()
                            }

                            // When the chosen model has no user, the id is looked up among online
                            // users. If that finds no one and the id is "-1", the user and the
                            // audio and video flags are taken from mixedStreamingModel instead.
                            if (media.user == null) {
                                var user: IUserModel? = routerViewModel.liveRoom.onlineUserVM.getUserById(s)
                                if (user == null && s == "-1") {
                                    user = routerViewModel.liveRoom.speakQueueVM.mixedStreamingModel.user
                                    (media as LPMediaModel).run {
                                        this.videoOn = routerViewModel.liveRoom.speakQueueVM.mixedStreamingModel.isVideoOn
                                        this.audioOn = routerViewModel.liveRoom.speakQueueVM.mixedStreamingModel.isAudioOn
                                    }
                                }
                                (media as LPMediaModel).user = user as LPUserModel?
                            }
                            if (media.user == null) {
                                //media未找到时传""
                                routerViewModel.notifyPresenterChange.value = "" to media
                            } else {
                                // The presenter id is sent only when it is paired with a model
                                // that carries a user.
                                routerViewModel.notifyPresenterChange.value = s to media
                            }
                        }
                    }
                })

        routerViewModel.liveRoom.observableOfAward
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposingObserver<LPInteractionAwardModel>() {
                    override fun onNext(awardModel: LPInteractionAwardModel) {
                        // Clearing before putAll makes awardRecord match the latest record
                        // exactly, so entries missing from it are dropped.
                        routerViewModel.awardRecord.clear()
                        routerViewModel.awardRecord.putAll(awardModel.value.recordAward)
                        routerViewModel.notifyAward.value = awardModel
                    }
                })

        // Only students produce a join event here, while the leave stream below also lets visitors
        // through.
        routerViewModel.liveRoom.observableOfUserIn
                .filter { it.user.type == LPConstants.LPUserType.Student }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposingObserver<IUserInModel>() {
                    override fun onNext(iUserInModel: IUserInModel) {
                        this@SpeakViewModel.singleSpeakerChange.value = true to iUserInModel.user
                    }
                })

        routerViewModel.liveRoom.onlineUserVM.observableOfUserOut
                .filter { it.type == LPConstants.LPUserType.Student || it.type == LPConstants.LPUserType.Visitor }
                .subscribe(object : DisposingObserver<IUserModel>() {
                    override fun onNext(iUserModel: IUserModel) {
                        this@SpeakViewModel.singleSpeakerChange.value = false to iUserModel
                    }
                })

        routerViewModel.liveRoom.speakQueueVM.observableOfPresenterIn
                .subscribe(object : DisposingObserver<String>() {
                    override fun onNext(t: String) {
                        routerViewModel.actionPresenterIn.value = t
                    }
                })

        // Seeds awardRecord from the room's current award value, if there is one, without clearing
        // it first. Later award events replace the whole record.
        routerViewModel.liveRoom.awardValue?.let {
            routerViewModel.awardRecord.putAll(it.value.recordAward)
        }

        // This is set only after every stream above has its observer.
        routerViewModel.actionRequestActiveUser.value = Unit
    }
}
