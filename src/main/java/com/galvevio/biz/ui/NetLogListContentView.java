/*
 * Shows network log entries as a pull-to-refresh list of text rows. initViews builds a
 * RecyclerView with a linear layout manager and the inner NetLogAdapter, and registers this view
 * as its own refresh listener. A swipe and a row tap are both forwarded to the single
 * NetLogListListener, which the view holders reach through the outer instance. Nothing here calls
 * setRefreshing(false), so the owner has to end the spinner after handling onRefreshRequested.
 */
package com.galvevio.biz.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.biz.bean.INetLog;
import com.galvevio.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络log信息列表
 */
public class NetLogListContentView extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Consulted by each PatchProxy.proxy guard; a supported result cuts the method short,
     * returning the redirect's result where a value is expected.
     */
    public static ChangeQuickRedirect patchRedirect;

    private RecyclerView recyclerView;
    private NetLogAdapter adapter;
    private NetLogListListener listener;

    public NetLogListContentView(@NonNull Context context) {
        this(context, null);
    }

    public NetLogListContentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 674, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The same MATCH_PARENT params object is applied to this layout and to the RecyclerView,
        // so both fill their parent.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(params);
        // Because this view registers itself, onRefresh below is the only path from a swipe to the
        // listener.
        setOnRefreshListener(this);

        recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setLayoutParams(params);

        adapter = new NetLogAdapter();
        recyclerView.setAdapter(adapter);
        addView(recyclerView);
    }


    @Override
    public void onRefresh() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 676, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no listener set, the swipe is ignored.
        if (listener != null) {
            listener.onRefreshRequested();
        }
    }

    public void setListener(NetLogListListener listener) {
        this.listener = listener;
    }

    public interface NetLogListListener {

        void onRefreshRequested();

        void onItemClick(INetLog netLog, int position);
    }

    private class NetLogAdapter extends RecyclerView.Adapter<NetLogAdapter.NetLogViewHolder> {

        public static ChangeQuickRedirect patchRedirect;

        private List<INetLog> items;

        /**
         * Text removed from each result string before display; every occurrence is stripped, not
         * only a leading one.
         */
        private String stripPrefix;

        private NetLogAdapter() {
            items = new ArrayList<>();
            stripPrefix = new String();
        }

        @NonNull
        @Override
        public NetLogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, patchRedirect, false, 678, new Class[]{ViewGroup.class, Integer.TYPE}, NetLogViewHolder.class);
            if (result.isSupported) {
                return (NetLogViewHolder) result.result;
            }
            // Rows are plain TextViews created in code; the holder constructor gives them their
            // size, padding and ripple background.
            return new NetLogViewHolder(new TextView(getContext()));
        }

        /**
         * The display number counts down from the item count: with five items, position 0 shows 5
         * and position 4 shows 1.
         */
        @Override
        public void onBindViewHolder(@NonNull NetLogViewHolder holder, int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, patchRedirect, false, 679, new Class[]{NetLogViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Items are numbered in descending order
            holder.bind(items.get(position), position, items.size() - position);
        }

        @Override
        public int getItemCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 680, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return items.size();
        }

        public class NetLogViewHolder extends RecyclerView.ViewHolder implements OnClickListener {

            public static ChangeQuickRedirect patchRedirect;

            private TextView textView;
            /**
             * The entry and position saved by the most recent bind, so a click reports whatever
             * the recycled row currently shows.
             */
            private INetLog item;
            private int position;

            public NetLogViewHolder(View itemView) {
                super(itemView);
                textView = (TextView) itemView;

                textView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                textView.setPadding(dpToPx(10), dpToPx(10), dpToPx(10), dpToPx(10));
                textView.setBackgroundResource(R.drawable.item_ripple);

                // The holder is its own click listener, so onClick can use the fields stored by
                // bind.
                textView.setOnClickListener(this);
            }

            public void bind(INetLog netLog, int position, int displayIndex) {
                if (PatchProxy.proxy(new Object[]{netLog, new Integer(position), new Integer(displayIndex)}, this, patchRedirect, false, 681, new Class[]{INetLog.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                this.item = netLog;
                this.position = position;

                // getResult must not return null, since replace is called on it directly.
                String resultStr = item.getResult().replace(stripPrefix, "");

                String indexStr = (displayIndex) + ".";
                String timeStr = item.getTime();
                String statusStr = item.getStatus();
                String costStr = item.getCost();

                // Produces two lines, such as "5. time result" followed by "status (cost)".
                textView.setText(indexStr + " " + timeStr + " " + resultStr + "\n" + statusStr + " (" + costStr + ")");
            }

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 682, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Clicks that arrive before a listener is set are dropped.
                if (listener != null) {
                    listener.onItemClick(item, position);
                }
            }

            private int dpToPx(float dp) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(dp)}, this, patchRedirect, false, 683, new Class[]{Float.TYPE}, Integer.TYPE);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
                DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
                // Adding 0.5 before truncating rounds to the nearest pixel: at density 2.75, 10 dp
                // gives 27.5 + 0.5 = 28.0, so 28 px.
                return (int) (dp * displayMetrics.density + 0.5f);
            }
        }
    }
}
