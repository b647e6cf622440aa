/*
 * A search screen with two lists that share one box. Each edit sends a suggestion request, and its
 * results fill rv_lianxiang. The keyboard's search action or a tap on a suggestion runs a paged
 * movie search, which fills rv_search. Each successful response shows its own list and hides the
 * other, so the response that lands last decides what is visible. searchPage is shared by
 * load-more, the search action and a suggestion tap, and it must be 1 before a new query so the
 * results replace the list instead of being added to it.
 */
package com.bribetec.movies.ui

import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.base.BasePresenter
import app.base.Marker
import app.network.ApiClient
import app.network.ApiErrorHandler
import app.navigation.MovieDetailRouter
import app.rx.RxUtils
import app.util.StatusBarUtils

import cn.lorlano.http.bean.movie.MovieBeans
import cn.lorlano.http.bean.movie.MovieItemBean
import cn.lorlano.library.base.BaseActivity

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.KeyboardUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.bribetec.movies.R
import com.bribetec.movies.adapter.SearchAdapter
import com.bribetec.movies.adapter.SearchLianxianAdapter

/**
 * ARouter finds this screen by this path string, so callers that navigate here break if it
 * changes.
 */
@Route(path = "/Movies/searchActivity")
class SearchActivity : BaseActivity<BasePresenter<*, *>, Marker>() {

    /**
     * Both adapters are created on first access, which happens in the setup methods that
     * initListener calls.
     */
    val searchLianxianAdapter by lazy { SearchLianxianAdapter() }
    val searchAdapter by lazy { SearchAdapter() }

    /**
     * Page sent with each suggestion request; every edit sets it back to 1.
     */
    var lianxianPage = 1
    /**
     * Page of movie results being asked for: 1 replaces the list in onSuccess and anything higher
     * appends to it.
     */
    var searchPage = 1

    /** Set while a suggestion tap fills the box, whose text then needs no suggestions. */
    private var picking = false

    override fun getLayoutId(): Int = R.layout.activity_search

    override fun initView() {
        StatusBarUtils.setTransparent(window)
        StatusBarUtils.setLightMode(window)
    }

    override fun initListener() {
        setupListeners()
        setupLianxiangList()
        setupSearchList()
    }

    private fun setupListeners() {
        //返回
        findViewById<ImageView>(R.id.img_back).setOnClickListener {
            finish()
        }
        // 弹出键盘
        KeyboardUtils.showSoftInput(findViewById<EditText>(R.id.edt_search))

        //搜索框值改变的监听
        findViewById<EditText>(R.id.edt_search).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Without this guard, the text set by a suggestion tap would send a new suggestion
                // request whose success hides the results the tap just asked for.
                if (picking) return
                // Reset before the request reads it. Every other edit, including clearing the box,
                // sends a suggestion request, even for empty text.
                lianxianPage = 1

                loadLianxiang()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        //搜索框清空
        findViewById<ImageView>(R.id.img_clear).setOnClickListener {
            // Clearing goes through the TextWatcher like any other edit, so it also sends a
            // suggestion request for the empty text.
            findViewById<EditText>(R.id.edt_search).setText("")
        }
        //监听软键盘搜索按钮
        findViewById<EditText>(R.id.edt_search)
                .setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftInput(v)//关闭软键盘
                // Set to 1 so a new query's results replace the previous query's list instead of
                // being appended to it.
                searchPage = 1

                loadSearch()
                // True consumes the search action; any other action returns false and keeps its
                // default handling.
                return@OnEditorActionListener true
            }
            false
        })
    }

    private fun setupSearchList() {
        // Load-more stays off until a search response sets it from bean.more.
        searchAdapter.setEnableLoadMore(false)
        searchAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            // The page goes up before the request. For example, if page 3 fails, onFail moves it
            // back to 2, so the next scroll asks for 3 again.
            searchPage++
            loadSearch()
        })
        searchAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.data[position] as MovieItemBean
            MovieDetailRouter.openMovieDetail(bean.id)
        }

        findViewById<RecyclerView>(R.id.rv_search).run {
            layoutManager = LinearLayoutManager(this@SearchActivity, LinearLayoutManager.VERTICAL,
                    false)
            adapter = searchAdapter
        }
    }

    private fun setupLianxiangList() {
        findViewById<RecyclerView>(R.id.rv_lianxiang).run {
            layoutManager = LinearLayoutManager(this@SearchActivity, LinearLayoutManager.VERTICAL,
                    false)
            adapter = searchLianxianAdapter
        }

        searchLianxianAdapter.setOnItemClickListener { adapter, view, position ->
            picking = true
            findViewById<EditText>(R.id.edt_search).setText(adapter.data[position] as String)
            picking = false
            searchPage = 1
            KeyboardUtils.hideSoftInput(findViewById<EditText>(R.id.edt_search))//关闭软键盘
            loadSearch()
        }
    }

    private fun loadLianxiang() {
        // The query comes from the box when the request is built, so text typed later is not part
        // of this request.
        ApiClient.getMovieService()
                .searchSuggestions(findViewById<EditText>(R.id.edt_search).text.toString(),
                        lianxianPage,
                        100)
                .compose(RxUtils::ioToMainLogged)
                .subscribe(object : ApiErrorHandler<List<String>>(context, disposables,
                        false) {
                    override fun onSuccess(bean: List<String>) {
                        // A successful suggestion response brings the suggestion list back, even
                        // over search results that are already shown.
                        findViewById<RecyclerView>(R.id.rv_lianxiang).visibility = View.VISIBLE
                        findViewById<RecyclerView>(R.id.rv_search).visibility = View.GONE
                        searchLianxianAdapter.setNewData(bean.toMutableList())

                    }

                    // On failure the suggestion list keeps its old contents.
                    override fun onFail(message: String) {}
                })
    }

    private fun loadSearch() {
        ApiClient.getMovieService()
                .searchMovies(findViewById<EditText>(R.id.edt_search).text.toString(),
                        searchPage,
                        10)
                .compose(RxUtils::ioToMainLogged)
                .subscribe(object : ApiErrorHandler<MovieBeans>(context, disposables,
                        true) {
                    override fun onSuccess(bean: MovieBeans) {
                        findViewById<RecyclerView>(R.id.rv_lianxiang).visibility = View.GONE
                        findViewById<RecyclerView>(R.id.rv_search).visibility = View.VISIBLE
                        // For example, page 1 with 10 items replaces the list and page 2 appends
                        // its items, giving 20.
                        if (searchPage == 1) {
                            searchAdapter.setNewData(bean.list.toMutableList())
                        } else {
                            searchAdapter.addData(bean.list.toMutableList())
                        }
                        // The server's more flag decides whether scrolling to the end asks for
                        // searchPage + 1.
                        searchAdapter.setEnableLoadMore(bean.more)

                        // Logs the more flag, the server's total and how many rows the adapter now
                        // holds.
                        Log.d("---search  ",
                                bean.more.toString() + " "
                                        + bean.total.toString() + " "
                                        + searchAdapter.data.size.toString())
                    }

                    // loadMoreComplete lets the adapter leave its loading state so a later
                    // load-more can fire.
                    override fun onFail(message: String) {
                        // the next load-more asks for the page that failed
                        if (searchPage > 1) searchPage--
                        searchAdapter.loadMoreComplete()
                    }
                }
                )
    }
}
