/*
 * Builds multipart upload requests. uploadImage wraps one business tag and one file path, and
 * uploadFiles turns each param into a text/plain part and each path into a file part. It then
 * calls uploadImages on ApiClient's article service, composes the result through RxUtils.ioToMain,
 * and subscribes the caller's BaseObserver to receive the UploadImageBean list.
 */
package cn.lorlano.http.util;

import app.network.ApiClient;
import app.rx.BaseObserver;
import app.rx.RxUtils;

import cn.lorlano.http.bean.mine.UploadImageBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadImagePresenter {
  /**
   * volatile so that the double-checked lazy creation in getInstance publishes a fully constructed
   * instance to other threads.
   */
  public static volatile UploadImagePresenter instance;

  public static UploadImagePresenter getInstance() {
    if (instance == null) {
      synchronized (UploadImagePresenter.class) {
        if (instance == null) {
          instance = new UploadImagePresenter();
        }
      }
    }
    return instance;
  }

  public void uploadImage(String business, String filePath,
                          BaseObserver<List<UploadImageBean>> observer) {
    Map<String, String> params = new HashMap<String, String>() {{
      put("business", business);
    }};
    List<String> paths = new ArrayList<String>() {{
      add(filePath);
    }};
    uploadFiles(params, paths, observer);
  }

  public final void uploadFiles(Map<String, String> params, List<String> filePaths, BaseObserver<List<UploadImageBean>> observer) {
    Map<String, RequestBody> partMap = new HashMap<>();
    for (Map.Entry<String, String> entry : params.entrySet()) {
      RequestBody body = RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), entry.getValue());
      partMap.put(entry.getKey(), body);
    }
    List<MultipartBody.Part> parts = new ArrayList<>();
    for (String filePath : filePaths) {
      File file = new File(filePath);
      RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
      // Every file shares the form field name "files" and uses its own name as the part filename.
      // An empty path list sends only the text parts.
      MultipartBody.Part part = MultipartBody.Part.createFormData("files", file.getName(), requestBody);
      parts.add(part);
    }
    ApiClient.getArticleService().uploadImages(partMap, parts)
      .compose(RxUtils::ioToMain)
      .subscribe(observer);
  }
}
