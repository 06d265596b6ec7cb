/*
 * Enum of result codes, each pairing an HTTP-style number with a Chinese user message. Most error
 * messages embed the number in brackets, so BAD_REQUEST ends with "[400]".
 */
package app.network2;

public interface StatusCodes {

    public static enum ResultCode {

        SUCCESS(200,"请求成功！"),
        BAD_REQUEST(400,"服务繁忙，稍后再试！"+"[400]"),
        INTERNAL_SERVER_ERROR(500,"服务繁忙，请稍后再试！"+"[500]"),
        PAGE_NOT_FOUND(404,"服务繁忙，请稍后再试！"+"[404]"),
        AUTH_ERROR(401,"服务繁忙，请稍后再试！"+"[401]"),
        SESSION_INVALIDATE(402,"服务繁忙，请稍后再试！"+"[402]"),
        /**
         * Unlike the entries above, the message has no bracketed number, so the code 1000 is not
         * shown.
         */
        OTHER_CODES(1000,"服务繁忙 ，请稍后再试！"),
        UNKNOWN(-1,"服务繁忙，请稍后再试！");

        int code;
        String message;

        ResultCode(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        /**
         * Enum constants are shared singletons, so setCode or setMessage changes the value for
         * every user in the process.
         */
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
