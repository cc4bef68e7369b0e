/*
 * Shows one uploaded answer as a photo with the teacher's marks drawn over it, a top toolbar and a
 * bottom panel listing the teacher's text and audio notes. Data arrives as command 2003 in
 * receiveCommand, which stores the detail and calls ContentView.bindAnswerDetail. That method
 * turns each mark into a ScrawlBean for the drawing view, then into a list message. Each mark
 * keeps its bean's uuid, so a tapped bubble can select the matching message. createBodyView must
 * run before any command that reaches contentView, and commands -6 and onExit reset the view
 * through refresh.
 */
package com.zy.zxx.module.main.screen.answer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvevio.base.component.fresco.ScrawlDraweeView;
import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.util.SystemBarCompat;
import com.zy.zxx.R;
import com.zy.zxx.service.net.bean.StudentUploadAnswerDetail;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Outer screen. It owns the answer data and the scrawl list shared with ContentView, and it passes
 * commands between the observer and the view.
 */
public class ScreenAnswerDetail extends Screen {

    /**
     * Null until command 2003 delivers it. Command 2400 and bindAnswerDetail do nothing while it
     * is null.
     */
    private StudentUploadAnswerDetail answerDetail;
    private ContentView contentView;
    /**
     * Rebuilt by loadScrawlBeans with one bean per mark, in mark order, so index i here matches
     * mark i. Bubble clicks with position 5 rely on this when they index into the list.
     */
    private LinkedList<ScrawlBean> scrawlBeans = new LinkedList<>();

    public ScreenAnswerDetail(Context context, IObserver observer) {
        super(context, observer);
    }

    /**
     * Handles command 2400 itself and marks it handled even when no detail is loaded yet. Every
     * other command goes to the base Screen.
     */
    @Override
    public boolean handleMessage(int command, IContainer contract, IContainer response) {
        boolean result = false;
        switch (command) {
            case 2400:
                if (answerDetail != null) {
                    Cargo cargo = Cargo.create();
                    // Key 52 carries the audio id of the whole answer, not of a single mark. The
                    // cargo is cleared as soon as sendCommand returns, so the observer must read
                    // it during the call.
                    cargo.put(52, answerDetail.getAud_oss_id());
                    observer.handleMessage(command, cargo, response);
                    cargo.clear();
                }
                result = true;
                break;
        }
        // Short-circuit: super.handleMessage runs only when this class did not handle the command. The
        // result is true if either one handled it.
        if (!(result || super.handleMessage(command, contract, response))) {
            return false;
        }
        return true;
    }

    /**
     * Returns false only for unknown commands. Commands 2001 and 2004 are accepted with no effect.
     * Every branch that does work uses contentView, so createBodyView must already have run.
     */
    @Override
    public boolean receiveCommand(int command, IContainer request, IContainer result) {
        boolean status = true;
        switch (command) {
            case 2003:
                // Key 4 must hold a StudentUploadAnswerDetail, or the cast throws. A null value is
                // stored as null, and bindAnswerDetail then skips all drawing.
                answerDetail = (StudentUploadAnswerDetail) request.get(4);
                contentView.bindAnswerDetail();
                break;
            case 2002:
                // Commands 2002 and 2000 only pass an audio state to the message adapter, which
                // updates its items.
                contentView.setAudioState(MessageListAdapter.AudioState.START);
                break;
            case 2000:
                contentView.setAudioState(MessageListAdapter.AudioState.COMPLETED);
                break;
            case 2001:
                break;
            case 2004:
                break;
            case -6:
                contentView.refresh();
                break;
            default:
                status = false;
                break;
        }
        return status;
    }

    /**
     * Runs refresh through onDisconnected, so the toolbar is back in place and the message list is
     * reset the next time the screen is shown.
     */
    @Override
    public void onExit() {
        super.onExit();
        onDisconnected();
    }

    private void onDisconnected() {
        contentView.refresh();
    }

    @Override
    public Screen.ScreenStatisticBean getScreenStatisticBean() {
        return null;
    }

    /**
     * ContentView draws its own toolbar, close button and panel, so these bar factories and the
     * statistics getter return null.
     */
    @Override
    public View createStatusBarView() {
        return null;
    }

