package co;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * Base of every JSON reply of the web server: {"result": 1, "errorMsg": "..."}; result 1 is success.
 */
public class ApiResponse implements Serializable {
    @SerializedName("result")
    private int result;
    @SerializedName("errorMsg")
    private String errorMsg;

    public int getCode() {
        return result;
    }

    public int getResult() {
        return result;
    }

    public String getMessage() {
        return errorMsg;
    }
}
