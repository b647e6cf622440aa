/*
 * Forwards the application and app id to AdSdkManager.ensureInit.
 */
package app.ads

import android.app.Application

class AdSdkInitializer {

    fun initAdSdk(application: Application, appId: String) {
        AdSdkManager.ensureInit(application, appId)
    }
}
