package tmpcheck;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

// temporary check (resources helper): every app layout inflates with the app theme
@RunWith(RobolectricTestRunner.class)
public class ZzResInflateTmpTest {
    static { backend.Backend.shared(); }

    @After public void tearDown() { ARouter.openDebug(); ARouter.getInstance().destroy(); }

    @Test public void allLayoutsInflate() throws Exception {
        ContextThemeWrapper ctx = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.lanranix.taijs.R.style.AppTheme);
        LayoutInflater inf = LayoutInflater.from(ctx);
        List<String> bad = new ArrayList<>();
        int n = 0;
        for (java.lang.reflect.Field f : com.lanranix.taijs.R.layout.class.getFields()) {
            int id = f.getInt(null);
            String pkg = ctx.getResources().getResourcePackageName(id);
            if (!pkg.equals("com.lanranix.taijs")) continue;
            java.io.InputStream probe = null;
            try {
                View v;
                if (f.getName().equals("layout_global_loading_status")) {
                    LinearLayout root = new LinearLayout(ctx);
                    inf.inflate(id, root, true);
                    v = root;
                } else {
                    v = inf.inflate(id, new FrameLayout(ctx), false);
                }
                v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
                v.layout(0, 0, 1080, v.getMeasuredHeight());
                n++;
            } catch (Throwable t) {
                Throwable c = t; while (c.getCause() != null) c = c.getCause();
                bad.add(f.getName() + ": " + t + " / " + c);
            }
        }
        String a = ctx.getString(com.lanranix.taijs.R.string.login_notice2, ctx.getString(com.lanranix.taijs.R.string.app_name));
        System.out.println("RESCHECK inflated=" + n + " notice=" + a + " reget=" + String.format(ctx.getString(com.lanranix.taijs.R.string.login_reget_code), 59L));
        for (String b : bad) System.out.println("RESCHECK BAD " + b);
        assertTrue(bad.toString(), bad.isEmpty());
    }
}
