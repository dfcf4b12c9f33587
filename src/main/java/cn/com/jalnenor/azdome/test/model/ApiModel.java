/*
 * Plain bean that Gson fills through its code and message fields. Being Serializable lets it
 * travel in an Intent or Bundle, and toString prints both values for logging.
 */
package cn.com.jalnenor.azdome.test.model;

import java.io.Serializable;

/**
 * Gson mapping of the account server's plain reply: {"code":200,"message":"..."}.
 */
public class ApiModel implements Serializable {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "ApiModel{" +
                "code=" + code +
                ", message='" + message + '\'' +
                '}';
    }
}
