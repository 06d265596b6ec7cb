/*
 * Supplies the comment list panel with the order's comments and turns a null or empty list into
 * null, so the panel receives the same value in both cases.
 */
package order;

import app.model.OrderDetailResponse2;
import freight.Comment;
import orderpanel.CommentListPanel;

import java.util.List;

class OrderImagesProvider extends CommentListPanel {
	final OrderDetailFragment parent;
	OrderImagesProvider(OrderDetailFragment fragment) {
		parent = fragment;
	}
	public List<Comment> getImages(OrderDetailResponse2 input) {
		// Example: an empty comments list yields null, not an empty list.
		return input.getOrder().getComments() != null && input.getOrder().getComments().size() > 0 ? input.getOrder().getComments() : null;
	}
	@Override
	public Object convert(Object input) {
		return getImages((OrderDetailResponse2)input);
	}
}
