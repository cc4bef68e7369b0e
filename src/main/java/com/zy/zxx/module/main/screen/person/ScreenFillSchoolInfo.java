/*
 * Shows a profile form where the user picks a city, a school, a grade and a score, and sends each
 * choice to the screen's observer. createBodyView creates ContentScreen, which inflates the form
 * and stacks four full-size picker views over it. Only the city picker shows at first. Choices
 * pass through listener callbacks: a city choice asks the school picker for that city's schools, a
 * school choice is sent at once with its name, a grade choice closes the city and school pickers,
 * and a score choice fills the score field. The ok button turns selected once a grade and a score
 * exist, and only then does a click send the school id, grade and both scores.
 */
package com.zy.zxx.module.main.screen.person;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.contract.SszResetContract;
import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.zy.zxx.R;
import com.zy.zxx.constant.Grade;
import com.zy.zxx.module.main.dialog.ContentWithTitleConfirmDialog;
import com.zy.zxx.module.main.screen.person.component.SelectCityView;
import com.zy.zxx.module.main.screen.person.component.SelectGradeView;
import com.zy.zxx.module.main.screen.person.component.SelectSchoolView;
import com.zy.zxx.module.main.screen.person.component.SelectScoreView;
import com.zy.zxx.service.net.bean.CityBean;
import com.zy.zxx.service.net.bean.SchoolBean;

/**
 * Supplies no action bar, bottom bar or statistics bean, and receiveCommand returns false for
 * every command, so all of this screen's behaviour lives in ContentScreen.
 */
public class ScreenFillSchoolInfo extends Screen {
    public static ChangeQuickRedirect changeRedirect;
    private ContentScreen content;

    public ScreenFillSchoolInfo(Context context, IObserver observer) {
        super(context, observer);
    }

    @Override
    public ViewGroup createBodyView() {
        // Robust patch hook: when a loaded patch handles this method, isSupported is true and the
        // patch's result replaces the normal body. Every method below opens with the same guard
        // under its own id.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeRedirect, false, 6792, new Class[0], ViewGroup.class);
        if (result.isSupported) {
            return (ViewGroup) result.result;
        }
        // ContentScreen builds its whole view tree and wires its listeners in its constructor, so
        // the body returned here is already complete.
        content = new ContentScreen(getContext());
        return content;
    }

    @Override
    public ScreenStatisticBean getScreenStatisticBean() {
        return null;
    }

    @Override
    public MainActionBar createMainActionBar() {
        return null;
    }

    @Override
    public BottomBar createBottomBar() {
        return null;
    }

    @Override
    public boolean receiveCommand(int i, IContainer iContainer, IContainer iContainer1) {
        return false;
    }

    /**
     * Holds the form, the four pickers and the user's current choices. The picker callbacks set in
     * setListeners write these fields, and updateOkState and the two submit methods read them.
     */
    class ContentScreen extends FrameLayout implements SszResetContract, SszViewContract {
        public static ChangeQuickRedirect changeRedirect;

        @BindView(R.id.iv_back)
        ImageView mIvBack;
        @BindView(R.id.et_school)
        EditText mEtSchool;
        @BindView(R.id.et_score)
        EditText mEtScore;
        @BindView(R.id.tv_ok)
        TextView mTvOk;

        /**
         * The selected* fields stay null until their picker's callback fires. updateSchoolText and
         * updateOkState test for null before using them.
         */
        private CityBean selectedCity;
        private SchoolBean selectedSchool;
        private Grade selectedGrade;

        private SelectCityView cityView;
        private SelectSchoolView schoolView;
        private SelectGradeView gradeView;
        private SelectScoreView scoreView;

        /**
         * -1 marks that no score has been chosen yet: updateOkState needs score > -1. The first
         * onSubmit callback replaces it.
         */
        private float score = -1;
        /**
         * Defaults to 0 and is sent as it stands by submitSchool, even if the score picker never
         * reported it.
         */
        private float secondScore;

        /**
         * The order matters: setListeners dereferences the picker views, so initViews must run
         * before it.
         */
        public ContentScreen(@NonNull Context context) {
            super(context);
            initViews();
            onPrepare();
            setListeners();
            onFinish();
        }

