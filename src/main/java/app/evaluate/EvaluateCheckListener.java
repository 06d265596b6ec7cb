/*
 * Radio-group listener that writes the checked button's score into EvaluateFragment.score, parsing
 * it from that button's string tag found in the content view. A button without a numeric string
 * tag makes the parse throw.
 */
package app.evaluate;

import android.widget.RadioGroup;
import android.widget.ScrollView;

class EvaluateCheckListener implements RadioGroup.OnCheckedChangeListener {
    final EvaluateFragment evaluateFragment;
    final ScrollView view;

    EvaluateCheckListener(EvaluateFragment evaluateFragment, ScrollView contentView) {
        this.evaluateFragment = evaluateFragment;
        this.view = contentView;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // the checked button's tag holds its score
        evaluateFragment.score = Integer.parseInt((String) view.findViewById(checkedId).getTag());
    }
}
