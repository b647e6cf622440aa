/*
 * Contract for any item that exposes a display name through getName.
 */
package cn.lorlano.http.bean.interfaces;

public interface SimpleSelected {
  public String getName();
}