    @Override
    public MainActionBar createMainActionBar() {
        return null;
    }

    /**
     * The only place contentView is assigned. receiveCommand and onExit use the view this method
     * creates.
     */
    @Override
    public ViewGroup createBodyView() {
        contentView = new ContentView(getContext());
        return contentView;
    }

    @Override
    public BottomBar createBottomBar() {
        return null;
    }

    /**
     * Full-screen FrameLayout stacked in three layers. At the back is a black vertical wrapper
     * holding the drawing view and the bottom panel. Above it is the translucent toolbar, and the
     * rotate button sits on top. It reads the outer answerDetail and scrawlBeans fields directly.
     */
    class ContentView extends FrameLayout implements SszViewContract {

        private ScrawlDraweeView drawingView;
        private ItemView rotateButton;
        private AnimatorSet showAnimator;
        private AnimatorSet hideAnimator;
        private LinearLayout bottomLayout;
        private FrameLayout toolbarLayout;
        private ImageView closeButton;
        private CorrectResultView correctResultView;
        private RecyclerView messageList;
        private TextView titleText;
        private MessageListAdapter messageAdapter;
        /**
         * 0 means the toolbar sits at its normal position and 1 means it has slid up. Bubble
         * clicks at position -1 toggle it, and collapseIfExpanded sets it back to 0.
         */
        private int expandState = 0;

        /**
         * The order matters: initView creates every child view, and initResources and
         * initListeners then use them.
         */
        public ContentView(Context context) {
            super(context);
            initView();
            initResources();
            initListeners();
            initData();
        }

        /**
         * 根据批改标记生成涂鸦数据
         */
        private void loadScrawlBeans() {
            // The counter is reset before the loop, which calls assignOrder for types 3 and 5, so
            // a second bind does not carry values over from the first.
            scrawlBeans.clear();
            ScrawlBean.resetOrderCounter();

            // Every mark gets a bean, type 1 included, even though type 1 gets no message. This
            // keeps bean indexes equal to mark indexes.
            List<StudentUploadAnswerDetail.StudentUploadAnswerMarksBean> studentUploadAnswerMarks = answerDetail.getStudent_upload_answer_marks();
            if (studentUploadAnswerMarks == null) {
                return;
            }
            for (StudentUploadAnswerDetail.StudentUploadAnswerMarksBean item : studentUploadAnswerMarks) {
                ScrawlBean bean = new ScrawlBean();
                bean.setHidden(false);
                int type = item.getType();
                // Types 3 and 5 are the same types hasSequenceNumber numbers. Example: marks of
                // types [1,3,2,5] give order values to beans 1 and 3, and messages 1 and 2 go to
                // those same marks.
                if (type == 3 || type == 5) {
                    bean.assignOrder();
                }
                // createMessage later reads this uuid as the message id, and
                // messageAdapter.selectById matches on it when a bubble is tapped.
                item.setLocalScrawlBeanId(bean.getUuid());

                // A mark with an audio id is highlighted and tagged with its duration as text, for
                // example a duration of 12 becomes the tag "12".
                if (!TextUtils.isEmpty(item.getAud_oss_id())) {
                    bean.setHighlighted(true);
                    bean.setTag(String.valueOf(item.getAud_duration()));
                }

                StudentUploadAnswerDetail.StudentUploadAnswerMarksBean.NodesDataBean nodesDataBean = item.getNodes_data();
                List<StudentUploadAnswerDetail.StudentUploadAnswerMarksBean.NodesDataBean.NodesBean> nodesBeans = new ArrayList<>();
                // A mark without node data still adds a bean, but one with no track points.
                if (nodesDataBean != null) {
                    nodesBeans.addAll(nodesDataBean.getNodes());
                }

                List<ScrawlBean.TrackPoint> points = new ArrayList<>();
                for (int i = 0; i < nodesBeans.size(); i++) {
                    StudentUploadAnswerDetail.StudentUploadAnswerMarksBean.NodesDataBean.NodesBean item2 = nodesBeans.get(i);
                    // Node coordinates are narrowed to float for TrackPoint.
                    ScrawlBean.TrackPoint point = new ScrawlBean.TrackPoint((float) item2.getX(), (float) item2.getY());
                    points.add(point);
                }
                bean.addTrackPoints(points);
                scrawlBeans.add(bean);
            }
        }

