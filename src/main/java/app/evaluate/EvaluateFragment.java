/*
 * Rating screen for an order. A radio group sets score through EvaluateCheckListener, and the user
 * types a comment. The commit button passes orderId, score and comment to a subclass's
 * submitEvaluate, but only once both the score and the comment are filled.
 */
package app.evaluate;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import app.ui.CallbackFragment;
import app.util.UiHelper;
import com.bradatra.common.R;

public abstract class EvaluateFragment extends CallbackFragment {
	/**
	 * Package-private so EvaluateCheckListener can write it. It starts at 0, which the commit
	 * check treats as no rating chosen.
	 */
	int score;

	private EditText commentEdit;
	private long orderId;

	protected abstract void submitEvaluate(long orderId, int score,
			String comment);

	@Override
	protected void initArguments(Bundle arguments) {
		super.initArguments(arguments);
		orderId = arguments.getLong("orderId", -1);
		// Only an explicit 0 closes the screen; a missing argument gives -1, and the screen stays
		// open.
		if (orderId == 0) {
			getActivity().finish();
		}
	}

	@Override
	protected void bindData(Object data) {

	}

	@Override
	protected Object requestData() {
		return null;
	}

	@Override
	protected void onScrollViewReady(ScrollView contentView) {
		setClickListeners(contentView, new int[] {R.id.btn_commit});
		setClickListeners(contentView, new int[] {});

		commentEdit = (EditText) contentView.findViewById(R.id.et_evaluate);

		RadioGroup group = (RadioGroup) contentView
				.findViewById(R.id.group_evaluate);
		group.setOnCheckedChangeListener(new EvaluateCheckListener(this,
				contentView));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_commit) {
			// Scores below 1, including the initial 0 before any radio button is checked, show an
			// alert and stop.
			if (score < 1) {
				UiHelper.showAlert(getActivity(), "");
				return;
			}
			String comment = commentEdit.getText().toString();
			// The comment is not trimmed, unlike the upload screen's remark, so whitespace-only
			// text passes this check.
			if (TextUtils.isEmpty(comment)) {
				UiHelper.showAlert(getActivity(), "");
				return;
			}

			submitEvaluate(orderId, score, comment);
		}
	}

	@Override
	protected int getHeaderLayoutId() {
		return R.string.comment_title;
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.fragment_evaluate;
	}

	@Override
	protected int getLeftButtonRes() {
		return R.drawable.img_back;
	}

	@NonNull
	@Override
	protected PullToRefreshBase.Mode getRefreshMode() {
		return PullToRefreshBase.Mode.DISABLED;
	}
}
