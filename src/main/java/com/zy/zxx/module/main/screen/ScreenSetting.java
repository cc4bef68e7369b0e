/*
 * Builds the settings screen: the outer screen supplies a titled action bar, no bottom bar and a
 * body view, and answers a few incoming commands. The inner content view inflates the settings
 * layout, labels each row and wires its clicks. Most row clicks only forward a numbered command to
 * the shared observer, so their behavior lives with that observer; cache clearing and the three
 * file checks run here instead. The eye protection icon changes only through command 2606, which
 * needs createBodyView to have run first so contentView exists. Each method first asks the patch
 * proxy whether a patch replaces it.
 */
package com.zy.zxx.module.main.screen;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.common.utils.DataCleanUtil;
import com.yanzhenjie.permission.runtime.Permission;
import com.zy.mvvm.function.permission.PermissionManager;
import com.zy.zxx.R;
import com.zy.zxx.module.main.controller.MainToastFactory;
import com.zy.zxx.service.storage.StorageService;
import com.zy.zxx.service.storage.perferences.UserSharedPreferences;
import com.zy.zxx.utils.GameFruitsWarUpdateUtil;
import com.zy.zxx.utils.GameRunUpdateUtil;
import com.zy.zxx.utils.KeyboardUpdateUtil;

public class ScreenSetting extends Screen {
  /**
   * Patch redirect consulted by every PatchProxy.proxy call in this class; when the proxy reports
   * isSupported, its result replaces the method body.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Set by createBodyView and null until then, so handling command 2606 depends on the body view
   * having been created.
   */
  private ContentView contentView;

  public ScreenSetting(Context context, IObserver observer) {
    super(context, observer);
  }

  @Override
  public boolean receiveCommand(int command, IContainer cargo, IContainer reply) {
    // The proxy gets the arguments, a method id and the signature; if it reports support, the
    // patched result is returned and nothing below runs.
    PatchProxyResult result = PatchProxy.proxy(new Object[] { command, cargo, reply }, this,
        changeQuickRedirect, false, 4368,
        new Class[] { int.class, IContainer.class, IContainer.class },
        boolean.class);
    if (result.isSupported) {
      return (Boolean) result.result;
    } else if (command == 2602 || command == -5) {
      return true;
    } else if (command == 2606) {
      // update the eye protection switch icon
      boolean isOn = (boolean) cargo.get(132);
      contentView.switchImage.setImageResource(isOn ? R.mipmap.ic_setting_switch_on
          : R.mipmap.ic_setting_switch_off);
      return true;
    }
    // Any other command returns false, leaving it unhandled by this screen.
    return false;
  }

