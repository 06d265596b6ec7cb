/*
 * Holds one integer result that Gson fills from the JSON field "result"; toString writes it back
 * as the same one-field JSON object.
 */
package com.lib.fentadex.common.statistics.data;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public class ApiResult {

    @SerializedName("result")
    private int result;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return String.format(Locale.CHINA, "{\"result\":%d}", result);
    }
}
