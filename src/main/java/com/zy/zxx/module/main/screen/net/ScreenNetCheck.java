/*
 * Runs a network diagnosis screen that shows a list of troubleshooting steps, a live diagnosis log
 * and a result panel. Command -5 reaches receiveCommand, which passes its URL to the body view's
 * pingHost. pingHost cuts the URL down to a host name and starts the PingView diagnosis. The
 * diagnosis listener streams log text into the shared result TextView and shows the copy button
 * when the log reports completion. showResult turns an error code into result, type and solution
 * texts whose keywords are tappable. createBodyView must run before any command or listener
 * callback touches the body view.
 */
package com.zy.zxx.module.main.screen.net;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.example.ping.service.LDNetDiagnoListener;
import com.example.ping.view.PingView;
import com.galvevio.base.contract.SszResetContract;
import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.common.component.scroll.SszScrollView;
import com.zy.zxx.R;
import com.zy.zxx.constant.ConstDef;

public class ScreenNetCheck extends Screen {

    /**
     * Assigned only in createBodyView. receiveCommand and the diagnosis listener both dereference
     * it, so both rely on the body view already existing.
     */
    private ContentView contentView;
    private PingView pingView;
    /**
     * Set to true when pingHost starts and back to false when showResult runs.
     */
    private boolean checking;

    public ScreenNetCheck(Context context, IObserver observer) {
        super(context, observer);
        pingView = new PingView(getContext());
        // diagnoListener is a field initializer, which Java runs after the super constructor
        // returns and before this body, so it is already non-null here.
        pingView.setLDNetDiagnoListener(diagnoListener);
    }

    @Override
    public boolean receiveCommand(int commandId, IContainer toExtra, IContainer fromExtra) {
        boolean result = false;

        // Only command -5 is handled. Any other id returns false, so the caller can tell the
        // command was not consumed.
        switch (commandId) {
            // start diagnosing the given url
            case -5:
                // Stays empty when extra -9 is absent, and pingHost then falls back to the base
                // URL.
                String url = "";
                if (toExtra.containsKey(-9)) {
                    // The cast assumes the value stored under -9 is a String.
                    url = (String) toExtra.get(-9);
                }

                contentView.pingHost(url);
                result = true;
                break;
            default:
                break;
        }

        return result;
    }


    @Override
    public ViewGroup createBodyView() {
        contentView = new ContentView(getContext());
        return contentView;
    }



    @Override
    public MainActionBar createMainActionBar() {
        MainActionBar mainActionBar = new MainActionBar(getContext(), this);
        mainActionBar.setTitle("网络诊断");
        return mainActionBar;
    }


    @Override
    public BottomBar createBottomBar() {
        return null;
    }

    @Override
    public Screen.ScreenStatisticBean getScreenStatisticBean() {
        return null;
    }

    /**
     * Body of the screen: it inflates the step list and result panel, turns a URL into a host for
     * the diagnosis, and renders the outcome for an error code. The constructor calls the four
     * init methods in a fixed order, and only initViews has content.
     */
    class ContentView extends FrameLayout implements SszResetContract, SszViewContract {

        public ContentView(@NonNull Context context) {
            super(context);

            initViews();
            initData();
            initListeners();
            initEvents();
        }

        private TextView stepOneText, stepOneLink, stepTwoText, stepThreeText, stepThreeLink,
                stepFourText, stepFiveText, stepFiveLink;

        private LinearLayout resultLayout; // 检查结果布局
        /**
         * Public because the outer diagnosis listener writes log text straight into it.
         */
        public TextView resultText;
        private TextView errorTypeText, solutionText;
        private LinearLayout checkingLayout; // 正在检测布局
        /**
         * Public because the outer listener makes it visible once the log reports the end of the
         * diagnosis.
         */
        public View copyButton;


        @Override
        public void initViews() {
            //create view
            View view = LayoutInflater.from(getContext()).inflate(R.layout.screen_net_check, null);

            SszScrollView scrollView = view.findViewById(R.id.scroll);
            // Hands scroll changes to the action bar so it can react to the scroll position.
            scrollView.addScrollChangedListener(getMainActionBar());

            LinearLayout stepOneLayout = view.findViewById(R.id.step_1);
            stepOneText = stepOneLayout.findViewById(R.id.description_tv);
            stepOneText.setText("1. 打开手机“设置” - “移动网络数据”，保持为开启状态。");

            stepOneLink = stepOneLayout.findViewById(R.id.jump_tv);
            stepOneLink.setVisibility(VISIBLE);
            // A tap forwards message 3600 to the observer with no extras. The screen itself takes
            // no other action.
            stepOneLink.setText(createLinkText("立即去设置", new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    observer.handleMessage(3600, null, null);
                }
            }));
            // Without LinkMovementMethod the ClickableSpan would never receive taps. The highlight
            // colour tints the link while it is pressed.
            stepOneLink.setMovementMethod(LinkMovementMethod.getInstance());
            stepOneLink.setHighlightColor(Color.parseColor("#66000000"));


