/*
 * Shows one film review. start() puts the article id into the intent, and initData reads it back
 * and asks the article service for the detail. The success callback fills the title, the author
 * line and the content, and a failure goes to showError. The subscription is given the activity's
 * disposables along with its context.
 */
package com.galrano.filmreviews.ui

import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.text.HtmlCompat
import app.base.BasePresenter
import app.base.Marker
import app.network.ApiClient
import app.network.ApiErrorHandler
import app.rx.RxUtils
import cn.lorlano.http.bean.filmreviews.ArticleDetailBean
import cn.lorlano.library.base.BaseActivity
import com.galrano.filmreviews.R

/**
 * 影评详情
 */
class FilmReviewDetailActivity : BaseActivity<BasePresenter<*, *>, Marker>() {

    companion object {
        fun start(context: Context, id: String) {
            // The extra key must match the one initData reads.
            context.startActivity(Intent(context, FilmReviewDetailActivity::class.java).putExtra("id", id))
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_film_review_detail

    override fun initView() {
        // The toolbar gets an empty title; the article's title goes to tv_title instead.
        setupToolbar(findViewById<Toolbar>(R.id.toolbar), "")
    }

    override fun initListener() {
    }

    override fun initData() {
        // getStringExtra returns null when the activity was opened without start(); that null
        // reaches the service unchanged.
        ApiClient.getArticleService().getArticleDetail(intent.getStringExtra("id"))
            .compose<ArticleDetailBean>(RxUtils::ioToMainLogged)
            .subscribe(object : ApiErrorHandler<ArticleDetailBean>(context, disposables, true) {
                override fun onSuccess(bean: ArticleDetailBean) {
                    findViewById<TextView>(R.id.tv_title).text = bean.title
                    // Two spaces separate the fields, so author A and date D show as "A  D".
                    findViewById<TextView>(R.id.tv_info).text = "${bean.author}  ${bean.date}"
                    // Plain text passes through fromHtml unchanged apart from collapsed whitespace.
                    findViewById<TextView>(R.id.tv_content).text =
                        HtmlCompat.fromHtml(bean.content, HtmlCompat.FROM_HTML_MODE_LEGACY)
                }

                override fun onFail(message: String) {
                    // Errors go to the activity's showError, not a toast.
                    showError(message)
                }
            })
    }
}
