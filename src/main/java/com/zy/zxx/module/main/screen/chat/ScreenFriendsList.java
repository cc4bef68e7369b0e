/*
 * The masters (teachers) a student can chat with privately, one row each with avatar, name and the
 * count of unread messages from that master. 1013 brings the list; 20 and 1014 name a row whose
 * conversation changed, which is redrawn with its current unread count. Tapping a row opens the
 * private chat with that master (1508, with the peer under 6 and the conversation type under 7).
 */
package com.zy.zxx.module.main.screen.chat;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.zy.zxx.R;
import com.zy.zxx.service.net.bean.MasterListBean;

import java.util.ArrayList;
import java.util.List;

public class ScreenFriendsList extends Screen {

    /**
     * Backing list for the adapter: it is replaced as a whole on 1013, and rows are indexes into
     * it, so a position under key 120 refers to this list's order.
     */
    private final List<MasterListBean.DataBean> masters = new ArrayList<>();
    /**
     * Created in createBodyView, so receiveCommand needs the body view built before any command
     * arrives, or notify calls hit a null adapter.
     */
    private RecyclerView.Adapter<MasterHolder> adapter;

    public ScreenFriendsList(Context context, IObserver observer) {
        super(context, observer);
    }

    @Override
    public boolean receiveCommand(int command, IContainer data, IContainer extra) {
        switch (command) {
            case 1013:
                // Key 4 carries the whole master list; clearing first means a resent list replaces
                // the rows instead of appending duplicates. Without key 4 the command is still
                // reported handled.
                if (data != null && data.containsKey(4)) {
                    masters.clear();
                    masters.addAll((List<MasterListBean.DataBean>) data.get(4));
                    adapter.notifyDataSetChanged();
                }
                return true;
            case 20:
            case 1014:
                // Key 120 is the row position; rebinding that row re-reads its unread count from
                // the IM conversation, so only that row's badge changes.
                if (data != null && data.containsKey(120)) {
                    adapter.notifyItemChanged((Integer) data.get(120));
                }
                return true;
            // Any other command is reported unhandled.
            default:
                return false;
        }
    }

    @Override
    public MainActionBar createMainActionBar() {
        MainActionBar actionBar = new MainActionBar(getContext(), this);
        actionBar.setTitle("我的老师");
        return actionBar;
    }

    @Override
    public BottomBar createBottomBar() {
        return null;
    }

    @Override
    public ViewGroup createBodyView() {
        FrameLayout body = new FrameLayout(getContext());
        RecyclerView recyclerView = new RecyclerView(getContext());
        // -1 is MATCH_PARENT, so the list fills the frame in both directions.
        recyclerView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RecyclerView.Adapter<MasterHolder>() {
            @NonNull
            @Override
            public MasterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new MasterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_master_view, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull MasterHolder holder, int position) {
                holder.bind(masters.get(position));
            }

            @Override
            public int getItemCount() {
                return masters.size();
            }
        };
        recyclerView.setAdapter(adapter);
        body.addView(recyclerView);
        return body;
    }

    @Override
    public ScreenStatisticBean getScreenStatisticBean() {
        return null;
    }

    private class MasterHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatarView;
        TextView nameView;
        TextView unreadView;

        MasterHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.image_avatar);
            nameView = itemView.findViewById(R.id.text_nickname);
            unreadView = itemView.findViewById(R.id.text_unread);
        }

        void bind(MasterListBean.DataBean master) {
            // The IM peer id is the master id with an imt_ prefix: master 57 gives imt_57. That
            // one id is used both for the unread lookup and as the chat target on tap.
            String peer = "imt_" + master.getMaster_id();
            // A null or empty avatar falls back to the bundled default image instead of parsing an
            // empty URI.
            if (!TextUtils.isEmpty(master.getAvatar())) {
                avatarView.setImageURI(Uri.parse(master.getAvatar()));
            } else {
                avatarView.setImageResource(R.mipmap.ic_default_avatar_t);
            }
            nameView.setText(master.getMaster_name());
            // The count is read live from the C2C conversation at bind time, so notifyItemChanged
            // is what refreshes a badge.
            long unread = TIMManager.getInstance().getConversation(TIMConversationType.C2C, peer).getUnreadMessageNum();
            // Zero hides the badge while its text is still set, so each bind leaves both
            // visibility and text matching the current count.
            unreadView.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            unreadView.setText(String.valueOf(unread));
            // The listener is replaced on every bind, so a recycled row always opens the master it
            // currently shows.
            itemView.setOnClickListener(v -> {
                Cargo cargo = Cargo.create();
                cargo.put(6, peer);
                cargo.put(7, TIMConversationType.C2C);
                observer.handleMessage(1508, cargo, null);
                // The cargo is emptied as soon as handleMessage returns, so the receiver must read
                // keys 6 and 7 during that call.
                cargo.clear();
            });
        }
    }
}
