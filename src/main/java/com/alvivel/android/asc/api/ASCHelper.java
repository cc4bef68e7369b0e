/*
 * Static helpers shared by the SDK: loudness metering of raw PCM buffers, a label for the current
 * network, string and collection checks, text file reading and writing, building the Retrofit
 * ASCApiService with header and logging interceptors, and uploading recorded video through
 * S3Client. One Application is cached in a static field, either handed in or found by reflection.
 * getNetworkType relies on it through getApplication.
 */
package com.alvivel.android.asc.api;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.media.AudioFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.RequiresPermission;

import com.alvivel.android.asc.ASCSDK;
import com.alvivel.android.asc.util.SdkUtils;
import com.alvivel.android.asc.web.CompletionObserver;
import com.alvivel.android.asc.web.VideoRecorder;
import com.alvivel.android.kibana.util.common.NetworkUtil;
import com.alvivel.android.s3uploader.RetryWithDelay;
import com.alvivel.android.s3uploader.S3Client;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ASCHelper {

  /**
   * Cached process Application, filled by setApplication or lazily by getApplication.
   */
  @SuppressLint("StaticFieldLeak")
  public static Application application;

  /**
   * Treats the buffer as 16-bit PCM and returns (rms, peak) in that order, each scaled by ten,
   * clamped to 0..1 and rounded half up to two decimals; null, empty or one-byte input yields (0,
   * 0).
   */
  public static Pair<Float, Float> computeShortLevels(byte[] buff) {
    if (buff == null || buff.length == 0) {
        return new Pair<>(0.0f, 0.0f);
    }
    float peak = 0.0f;
    float rms = 0.0f;
    short[] sData;
    if (buff.length == 0) {
      sData = new short[0];
    } else {
      // Samples are read in the platform's native byte order, and halving the length drops a
      // trailing odd byte.
      sData = new short[buff.length / 2];
      ByteOrder byteOrder =
        ByteOrder.nativeOrder();
      ShortBuffer shortBuffer =
        ByteBuffer.wrap(buff).order(byteOrder)
          .asShortBuffer();
      shortBuffer.get(sData);
    }
    short medianSLinear;
    if (sData.length == 0) {
      medianSLinear = 0;
    } else {
      short[] sLinearCopy = Arrays.copyOf(sData, sData.length);
      Arrays.sort(sLinearCopy);
      // The median (the upper one for even counts) is subtracted from every sample to remove a
      // constant offset before measuring.
      medianSLinear = sLinearCopy[sLinearCopy.length / 2];
    }
    for (int i = 0; i < sData.length; i++) {
      float sLinear = sData[i] - medianSLinear;
      rms += sLinear * sLinear / sData.length;
      if (peak * Short.MAX_VALUE < Math.abs(sLinear)) {
        peak = Math.abs(sLinear) / Short.MAX_VALUE;
      }
    }
    // Example: samples {0, 3277} have median 3277 and deviations -3277 and 0, so peak is
    // 3277/32767 ≈ 0.100 and rms is sqrt(3277²/2)/32767 ≈ 0.0707; after the ×10 gain and rounding
    // they become 1.00 and 0.71.
    rms = (float) (Math.sqrt(rms) / Short.MAX_VALUE);
    peak *= 10;
    rms *= 10;
    peak = peak > 1 ? 1 : (peak < 0 ? 0 : peak);
    rms = rms > 1 ? 1 : (rms < 0 ? 0 : rms);
    BigDecimal p = new BigDecimal(peak);
    peak = p.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    BigDecimal r = new BigDecimal(rms);
    rms = r.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    return new Pair<>(rms, peak);
  }

  /**
   * Same metering as computeShortLevels but for 8-bit PCM: each byte is read unsigned (0..255),
   * and deviations from the median are divided by 255.
   */
  public static Pair<Float, Float> computeByteLevels(byte[] buff) {
    if (buff == null || buff.length == 0) {
      return new Pair<>(0.0f, 0.0f);
    }
    float peak = 0.0f;
    float rms = 0.0f;

    int[] sData = new int[buff.length];
    for (int i = 0; i < buff.length; i++) {
      byte b = buff[i];
      sData[i] = b & 0xFF;
    }
    int[] sLinearCopy = Arrays.copyOf(sData, sData.length);
    Arrays.sort(sLinearCopy);
    // Example: {128, 128, 153} has median 128 and deviations 0, 0, 25, giving peak 25/255 ≈ 0.098
    // and rms sqrt(625/3)/255 ≈ 0.057, reported as 0.98 and 0.57.
    int medianSLinear = sLinearCopy[sLinearCopy.length / 2];
    for (int i = 0, buffLength = buff.length; i < buffLength; i++) {
      float sLinear = sData[i] - medianSLinear;
      rms += sLinear * sLinear / sData.length;
      if (peak * 255 < Math.abs(sLinear)) {
        peak = Math.abs(sLinear) / 255;
      }
    }

    rms = (float) (Math.sqrt(rms) / 255);
    peak *= 10;
    rms *= 10;
    peak = peak > 1 ? 1 : (peak < 0 ? 0 : peak);
    rms = rms > 1 ? 1 : (rms < 0 ? 0 : rms);
    BigDecimal p = new BigDecimal(peak);
    peak = p.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    BigDecimal r = new BigDecimal(rms);
    rms = r.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    return new Pair<>(rms, peak);
  }

  /**
   * Returns "WIFI", or "NETWORK_2G"/"NETWORK_3G"/"NETWORK_4G" for mobile. With no available
   * network it returns the Chinese not-connected label, and in every other case the Chinese
   * unknown label. Needs an Application from getApplication.
   */
  @RequiresPermission
  public static String getNetworkType() {
    NetworkUtil.NetworkType networkType = NetworkUtil.NetworkType.NETWORK_NO;
    ConnectivityManager connMgr =
      (ConnectivityManager) getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo networkInfo = connMgr == null ? null : connMgr.getActiveNetworkInfo();
    if (networkInfo != null && networkInfo.isAvailable()) {
      if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
        networkType = NetworkUtil.NetworkType.NETWORK_WIFI;
      } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
        // Mobile subtypes are matched by the raw TelephonyManager NETWORK_TYPE values noted beside
        // each case.
        switch (networkInfo.getSubtype()) {
          case 16: // NETWORK_TYPE_GSM:
          case 1:  // NETWORK_TYPE_GPRS:
          case 2:  // NETWORK_TYPE_EDGE:
          case 4:  // NETWORK_TYPE_CDMA:
          case 7:  // NETWORK_TYPE_1xRTT:
          case 11: // NETWORK_TYPE_IDEN:
            networkType = NetworkUtil.NetworkType.NETWORK_2G;
            break;
          case 5:  // NETWORK_TYPE_EVDO_0:
          case 3:  // NETWORK_TYPE_UMTS:
          case 10: // NETWORK_TYPE_HSPA:
          case 6:  // NETWORK_TYPE_EVDO_A:
          case 8:  // NETWORK_TYPE_HSDPA:
          case 9:  // NETWORK_TYPE_HSUPA:
          case 12: // NETWORK_TYPE_EVDO_B:
          case 14: // NETWORK_TYPE_EHRPD:
          case 15: // NETWORK_TYPE_HSPAP:
          case 17: // NETWORK_TYPE_TD_SCDMA:
            networkType = NetworkUtil.NetworkType.NETWORK_3G;
            break;
          case 13: // NETWORK_TYPE_LTE:
          case 18: // NETWORK_TYPE_IWLAN:
            networkType = NetworkUtil.NetworkType.NETWORK_4G;
            break;
          default:
            // Subtypes not listed fall back to the reported subtype name, where TD-SCDMA, WCDMA
            // and CDMA2000 count as 3G.
            String subtypeName = networkInfo.getSubtypeName();
            if (subtypeName.equalsIgnoreCase("TD-SCDMA")
              || subtypeName.equalsIgnoreCase("WCDMA")
              || subtypeName.equalsIgnoreCase("CDMA2000")) {
              networkType = NetworkUtil.NetworkType.NETWORK_3G;
            } else {
              networkType = NetworkUtil.NetworkType.NETWORK_UNKNOWN;
            }
            break;
        }
      } else {
        // Active networks that are neither Wi-Fi nor mobile are reported as unknown.
        networkType = NetworkUtil.NetworkType.NETWORK_UNKNOWN;
      }
    }
    switch (networkType) {
      case NETWORK_2G:
        return "NETWORK_2G";
      case NETWORK_3G:
        return "NETWORK_3G";
      case NETWORK_4G:
        return "NETWORK_4G";
      case NETWORK_NO:
        return "网络未连接";
      case NETWORK_WIFI:
        return "WIFI";
      default:
        return "未知网络";
    }
  }

  /**
   * True for any non-null sequence of length at least one, even one made only of spaces.
   */
  public static boolean hasText(CharSequence string) {
    return !(string == null || string.length() == 0);
  }

  /**
   * Returns true if a null-safe, case-insensitive check finds the search string in the
   * string.
   * @param string the string to search
   * @param searchString a string to look for (not regex)
   * @return true if found at least once (case insensitive)
   */

  public static boolean containsIgnoreCase(CharSequence string, CharSequence searchString) {
    if (string == null || searchString == null) {
      return false;
    }

    // An empty search string matches any non-null string at index 0; a search string longer than
    // the string makes end negative, so the loop never runs and false is returned.
    int length = searchString.length();
    int end = string.length() - length;
    for (int i = 0; i <= end; i++) {
      boolean regionMatches;
      // Two Strings use String.regionMatches; other CharSequence types are compared char by char,
      // and a pair of chars counts as equal when their upper-case or lower-case forms match.
      if (string instanceof String && searchString instanceof String) {
        regionMatches = ((String) string).regionMatches(true, i, (String) searchString, 0, length);
      } else {
        regionMatches = false;
        // Check for invalid parameters and that the regions are long enough
        if (i >= 0 && length >= 0 && string.length() - i >= length && searchString.length() >= length) {
          int index1 = i;
          int index2 = 0;
          int tmpLen = length;
          regionMatches = true;
          while (tmpLen-- > 0) {
            char c1 = string.charAt(index1++);
            char c2 = searchString.charAt(index2++);
            if (c1 != c2
              && Character.toUpperCase(c1) != Character.toUpperCase(c2)
              && Character.toLowerCase(c1) != Character.toLowerCase(c2)) {
              regionMatches = false;
              break;
            }
          }
        }
      }
      if (regionMatches) {
        return true;
      }
    }
    return false;
  }

  /**
   * Builds a fresh OkHttp client and Retrofit instance on every call. It uses ASCSDK's base URL,
   * ASCSDK.timeout in milliseconds for read, connect and write, and ASCSDK's Gson for JSON; the
   * RxJava2 adapter lets the interface return Observables.
   */
  public static ASCApiService createApiService() {
    String baseEnv = ASCSDK.env.getLabel();

    OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder()
      .readTimeout(ASCSDK.timeout, TimeUnit.MILLISECONDS)
      .connectTimeout(ASCSDK.timeout, TimeUnit.MILLISECONDS)
      .writeTimeout(ASCSDK.timeout, TimeUnit.MILLISECONDS);
    // Set up the HTTP client
    okHttpClientBuilder.addInterceptor(createHeaderInterceptor());
    // Added after the header interceptor, so the logged request already carries the User-Agent,
    // Language and JWT headers.
    okHttpClientBuilder.addInterceptor(new RequestLogInterceptor(baseEnv));
    SdkUtils.isDebugMode();
    Retrofit.Builder builder = new Retrofit.Builder()
      .baseUrl(baseEnv)
      .client(okHttpClientBuilder.build());
    builder.addConverterFactory(GsonConverterFactory.create(ASCSDK.getGson()));
    builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
    Retrofit retrofit = builder.build();
    return retrofit.create(ASCApiService.class);
  }


  /**
   * True only for a non-null, non-empty collection.
   */
  public static boolean hasItems(Collection<?> collection) {
    return !(collection == null || collection.isEmpty());
  }


  /**
   * Appends or truncates according to append; the caller owns the returned writer and must close
   * it.
   */
  public static BufferedWriter openWriter(File file, Charset charset, boolean append)
    throws FileNotFoundException {
    // Throwing null raises a NullPointerException, so a null file or charset fails before any
    // stream is opened.
    if (file == null) {
      throw null;
    }
    if (charset == null) {
      throw null;
    }
    return new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, append), charset));
  }

  /**
   * Reads the whole file into memory, one list entry per line without terminators; an IOException
   * is logged under the FileUtil tag and rethrown unchanged.
   */
  public static List<String> readLines(File file, Charset charset) throws IOException {
    try (BufferedReader reader =
           file == null || charset == null
             ? null
             : new BufferedReader(new InputStreamReader(new FileInputStream(file), charset))) {
      List<String> result = new ArrayList<>();
      String line;
      while ((line = reader.readLine()) != null) {
        result.add(line);
      }
      return result;
    } catch (IOException e) {
      Log.e("FileUtil", "Read file caused exception");
      throw e;
    }
  }


  /**
   * Argument failures are reported through recorder.onUploadResult with codes -100001 for an empty
   * URL, -100002 for an empty path and -100003 for a missing or zero-length file. Nothing is
   * reported when recorder is null.
   */
  public static void uploadVideo(final String uploadUrl, final String localFilePath, final VideoRecorder recorder) {
    if(TextUtils.isEmpty(uploadUrl)) {
      if(recorder != null) {
        recorder.sendUploadResult(-100001, "uploadUrl is empty", uploadUrl);
      }
    } else {
      if(TextUtils.isEmpty(localFilePath)) {
        if(recorder != null) {
          recorder.sendUploadResult(-100002, "local file path is empty", uploadUrl);
        }
      } else {
        File recordFile = new File(localFilePath);
        if(!recordFile.exists() || recordFile.length() <= 0) {
          if(recorder != null) {
            recorder.sendUploadResult(-100003, "local file does not exist or empty", uploadUrl);
          }
        } else {
          // Only a weak reference reaches the CompletionObserver, so a pending upload does not
          // keep the recorder strongly reachable.
          WeakReference<VideoRecorder> videoRecorderWeakReference = new WeakReference<VideoRecorder>(recorder);
          uploadFileAsync(uploadUrl, localFilePath, "video/mp4")
            .compose(new RetryWithDelay(2L, Long.MAX_VALUE))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new CompletionObserver(videoRecorderWeakReference, uploadUrl));
        }
      }
    }
  }

  /**
   * Channel count 2 selects stereo input; every other count, such as 1, 0 or 6, selects mono.
   */
  public static int getChannelConfig(int channelCount) {
    return channelCount == 2?
      AudioFormat.CHANNEL_IN_STEREO:AudioFormat.CHANNEL_IN_MONO;
  }

  /**
   * Sends the whole local file as the request body, with the given media type, to uploadUrl
   * through S3Client's uploadFileOnly.
   */
  public static Completable uploadFileAsync(String uploadUrl, String localPath, String mediaType) {
    return S3Client.getService().uploadFileOnly(uploadUrl,
      RequestBody.create(
        MediaType.parse(mediaType),new File(localPath)));
  }

  /**
   * The first call stores the given Application, or the reflected one when null is passed. Later
   * calls replace it only with a non-null Application of a different class; another instance of
   * the same class is ignored.
   */
  public static void setApplication(Application application) {
    if (ASCHelper.application == null) {
        if (application == null) {
            ASCHelper.application = getCurrentApplication();
        } else {
            ASCHelper.application = application;
        }
    } else {
        if (application != null && application.getClass() != ASCHelper.application.getClass()) {
            ASCHelper.application = application;
        }
    }
  }

  /**
   * True for null, for empty text, and for text made only of characters Character.isWhitespace
   * accepts, such as " \t\n".
   */
  public static boolean isBlank(CharSequence cs) {
    int strLen;
    if (cs == null || (strLen = cs.length()) == 0) {
        return true;
    }
    for (int i = 0; i < strLen; i++) {
        if (!Character.isWhitespace(cs.charAt(i))) {
            return false;
        }
    }
    return true;
}
  /**
   * 根据采样位数获取音频编码格式
   *
   * @param audioFormat 采样位数
   * @return {@link AudioFormat#ENCODING_PCM_8BIT} 或 {@link AudioFormat#ENCODING_PCM_16BIT}
   */
  public static int getEncoding(int audioFormat) {
    // Only 8 maps to the 8-bit value 3; every other input, including 16 or 32, returns the 16-bit
    // value 2.
    switch (audioFormat) {
      case 8:
        return 3;
      default:
        return 2;
    }
  }

  /**
   * Returns the cached Application, otherwise looks it up by reflection and caches it; a failed
   * lookup surfaces as NullPointerException.
   */
  public static Application getApplication() {
    if (application != null) return application;
    Application app = getCurrentApplication();
      setApplication(app);
    return app;
  }

  /**
   * Reaches android.app.ActivityThread by reflection and asks the current thread object for its
   * Application.
   */
  public static Application getCurrentApplication() {
    try {
      @SuppressLint("PrivateApi") Class<?> activityThread = Class.forName("android.app.ActivityThread");
      Object thread = activityThread.getMethod("currentActivityThread").invoke(null);
      Object app = activityThread.getMethod("getApplication").invoke(thread);
      // This NullPointerException is not among the caught types, so it propagates directly;
      // reflective failures are printed and end in the same exception below.
      if (app == null) {
          throw new NullPointerException("u should init first");
      }
      return (Application) app;
    } catch (NoSuchMethodException e) {
        e.printStackTrace();
    } catch (IllegalAccessException e) {
        e.printStackTrace();
    } catch (InvocationTargetException e) {
        e.printStackTrace();
    } catch (ClassNotFoundException e) {
        e.printStackTrace();
    }
    throw new NullPointerException("u should init first");
  }

  /**
   * Each request is copied, gets User-Agent, Language and X-ALO7-JWT headers appended, and is then
   * passed on.
   */
  public static Interceptor createHeaderInterceptor() {
    return chain -> {
        Request originRequest = chain.request();
        // Header values are read per request, so a new session token applies without rebuilding
        // the client; Language is the default locale lower-cased, e.g. zh_CN becomes zh_cn.
        Request newRequestBuilder =
          originRequest
            .newBuilder()
            .addHeader("User-Agent", SdkUtils.getUserAgent())
            .addHeader(
              "Language",
              Locale.getDefault().toString().toLowerCase(Locale.getDefault()))
            .addHeader(
              "X-ALO7-JWT", ASCSDK.getSession().token)
            .build();
        return chain.proceed(newRequestBuilder);
    };
  }
}
