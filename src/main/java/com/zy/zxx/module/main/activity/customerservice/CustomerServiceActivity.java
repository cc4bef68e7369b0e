/*
 * Shows a customer-service chat screen: the layout supplies a ChatFragment, and a titled
 * MainActionBar is added on top. Leaving through the bar's action button or the back key first
 * asks the running MainActivity to start its bot session, then closes this screen. New intents
 * that arrive while the activity is alive go to the chat fragment, and the base context is wrapped
 * so font scaling is normalized. The connection and message listener callbacks have empty bodies,
 * so events delivered to this activity are ignored.
 */
package com.zy.zxx.module.main.activity.customerservice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.paradigm.botlib.BotLibClient;
import com.paradigm.botlib.MenuItem;
import com.paradigm.botlib.Message;
import com.galvevio.base.CustomContextWrapper;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.ui.listener.MainActionBarListener;
import com.zy.zxx.R;
import com.zy.zxx.module.main.activity.MainActivity;

import java.util.ArrayList;

public class CustomerServiceActivity extends AppCompatActivity implements BotLibClient.ConnectionListener, BotLibClient.MessageListener {

    /**
     * Robust patch hook: when a loaded patch sets this field, each PatchProxy.proxy check below
     * can run the patched code, and a supported result skips the original method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    protected ChatFragment chatFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3558, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.pd_activity_chat);
        // The fragment is defined in the layout set just above, so this lookup must come after
        // setContentView; onNewIntent uses the stored reference later.
        chatFragment = (ChatFragment) getFragmentManager().findFragmentById(R.id.pd_char_fragment);


        FrameLayout containter = (FrameLayout) findViewById(R.id.fl_pd_activity_chat);

        MainActionBar actionBar = new MainActionBar(this, new MainActionBarListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onActionClick(int screenID, View view) {
            }

            @Override
            public void onActionButtonClick() {

                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3566, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }

                // MainActivity.instance can be null, and then only finish runs and no bot session
                // is started.
                if (MainActivity.instance != null) {
                    ((MainActivity) MainActivity.instance).startBotSession();
                }
                finish();
            }
        });
        actionBar.setTitle("我的客服");

        // The bar spans the container's full width and is 46 dp tall, converted to pixels for the
        // current screen density.
        containter.addView(actionBar, ViewGroup.LayoutParams.MATCH_PARENT, ResourcesManager.getInstance().dpToPx(46.0F));
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 3559, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onNewIntent(intent);
        // chatFragment is assigned in onCreate, so this relies on onCreate having run with the
        // fragment present in the layout.
        chatFragment.handleNewIntent();
    }

    @Override
    public void onConnectionStateChanged(int connectionState) {

    }

    @Override
    public void onReceivedSuggestion(ArrayList<MenuItem> menuItems) {

    }

    @Override
    public void onAppendMessage(Message message) {

    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3564, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        // Same handoff as the action button, so leaving by the back key and leaving by the bar
        // both call startBotSession when MainActivity.instance is set.
        if (MainActivity.instance != null)
            ((MainActivity) MainActivity.instance).startBotSession();
        super.onBackPressed();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        if (PatchProxy.proxy(new Object[]{newBase}, this, changeQuickRedirect, false, 3565, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        // Contexts this activity derives from its base context, including those used for resources
        // and layouts, see the normalized font scale.
        super.attachBaseContext(CustomContextWrapper.normalizeFontScale(newBase));
    }
}
