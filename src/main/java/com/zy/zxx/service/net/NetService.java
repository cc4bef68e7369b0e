/*
 * Builds the app's HTTP stack, runs OSS file uploads, and tracks recent request outcomes so it can
 * warn observers about bad connectivity. Retrofit services come from createRetrofit, which uses an
 * OkHttp client from createClientBuilder. That client's ErrorInterceptor times every call and
 * feeds recordAccess, which keeps the last five outcomes in accessQueue and notifies registered
 * NetworkQualityObserver instances. Both upload methods fetch temporary credentials over the same
 * kind of client and store the returned bucket and endpoint in ConstDef statics. setContext must
 * be called before any client is built or connectivity is checked.
 */
package com.zy.zxx.service.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.controler.SszThrowable;
import com.galvevio.common.gson.CustomGson;
import com.galvevio.common.oss.CredentialsBean;
import com.galvevio.common.oss.GetOssTokenResultBean;
import com.galvevio.common.oss.OSSManager;
import com.zy.zxx.constant.ConstDef;
import com.zy.zxx.service.net.api.BusinessService;
import com.zy.zxx.service.net.bean.GetUploadAnswerPictureResultBean;
import com.zy.zxx.service.net.interceptor.RequestVerifyInterceptor;
import com.zy.zxx.service.net.interceptor.TokenInterceptor;
import com.zy.zxx.service.net.interceptor.UserAgentInterceptor;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.utils.AppUtil;
import com.zy.zxx.utils.ExceptionUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Connection;
import okhttp3.Dns;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.connection.RealConnection;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;

/**
 * 网络管理服务，负责网络配置初始化，网络质量检测
 */

public class NetService {

  /**
   * Robust patch hook: every method first asks PatchProxy through it, and when a patch is
   * supported the patch's result is returned instead of running the method body.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  interface TIMEOUT {
  }

  /**
   * Receives connectivity warnings from recordAccess; callbacks run synchronously inside the
   * interceptor on the thread finishing the HTTP call, so slow work there delays that call's
   * result.
   */
  public interface NetworkQualityObserver {

    /**
     * Fired when a call failed and the device reports no usable network, including when airplane
     * mode is on.
     */
    void onNetworkUnavailable();

    /**
     * Fired when the newest accesses form a bad streak: three entries when the latest one failed,
     * two when it was only slow.
     */
    void onNetworkPoor();
  }


