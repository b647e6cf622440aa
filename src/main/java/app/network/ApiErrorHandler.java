/*
 * Observer base that turns an HTTP error response into a single message passed to onFail.
 */
package app.network;

import android.content.Context;

import app.rx.BaseObserver;
import app.rx.RxManager;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;

import cn.lorlano.http.bean.BaseErrorBean;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import retrofit2.HttpException;

public abstract class ApiErrorHandler<T> extends BaseObserver<T> {

  public ApiErrorHandler(RxManager rxManager) {
    super(rxManager);
  }

  public ApiErrorHandler(Context context, RxManager rxManager, boolean show) {
    super(context, rxManager, show);
  }

  public ApiErrorHandler(Context context, RxManager rxManager, boolean show, String message) {
    super(context, rxManager, show, message);
  }

  @Override
  public void onHttpFail(HttpException throwable) {
    try {
      // The error body is read once and parsed as a BaseErrorBean carrying a code and a message;
      // only the message reaches onFail.
      String errorBody = throwable.response().errorBody().string();
      Type type = new TypeToken<BaseErrorBean>() {
      }.getType();
      BaseErrorBean bean = GsonUtils.fromJson(errorBody, type);
      int code = bean.getCode();
      String message = bean.getMessage();
      onFail(message);
      LogUtils.d(code, message);
    } catch (Exception e1) {
      // Any failure above, such as a missing body, malformed JSON or a null bean, falls back to
      // the exception's own message.
      onFail(throwable.getMessage());
    }

  }
}
