/*
 * Fills the bottom select popup with one scrolling TimeSelectView listing the titles of SelectBean
 * items, and on confirm reports the selected index and item. setItems keeps the list and pushes
 * the titles in the same order, so an index in the view is also an index in the list.
 */
package com.zy.zxx.module.main.popupwindow;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galvevio.base.bean.SelectBean;
import com.zy.zxx.component.TimeSelectView;

import java.util.ArrayList;
import java.util.List;

public class OneBottomSelectPopupWindow<T extends SelectBean> extends AbstractBottomSelectPopupWindow {

    /**
     * Assigned in initContent during the superclass constructor. These fields have no
     * initializers, so nothing resets them after that call.
     */
    private TimeSelectView timeSelectView;
    private OnConfirmListener confirmListener;
    private OnSelectChangeListener selectChangeListener;
    private List<T> items;

    public OneBottomSelectPopupWindow(Context context) {
        super(context);
    }

    @Override
    public void initContent() {

        this.timeSelectView = new TimeSelectView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        timeSelectView.setLayoutParams(lp);
        selectViewContainer.addView(timeSelectView);

        timeSelectView.setOnSelectViewListener(new TimeSelectView.OnSelectViewListener() {
            @Override
            public void onItemSelected(int scrollSelectedIndex, String scrollSelectedText) {
                if (null != selectChangeListener && items != null) {
                    // Skips a view index that lies beyond the current list.
                    if (scrollSelectedIndex < items.size()) {
                        selectChangeListener.onSelectChange(scrollSelectedIndex, items.get(scrollSelectedIndex));
                    }
                }
            }
        });
    }

    @Override
    public void onConfirm() {
        try {
            if (confirmListener != null) {
                int selectedIndex = timeSelectView.getSelectedIndex();
                // An index past the end of the list gives a null result instead of an exception.
                T tResult = items.size() > selectedIndex ? items.get(selectedIndex) : null;
                confirmListener.onConfirmed(selectedIndex, tResult);
            }
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onCancel() {

    }

    public void setItems(List<T> items) {
        this.items = items;
        List<String> strings = new ArrayList<>();
        // items must not be null, because the loop dereferences it.
        for (T t : items) {
            strings.add(t.getTitle());
        }
        timeSelectView.setDatas(strings);
    }

    public void setOnConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setOnSelectChangeListener(OnSelectChangeListener selectChangeListener) {
        this.selectChangeListener = selectChangeListener;
    }

    public interface OnConfirmListener<T> {
        void onConfirmed(int position, T result);
    }

    public interface OnSelectChangeListener<T> {
        void onSelectChange(int position, T t);
    }

}
