/*
 * Data holder for an SMS code response: a message, remainingMsec and requestId, each exposed
 * through a plain getter and setter pair with no validation.
 */
package cn.lorlano.http.bean.mine;

public class SmsCodeBean {

    public String message;
    public int remainingMsec;
    public String requestId;

    public String getMessage() {
        return message;
    }

    public int getRemainingMsec() {
        return remainingMsec;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRemainingMsec(int remainingMsec) {
        this.remainingMsec = remainingMsec;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
