/*
 * Sends an order's score and comment through OrderApi.commentOrder, with EvaluateCallback handling
 * the reply for this fragment.
 */
package order;

import api.OrderApi;
import app.evaluate.EvaluateFragment;
import co.ApiResponse;
import net.ErrorHandler;

public class OrderEvaluateFragment extends EvaluateFragment {

    ErrorHandler<ApiResponse> evaluateCallback = new EvaluateCallback(this);

    @Override
    protected void submitEvaluate(long orderId, int score, String comment) {
        OrderApi.commentOrder(orderId, score, comment, evaluateCallback);
    }

}
