/*
 * Data holder for one uploaded image result, pairing imageUrl with origFileName through getter and
 * setter pairs.
 */
package cn.lorlano.http.bean.mine;

public class UploadImageBean {

  public String imageUrl;
  public String origFileName;

  public String getImageUrl() {
    return imageUrl;
  }

  public String getOrigFileName() {
    return origFileName;
  }

  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  public void setOrigFileName(String origFileName) {
    this.origFileName = origFileName;
  }
}
