/*
 * request defers its check to subscription time, so a permission granted after the Observable was
 * built is still seen. The fragment is found by TAG or added with commitNow, and each request gets
 * its own request code and AsyncSubject. onRequestPermissionsResult matches the answer back by
 * that code.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.subjects.AsyncSubject;

/**
 * Stand-in for RxPermissions 0.x (com.github.tbruyelle:rxpermissions, not served by any
 * registry), with only the members this app calls. On subscription, request(...) emits true at
 * once when every permission is already granted; otherwise it asks the activity through a
 * headless fragment (Fragment.requestPermissions) and emits, once the fragment receives
 * onRequestPermissionsResult, whether every permission was granted.
 * <p>
 * Under Robolectric the system does not answer a permission request by itself. A test answers
 * it like this: grant (or deny) with shadowOf(application).grantPermissions(...) /
 * denyPermissions(...), take the request with shadowOf(activity).getLastRequestedPermission(),
 * and call activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
 * grantResults) with PERMISSION_GRANTED / PERMISSION_DENIED per permission; the activity hands
 * the result to the fragment, which emits.
 */
public class RxPermissions {

    static final String TAG = "RxPermissions";

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(new Callable<ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> call() {
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                        return permissionsFragment().request(permissions);
                    }
                }
                return Observable.just(true);
            }
        });
    }

    private RxPermissionsFragment permissionsFragment() {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            fragmentManager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    /** Headless fragment that asks for the permissions and receives the answer. */
    public static class RxPermissionsFragment extends Fragment {

        private final SparseArray<AsyncSubject<Boolean>> pending = new SparseArray<>();
        private int nextRequestCode = 1;

        Observable<Boolean> request(String[] permissions) {
            AsyncSubject<Boolean> subject = AsyncSubject.create();
            int requestCode = nextRequestCode++;
            pending.put(requestCode, subject);
            requestPermissions(permissions, requestCode);
            return subject;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // An answer whose code this fragment did not issue, or already answered, is ignored.
            AsyncSubject<Boolean> subject = pending.get(requestCode);
            if (subject == null) {
                return;
            }
            pending.remove(requestCode);
            // An empty result array, as from a cancelled request, counts as denied.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            subject.onNext(granted);
            subject.onComplete();
        }
    }
}
