/*
 * Lazily created singleton that opens an UpdateBean's download address with an ACTION_VIEW intent.
 */
package com.app.update

import android.content.Context
import android.content.Intent
import android.net.Uri
import cn.lorlano.http.bean.mine.UpdateBean

/**
 * Hands the update's download address to whatever app views it (normally the browser).
 */
class UpdateNavigator {

    fun start(context: Context, bean: UpdateBean) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(bean.downloadUrl))
        // If no installed app handles the address, startActivity throws ActivityNotFoundException,
        // which is not caught here.
        context.startActivity(intent)
    }

    companion object {
        private val instance by lazy { UpdateNavigator() }

        @JvmStatic
        fun get(): UpdateNavigator = instance
    }
}
