/*
 * Tab screen of review labels, registered under an ARouter path. initData keeps the adId argument,
 * and initView asks for the label list. On success it builds one pager page per label, passing the
 * ad id and that label's id to FilmReviewListFragment.newInstance, and binds the tab strip to the
 * pager. A failed request only shows a toast and leaves the pager empty.
 */
package com.galrano.filmreviews.ui

import androidx.viewpager.widget.ViewPager
import app.base.BasePresenter
import app.base.Marker
import app.network.ApiClient
import app.network.ApiErrorHandler
import app.rx.RxUtils
import cn.lorlano.http.bean.filmreviews.ArticleCategoryBean
import cn.lorlano.library.base.BaseFragment
import cn.lorlano.library.base.BaseFragmentAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.flyco.tablayout.SlidingTabLayout
import com.galrano.filmreviews.R

/**
 * 影评标签：one tab and one FilmReviewListFragment page per label.
 */
@Route(path = "/filmreviews/LabelsFragment")
class LabelsFragment : BaseFragment<BasePresenter<*, *>, Marker>() {

    /**
     * Empty rather than null when no argument was given, so newInstance always receives a string.
     */
    private var adId: String = ""

    override fun getLayoutId(): Int = R.layout.fragment_labels

    override fun initData() {
        adId = arguments?.getString("adId") ?: ""
    }

    override fun initView() {
        ApiClient.getArticleService().getArticleCategories()
            .compose<List<ArticleCategoryBean>>(RxUtils::ioToMainLogged)
            .subscribe(object : ApiErrorHandler<List<ArticleCategoryBean>>(disposables) {
                override fun onSuccess(labels: List<ArticleCategoryBean>) {
                    // The legacy user-visible-hint mode tells each list page when it is shown,
                    // which is when it loads its first page.
                    val pagerAdapter = BaseFragmentAdapter(childFragmentManager)
                    // Pages and titles come from the same list in the same order, so tab i's title
                    // belongs to page i; an empty list gives a pager with no pages.
                    pagerAdapter.fragments = labels.map { FilmReviewListFragment.newInstance(adId, it.id) }
                    pagerAdapter.titles = labels.map { it.name }
                    val viewPager = requireView().findViewById<ViewPager>(R.id.view_pager)
                    viewPager.adapter = pagerAdapter
                    // The pager must already have its adapter when setViewPager runs, because the
                    // tab layout reads the page titles from it.
                    requireView().findViewById<SlidingTabLayout>(R.id.tab_layout).setViewPager(viewPager)
                }

                override fun onFail(message: String) {
                    showToast(message)
                }
            })
    }
}
