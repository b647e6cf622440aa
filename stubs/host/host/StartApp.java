/*
 * Drives the app's start flow under Robolectric, idling the main looper after every step so posted
 * work and network answers arrive, then turning each started intent into the next activity until
 * MainActivity shows.
 */
package host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanranix.taijs.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * Host part of the README's start command (not a test of the app): boots the app under
 * Robolectric the way Android would. It starts the backend stand-in and points the app at it,
 * launches the manifest's LAUNCHER activity and walks the start flow (privacy dialog, storage
 * permission, switches and splash ad) into the main screen, printing what each screen shows.
 * Run it with: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @BeforeClass
    public static void startBackend() {
        Backend.shared();
    }

    @After
    public void resetRouter() {
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = launchActivity(launch);

        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy != null && privacy.isShowing()) {
            System.out.println("  dialog: " + texts(privacy.getWindow().getDecorView()));
            System.out.println("  user taps: " + ((TextView) privacy.findViewById(R.id.tv_agree)).getText());
            privacy.findViewById(R.id.tv_agree).performClick();
            idle();
        }
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        System.out.println("  permission asked: " + String.join(", ", asked) + " -> user grants");
        shadowOf(app).grantPermissions(asked);
        int[] granted = new int[asked.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        splash.onRequestPermissionsResult(
                shadowOf(splash).getLastRequestedPermission().requestCode, asked, granted);
        idle();

        // Each started screen in turn, until the main screen shows.
        Activity current = splash;
        while (!current.getClass().getSimpleName().equals("MainActivity")) {
            Intent next = waitForNextActivity(app);
            if (next == null) {
                throw new AssertionError(current.getClass().getName() + " started no screen");
            }
            current = launchActivity(next);
        }
        waitUntil(() -> false, 1000);
        System.out.println("  main screen now shows: " + texts(current.getWindow().getDecorView()));
        Backend.shared().stop();
    }

    /** Builds, shows and prints the activity an intent names, as the system would start it. */
    @SuppressWarnings("unchecked")
    public static Activity launchActivity(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        System.out.println("== " + type.getName() + (activity.isFinishing() ? " (finishing)" : ""));
        System.out.println("  shows: " + texts(activity.getWindow().getDecorView()));
        return activity;
    }

    public static Intent waitForNextActivity(Application app) {
        Intent[] next = new Intent[1];
        // the system's permission screen is not one of the app's screens
        waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
                && next[0].getComponent() != null, 15000);
        return next[0];
    }

    /** Runs the main looper (network answers, posted work, timers) until done or time is up. */
    public static boolean waitUntil(BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the visible text views under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }
}
