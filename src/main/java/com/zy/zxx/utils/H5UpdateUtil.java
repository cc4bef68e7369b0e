/*
 * Keeps a locally unpacked H5 bundle in step with a server config, with a subclass supplying the
 * module name, asset fallback, index file name and how to parse the server reply. Each public
 * entry point calls startCheck with a bit mask, which is stored in shared fields along with the
 * context and listener. An io-thread Observable fetches the remote config and compares it with the
 * local config.json and file count, then either reports that no update is needed or moves on to
 * startDownload. The download is checked by MD5, unpacked into the www directory and checked by
 * file count, and the results go to the main thread through dialogs and the Listener. Statistic
 * records an event at each step, and getIndexUrl picks the unpacked index file or the bundled
 * asset.
 */
package com.zy.zxx.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener3;
import com.galvevio.common.gson.CustomGson;
import com.galvevio.common.net.NetManager;
import com.galvevio.common.utils.FileCheck;
import com.galvevio.common.utils.FileUtils;
import com.galvevio.common.utils.SecureUtil;
import com.zy.mvvm.widget.dialog.BaseConfirmDialog;
import com.zy.mvvm.widget.dialog.other.LoadingDialog;
import com.zy.zxx.constant.ConstDef;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.module.main.state.StateLiveRoom;
import com.zy.zxx.service.net.bean.ClientConfigResultBean;
import com.zy.zxx.service.storage.file.FileUtil;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.statistic.event.Builder;
import com.zy.zxx.statistic.event.EventObject.download.h5.hot_config;
import com.zy.zxx.statistic.event.EventObject.download.h5.hot_download;
import com.zy.zxx.statistic.event.EventObject.download.h5.hot_unzip;
import com.zy.zxx.statistic.event.EventObject.download.h5.user_hot_update;
import com.zy.zxx.statistic.event.EventObject.performance.webview.load;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * h5更新类
 */
@SuppressWarnings("unused")
public abstract class H5UpdateUtil {
	/**
	 * Context from the latest startCheck, used for dialogs, the build number and the memory
	 * figures in statistics.
	 */
	private Context context;
	/**
	 * 线上配置变量
	 */
	private Config config;

	/**
	 * 是否需要更新，可操作由后面标志位决定
	 */
	public void checkUpdate(Context context) {
		// Mask 0 sets no bit, so local files are compared and a needed download starts at once
		// with no confirm, loading or result dialog.
		startCheck(context, 0, null);
	}

	/**
	 * 检查并且回调结果
	 */
	public void checkAndVerifyUpdate(Context context, Listener listener) {
		// 29 = 16 + 8 + 4 + 1: bit 16 skips the local comparison, so any fetched config leads
		// straight to a download (bit 2 is clear), with loading and result dialogs; this exact
		// mask also triggers the user_hot_update record.
		startCheck(context, 29, listener);
	}

	/**
	 * 检查并且更新最新版本
	 */
	public void checkAndDownloadUpdate(Context context, Listener listener) {
		// 21 = 16 + 4 + 1: a download without the local comparison, with a loading dialog but no
		// result dialog, so outcomes reach only the listener.
		startCheck(context, 21, listener);
	}

	/**
	 * 对比本地版本，需要更新时弹框确认后更新
	 */
	public void downloadUpdate(Context context, Listener listener) {
		// 14 = 8 + 4 + 2: local files are compared, bit 2 asks the user to confirm before
		// downloading, and loading and result dialogs are shown.
		startCheck(context, 14, listener);
	}

	/**
	 * The listener and mask are shared by every callback of a run, and each startCheck overwrites
	 * them.
	 */
	private Listener listener;
	private int flags;

