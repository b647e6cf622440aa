/*
 * Runs the app's real ApiClient against the test backend. outcome() turns a call into the text the
 * app's error handler reports, login() performs the two-step SMS login, and sent() captures the
 * headers a request leaves with through the app's own OkHttp client for a host. Backend and
 * UserManager state carry from step to step, so a token stored by login is read by the next
 * assertions.
 */
package app.network;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanranix.taijs.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.user.UserManager;
import backend.Backend;
import cn.lorlano.http.api.HostType;
import cn.lorlano.http.bean.BaseListBean;
import cn.lorlano.http.bean.filmreviews.ArticleListBean;
import cn.lorlano.http.bean.mine.SmsCodeBean;
import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import testing.AppTest;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The app's ApiClient against the backend stand-in: one call of each service, and its network rules (headers, token, error texts). */
public class ApiClientTest extends AppTest {

    /**
     * Used both to request a code and to look up the code the backend issued for it.
     */
    private static final String PHONE = "13800138000";

    /** What the app's error handler reports: the answer's text, or the failure message. */
    private static String outcome(Observable<?> call) {
        // got[0] is read right after subscribe returns, so it holds a result only if the call
        // finished on this thread; the array lets the anonymous handler write to it.
        String[] got = new String[1];
        // Passes null where LabelsFragment passes its disposables.
        call.subscribe(new ApiErrorHandler<Object>(null) {
            @Override
            public void onSuccess(Object answer) {
                got[0] = "answered";
            }

            @Override
            public void onFail(String message) {
                got[0] = message;
            }
        });
        return got[0];
    }

    private static Observable<?> login(boolean rightCode) {
        // blockingFirst waits for the code request so its requestId can go into the login body.
        SmsCodeBean sms = ApiClient.getUserService().requestSmsCode(json("{phone:'" + PHONE + "'}")).blockingFirst();
        String code = backend.smsCode(PHONE);
        // The wrong code is built to differ from the issued one: if the backend issued 0000 it
        // sends 1111, otherwise 0000.
        if (!rightCode) code = "0000".equals(code) ? "1111" : "0000";
        return ApiClient.getUserService().login(json("{phone:'" + PHONE + "',requestId:'" + sms.requestId + "',smsCode:'" + code + "'}"));
    }

    private static RequestBody json(String lenient) {
        // Gson reads lenient JSON with bare keys and single quotes, and toString writes it back
        // strict, so {phone:'1'} is sent as {"phone":"1"}.
        return RequestBody.create(MediaType.parse("application/json"), new JsonParser().parse(lenient).toString());
    }

    /** The headers a request leaves with, sent through the app's own client for that host. */
    private static Request sent(HostType host, String path) throws Exception {
        // getService is called first so that clientCache holds a client for this host when the
        // next line reads it.
        ApiClient.getService(host);
        List<Request> seen = new ArrayList<>();
        // newBuilder keeps the app's interceptors, and a network interceptor runs after them, so
        // seen gets the request as sent, with every header the app added.
        OkHttpClient client = ApiClient.clientCache.get(host.mIndex).httpClient.newBuilder()
                .addNetworkInterceptor(chain -> {
                    seen.add(chain.request());
                    return chain.proceed(chain.request());
                }).build();
        // The response is only closed; just the outgoing headers are checked.
        client.newCall(new Request.Builder().url(host.mHost + path).build()).execute().close();
        return seen.get(0);
    }

    @Test
    public void eachServiceAnswersFromTheBackend() {
        // Page 2 with size 5 over 12 articles holds a6 to a10, and more is true because 10 of 12
        // have been served.
        BaseListBean<ArticleListBean> page2 = ApiClient.getArticleService().getArticleList("lb1", 2, 5).blockingFirst();
        assertEquals(12, page2.getTotal());
        assertTrue(page2.getMore());
        List<String> ids = new ArrayList<>();
        for (ArticleListBean a : page2.getList()) ids.add(a.getId());
        assertEquals(Arrays.asList("a6", "a7", "a8", "a9", "a10"), ids);

        assertEquals("m2", ApiClient.getMovieService().getMovieDetail("m2").blockingFirst().getItem().getId());

        // A wrong code comes back as the backend's message through onFail.
        assertEquals("验证码错误", outcome(login(false)));
    }

    @Test
    public void headersFollowTheHostAndTheXTokenSignsTheUserIn() throws Exception {
        assertEquals("请先登录", outcome(ApiClient.getUserService().getUser()));   // no token, no bearer
        assertEquals("answered", outcome(login(true)));
        // After login the token is stored, and the user is fetched with it as a bearer.
        String token = UserManager.getInstance().getToken();
        assertEquals(3, token.split("\\.").length);
        assertEquals(PHONE, UserManager.getInstance().getUser().getPhone());
        assertEquals("用户8000", ApiClient.getUserService().getUser().blockingFirst().getNickName());

        String version = "android:ANDROIDTJS:official:1.0.0";
        // The headers depend on the host: Neets requests carry the realm and version headers but
        // no bearer, UserCenter requests carry the bearer but no realm, and both carry
        // X-App-Version.
        Request app = sent(HostType.Neets, "items/m1");
        assertEquals(version, app.header("X-App-Version"));
        assertEquals("neets-main", app.header("X-Neets-Realm"));
        assertEquals(version, app.header("X-Neets-Version"));
        assertNull(app.header("Authorization"));
        Request user = sent(HostType.UserCenter, "v1/users");
        assertEquals(version, user.header("X-App-Version"));
        assertEquals("bearer " + token, user.header("Authorization"));
        assertNull(user.header("X-Neets-Realm"));

        // a token that is not three dot-separated parts is kept, but names no user
        UserManager.getInstance().setToken("opaque");
        assertEquals("opaque", UserManager.getInstance().getToken());
        // setToken leaves the stored user in place even though the new token names no one.
        assertEquals(PHONE, UserManager.getInstance().getUser().getPhone());
        // The request with that token is refused, and the handler reports the expired-login text.
        assertEquals("登录已失效，请重新登录", outcome(ApiClient.getUserService().getUser()));
    }

    @Test
    public void failuresWithoutAnErrorBodyMapToTheAppsTexts() {
        JsonObject seed = new JsonParser().parse(Backend.defaultSeed()).getAsJsonObject();
        // The copied seed gets [1] where label objects belong, so the answer cannot be parsed,
        // there is no error body, and the generic net_error text is reported.
        seed.add("labels", new JsonParser().parse("[1]"));   // an answer the app cannot read
        backend.reset(seed.toString());
        assertEquals(app.getString(R.string.net_error), outcome(ApiClient.getArticleService().getArticleCategories()));

        // Clearing the active network makes the next call report the app's no-network text
        // instead.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(app.getString(R.string.load_no_net), outcome(ApiClient.getUserService().getUser()));
    }
}