  @Override
  public MainActionBar createMainActionBar() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
        4369, new Class[0], MainActionBar.class);
    if (result.isSupported) {
      return (MainActionBar) result.result;
    }
    MainActionBar mainActionBar = new MainActionBar(getContext(), this);
    // The title "设置" means "Settings".
    mainActionBar.setTitle("设置");
    return mainActionBar;
  }

  @Override
  public BottomBar createBottomBar() {
    // This screen has no bottom bar.
    return null;
  }

  @Override
  public ViewGroup createBodyView() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
        4370, new Class[0], ViewGroup.class);
    if (result.isSupported) {
      return (ViewGroup) result.result;
    }
    // Kept in a field so that receiveCommand can later reach switchImage.
    contentView = new ContentView(getContext());
    return contentView;
  }

  @Override
  public void onActivate() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4371, new Class[0],
        void.class).isSupported) {
      return;
    }
    super.onActivate();
    // After the base activation, command 3902 is sent to the observer with no payload every time
    // the screen becomes active.
    observer.handleMessage(3902, null, null);
  }

  @Override
  public int getPadeId() {
    // Fixed page id reported for this screen.
    return 104252;
  }

  @Override
  public ScreenStatisticBean getScreenStatisticBean() {
    return null;
  }

  /**
   * A non-static inner view, so its listeners can use the enclosing screen's observer; all lookups
   * and wiring happen once, in the constructor.
   */
  class ContentView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    public View gameWarItem;
    public View keyboardItem;
    public View gameRunItem;
    public View deviceTestItem;
    public View liveExperienceItem;
    private View netCheckItem;
    private final View friendsListItem;
    private View logoutItem;
    private View clearCacheItem;
    private View modifyItem;
    private View eyeProtectionItem;
    private ImageView switchImage;
    public LinearLayout restartItem;

    public ContentView(Context context) {
      super(context);

      // Inflates into this FrameLayout itself, so every findViewById below searches the settings
      // layout.
      LayoutInflater.from(getContext()).inflate(R.layout.setting_content_view, this);
      netCheckItem = findViewById(R.id.netCheck);
      keyboardItem = findViewById(R.id.keyboard);
      gameRunItem = findViewById(R.id.gameRun);
      gameWarItem = findViewById(R.id.gameWar);
      deviceTestItem = findViewById(R.id.deviceTest);
      liveExperienceItem = findViewById(R.id.liveExperience);
      friendsListItem = findViewById(R.id.friendsList);
      eyeProtectionItem = findViewById(R.id.item_eye_protection_mode);
      logoutItem = findViewById(R.id.logout);
      clearCacheItem = findViewById(R.id.clear_cache);
      // The rows share an item layout, so each title view is found inside its row and the label is
      // set from code rather than from the layout.
      TextView tvItemTitle = netCheckItem.findViewById(R.id.tv_item_title);
      tvItemTitle.setText("网络诊断");
      netCheckItem.setOnClickListener(new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
          if (PatchProxy.proxy(new Object[] { v }, this, changeQuickRedirect, false, 4374,
              new Class[] { View.class }, void.class).isSupported) {
            return;
          }
          // The network check only forwards command -5 with no payload; the observer decides what
          // happens.
          observer.handleMessage(-5, null, null);
        }
      });
      TextView logoutTextView = logoutItem.findViewById(R.id.tv_item_title);
      logoutTextView.setText("注销账号");
      logoutItem.setOnClickListener(new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
          if (PatchProxy.proxy(new Object[] { v }, this, changeQuickRedirect, false, 4378,
              new Class[] { View.class }, void.class).isSupported) {
            return;
          }
          // The account cancellation row likewise only forwards command 3906.
          observer.handleMessage(3906, null, null);
        }
      });
      TextView tvClearCache = clearCacheItem.findViewById(R.id.tv_item_title);
      tvClearCache.setText("清理缓存");
      clearCacheItem.setOnClickListener(new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
          if (PatchProxy.proxy(new Object[] { v }, this, changeQuickRedirect, false, 4379,
              new Class[] { View.class }, void.class).isSupported) {
            return;
          }
          // Clearing runs on the click thread; any exception is caught and printed, which also
          // skips the toast, so a failure shows the user nothing.
          try {
            DataCleanUtil.clearWebData(getContext());
            Cargo cargo = Cargo.create();
            // The message goes under key -1, and the cargo is handed to the shared toast with
            // command -2.
            cargo.put(-1, "缓存已清理");
            MainToastFactory.getInstance().getToast().
                receiveCommand(-2, cargo, null);
            // The cargo is emptied once the toast command has returned.
            cargo.clear();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      });
      UserSharedPreferences userSharedPreferences =
          new UserSharedPreferences(getContext());
      modifyItem = findViewById(R.id.modify);
      // The password change row is shown and wired only when the stored login type is exactly
      // "password"; the literal-first equals also covers a null type, which leaves the row as the
      // layout defines it, with no listener.
      if ("password".equals(userSharedPreferences.getLoginType())) {
        modifyItem.setVisibility(View.VISIBLE);
        TextView tvModify = modifyItem.findViewById(R.id.tv_item_title);
        tvModify.setText("更改密码");
        modifyItem.setOnClickListener(v -> onModifyClick(v));
      }
      TextView deviceTest = deviceTestItem.findViewById(R.id.title);
      deviceTest.setText("设备检测");
      deviceTestItem.setOnClickListener(new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
          if (PatchProxy.proxy(new Object[] { v }, this, changeQuickRedirect, false, 4380,
              new Class[] { View.class }, void.class).isSupported) {
            return;
          }
          observer.handleMessage(3900, null, null);
          // After forwarding 3900, the new badge is hidden and "1" is stored, so the check below
          // keeps the badge hidden on every later construction.
          deviceTestItem.findViewById(R.id.tipNew).setVisibility(GONE);
          StorageService.getInstance().getUserPreferences().setDeviceCheckNewTip("1");
        }
      });

      // The badge shows while the stored value is null or empty, which holds until the row has
      // been clicked once.
      if(TextUtils.isEmpty(StorageService.getInstance().getUserPreferences().getDeviceCheckNewTip())){
        deviceTestItem.findViewById(R.id.tipNew).setVisibility(VISIBLE);
      }else{
        deviceTestItem.findViewById(R.id.tipNew).setVisibility(GONE);
      }

      TextView tvKeyboardTitle = keyboardItem.findViewById(R.id.title);
      tvKeyboardTitle.setText("键盘文件检测");
      TextView tvGameRunTitle = gameRunItem.findViewById(R.id.title);
      tvGameRunTitle.setText("示例课堂快跑文件检测");
      TextView tvGameWarTitle = gameWarItem.findViewById(R.id.title);
      tvGameWarTitle.setText("示例课堂水果赛文件检测");
      TextView tvFriendsListTitle = friendsListItem.findViewById(R.id.title);
      tvFriendsListTitle.setText("好友列表");
      // The friends list row is hidden unconditionally; its title and listener are still set.
      friendsListItem.setVisibility(GONE);

      keyboardItem.setOnClickListener(new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View view) {
          if (PatchProxy.proxy(new Object[] { view }, this, changeQuickRedirect, false, 4381,
              new Class[] { View.class }, void.class).isSupported) {
            return;
          }
          // The keyboard file check runs only from onGranted, after the storage permission group
          // has been granted; a denial reaches no code in this class.
          PermissionManager
              .requestPermissions(getContext(), new PermissionManager.OnSimplePermissionListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onGranted() {
                  if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4382,
                      new Class[0], void.class).isSupported) {
                    return;
                  }
                  KeyboardUpdateUtil.showRedownloadDialog()
                      .checkAndVerifyUpdate(getContext(),null);
                }
              }, new PermissionManager.Model("", "文件检测", "无法正常使用"),
                  Permission.Group.STORAGE);
        }
      });

      //快跑 文件检测
      gameRunItem.setOnClickListener(new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View view) {
          if (PatchProxy.proxy(new Object[] { view }, this, changeQuickRedirect, false, 4383,
              new Class[] { View.class }, void.class).isSupported) {
            return;
          }
          PermissionManager
              .requestPermissions(getContext(), new PermissionManager.OnSimplePermissionListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onGranted() {
                  if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4384,
                      new Class[0], void.class).isSupported) {
                    return;
                  }
                 // The game run files go through the same permission flow as the keyboard row,
                 // with their own checker singleton.
                 GameRunUpdateUtil.showRedownloadDialog().checkAndVerifyUpdate(getContext(),null);
                }
              }, new PermissionManager.Model("", "文件检测", "无法正常使用"),
                  Permission.Group.STORAGE);
        }
      });

      //水果赛 文件检测
      gameWarItem.setOnClickListener(new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View view) {
          if (PatchProxy.proxy(new Object[] { view }, this, changeQuickRedirect, false, 4385,
              new Class[] { View.class }, void.class).isSupported) {
            return;
          }
          PermissionManager
              .requestPermissions(getContext(), new PermissionManager.OnSimplePermissionListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onGranted() {
                  if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4386,
                      new Class[0], void.class).isSupported) {
                    return;
                  }
                  // Same permission flow again, here with the fruits war checker.
                  GameFruitsWarUpdateUtil.showRedownloadDialog().checkAndVerifyUpdate(getContext(),null);
                }
              }, new PermissionManager.Model("", "文件检测", "无法正常使用"),
                  Permission.Group.STORAGE);
        }
      });

      friendsListItem.setOnClickListener(new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View view) {
          if (PatchProxy.proxy(new Object[] { view }, this, changeQuickRedirect, false, 4387,
              new Class[] { View.class }, void.class).isSupported) {
            return;
          }
          observer.handleMessage(3901, null, null);
        }
      });
      // switchImage is kept in a field because receiveCommand swaps its image; a click only sends
      // 3903, and the icon is never changed here directly.
      switchImage = eyeProtectionItem.findViewById(R.id.image_switch);
      switchImage.setOnClickListener(new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
          if (PatchProxy.proxy(new Object[] { v }, this, changeQuickRedirect, false, 4388,
              new Class[] { View.class }, void.class).isSupported) {
            return;
          }
          observer.handleMessage(3903, null, null);
        }
      });

      TextView tvLiveTitle = liveExperienceItem.findViewById(R.id.title);
      tvLiveTitle.setText("一分钟了解怎么上课");
      liveExperienceItem.setOnClickListener(new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View view) {
          if (PatchProxy.proxy(new Object[] { view }, this, changeQuickRedirect, false, 4375,
              new Class[] { View.class }, void.class).isSupported) {
            return;
          }
          // Forwards command 3904 with no payload.
          observer.handleMessage(3904, null, null);
        }
      });

      // The restart row is stored as a LinearLayout, and its label sits under R.id.title like the
      // detection rows.
      restartItem = findViewById(R.id.restartApp);
      TextView restart = restartItem.findViewById(R.id.title);
      restart.setText("重启APP");
      restartItem.setOnClickListener(new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View view) {
          if (PatchProxy.proxy(new Object[] { view }, this, changeQuickRedirect, false, 4376,
              new Class[] { View.class }, void.class).isSupported) {
            return;
          }
          // Forwards command 3905 with no payload.
          observer.handleMessage(3905, null, null);
        }
      });
    }

    /**
     * Gives code outside the inner class access to the enclosing screen, for example to reach its
     * observer.
     */
    ScreenSetting getScreen() {
      return ScreenSetting.this;
    }

    private void onModifyClick(View v) {
      if (PatchProxy.proxy(new Object[] { v }, this, changeQuickRedirect, false, 4373,
          new Class[] { View.class }, void.class).isSupported) {
        return;
      }
      // Forwards command 3907; this is reached only when the row was wired for a password login.
      observer.handleMessage(3907, null, null);
    }
  }
}
