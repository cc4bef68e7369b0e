/*
 * Loads a class plan's question list and live-room profile, and posts new questions or
 * same-question votes, reporting each outcome to one QuestionListener. Every request goes through
 * the secondary business service with the same chained setup. Each uses an anonymous
 * NetworkSubscriber whose onSuccess casts the result to a typed ResponseBody before handing it on.
 * Construction fires the list and profile requests at once, so the listener must be ready when the
 * presenter is built, and clearListener lets later replies be dropped.
 */
package com.zy.zxx.module.smallclass.question;

import androidx.annotation.NonNull;

import com.galvevio.statistics.LogUtil;
import com.zy.mvvm.function.network.NetworkSubscriber;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.module.smallclass.bean.ResponseBody;
import com.zy.zxx.module.smallclass.bean.question.AskQuestionBean;
import com.zy.zxx.module.smallclass.bean.question.LiveRoomProfileBean;
import com.zy.zxx.module.smallclass.bean.question.QuestionParam;
import com.zy.zxx.module.smallclass.bean.question.StudentBean;
import com.zy.zxx.service.net.NetService;
import com.zy.zxx.service.net.bean.ResultBean;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QuestionPresenter {

    /**
     * Simple class name used as the log tag; network failures are logged under it with "_OkHttp"
     * appended.
     */
    private final String tag = getClass().getSimpleName();

    /**
     * Receiver of every request result; the msg and Object arguments carry different things on
     * success and on failure, as noted where each is called.
     */
    public interface QuestionListener {

        void onQuestionsLoaded(List<AskQuestionBean> questions);

        void onLiveRoomProfileError(boolean isJ, String msg);

        void onLiveRoomProfileLoaded(LiveRoomProfileBean roomProfile);

        void onCreateQuestionResult(boolean res, String msg);

        void onAskSameResult(boolean res, Object object);

    }

    /**
     * Sent with every request, while clazzId goes only into the create and ask-same parameters.
     */
    private String clazzPlanId;
    private int clazzId;

    /**
     * Nulled by clearListener; every callback checks it before use.
     */
    private QuestionListener listener;

    public QuestionPresenter(final String clazzPlanId, final int clazzId, QuestionListener listener) {
        this.clazzPlanId = clazzPlanId;
        this.clazzId = clazzId;
        this.listener = listener;
        // Both loads start here and neither waits for the other, so their callbacks can arrive in
        // either order.
        loadAllQuestions();
        // The initial load passes true as isJ, which is only echoed back through
        // onLiveRoomProfileError.
        loadLiveRoomProfile(true);
    }


    //直播间基础信息
    public void loadLiveRoomProfile(final boolean isJ) {
        NetService.getInstance().getSecondaryBusinessService().getLiveRoomProfile(clazzPlanId) //
                .subscribeOn(Schedulers.io()) //
                .observeOn(AndroidSchedulers.mainThread()) //
                .subscribe(new NetworkSubscriber() {
                    @Override
                    public void onSuccess(@NonNull  ResultBean body) {
                        // Relies on the result being a ResponseBody; any other ResultBean subtype
                        // would throw ClassCastException here.
                        handleBody((ResponseBody<LiveRoomProfileBean>) body);
                    }

                    public void handleBody(@NonNull ResponseBody<LiveRoomProfileBean> body) {
                        if (listener != null) {
                            listener.onLiveRoomProfileLoaded(body.data);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        if (listener != null) {
                            // onFail hands over the server's message, while onError below sends an
                            // empty string, so an empty msg means the thrown-error path.
                            listener.onLiveRoomProfileError(isJ, errorMsg);
                        }
                        LogUtil.error(tag + "_OkHttp", errorMsg, new Throwable(errorMsg));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base handling runs first, before the listener is told.
                        super.onError(e);
                        if (listener != null) {
                            listener.onLiveRoomProfileError(isJ, "");
                        }
                    }
                });
    }

    //加载直播间所有问题
    private void loadAllQuestions() {
        NetService.getInstance().getSecondaryBusinessService().getAllQuestion(clazzPlanId) //
                .subscribeOn(Schedulers.io()) //
                .observeOn(AndroidSchedulers.mainThread()) //
                .subscribe(new NetworkSubscriber() {
                    @Override
                    public void onSuccess(@NonNull ResultBean body) {
                        handleBody((ResponseBody<List<AskQuestionBean>>) body);
                    }

                    public void handleBody(@NonNull ResponseBody<List<AskQuestionBean>> body) {
                        if (listener != null) {
                            // Marking changes the beans in place before the listener sees them,
                            // and is skipped entirely when no listener is set.
                            markSelfQuestions(body.data);
                            listener.onQuestionsLoaded(body.data);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        // A failed list load is only logged; the listener gets no callback.
                        LogUtil.error(tag + "_OkHttp", errorMsg, new Throwable(errorMsg));
                    }

                });
    }

    /**
     * 标记用户提的/同问的题目
     */
    public void markSelfQuestions(@NonNull List<AskQuestionBean> questions) {
        // The first student of each question is taken as its asker and sets self; any later entry
        // matching the user's id sets askSame, stopping at the first match. Example: students [A,
        // me, B] give askSame true and self false. Any exception, such as a null user id, is
        // caught and printed, leaving earlier questions already marked.
        try {
            if (questions != null && questions.size() > 0) {
                String selfId = PersonManager.getInstance().getUserIdString();
                for (AskQuestionBean question : questions) {
                    List<StudentBean> students = question.getStudentList();
                    if (students != null && students.size() > 0) {
                        if (selfId.equals(students.get(0).getStudentId())) {
                            question.setSelf(true);
                        }
                        if (students.size() > 1) {
                            for (int i = 1; i < students.size(); i++) {
                                if (selfId.equals(students.get(i).getStudentId())) {
                                    question.setAskSame(true);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 提问
     */
    public void createQuestion(final String question) {
        // Built the same way as in askSameQuestion, except that content is set here instead of
        // question_id.
        QuestionParam param = new QuestionParam();
        param.setClazz_id(clazzId);
        param.setClazz_plan_id(clazzPlanId);
        param.setContent(question);
        NetService.getInstance().getSecondaryBusinessService().createQuestion(param) //
                .subscribeOn(Schedulers.io()) //
                .observeOn(AndroidSchedulers.mainThread()) //
                .subscribe(new NetworkSubscriber() {
                    @Override
                    public void onSuccess(@NonNull ResultBean body) {
                        handleBody((ResponseBody<Void>) body);
                    }

                    public void handleBody(@NonNull ResponseBody body) {
                        if (listener != null) {
                            // Success echoes the submitted question text rather than anything from
                            // the server, so msg is the question on true and the error message on
                            // false.
                            listener.onCreateQuestionResult(true, question);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        if (listener != null) {
                            listener.onCreateQuestionResult(false, errorMsg);
                        }
                    }
                });
    }


    //我也想问，同问
    public void askSameQuestion(final String questionId) {
        LogUtil.info(tag, "askSameQuestion");
        QuestionParam param = new QuestionParam();
        param.setClazz_id(clazzId);
        param.setClazz_plan_id(clazzPlanId);
        param.setQuestion_id(questionId);
        NetService.getInstance().getSecondaryBusinessService().askSameQuestion(param) //
                .subscribeOn(Schedulers.io()) //
                .observeOn(AndroidSchedulers.mainThread()) //
                .subscribe(new NetworkSubscriber() {
                    @Override
                    public void onSuccess(@NonNull ResultBean body) {
                        handleBody((ResponseBody<List<AskQuestionBean>>) body);
                    }

                    public void handleBody(@NonNull ResponseBody<List<AskQuestionBean>> body) {
                        if (listener != null) {
                            // On success the object is the returned question list; on failure it
                            // is the error message string, so receivers must check res before
                            // casting.
                            listener.onAskSameResult(true, body.data);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        if (listener != null) {
                            listener.onAskSameResult(false, errorMsg);
                        }
                    }
                });
    }


    /**
     * Requests already in flight still complete after this, but their callbacks are then dropped.
     */
    public void clearListener() {
        if (listener != null) {
            listener = null;
        }
    }

}
