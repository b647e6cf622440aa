/*
 * Requests runtime permissions with RxPermissions and reports the outcome through two callbacks.
 * requestPermissions maps each PermissionType to manifest permissions, asks for them together, and
 * calls success or error for each emitted result. Below Android M, or when no types are given, no
 * request is made and success is reported at once.
 */
package app.util.permission

import android.Manifest
import android.os.Build
import androidx.fragment.app.FragmentActivity
import cn.lorlano.library.utils.kotlinextensions.PermissionType
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

fun FragmentActivity.requestPermissions(
    success: () -> Unit,
    error: () -> Unit,
    vararg types: PermissionType
) {
    val rxPermissions = RxPermissions(this)
    val observable = buildPermissionRequest(rxPermissions, *types)
    handlePermissionResult(observable, success, error)
}

fun buildPermissionRequest(
    rxPermissions: RxPermissions,
    vararg types: PermissionType
): Observable<Boolean> {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && types.isNotEmpty()) {
        val permissions = mutableListOf<String>()
        types.forEach {
            when (it) {
                PermissionType.PHONE_STATE -> permissions.add(Manifest.permission.READ_PHONE_STATE)
                PermissionType.EXTERNAL_STORAGE -> {
                    permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
                    permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
                PermissionType.CAMERA -> permissions.add(Manifest.permission.CAMERA)
                else -> {}
            }
        }
        // RxPermissions.request emits one combined Boolean that is true only when every listed
        // permission is granted; EXTERNAL_STORAGE adds both read and write.
        return rxPermissions.request(*permissions.toTypedArray())
    }
    // Emits a single true and completes, so the observer calls success exactly once.
    return Observable.create { emitter ->
        emitter.onNext(true)
        emitter.onComplete()
    }
}

fun handlePermissionResult(
    observable: Observable<Boolean>,
    success: () -> Unit,
    error: () -> Unit
) {
    observable.subscribe(object : Observer<Boolean> {
        override fun onSubscribe(d: Disposable) {}
        // A false result counts as denied.
        override fun onNext(granted: Boolean) {
            if (granted == true) success() else error()
        }
        // A failed request also goes to the error callback.
        override fun onError(e: Throwable) {
            error()
        }
        override fun onComplete() {}
    })
}
