package app.util

import com.blankj.utilcode.util.AppUtils

/**
 * 根据包名解析当前地区
 */
object RegionResolver {

    /**
     * Unknown package names resolve to "thailand", the same as the lanranix packages.
     */
    fun getRegion(): String {
        return when (AppUtils.getAppPackageName()) {
            "com.bribetec.mjksq", "com.bribetec.meijs" -> "america"
            "com.riju.rijb", "com.riju.rijw" -> "japan"
            "com.hanju.hjtvjs" -> "korea"
            "com.gtju.gjtjt" -> "hongkong"
            "com.lanranix.taijs", "com.lanranix.taijm" -> "thailand"
            else -> "thailand"
        }
    }
}
