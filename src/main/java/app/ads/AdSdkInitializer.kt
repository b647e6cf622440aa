package app.ads

import android.app.Application

/**
 * Holds no state; all initialisation is left to AdSdkManager.ensureInit.
 */
class AdSdkInitializer {

    fun initAdSdk(application: Application, id: String) {
        AdSdkManager.ensureInit(application, id)
    }
}
