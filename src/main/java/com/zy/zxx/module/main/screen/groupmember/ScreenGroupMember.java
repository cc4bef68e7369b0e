/*
 * Member list screen, driven by numbered commands passed to receiveCommand. Message -5 reads the
 * opening mode and class id, sets the title and starts the matching duration statistic. Message
 * 1500 replaces the list and 1501 inserts rows above it, and -6 stops the statistics. Command
 * handling uses the action bar and the content view, so createMainActionBar and createBodyView
 * must have run first. In AT_SOMEONE mode, tapping a plain member row sends it to the observer as
 * message 1900.
 */
package com.zy.zxx.module.main.screen.groupmember;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.bridge.ReadableMap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.common.component.multitype.MultiTypeAdapter;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.statistic.action.ActionScan;

import java.util.ArrayList;
import java.util.List;

public class ScreenGroupMember extends Screen {
    public static ChangeQuickRedirect changeQuickRedirect;
    private GroupMemberContentView contentView;
    private MainActionBar actionBar;
    /**
     * Set only by message -5. It stays null until then, so the title count in 1500 and picking on
     * click both need -5 to arrive first.
     */
    private GroupMemberStatus memberStatus;
    private String clazzId;
    /**
     * Duration statistic for SHOW_TEACHER_DETAIL mode, started on -5 and stopped on -6.
     */
    private ActionScan teacherScan = SszStatisticsManager.Scan()
            .setEventClass("my_course")
            .setEventName("my_course_detail_student_list_duration")
            .setPageEventName("my_course_detail_student_list_income");
    /**
     * Duration statistic for JUST_CHECK_MEMBER mode, keyed by the course id from event storage
     * rather than by clazzId.
     */
    private ActionScan teamScan = SszStatisticsManager.Scan()
            .setEventClass("social_activities")
            .setEventName("team_student_list_duration")
            .setPageEventName("team_student_list_income");


    public ScreenGroupMember(Context context, IObserver observer) {
        super(context, observer);
    }

