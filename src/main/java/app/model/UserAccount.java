/*
 * Carries the alreadyArrive and comingArrive amounts of an API reply as doubles that Gson fills,
 * each left at 0.0 when its key is missing.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import co.ApiResponse;

public class UserAccount extends ApiResponse {
    private static final long SERIAL_VERSION = 5120129084983553243L;
    /**
     * The annotation still applies to the field despite the blank line between them.
     */
    @SerializedName("alreadyArrive")

    private double alreadyArrive;

    @SerializedName("comingArrive")

    private double comingArrive;

    public double getAlreadyArrive() {
        return alreadyArrive;
    }

    public void setAlreadyArrive(double alreadyArrive) {
        this.alreadyArrive = alreadyArrive;
    }

    public void setComingArrive(double comingArrive) {
        this.comingArrive = comingArrive;
    }

    public double getComingArrive() {
        return comingArrive;
    }
}
