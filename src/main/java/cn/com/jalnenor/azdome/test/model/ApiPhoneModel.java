/*
 * Serializable response wrapper holding a numeric code, a message and a data object, with plain
 * getters and setters.
 */
package cn.com.jalnenor.azdome.test.model;

import java.io.Serializable;

public class ApiPhoneModel implements Serializable {

    /**
     * A non-static inner class without fields, so each instance needs an enclosing ApiPhoneModel.
     */
    public class Data {
    }

    private int code;
    private String message;
    public Data data;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public  Data getData() {
        return data;
    }
    public void setData(Data data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }



    @Override
    public String toString() {
        // Reads data through getData, so a null data prints as "null".
        return "ApiPhoneModel{" +
                "code=" + code +
                ", data=" + getData() +
                ", message='" + message + '\'' +
                '}';
    }
}
