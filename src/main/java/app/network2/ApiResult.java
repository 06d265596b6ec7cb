/*
 * Plain holder for a numeric result code and a message, with getters and setters and no
 * validation.
 */
package app.network2;

public class ApiResult{

    int code;
    String message;

    public ApiResult() {
        super();
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
