package app.network.service;

import cn.lorlano.http.bean.BaseMsgBean;
import cn.lorlano.http.bean.mine.SmsCodeBean;
import cn.lorlano.http.bean.mine.SwitchBean;
import cn.lorlano.http.bean.mine.UserBean;

import e.a.k;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface UserService {

  @POST("v1/phone-login/acquire-sms")
  k<SmsCodeBean> requestSmsCode(@Body RequestBody body);

  @POST("v1/phone-login")
  k<UserBean> login(@Body RequestBody body);

  @DELETE("v1/users")
  k<BaseMsgBean> deleteAccount();

  @GET("v1/users")
  k<UserBean> getUser();

  @PUT("v1/users/nick-name")
  k<BaseMsgBean> updateNickName(@Body RequestBody body);

  @PUT("v1/users/avatar")
  k<BaseMsgBean> updateAvatar(@Body RequestBody body);

  @GET("v1/app-switches")
  k<SwitchBean> getAppSwitches(@Query("switchTags") List<String> switchTags);
}
