/*
 * Flattens the themes of every entry in a MovieUrlSourceBean into one list and shows it under a
 * title passed in the intent. initView collects the themes into the themes field, and initListener
 * then sets up the title bar and the list from it, so it depends on initView having run first.
 * Tapping a row opens that theme's video URL as a web page. Tapping a child view inside a row
 * routes to MoreMovieDetailActivity with that Theme.
 */
package com.bribetec.movies.ui

import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BasePresenter
import app.base.Marker
import app.navigation.RouteNavigator
import app.util.StatusBarUtils
import cn.lorlano.http.bean.movie.MovieUrlSourceBean
import cn.lorlano.http.bean.movie.Theme
import cn.lorlano.library.base.BaseActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener
import com.chad.library.adapter.base.BaseViewHolder
import com.bribetec.movies.R
import com.bribetec.movies.adapter.FilmDetailAdapter
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

/**
 * Reads the "title" and "data" extras from the launching intent.
 */
@Route(path = "/Movies/PlaySourceActivity")
class PlaySourceActivity :BaseActivity<BasePresenter<*,*>,Marker>() {

    /**
     * Lazy, so the intent is first read in setupTitleBar; a missing extra leaves the title null.
     */
    private val title by lazy { intent.getStringExtra("title") }

    private var themes:MutableList<Theme>? = null

    private var urlSourceBean: MovieUrlSourceBean? = null

    override fun getLayoutId(): Int = R.layout.activity_source

    override fun initView() {
        // Starts as an empty list, so a missing "data" extra yields zero rows and the empty view
        // rather than a null list.
        themes = arrayListOf<Theme>()
        urlSourceBean = intent.getParcelableExtra<MovieUrlSourceBean>("data")
        // Keeps source order: entries holding 2 and 3 themes give 5 rows, with the first entry's
        // two themes on top.
        urlSourceBean?.list?.forEach {
            it.themes!!.forEach { theme ->
                themes?.add(theme)
            }
        }
    }


    override fun initListener() {

        setupTitleBar()

        setupRecyclerView()
    }

    private val filmDetailAdapter by lazy { FilmDetailAdapter() }

    private fun setupRecyclerView() {
        val recyclerView = findViewById<RecyclerView>(R.id.rv_more_list)
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerView.adapter = filmDetailAdapter

        filmDetailAdapter.setNewData(themes)
        // Only the empty case touches rl_empty; with a non-empty list it keeps whatever visibility
        // the layout gives it.
        if (themes?.size == 0){
            findViewById<RelativeLayout>(R.id.rl_empty).visibility = View.VISIBLE
        }

        // A row tap opens the theme's own videoUrl with themeName as the page title.
        filmDetailAdapter.setOnItemClickListener { adapter, view, position ->
            val title = filmDetailAdapter.data[position].themeName!!
            val webUrl = filmDetailAdapter.data[position].videoUrl!!
            RouteNavigator.openWebPage(title, webUrl)
        }

        // A child tap opens the series screen instead, passing the Theme as a Parcelable under
        // "data", the key MoreMovieDetailActivity reads.
        filmDetailAdapter.setOnItemChildClickListener(object : OnItemChildClickListener{
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {

                ARouter.getInstance().build("/Movies/movieDetailMore")
                    .withParcelable("data", filmDetailAdapter.data[position])
                    .navigation()
            }
        })

    }

    private fun setupTitleBar() {
        StatusBarUtils.setTransparent(window)
        val titleBar2 = findViewById<CommonTitleBar>(R.id.titlebar2)
        titleBar2.centerTextView.text = title
        titleBar2.centerTextView.setTextColor(titleBar2.resources.getColor(R.color.white ))
        // Same title bar setup as the series screen, but with a different back icon; the back
        // button closes this screen.
        titleBar2.leftImageButton.setImageDrawable(titleBar2.resources.getDrawable(R.mipmap.back_white_more))
        titleBar2.leftImageButton.setOnClickListener(
            object : View.OnClickListener{
                override fun onClick(v: View?) {
                    finish()
                }
            }
        )
    }


}
