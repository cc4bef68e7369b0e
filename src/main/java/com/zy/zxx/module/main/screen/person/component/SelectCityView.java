/*
 * Full-screen city picker that loads the city list once from the network, shows hot cities in a
 * five-column grid above all cities, and filters by name as the user types. The server result is
 * reshaped into one flat list that carries item types and span sizes. That list is kept whole in
 * allCities and copied into displayedCities, the list the adapter draws from. Typing, taps and
 * visible time go to statistics, while picks and back presses go to the Listener, which the owner
 * must set to receive them.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zy.zxx.R;
import com.zy.zxx.service.net.NetService;
import com.zy.zxx.service.net.bean.CityBean;
import com.zy.zxx.service.net.bean.GetCityResultBean;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.statistic.action.ActionScan;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SelectCityView extends FrameLayout {
    /**
     * Patch hook; each PatchProxy check below returns early when a patch has taken over that
     * method.
     */
    public static ChangeQuickRedirect patchRedirect;

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.selectCity)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * Created in setupRecycler and used by showCities, so the recycler must be set up before any
     * list is shown.
     */
    private CityAdapter cityAdapter;
    private Listener listener;
    /**
     * This is the adapter's own backing list. showCities refills it in place, so the adapter and
     * the span lookup always read the same entries.
     */
    private ArrayList<CityBean> displayedCities = new ArrayList<>();
    /**
     * Holds every entry from the last non-empty server result, including the hot header. The
     * search filter always works from this list, never from displayedCities.
     */
    private ArrayList<CityBean> allCities = new ArrayList<>();
    /**
     * Times how long the picker is visible; show starts it and hide stops it.
     */
    private ActionScan scanAction;

    public SelectCityView(@NonNull Context context) {
        super(context);
        scanAction = SszStatisticsManager.Scan()
                .setEventClass("personal_center")
                .setEventName("personal_modify_school_city_duration")
                .setPageEventName("personal_modify_school_city_income");
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7046, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflates into this view first, because ButterKnife.bind needs the views present to fill
        // the @BindView fields, and every later step uses those fields.
        LayoutInflater.from(getContext()).inflate(R.layout.select_city_view, this);
        ButterKnife.bind(this);

        mEtSearch.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, patchRedirect, false, 7060, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Trimmed so surrounding spaces do not count: "  ab " filters on "ab", and input
                // that is all blank shows the full list again.
                String filterStr = s.toString().trim();
                if(TextUtils.isEmpty(filterStr)){
                    showCities(allCities);
                }else{
                    //需要根据内容过滤城市
                    List<CityBean> filterCityBeans = new ArrayList<>();
                    // Case-sensitive substring match over the full list. Entries with an empty
                    // name are skipped, so a filtered result never includes one.
                    for(CityBean cityBean : allCities) {
                        String name = cityBean.getName();
                        if(!TextUtils.isEmpty(name)){
                            if(name.contains(filterStr)){
                                filterCityBeans.add(cityBean);
                            }
                        }
                    }
                    showCities(filterCityBeans);
                }
            }

        });

        // Reporting on both focus gain and click counts taps on the box whether or not it already
        // had focus.
        mEtSearch.setOnFocusChangeListener(new OnFocusChangeListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, hasFocus ? (byte) 1 : (byte) 0}, this, patchRedirect, false, 7061, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (hasFocus) {
                    reportSearchClick();
                }
            }
        });

        mEtSearch.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 7062, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                reportSearchClick();
            }
        });

        // Recycler and adapter are built first because the async load ends in showCities, which
        // notifies cityAdapter.
        setupRecycler();
        getCityList();
    }

    private void reportSearchClick() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7047, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // status is "0" when the search box is empty at the moment of the event, and "1"
        // otherwise.
        SszStatisticsManager.Click()
                .setEventClass("personal_center")
                .setEventName("personal_modify_school_city_input")
                .setKey2("status", TextUtils.isEmpty(mEtSearch.getText().toString()) ? "0" : "1")
                .record();
    }

    private void getCityList() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7048, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The request runs on the io scheduler. observeOn comes before map, so both the reshaping
        // in toCityList and the subscriber run on the main thread.
        NetService.getInstance().getBusinessService().getCity()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<GetCityResultBean, List<CityBean>>() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public List<CityBean> call(GetCityResultBean getSchoolResultBean) {
                        return toCityList(getSchoolResultBean);
                    }

                    // hot cities (with a group header) first, then all cities
                    public List<CityBean> toCityList(GetCityResultBean getSchoolResultBean) {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{getSchoolResultBean}, this, patchRedirect, false, 7064, new Class[]{GetCityResultBean.class}, List.class);
                        if (proxy.isSupported) {
                            return (List) proxy.result;
                        }
                        // The two addAll calls come last, so the list stays empty unless every
                        // step before them succeeds. Any exception, such as missing data, is
                        // printed, and an empty list goes on to the subscriber.
                        List<CityBean> cityBeans = new ArrayList<>();
                        try {
                            List<CityBean> cities = getSchoolResultBean.getData().getCitys();
                            List<CityBean> hot = getSchoolResultBean.getData().getHotCitys();
                            // An empty bean is inserted at the front of the server's own hot list
                            // to serve as the hot group header.
                            CityBean cityHotBean = new CityBean();
                            hot.add(0,cityHotBean);
                            // Every city fills all 5 spans, one per row. The first city is marked
                            // type 2, so it is drawn with the group layout.
                            for(int a = 0;a<cities.size();a++){
                                if(a == 0){
                                    cities.get(a).setItemType(2);
                                }else{
                                    cities.get(a).setItemType(1);
                                }
                                cities.get(a).setSpanSize(5);
                            }
                            // The header spans all 5 columns and each hot city takes 1. With 7 hot
                            // cities, the grid shows the header, then h1 to h5, then h6 and h7.
                            // The first city needs 5 spans, so it starts a new row below them.
                            for(int b = 0;b<hot.size();b++){
                                if(b == 0){
                                    hot.get(b).setItemType(4);
                                    hot.get(b).setSpanSize(5);
                                }else{
                                    hot.get(b).setItemType(3);
                                    hot.get(b).setSpanSize(1);
                                }
                            }
                            cityBeans.addAll(hot);
                            cityBeans.addAll(cities);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return cityBeans;
                    }
                })
                .subscribe(new Subscriber<List<CityBean>>() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onCompleted() {

                    }

                    // Request errors end the stream without touching the list.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<CityBean> cityBeans) {
                        handleCities(cityBeans);
                    }

                    public void handleCities(List<CityBean> schools) {
                        if (PatchProxy.proxy(new Object[]{schools}, this, patchRedirect, false, 7063, new Class[]{List.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // An empty result, including one from a failed conversion, leaves the
                        // previous list on screen.
                        if (schools.size() > 0) {
                            allCities.clear();
                            allCities.addAll(schools);
                            showCities(schools);
                        }
                    }
                });

    }

    private void showCities(List<CityBean> cityBeans) {
        if (PatchProxy.proxy(new Object[]{cityBeans}, this, patchRedirect, false, 7049, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clears and refills rather than assigning a new list, because the adapter holds this
        // exact list. Passing displayedCities itself would empty it before the copy, so callers
        // pass allCities or a filtered copy.
        displayedCities.clear();
        displayedCities.addAll(cityBeans);
        cityAdapter.notifyDataSetChanged();
    }

    private void setupRecycler() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7050, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Five columns; each entry's spanSize (1 or 5) decides how many columns it fills.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        cityAdapter = new CityAdapter(displayedCities);
        cityAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{gridLayoutManager, new Integer(i)}, this, patchRedirect, false, 7065, new Class[]{GridLayoutManager.class, Integer.TYPE}, Integer.TYPE);
                if (proxy.isSupported) {
                    return ((Integer) proxy.result).intValue();
                }
                // Adapter position i indexes displayedCities directly, which holds only while the
                // adapter has no header views.
                return displayedCities.get(i).getSpanSize();
            }
        });
        mRecyclerView.setAdapter(cityAdapter);
        cityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                if (PatchProxy.proxy(new Object[]{adapter, view, new Integer(i)}, this, patchRedirect, false, 7066, new Class[]{BaseQuickAdapter.class, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                CityBean item = displayedCities.get(i);
                // Only taps on hot cities (type 3) record the personal_modify_school_city_pop
                // event.
                if (item.getItemType() == 3) {
                    SszStatisticsManager.Click().setEventClass("personal_center").setEventName("personal_modify_school_city_pop").record();
                }
                // Nothing is delivered without a listener or for an entry with an empty name. The
                // keyboard is hidden before the callback so that whatever follows does not open
                // under it.
                if (null != listener && !TextUtils.isEmpty(item.getName())) {
                    InputMethodManager imm = (InputMethodManager) mEtSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);//强制隐藏键盘
                    listener.onCityPicked(item);
                }
            }
        });
    }

    public void show() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7052, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Starts visible-time tracking; each show should be paired with a hide to stop it.
        setVisibility(VISIBLE);
        scanAction.onScanStart();
    }

    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7053, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The keyboard is dismissed first. INVISIBLE keeps the view's layout space, unlike GONE.
        InputMethodManager imm = (InputMethodManager) mEtSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);//强制隐藏键盘
        setVisibility(INVISIBLE);
        scanAction.onScanStop();
    }


    /**
     * Stored as given; while it is null, picks and back presses are dropped.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7054, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // hide runs before onBack, so the keyboard is gone and timing has stopped by the time the
        // owner reacts.
        hide();
        if (null != listener) {
            listener.onBack();
        }
    }

    /**
     * Receives the picked city and back presses; onCityPicked only gets entries with a non-empty
     * name.
     */
    public interface Listener {
        void onCityPicked(CityBean cityBean);

        void onBack();
    }
}
