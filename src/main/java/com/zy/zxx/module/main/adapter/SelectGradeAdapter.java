/*
 * Binds GradeBean items into list rows and stripes the rows by position. convert hands every row
 * to bindGrade, which passes the grade name to helper.a and a background color to helper.b, both
 * for the same view id.
 */
package com.zy.zxx.module.main.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zy.zxx.R;
import com.zy.zxx.service.net.bean.GradeBean;

import java.util.List;

public class SelectGradeAdapter extends BaseQuickAdapter<GradeBean, BaseViewHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;

    public SelectGradeAdapter(int layoutResId) {
        super(layoutResId);
    }

    public SelectGradeAdapter(int layoutResId, List<GradeBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, GradeBean item) {

        bindGrade(helper, item);

    }

    public void bindGrade(BaseViewHolder helper, GradeBean item) {
        if (PatchProxy.proxy(new Object[]{helper, item}, this, changeQuickRedirect, false, 3575, new Class[]{BaseViewHolder.class, GradeBean.class}, Void.TYPE).isSupported) {
            return;
        }
        helper.setText(R.id.tv_select_item_grade, item.getName());

        // Even adapter positions such as 0, 2 and 4 get #03F85454, whose alpha byte 03 makes it
        // almost transparent; odd positions get white. A position of -1 gives -1 % 2 == -1 in
        // Java, so it also falls to white.
        if (helper.getAdapterPosition() % 2 == 0) {
            helper.setBackgroundColor(R.id.tv_select_item_grade, Color.parseColor("#03F85454"));
        } else {
            helper.setBackgroundColor(R.id.tv_select_item_grade, Color.WHITE);
        }

    }
}
