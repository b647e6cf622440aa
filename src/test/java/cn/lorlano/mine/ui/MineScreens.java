/*
 * Shared steps for the mine tests: logging in against the test backend, recording RxBus posts,
 * hosting a routed fragment, answering permission requests and building what the picture picker
 * returns. login must run before any screen that needs a user. answerPermission must follow a
 * click that asked for permission. picked reads the picker configuration the app last set, so it
 * belongs after the picker was opened.
 */
package cn.lorlano.mine.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.network.ApiClient;
import app.rx.RxBus;
import app.user.UserManager;
import backend.Backend;
import cn.lorlano.http.bean.mine.SmsCodeBean;
import cn.lorlano.http.bean.mine.UserBean;
import host.StartApp;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.robolectric.Shadows.shadowOf;

/** Steps the mine screens' tests share. */
final class MineScreens {

    /**
     * The one phone number every test logs in with; UserInfoActivityTest also expects it inside
     * the account deletion warning.
     */
    static final String PHONE = "13800138000";

    /** Logs in through the backend's SMS and login calls and stores the user, as LoginActivity does. */
    static UserBean login(Backend backend) {
        // blockingFirst makes both calls synchronous, so the user is stored before login returns;
        // the SMS code is read from the backend rather than from a message.
        SmsCodeBean sms = ApiClient.getUserService().requestSmsCode(json("phone", PHONE)).blockingFirst();
        UserBean user = ApiClient.getUserService().login(json("phone", PHONE, "requestId", sms.requestId,
                "smsCode", backend.smsCode(PHONE))).blockingFirst();   // the token comes in X-Token
        UserManager.getInstance().setUser(user);
        return user;
    }

    /**
     * Builds a JSON object from alternating keys and values; an odd count throws on the missing
     * value, and a repeated key keeps its last value.
     */
    private static RequestBody json(String... pairs) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put(pairs[i], pairs[i + 1]);
        return RequestBody.create(MediaType.parse("application/json"), GsonUtils.toJson(map));
    }

    /** What is posted on the bus under a name from now on. */
    static List<Object> events(String name) {
        // The list is synchronized because the bus may deliver on another thread while the test
        // reads it; only posts made after this registration are seen.
        List<Object> seen = Collections.synchronizedList(new ArrayList<>());
        RxBus.getInstance().<Object>register(name).subscribe(seen::add);
        return seen;
    }

    /** A fragment by its route, hosted in an activity. */
    @SuppressWarnings("unchecked")
    static <F extends Fragment> F host(String route) {
        // For a fragment route, ARouter's navigation returns the fragment instance, which is cast
        // unchecked to the caller's type.
        F fragment = (F) ARouter.getInstance().build(route).navigation();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow, then idle(), so the fragment's view already exists when host returns and
        // requireView() works.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        StartApp.idle();
        return fragment;
    }

    /** The user answers the storage permission request. */
    static void answerPermission(Application app, Activity activity, boolean grant) throws InterruptedException {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // A new int array is all zeros, which equals PERMISSION_GRANTED, so the grant branch needs
        // no fill.
        int[] results = new int[asked.requestedPermissions.length];
        if (grant) {
            shadowOf(app).grantPermissions(asked.requestedPermissions);
            // Granting leads to the picker opening, so waiting out the 800 ms guard here keeps an
            // earlier opening from causing this one to be ignored.
            pause();
        } else {
            shadowOf(app).denyPermissions(asked.requestedPermissions);
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        // The activity's callback is called directly, with the same request code and permissions
        // that the activity asked for.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        StartApp.idle();
    }

    /** PictureSelector ignores an opening within 800 ms of the last one (its double-tap guard). */
    static void pause() throws InterruptedException {
        Thread.sleep(800);
    }

    /** The screen the activity started for a result, past the system's permission screen; null if none. */
    static ShadowActivity.IntentForResult picker(Activity activity) {
        ShadowActivity.IntentForResult next;
        do {
            // Started intents with no component, such as the system's permission screen, are
            // skipped; an empty queue ends the loop with null.
            next = shadowOf(activity).getNextStartedActivityForResult();
        } while (next != null && next.intent.getComponent() == null);
        return next;
    }

    /**
     * What the picture picker hands back: one picked picture per path. Like the library, it fills
     * androidQToPath only when the app opened it with isAndroidQTransform(true).
     */
    static Intent picked(String... paths) {
        List<LocalMedia> list = new ArrayList<>();
        for (String path : paths) {
            LocalMedia media = new LocalMedia();
            media.setPath(path);
            // Reads the app's last picker configuration, so this must be called after the app has
            // opened the picker.
            if (PictureSelectionConfig.getInstance().isAndroidQTransform) media.setAndroidQToPath(path);
            list.add(media);
        }
        return PictureSelector.putIntentResult(list);
    }

    /** A small picture file on the device. */
    static String pictureFile(Context context, String name) throws Exception {
        File file = new File(context.getCacheDir(), name);
        // Each file's bytes include its name, so the contents differ and an uploaded copy can be
        // matched to its source.
        Files.write(file.toPath(), ("picture " + name).getBytes(StandardCharsets.UTF_8));
        return file.getPath();
    }
}
