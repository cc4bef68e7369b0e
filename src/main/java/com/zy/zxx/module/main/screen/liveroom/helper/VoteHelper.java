/*
 * Tracks votes pushed into the live room in a static map keyed by vote id. It also logs vote,
 * multi-vote and card-click events to SszStatisticsManager, and shows end-of-vote toasts and a
 * commute dialog. addVote stores a VotePushElem so that a later endVote with the same id can
 * choose a toast from that vote's type and answer and then drop the entry; clearVotes empties the
 * map. recordVoteEnd calls endVote before logging, so the toast comes before the event is built.
 * Each method first offers its call to PatchProxy and skips its body when a loaded patch reports
 * that it handled the call.
 */
package com.zy.zxx.module.main.screen.liveroom.helper;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zy.mvvm.widget.dialog.live.CommuteDialog;
import com.zy.zxx.module.chat.message.custom.CommonCoinAwardElem;
import com.zy.zxx.module.chat.message.custom.VoteCommute;
import com.zy.zxx.module.chat.message.custom.VotePushElem;
import com.zy.zxx.module.main.state.StateLiveRoom;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.statistic.event.Builder;
import com.zy.zxx.statistic.event.EventObject;

import java.util.HashMap;
import java.util.Map;

public class VoteHelper {
    /**
     * Patch hook shared by every static method below; the anonymous builders carry their own.
     */
    public static ChangeQuickRedirect changeRedirect;
    /**
     * Votes that have been pushed and not yet ended, keyed by getVoteId(). Being static, entries
     * stay until endVote or clearVotes removes them.
     */
    private static Map<String, VotePushElem> votesById = new HashMap<>();

