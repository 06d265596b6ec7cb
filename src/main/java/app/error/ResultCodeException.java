/*
 * Checked exception that pairs an integer result code with a message; ErrorHandler shows the
 * message, or the code when the message is empty.
 */
package app.error;

public class ResultCodeException extends Exception {

    /**
     * The Integer.MIN_VALUE default is always overwritten by the only constructor.
     */
    private int resultCode = Integer.MIN_VALUE;


    public ResultCodeException(int resultCode, String msg) {
        super(msg);
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    @Override
    public String getMessage() {
        return super.getMessage();
    }

    @Override
    public String toString() {
        // Example: code 7 with message "x" gives "ResultCodeException:[resultCode =
        // 7,errorMsg=+x+]".
        return "ResultCodeException:[resultCode = " + this.resultCode + ",errorMsg=+" + getMessage() + "+]";
    }
}