        /**
         * 显示服务器返回的批改信息
         */
        private void loadAnswerMessages(StudentUploadAnswerDetail answerDetail) {
            List<StudentUploadAnswerDetail.StudentUploadAnswerMarksBean> source = answerDetail.getStudent_upload_answer_marks();
            List<MessageListAdapter.MessageBean> dest = null;
            if (source != null) {
                dest = new ArrayList<>();
                // Only numbered types move the counter forward. Example: marks of types
                // [1,3,2,5,3] give numbers 1, 0, 2 and 3.
                int orderNo = 1;
                for (int i = 0; i < source.size(); i++) {
                    StudentUploadAnswerDetail.StudentUploadAnswerMarksBean item = source.get(i);
                    if (item.getType() != 1) {
                        if (hasSequenceNumber(item)) {
                            MessageListAdapter.MessageBean messageBean = createMessage(item, item.getLocalScrawlBeanId(), orderNo);
                            dest.add(messageBean);
                            orderNo++;
                        } else {
                            MessageListAdapter.MessageBean messageBean = createMessage(item, item.getLocalScrawlBeanId(),
                                    0);
                            dest.add(messageBean);
                        }

                    }
                }

                messageAdapter.setMessages(dest);
                // The title shows the message count only when the list is non-empty. An empty list
                // hides the whole bottom panel, so the drawing view's weight takes the full
                // height. showMessages makes the panel visible again.
                if (dest.size() > 0) {
                    String s = String.format("老师讲解(%d条)：", dest.size());
                    titleText.setText(s);
                } else {
                    bottomLayout.setVisibility(View.GONE);
                }
            }
        }

        /**
         * 根据远程返回的数据来构建消息模型
         */
        public MessageListAdapter.MessageBean createMessage(StudentUploadAnswerDetail.StudentUploadAnswerMarksBean message,
                                                            String id, int orderNumber) {
            int type = message.getType();

            MessageListAdapter.MessageBean item;
            switch (type) {
                case 2:
                    item = new MessageListAdapter.AudioMessage();
                    ((MessageListAdapter.AudioMessage) item).url = message.getAud_oss_id();
                    ((MessageListAdapter.AudioMessage) item).duration = message.getAud_duration();
                    ((MessageListAdapter.AudioMessage) item).status = 1;
                    item.messageId = id;
                    break;
                case 4:
                    item = new MessageListAdapter.TextMessage();
                    ((MessageListAdapter.TextMessage) item).content = message.getText();
                    item.status = 2;
                    item.messageId = id;
                    break;
                case 5:
                    item = new MessageListAdapter.TextMessage();
                    ((MessageListAdapter.TextMessage) item).content = message.getText();
                    ((MessageListAdapter.TextMessage) item).sequenceNumber = orderNumber;
                    item.status = 4;
                    item.messageId = id;
                    break;
                case 3:
                    item = new MessageListAdapter.AudioMessage();
                    ((MessageListAdapter.AudioMessage) item).sequenceNumber = orderNumber;
                    ((MessageListAdapter.AudioMessage) item).url = message.getAud_oss_id();
                    ((MessageListAdapter.AudioMessage) item).duration = message.getAud_duration();
                    ((MessageListAdapter.AudioMessage) item).status = 3;
                    item.messageId = id;
                    break;
                default:
                    item = new MessageListAdapter.TextMessage();
                    break;
            }
            return item;
        }

        /**
         * 服务器返回的消息数据是否有序号值
         */
        private boolean hasSequenceNumber(StudentUploadAnswerDetail.StudentUploadAnswerMarksBean mesage) {
            boolean result = false;
            switch (mesage.getType()) {
                case 3:
                case 5:
                    result = true;
                    break;
            }
            return result;
        }

        /**
         * Animates only when the toolbar is up, so calling refresh while it is already down starts
         * no animation.
         */
        private void collapseIfExpanded() {
            if (expandState == 1) {
                expandState = 0;
                hidePanel();
            }
        }