            LinearLayout stepTwoLayout = view.findViewById(R.id.step_2);
            stepTwoText = stepTwoLayout.findViewById(R.id.description_tv);
            stepTwoText.setText("2. 打开手机“设置”并把“WLAN/无限局域网”保持开启状态。");


            LinearLayout stepThreeLayout = view.findViewById(R.id.step_3);
            stepThreeText = stepThreeLayout.findViewById(R.id.description_tv);
            stepThreeText.setText("3. 如果仍无法连接网络，请检查手机是否已接入互联网或咨询运营商。");

            stepThreeLink = stepThreeLayout.findViewById(R.id.jump_tv);
            stepThreeLink.setVisibility(VISIBLE);
            // A tap forwards message 3602 to the observer with no extras.
            stepThreeLink.setText(createLinkText("测试网络是否有效", new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    observer.handleMessage(3602, null, null);
                }
            }));
            stepThreeLink.setMovementMethod(LinkMovementMethod.getInstance());
            stepThreeLink.setHighlightColor(Color.parseColor("#66000000"));

            LinearLayout stepFourLayout = view.findViewById(R.id.step_4);
            stepFourText = stepFourLayout.findViewById(R.id.description_tv);
            stepFourText.setText("4. 试试先关闭网络数据/WLAN，然后重新打开网络数据/WLAN。");

            LinearLayout stepFiveLayout = view.findViewById(R.id.step_5);

            stepFiveText = stepFiveLayout.findViewById(R.id.description_tv);
            stepFiveText.setText("5. 如果上述方法都不能解决，请把下面的“诊断详情”截图反馈给我们或者联系工作人员");

            stepFiveLink = stepFiveLayout.findViewById(R.id.jump_tv);
            stepFiveLink.setVisibility(VISIBLE);
            // A tap forwards message 3601 to the observer with no extras.
            stepFiveLink.setText(createLinkText("我要反馈", new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    observer.handleMessage(3601, null, null);
                }
            }));
            stepFiveLink.setMovementMethod(LinkMovementMethod.getInstance());
            stepFiveLink.setHighlightColor(Color.parseColor("#66000000"));

            resultLayout = view.findViewById(R.id.net_check_result);
            resultText = view.findViewById(R.id.check_result);
            errorTypeText = view.findViewById(R.id.error_type);
            solutionText = view.findViewById(R.id.solution);
            checkingLayout = view.findViewById(R.id.checking);
            copyButton = view.findViewById(R.id.tvCopyResult);

            copyButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies whatever resultText holds at that moment, normally the diagnosis log.
                    // Any exception is caught and ignored, so a failed copy shows no toast.
                    try {
                        ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        // 将文本内容放到系统剪贴板里。
                        cm.setPrimaryClip(ClipData.newPlainText("text", resultText.getText()));
                        Toast.makeText(getContext(), "诊断结果复制成功", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {

                    }
                }
            });
            addView(view);
        }


        @Override
        public void initData() {
        }

        @Override
        public void initListeners() {
        }

        @Override
        public void initEvents() {
        }


    /**
     * Makes the whole string one blue clickable link. Both spans cover 0 to length with exclusive
     * flags, so text inserted at either edge is left outside the link.
     */
    private SpannableString createLinkText(String text, ClickableSpan clickableSpan) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(clickableSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3A9AFF")), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Shows the result panel but leaves checkingLayout as it is. markChecked is what hides the
     * checking layout.
     */
    private void markChecking() {
            checking = true;
            resultLayout.setVisibility(VISIBLE);
        }

        private void markChecked() {
            checking = false;
            resultLayout.setVisibility(VISIBLE);
            checkingLayout.setVisibility(GONE);
        }

        public void pingHost(String url){
            markChecking();

            String host = "";

            try {
                // An empty or null URL is replaced by ConstDef.baseUrl.
                if (TextUtils.isEmpty(url)) {
                    url = ConstDef.baseUrl;
                }

                // Only URLs starting with "http" are parsed. For any other URL, host stays "" and
                // the split below leaves it "".
                if (url.startsWith("http")){
                    int startIndex = url.indexOf("://") + 3;
                    host = url.substring(startIndex);
                }

                try {
                    // Drops any path after the host. A string with no "/" splits into one item and
                    // comes back unchanged.
                    String[] items = host.split("/");
                    if (items.length != 0) {
                        host = items[0];
                    }
                }catch (Exception e){

                }
            } catch (Exception e) {
            }

            // The current time is passed as the start time of this run.
            pingView.startNetDiagnose(host, System.currentTimeMillis());
        }


        /**
         * Stored so the link handlers below can redraw the same result after a tap.
         */
        private int errorCode;
        public void showResult(int errorCode) {
            markChecked();

            this.errorCode = errorCode;

            String checkResult = "检查结果：\n";
            String errorType = "错误类型：\n";
            String solution = "解决办法：\n";

            // Codes 0 and -2 produce the same texts. Any other code leaves only the three
            // headings.
            switch (errorCode){
                case 1:
                    checkResult += "您的网络连接正常,请稍后再试";
                    errorType += "1-4";
                    solution += "1.我要反馈。点击反馈";
                    break;
                case -1:
                    checkResult += "您的网络连接正常，但是无法解析示例课堂域名，请及时联系示例课堂，我们会第一时间为您解决";
                    errorType += "1-1";
                    solution += "1.您可以尝试切换WIFI或移动网络。点击设置 \n" +
                            "2.查看您是否屏蔽了示例课堂的联网权限。点击设置";
                    break;
                case -2:
                    checkResult += "您的网络连接异常，无法上网";
                    errorType += "3-1";
                    solution += "1.您可以尝试切换WIFI或移动网络。点击设置";
                    break;
                case -3:
                    checkResult += "您的网络连接正常，但是无法连接示例课堂服务器，请及时联系示例课堂，我们会第一时间为您解决";
                    errorType += "1-2";
                    solution += "1.您可以尝试切换WIFI或移动网络。点击设置 \n" +
                            "2.上报错误。点击上报";
                    break;
                case -4:
                    checkResult += "您的网络连接正常，但是上网速度慢如蜗牛，连接示例课堂超时";
                    errorType += "1-3";
                    solution += "1.您可以尝试切换WIFI或移动网络。点击设置";
                    break;
                case 0:
                    checkResult += "您的网络连接异常，无法上网";
                    errorType += "3-1";
                    solution += "1.您可以尝试切换WIFI或移动网络。点击设置";
                    break;
            }


            SpannableStringBuilder solutionSpanble = new SpannableStringBuilder();
            SpannableString span = new SpannableString(solution);

            // Only the first occurrence of the keyword gets spans. For code 1 the solution text is
            // "解决办法：\n1.我要反馈。点击反馈": the heading takes 5 characters, the newline 1, "1." 2, the
            // next four characters 4 and the full stop 1. The keyword therefore starts at 13, and
            // its spans cover 13 to 17.
            if (solution.contains("点击设置")) {
                int start = solution.indexOf("点击设置");
                UnderlineSpan uvSpan = new UnderlineSpan();
                span.setSpan(uvSpan, start, start + "点击设置".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        // The cast requires the view's context to be an Activity.
                        Activity activity = (Activity) getContext();
                        activity.startActivity(intent);
                        // Rebuilds the texts from the stored code, which also calls markChecked
                        // again.
                        showResult(ContentView.this.errorCode);
                    }
                };

                span.setSpan(clickableSpan, start, start + "点击设置".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                span.setSpan(new ForegroundColorSpan(ResourcesManager.getInstance().getColor(R.color.text_color_5)), start, start + "点击设置".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (solution.contains("点击反馈")) {
                int start = solution.indexOf("点击反馈");
                UnderlineSpan uvSpan = new UnderlineSpan();
                span.setSpan(uvSpan, start, start + "点击反馈".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        Toast.makeText(getContext(), "成功反馈，谢谢", Toast.LENGTH_LONG).show();

                        // Only shows a toast and redraws. Nothing else is sent.
                        showResult(ContentView.this.errorCode);

                    }
                };

                span.setSpan(clickableSpan, start, start + "点击反馈".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                span.setSpan(new ForegroundColorSpan(ResourcesManager.getInstance().getColor(R.color.text_color_5)), start, start + "点击反馈".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (solution.contains("点击上报")) {
                int start = solution.indexOf("点击上报");
                UnderlineSpan uvSpan = new UnderlineSpan();
                span.setSpan(uvSpan, start, start + "点击上报".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        Toast.makeText(getContext(), "上报成功，谢谢", Toast.LENGTH_LONG).show();
                        // Only shows a toast and redraws, like the feedback link above.
                        showResult(ContentView.this.errorCode);

                    }
                };

                span.setSpan(clickableSpan, start, start + "点击上报".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                span.setSpan(new ForegroundColorSpan(ResourcesManager.getInstance().getColor(R.color.text_color_5)),
                        start, start + "点击上报".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            solutionSpanble.append(span);
            resultText.setText(checkResult);
            errorTypeText.setText(errorType);
            solutionText.setText(solutionSpanble);
            // Needed so the clickable spans in the solution text receive taps.
            solutionText.setMovementMethod(LinkMovementMethod.getInstance());

        }
    }



    /**
     * Receives callbacks from PingView, which the constructor registers. The result callback does
     * nothing, so only the log callback updates the screen.
     */
    private LDNetDiagnoListener diagnoListener=new LDNetDiagnoListener() {
        @Override
        public void onDiagnoResult(String log, int errorCode, boolean isContinue, long timecost, int route, int dns, int tcp,
                      String ip, String delay, String sendOut) {

        }

        @Override
        public void onDiagnoLogUpdated(String log) {
            // Each update replaces the whole text with the latest log, overwriting anything
            // showResult wrote to resultText.
            contentView.resultText.setText(log);
                // The copy button appears only once the log contains the end-of-diagnosis marker.
                // Nothing in this file hides it again.
                if(log.contains("诊断结束"))
                {
                    contentView.copyButton.setVisibility(View.VISIBLE);
                }
        }
    };
}