	/**
	 * 开始检测更新，未强制更新时读取本地文件比较
	 */
	private void startCheck(Context context, int flag, Listener listener) {
		this.context = context;
		this.listener = listener;
		this.flags = flag;
		// The handler must exist before any error path, because showUpdateError, showLoading and
		// the dialogs all post through it to the main looper.
		handler = new Handler(Looper.getMainLooper());
		try {
			// There is no observeOn, so onNext runs on the io thread and listener callbacks made
			// from it are off the main thread. Exceptions inside the map arrive in onError, not in
			// the catch below.
			createUpdateCheckObservable().subscribe(new Subscriber<Boolean>() {
				@Override
				public void onCompleted() {

				}

				@Override
				public void onError(Throwable e) {
					showUpdateError(e);
				}

				@Override
				public void onNext(Boolean needUpdate) {
					if (needUpdate) {
						// 需要更新时先弹框确认
						if (hasFlag(2)) {
							showRedownloadDialog();
						} else {
							startDownload();
						}
					} else {
						if (H5UpdateUtil.this.listener != null) {
							H5UpdateUtil.this.listener.onNotNeedUpdate();
						}
					}
				}
			});
		} catch (Exception e) {
			showUpdateError(e);
		}
	}

	private Handler handler;

	/**
	 * 确认重新下载弹框
	 */
	private void showRedownloadDialog() {
		// Posted because onNext runs on an io thread. The positive button reuses the config from
		// this check and does not refetch.
		handler.post(new Runnable() {
			@Override
			public void run() {
				BaseConfirmDialog dialog = new BaseConfirmDialog(context);
				dialog.showTitle(getAppName() + "版本过低");
				dialog.showContent("请在网络通畅情况下，重新下载" + getAppName());
				dialog.setNegativeAction("取消", null);
				dialog.setPositiveAction("重新下载文件", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startDownload();
					}
				});
				dialog.show();
			}
		});
	}

	/**
	 * 创建查询Config的Observable
	 */
	private Observable<Boolean> createUpdateCheckObservable() {
		// The config path is captured when the Observable is built. The map runs on an io thread
		// because it makes a blocking HTTP call and reads files.
		return Observable.just(getConfigPath()).subscribeOn(Schedulers.io()).map(new Func1<String, Boolean>() {
			@Override
			public Boolean call(String s) {
				// Cleared first so that a failed fetch leaves config null, and a later
				// startDownload then reports an error instead of using an old config.
				config = null;
				/* 调用接口查询最新的config */
				ClientConfigResultBean result = requestClientConfig(ConstDef.appType, ConstDef.platform,
						AppUtil.getBuildNumber(context), PersonManager.getInstance().getUserIdString());
				if (result != null && result.getData() != null) {
					config = parseConfig(result);
				}

				/* 如果拿到的配置为null，不更新 */
				if (config == null) {
					return false;
				}
				// Only success is recorded, since a null config has already returned false.
				getStatistic().recordHotConfig(true);

				// Starts as needing an update. It becomes false only when the local and remote
				// versions match and the unpacked file count is positive and equals file_nums.
				// Example: versions "1.2" and "1.2" with file_nums 40 and 40 files counted gives
				// false; 39 files counted gives true.
				boolean result1 = true;
				int fileNums = 0;
				/*这里判断一下是否强制更新*/
				if (!hasFlag(16)) {
					// The local config sits inside the unpacked version directory, so a missing or
					// unreadable file (null) or an empty version means an update is needed.
					Config config = readLocalConfig(s);
					if (config != null) {
						String localConfig = config.getVersion();
						if (!TextUtils.isEmpty(localConfig)) {
							FileCheck fileCheck = new FileCheck();
							fileNums = fileCheck.countFiles(getVersionDir());
							boolean result2 = false;
							if (fileNums > 0 && H5UpdateUtil.this.config.getFileNums() == fileNums) {
								result2 = true;
							}
							// compareTo returning 0 amounts to string equality. getConfigVersion
							// lets a subclass choose which remote value is compared.
							if (localConfig.compareTo(getConfigVersion(H5UpdateUtil.this.config)) == 0 && result2) {
								result1 = false;
							}
						}
					}
				}

				// 仅 checkAndVerifyUpdate 的模式记录本地文件统计
				if (H5UpdateUtil.this.flags == 29) {
					FileCheck fileCheck = new FileCheck();
					// Counted before any download, so these figures describe the bundle already
					// installed.
					getStatistic().recordUserHotUpdate(fileCheck.countFiles(getVersionDir()), fileCheck.joinFileNames(getVersionDir()));
				}

				return result1;
			}
		});
	}

	/**
	 * True when any bit of flag is set in the stored mask. Example: with flags 14, DIALOG (8)
	 * gives 14 & 8 = 8, true, while 16 gives 0, false.
	 */
	private boolean hasFlag(@Mode int flag) {
		return (flag & flags) != 0;
	}

	/**
	 * 解析服务器返回的配置
	 */
	public abstract Config parseConfig(ClientConfigResultBean result);

	/**
	 * 读取本地的配置
	 */
	public Config readLocalConfig(String configPath) {
		// Read and parse exceptions are swallowed and an empty file yields null, so callers treat
		// both the same as having no local version.
		Config localConfig = null;
		try {
			String configJson = FileUtil.readFileText(configPath);
			if (!TextUtils.isEmpty(configJson)) {
				localConfig = CustomGson.getInstance().fromJson(configJson, Config.class);
			}
		} catch (Exception ignored) {

		}
		return localConfig;
	}

	/**
	 * 请求接口
	 */
	private ClientConfigResultBean requestClientConfig(int appType, String platform, int version, String userId) {
		// Blocking, so it must run off the main thread, as it does inside the map. A non-2xx reply
		// is closed and gives null; any exception is reported and also gives null, which makes the
		// check answer "no update".
		ClientConfigResultBean result = null;
		try {
			OkHttpClient client = NetManager.getInstance().createClientBuilder().build();
			// The version parameter is the app build number, not the H5 bundle version.
			HttpUrl url = HttpUrl.parse(NetManager.getInstance().getBaseUrl() + "/api/1/config/client_config")
					.newBuilder()
					.addQueryParameter("app", String.valueOf(appType))
					.addQueryParameter("platform", platform)
					.addQueryParameter("version", String.valueOf(version))
					.addQueryParameter("user_id", userId)
					.build();
			Request request = new Request.Builder().url(url).get().build();
			Response response = client.newCall(request).execute();
			if (response.isSuccessful()) {
				String json = response.body().string();
				response.body().close();
				result = CustomGson.getInstance().fromJson(json, ClientConfigResultBean.class);
			} else {
				response.close();
			}
		} catch (Exception e) {
			ExceptionUtil.report(e);
		}
		return result;
	}

	/**
	 * 开始下载
	 */
	private void startDownload() {
		// Also reached from the confirm and retry buttons, which reuse the config from the last
		// check.
		if (config == null) {
			showUpdateError(new RuntimeException("获取线上配置信息错误"));
			return;
		}

		//loading 框
		if (hasFlag(Status.LOADING)) {
			showLoading();
		}
		if (listener != null) {
			listener.onUpdateStart();
		}

		// The installed bundle is deleted before the download starts, so getIndexUrl falls back to
		// the bundled assets until unpacking succeeds. The zip directory is emptied so the new
		// file sits there alone.
		FileUtils.recreateDirectory(getZipDir());
		FileUtils.deleteDirectory(getWwwDir());

		String zipUrl = config.getZipUrl();
		// Example: ".../h5/pkg_3.zip" gives "pkg_3.zip". A URL with no '/' gives the whole string,
		// because lastIndexOf returns -1.
		String fileName = zipUrl.substring(zipUrl.lastIndexOf('/') + 1);

		// setPassIfAlreadyCompleted(false) forces a real download even when the same file was
		// completed before.
		DownloadTask task = new DownloadTask.Builder(zipUrl, getZipDir(), fileName)
				.setMinIntervalMillisCallbackProcess(30)
				.setPassIfAlreadyCompleted(false)
				.build();

		// recordHotDownload and recordHotUnzip measure from this point, so the unzip spend
		// includes the download time.
		startTime = System.currentTimeMillis();
		task.enqueue(new DownloadListener3() {
			@Override
			public void started(@NonNull DownloadTask task) {
			}

			@Override
			public void completed(@NonNull final DownloadTask task) {
				// Verification runs on an io thread because it reads the whole zip into memory and
				// unpacks it. subscribe wraps the Subscriber, so an exception thrown in onNext
				// goes to onError and onCompleted is skipped, which means success is reported only
				// when verifyDownload returns normally.
				Observable.just(task).subscribeOn(Schedulers.io()).subscribe(new Subscriber<DownloadTask>() {
					@Override
					public void onCompleted() {
						showUpdateSuccess();
					}

					@Override
					public void onError(Throwable e) {
						showUpdateError(e);
					}

					@Override
					public void onNext(DownloadTask task) {
						verifyDownload(task);
					}

					// Three checks run in order, and each throws to fail the run: the MD5 of the
					// whole file against md5, unpacking into www, then the file count under the
					// version directory against file_nums. Each failure after unpacking begins
					// removes www, so a partial bundle is never left behind.
					public void verifyDownload(DownloadTask task) {
						String filePath = task.getFile().getAbsolutePath();
						boolean result;
						byte[] zipBytes = FileUtils.readFileToBytes(filePath);
						if (zipBytes != null) {
							String zipMD5 = SecureUtil.md5Hex(zipBytes);
							if (TextUtils.isEmpty(zipMD5) || !zipMD5.equals(config.getMd5())) {
								getStatistic().recordHotDownload(true, false);
								throw new RuntimeException("zip MD5校验失败");
							}
							getStatistic().recordHotDownload(true, true);
							result = true;
						} else {
							result = false;
							throw new RuntimeException("zip 文件读取失败");
						}

						if (result) {
							FileUtils.deleteDirectory(getWwwDir());
							result = FileUtils.unzipFile(filePath, getWwwDir());
							if (!result) {
								FileUtils.deleteDirectory(getWwwDir());
								getStatistic().recordHotUnzip(false, 0, false);
								throw new RuntimeException("Zip 解压失败");
							}
						}

						if (result) {
							int fileNums = new FileCheck().countFiles(getVersionDir());
							boolean checkResult = false;
							// Example: file_nums 40 with 40 files counted passes, while 0 files
							// fails even when file_nums is 0.
							if (fileNums > 0 && config.getFileNums() == fileNums) {
								checkResult = true;
							}

							if (!checkResult) {
								FileUtils.deleteDirectory(getWwwDir());
								getStatistic().recordHotUnzip(true, fileNums, checkResult);
								throw new RuntimeException(String.format("解压后文件数量校验失败：线上数量：%d，本地数量：%d", config.getFileNums(), fileNums));
							}

							getStatistic().recordHotUnzip(true, fileNums, checkResult);
						}
					}
				});
			}

			@Override
			public void connected(@NonNull DownloadTask task, int blockCount, long currentOffset, long totalLength) {
				// 不用
			}

			@Override
			public void error(@NonNull DownloadTask task, @NonNull Exception e) {
				getStatistic().recordHotDownload(false, false);
				showUpdateError(new RuntimeException("下载文件失败"));
			}

			@Override
			public void canceled(@NonNull DownloadTask task) {
				// 不用
			}

			@Override
			public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {
				// 不用
			}

			@Override
			public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {
				// 不用
			}

			@Override
			public void warn(@NonNull DownloadTask task) {
				// 不用
			}
		});
	}

	/**
	 * 显示更新失败
	 */
	public void showUpdateError(final Throwable throwable) {
		// Posted because callers run on io threads and in download callbacks. The retry button
		// calls startDownload directly with the last config and skips a new check.
		handler.post(new Runnable() {
			@Override
			public void run() {
				dismissLoading();
				if (hasFlag(Status.DIALOG)) {
					BaseConfirmDialog dialog = new BaseConfirmDialog(context);
					dialog.showTitle("更新失败");
					dialog.showContent(throwable.getMessage());
					dialog.setNegativeAction("知道了", null);
					dialog.setPositiveAction("重试", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							startDownload();
						}
					});
					dialog.show();
				}
				if (listener != null) {
					listener.onUpdateError(throwable);
				}
			}
		});

	}

	/**
	 * 显示更新成功
	 */
	public void showUpdateSuccess() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				dismissLoading();
				if (hasFlag(Status.DIALOG)) {
					BaseConfirmDialog dialog = new BaseConfirmDialog(context);
					dialog.showContent("更新成功");
					dialog.setPositiveAction("知道了", null);
					dialog.show();
				}
				if (listener != null) {
					listener.onUpdateSuccess();
				}
			}
		});
	}

	/**
	 * loading
	 */
	private LoadingDialog loadingDialog;

	private void showLoading() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Each call replaces the field, and dismissLoading closes only the dialog last
				// stored. Both run through the same main-thread handler, so a show posted earlier
				// is handled before a later dismiss.
				loadingDialog = new LoadingDialog(context, "更新中...");
				loadingDialog.setCancelable(false);
				loadingDialog.setCanceledOnTouchOutside(false);
				loadingDialog.show();
			}
		});
	}

	private void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	private long startTime;
	private Statistic statistic;

	/**
	 * Created lazily, one per updater instance.
	 */
	public Statistic getStatistic() {
		if (statistic == null) {
			statistic = new Statistic();
		}

		return statistic;
	}

	public class Statistic {
		public Statistic() {

		}

		public void recordHotConfig(boolean result) {
			SszStatisticsManager.Event().build(new Builder<hot_config>() {
				@Override
				public hot_config build(hot_config object) {
					return fillHotConfig(object);
				}

				private hot_config fillHotConfig(hot_config event) {
					event.clazz_plan_id = StateLiveRoom.clazzPlanId;
					event.type = getStatType();
					event.is_success = String.valueOf(result);
					return event;
				}
			}).record();
		}

		public void recordHotDownload(boolean result, boolean checkResult) {
			// Spend is 0 until startDownload has set startTime; after that it is milliseconds
			// since the download was enqueued.
			final long spend = startTime > 0 ? System.currentTimeMillis() - startTime : 0;
			SszStatisticsManager.Event().build(new Builder<hot_download>() {
				@Override
				public hot_download build(hot_download object) {
					return fillHotDownload(object);
				}

				private hot_download fillHotDownload(hot_download event) {
					event.clazz_plan_id = StateLiveRoom.clazzPlanId;
					event.type = getStatType();
					event.spend = String.valueOf(spend);
					event.version = config != null ? config.getVersion() : "";
					event.is_success = String.valueOf(result);
					event.is_check_success = String.valueOf(checkResult);
					return event;
				}
			}).record();
		}

		public void recordHotUnzip(boolean result, final int fileNums, boolean checkResult) {
			final long spend = startTime > 0 ? System.currentTimeMillis() - startTime : 0;
			SszStatisticsManager.Event().build(new Builder<hot_unzip>() {
				@Override
				public hot_unzip build(hot_unzip object) {
					return fillHotUnzip(object);
				}

				private hot_unzip fillHotUnzip(hot_unzip event) {
					event.clazz_plan_id = StateLiveRoom.clazzPlanId;
					event.type = getStatType();
					event.spend = String.valueOf(spend);
					event.num = String.valueOf(fileNums);
					event.version = config != null ? config.getVersion() : "";
					event.is_success = String.valueOf(result);
					event.is_check_success = String.valueOf(checkResult);
					return event;
				}
			}).record();
		}

		public void recordUserHotUpdate(int fileNums, String names) {
			final int fileNum = fileNums;
			final String url = names;
			// The version comes from the local config.json, so it describes the installed bundle
			// rather than the fetched config.
			final Config config = readLocalConfig(getConfigPath());
			SszStatisticsManager.Event().build(new Builder<user_hot_update>() {
				@Override
				public user_hot_update build(user_hot_update object) {
					return fillUserHotUpdate(object);
				}

				private user_hot_update fillUserHotUpdate(user_hot_update event) {
					event.clazz_plan_id = StateLiveRoom.clazzPlanId;
					event.type = getStatType();
					event.num = String.valueOf(fileNum);
					event.url = url;
					event.version = config != null ? config.getVersion() : "";
					return event;
				}
			}).record();
		}

		public void recordWebviewLoad(final String beforeCpu, final String beforeMemoryAvailable, final String beforeMemoryUsed) {
			// The after_* values are sampled five seconds after this call, while the before_*
			// values are whatever the caller passed. Errors are ignored.
			Observable.just(true).subscribeOn(Schedulers.io()).delay(5, TimeUnit.SECONDS).subscribe(new Subscriber<Boolean>() {
				@Override
				public void onCompleted() {

				}

				@Override
				public void onError(Throwable e) {

				}

				@Override
				public void onNext(Boolean aBoolean) {
					recordLoad(aBoolean);
				}

				public void recordLoad(Boolean aBoolean) {
					final Config config = readLocalConfig(getConfigPath());
					SszStatisticsManager.Event().build(new Builder<load>() {
						@Override
						public load build(load object) {
							return fillWebviewLoad(object);
						}

						private load fillWebviewLoad(load event) {
							event.clazz_plan_id = StateLiveRoom.clazzPlanId;
							event.type = getStatType();
							event.version = config != null ? config.getVersion() : "";
							event.num = String.valueOf(new FileCheck().countFiles(getVersionDir()));
							event.before_cpu = beforeCpu;
							event.before_memory_available = beforeMemoryAvailable;
							event.before_memory_used = beforeMemoryUsed;
							event.after_cpu = String.valueOf(CPUUtil.getInstance().getUsage());
							event.after_memory_available = MemoryUtil.formatMb(MemoryUtil.getAvailMemory(context));
							event.after_memory_used = MemoryUtil.formatMb(MemoryUtil.getUsedMemory(context));
							return event;
						}
					}).record();
				}
			});
		}
	}

	/***************************** Path and Url ****************************/
	private String getBaseDir() {
		// With module name "m", the base is appRootDir + "m/", the zip goes to "m/zip/", the
		// bundle is unpacked into "m/www/", and config.json and the index file are read from
		// "m/www/m/".
		return FileUtil.Path.appRootDir + getModuleName() + File.separator;
	}

	private String getZipDir() {
		return getBaseDir() + "zip" + File.separator;
	}

	private String getWwwDir() {
		return getBaseDir() + "www" + File.separator;
	}

	private String getVersionDir() {
		return getWwwDir() + getModuleName() + File.separator;
	}

	private String getConfigPath() {
		return getVersionDir() + getConfigFileName();
	}

	private Uri getIndexUri() {
		File indexFile = new File(getVersionDir() + getIndexFileName());
		if (!indexFile.exists()) {
			return null;
		}

		return Uri.fromFile(indexFile);
	}

	/**
	 * Marks the ints passed to hasFlag; it has source retention, so nothing is checked at runtime.
	 */
	@Retention(RetentionPolicy.SOURCE)
	@interface Mode {
	}

	/**
	 * Overridable hook that gives the remote value compared with the local version.
	 */
	public String getConfigVersion(Config config) {
		return config.getVersion();
	}

	@NonNull
	public abstract String getModuleName();

	public abstract String getAppName();

	public abstract String getAssetDir();

	public abstract String getIndexFileName();

	public String getConfigFileName() {
		return "config.json";
	}

	public abstract String getStatType();

	public String getIndexUrl() {
		String indexUrl;

		Uri indexUri = getIndexUri();
		if (indexUri != null) {
			indexUrl = indexUri.toString();
		} else {
			indexUrl = "file:///android_asset/" + getAssetDir() + File.separator +
					getIndexFileName();
		}

		return indexUrl;
	}

	/**
	 * The same shape serves the server config built by parseConfig and the local config.json
	 * parsed by Gson. file_nums is the expected file count under the version directory.
	 */
	public class Config {
		@SerializedName("version") private String version;
		@SerializedName("md5") private String md5;
		@SerializedName("file_nums") private int fileNums;
		@SerializedName("zip_url") private String zipUrl;

		public String getVersion() {
			return version;
		}

		public String getMd5() {
			return md5;
		}

		public int getFileNums() {
			return fileNums;
		}

		public String getZipUrl() {
			return zipUrl;
		}
	}

	/**
	 * Every callback has an empty default, so callers override only the ones they need.
	 */
	public static class Listener {
		public void onNotNeedUpdate() {

		}

		public void onUpdateStart() {

		}

		public void onUpdateSuccess() {

		}

		public void onUpdateError(Throwable error) {

		}
	}

	@Retention(RetentionPolicy.SOURCE)
	@interface Status {
		/**
		 * 0b0000_1 << 2 = 4 and 0b0001_0 << 2 = 8. Bits 2 and 16 are passed to hasFlag as plain
		 * numbers.
		 */
		@Mode
		int LOADING = 0b0000_1 << 2;
		@Mode
		int DIALOG = 0b0001_0 << 2;
	}
}
