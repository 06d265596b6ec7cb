/*
 * Shows an order's comments as a list: ListPanel drives the items and calls bindItem for each
 * Comment with a view from list_item_order_comment_info, while the other overrides give the panel
 * layout, icon, title and toggle view id.
 */
package orderpanel;

import android.view.View;
import android.widget.TextView;

import app.util.DateFormatter;
import com.bradatra.common.R;
import freight.Comment;

/**
 * 货单的评价列表Panel。
 */
public abstract class CommentListPanel<NET_DATA> extends ListPanel<Comment, NET_DATA> {
    @Override
    public int getLayoutId() {
        return R.layout.layout_order_panel_list;
    }

    @Override
    protected void bindItem(int position, Comment data, View view) {
        TextView comment_content = (TextView) view.findViewById(R.id.tv_comment_content);
        TextView comment_time = (TextView) view.findViewById(R.id.tv_create_time);
        TextView comment_level = (TextView) view.findViewById(R.id.tv_comment_level);

        // Levels 5, 3 and 1 map to the good, middle and bad icon and label; any other level
        // matches no case and leaves the level view's drawable and text untouched.
        switch (data.getCommentLevel()) {
            case 5:
                comment_level.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.img_comment_good_small, 0, 0, 0);
                comment_level.setText("好评");
                break;
            case 3:
                comment_level.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.img_comment_middle_small, 0, 0, 0);
                comment_level.setText("中评");
                break;
            case 1:
                comment_level.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.img_comment_bad_small, 0, 0, 0);
                comment_level.setText("差评");
                break;
        }

        comment_content.setText(data.getCommentContent());
        // The add time goes through formatTimeAgo of the DateFormatter instance for this context
        // rather than an absolute date format.
        comment_time.setText(DateFormatter.getInstance(context).formatTimeAgo(data.getAddTime()));
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_order_comment_info;
    }

    @Override
    protected int getIconRes() {
        return R.mipmap.img_evaluate_info;
    }

    @Override
    protected int getToggleViewId() {
        return R.id.lv_driver_info;
    }

    @Override
    protected int getTitleRes() {
        return R.string.order_comment_title;
    }
}
