/*
 * Retrofit interface for the Neets host covering the movie feed, feed detail, full-text search and
 * suggestions, movie detail and per-movie source listings.
 */
package app.network.service;

import cn.lorlano.http.bean.front.MoviesFeedBean;
import cn.lorlano.http.bean.front.MoviesFeedDetailBean;
import cn.lorlano.http.bean.movie.MovieBeans;
import cn.lorlano.http.bean.movie.MovieDetailBean;
import cn.lorlano.http.bean.movie.MovieUrlSourceBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 电影相关接口
 */
public interface MovieService {

    /**
     * All six feed settings are sent as query parameters, and Retrofit leaves out a String one
     * when it is null.
     */
    @GET("/jdd-col-item-pools/feed")
    Observable<MoviesFeedBean> getMoviesFeed(@Query("pageNo") int page, @Query("country") String country, @Query("total") int total, @Query("itemSize") int itemSize, @Query("bucketSortRule") String bucketSortRule, @Query("indexStartRule") String indexStartRule);

    @GET("/col-items/detail/{id}")
    Observable<MoviesFeedDetailBean> getMoviesFeedDetail(@Path("id") String id, @Query("pageNo") int page);

    @GET("/full-texts/video-items")
    Observable<MovieBeans> searchMovies(@Query("key") String key, @Query("pageNo") int page, @Query("pageSize") int pageSize);

    @GET("/full-texts/match-words")
    Observable<List<String>> searchSuggestions(@Query("key") String key, @Query("pageNo") int page, @Query("pageSize") int pageSize);

    @GET("/items/{id}")
    Observable<MovieDetailBean> getMovieDetail(@Path("id") String id);

    /**
     * Only pageNo is sent here; no page size goes with this request.
     */
    @GET("/full-texts/video-items/{id}/grab-datas")
    Observable<MovieUrlSourceBean> getMovieUrlSources(@Path("id") String id, @Query("pageNo") int pageNo);
}
