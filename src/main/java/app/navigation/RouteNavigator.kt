/*
 * Thin wrappers that start ARouter navigation to a web screen with title and url extras, to a bare
 * route path, or to a route carrying a whole Bundle.
 */
package app.navigation

import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter

object RouteNavigator {
    fun openWebPage(title: String, url: String) {
        ARouter.getInstance().build("/library/BaseWebActivity")
            .withString("title", title)
            .withString("url", url)
            .navigation()
    }

    fun navigateTo(route: String) {
        ARouter.getInstance().build(route).navigation()
    }

    fun navigateToWithBundle(route: String, bundle: Bundle) {
        ARouter.getInstance().build(route).with(bundle).navigation()
    }
}
