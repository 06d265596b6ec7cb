/*
 * Lets the user pick a place, either from the PlacePicker widget or from the device's current
 * location, and returns it to the calling activity as its result. initArguments reads the title,
 * flags and initial place, and onCreateView builds the picker and, when location is enabled, the
 * location row. Tapping the position label builds one LocationHelper on first use and starts it;
 * PlaceLocationCallback then fills currentPlace and the label, stops the request and calls
 * updateLocationUi. Tapping the location label returns currentPlace once one exists.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocationListener;
import com.lib.fentadex.common.ui.placepicker.PlaceInfo;
import com.lib.fentadex.common.ui.placepicker.PlacePicker;
import com.lib.fentadex.common.ui.placepicker.PlacePickerUtil;
import com.bradatra.common.R;

import app.location.LocationRepository;
import app.util.UiHelper;
import location.LocationHelper;
import location.LocationLogListener;
import ui.base.BaseFragment;

public class PlacePickerFragment extends BaseFragment implements PlacePickerUtil.PlaceCallback {

    /**
     * EXTRA_DATA_PLACE is both the key of the initial place passed in and the key of the place
     * returned in the result intent.
     */
    public final static String EXTRA_TITLE           = "extra_title";
    public final static String EXTRA_SHOW_LOCATION   = "extra_show_location";
    public final static String EXTRA_DATA_PLACE      = "extra_data_place";
    public final static String EXTRA_IS_START        = "extra_is_start";

    private String         title;
    private boolean        showLocation;
    private PlaceInfo initialPlace;
    private boolean        isStart;

    TextView locationLabel;
    private TextView positionLabel;
    private LinearLayout.LayoutParams labelLayoutParams;

    /**
     * currentPlace, locationRequest and baiduLocator are read and written by
     * PlaceLocationCallback; currentPlace stays null until a GPS or network fix arrives.
     */
    PlaceInfo   currentPlace;
    LocationHelper locationRequest  = null;

    LocationRepository baiduLocator;

    /**
     * One listener per fragment, reused by the location request it builds.
     */
    private final BDLocationListener locationListener = new LocationLogListener(new PlaceLocationCallback(this));

    @Override
    protected void initArguments(Bundle arguments) {
        super.initArguments(arguments);

        title         = arguments.getString(EXTRA_TITLE);
        // The location row and the start flag default to true when the arguments omit them.
        showLocation  = arguments.getBoolean(EXTRA_SHOW_LOCATION, true);
        isStart       = arguments.getBoolean(EXTRA_IS_START, true);
        initialPlace  = (PlaceInfo)arguments.getSerializable(EXTRA_DATA_PLACE);
    }

    @Override
    public void onPlaceSelected(PlaceInfo place) {
        returnPlace(place);
    }

    /**
     * Delivers the place as RESULT_OK and closes the activity; does nothing when the fragment has
     * no activity.
     */
    private void returnPlace(PlaceInfo place) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent();
            intent.putExtra(PlacePickerFragment.EXTRA_DATA_PLACE, place);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    /**
     * With a current place the address label shows, the position label uses the re_position text
     * and shrinks to its content; with none the label hides and the position row fills the width.
     * Needs the location views, which are looked up only when showLocation is true.
     */
    final void updateLocationUi() {
        boolean show = currentPlace != null;
        locationLabel.setVisibility(show ? View.VISIBLE : View.GONE);
        positionLabel.setText(show ? R.string.ui_place_picker_re_position : R.string.ui_place_picker_position);
        labelLayoutParams.width = show ? LinearLayout.LayoutParams.WRAP_CONTENT : LinearLayout.LayoutParams.MATCH_PARENT;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedIntanceState) {
        View rootView = inflater.inflate(R.layout.fragment_place_picker, null);
        setupTitle(rootView, title);

        // The location views and the region lookup are created only when the location row is
        // shown.
        if (showLocation) {
            baiduLocator = new LocationRepository(getActivity());

            locationLabel      = (TextView)rootView.findViewById(R.id.tv_location);
            positionLabel      = (TextView)rootView.findViewById(R.id.tv_location_position);
            labelLayoutParams  = (LinearLayout.LayoutParams)rootView.findViewById(R.id.rl_location_position).getLayoutParams();
            updateLocationUi();
        }

        setClickListeners(rootView, R.id.btn_right_text, R.id.tv_location_position, R.id.tv_location);
        View locationView = rootView.findViewById(R.id.ll_location);
        locationView.setVisibility(showLocation ? View.VISIBLE : View.GONE);

        PlacePicker placePicker = (PlacePicker)rootView.findViewById(R.id.place_picker);
        // The picker starts from initialPlace and reports a choice through onPlaceSelected, which
        // returns it straight away.
        PlacePickerUtil pickerUtil = new PlacePickerUtil(getActivity(), placePicker, initialPlace, isStart);
        pickerUtil.setCallback(this);
        pickerUtil.start();

        return rootView;
    }

    @Override
    protected int getLeftButtonRes() {
        return R.drawable.img_back;
    }

    @Override
    protected void onButtonClick(int viewId) {
        super.onButtonClick(viewId);

        if (viewId == R.id.tv_location_position) {
            // The request is built once with the shared listener and restarted on each tap; the
            // callback stops it after each result.
            if (locationRequest == null) {
                locationRequest = LocationHelper.Builder.create()
                        .setLocationListener(locationListener)
                        .build(getActivity().getApplicationContext());
            }
            locationRequest.startLocation();
        }
        else if (viewId == R.id.tv_location) {
            // Returning needs a located place; without one a toast asks the user to locate first.
            if (currentPlace != null) {
                returnPlace(currentPlace);
            }
            else {
                UiHelper.toastRes(getActivity(), R.string.ui_place_picker_pls_position_locaiton);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any running request so location updates do not continue after the screen is
        // destroyed.
        if (locationRequest != null) {
            locationRequest.stopLocation();
        }
    }
}
