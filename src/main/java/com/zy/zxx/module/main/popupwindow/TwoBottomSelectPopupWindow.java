/*
 * Two-column version of the bottom select popup. It turns positions in two TimeSelectView columns
 * into SelectBean items from two parallel lists. initContent builds the columns and wires their
 * selection callbacks. The data setters store each list and show its titles. The index setters and
 * onConfirm read the same columns, so all of them require initContent to have run. onConfirm and
 * the change callbacks both index into firstList and secondList. Any position past the end of its
 * list is reported with a null item.
 */
package com.zy.zxx.module.main.popupwindow;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galvevio.base.bean.SelectBean;
import com.zy.zxx.component.TimeSelectView;

import java.util.ArrayList;
import java.util.List;

public class TwoBottomSelectPopupWindow<T extends SelectBean> extends AbstractBottomSelectPopupWindow
{
    private TimeSelectView firstView;
    private TimeSelectView secondView;

    /**
     * Parallel to the titles in firstView and secondView: column position i is element i of the
     * list.
     */
    private List<T> firstList;
    private List<T> secondList;

    private OnConfirmListener confirmListener;
    private OnSelectChangeListener selectChangeListener;

    public TwoBottomSelectPopupWindow(Context context)
    {
        super(context);
    }

    @Override
    public void onCancel()
    {

    }

    @Override
    public void initContent()
    {
        firstView = new TimeSelectView(context);
        // Weight 1 on both columns gives each half of the container's free space.
        LinearLayout.LayoutParams firstViewParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        firstView.setLayoutParams(firstViewParams);

        secondView = new TimeSelectView(context);
        LinearLayout.LayoutParams secondViewParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        secondView.setLayoutParams(secondViewParams);

        selectViewContainer.addView(firstView);
        selectViewContainer.addView(secondView);

        firstView.setOnSelectViewListener(new TimeSelectView.OnSelectViewListener() {
            @Override
            public void onItemSelected(int index, String text) {
                if(selectChangeListener != null){
                    // A missing firstList, or an index at or beyond its size, is reported as
                    // onFirstSelected(-1, null) rather than throwing. For example, index 2 on a
                    // 2-element list takes this branch.
                    if(firstList != null && index < firstList.size()){
                        selectChangeListener.onFirstSelected(index,firstList.get(index));
                    }else{
                        selectChangeListener.onFirstSelected(-1,null);
                    }
                }
            }
        });

        secondView.setOnSelectViewListener(new TimeSelectView.OnSelectViewListener() {
            @Override
            public void onItemSelected(int index, String text) {
                if(selectChangeListener != null){
                    // Any out-of-range index, such as index 4 on a 4-element secondList, becomes
                    // onSecondSelected(-1, null).
                    if(secondList != null && index < secondList.size()){
                        selectChangeListener.onSecondSelected(index,secondList.get(index));
                    }else{
                        selectChangeListener.onSecondSelected(-1,null);
                    }
                }
            }
        });
    }

    @Override
    public void onConfirm()
    {
        // Confirmation reaches the listener only when it is set and both lists exist. Indexes are
        // always passed on, and an item is null when its index is at or past the list size.
        if(this.confirmListener != null && firstList != null && secondList != null){
            int firstIndex = firstView.getSelectedIndex();
            int secondIndex = secondView.getSelectedIndex();
            T firstItem = null;
            T secondItem = null;
            if(firstIndex < firstList.size()){
                firstItem = firstList.get(firstIndex);
            }
            if(secondIndex < secondList.size()){
                secondItem = secondList.get(secondIndex);
            }
            this.confirmListener.onConfirm(firstIndex,firstItem,secondIndex,secondItem);
        }
    }


    /**
     * Moves the first column's selection directly through the view. No bounds check against
     * firstList is made here.
     */
    public void setFirstSelectedIndex(int index){
        firstView.setSelectedIndex(index);
    }

    public void setSecondSelectedIndex(int index){
        secondView.setSelectedIndex(index);
    }

    /**
     * Returns the same list reference last passed to setFirstDatas, or null before any call.
     */
    public List<T> getFirstDatas(){
        return firstList;
    }
    /**
     * The list must not be null since it is iterated at once. Titles keep list order, so firstView
     * positions match firstList indexes.
     */
    public void setFirstDatas(List<T> list){
        this.firstList = list;
        List<String> datas = new ArrayList<>();
        for (T selectBean : list) {
            datas.add(selectBean.getTitle());
        }
        firstView.setDatas(datas);
    }

    /**
     * Same as setFirstDatas, but for secondList and secondView.
     */
    public void setSecondDatas(List<T> list){
        this.secondList = list;
        List<String> datas = new ArrayList<>();
        for (T selectBean : list) {
            datas.add(selectBean.getTitle());
        }
        secondView.setDatas(datas);
    }

    public void setOnConfirmListener(OnConfirmListener confirmListener)
    {
        this.confirmListener = confirmListener;
    }


    public void setOnSelectChangeListener(OnSelectChangeListener selectChangeListener)
    {
        this.selectChangeListener = selectChangeListener;
    }

    /**
     * Delivers both positions with their items in one call. Items may be null as described for
     * onConfirm.
     */
    public interface OnConfirmListener<T>{
        void onConfirm(int firstIndex, T firstItem, int secondIndex, T secondItem);
    }

    public interface OnSelectChangeListener<T>{
        void onFirstSelected(int index, T item);
        void onSecondSelected(int index, T item);
    }
}