        /**
         * The toolbar is pushed below the status bar by a top margin. The rotate button is placed
         * a further 6dp below the toolbar height, measured from the top. The drawing view also
         * gets a status-bar top margin, so the photo starts at the same line as the toolbar.
         */
        public void initView() {
            int actionBarHeight = ResourcesManager.getInstance().getDimension(R.dimen.main_action_bar_height);
            int statusBarHeight = SystemBarCompat.getStatusBarHeight(getContext());

            // action bar
            toolbarLayout = new FrameLayout(getContext());
            FrameLayout.LayoutParams toolbarLayoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    actionBarHeight
            );
            toolbarLayoutParams.gravity = Gravity.TOP;
            toolbarLayoutParams.topMargin = statusBarHeight;
            toolbarLayout.setBackgroundColor(Color.parseColor("#E6292929"));
            toolbarLayout.setLayoutParams(toolbarLayoutParams);


            // 批改结果视图
            correctResultView = new CorrectResultView(getContext());
            FrameLayout.LayoutParams correctResultLayoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            correctResultLayoutParams.gravity = Gravity.CENTER;
            correctResultView.setLayoutParams(correctResultLayoutParams);

            // 旋转按钮视图
            rotateButton = new ItemView(getContext());
            int rotateButtonSize = ResourcesManager.getInstance().dpToPx(40);
            FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(
                    rotateButtonSize,
                    rotateButtonSize
            );
            buttonParams.gravity = Gravity.TOP | Gravity.RIGHT;
            buttonParams.topMargin = actionBarHeight + ResourcesManager.getInstance().dpToPx(6);
            buttonParams.rightMargin = ResourcesManager.getInstance().dpToPx(15);
            rotateButton.setIconAndText(R.drawable.rotate, "旋转");
            rotateButton.setLayoutParams(buttonParams);

