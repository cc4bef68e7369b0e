/*
 * Binds city entries to a grid list with four row layouts: ordinary cities (type 1), the city
 * group row (type 2), hot cities (type 3) and the hot group header (type 4). convert passes each
 * item to convertCity, which writes the name and, for hot cities, sets the left margin so that
 * each row of five starts further in. Item types and span sizes are set on the beans before they
 * reach the adapter, and this class only reads them.
 */
package com.zy.zxx.module.main.screen.person.component;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.zy.zxx.R;
import com.zy.zxx.service.net.bean.CityBean;

import java.util.List;

public class CityAdapter extends BaseMultiItemQuickAdapter<CityBean, BaseViewHolder> {

    /**
     * Patch hook read by every PatchProxy check below; when a patch has handled a call,
     * isSupported is true and the original body returns early.
     */
    public static ChangeQuickRedirect patchRedirect;
    @Override
    public void convert(BaseViewHolder helper, CityBean item) {
        convertCity(helper,item);
    }

    public CityAdapter(List<CityBean> data) {
        super(data);
        addItemType(1, R.layout.item_city_normal);
        addItemType(2, R.layout.item_city_normal_group);
        addItemType(3, R.layout.item_city_hot);
        addItemType(4, R.layout.item_city_hot_group);

    }

    public void convertCity(BaseViewHolder viewHolder, CityBean item){
        // Type 4, the hot group header, keeps its layout as inflated and gets no name text.
        if (PatchProxy.proxy(new Object[]{viewHolder, item}, this, patchRedirect, false, 7044, new Class[]{BaseViewHolder.class, CityBean.class}, Void.TYPE).isSupported || item.getItemType() == 4) {
            return;
        }

        viewHolder.setText(
                R.id.name, item.getName()
        );

        if(item.getItemType() == 3){
            // the first hot city of each row of five gets a wider left margin
            int len;
            // Positions come from the adapter's list, where the hot header sits at index 0, so hot
            // cities start at 1. Indices 1, 6 and 11 give 15dp, and 2 to 5 and 7 to 10 give 10dp.
            if((getData().indexOf(item) - 1) % 5 == 0){
                len = 15;
            }else{
                len = 10;
            }

            View view = viewHolder.getView(R.id.root);
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            layoutParams.leftMargin = ResourcesManager.getInstance().dpToPx((float) len);
            layoutParams.rightMargin = 0;

            view.setLayoutParams(layoutParams);
        }


    }

}
