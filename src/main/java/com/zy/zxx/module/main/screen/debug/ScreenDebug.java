/*
 * Debug screen for viewing and changing runtime settings: createBodyView builds a DebugContentView
 * and registers this screen as its listener, and each user action then goes to the observer as a
 * message with values in a Cargo, or is written straight to the user preferences in
 * StorageService. The controller sends the current settings back through receiveCommand with type
 * -1602, which fills the view. createBodyView must run before receiveCommand, onOkClicked or the
 * view callbacks, because contentView is null until then. Every method first offers its call to
 * PatchProxy, and when a patch reports isSupported, that result is used and the body is skipped.
 */
package com.zy.zxx.module.main.screen.debug;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.biz.ui.ConfigTestContentView;
import com.zy.course.module.sign.SignRecordActivity;
import com.zy.zxx.service.storage.StorageService;

public class ScreenDebug extends Screen implements ConfigTestContentView.ConfigTestContentViewListener {

	/**
	 * Static patch hook passed to every PatchProxy.proxy call in this class.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Assigned only in createBodyView; receiveCommand and onOkClicked dereference it.
	 */
	private DebugContentView contentView;

	public ScreenDebug(Context context, IObserver controller) {
		super(context, controller);
	}

	/**
	 * Only type -1602 is handled, and it returns true even when data is null; every other type
	 * returns false.
	 */
	@Override public boolean receiveCommand(final int type, IContainer data, IContainer rs) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type), data, rs}, this, changeQuickRedirect, false, 4858, new Class[]{int.class, IContainer.class, IContainer.class}, boolean.class);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		boolean handled = false;
		if (type == -1602) {
			// Shows the current configuration in the debug view
			if (data != null) {
				// Keys 113 and 114 are the ones onOkClicked writes, and key 51 is the one
				// onToastToggled writes, so these values make a round trip through the controller.
				// The NATS and IM flags are read from preferences instead.
				String account = (String) data.get(1);
				String apiAddress = (String) data.get(113);
				String webAddress = (String) data.get(114);
				Boolean toastToggle = (Boolean) data.get(51);
				contentView.setCurrentAccount(account);
				contentView.setCurrentWebAddress(webAddress);
				contentView.setCurrentApiAddress(apiAddress);
				contentView.setCurrentToastToggle(toastToggle);
				contentView.setCurrentNatsToggle(StorageService.getInstance().getUserPreferences().isSignalNats());
				contentView.setCurrentIMToggle(StorageService.getInstance().getUserPreferences().isSignalIm());
			}
			handled = true;
		}
		return handled;
	}

	/**
	 * Setting the listener here is what sends all of the view's callbacks below back to this
	 * screen.
	 */
	@Override public ViewGroup createBodyView() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4859, new Class[0], ViewGroup.class);
		if (result.isSupported) {
			return (ViewGroup) result.result;
		}
		contentView = new DebugContentView(getContext());
		contentView.setListener(this);
		return contentView;
	}

	/**
	 * Only the account goes out, under key 1 with message -1302; name is not sent.
	 */
	@Override public void onAccountSelected(String name, String account) {
		if (PatchProxy.proxy(new Object[]{name, account}, this, changeQuickRedirect, false, 4860, new Class[]{String.class, String.class}, void.class).isSupported) {
			return;
		}
		Cargo data = Cargo.create();
		data.put(1, account);
		observer.handleMessage(-1302, data, null);
		// The Cargo is cleared as soon as handleMessage returns, so the observer has to read its
		// values during the call.
		data.clear();
	}

	/**
	 * Sends the addresses currently entered in the view under keys 113 and 114, the same keys
	 * receiveCommand reads, with message -1303.
	 */
	@Override public void onOkClicked() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4861, new Class[0], void.class).isSupported) {
			return;
		}
		Cargo data = Cargo.create();
		data.put(113, contentView.getApiAddress());
		data.put(114, contentView.getWebAddress());
		observer.handleMessage(-1303, data, null);
		data.clear();
	}

	@Override public Screen.ScreenStatisticBean getScreenStatisticBean() {
		return null;
	}

	@Override public MainActionBar createMainActionBar() {
		return null;
	}

	@Override public BottomBar createBottomBar() {
		return null;
	}

	@Override public void onTriggerPatch() {

	}

	/**
	 * Forwards the switch state under key 51 with message -1304; unlike the NATS and IM switches,
	 * it is not written to preferences here.
	 */
	@Override public void onToastToggled(boolean isChecked) {
		if (PatchProxy.proxy(new Object[]{new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4862, new Class[]{boolean.class}, void.class).isSupported) {
			return;
		}
		Cargo data = Cargo.create();
		data.put(51, Boolean.valueOf(isChecked));
		observer.handleMessage(-1304, data, null);
		data.clear();
	}

	/**
	 * Writes to preferences without telling the observer; the next -1602 command reads the flag
	 * back into the view.
	 */
	@Override public void onNatsToggled(boolean enabled) {
		if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4863, new Class[]{boolean.class}, void.class).isSupported) {
			return;
		}
		StorageService.getInstance().getUserPreferences().setSignalNats(enabled);
	}

	@Override public void onImToggled(boolean enabled) {
		if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4864, new Class[]{boolean.class}, void.class).isSupported) {
			return;
		}
		StorageService.getInstance().getUserPreferences().setSignalIm(enabled);
	}

	/**
	 * Sends message -1309 with no payload.
	 */
	@Override public void onOpenRnClicked() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4865, new Class[0], void.class).isSupported) {
			return;
		}

		observer.handleMessage(-1309, null, null);
	}

	/**
	 * The url goes under key -9 with message -1310 exactly as typed, with no check for empty text.
	 */
	@Override
	public void onUrlSubmitted(String url) {
		if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 4866, new Class[]{String.class}, void.class).isSupported) {
			return;
		}
		Cargo cargo = Cargo.create();
		cargo.put(-9, url);
		observer.handleMessage(-1310, cargo, null);
		cargo.clear();
	}

	/**
	 * Opens SignRecordActivity directly through the screen's Context, with the id under the
	 * clazz_id extra; a null id does nothing.
	 */
	@Override
	public void onClockRecordClicked(String clazzId) {
		if (PatchProxy.proxy(new Object[]{clazzId}, this, changeQuickRedirect, false, 4867, new Class[]{String.class}, void.class).isSupported) {
			return;
		}
		if (clazzId != null) {
			Intent intent = new Intent(getContext(), SignRecordActivity.class);
			intent.putExtra("clazz_id", clazzId);
			getContext().startActivity(intent);
		}
	}

	@Override public void onCheckNetClicked() {

	}

	/**
	 * Supplies the fixed choices shown by ConfigTestContentView. Each address array has the same
	 * length as its names array (four for API, three for web), and the two should be kept in step
	 * when edited.
	 */
	private class DebugContentView extends ConfigTestContentView {

		public static ChangeQuickRedirect changeQuickRedirect;

		public DebugContentView(Context context) {
			super(context);
		}

		/**
		 * The base setup runs first, then the network-check row is hidden and the toast switch
		 * gets its own label.
		 */
		@Override public void initViews() {
			if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4868, new Class[0], void.class).isSupported) {
				return;
			}
			super.initViews();
			checkNetLayout.setVisibility(View.GONE);
			toastToggle.setText("\u4f7f\u7528\u670d\u52a1\u5668Bundle");
		}

		@NonNull @Override public String[] getApiAddresses() {
			return new String[] {
					"http://192.168.0.0", "https://qa.example", "https://dev.example", "https://prod.example"
			};
		}

		@NonNull @Override public String[] getApiNames() {
			return new String[] {
					"\u81ea\u5b9a\u4e49", "\u6d4b\u8bd5\u73af\u5883", "\u5f00\u53d1\u73af\u5883", "\u751f\u4ea7\u73af\u5883"
			};
		}

		@NonNull @Override public String[] getWebAddresses() {
			return new String[] {
					"http://192.168.0.0", "https://qa.example", "https://prod.example"
			};
		}

		@NonNull @Override public String[] getWebNames() {
			return new String[] {
					"\u81ea\u5b9a\u4e49", "\u5f00\u53d1\u73af\u5883", "\u6b63\u5f0f\u73af\u5883"
			};
		}
	}
}
