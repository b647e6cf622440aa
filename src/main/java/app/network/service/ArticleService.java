/*
 * Retrofit interface for the Tools host: article labels, paged article lists per label, article
 * detail and multipart image upload. Each call returns an RxJava Observable that sends the request
 * when subscribed.
 */
package app.network.service;

import cn.lorlano.http.bean.BaseListBean;
import cn.lorlano.http.bean.filmreviews.ArticleCategoryBean;
import cn.lorlano.http.bean.filmreviews.ArticleDetailBean;
import cn.lorlano.http.bean.filmreviews.ArticleListBean;
import cn.lorlano.http.bean.mine.UploadImageBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ArticleService {

    @GET("v1/film-reviews/labels")
    Observable<List<ArticleCategoryBean>> getArticleCategories();

    /**
     * labelId fills the path segment, and paging goes in the pageNo and pageSize query parameters.
     * The paths have no leading slash, so they resolve under any path in the host's base URL.
     */
    @GET("v1/film-reviews/labels/{labelId}/articles")
    Observable<BaseListBean<ArticleListBean>> getArticleList(@Path("labelId") String labelId, @Query("pageNo") int page, @Query("pageSize") int pageSize);

    @GET("v1/film-reviews/articles/{articleId}")
    Observable<ArticleDetailBean> getArticleDetail(@Path("articleId") String articleId);

    /**
     * Text fields travel as named parts from the map, and files as the prebuilt parts in the list.
     */
    @Multipart
    @POST("v1/image-utils/upload")
    Observable<List<UploadImageBean>> uploadImages(@PartMap() Map<String, RequestBody> params, @Part List<MultipartBody.Part> list);
}
