/*
 * Shows a full-screen school picker. show(schoolType) makes the view visible, starts the
 * page-duration scan and loads every school of that type into allSchools. Each edit of the search
 * box then filters allSchools by substring into the schools list that the RecyclerView adapter
 * displays. Tapping a row hands its SchoolBean to the Listener, and the back arrow hides the view
 * and calls onBack. Clicks on the input, clicks on the not-found row and the page's visible time
 * are recorded through SszStatisticsManager. allSchools is only filled by a fetch that returns at
 * least one school, so a search made before that finds only the not-found row.
 */
package com.zy.zxx.module.main.screen.person.component;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zy.zxx.R;
import com.zy.zxx.service.net.NetService;
import com.zy.zxx.service.net.bean.GetSchoolResultBean;
import com.zy.zxx.service.net.bean.SchoolBean;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.statistic.action.ActionScan;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SelectSchoolView extends FrameLayout {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.selectScholl)
    RecyclerView mRecyclerView;

    /**
     * schools is the list instance handed to SchoolAdapter and is refilled in place by
     * showSchools. allSchools holds the full fetched set that every search runs against.
     */
    private ArrayList<SchoolBean> schools = new ArrayList<>();
    private ArrayList<SchoolBean> allSchools = new ArrayList<>();

    private Listener listener;
    private SchoolAdapter adapter;
    /**
     * Passed to getSchool on each fetch; show stores it before starting the request.
     */
    private int schoolType;

    /**
     * Page timer, started in show and stopped in hide.
     */
    private ActionScan scanAction;

    public SelectSchoolView(@NonNull Context context) {
        super(context);

        scanAction = SszStatisticsManager.Scan().setEventClass("personal_center").setEventName("personal_modify_school_list_duration").setPageEventName("personal_modify_school_list_income");

        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.select_school_view, this);
        // Binding has to follow the inflate, since the bound views come from select_school_view.
        ButterKnife.bind(this);

        mTvTitle.setText("学校");
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so a key of only spaces counts as empty.
                String key = s.toString().trim();

                List<SchoolBean> foundSchools = new ArrayList<>();

                // An empty key clears the list instead of showing all schools, so the list stays
                // blank until the user types.
                if (TextUtils.isEmpty(key)) {
                    showSchools(foundSchools);
                } else {
                    for (SchoolBean school : allSchools) {
                        // Plain case-sensitive substring match: the key "Lake" matches "West Lake
                        // School" but not "lakeside".
                        if (school.getName().contains(key)) {
                            foundSchools.add(school);
                        }
                    }

                    // A not-found row with id -1 is always appended last, even when there are
                    // matches. The item click handler checks for that id to record the
                    // personal_modify_school_list_none event.
                    SchoolBean hint = new SchoolBean();
                    hint.setName("没有找到我的学校");
                    hint.setId(-1);
                    hint.setItemType(1);
                    foundSchools.add(hint);


                    showSchools(foundSchools);
                }
            }
        });

        mEtSearch.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Gaining focus counts as an input click, and so does a click on the field.
                    recordInputClick();
                }
            }
        });
        mEtSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                recordInputClick();
            }
        });

        // Must have run before any text change reaches showSchools, which uses adapter.
        setupRecyclerView();
    }

    /**
     * Records whether the search box already held text when the user reached it: status "0" when
     * it was empty, "1" otherwise.
     */
    private void recordInputClick() {
        SszStatisticsManager.Click().setEventClass("personal_center").setEventName("personal_modify_school_list_input")
                .setKey2("status", TextUtils.isEmpty(mEtSearch.getText().toString()) ? "0" : "1")
                .record();
    }

    /**
     * 获取所有的学校
     **/
    private void getSchoolList() {
        // Fetches the schools of schoolType through the business service. The Func1 below flattens
        // the response into one list, and the Subscriber stores that list in allSchools.
        NetService.getInstance().getBusinessService().getSchool(schoolType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new Func1<GetSchoolResultBean, List<SchoolBean>>() {
            @Override
            public List<SchoolBean> call(GetSchoolResultBean resultBean) {
                List<SchoolBean> schools = new ArrayList<>();
                try {
                    // Any exception here, for example from a missing data object, is caught below,
                    // and the method returns whatever was added up to that point.
                    List<SchoolBean> primarySchools = resultBean.getData().getPrimarySchools();
                    List<SchoolBean> middleSchools = resultBean.getData().getMiddleSchools();
                    List<SchoolBean> highSchools = resultBean.getData().getHighSchools();

                    if (primarySchools != null) {
                        for (SchoolBean school : primarySchools) {
                            // Each group is tagged with its school level before it is appended, so
                            // the result lists primary, then middle, then high schools.
                            school.setType(SchoolBean.Type.primary);
                        }
                        schools.addAll(primarySchools);
                    }
                    if (middleSchools != null) {
                        for (SchoolBean school : middleSchools) {
                            school.setType(SchoolBean.Type.middle);
                        }
                        schools.addAll(middleSchools);
                    }
                    if (highSchools != null) {
                        for (SchoolBean school : highSchools) {
                            school.setType(SchoolBean.Type.highs);
                        }
                        schools.addAll(highSchools);
                    }

                    // 设置类型
                    for (int i = 0; i < schools.size(); i++) {
                        // Only the first entry gets item type 2; three schools end up with types
                        // 2, 1, 1.
                        if (i == 0) {
                            schools.get(i).setItemType(2);
                        } else {
                            schools.get(i).setItemType(1);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return schools;
            }
        }).subscribe(new Subscriber<List<SchoolBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<SchoolBean> schools) {
                saveSchools(schools);
            }

            private void saveSchools(List<SchoolBean> schools) {
                // An empty result never replaces allSchools, so a reply with no schools leaves it
                // as show cleared it.
                if (schools.size() > 0) {
                    allSchools.clear();
                    allSchools.addAll(schools);
                }
            }
        });
    }

    /**
     * Refills the list that was given to the adapter and redraws it; adapter must already exist
     * from setupRecyclerView.
     */
    private void showSchools(List<SchoolBean> foundSchools) {
        schools.clear();
        schools.addAll(foundSchools);
        adapter.notifyDataSetChanged();
    }

    private void setupRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SchoolAdapter(schools);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The not-found row is still passed to onSchoolSelected below; only the extra
                // click event depends on id -1.
                if (schools.get(position).getId() == -1) {
                    SszStatisticsManager.Click().setEventClass("personal_center").setEventName("personal_modify_school_list_none").record();
                }

                // Without a listener the keyboard stays up and the tap selects nothing.
                if (listener != null) {
                    InputMethodManager imm = (InputMethodManager) mEtSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    //隐藏软键盘
                    imm.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
                    listener.onSchoolSelected(schools.get(position));
                }
            }
        });
    }

    /**
     * Each call fetches again, so reopening with another type reloads allSchools. The search text
     * is emptied, which also clears the rows already shown.
     */
    public void show(int schoolType) {
        setVisibility(VISIBLE);

        scanAction.onScanStart();

        this.schoolType = schoolType;
        allSchools.clear();
        mEtSearch.setText("");
        getSchoolList();
    }

    public void hide() {
        InputMethodManager imm = (InputMethodManager) mEtSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        //隐藏软键盘
        imm.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);

        // INVISIBLE keeps the view's layout space; the keyboard is dismissed first, using the
        // search box's window token.
        setVisibility(INVISIBLE);

        scanAction.onScanStop();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // Hiding comes first, so the scan has stopped before the listener reacts.
        hide();
        if (listener != null) {
            listener.onBack();
        }
    }

    /**
     * onBack fires only from the back arrow. onSchoolSelected gets the tapped row, which may be
     * the not-found entry with id -1.
     */
    public interface Listener {
        void onBack();
        void onSchoolSelected(SchoolBean school);
    }
}
