/*
 * Handles answers from the multi-question voting view. On a full submission, it joins the
 * non-empty selected options into one comma-separated string and sends it, with the question
 * count, through contentView as command 2. It then records the statistic and cancels pending
 * reminders. contentView must already point at the lesson view when that happens. The other
 * callbacks do nothing.
 */
package com.zy.zxx.module.main.screen;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomMultiVotingView;
import com.zy.zxx.service.net.bean.MultiVotingBean;
import com.zy.zxx.statistic.SszStatisticsManager;

import java.util.List;

public class MultiVotingAnswerListener implements LiveRoomMultiVotingView.Listener
{
    public static ChangeQuickRedirect patchRedirect;

    ScreenLiveExperience.ContentView contentView;

    @Override
    public void onAnswer(int checkedCount, int answerType, String teamNumber, boolean isSubmitAll, List<MultiVotingBean.Test.QuestionBean> questionBeans)
    {
        if (PatchProxy.proxy(new Object[]{new Integer(checkedCount), new Integer(answerType), teamNumber, new Byte(isSubmitAll ? (byte) 1 : (byte) 0), questionBeans}, this, patchRedirect, false, 4326, new Class[]{int.class, int.class, String.class, boolean.class, List.class}, Void.TYPE).isSupported)
        {
            return;
        }

        // Partial answers (isSubmitAll false) are ignored; only a full submission is sent.
        if (isSubmitAll)
        {
            StringBuilder selectedOptions = new StringBuilder();
            for (MultiVotingBean.Test.QuestionBean bean : questionBeans)
            {
                if (!TextUtils.isEmpty(bean.selectedOption))
                {
                    // A comma is added only when something is already collected, so skipped
                    // questions leave no gaps. For example, options A, empty and C give "A,C".
                    if (!TextUtils.isEmpty(selectedOptions.toString()))
                    {
                        selectedOptions.append(",");
                    }
                    selectedOptions.append(bean.selectedOption);
                }
            }

            // The count is the number of questions, not the number answered: the example above
            // sends 3 with "A,C".
            contentView.sendLiveCommand(2, questionBeans.size(), selectedOptions.toString());

            SszStatisticsManager.Click().setEventClass("pre_course")
                    .setEventName("pre_course_multitest")
                    .record();
            contentView.cancelPendingCallbacks();
        }
    }

    @Override
    public void onAnswerTextClick(String teamNumber)
    {
    }

    @Override
    public void onSubmit(int checkedCount)
    {

    }

    @Override
    public void onFinish()
    {

    }
}
