/*
 * Base of the live-room activities: holds the room's RouterViewModel and the room's layers (the
 * content and, above it, the toolbox layer where toolbox views such as the responder button go).
 */
package com.baijiayun.liveuibase.base;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;

public class LiveRoomActivity extends AppCompatActivity {
    private RouterViewModel routerViewModel;
    private FrameLayout contentLayer;
    private FrameLayout toolboxLayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uibase_activity_live_room);
        contentLayer = findViewById(R.id.uibase_live_room_content_layer);
        toolboxLayer = findViewById(R.id.uibase_live_room_toolbox_layer);
        routerViewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(RouterViewModel.class);
    }

    public RouterViewModel getRouterViewModel() {
        return routerViewModel;
    }

    public FrameLayout getContentLayer() {
        return contentLayer;
    }

    public FrameLayout getToolboxLayer() {
        return toolboxLayer;
    }

    public void removeFragment(Fragment fragment) {
        if (fragment != null && fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }
}
