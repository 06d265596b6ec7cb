package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.util2.ClickHelper;
import com.bradatra.common.R;
import ui.base.BaseFragment;

public class AboutUsFragment extends BaseFragment {

    private View rootView3;

    @Override
    protected void onButtonClick(int buttonId) {
        if (buttonId == R.id.tv_call_service) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                    + getString(R.string.customer_service_number)));
            startActivity(intent);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView3 == null) {
            rootView3 = inflater.inflate(R.layout.fragment_about_us, container, false);
        }
        View viewById = rootView3.findViewById(R.id.tv_call_service);
        viewById.setOnClickListener(this);
        setupTitle(rootView3, R.string.about_us);
        ClickHelper.bindDoubleClick(rootView3.findViewById(R.id.title_name));

        return rootView3;
    }
}
