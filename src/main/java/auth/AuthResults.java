/*
 * Defines the auth status constants, each pairing a negative numeric code with a display message.
 */
package auth;

public interface AuthResults {
    enum AuthStatus {  //状态码定义
        AUTH_ERROR(-401, "认证状态不正确！"),
        SESSION_INVALIDATE(-402, "认证状态出现问题！");

        /**
         * Code and message are mutable on each constant, so the setters change them for every user
         * of the enum.
         */
        int code;
        String message;


        AuthStatus(int code, String message) {
            this.code = code;
            this.message = message;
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
}