    /**
     * Keeps the first VotePushElem stored for an id: a later push with the same id is ignored, so
     * its type and answer never replace the stored ones. vote must be non-null because getVoteId
     * is called on it.
     */
    public static void addVote(VotePushElem vote) {
        if (PatchProxy.proxy(new Object[]{vote}, null, changeRedirect, true, 6330, new Class[]{VotePushElem.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!votesById.containsKey(vote.getVoteId())) {
            votesById.put(vote.getVoteId(), vote);
        }
    }

    /**
     * After this, endVote for any earlier id finds nothing and shows no toast.
     */
    public static void clearVotes() {
        if (!PatchProxy.proxy(new Object[0], null, changeRedirect, true, 6331, new Class[0], Void.TYPE).isSupported) {
            votesById.clear();
        }
    }

    /**
     * Logs a click under event class liveroom, tagged with the current clazzPlanId.
     */
    public static void recordCardClick() {
        if (!PatchProxy.proxy(new Object[0], null, changeRedirect, true, 6332, new Class[0], Void.TYPE).isSupported) {
            SszStatisticsManager.Click().setEventClass("liveroom").setEventName("live_room_card_miancuo").put("clazz_plan_id", StateLiveRoom.clazzPlanId).record();
        }
    }

    /**
     * Passes the combo count to the listener only when the award's answer type is 1 or 2; any
     * other type leaves the listener uncalled. commonCoinAwardElem and its getAnswer_info() must
     * be non-null.
     */
    public static void notifyComboUpdate(CommonCoinAwardElem commonCoinAwardElem, @NonNull OnUpdateComboListener listener) {
        if (PatchProxy.proxy(new Object[]{commonCoinAwardElem, listener}, null, changeRedirect, true, 6333, new Class[]{CommonCoinAwardElem.class, OnUpdateComboListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (commonCoinAwardElem.getAnswer_info().getAnswer_type() == 1 || commonCoinAwardElem.getAnswer_info().getAnswer_type() == 2) {
            listener.onComboUpdate(commonCoinAwardElem.getAnswer_info().getCombo_num());
        }
    }

    /**
     * Creates the dialog on the application context, attaches dismissListener and shows it at
     * once. No reference is kept, so the caller learns that the dialog closed only through the
     * listener.
     */
    public static void showCommuteDialog(VoteCommute commute, DialogInterface.OnDismissListener dismissListener) {
        if (!PatchProxy.proxy(new Object[]{commute, dismissListener}, null, changeRedirect, true, 6334, new Class[]{VoteCommute.class, DialogInterface.OnDismissListener.class}, Void.TYPE).isSupported) {
            CommuteDialog commuteDialog = new CommuteDialog(LiveCommonHelper.getAppContext(), commute);
            commuteDialog.setOnDismissListener(dismissListener);
            commuteDialog.show();
        }
    }

    public static void recordVoteStart(final String voteId, final int voteType, final String answer) {
        if (!PatchProxy.proxy(new Object[]{voteId, new Integer(voteType), answer}, null, changeRedirect, true, 6335, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            SszStatisticsManager.Event().build(new Builder<EventObject.live.vote.vote_start_single>() {
                public static ChangeQuickRedirect changeRedirect;

                public EventObject.live.vote.vote_start_single build(EventObject.live.vote.vote_start_single vote_start_single) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{vote_start_single}, this, changeRedirect, false, 6341, new Class[]{EventObject.live.vote.vote_start_single.class}, EventObject.live.vote.vote_start_single.class);
                    if (result.isSupported) {
                        return (EventObject.live.vote.vote_start_single) result.result;
                    }
                    vote_start_single.clazz_plan_id = StateLiveRoom.clazzPlanId;
                    vote_start_single.id = voteId;
                    // The label is chosen in this order: voteType 4 gives know whatever the
                    // answer; otherwise a null or empty answer gives vote, and any other answer
                    // gives single. For example, type 1 with answer B gives single, and type 1
                    // with an empty answer gives vote.
                    if (voteType == 4) {
                        vote_start_single.type = "know";
                    } else if (TextUtils.isEmpty(answer)) {
                        vote_start_single.type = "vote";
                    } else {
                        vote_start_single.type = "single";
                    }
                    return vote_start_single;
                }
            }).record();
        }
    }

    /**
     * endVote needs to find the stored vote to pick its toast and removes it afterwards, so
     * repeating this call for the same id logs the event again but shows no toast.
     */
    public static void recordVoteEnd(final String voteId) {
        if (!PatchProxy.proxy(new Object[]{voteId}, null, changeRedirect, true, 6336, new Class[]{String.class}, Void.TYPE).isSupported) {
            endVote(voteId);
            SszStatisticsManager.Event().build(new Builder<EventObject.live.vote.vote_end_single>() {
                public EventObject.live.vote.vote_end_single build(EventObject.live.vote.vote_end_single vote_end_single) {
                    vote_end_single.clazz_plan_id = StateLiveRoom.clazzPlanId;
                    vote_end_single.id = voteId;
                    return vote_end_single;
                }
            }).record();
        }
    }

    public static void endVote(String voteId) {
        // With no app context, the method returns before touching the map, so the vote stays
        // stored.
        if (!PatchProxy.proxy(new Object[]{voteId}, null, changeRedirect, true, 6337, new Class[]{String.class}, Void.TYPE).isSupported && LiveCommonHelper.getAppContext() != null) {
            // An empty toast means nothing is shown; it stays empty when the id is unknown or the
            // stored type is not 1, 3 or 4.
            String toast = "";
            if (votesById.containsKey(voteId)) {
                // Types 1 and 3 split on the stored answer: an empty answer picks the first text,
                // and a set answer picks the one showVoteEndToast also uses.
                if (votesById.get(voteId).getType() == 1 || votesById.get(voteId).getType() == 3) {
                    if (TextUtils.isEmpty(votesById.get(voteId).getAnswer())) {
                        toast = "投票停止啦";
                    } else {
                        toast = "测评结束啦";
                    }
                } else if (votesById.get(voteId).getType() == 4) {
                    toast = "听懂反馈搜集停止啦";
                }
                // The entry is removed whatever its type, so a second endVote for the same id
                // stays silent.
                votesById.remove(voteId);
            }
            if (!TextUtils.isEmpty(toast)) {
                Toast.makeText(LiveCommonHelper.getAppContext(), toast, 0).show();
            }
        }
    }

    public static void recordMultiVoteStart(int multiVoteId) {
        if (!PatchProxy.proxy(new Object[]{new Integer(multiVoteId)}, null, changeRedirect, true, 6338, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            // Copied into a final local so the anonymous builder can read it; the id is sent as
            // its decimal string, so 12 is sent as "12".
            final int i = multiVoteId;
            SszStatisticsManager.Event().build(new Builder<EventObject.live.vote.vote_start_multi>() {
                public static ChangeQuickRedirect changeRedirect;

                public EventObject.live.vote.vote_start_multi build(EventObject.live.vote.vote_start_multi vote_start_multi) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{vote_start_multi}, this, changeRedirect, false, 6342, new Class[]{EventObject.live.vote.vote_start_multi.class}, EventObject.live.vote.vote_start_multi.class);
                    if (result.isSupported) {
                        return (EventObject.live.vote.vote_start_multi) result.result;
                    }
                    vote_start_multi.clazz_plan_id = StateLiveRoom.clazzPlanId;
                    vote_start_multi.id = String.valueOf(i);
                    return vote_start_multi;
                }
            }).record();
        }
    }

    public static void recordMultiVoteEnd(int multiVoteId) {
        if (!PatchProxy.proxy(new Object[]{new Integer(multiVoteId)}, null, changeRedirect, true, 6339, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            // Same capture as recordMultiVoteStart, for the end event.
            final int i = multiVoteId;
            SszStatisticsManager.Event().build(new Builder<EventObject.live.vote.vote_end_multi>() {
                public static ChangeQuickRedirect changeRedirect;

                public EventObject.live.vote.vote_end_multi build(EventObject.live.vote.vote_end_multi vote_end_multi) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{vote_end_multi}, this, changeRedirect, false, 6343, new Class[]{EventObject.live.vote.vote_end_multi.class}, EventObject.live.vote.vote_end_multi.class);
                    if (result.isSupported) {
                        return (EventObject.live.vote.vote_end_multi) result.result;
                    }
                    vote_end_multi.clazz_plan_id = StateLiveRoom.clazzPlanId;
                    vote_end_multi.id = String.valueOf(i);
                    return vote_end_multi;
                }
            }).record();
        }
    }

    /**
     * Shows the same text endVote uses for a type 1 or 3 vote with an answer, without reading or
     * changing votesById.
     */
    public static void showVoteEndToast() {
        if (!PatchProxy.proxy(new Object[0], null, changeRedirect, true, 6340, new Class[0], Void.TYPE).isSupported && LiveCommonHelper.getAppContext() != null) {
            Toast.makeText(LiveCommonHelper.getAppContext(), "测评结束啦", 0).show();
        }
    }

    /**
     * Callback for notifyComboUpdate; comboNum arrives exactly as getCombo_num returned it, with
     * no range check.
     */
    public interface OnUpdateComboListener {
        void onComboUpdate(int comboNum);
    }
}
