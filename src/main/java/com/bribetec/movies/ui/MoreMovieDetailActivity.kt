/*
 * Shows the series list of one Theme received through the intent, and opens a series' web page
 * when a row is tapped. initView stores the Theme from the "data" extra in a field, and
 * initListener builds the title bar and the vertical list from that field, so initListener depends
 * on initView having run first. If the extra is missing, theme stays null, which gives an empty
 * list and no title text.
 */
package com.bribetec.movies.ui

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BasePresenter
import app.base.Marker
import app.navigation.RouteNavigator
import app.util.StatusBarUtils
import cn.lorlano.http.bean.movie.Theme
import cn.lorlano.library.base.BaseActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.bribetec.movies.R
import com.bribetec.movies.adapter.MoreMovieriesAdapter
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

/**
 * PlaySourceActivity's child-click handler routes here and puts the chosen Theme under "data".
 */
@Route(path = "/Movies/movieDetailMore")
class MoreMovieDetailActivity : BaseActivity<BasePresenter<*,*>,Marker>() {

    private val moreMovieriesAdapter by lazy {
        MoreMovieriesAdapter()
    }

    private var theme: Theme? = null

    override fun getLayoutId(): Int = R.layout.activity_more_movie

    override fun initView() {
        // This key must match the one the caller writes, otherwise theme stays null.
        theme = intent.getParcelableExtra<Theme>("data")

    }

    override fun initListener() {
        setupTitleBar()
        val recyclerView = findViewById<RecyclerView>(R.id.rv_more_list)
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerView.adapter = moreMovieriesAdapter
        moreMovieriesAdapter.setNewData(theme?.series)
        // Name and URL are looked up by position in the adapter's current data, so they belong to
        // the tapped row.
        moreMovieriesAdapter.setOnItemClickListener { adapter, view, position ->
            val title = moreMovieriesAdapter.data[position].seriesName!!
            val webUrl = moreMovieriesAdapter.data[position].seriesUrl!!
            RouteNavigator.openWebPage(title, webUrl)
        }
    }

    /**
     * Reads theme for the title, so it relies on initView having filled it.
     */
    private fun setupTitleBar() {
        StatusBarUtils.setTransparent(window)
        val titleBar2 = findViewById<CommonTitleBar>(R.id.titlebar2)
        titleBar2.centerTextView.text = theme?.themeName
        titleBar2.centerTextView.setTextColor(titleBar2.resources.getColor(R.color.white ))
        titleBar2.leftImageButton.setImageDrawable(titleBar2.resources.getDrawable(R.mipmap.back_white))
        titleBar2.leftImageButton.setOnClickListener(
            object : View.OnClickListener{
                override fun onClick(v: View?) {
                    finish()
                }
            }
        )
    }

}
