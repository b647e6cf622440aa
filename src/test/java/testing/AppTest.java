/*
 * Every test class here extends this base, which runs under Robolectric. @BeforeClass fetches the
 * shared backend once, and before each test it is reseeded with the default seed, the blankj store
 * is cleared and three static singletons are nulled. After each test, any movie service that
 * failPageTwoOnce replaced is put back, and ARouter is destroyed. Subclasses reach the backend,
 * the Application and the two helpers.
 */
package testing;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.Arrays;

import app.base.ActivityStack;
import app.network.ApiClient;
import app.network.service.MovieService;
import app.rx.RxBus;
import app.user.UserManager;
import backend.Backend;
import cn.lorlano.http.api.HostType;
import host.StartApp;
import io.reactivex.Observable;

/**
 * Base of the app's Robolectric tests: one backend stand-in for the whole run (the app reads its
 * address once, when its network classes load), reseeded before each test, and the app's
 * process-wide state (settings store, user session, event bus, ARouter) started afresh, as a new
 * process would have it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static Backend backend;
    protected Application app;
    /**
     * This holds the real service while failPageTwoOnce's proxy replaces it; null means there is
     * nothing to put back after the test.
     */
    private static MovieService movieService;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.shared();
    }

    @Before
    public void freshProcess() {
        backend.reset();
        app = RuntimeEnvironment.getApplication();
        // blankj keeps the SharedPreferences of an earlier test's Application
        SPUtils.getInstance().clear(true);
        // Setting these static fields to null means no user session, bus subscribers or activity
        // list from an earlier test carries over.
        UserManager.instance = null;
        RxBus.instance = null;
        ActivityStack.activities = null;
    }

    /** The first call of the movie service's method that asks for page 2 fails as a lost connection would. */
    protected static void failPageTwoOnce(String method) {
        // The real service is fetched before the proxy goes in and is kept for the @After restore.
        // The proxy is written into the Neets host's cached client entry.
        MovieService real = movieService = ApiClient.getMovieService();
        // A one-element array lets the lambda flip the flag. Only the first page-2 call of the
        // named method fails; later calls and all other calls go to the real service.
        boolean[] failed = {false};
        ApiClient.clientCache.get(HostType.Neets.mIndex).service = Proxy.newProxyInstance(MovieService.class.getClassLoader(),
                new Class<?>[]{MovieService.class}, (proxy, m, args) -> {
                    // the page is each paged call's first int argument
                    Object page = args == null ? null : Arrays.stream(args).filter(a -> a instanceof Integer).findFirst().orElse(null);
                    if (m.getName().equals(method) && !failed[0] && Integer.valueOf(2).equals(page)) {
                        failed[0] = true;
                        return Observable.error(new IOException("connection lost"));
                    }
                    return m.invoke(real, args);
                });
    }

    /** Scrolls the list to its top and row by row back to its end, as a user would, until it holds the rows. */
    protected static boolean scrollBackUntil(RecyclerView list, int rows) {
        return StartApp.waitUntil(() -> {
            // getItemCount is read again on each pass, so rows loaded during the sweep extend it.
            // Each row is scrolled to and idled so that its binding can ask for the next page.
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                StartApp.idle();
            }
            return list.getAdapter().getItemCount() == rows;
        }, 5000);
    }

    @After
    public void resetRouterAndMovieService() {
        // This restore runs only in a test that called failPageTwoOnce, and it runs before the
        // router is destroyed.
        if (movieService != null) {
            ApiClient.clientCache.get(HostType.Neets.mIndex).service = movieService;
            movieService = null;
        }
        // ARouter keeps static state in the sandbox; destroy works only in debug mode
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }
}
