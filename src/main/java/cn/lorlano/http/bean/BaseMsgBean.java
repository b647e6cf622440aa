/*
 * Data holder for a response that carries only a message string.
 */
package cn.lorlano.http.bean;

public class BaseMsgBean {
    public String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
