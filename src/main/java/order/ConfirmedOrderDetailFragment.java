package order;

/**
 * Detail of a bid order once a driver is confirmed (state 20 and on): the my-order detail page.
 */
public class ConfirmedOrderDetailFragment extends OrderDetailFragment {
}