            // 涂鸦视图包裹框
            LinearLayout animationWrapper = new LinearLayout(getContext());
            animationWrapper.setOrientation(LinearLayout.VERTICAL);
            animationWrapper.setBackgroundColor(Color.BLACK);
            animationWrapper.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));
            drawingView = new ScrawlDraweeView(getContext());
            drawingView.setViewMode(ScrawlView.Mode.PURE_VIEW);
            // Zero height with weight 4 against the panel's weight 2 gives the drawing view two
            // thirds of the wrapper height and the panel one third. When the panel is GONE, the
            // drawing view takes the full height.
            LinearLayout.LayoutParams drawingViewParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    0
            );
            drawingViewParams.weight = 4;
            drawingViewParams.topMargin = SystemBarCompat.getStatusBarHeight(getContext());
            drawingView.setLayoutParams(drawingViewParams);

            // 底部图层面板
            bottomLayout = new LinearLayout(getContext());
            bottomLayout.setOrientation(LinearLayout.VERTICAL);
            bottomLayout.setBackgroundColor(Color.BLACK);
            LinearLayout.LayoutParams bottomLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    0
            );
            bottomLayoutParams.weight = 2;
            bottomLayoutParams.gravity = Gravity.BOTTOM;
            bottomLayout.setLayoutParams(bottomLayoutParams);
            titleText = new TextView(getContext());
            titleText.setTextColor(ResourcesManager.getInstance().getColor(R.color.colorPrimary));
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.getInstance().dpToPx(16));
            LinearLayout.LayoutParams titleTextLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            titleTextLayoutParams.gravity = Gravity.LEFT;
            titleTextLayoutParams.topMargin = titleTextLayoutParams.leftMargin = ResourcesManager.getInstance().dpToPx(5);
            titleText.setLayoutParams(titleTextLayoutParams);

            messageList = new RecyclerView(getContext());
            LinearLayout.LayoutParams recyclerViewParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            int margin = ResourcesManager.getInstance().dpToPx(15);
            recyclerViewParams.topMargin = recyclerViewParams.rightMargin = recyclerViewParams.leftMargin = margin;
            recyclerViewParams.weight = 1;
            messageList.setLayoutParams(recyclerViewParams);
            messageList.setLayoutManager(new LinearLayoutManager(
                    getContext(),
                    LinearLayoutManager.VERTICAL,
                    false
            ));
            messageList.addItemDecoration(new MessageListAdapter.ItemDecoration());
            // The screen is passed in as the first constructor argument.
            messageAdapter = new MessageListAdapter(ScreenAnswerDetail.this, getContext());
            messageList.setAdapter(messageAdapter);

            // 关闭按钮
            closeButton = new ImageView(getContext());
            int width = ResourcesManager.getInstance().dpToPx(25);
            FrameLayout.LayoutParams closeButtonLayoutParams = new FrameLayout.LayoutParams(
                    width,
                    width
            );
            closeButtonLayoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
            closeButtonLayoutParams.leftMargin = ResourcesManager.getInstance().dpToPx(10);
            closeButton.setLayoutParams(closeButtonLayoutParams);
            closeButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            // The add order sets the drawing order: the wrapper is added first and lies at the
            // back, the toolbar covers the top of the photo, and the rotate button stays topmost
            // and clickable.
            toolbarLayout.addView(closeButton);
            toolbarLayout.addView(correctResultView);

            bottomLayout.addView(titleText);
            bottomLayout.addView(messageList);

            animationWrapper.addView(drawingView);
            animationWrapper.addView(bottomLayout);

            addView(animationWrapper);
            addView(toolbarLayout);
            addView(rotateButton);
        }

        public void initResources() {
            closeButton.setImageDrawable(
                    ResourcesManager.getInstance().getDrawable(
                            R.mipmap.ic_close
                    )
            );

            messageList.setBackgroundColor(
                    Color.BLACK
            );
        }

        /**
         * The rotate button turns the drawing counter-clockwise on each tap, and the close button
         * calls onActionButtonClick.
         */
        public void initListeners() {
            rotateButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    drawingView.rotateCounterClockwise();
                }
            });

            closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onActionButtonClick();
                }
            });

            drawingView.setOnMessageBubbleClickedListener(new ScrawlView.OnMessageBubbleClickedListener() {
                @Override
                public void onBubbleClicked(int position, int size, ScrawlView sender) {
                    if (position == -1) {
                        if (expandState == 0) {
                            expandState = 1;
                            showPanel();
                        } else {
                            expandState = 0;
                            hidePanel();
                        }
                    } else if (position == 1) {
                        // Example: a tap on mark 2 sends command 2401 with key 52 set to the audio
                        // id of mark 2 and key 53 set to 2. Unlike position 5, this index is not
                        // checked against the marks list.
                        Cargo cargo = Cargo.create();
                        cargo.put(52,
                                answerDetail.getStudent_upload_answer_marks().get(size).getAud_oss_id()
                        );
                        cargo.put(53, size);
                        observer.handleMessage(
                                2401,
                                cargo,
                                null
                        );
                        cargo.clear();
                    } else if (position == 5) {
                        // The index is checked against the current bean list before use. The
                        // bean's uuid matches the messageId that createMessage gave that mark's
                        // message.
                        if (size < scrawlBeans.size()) {
                            ScrawlBean scrawlBean = scrawlBeans.get(size);
                            messageAdapter.selectById(scrawlBean.getUuid());
                        }
                    }
                }
            });
        }

        /**
         * Undoes the GONE that loadAnswerMessages sets on an empty list, and resets the adapter's
         * state.
         */
        private void showMessages() {
            messageAdapter.reset();
            bottomLayout.setVisibility(View.VISIBLE);
        }

        public void initData() {

        }

        /**
         * 刷新视图
         */
        public void refresh() {
            collapseIfExpanded();

            showMessages();
            // Clears the shared order counter so the next loadScrawlBeans starts from a fresh
            // count.
            ScrawlBean.resetOrderCounter();
        }


        /**
         * The order matters: loadScrawlBeans must run before loadAnswerMessages, because it writes
         * the bean ids that the messages use. If the picture id is empty, the drawing view keeps
         * whatever image it showed before.
         */
        public void bindAnswerDetail() {
            if (answerDetail != null) {
                if (!TextUtils.isEmpty(answerDetail.getPic_oss_id())) {
                    drawingView.setImageUri(answerDetail.getPic_oss_id());
                }
                loadScrawlBeans();
                drawingView.setScrawlData(scrawlBeans);
                loadAnswerMessages(answerDetail);

                correctResultView.showAnswerTitle(answerDetail);
            }
        }

        public void setAudioState(MessageListAdapter.AudioState state) {
            messageAdapter.onAudioStateChanged(state);
        }

        /**
         * Despite its name, this slides the toolbar up by its own height, for example translationY
         * from 0 to -120 when the toolbar is 120px tall. The animator is built on the first call
         * and reused, so the height is read only once.
         */
        private void showPanel() {
            if (showAnimator == null) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(
                        toolbarLayout,
                        "translationY",
                        0, -toolbarLayout.getHeight()
                );
                showAnimator = new AnimatorSet();
                showAnimator.play(animator);
                showAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                    }
                });
            }
            showAnimator.start();
        }

        /**
         * Reverses showPanel, moving the toolbar from minus its height back to 0. Like
         * showAnimator, it is built once and keeps the height read at that time.
         */
        private void hidePanel() {
            if (hideAnimator == null) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(
                        toolbarLayout,
                        "translationY",
                        -toolbarLayout.getHeight(), 0
                );
                hideAnimator = new AnimatorSet();
                hideAnimator.play(animator);
                hideAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                    }
                });
            }
            hideAnimator.start();
        }

        /**
         * Round-backed vertical button with an icon above a small grey label. Here it is used for
         * the rotate control.
         */
        class ItemView extends LinearLayout {

            private ImageView iconView;
            private TextView labelView;

            public ItemView(Context context) {
                super(context);
                setOrientation(VERTICAL);
                setGravity(Gravity.CENTER_HORIZONTAL);
                setBackgroundResource(R.drawable.circle_rectangle);
                initView();
            }

            public void initView() {
                iconView = new ImageView(getContext());
                LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                        ResourcesManager.getInstance().dpToPx(17.5f),
                        ResourcesManager.getInstance().dpToPx(19.5f)
                );
                iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                iconView.setLayoutParams(iconParams);

                labelView = new TextView(getContext());
                LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.getInstance().spToPx(11));
                labelView.setGravity(Gravity.CENTER);
                labelView.setTextColor(Color.parseColor("#878787"));
                labelView.setLayoutParams(labelParams);

                addView(iconView);
                addView(labelView);
            }

            /**
             * Works only after the constructor has run initView, because the icon and label views
             * are created there.
             */
            public void setIconAndText(int resId, String text) {
                iconView.setImageResource(resId);
                labelView.setText(text);
            }

            public void setTextColor(int color) {
                labelView.setTextColor(color);
            }
        }
    }

    /**
     * Title shown centered inside the toolbar. The title is a single white line that is cut off
     * with an ellipsis when it is too long.
     */
    class CorrectResultView extends LinearLayout
            implements SszViewContract {

        private TextView titleText;

        public CorrectResultView(Context context) {
            super(context);
            initView();
            initResources();
            initListeners();
            initData();
        }

        public void initView() {
            super.setWeightSum(1f);

            titleText = new TextView(getContext());
            LinearLayout.LayoutParams titleTextLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            titleTextLayoutParams.gravity = Gravity.CENTER_VERTICAL;
            titleTextLayoutParams.rightMargin = ResourcesManager.getInstance().dpToPx(15);
            titleText.setLayoutParams(titleTextLayoutParams);
            titleText.setSingleLine();
            titleText.setEllipsize(TextUtils.TruncateAt.END);
            titleText.setTextColor(Color.WHITE);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.getInstance().spToPx(16));
            addView(titleText);
        }

        public void initResources() {
            setBackgroundColor(Color.TRANSPARENT);
            titleText.setBackgroundColor(Color.TRANSPARENT);
        }

        @Override
        public void initListeners() {
        }

        @Override
        public void initData() {
        }

        /**
         * Ignores its argument and always shows the same fixed title text.
         */
        public void showAnswerTitle(StudentUploadAnswerDetail answerDetail) {
            titleText.setText("解答过程");
        }

    }
}
