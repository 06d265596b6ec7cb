/*
 * Checked exception that carries a StatusCodes.ResultCode and uses that code's text as the
 * exception message.
 */
package app.error;

import app.network2.StatusCodes;

public class ApiException extends Exception {

    private StatusCodes.ResultCode code;

    public ApiException(StatusCodes.ResultCode code) {
        super(code.getMessage());
        this.code = code;
    }

    public StatusCodes.ResultCode getCode() {
        return code;
    }

    /**
     * Changing the code here does not update the message, which the constructor fixed.
     */
    public void setCode(StatusCodes.ResultCode code) {
        this.code = code;
    }
}
