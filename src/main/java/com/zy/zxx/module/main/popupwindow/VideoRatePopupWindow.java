/*
 * A popup that lists fixed playback rates in a vertical RecyclerView, highlights the current rate,
 * and reports a tapped rate to a listener before closing itself. The constructor runs initView,
 * which builds one Item per entry of rates and flags the one equal to currentRate. initView also
 * attaches an adapter whose click handler moves the flag, updates selectedIndex and currentRate,
 * notifies the listener and dismisses. The items list is shared by the adapter and the handler, so
 * flag changes show after notifyDataSetChanged.
 */
package com.zy.zxx.module.main.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.zy.zxx.R;

import java.util.ArrayList;
import java.util.List;

public class VideoRatePopupWindow extends PopupWindow
{

    private RecyclerView recyclerView;
    /**
     * The rows are shown top to bottom in this array order.
     */
    private float rates[] = new float[]{0.8f,1.0f,1.2f,1.5f,2.0f};
    private List<Item> items = new ArrayList<>();
    private float currentRate = 1.0f;
    /**
     * This must be the position of currentRate in rates: 1.0f is rates[1], so index 1 matches the
     * item initView flags. The click handler clears items.get(selectedIndex), so a mismatch would
     * leave two rows highlighted.
     */
    private int selectedIndex = 1;
    private OnRateSelectedListener rateListener;

    private Context context;
    public VideoRatePopupWindow(Context context)
    {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_window_video_rate, null);
        recyclerView = view.findViewById(R.id.rv_rate);

        for (int i = 0; i < rates.length; i++) {
            Item item = new Item();
            // Exact float equality holds here because currentRate and the array entry come from
            // the same literal 1.0f.
            if(rates[i] == currentRate){
                item.selected = true;
            }else{
                item.selected = false;
            }
            item.rate = rates[i];
            items.add(item);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        VideoRateAdapter adapter = new VideoRateAdapter(R.layout.item_video_rate,items);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clear the old flag before setting the new one and recording the position.
                // Tapping the already-selected row clears and then re-sets the same item.
                items.get(selectedIndex).selected = false;
                items.get(position).selected = true;
                selectedIndex = position;
                currentRate= items.get(position).getRate();
                if(rateListener != null){
                    rateListener.onRateSelected(currentRate);
                }
                // The list is refreshed before dismiss so the new highlight is already in place
                // the next time the popup is shown.
                adapter.notifyDataSetChanged();
                dismiss();
            }
        });
        recyclerView.setAdapter(adapter);



        // The width is fixed at 80dp, converted to pixels by ResourcesManager.
        setWidth(ResourcesManager.getInstance().dpToPx(80.0f));
        setContentView(view);

        // A non-null background together with focusable and outside-touchable lets a touch outside
        // the popup close it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setOnRateSelectedListener(OnRateSelectedListener listener){
        this.rateListener = listener;
    }

    public interface OnRateSelectedListener{
        void onRateSelected(float rate);
    }

    /**
     * Holds one row: its rate and whether it is the highlighted one, as read by the adapter.
     */
    class Item{
        private float rate;
        private boolean selected;

        public float getRate(){
            return rate;
        }
    }

    /**
     * The adapter is declared raw, so convert receives Object and casts to Item. The data list
     * must therefore hold only Item instances.
     */
    private class VideoRateAdapter extends BaseQuickAdapter{
        public VideoRateAdapter(int layoutResId, List<Item> data)
        {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, Object item)
        {
            convertItem(helper, (Item) item);
        }

        public void convertItem(BaseViewHolder helper, Item item)
        {
            // The rate is converted with String.valueOf, giving "0.8" for 0.8f and "1.0" for 1.0f.
            helper.setText(R.id.tv_item_rate,String.valueOf(item.rate));
            // Both branches set a color, so a reused row view never keeps a highlight from the row
            // it showed before.
            if(item.selected){
                helper.setTextColor(R.id.tv_item_rate,mContext.getResources().getColor(R.color.button_normal_solid_color_1));
            }else{
                helper.setTextColor(R.id.tv_item_rate,Color.WHITE);
            }
        }
    }
}
