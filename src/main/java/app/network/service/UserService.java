/*
 * Retrofit interface for the UserCenter host covering SMS login, account and profile updates, and
 * app switch flags. Request bodies are prebuilt RequestBody objects, so callers choose the
 * encoding.
 */
package app.network.service;

import cn.lorlano.http.bean.BaseMsgBean;
import cn.lorlano.http.bean.mine.SmsCodeBean;
import cn.lorlano.http.bean.mine.SwitchBean;
import cn.lorlano.http.bean.mine.UserBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface UserService {

  /**
   * A request carries a bearer token only once one is stored, and ApiClient's interceptor saves
   * any X-Token sent back, such as one on a login reply.
   */
  @POST("v1/phone-login/acquire-sms")
  Observable<SmsCodeBean> requestSmsCode(@Body RequestBody body);

  @POST("v1/phone-login")
  Observable<UserBean> login(@Body RequestBody body);

  @DELETE("v1/users")
  Observable<BaseMsgBean> deleteAccount();

  @GET("v1/users")
  Observable<UserBean> getUser();

  @PUT("v1/users/nick-name")
  Observable<BaseMsgBean> updateNickName(@Body RequestBody body);

  @PUT("v1/users/avatar")
  Observable<BaseMsgBean> updateAvatar(@Body RequestBody body);

  /**
   * Each list element becomes its own switchTags query parameter, so ["a","b"] gives
   * switchTags=a&switchTags=b.
   */
  @GET("v1/app-switches")
  Observable<SwitchBean> getAppSwitches(@Query("switchTags") List<String> switchTags);
}
