/*
 * Binds school entries to a list with two row layouts, type 1 for ordinary schools and type 2 for
 * a group row, writing each bean's display name into the name view. convert only passes the item
 * to convertSchool, and the item type on each bean picks the layout.
 */
package com.zy.zxx.module.main.screen.person.component;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zy.zxx.R;
import com.zy.zxx.service.net.bean.SchoolBean;

import java.util.List;

public class SchoolAdapter extends BaseMultiItemQuickAdapter<SchoolBean, BaseViewHolder> {

    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void convert(BaseViewHolder helper, SchoolBean item) {
        convertSchool(helper,item);
    }

    public SchoolAdapter(List<SchoolBean> data) {
        super(data);
        addItemType(1, R.layout.item_school_normal);
        addItemType(2, R.layout.item_school_normal_group);
    }

    public void convertSchool(BaseViewHolder viewHolder, SchoolBean item){

        // Returns without binding when a patch has handled the call.
        if (PatchProxy.proxy(new Object[]{viewHolder, item}, this, patchRedirect, false, 7045, new Class[]{BaseViewHolder.class, SchoolBean.class}, Void.TYPE).isSupported) {
            return;
        }

        viewHolder.setText(
                R.id.name, item.getDisplayName()
        );
    }

}
