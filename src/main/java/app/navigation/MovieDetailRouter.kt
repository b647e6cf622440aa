/*
 * Opens the movie detail screen through ARouter, picking the route from the running app's package
 * name and passing the movie id as the "id" string extra. Several packages share one route, and
 * any package not listed falls back to "/Movies/movieDetail".
 */
package app.navigation

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils

object MovieDetailRouter {
    fun openMovieDetail(id: String) {
        // For example, com.riju.rijw goes to movieDetailStyle1, the same route as
        // com.lanranix.taijm.
        when (AppUtils.getAppPackageName()) {
            "com.lanranix.taijm" ->
                ARouter.getInstance().build("/Movies/movieDetailStyle1").withString("id", id).navigation()

            "com.riju.rijb" ->
                ARouter.getInstance().build("/Movies/movieDetailWhite").withString("id", id).navigation()

            "com.riju.rijw" ->
                ARouter.getInstance().build("/Movies/movieDetailStyle1").withString("id", id).navigation()

            "com.gtju.gjtjt" ->
                ARouter.getInstance().build("/Movies/movieDetail4").withString("id", id).navigation()

            "com.hanju.hjtvjs" ->
                ARouter.getInstance().build("/Movies/movieDetail5").withString("id", id).navigation()

            else ->
                ARouter.getInstance().build("/Movies/movieDetail").withString("id", id).navigation()
        }
    }
}
