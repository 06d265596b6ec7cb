/*
 * Extends ApiResponse with one long order id, which Gson reads from the orderId key.
 */
package freight;

import com.google.gson.annotations.SerializedName;

import co.ApiResponse;

public class OrderIdResponse extends ApiResponse{
    
    @SerializedName("orderId")
    private long orderId;

    public long getOrderId() {
        return orderId;
    }
    
    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

}