        public void initViews() {
            if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 6793, new Class[0], void.class).isSupported) {
                return;
            }
            // The form is added first so it is the bottom child; the pickers added below are drawn
            // over it.
            addView(LayoutInflater.from(getContext()).inflate(R.layout.screen_fill_school_info, null));
            // Must follow addView, because binding looks the ids up in the inflated form; before
            // it, mEtSchool, mEtScore and mTvOk are null.
            ButterKnife.bind(this);

            cityView = new SelectCityView(getContext());
            // MATCH_PARENT makes each shown picker cover the whole form beneath it.
            cityView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            // The city picker starts visible and the other pickers start hidden, so the flow
            // always begins with choosing a city.
            cityView.show();

            schoolView = new SelectSchoolView(getContext());
            schoolView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            schoolView.hide();

            gradeView = new SelectGradeView(getContext());
            gradeView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            gradeView.hide();

            scoreView = new SelectScoreView(getContext());
            scoreView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            scoreView.hide();

            // In a FrameLayout later children are drawn on top, so the order is score over grade
            // over school over city, all over the form.
            addView(cityView);
            addView(schoolView);
            addView(gradeView);
            addView(scoreView);
        }

        @OnClick({R.id.iv_back, R.id.et_school, R.id.et_score, R.id.tv_ok})
        public void onViewClicked(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeRedirect, false, 6794, new Class[]{View.class}, void.class).isSupported) {
                return;
            }
            switch (view.getId()) {
                case R.id.iv_back:
                    onNavigateBack();
                    break;
                // Tapping the school field reopens the city picker and restarts the city, school
                // and grade flow. The earlier city, school and grade stay stored until new
                // callbacks replace them.
                case R.id.et_school:
                    //选择城市
                    cityView.show();
                    break;
                case R.id.et_score:
                    //选择分数
                    scoreView.show();
                    break;
                case R.id.tv_ok:
                    // The selected state, set only by updateOkState, gates submission, so tapping
                    // ok before a grade and a score exist does nothing.
                    if (mTvOk.isSelected()) {
                        submitSchool();
                    }
                    break;
            }
        }

        /**
         * Requires selectedSchool and selectedGrade to be non-null, since both are dereferenced.
         * The ok-state check guarantees only the grade.
         */
        private void submitSchool() {
            if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 6795, new Class[0], void.class).isSupported) {
                return;
            }
            // Sends the school id, the grade and both scores to the observer
            Cargo cargo = Cargo.create();
            cargo.put(59, selectedSchool.getId());
            // The grade is sent one-based: the enum's first constant is sent as 1, the third as 3.
            cargo.put(97, selectedGrade.ordinal() + 1);
            cargo.put(98, score);
            cargo.put(99, secondScore);
            observer.handleMessage(27, cargo, null);
            // The cargo is emptied as soon as handleMessage returns, so the observer has to read
            // its values during that call.
            cargo.clear();
        }

        /**
         * Runs right after a school is chosen, before grade or score exist. It uses the same
         * message id as submitSchool and differs only in which keys it fills.
         */
        private void submitSchoolName() {
            if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 6796, new Class[0], void.class).isSupported) {
                return;
            }
            Cargo cargo = Cargo.create();
            cargo.put(59, selectedSchool.getId());
            cargo.put(134,selectedSchool.getName());
            observer.handleMessage(27, cargo, null);
            cargo.clear();
        }

        public void setListeners() {
            if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 6797, new Class[0], void.class).isSupported) {
                return;
            }
            cityView.setListener(new SelectCityView.Listener() {
                public static ChangeQuickRedirect changeRedirect;

                @Override
                public void onBack() {
                    if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 6809, new Class[0], void.class).isSupported) {
                        return;
                    }
                    // Back from the city picker leaves the whole screen, not just the picker.
                    onNavigateBack();
                }

                @Override
                public void onCityPicked(CityBean cityBean) {
                    if (PatchProxy.proxy(new Object[]{cityBean}, this, changeRedirect, false, 6810, new Class[]{CityBean.class},
                            void.class).isSupported) {
                        return;
                    }
                    selectedCity = cityBean;
                    // The school list is requested by the chosen city's id.
                    schoolView.show(selectedCity.getId());
                }
            });
            schoolView.setListener(new SelectSchoolView.Listener() {
                public static ChangeQuickRedirect changeRedirect;

                // Back presses in the school and grade pickers trigger nothing in this screen.
                @Override
                public void onBack() {
                }

                @Override
                public void onSchoolSelected(SchoolBean bean) {
                    if (PatchProxy.proxy(new Object[]{bean}, this, changeRedirect, false, 6811, new Class[]{SchoolBean.class},
                            void.class).isSupported) {
                        return;
                    }
                    //未找到我的学校
                    if (bean.getId() == -1) {
                        ContentWithTitleConfirmDialog dialog = new ContentWithTitleConfirmDialog(getContext());
                        dialog.setTitle("找不到我的学校");
                        dialog.setContent("可以告诉我们你的学校信息，我们会尽快给你处理");
                        dialog.setCancelText("返回再找找");
                        dialog.setConfirmText("确定");
                        // Cancel only closes the dialog. selectedSchool keeps its previous value,
                        // so the user can pick again from the list.
                        dialog.setCancelListener(new OnClickListener() {
                            public static ChangeQuickRedirect changeRedirect;

                            @Override
                            public void onClick(View view) {
                                if (PatchProxy.proxy(new Object[]{view}, this, changeRedirect, false, 6812, new Class[]{View.class},
                                        void.class).isSupported) {
                                    return;
                                }
                                dialog.dismiss();
                            }
                        });
                        dialog.setConfirmListener(new OnClickListener() {
                            public static ChangeQuickRedirect changeRedirect;

                            @Override
                            public void onClick(View view) {
                                if (PatchProxy.proxy(new Object[]{view}, this, changeRedirect, false, 6813, new Class[]{View.class},
                                        void.class).isSupported) {
                                    return;
                                }
                                // On confirm, the -1 entry is stored and sent with its name
                                // exactly like a real school, and only then is the dialog closed.
                                selectedSchool = bean;
                                submitSchoolName();
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else {
                        // A normal school is stored and sent with its name straight away, without
                        // a dialog.
                        selectedSchool = bean;
                        submitSchoolName();
                    }
                }
            });
            gradeView.setListener(new SelectGradeView.Listener() {
                public static ChangeQuickRedirect changeRedirect;

                @Override
                public void onDismiss() {
                }

                @Override
                public void onGradeSelected(Grade grade) {
                    if (PatchProxy.proxy(new Object[]{grade}, this, changeRedirect, false, 6814, new Class[]{Grade.class},
                            void.class).isSupported) {
                        return;
                    }
                    // Hiding both pickers exposes the form again, so the grade picker is the last
                    // step of the city, school and grade flow.
                    schoolView.hide();
                    cityView.hide();
                    selectedGrade = grade;
                    // The school text is written only when both a school and a grade are set, so
                    // it changes here rather than on the school choice.
                    updateSchoolText();
                    updateOkState();
                }
            });
            scoreView.setListener(new SelectScoreView.Listener() {
                public static ChangeQuickRedirect changeRedirect;

                @Override
                public void onSubmit(float myScore, float mySecondScore) {
                    if (PatchProxy.proxy(new Object[]{new Float(myScore), new Float(mySecondScore)}, this, changeRedirect, false, 6815,
                            new Class[]{float.class, float.class}, void.class).isSupported) {
                        return;
                    }
                    // Both values are kept as reported; the picker is trusted to report the scores
                    // it shows.
                    score = myScore;
                    secondScore = mySecondScore;
                    updateScoreText();
                    updateOkState();
                }
            });
        }

        /**
         * Only grade and score are checked. For example, with a grade set and score still -1, ok
         * stays unselected; once a score of 80 arrives, ok turns selected.
         */
        private void updateOkState() {
            if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 6798, new Class[0], void.class).isSupported) {
                return;
            }
            if (selectedGrade != null && score > -1) {
                mTvOk.setSelected(true);
            } else {
                mTvOk.setSelected(false);
            }
        }

        private void updateScoreText() {
            if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 6799, new Class[0], void.class).isSupported) {
                return;
            }
            // Float concatenation uses Float.toString, so a score of 95 shows as "95.0分".
            mEtScore.setText(score + "分");
        }

        private void updateSchoolText() {
            if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 6800, new Class[0], void.class).isSupported) {
                return;
            }
            // Shows "school name/grade value", and leaves the field unchanged until both parts
            // exist.
            if (selectedSchool != null && selectedGrade != null) {
                mEtSchool.setText(selectedSchool.getName() + "/" + selectedGrade.getValue());
            }
        }

        /**
         * onPrepare and onFinish are empty hooks that the constructor calls around setListeners.
         */
        public void onPrepare() {

        }

        public void onFinish() {

        }
    }
}
