package cn.lorlano.http.bean;

public class BaseMsgBean {
    public String message;

    public String getMessgae() {
        return message;
    }

    public void setMessgae(String message) {
        this.message = message;
    }
}
