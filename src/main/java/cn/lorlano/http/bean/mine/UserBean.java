/*
 * Data holder for a user profile with an optional list of EntsBean memberships. getNickName
 * prefers the member name from the first membership over the user's own nickName.
 */
package cn.lorlano.http.bean.mine;

import android.text.TextUtils;

import java.util.List;

public class UserBean {

  public String avatar;
  public String nickName;
  public String phone;
  public String userId;
  public List<EntsBean> ents;
  public boolean hasBoundWx;

  public String getAvatar() {
    return avatar;
  }

  public List<EntsBean> getEnts() {
    return ents;
  }

  public String getNickName() {
    // Falls back to nickName when ents is null or empty, or when the first entry's memName is null
    // or empty. For example, ents=[{memName:"A"}] returns "A", and ents=[{memName:""}] returns
    // nickName. Only the first entry is consulted.
    List<EntsBean> ents = getEnts();
    if (ents == null || ents.size() == 0)
      return nickName;
    String memName = ents.get(0).getMemName();
    return TextUtils.isEmpty(memName) ? nickName : memName;
  }

  public String getPhone() {
    return phone;
  }

  public String getUserId() {
    return userId;
  }

  public boolean isHasBoundWx() {
    return hasBoundWx;
  }

  public void setAvatar(String avatar) {
    this.avatar = avatar;
  }

  public void setEnts(List<EntsBean> ents) {
    this.ents = ents;
  }

  public void setHasBoundWx(boolean hasBoundWx) {
    this.hasBoundWx = hasBoundWx;
  }

  public void setNickName(String nickName) {
    this.nickName = nickName;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  /**
   * One membership entry; superAdminFlag is kept as a raw string and is not interpreted here.
   */
  public static class EntsBean {

    public String entId;
    public String entName;
    public String memName;
    public String superAdminFlag;

    public String getEntId() {
      return entId;
    }

    public String getEntName() {
      return entName;
    }

    public String getMemName() {
      return memName;
    }

    public String getSuperAdminFlag() {
      return superAdminFlag;
    }

    public void setEntId(String entId) {
      this.entId = entId;
    }

    public void setEntName(String entName) {
      this.entName = entName;
    }

    public void setMemName(String memName) {
      this.memName = memName;
    }

    public void setSuperAdminFlag(String superAdminFlag) {
      this.superAdminFlag = superAdminFlag;
    }
  }
}
