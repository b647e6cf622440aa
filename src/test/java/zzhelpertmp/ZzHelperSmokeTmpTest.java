package zzhelpertmp;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanranix.taijs.ui.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZzHelperSmokeTmpTest {
    static { backend.Backend.shared(); }

    @After public void tearDown() { ARouter.openDebug(); ARouter.getInstance().destroy(); }

    private void pump(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test public void labelsAndList() throws Exception {
        app.util.CacheManager.getInstance().put("switchTags", "{\"ad\":1,\"audit\":0}");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        pump(() -> { ViewPager vp = a.findViewById(com.lanranix.taijs.R.id.view_pager); return vp != null && vp.getAdapter() != null; });
        ViewPager vp = a.findViewById(com.lanranix.taijs.R.id.view_pager);
        assertNotNull(vp.getAdapter());
        System.out.println("pages=" + vp.getAdapter().getCount() + " t0=" + vp.getAdapter().getPageTitle(0));
        pump(() -> { RecyclerView rv = a.findViewById(com.lanranix.taijs.R.id.recycler_view); return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() > 1; });
        RecyclerView rv = a.findViewById(com.lanranix.taijs.R.id.recycler_view);
        System.out.println("items=" + rv.getAdapter().getItemCount());
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        pump(() -> false);
        System.out.println("items after ad=" + rv.getAdapter().getItemCount() + " type3=" + rv.getAdapter().getItemViewType(3));
        View row = rv.getChildAt(0);
        System.out.println("row0 title=" + ((TextView) row.findViewById(com.lanranix.taijs.R.id.tv_title)).getText());
        row.performClick();
        pump(() -> false);
        android.content.Intent next = shadowOf(a).getNextStartedActivity();
        System.out.println("started=" + next);
        com.galrano.filmreviews.ui.FilmReviewDetailActivity d = Robolectric.buildActivity(com.galrano.filmreviews.ui.FilmReviewDetailActivity.class, next).setup().get();
        pump(() -> ((TextView) d.findViewById(com.lanranix.taijs.R.id.tv_content)).length() > 0);
        System.out.println("detail title=" + ((TextView) d.findViewById(com.lanranix.taijs.R.id.tv_title)).getText()
            + " info=" + ((TextView) d.findViewById(com.lanranix.taijs.R.id.tv_info)).getText()
            + " content=" + ((TextView) d.findViewById(com.lanranix.taijs.R.id.tv_content)).getText());
    }
}
