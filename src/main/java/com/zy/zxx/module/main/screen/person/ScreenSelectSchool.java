/*
 * Lets the user search schools by keyword and pick one from the results. The search button hides
 * the keyboard and then, for keywords of at least two characters, sends command 2617 with the
 * keyword under key 4; shorter input shows a toast instead. Results come back as command 3704
 * carrying a GradeResultBean. Its list is stored in the screen's grades field and shown in the
 * RecyclerView, or replaced by an empty-result message when there is nothing to show. Tapping a
 * row sends command 2618 with the GradeBean at that position in grades, so grades and the adapter
 * rows must stay in the same order.
 */
package com.zy.zxx.module.main.screen.person;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.base.util.KeyBoardUtil;
import com.zy.zxx.R;
import com.zy.zxx.module.main.adapter.SelectGradeAdapter;
import com.zy.zxx.module.main.controller.MainToastFactory;
import com.zy.zxx.service.net.bean.GradeBean;
import com.zy.zxx.service.net.bean.GradeResultBean;

import java.util.List;

public class ScreenSelectSchool extends Screen {
    private ScreenSelectSchool.ContentView contentView;
    /**
     * Holds the latest search results. It is null until the first 3704 command arrives, and the
     * row click handler reads from it by position.
     */
    private List<GradeBean> grades;

    public ScreenSelectSchool(Context context, IObserver observer) {
        super(context, observer);
    }

    @Override
    public Screen.ScreenStatisticBean getScreenStatisticBean() {
        return null;
    }

    @Override
    public boolean receiveCommand(int i, IContainer rData, IContainer wData) {
        switch (i) {
            // The bean's data list is passed on unchanged; a null or empty list makes showGrades
            // display the empty view instead.
            case 3704:
                GradeResultBean bean = (GradeResultBean) rData.get(4);
                contentView.showGrades(bean.getData());
                return true;
            default:
                return false;
        }
    }

    @Override
    public MainActionBar createMainActionBar() {
        MainActionBar actionBar = new MainActionBar(getContext(), this);
        actionBar.setTitle("请选择所在的来源学校");
        return actionBar;
    }

    @Override
    public ViewGroup createBodyView() {
        // contentView is only set here, so receiveCommand depends on the body view already having
        // been created.
        contentView = new ScreenSelectSchool.ContentView(getContext());
        return contentView;
    }

    @Override
    public BottomBar createBottomBar() {
        return null;
    }


    class ContentView extends FrameLayout {

        private EditText searchInput;
        private SelectGradeAdapter adapter;
        private RecyclerView recyclerView;
        private TextView emptyView;
        private ImageView clearButton;

        public ContentView(Context context) {
            super(context);
            this.initViews();
        }

        private void initViews() {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.screen_select_school, this);
            recyclerView = (RecyclerView) view.findViewById(R.id.rcv_school);
            searchInput = (EditText) view.findViewById(R.id.et_search_school);
            emptyView = (TextView) view.findViewById(R.id.tv_no_search_result);
            clearButton = (ImageView) view.findViewById(R.id.iv_input_clear);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(linearLayoutManager);
            // Built without a list, so rows appear only once showGrades calls setNewData.
            adapter = new SelectGradeAdapter(R.layout.item_select_grade);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Cargo data = Cargo.create();
                    data.put(4, grades.get(position));
                    observer.handleMessage(2618, data, null);
                    data.clear();
                }
            });
            searchInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The clear icon is visible only while the field has text. Emptying the field
                    // through the icon fires this watcher again, which hides the icon.
                    if (!TextUtils.isEmpty(s)) {
                        clearButton.setVisibility(VISIBLE);
                    } else {
                        clearButton.setVisibility(GONE);
                    }
                }
            });
            clearButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    searchInput.setText("");
                }
            });
            findViewById(R.id.tv_search_school).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    KeyBoardUtil.hideKeyboard(searchInput);
                    search();
                }
            });
        }

        private void search() {
            String key = searchInput.getText().toString();
            // A keyword of "a" fails the length check and is rejected; only keys of two or more
            // characters reach the observer.
            if (TextUtils.isEmpty(key) || key.length() < 2) {
                Cargo data = Cargo.create();
                data.put(-1, "搜索关键字不能小于2个字符");
                // Command -2 on the shared toast shows the message stored under key -1.
                MainToastFactory.getInstance().getToast().receiveCommand(-2, data, null);
                data.clear();
                return;
            }
            Cargo data = Cargo.create();
            data.put(4, key);
            observer.handleMessage(2617, data, null);
            data.clear();
        }

        private void showGrades(List<GradeBean> data) {
            // grades is replaced even for a null or empty result, so it always reflects the last
            // search returned.
            grades = data;
            if (data == null || data.size() == 0) {
                recyclerView.setVisibility(GONE);
                emptyView.setVisibility(VISIBLE);
            } else {
                emptyView.setVisibility(GONE);
                recyclerView.setVisibility(VISIBLE);
                adapter.setNewData(data);
            }
        }
    }
}
