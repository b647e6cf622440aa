// Stand-in for the app's backend servers (the hosts named in app.network.ApiUrls), which cannot be had:
// it answers every call of app.network.service.MovieService (app host, served at the root),
// ArticleService (tm/) and UserService (auc/) from the state it holds, seeded from backend/seed.json
// or from the JSON a test gives. It listens on loopback on a free port; the app reaches it through the
// system property "backend.url" (read by ApiUrls), which must be set before the app's classes load.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Backend {

  /** The system property app.network.ApiUrls reads its base URLs from. */
  public static final String PROPERTY = "backend.url";
  /** Page size of the calls that send none (feed, list detail, sources). */
  static final int PAGE = 10;
  /** Fields every movie answer carries, with the value used when the seed gives none. */
  static final String MOVIE_DEFAULTS = "{aka:'',auditStatus:0,auditStatusTxt:'',bgPhoto:'',briefSummary:'',casts:'',"
      + "countries:'',currentSeason:0,currentSeries:0,directors:'',episodesCount:0,genres:'',hasCopyright:0,hideResource:0,"
      + "hot:0,id:'',itemCategory:'',languages:'',mainlandPubdate:'',opState:0,originalTitle:'',photo:'',pubYear:'',rating:0,"
      + "reachCount:0,recentUpdateTime:0,refreshTag:'',refreshTagTxt:'',rgb:'',seasonsCount:0,state:0,stateTxt:'',"
      + "subscribeCount:0,subtype:'',subtypeTxt:'',summary:'',tags:'',tagsTxt:'',thumbs:[],title:'',watchCount:0,writers:'',"
      + "recommendReason:'',watchHistory:'',watchSeriesNum:0,lineTitle:'',markFlag:0}";
  /** Fields every movie list (feed list) answer carries. */
  static final String LIST_DEFAULTS = "{favoriteCount:0,id:'',imageUrl:'',insertTime:0,insertUserAvatar:'',insertUserId:'',"
      + "insertUserName:'',opState:0,openState:0,remark:'',title:'',movies:[]}";

  private static Backend shared;

  private final HttpServer server;
  private final SecureRandom random = new SecureRandom();
  // state
  private JsonObject switches;
  private JsonArray labels, articles, lists;
  private final Map<String, JsonObject> movies = new LinkedHashMap<>();
  private final Map<String, JsonObject> users = new LinkedHashMap<>();   // phone -> user
  private final Map<String, String> tokens = new HashMap<>();            // token -> phone
  private final Map<String, String[]> smsRequests = new HashMap<>();     // requestId -> {phone, code}
  private final Map<String, byte[]> files = new HashMap<>();
  private final Map<String, String> fileTypes = new HashMap<>();
  private int nextUser = 1, nextFile = 1;

  /** Starts a server on the default seed (backend/seed.json). */
  public static Backend start() {
    return start(defaultSeed());
  }

  /** Starts a server holding the given seed JSON (same form as backend/seed.json). */
  public static Backend start(String seedJson) {
    try {
      return new Backend(seedJson);
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * The server the app talks to in this class loader: started once on the default seed, its URL set as
   * the "backend.url" property. Call it before the app's network classes load; reseed it with {@link #reset}.
   */
  public static synchronized Backend shared() {
    if (shared == null) {
      shared = start();
      System.setProperty(PROPERTY, shared.url());
    }
    return shared;
  }

  Backend(String seedJson) throws IOException {
    reset(seedJson);
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/", this::handle);
    server.start();
  }

  /** Base URL, e.g. "http://127.0.0.1:PORT/". */
  public String url() {
    return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
  }

  public void stop() {
    server.stop(0);
  }

  /** Replaces all state (seed data, users, tokens, codes, files) with the given seed JSON. */
  public synchronized void reset(String seedJson) {
    JsonObject seed = new JsonParser().parse(seedJson).getAsJsonObject();
    switches = seed.has("switches") ? seed.getAsJsonObject("switches") : new JsonObject();
    labels = array(seed, "labels");
    articles = array(seed, "articles");
    lists = array(seed, "lists");
    movies.clear();
    for (JsonElement m : array(seed, "movies")) movies.put(m.getAsJsonObject().get("id").getAsString(), m.getAsJsonObject());
    users.clear();
    tokens.clear();
    smsRequests.clear();
    files.clear();
    fileTypes.clear();
  }

  public synchronized void reset() {
    reset(defaultSeed());
  }

  /** The code last issued to a phone (it is also printed), or null. */
  public synchronized String smsCode(String phone) {
    String code = null;
    for (String[] r : smsRequests.values()) if (r[0].equals(phone)) code = r[1];
    return code;
  }

  public static String defaultSeed() {
    try (InputStream in = Backend.class.getResourceAsStream("seed.json")) {
      return new String(readAll(in), StandardCharsets.UTF_8);
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  /** An answer other than 200 JSON. */
  static class Fail extends Exception {
    final int status;

    Fail(int status, String message) {
      super(message);
      this.status = status;
    }
  }

  private synchronized void handle(HttpExchange ex) throws IOException {
    int status = 200;
    JsonElement answer;
    try {
      String path = ex.getRequestURI().getPath();
      Map<String, List<String>> q = query(ex.getRequestURI().getRawQuery());
      byte[] body = readAll(ex.getRequestBody());
      String[] p = path.substring(1).split("/");
      if (p.length == 2 && p[0].equals("files") && files.containsKey(p[1])) {
        ex.getResponseHeaders().set("Content-Type", fileTypes.get(p[1]));
        send(ex, 200, files.get(p[1]));
        return;
      }
      answer = route(ex, ex.getRequestMethod() + " " + path, q, body);
    } catch (Fail f) {
      status = f.status;
      JsonObject e = new JsonObject();
      e.addProperty("code", f.status);
      e.addProperty("message", f.getMessage());
      answer = e;
    } catch (RuntimeException e) {
      status = 400;
      JsonObject err = new JsonObject();
      err.addProperty("code", 400);
      err.addProperty("message", "bad request: " + e);
      answer = err;
    }
    ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    send(ex, status, answer.toString().getBytes(StandardCharsets.UTF_8));
  }

  private JsonElement route(HttpExchange ex, String call, Map<String, List<String>> q, byte[] body) throws Fail {
    Matcher m;
    // MovieService (app host)
    if (call.equals("GET /jdd-col-item-pools/feed")) return feed(q);
    if ((m = match("GET /col-items/detail/([^/]+)", call)) != null) return listDetail(m.group(1), num(q, "pageNo", 1));
    if (call.equals("GET /full-texts/video-items")) return search(q);
    if (call.equals("GET /full-texts/match-words")) return suggestions(q);
    if ((m = match("GET /items/([^/]+)", call)) != null) return movieDetail(ex, movie(m.group(1)));
    if ((m = match("GET /full-texts/video-items/([^/]+)/grab-datas", call)) != null) return sources(movie(m.group(1)), num(q, "pageNo", 1));
    // ArticleService (tm/)
    if (call.equals("GET /tm/v1/film-reviews/labels")) return labels;
    if ((m = match("GET /tm/v1/film-reviews/labels/([^/]+)/articles", call)) != null) return articleList(m.group(1), q);
    if ((m = match("GET /tm/v1/film-reviews/articles/([^/]+)", call)) != null) return byId(articles, m.group(1), "article");
    if (call.equals("POST /tm/v1/image-utils/upload")) return upload(ex, body);
    // UserService (auc/)
    if (call.equals("POST /auc/v1/phone-login/acquire-sms")) return acquireSms(json(body));
    if (call.equals("POST /auc/v1/phone-login")) return login(ex, json(body));
    if (call.equals("GET /auc/v1/users")) return users.get(tokens.get(token(ex)));
    if (call.equals("DELETE /auc/v1/users")) return deleteUser(token(ex));
    if (call.equals("PUT /auc/v1/users/nick-name")) return updateUser(token(ex), "nickName", json(body));
    if (call.equals("PUT /auc/v1/users/avatar")) return updateUser(token(ex), "avatar", json(body));
    if (call.equals("GET /auc/v1/app-switches")) return switches(q.get("switchTags"));
    throw new Fail(404, "no such call: " + call);
  }

  // ---- movies

  private JsonObject feed(Map<String, List<String>> q) {
    String country = str(q, "country"), rule = str(q, "bucketSortRule"), start = str(q, "indexStartRule");
    if (rule.isEmpty()) rule = "favoriteCount";
    List<JsonObject> found = new ArrayList<>();
    for (JsonElement l : lists) {
      JsonObject list = l.getAsJsonObject();
      if (country.isEmpty() || country.equals(text(list, "country"))) found.add(list);
    }
    String key = rule;
    found.sort((a, b) -> compare(b.get(key), a.get(key)));   // descending by the rule's field
    int from = start.isEmpty() ? (Math.max(num(q, "pageNo", 1), 1) - 1) * PAGE : Integer.parseInt(start);
    int to = Math.min(from + PAGE, found.size()), itemSize = num(q, "itemSize", 4);
    JsonArray page = new JsonArray();
    for (int i = from; i < to; i++) {
      JsonObject list = merge(LIST_DEFAULTS, found.get(i)), item = new JsonObject();
      JsonArray ids = list.getAsJsonArray("movies"), images = new JsonArray(), titles = new JsonArray();
      for (int j = 0; j < ids.size() && images.size() < itemSize; j++) {
        JsonObject movie = movies.get(ids.get(j).getAsString());
        if (movie == null) continue;
        images.add(text(movie, "photo"));
        titles.add(text(movie, "title"));
      }
      item.add("avatarUrl", list.get("insertUserAvatar"));
      item.add("createName", list.get("insertUserName"));
      item.add("favoriteCount", list.get("favoriteCount"));
      item.add("id", list.get("id"));
      item.add("itemImageUrlList", images);
      item.add("itemTitleList", titles);
      item.addProperty("seriesCount", ids.size());
      item.add("title", list.get("title"));
      page.add(item);
    }
    JsonObject answer = new JsonObject();
    answer.addProperty("bucketSortRule", rule);
    answer.addProperty("indexStartRule", String.valueOf(Math.max(to, from)));
    answer.add("list", page);
    answer.addProperty("more", to < found.size());
    answer.addProperty("total", found.size());
    return answer;
  }

  private JsonObject listDetail(String id, int pageNo) throws Fail {
    JsonObject list = merge(LIST_DEFAULTS, byId(lists, id, "list"));
    JsonArray series = new JsonArray();
    for (JsonElement m : list.getAsJsonArray("movies")) if (movies.containsKey(m.getAsString())) series.add(movieAnswer(movies.get(m.getAsString())));
    list.addProperty("itemCount", series.size());
    list.add("series", page(series, pageNo, PAGE));
    list.remove("movies");
    list.remove("country");
    return list;
  }

  private JsonObject search(Map<String, List<String>> q) {
    JsonArray found = new JsonArray();
    for (JsonObject movie : matching(str(q, "key"))) found.add(movieAnswer(movie));
    return page(found, num(q, "pageNo", 1), num(q, "pageSize", PAGE));
  }

  private JsonArray suggestions(Map<String, List<String>> q) {
    JsonArray titles = new JsonArray();
    for (JsonObject movie : matching(str(q, "key"))) titles.add(text(movie, "title"));
    return page(titles, num(q, "pageNo", 1), num(q, "pageSize", PAGE)).getAsJsonArray("list");
  }

  /** Movies whose title, original title or other names contain the key (ignoring case); none for an empty key. */
  private List<JsonObject> matching(String key) {
    List<JsonObject> found = new ArrayList<>();
    String k = key.trim().toLowerCase();
    if (k.isEmpty()) return found;
    for (JsonObject movie : movies.values()) {
      String names = (text(movie, "title") + "\n" + text(movie, "originalTitle") + "\n" + text(movie, "aka")).toLowerCase();
      if (names.contains(k)) found.add(movie);
    }
    return found;
  }

  private JsonObject movieDetail(HttpExchange ex, JsonObject movie) {
    JsonObject item = movieAnswer(movie), answer = new JsonObject(), version = new JsonObject();
    String appVersion = ex.getRequestHeaders().getFirst("X-App-Version");
    version.addProperty("reviewStatus", switches.has("audit") ? switches.get("audit").getAsInt() : 0);
    version.addProperty("versionNo", appVersion == null ? "" : appVersion.substring(appVersion.lastIndexOf(':') + 1));
    answer.add("item", item);
    answer.add("lineTitle", item.remove("lineTitle"));
    answer.add("markFlag", item.remove("markFlag"));
    answer.add("version", version);
    return answer;
  }

  /** The movie's source groups (paged), each with its themes and their series. */
  private JsonObject sources(JsonObject movie, int pageNo) {
    JsonArray groups = new JsonArray();
    int themes = 0;
    for (JsonElement g : array(movie, "sources")) {
      JsonObject group = merge("{hasWxIntercept:0,label:'',name:'',weight:0,themes:[]}", g.getAsJsonObject());
      for (JsonElement t : group.getAsJsonArray("themes")) {
        JsonObject theme = t.getAsJsonObject();
        if (!theme.has("series")) theme.add("series", new JsonArray());
        theme.addProperty("seriesCount", theme.getAsJsonArray("series").size());
      }
      group.addProperty("themeCount", group.getAsJsonArray("themes").size());
      themes += group.getAsJsonArray("themes").size();
      groups.add(group);
    }
    JsonObject answer = page(groups, pageNo, PAGE);
    answer.remove("more");
    answer.addProperty("totalThemes", themes);
    return answer;
  }

  private JsonObject movie(String id) throws Fail {
    JsonObject movie = movies.get(id);
    if (movie == null) throw new Fail(404, "no movie " + id);
    return movie;
  }

  private JsonObject movieAnswer(JsonObject movie) {
    JsonObject answer = merge(MOVIE_DEFAULTS, movie);
    answer.remove("sources");
    return answer;
  }

  // ---- articles

  private JsonObject articleList(String labelId, Map<String, List<String>> q) throws Fail {
    byId(labels, labelId, "label");
    JsonArray found = new JsonArray();
    for (JsonElement a : articles) {
      if (!labelId.equals(text(a.getAsJsonObject(), "labelId"))) continue;
      JsonObject row = a.getAsJsonObject().deepCopy();
      row.remove("content");
      found.add(row);
    }
    return page(found, num(q, "pageNo", 1), num(q, "pageSize", PAGE));
  }

  /** Stores each file part under a new id; answers [{imageUrl, origFileName}], served back at files/<id>. */
  private JsonArray upload(HttpExchange ex, byte[] body) throws Fail {
    Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")));
    if (!b.find()) throw new Fail(400, "not multipart");
    byte[] delimiter = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
    JsonArray answer = new JsonArray();
    int at = indexOf(body, delimiter, 0);
    while (at >= 0) {
      int start = at + delimiter.length;
      if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;   // closing delimiter
      start += 2;                                                                         // CRLF after the delimiter
      int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
      int next = indexOf(body, ("\r\n--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1), headEnd);
      if (headEnd < 0 || next < 0) throw new Fail(400, "broken multipart body");
      String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
      Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
      if (file.find()) {
        String id = String.valueOf(nextFile++), type = URLConnection.guessContentTypeFromName(file.group(1));
        byte[] data = new byte[next - headEnd - 4];
        System.arraycopy(body, headEnd + 4, data, 0, data.length);
        files.put(id, data);
        fileTypes.put(id, type == null ? "application/octet-stream" : type);
        JsonObject image = new JsonObject();
        image.addProperty("imageUrl", url() + "files/" + id);
        image.addProperty("origFileName", file.group(1));
        answer.add(image);
      }
      at = next + 2;
    }
    if (answer.size() == 0) throw new Fail(400, "no file");
    return answer;
  }

  // ---- users

  private JsonObject acquireSms(JsonObject body) throws Fail {
    String phone = text(body, "phone");
    if (!phone.matches("\\d{11}")) throw new Fail(400, "手机号格式不正确");
    String requestId = Long.toHexString(random.nextLong()), code = String.format("%04d", random.nextInt(10000));
    smsRequests.put(requestId, new String[]{phone, code});
    // No SMS is sent: the code is only printed here and kept in memory, where smsCode(phone)
    // returns it, while the answer still says the code has been sent.
    System.out.println("[backend] SMS code for " + phone + ": " + code);
    JsonObject answer = new JsonObject();
    answer.addProperty("message", "验证码已发送");
    answer.addProperty("remainingMsec", 60000);
    answer.addProperty("requestId", requestId);
    return answer;
  }

  private JsonObject login(HttpExchange ex, JsonObject body) throws Fail {
    String phone = text(body, "phone");
    String[] request = smsRequests.get(text(body, "requestId"));
    if (request == null || !request[0].equals(phone)) throw new Fail(400, "请先获取验证码");
    if (!request[1].equals(text(body, "smsCode"))) throw new Fail(400, "验证码错误");
    smsRequests.remove(text(body, "requestId"));
    JsonObject user = users.get(phone);
    if (user == null) {
      user = new JsonObject();
      user.addProperty("userId", "u" + nextUser++);
      user.addProperty("phone", phone);
      user.addProperty("nickName", "用户" + phone.substring(phone.length() - 4));
      user.addProperty("avatar", "");
      user.addProperty("hasBoundWx", false);
      users.put(phone, user);
    }
    byte[] sign = new byte[8];
    random.nextBytes(sign);
    String token = "h." + Base64.getEncoder().encodeToString(user.toString().getBytes(StandardCharsets.UTF_8))
        + "." + Base64.getUrlEncoder().withoutPadding().encodeToString(sign);
    tokens.put(token, phone);
    ex.getResponseHeaders().set("X-Token", token);
    return user;
  }

  /** The token of an "Authorization: bearer <token>" header that names a known user. */
  private String token(HttpExchange ex) throws Fail {
    String auth = ex.getRequestHeaders().getFirst("Authorization");
    if (auth == null || !auth.regionMatches(true, 0, "bearer ", 0, 7)) throw new Fail(401, "请先登录");
    String token = auth.substring(7).trim();
    if (!tokens.containsKey(token) || !users.containsKey(tokens.get(token))) throw new Fail(401, "登录已失效，请重新登录");
    return token;
  }

  private JsonObject deleteUser(String token) {
    String phone = tokens.get(token);
    users.remove(phone);
    tokens.values().removeIf(phone::equals);
    return message("账号已注销");
  }

  private JsonObject updateUser(String token, String field, JsonObject body) throws Fail {
    String value = text(body, field);
    if (value.isEmpty()) throw new Fail(400, field + " missing");
    users.get(tokens.get(token)).addProperty(field, value);
    return message("修改成功");
  }

  private JsonObject switches(List<String> tags) {
    if (tags == null) return switches;
    JsonObject answer = new JsonObject();
    for (String tag : tags) if (switches.has(tag)) answer.add(tag, switches.get(tag));
    return answer;
  }

  // ---- helpers

  private static JsonObject message(String text) {
    JsonObject m = new JsonObject();
    m.addProperty("message", text);
    return m;
  }

  /** {total, list (the page), more}; pages count from 1. */
  private static JsonObject page(JsonArray all, int pageNo, int pageSize) {
    JsonArray list = new JsonArray();
    int from = (Math.max(pageNo, 1) - 1) * Math.max(pageSize, 1), to = Math.min(from + Math.max(pageSize, 1), all.size());
    for (int i = from; i < to; i++) list.add(all.get(i));
    JsonObject page = new JsonObject();
    page.addProperty("total", all.size());
    page.add("list", list);
    page.addProperty("more", to < all.size());
    return page;
  }

  private static JsonObject byId(JsonArray items, String id, String what) throws Fail {
    for (JsonElement e : items) if (id.equals(text(e.getAsJsonObject(), "id"))) return e.getAsJsonObject().deepCopy();
    throw new Fail(404, "no " + what + " " + id);
  }

  /** A copy of values laid over the defaults (given as lenient JSON). */
  private static JsonObject merge(String defaults, JsonObject values) {
    JsonObject merged = new JsonParser().parse(defaults).getAsJsonObject();
    for (Map.Entry<String, JsonElement> e : values.deepCopy().entrySet()) merged.add(e.getKey(), e.getValue());
    return merged;
  }

  private static int compare(JsonElement a, JsonElement b) {
    if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
    JsonPrimitive x = a.getAsJsonPrimitive(), y = b.getAsJsonPrimitive();
    return x.isNumber() && y.isNumber() ? Double.compare(x.getAsDouble(), y.getAsDouble()) : x.getAsString().compareTo(y.getAsString());
  }

  private static Matcher match(String regex, String call) {
    Matcher m = Pattern.compile(regex).matcher(call);
    return m.matches() ? m : null;
  }

  private static JsonArray array(JsonObject o, String key) {
    return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
  }

  private static String text(JsonObject o, String key) {
    return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
  }

  private static JsonObject json(byte[] body) {
    JsonElement e = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
    return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
  }

  private static Map<String, List<String>> query(String raw) {
    Map<String, List<String>> q = new HashMap<>();
    if (raw == null) return q;
    for (String pair : raw.split("&")) {
      int eq = pair.indexOf('=');
      String k = decode(eq < 0 ? pair : pair.substring(0, eq)), v = eq < 0 ? "" : decode(pair.substring(eq + 1));
      q.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
    }
    return q;
  }

  private static String decode(String s) {
    try {
      return URLDecoder.decode(s, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      throw new IllegalStateException(e);
    }
  }

  private static String str(Map<String, List<String>> q, String key) {
    return q.containsKey(key) ? q.get(key).get(0) : "";
  }

  private static int num(Map<String, List<String>> q, String key, int fallback) {
    return str(q, key).isEmpty() ? fallback : Integer.parseInt(str(q, key));
  }

  private static int indexOf(byte[] data, byte[] what, int from) {
    if (from < 0) return -1;
    outer:
    for (int i = from; i <= data.length - what.length; i++) {
      for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
      return i;
    }
    return -1;
  }

  private static byte[] readAll(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[8192];
    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
    return out.toByteArray();
  }

  private static void send(HttpExchange ex, int status, byte[] bytes) throws IOException {
    ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
    try (OutputStream out = ex.getResponseBody()) {
      out.write(bytes);
    }
  }
}
