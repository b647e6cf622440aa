/*
 * Fills WebDetailActivity's title, url and isUrl fields from its intent extras when ARouter
 * injects it. A missing isUrl keeps the field's current value, and any other target type throws on
 * the cast.
 */
package com.bribetec.movies.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class WebDetailActivityARouterAutowired : ISyringe {
    var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as WebDetailActivity
        substitute.pageTitle = substitute.intent.getStringExtra("title")
        substitute.pageUrl = substitute.intent.getStringExtra("url")
        substitute.urlFlag = substitute.intent.getBooleanExtra("isUrl", substitute.urlFlag)
    }
}
