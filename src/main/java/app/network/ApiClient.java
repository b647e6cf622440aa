/*
 * Builds and caches one Retrofit service per HostType, with every client built the same way around
 * one OkHttp interceptor. getService looks up clientCache by the host's index and constructs an
 * ApiClient on a miss. The interceptor logs each request, adds version and auth headers, and
 * stores any X-Token the server returns through UserManager. setAppVersion must run before the
 * first request, because the interceptor throws while appVersion is empty.
 */
package app.network;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import app.network.service.ArticleService;
import app.network.service.MovieService;
import app.network.service.UserService;
import app.user.UserManager;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.MetaDataUtils;

import cn.lorlano.http.api.HostType;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 通过Retrofit2接口构造网络请求Client
 */

public class ApiClient {

  /**
   * Retrofit proxy for this client's host, created in the constructor; its interface depends on
   * hostType, so callers cast it.
   */
  public Object service;
  public OkHttpClient httpClient;
  /**
   * APP版本 用于服务器区分版本
   */
  public static String appVersion = "";
  /**
   * Keyed by HostType.mIndex and sized to the number of host types; entries are never removed, so
   * each host keeps one client for the life of the process.
   */
  public static SparseArray<ApiClient> clientCache = new SparseArray<>(HostType.values().length);

  /**
   * Checks certificates against the system's default trust store.
   */
  public final TrustManager trustManagers[] = new TrustManager[]{new X509TrustManager() {
    // Builds a fresh default TrustManagerFactory on every check; passing a null KeyStore makes it
    // use the platform's default certificates, and the first X509 manager found is returned.
    private X509TrustManager systemTrustManager() throws CertificateException {
      try {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        for (TrustManager manager : factory.getTrustManagers()) {
          if (manager instanceof X509TrustManager) {
            return (X509TrustManager) manager;
          }
        }
      } catch (GeneralSecurityException e) {
        throw new CertificateException(e);
      }
      throw new CertificateException("No system X509TrustManager");
    }

    @Override
    public void checkClientTrusted(X509Certificate[] x509Certificates, String authType) throws CertificateException {
      systemTrustManager().checkClientTrusted(x509Certificates, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] x509Certificates, String authType) throws CertificateException {
      systemTrustManager().checkServerTrusted(x509Certificates, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
      return new X509Certificate[0];
    }
  }};

  public ApiClient(HostType hostType) {

    // Runs on every call made through httpClient, in this order: log the URL and body, add
    // headers, send, then read the reply's token header.
    Interceptor logInterceptor = new Interceptor() {
      @Override
      public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        LogUtils.i("url", request.url());
        if (request.body() != null) {
          // The body is copied into a separate buffer so it can be logged as UTF-8 text before the
          // request goes out.
          Buffer buffer = new Buffer();
          request.body().writeTo(buffer);
          String body = buffer.readUtf8();
          LogUtils.i(new Object[]{"参数", body});
        }
        Request.Builder builder = request.newBuilder();
        // Enforces the setAppVersion precondition, so the request is never sent while appVersion
        // is empty.
        if (TextUtils.isEmpty(getAppVersion())) {
          throw new RuntimeException("先调用 initApp 方法");
        }
        // Joins four parts with colons; for example, appVersion "12", channel "store" and version
        // name "1.2.0" give "android:12:store:1.2.0".
        String version = String.format("%s:%s:%s:%s",
                "android",
                getAppVersion(),
                MetaDataUtils.getMetaDataInApp("UMENG_CHANNEL"),
                AppUtils.getAppVersionName());
        builder.addHeader("X-App-Version", version);
        // Neets requests carry the realm and version headers but never the bearer token; other
        // hosts carry the token only when one is stored.
        if (hostType == HostType.Neets) {
          Log.d("---api ","HostType.Neets");
          builder.addHeader("X-Neets-Realm", "neets-main");
          builder.addHeader("X-Neets-Version", version);
        } else {
          String token = UserManager.getInstance().getToken();
          if (!TextUtils.isEmpty(token)) {
            builder.addHeader("Authorization", "bearer " + token);
          }
        }
        request = builder.build();
        // the bearer token is kept out of the log
        LogUtils.dTag("header", new Object[]{request.headers().newBuilder().removeAll("Authorization").build()});
        Response response = chain.proceed(request);
        // A non-empty X-Token on any response replaces the stored token, so the next request to a
        // non-Neets host sends it; the value itself is masked in the log.
        String xToken = response.header("X-Token");
        if (!TextUtils.isEmpty(xToken)){
          LogUtils.v(new Object[]{"xToken", "***"});
          UserManager.getInstance().setToken(xToken);
        }
        return response;
      }
    };

    try {
      final SSLContext sslContext = SSLContext.getInstance("SSL");
      sslContext.init(null, trustManagers, new SecureRandom());
      sslContext.getSocketFactory();
      // All three timeouts are 30 seconds, failed connections are retried, and the logging
      // interceptor is the only one added.
      httpClient = new OkHttpClient.Builder()
              .readTimeout(30, TimeUnit.SECONDS)
              .connectTimeout(30, TimeUnit.SECONDS)
              .writeTimeout(30, TimeUnit.SECONDS)
              .retryOnConnectionFailure(true)
              .addInterceptor(logInterceptor)
              .build();
      Retrofit retrofit = new Retrofit.Builder()
              .baseUrl(hostType.mHost)
              .client(httpClient)
              .addConverterFactory(GsonConverterFactory.create())
              .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
              .build();
      // Picks the service interface from the host; any host not listed falls back to UserService.
      switch (hostType) {
        case Neets:
          service = retrofit.create(MovieService.class);
          break;
        case Tools:
          service = retrofit.create(ArticleService.class);
          break;
        case UserCenter:
          service = retrofit.create(UserService.class);
          break;
        default:
          service = retrofit.create(UserService.class);
      }
    } catch (NoSuchAlgorithmException | KeyManagementException e) {
      // Only the SSLContext calls throw these; when one does, service stays null and this client
      // is still cached, so getService returns null for that host.
      e.printStackTrace();
    }
  }

  public static String getAppVersion() {
    return appVersion;
  }

  public static void setAppVersion(String appVersion) {
    ApiClient.appVersion = appVersion;
  }

  public static MovieService getMovieService() {
    return (MovieService) getService(HostType.Neets);
  }

  public static ArticleService getArticleService() {
    return (ArticleService) getService(HostType.Tools);
  }

  public static UserService getUserService() {
    return (UserService) getService(HostType.UserCenter);
  }

  public static Object getService(HostType hostType) {
    // The first call for a host builds the client, and later calls with the same mIndex reuse its
    // service.
    ApiClient client = clientCache.get(hostType.mIndex);
    if (client == null) {
      client = new ApiClient(hostType);
      clientCache.put(hostType.mIndex, client);
    }
    return client.service;
  }
}