  /**
   * 同步上传文件
   */
  public boolean uploadFileSync(String ossFileKey, String localPath) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ossFileKey, localPath}, this,
        changeQuickRedirect, false, 9685, new Class[]{String.class, String.class}, boolean.class);
    if (proxyResult.isSupported) {
      return (Boolean) proxyResult.result;
    }
    // This provider fetches short-lived credentials from the get_upload_token endpoint whenever
    // a() runs, using a full client so the request passes the same interceptors and is also
    // recorded by recordAccess. When the response is unsuccessful or lacks credentials, the four
    // fields keep their initial values and a token is still built from them.
    OSSFederationCredentialProvider ossFederationCredentialProvider = new
        OSSFederationCredentialProvider() {
          public static ChangeQuickRedirect changeQuickRedirect;

          @Override
          public OSSFederationToken getFederationToken() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 9699, new Class[0], OSSFederationToken.class);
            if (proxyResult.isSupported) {
              return (OSSFederationToken) proxyResult.result;
            }
            try {
              String ossAccessKeyId = "";
              String ossAccessKeySecret = "";
              String token = "";
              String expiration = "";

              OkHttpClient okHttpClient = createClientBuilder().build();
              HttpUrl httpUrl = HttpUrl.parse(ConstDef.baseUrl + "/api/1/auth/get_upload_token")
                  .newBuilder()
                  .build();
              Request request = new Request.Builder()
                  .url(httpUrl)
                  .get()
                  .build();
              try {
                Response response = okHttpClient.newCall(request).execute();
                if (response.isSuccessful()) {
                  String result = response.body().string();
                  GetOssTokenResultBean getOssTokenResultBean = CustomGson.getInstance()
                      .fromJson(result, GetOssTokenResultBean.class);
                  if (getOssTokenResultBean != null && getOssTokenResultBean.getData() != null) {
                    GetOssTokenResultBean.DataBean dataBean = getOssTokenResultBean.getData();
                    if (dataBean != null && dataBean.getBucket() != null
                        && dataBean.getEndpoint() != null) {
                      // Shared static configuration is overwritten, so later uploads also use this
                      // bucket and endpoint; both must be present, or neither is changed.
                      ConstDef.ossBucket = dataBean.getBucket();
                      ConstDef.ossUrl = dataBean.getEndpoint();
                    }
                    if (dataBean != null && dataBean.getTokenInfo() != null) {
                      if (dataBean.getTokenInfo().getCredentials() != null) {
                        CredentialsBean credentialsBean = dataBean.getTokenInfo().getCredentials();
                        ossAccessKeyId = credentialsBean.getAccessKeyId();
                        ossAccessKeySecret = credentialsBean.getAccessKeySecret();
                        token = credentialsBean.getSecurityToken();
                        expiration = credentialsBean.getExpiration();
                      }
                    }
                  }
                }
                response.close();
              } catch (Exception e) {
                // Any network or parse failure becomes an unchecked RuntimeException, and the
                // outer catch rewraps it the same way.
                throw new RuntimeException("OSS 获取token 失败");
              }

              return new OSSFederationToken(ossAccessKeyId, ossAccessKeySecret, token, expiration);

            } catch (Exception e) {
              throw new RuntimeException("OSS 获取token 失败");
            }
          }
        };

    // Reading localPath here makes an unreadable file fail with a RuntimeException before any OSS
    // client is initialised.
    ObjectMetadata metadata = new ObjectMetadata();
    try {
      metadata.setContentMD5(BinaryUtil.calculateBase64Md5(localPath));

    } catch (IOException e) {
      throw new RuntimeException("OSS 设置文件MD5失败");
    }
    try {
      // ConstDef.ossUrl and ossBucket are read when this statement is evaluated, so values the
      // provider writes during this upload only apply to later calls. Any exception, including one
      // from client setup, becomes a RuntimeException, so callers get either a boolean or an
      // unchecked failure.
      boolean bool = OSSManager.getInstance()
          .initClient(ConstDef.ossUrl, ossFederationCredentialProvider)
          .uploadFileSync(ConstDef.ossBucket, ossFileKey, localPath, null) == null;
      return bool;
    } catch (Exception e) {
      throw new RuntimeException("OSS 同步上传文件失败");
    }
  }

  /**
   * One timed outcome kept in accessQueue; the setters return this so ErrorInterceptor can build
   * an entry in a single expression.
   */
  private class NetworkAccessInfo {

    // 1 为访问成功，其余为失败
    private int status = 0;
    /**
     * Milliseconds: ErrorInterceptor stores the client-side time minus any server-reported
     * processing time.
     */
    private long duration = 0;
    public static ChangeQuickRedirect changeQuickRedirect;

    public NetworkAccessInfo setStatus(int status) {
      this.status = status;
      return this;
    }

    public NetworkAccessInfo setDuration(long duration) {
      this.duration = duration;
      return this;
    }

    public boolean isFailed() {
      return status != 1;
    }

    public boolean isSlow() {
      // Over 15000 ms counts as slow, e.g. 15001 is slow and 15000 is not.
      return duration > 15 * 1000L;
    }

    public boolean isBad() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
          false, 9702, new Class[0], boolean.class);
      if (proxyResult.isSupported) {
        return (Boolean) proxyResult.result;
      }
      // An entry extends a bad streak in recordAccess when it either failed or was slow.
      return isFailed() || isSlow();
    }
  }

  /**
   * 网络连接统计拦截器
   */
  private class NetPerformanceInterceptor implements Interceptor {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Registered as a network interceptor, so OkHttp calls this once per network attempt with an
     * open connection available; that is why chain.connection() can yield the remote socket here.
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{chain}, this,
          changeQuickRedirect, false, 9701, new Class[]{Chain.class}, Response.class);
      if (proxyResult.isSupported) {
        return (Response) proxyResult.result;
      }
      Request request = chain.request();
      // url stays empty if it cannot be turned into a string, so a statistics record is still
      // written.
      String url = "";
      String dnsIpAddress = "";
      try {
        url = request.url().toString();
      } catch (Exception e) {

      }
      Connection connection = chain.connection();
      if (connection != null && connection instanceof RealConnection) {
        if (connection.socket() != null && connection.socket().getRemoteSocketAddress() != null) {
          // Remote peer in InetSocketAddress string form, i.e. the address the host name resolved
          // to for this connection.
          dnsIpAddress = connection.socket().getRemoteSocketAddress().toString();
        }
      }

      // If proceed throws, nothing is recorded here; the exception passes up to ErrorInterceptor,
      // which records the failure.
      Response response = chain.proceed(request);
      int success = response == null ? 0 : 1;

      SszStatisticsManager.Network()
          .Connection()
          .setUrl(url)
          .setDnsAddress(dnsIpAddress)
          .setStatus(success)
          .record();

      return response;
    }
  }

  /**
   * 错误拦截器
   * 统计返回的线上错误
   */
  private class ErrorInterceptor implements Interceptor {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Response intercept(Chain chain) throws IOException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{chain}, this,
          changeQuickRedirect, false, 9700, new Class[]{Chain.class}, Response.class);
      if (proxyResult.isSupported) {
        return (Response) proxyResult.result;
      }
      Request request = chain.request();
      // Form fields are flattened for error reports as encoded pairs, each prefixed with &: fields
      // a=1 and b=2 give "&a=1&b=2". Non-POST or non-form bodies leave it empty.
      StringBuilder builder = new StringBuilder();

      long startTime = System.currentTimeMillis();

      String url = "";
      try {
        url = request.url().toString();
        if (request.method().equals("POST")) {
          RequestBody requestBody = request.body();
          if (requestBody instanceof FormBody) {
            FormBody formBody = ((FormBody) requestBody);
            int size = formBody.size();
            for (int i = 0; i < size; i++) {
              builder.append("&").append(formBody.encodedName(i)).append("=")
                  .append(formBody.encodedValue(i));
            }
          }
        }
      } catch (Exception e) {

      }
      Response response;
      try {
        // Catching Throwable means even errors are recorded as a failed access with the elapsed
        // time, then rethrown wrapped with the url and form params.
        response = chain.proceed(request);
      } catch (Throwable e) {
        SszThrowable ze = new SszThrowable();
        ze.setUrl(url);
        ze.setParams(builder.toString());
        ze.setThrowable(e);

        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;

        recordAccess(new NetworkAccessInfo().setStatus(0)
            .setDuration(duration));
        throw ze;
      }

      int status = 0;
      long serverResponseTime = 0;

      // Any returned response counts as success (status 1), whatever its HTTP code; a 500 still
      // counts as a successful access.
      if (response != null && response.headers() != null) {
        status = 1;
        try {
          // Server processing time from the X-Response-Time header, subtracted as milliseconds; a
          // missing or non-numeric header leaves it 0.
          serverResponseTime = Long.parseLong(response.headers().get("X-Response-Time"));
        } catch (Exception e) {

        }
      }
      // Example: 17000 ms in total with a header of 3000 gives a duration of 14000, which is not
      // slow; without the header it would be 17000, which is slow.
      long responseTime = System.currentTimeMillis() - startTime;

      recordAccess(new NetworkAccessInfo().setStatus(status)
          .setDuration(responseTime - serverResponseTime));

      return response;
    }
  }

  /**
   * createClientBuilder (for the user agent) and isNetworkAvailable both dereference this, so
   * setContext must run first.
   */
  private Context context;

  private NetService() {

  }

  private static NetService instance;

  /**
   * Lazily creates the single instance; synchronized so concurrent first calls cannot create two.
   */
  public synchronized static NetService getInstance() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
        9683, new Class[0], NetService.class);
    if (proxyResult.isSupported) {
      return (NetService) proxyResult.result;
    }
    if (instance == null) {
      instance = new NetService();
    }
    return instance;
  }


  /**
   * 答案上传
   */
  public Observable<GetUploadAnswerPictureResultBean> uploadAnswerPicture(String taskId,
      String examId, String answerPath, boolean videoAnalysis) {
    PatchProxyResult proxyResult = PatchProxy.proxy(
        new Object[]{taskId, examId, answerPath, new Byte(videoAnalysis ? (byte) 1 : (byte) 0)},
        this, changeQuickRedirect, false, 9684,
        new Class[]{String.class, String.class, String.class, boolean.class}, Observable.class);
    if (proxyResult.isSupported) {
      return (Observable) proxyResult.result;
    }
    // Uses the cached primary service, so the request goes to ConstDef.baseUrl as it was when that
    // service was first built; the flag is sent as 1 or 0.
    return getBusinessService().uploadStudentAnswer(taskId, examId, answerPath,
        videoAnalysis ? 1 : 0);
  }

  /**
   * 异步上传文件
   */
  public void uploadFileToOss(String taskId, String ossFileKey,
      String localPath, OSSManager.UploadListener listener) {
    if (PatchProxy.proxy(new Object[]{taskId, ossFileKey, localPath, listener}, this,
        changeQuickRedirect, false, 9682, new Class[]{String.class, String.class, String.class,
            OSSManager.UploadListener.class}, void.class).isSupported) {
      return;
    }
    // Same credential fetch as in uploadFileSync, with one difference: here any failure surfaces
    // as a RuntimeException, and no partial token is returned.
    OSSFederationCredentialProvider ossFederationCredentialProvider =
        new OSSFederationCredentialProvider() {
          public static ChangeQuickRedirect changeQuickRedirect;

          @Override
          public OSSFederationToken getFederationToken() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 9698, new Class[0], OSSFederationToken.class);
            if (proxyResult.isSupported) {
              return (OSSFederationToken) proxyResult.result;
            }
            String ossAccessKeyId = "";
            String ossAccessKeySecret = "";
            String token = "";
            String expiration = "";

            OkHttpClient okHttpClient = createClientBuilder().build();
            HttpUrl httpUrl = HttpUrl.parse(ConstDef.baseUrl + "/api/1/auth/get_upload_token")
                .newBuilder()
                .build();
            Request request = new Request.Builder()
                .url(httpUrl)
                .get()
                .build();
            try {
              Response response = okHttpClient.newCall(request).execute();
              if (response.isSuccessful()) {
                String result = response.body().string();
                GetOssTokenResultBean getOssTokenResultBean = CustomGson.getInstance()
                    .fromJson(result, GetOssTokenResultBean.class);
                if (getOssTokenResultBean != null && getOssTokenResultBean.getData() != null) {
                  GetOssTokenResultBean.DataBean dataBean = getOssTokenResultBean.getData();
                  if (dataBean != null && dataBean.getBucket() != null
                      && dataBean.getEndpoint() != null) {
                    ConstDef.ossBucket = dataBean.getBucket();
                    ConstDef.ossUrl = dataBean.getEndpoint();
                  }
                  if (dataBean != null && dataBean.getTokenInfo() != null) {
                    if (dataBean.getTokenInfo().getCredentials() != null) {
                      CredentialsBean credentialsBean = dataBean.getTokenInfo().getCredentials();
                      ossAccessKeyId = credentialsBean.getAccessKeyId();
                      ossAccessKeySecret = credentialsBean.getAccessKeySecret();
                      token = credentialsBean.getSecurityToken();
                      expiration = credentialsBean.getExpiration();
                    }
                  }
                }
              }
              response.close();
            } catch (Exception e) {

              throw new RuntimeException("OSS 获取token 失败");
            }
            // All four credential values must be non-empty; a response without credentials throws
            // here instead of producing a token.
            if (TextUtils.isEmpty(ossAccessKeyId)
                || TextUtils.isEmpty(ossAccessKeySecret) || TextUtils.isEmpty(token)
                || TextUtils.isEmpty(expiration)) {
              throw new RuntimeException("OSS 获取token 失败");
            }
            return new OSSFederationToken(ossAccessKeyId, ossAccessKeySecret, token, expiration);
          }
        };

    // Reading localPath here makes an unreadable file fail immediately with a RuntimeException,
    // before OSSManager is touched.
    ObjectMetadata metadata = new ObjectMetadata();
    try {
      metadata.setContentMD5(BinaryUtil.calculateBase64Md5(localPath));

    } catch (IOException e) {
      throw new RuntimeException("OSS 设置文件MD5失败");
    }
    // Unlike the sync path, exceptions from here are not wrapped; taskId, listener and metadata
    // are passed through to OSSManager.
    OSSManager.getInstance()
        .initClient(ConstDef.ossUrl, ossFederationCredentialProvider)
        .uploadAsync(taskId, ConstDef.ossBucket, ossFileKey, localPath, listener,
            metadata);
  }

  public void setContext(Context context) {
    // The stored context is read by every later client build and connectivity check.
    this.context = context;
  }

  private Retrofit createRetrofit(String baseUrl) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{baseUrl}, this,
        changeQuickRedirect, false, 9686, new Class[]{String.class}, Retrofit.class);
    if (proxyResult.isSupported) {
      return (Retrofit) proxyResult.result;
    }
    // Each Retrofit gets its own OkHttpClient from createClientBuilder, uses the shared custom
    // Gson for bodies, and uses RxJava call adapters so BusinessService methods can return
    // Observables.
    return new Retrofit.Builder()
        .client(createClientBuilder().build())
        .addConverterFactory(GsonConverterFactory.create(CustomGson.getInstance().getGson()))
        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
        .baseUrl(baseUrl)
        .build();
  }

  private OkHttpClient.Builder createClientBuilder() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
        false, 9687, new Class[0], OkHttpClient.Builder.class);
    if (proxyResult.isSupported) {
      return (OkHttpClient.Builder) proxyResult.result;
    }
    // Every call builds a new builder, so each resulting client has its own interceptor instances
    // and connection pool.
    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    builder.connectTimeout(10L, TimeUnit.SECONDS);
    builder.readTimeout(10L, TimeUnit.SECONDS);
    builder.writeTimeout(10L, TimeUnit.SECONDS);

    builder.hostnameVerifier(new HostnameVerifier() {
      @Override
      public boolean verify(String s, SSLSession sslSession) {
        // Delegates to the platform default verifier, so host names are checked as
        // HttpsURLConnection would check them.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
      }
    });
    SSLSocketFactory sslSocketFactory = createSslSocketFactory();
    // A null factory, which means creation failed, leaves OkHttp's default TLS setup in place.
    if (sslSocketFactory != null) {
      builder.sslSocketFactory(sslSocketFactory);
    }
    // Application interceptors run in the order added. ErrorInterceptor is therefore the innermost
    // one and measures the request as already changed by the three before it.
    // NetPerformanceInterceptor runs per network attempt inside all of them.
    builder.addInterceptor(new TokenInterceptor());
    builder.addInterceptor(new UserAgentInterceptor(AppUtil.getUserAgent(context)));
    builder.addInterceptor(new RequestVerifyInterceptor());
    builder.addNetworkInterceptor(new NetPerformanceInterceptor());
    builder.addInterceptor(new ErrorInterceptor());
    return builder;
  }

  public OkHttpClient.Builder createDnsClientBuilder() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
        false, 9688, new Class[0], OkHttpClient.Builder.class);
    if (proxyResult.isSupported) {
      return (OkHttpClient.Builder) proxyResult.result;
    }
    // Same timeouts, host check and TLS as createClientBuilder, but with SszDns and no
    // interceptors, so its calls get nothing from those interceptors and are never counted by
    // recordAccess.
    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    builder.dns(new SszDns());
    builder.connectTimeout(10L, TimeUnit.SECONDS);
    builder.readTimeout(10L, TimeUnit.SECONDS);
    builder.writeTimeout(10L, TimeUnit.SECONDS);

    builder.hostnameVerifier(new HostnameVerifier() {
      @Override
      public boolean verify(String s, SSLSession sslSession) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
      }
    });

    SSLSocketFactory sslSocketFactory = createSslSocketFactory();
    if (sslSocketFactory != null) {
      builder.sslSocketFactory(sslSocketFactory);
    }
    return builder;
  }

  private SSLSocketFactory createSslSocketFactory() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
        false, 9689, new Class[0], SSLSocketFactory.class);
    if (proxyResult.isSupported) {
      return (SSLSocketFactory) proxyResult.result;
    }
    // Returns null when SszTrustManager construction or TLS setup fails; the exception goes to
    // ExceptionUtil, and callers then keep the default factory.
    SSLSocketFactory sSLSocketFactory = null;
    try {
      X509TrustManager trustManager = new SszTrustManager();
      SSLContext sc = SSLContext.getInstance("TLS");
      sc.init(null, new TrustManager[]{trustManager}, new SecureRandom());
      sSLSocketFactory = sc.getSocketFactory();
    } catch (Exception e) {
      ExceptionUtil.report(e);
    }
    return sSLSocketFactory;
  }

  // 网络质量记录与通知
  private ArrayBlockingQueue<NetworkAccessInfo> accessQueue = new ArrayBlockingQueue(5);

  /**
   * Observers are held weakly, so registration does not keep them alive; cleared references stay
   * in the list and are skipped when notifying.
   */
  private List<WeakReference<NetworkQualityObserver>> qualityObservers = new CopyOnWriteArrayList<WeakReference<NetworkQualityObserver>>();

  private void recordAccess(NetworkAccessInfo info) {
    if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 9690,
        new Class[]{NetworkAccessInfo.class}, void.class).isSupported) {
      return;
    }
    // Capacity is five. The oldest entry is removed first so that offer does not drop the newest,
    // and the new entry is added before the streak count, so it counts toward it.
    if (accessQueue.size() == 5) {
      accessQueue.remove();
    }
    accessQueue.offer(info);

    if (info.isFailed()) {
      // When the device reports no network, the unavailable callback fires and no streak check is
      // made.
      if (!isNetworkAvailable()) {
        notifyNetworkUnavailable();
      } else {
        List<NetworkAccessInfo> accessInfoList = getAccessInfoList();
        int badInfoCount = 0;
        // Counts consecutive bad entries from the newest backwards and stops at the first good
        // one. Example, oldest first: [ok, slow, fail, fail] gives 3, so observers are told the
        // network is poor; [fail, ok, fail] gives 1.
        for (int i = accessInfoList.size() - 1; i >= 0; --i) {
          NetworkAccessInfo item = accessInfoList.get(i);
          if (item.isBad()) {
            ++badInfoCount;
          } else {
            break;
          }
        }
        if (badInfoCount >= 3) {
          notifyNetworkPoor();
        }
      }
    } else if (info.isSlow()) {
      // A successful but slow access needs only two bad entries in a row, e.g. [ok, fail, slow]
      // gives 2.
      List<NetworkAccessInfo> accessInfoList = getAccessInfoList();
      int badInfoCount = 0;
      for (int i = accessInfoList.size() - 1; i >= 0; --i) {
        NetworkAccessInfo item = accessInfoList.get(i);
        if (item.isBad()) {
          ++badInfoCount;
        } else {
          break;
        }
      }
      if (badInfoCount >= 2) {
        notifyNetworkPoor();
      }
    }
  }

  public List<NetworkAccessInfo> getAccessInfoList() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
        false, 9691, new Class[0], List.class);
    if (proxyResult.isSupported) {
      return (List) proxyResult.result;
    }
    // Copies the queue oldest first into a new list, so callers can index it without touching the
    // queue itself.
    List<NetworkAccessInfo> accessInfoList = new ArrayList<NetworkAccessInfo>();

    for (NetworkAccessInfo item : accessQueue) {
      accessInfoList.add(item);
    }

    return accessInfoList;
  }

  public boolean isNetworkAvailable() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
        false, 9692, new Class[0], boolean.class);
    if (proxyResult.isSupported) {
      return (Boolean) proxyResult.result;
    }

    // A null context throws here.
    ConnectivityManager connectivity = (ConnectivityManager) context.getApplicationContext()
        .getSystemService(Context.CONNECTIVITY_SERVICE);

    // Airplane mode is checked first and reports unavailable even if a connection is active;
    // otherwise the active network must exist and be available.
    if (Settings.System.getInt(context.getContentResolver(),
        Settings.Global.AIRPLANE_MODE_ON, 0) == 1) {
      return false;
    } else if (connectivity == null) {
      return false;
    } else {
      NetworkInfo info = connectivity.getActiveNetworkInfo();
      return info != null && info.isAvailable();
    }
  }

  private void notifyNetworkUnavailable() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9693,
        new Class[0], void.class).isSupported) {
      return;
    }
    // History is cleared, so a poor-network warning after this needs a fresh streak of new
    // accesses.
    accessQueue.clear();

    for (WeakReference<NetworkQualityObserver> ref : qualityObservers) {
      NetworkQualityObserver observer = ref.get();
      if (observer != null) {
        observer.onNetworkUnavailable();
      }
    }
  }

  private void notifyNetworkPoor() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9694,
        new Class[0], void.class).isSupported) {
      return;
    }
    // Clearing resets the streak: after a warning, three new bad entries ending in a failure, or
    // two ending in a slow call, are needed before the next one.
    accessQueue.clear();

    for (WeakReference<NetworkQualityObserver> ref : qualityObservers) {
      NetworkQualityObserver observer = ref.get();
      if (observer != null) {
        observer.onNetworkPoor();
      }
    }
  }

  public void addNetworkObserver(NetworkQualityObserver observer) {
    if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 9695,
        new Class[]{NetworkQualityObserver.class}, void.class).isSupported) {
      return;
    }
    // Only a weak reference is kept, so callbacks stop once the caller's own reference is gone;
    // adding the same observer twice notifies it twice.
    qualityObservers.add(new WeakReference<NetworkQualityObserver>(observer));
  }

  /**
   * Created on first use and never rebuilt, so later changes to ConstDef base URLs do not reach
   * these services.
   */
  private BusinessService primaryService;
  private BusinessService secondaryService;

  public synchronized BusinessService getBusinessService() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
        false, 9696, new Class[0], BusinessService.class);
    if (proxyResult.isSupported) {
      return (BusinessService) proxyResult.result;
    }
    // Runs under the method's lock, so concurrent first calls share one service.
    if (primaryService == null) {
      primaryService = createRetrofit(ConstDef.baseUrl).create(BusinessService.class);
    }
    return primaryService;
  }

  public synchronized BusinessService getSecondaryBusinessService() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
        false, 9697, new Class[0], BusinessService.class);
    if (proxyResult.isSupported) {
      return (BusinessService) proxyResult.result;
    }
    if (secondaryService == null) {
      // Same client setup as the primary service, but based on ConstDef.zyzxServerUrl.
      secondaryService = createRetrofit(ConstDef.zyzxServerUrl).create(BusinessService.class);
    }
    return secondaryService;
  }

  public class SszTrustManager implements X509TrustManager {

    // 委托给系统默认的证书校验
    private final X509TrustManager defaultTrustManager;

    public SszTrustManager() throws GeneralSecurityException {
      // Uses the platform trust store: a default-algorithm factory initialised with a null
      // KeyStore supplies its first X509TrustManager. If none exists a GeneralSecurityException is
      // thrown, which createSslSocketFactory turns into a null factory.
      TrustManagerFactory factory =
          TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      factory.init((KeyStore) null);
      X509TrustManager found = null;
      for (TrustManager manager : factory.getTrustManagers()) {
        if (manager instanceof X509TrustManager) {
          found = (X509TrustManager) manager;
          break;
        }
      }
      if (found == null) {
        throw new GeneralSecurityException("No X509TrustManager");
      }
      defaultTrustManager = found;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] x509Certificates,
        String s) throws CertificateException {
      defaultTrustManager.checkClientTrusted(x509Certificates, s);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] x509Certificates,
        String s) throws CertificateException {
      // Server chains are accepted exactly when the system default manager accepts them; its
      // CertificateException aborts the handshake.
      defaultTrustManager.checkServerTrusted(x509Certificates, s);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
      return defaultTrustManager.getAcceptedIssuers();
    }
  }

  private class SszDns implements Dns {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<InetAddress> lookup(String s) throws UnknownHostException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect,
          false, 9703, new Class[]{String.class}, List.class);
      if (proxyResult.isSupported) {
        return (List) proxyResult.result;
      }
      // A null host fails like an unresolvable one; otherwise every address from
      // InetAddress.getAllByName is returned in its order, and that call throws
      // UnknownHostException when nothing resolves.
      if (s == null) {
        throw new UnknownHostException("hostname == null");
      }
      return Arrays.asList(InetAddress.getAllByName(s));
    }
  }
}
