/*
 * Enumerates the API hosts, each pairing a base URL from ApiUrls with a fixed index from 1 to 4.
 */
package cn.lorlano.http.api;

import app.network.ApiUrls;

public enum HostType {
  UserCenter(ApiUrls.aucBaseUrl, 1),
  Tools(ApiUrls.tmBaseUrl, 2),
  Msg(ApiUrls.mcBaseUrl, 3),
  Neets(ApiUrls.appBaseUrl, 4);

  public String mHost;
  public int mIndex;

  HostType(String host, int index) {
    mHost = host;
    mIndex = index;
  }
}
