package testing;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.base.ActivityStack;
import app.rx.RxBus;
import app.user.UserManager;
import backend.Backend;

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
        UserManager.instance = null;
        RxBus.instance = null;
        ActivityStack.activities = null;
    }

    @After
    public void resetRouter() {
        // ARouter keeps static state in the sandbox; destroy works only in debug mode
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }
}
