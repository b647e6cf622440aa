/*
 * Holds the signed-in user and token in memory and mirrors both to SPUtils under userKey and
 * tokenKey. Getters load lazily from storage when the in-memory value is missing. setToken also
 * refreshes the user from the token's second dot-separated segment, and logout clears both.
 */
package app.user;

import android.text.TextUtils;
import android.util.Base64;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;

import cn.lorlano.http.bean.mine.UserBean;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class UserManager {

    public static volatile UserManager instance;
    private UserBean user;
    public String token;
    public String userKey = "PARMA_USER";
    public String tokenKey = "PARMA_TOKEN";

    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    public void setUser(UserBean userBean) {
        this.user = userBean;
        saveUser();
    }

    public void setToken(String token) {
        // Compares with the in-memory field only, so after a restart the same token is stored
        // again until getToken has loaded it.
        if(TextUtils.equals(this.token,token)){
            return;
        }
        this.token = token;
        SPUtils.getInstance().put(tokenKey, token);

        try {
            // Takes the second dot-separated segment and Base64-decodes it to JSON. A token
            // without a dot, such as the "" written by clearToken, throws here, and the empty
            // catch leaves the user unchanged.
            String decoded = new String(Base64.decode(token.split("\\.")[1], Base64.DEFAULT));
            Type type = new TypeToken<UserBean>() {
            }.getType();
            UserBean decodedUser = GsonUtils.fromJson(decoded, type);

            applyUser(decodedUser);
        } catch (Exception e) {

        }

    }

    public final void applyUser(UserBean user) {
        setUser(user);
    }

    public UserBean getUser() {
        if (user == null) {
            // Re-reads storage on every call while user is still null.
            user = GsonUtils.fromJson(SPUtils.getInstance().getString(userKey), new TypeToken<UserBean>(){}.getType());
        }
        return user;
    }

    public final void saveUser() {
        String json = GsonUtils.toJson(user);
        SPUtils.getInstance().put(userKey, json);
    }

    public void updateAvatar(String url) {
        // Needs a user already in memory, because the field is used directly rather than through
        // getUser.
        user.setAvatar(url);
        saveUser();
    }

    public void updateNickName(String newNickName) {
        user.setNickName(newNickName);
        saveUser();
    }

    public void logout() {
        // Clears the user first. clearToken then stores "" as the token, whose decode fails and
        // leaves the null user in place.
        setUser(null);
        clearToken();
    }

    public final void clearToken() {
        setToken("");
    }

    public String getToken() {
        // An empty in-memory token triggers a reload, so after clearToken this reads back the
        // stored "".
        if (TextUtils.isEmpty(token)) {
            token = SPUtils.getInstance().getString(tokenKey);
        }
        return token;
    }

}