    @Override
    public boolean receiveCommand(int msgType, IContainer cargo, IContainer extra) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msgType, cargo, extra}, this, changeQuickRedirect, false, 5079,
                new Class[]{int.class, IContainer.class, IContainer.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returns true when the message type is handled here and false for every other type.
        boolean receive = true;
        switch (msgType) {
            // screen shown: read the mode and class id it was opened with
            case -5:
                // Key 64 holds the mode and key 63 the class id, and the cargo is ignored when it
                // has no mode.
                if (cargo != null && cargo.containsKey(64)) {
                    ReadableMap bundle = (ReadableMap) cargo.get(21);
                    memberStatus = (GroupMemberStatus) cargo.get(64);
                    clazzId = (String) cargo.get(63);
                    switch (memberStatus) {
                        case SHOW_TEACHER_DETAIL:
                            // Teacher-detail mode tags its duration statistic with the class id
                            // before starting it.
                            teacherScan.setKey3("clazz_id", clazzId).onScanStart();
                            actionBar.setTitle("详情");
                            break;
                        case AT_SOMEONE:
                            actionBar.setTitle("选择联系人");
                            break;
                        case JUST_CHECK_MEMBER:
                            teamScan.setKey3("clazz_id", SszStatisticsManager.EventStorage().getCourseId("LiveMyCourseDetail")).onScanStart();
                            actionBar.setTitle("全部成员");
                            break;
                        default:
                            break;
                    }
                }
                break;
            // replace the member list
            case 1500:
                // Key 4 carries the list of items, which can mix plain members, teacher rows and
                // tip rows.
                if (cargo != null && cargo.containsKey(4)) {
                    List<MemberItem> members = (List<MemberItem>) cargo.get(4);
                    contentView.setMembers(members);
                    if (memberStatus == GroupMemberStatus.JUST_CHECK_MEMBER) {
                        // In JUST_CHECK_MEMBER mode the title shows the item count, so 12 items
                        // give "全部成员(12)". Tip and teacher rows count too.
                        actionBar.setTitle(String.format("全部成员(%d)", members.size()));
                    }
                }
                break;
            // insert members at the top of the list
            case 1501:
                if (cargo != null && cargo.containsKey(4)) {
                    List<MemberItem> members = (List<MemberItem>) cargo.get(4);
                    // Inserting rows here leaves the scroll position and the title as they are.
                    contentView.prependMembers(members);
                }
                break;
            // screen hidden: stop the duration statistics
            case -6:
                // Both statistics are stopped, whichever one the mode started.
                teacherScan.onScanStop();
                teamScan.onScanStop();
                break;
            default:
                receive = false;
                break;
        }

        return receive;
    }

    @Override
    public MainActionBar createMainActionBar() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5080, new Class[0],
                MainActionBar.class);
        if (result.isSupported) {
            return (MainActionBar) result.result;
        }
        // Kept in a field because receiveCommand retitles the bar for each mode, and this default
        // title stays until -5 arrives.
        actionBar = new MainActionBar(getContext(), this);
        actionBar.setTitle("选择联系人");
        return actionBar;
    }

    @Override
    public BottomBar createBottomBar() {
        // The screen has no bottom bar.
        return null;
    }

    @Override
    public ViewGroup createBodyView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5081, new Class[0],
                ViewGroup.class);
        if (result.isSupported) {
            return (ViewGroup) result.result;
        }
        // Kept in a field so that messages 1500 and 1501 can push data into the list.
        contentView = new GroupMemberContentView(getContext());
        return contentView;
    }

    @Override
    public ScreenStatisticBean getScreenStatisticBean() {
        return null;
    }

    /**
     * Full-size frame that holds a RecyclerView, which uses one MultiTypeAdapter to draw member,
     * teacher and tip rows from a single list.
     */
    private class GroupMemberContentView extends FrameLayout {
        public static ChangeQuickRedirect changeQuickRedirect;
        private LinearLayoutManager layoutManager;
        private RecyclerView recyclerView;
        private MultiTypeAdapter adapter;
        /**
         * The adapter holds this same list instance, so setMembers and prependMembers change it in
         * place and then tell the adapter about the change.
         */
        private List<MemberItem> memberItems;

        public GroupMemberContentView(@NonNull Context context) {
            super(context);
            initViews();
            setupData();
            setupListeners();
        }

        public void initViews() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5082, new Class[0], void.class).isSupported) {
                return;
            }
            layoutManager = new LinearLayoutManager(getContext());
            recyclerView = new RecyclerView(getContext());
            // -1 is MATCH_PARENT, so the list fills the frame in both directions.
            LayoutParams layoutParams = new LayoutParams(-1, -1);
            recyclerView.setLayoutParams(layoutParams);
            recyclerView.setLayoutManager(layoutManager);

            // 创建Adapter，并指定数据集
            adapter = new MultiTypeAdapter();
            // 注册ViewHolder和数据
            adapter.register(MemberItem.class, new MemberItemViewBinder(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5085, new Class[]{View.class}, void.class).isSupported) {
                        return;
                    }
                    // The click statistic is recorded on every tap of a member row, whatever the
                    // mode.
                    SszStatisticsManager.Click().setEventClass("social_activities")
                            .setEventName("team_student_list_student")
                            .setKey3("clazz_id", SszStatisticsManager.EventStorage().getCourseId("LiveMyCourseDetail"))
                            .record();
                    // Only the rows built by MemberItemViewBinder get this listener, so teacher
                    // and tip rows never reach it. A member is sent as message 1900 under key 4
                    // only in AT_SOMEONE mode.
                    if (v != null && v.getTag() != null && v.getTag() instanceof MemberItem && memberStatus == GroupMemberStatus.AT_SOMEONE) {
                        Cargo bundle = Cargo.create();
                        bundle.put(4, v.getTag());
                        observer.handleMessage(1900, bundle, null);
                        // The cargo is emptied once handleMessage returns, so the receiver must
                        // read key 4 during that call.
                        bundle.clear();
                    }
                }
            }));
            // The adapter picks the binder by the item's class, so subclasses of MemberItem get
            // their own binders here.
            adapter.register(TeacherMemberItem.class, new TeacherMemberItemViewBinder());
            adapter.register(TipsItem.class, new TipsItemViewBinder());

            memberItems = new ArrayList<>();
            adapter.setItems(memberItems);
            recyclerView.setAdapter(adapter);

            addView(recyclerView);
        }

        public void setupData() {
        }

        public void setupListeners() {

        }

        public void setMembers(List<MemberItem> items) {
            if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 5083, new Class[]{List.class}, void.class).isSupported) {
                return;
            }
            // Clearing and refilling the shared list keeps the instance the adapter holds, and the
            // list isn't replaced with a new one.
            memberItems.clear();
            memberItems.addAll(items);
            adapter.notifyDataSetChanged();
            // Jumps to the top so the new list starts at its first row rather than at the old
            // scroll offset.
            layoutManager.scrollToPosition(0);
        }

        public void prependMembers(List<MemberItem> items) {
            if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 5084, new Class[]{List.class}, void.class).isSupported) {
                return;
            }
            // The new items keep their order ahead of the old ones, so [A, B] with [X, Y] inserted
            // becomes [X, Y, A, B].
            memberItems.addAll(0, items);
            adapter.notifyDataSetChanged();
        }
    }
}
