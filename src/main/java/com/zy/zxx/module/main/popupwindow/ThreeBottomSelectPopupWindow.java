/*
 * Shows three side-by-side scrolling columns inside the bottom popup from
 * AbstractBottomSelectPopupWindow, and maps each column position back to a SelectBean item.
 * initContent creates the three TimeSelectView columns, adds them to selectViewContainer and wires
 * each column's selection callback. The data setters store a list and push its titles into the
 * matching column. The setters touch views that exist only after initContent has run, so
 * initContent must come first. The stored lists are the shared state: both the per-column
 * callbacks and onConfirm index into them with each column's selected position, and use a null
 * item when that position is past the end of the list.
 */
package com.zy.zxx.module.main.popupwindow;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galvevio.base.bean.SelectBean;
import com.zy.zxx.component.TimeSelectView;

import java.util.ArrayList;
import java.util.List;

public class ThreeBottomSelectPopupWindow<T extends SelectBean> extends AbstractBottomSelectPopupWindow
{
    /**
     * Columns appear in selectViewContainer in the order initContent adds them: first, second,
     * third.
     */
    private TimeSelectView firstView;
    private TimeSelectView secondView;
    private TimeSelectView thirdView;

    /**
     * Each list runs parallel to the titles shown in its column, so position i in the column is
     * element i of the list.
     */
    private List<T> firstList;
    private List<T> secondList;
    private List<T> thirdList;

    /**
     * Both listeners are stored as raw types, so the items they receive reach callers as plain
     * Object.
     */
    private OnConfirmListener confirmListener;
    private OnSelectChangeListener selectChangeListener;
    public ThreeBottomSelectPopupWindow(Context context)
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
        // Weight 1 on all three columns splits the container's free space equally among them.
        LinearLayout.LayoutParams firstViewParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        firstView.setLayoutParams(firstViewParams);

        secondView = new TimeSelectView(context);
        LinearLayout.LayoutParams secondViewParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        secondView.setLayoutParams(secondViewParams);

        thirdView = new TimeSelectView(context);
        LinearLayout.LayoutParams thirdViewParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        thirdView.setLayoutParams(thirdViewParams);

        selectViewContainer.addView(firstView);
        selectViewContainer.addView(secondView);
        selectViewContainer.addView(thirdView);

        // Every column callback does nothing until setOnSelectChangeListener has supplied a
        // listener.
        firstView.setOnSelectViewListener(new TimeSelectView.OnSelectViewListener() {
            @Override
            public void onItemSelected(int index, String text) {
                if(selectChangeListener != null){
                    // The upper-bound check turns a missing list, or an index at or beyond its
                    // size, into an onFirstSelected(-1, null) call instead of an
                    // IndexOutOfBoundsException. For example, index 5 against a 5-element list
                    // takes this branch.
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
                    if(secondList != null && index < secondList.size()){
                        selectChangeListener.onSecondSelected(index,secondList.get(index));
                    }else{
                        selectChangeListener.onSecondSelected(-1,null);
                    }
                }
            }
        });

        thirdView.setOnSelectViewListener(new TimeSelectView.OnSelectViewListener() {
            @Override
            public void onItemSelected(int index, String text) {
                if(selectChangeListener != null){
                    if(thirdList != null && index < thirdList.size()){
                        selectChangeListener.onThirdSelected(index,thirdList.get(index));
                    }else{
                        selectChangeListener.onThirdSelected(-1,null);
                    }
                }
            }
        });
    }



    @Override
    public void onConfirm()
    {
        // Nothing is reported unless a confirm listener is set and firstList and thirdList exist.
        // Each index is passed through even when its item is left null. For example, third index 3
        // with a 3-element thirdList gives thirdIndex 3 and thirdItem null.
        if(this.confirmListener != null && firstList != null && thirdList != null){
            int firstIndex = firstView.getSelectedIndex();
            int secondIndex = secondView.getSelectedIndex();
            int thirdIndex = thirdView.getSelectedIndex();
            T firstItem = null;
            T secondItem = null;
            T thirdItem = null;
            if(firstIndex < firstList.size()){
                firstItem = firstList.get(firstIndex);
            }
            if(secondList != null && secondIndex < secondList.size()){
                secondItem = secondList.get(secondIndex);
            }
            if(thirdIndex < thirdList.size()){
                thirdItem = thirdList.get(thirdIndex);
            }
            this.confirmListener.onConfirm(firstIndex,firstItem,secondIndex,secondItem,thirdIndex,thirdItem);
        }
    }

    /**
     * This works the same way as setSecondDatas, for the first column and firstList.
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
     * The list must be non-null because it is iterated directly. Titles are added in list order,
     * so column positions line up with list indexes.
     */
    public void setSecondDatas(List<T> list){
        this.secondList = list;
        List<String> datas = new ArrayList<>();
        for (T selectBean : list) {
            datas.add(selectBean.getTitle());
        }
        secondView.setDatas(datas);
    }

    /**
     * This works the same way as setSecondDatas, for the third column and thirdList.
     */
    public void setThirdDatas(List<T> list){
        this.thirdList = list;
        List<String> datas = new ArrayList<>();
        for (T selectBean : list) {
            datas.add(selectBean.getTitle());
        }
        thirdView.setDatas(datas);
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
     * Receives all three positions and their items in a single call. An item is null when its
     * position was beyond its list.
     */
    public interface OnConfirmListener<T>{
        void onConfirm(int firstIndex, T firstItem, int secondIndex, T secondItem, int thirdIndex, T thirdItem);
    }

    /**
     * Per-column change callbacks, fired from the column listeners set up in initContent.
     */
    public interface OnSelectChangeListener<T>{
        void onFirstSelected(int index, T item);
        void onSecondSelected(int index, T item);
        void onThirdSelected(int index, T item);
    }
}
