/*
 * Drives a form for publishing or re-editing a cargo order: city and address pickers, a load date
 * and period dialog, goods name and unload type dropdowns, truck choice, counts, weight, volume
 * and actual carriage size. Subclasses supply requestCargoDetail and saveCargo. With a nonzero
 * orderId the detail is fetched and bindData copies it into the views through fillFromDetail;
 * otherwise an empty CargoInfo is started. Clicks in onButtonClick open pickers under request
 * codes, and onActivityResult writes each answer into both the views and the shared cargo object.
 * Submitting runs validateForm, then fillCargoFromForm, then saveCargo, and that order matters
 * because validation computes the numbers the fill step reads.
 */
package app.ui;

import com.bradatra.common.R;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import ui.base.PullScrollFragment;
import callback.ListCallback;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.lib.xiwei.common.ui.activity.MyFragmentActivity;
import com.lib.fentadex.common.ui.placepicker.PlaceInfo;
import com.lib.fentadex.common.ui.placepicker.PlacePickerUtil;
import com.bradatra.common.ui.widget.DatePickerDialog2;
import freight.CargoInfo;
import freight.CargoOrder;
import freight.Location;
import freight.LocationTable;
import app.util2.GeoUtils;
import app.util2.TruckLabels;
import app.location.LocationModel;
import app.location.LocationRepository;
import popup.SelectPopup;
import popup.SelectPopup.Option;
import app.pref.AppPrefs;
import app.util.DateFormatter;
import app.util.Logger;
import app.util.UiHelper;
import app.util.UniqueIds;
import app.util.Validator;

import java.util.ArrayList;
import java.util.Calendar;

public abstract class CargoPublishFragment<T> extends PullScrollFragment implements View.OnFocusChangeListener {
	/**
	 * Fixed request codes for the two city pickers and the truck length picker; onActivityResult
	 * tells the answers apart by these values.
	 */
	private static final int REQUEST_START_CITY = 1000, REQUEST_END_CITY = 1001,
			REQUEST_TRUCK_LENGTH = 1002;
	EditText goodsNameEdit;
	/**
	 * Unload mode code last chosen in either unload type popup, or read from a loaded order.
	 */
	int unloadTypeCode;
	/**
	 * 1 while the over-size checkbox is ticked, 0 otherwise; validateForm only reads the actual
	 * carriage fields when it is nonzero.
	 */
	int overflowState;
	/**
	 * Actual carriage sizes as text, set by validateForm ("0" when blank or not over-size) and
	 * parsed by fillCargoFromForm.
	 */
	private String truckHeight, truckWidth, truckLength;
	/**
	 * Parsed from the weight and volume fields during validateForm, with 0 for an empty field.
	 */
	private double weight, volume;
	private String loadDetailAddress, unloadDetailAddress;
	/**
	 * Regions chosen for the start and end city; null until picked or loaded, and reset to null by
	 * clearForm.
	 */
	private LocationModel startPlace, endPlace;
	/**
	 * Nonzero when an existing order is being edited; it switches fetchData to loading the order's
	 * detail and shows a back button.
	 */
	private long orderId;
	private int type, tabState;

	final OnGetGeoCoderResultListener geoCoderListener = new GeoCoderListener(CargoPublishFragment.this);
	/**
	 * Indices into the month, day and period lists of the date dialog; selectedDay is zero-based,
	 * so day 1 of the month is 0.
	 */
	int selectedMonth, selectedDay, selectedPeriod;
	/**
	 * Date and period text that the form requires before submit; filled from a loaded order and
	 * cleared by clearForm.
	 */
	String loadDate, loadTime;
	TextView loadDateText, unloadTypeText;
	/**
	 * Result of the last address search, read by setupScrollView.
	 */
	private LocationTable addressInfo;
	/**
	 * Remembers which address field started the search, so the result lands back in that field.
	 */
	private boolean pickingLoadAddress;
	private View rootView4;
	/**
	 * The order being built; replaced with a fresh instance on every reset, and written to by the
	 * popup callbacks and the checkbox listener.
	 */
	CargoInfo cargo;

	/**
	 * -1 means no truck type chosen.
	 */
	private int truckTypeCode = -1;
	private Button startCityButton, endCityButton;
	private LinearLayout loadAddressLayout, unloadAddressLayout;
	private EditText truckCountEdit, weightEdit, volumeEdit;
	private EditText unloadAddressEdit, loadAddressEdit;
	private TextView truckLengthText;
	private View truckCountLayout;
	private CheckBox overflowCheckBox;
	private SelectPopup<Integer> unloadTypePicker;
	private SelectPopup<String> goodsNamePicker;

	/**
	 * Request code taken from UniqueIds instead of a fixed number. A result under
	 * REQUEST_EDIT_CARGO either replaces cargo or, with result code 1, resets the form.
	 */
	private static final int REQUEST_PICK_ADDRESS = UniqueIds.nextId();
	public static final int REQUEST_EDIT_CARGO = UniqueIds.nextId();

	@Override
	protected int getHeaderLayoutId() {
		return R.string.company_publish_cargo;
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.fragment_publish;
	}

	/** 刷新 */
	protected CargoOrder setupRefresh() {
		return null;
	}

	public void setupScrollView() {
		// Shows the picked address in the field that opened the search.
		String address = TextUtils.isEmpty(addressInfo.getAddress()) ? addressInfo.getName() : addressInfo.getAddress();
		(pickingLoadAddress ? loadAddressEdit : unloadAddressEdit).setText(address);
		// Coordinates go into cargo only for the load address and only when both are nonzero, so a
		// text-only result leaves cargo's earlier point unchanged.
		if (pickingLoadAddress && addressInfo.getLat() != 0 && addressInfo.getLon() != 0) {
			cargo.setLat(addressInfo.getLat());
			cargo.setLon(addressInfo.getLon());
		}
	}

	/**
	 * Opens the bottom date dialog with month, day and period lists. The period preselection is
	 * reset to the current time slot on every open, while an unset day defaults to today's
	 * zero-based index.
	 */
	public void startLoading() {
		Calendar c = Calendar.getInstance();

		selectedPeriod = stopLoading();
		int currentYear = c.get(Calendar.YEAR);

		if (selectedDay == 0)
			selectedDay = c.get(Calendar.DATE) - 1;

		int[] currentMonth = TruckLabels.getCurrentMonths();
		int[] currentDays = TruckLabels.getDaysInMonth(currentMonth[0]);
		/** 时段 */
		String[] currentPeriod = new String[] {
				getString(R.string.str_am_0),
				getString(R.string.str_am_1),
				getString(R.string.str_pm_0),
				getString(R.string.str_pm_1), };

		ArrayList<String> months = new ArrayList<String>();
		ArrayList<String> days = new ArrayList<String>();
		ArrayList<String> periods = new ArrayList<String>();
		for (int m : currentMonth) {
			months.add(m + " 月 ");
		}
		for (int d : currentDays) {
			days.add(d + " 日 ");
		}
		for (String p : currentPeriod) {
			periods.add(p);
		}
		DatePickerDialog2 optionPickerDialog = new OptionPickerDialog(this,
				getActivity(), R.style.XWDialogStyle, currentYear,
				currentMonth, currentDays, currentPeriod);
		// setData gets the labelled lists and the three saved indices for preselection.
		optionPickerDialog.setData(months, days, periods, selectedMonth,
				selectedDay, selectedPeriod);
		Window w = optionPickerDialog.getWindow();
		w.setGravity(Gravity.BOTTOM);
		w.setWindowAnimations(R.style.StyleDialogAnim);
		optionPickerDialog.show();
	}

	/**
	 * Maps the current hour to the period index used by the date dialog: 0 for hours 0-5, 1 for
	 * 6-11, 2 for 12-17 and 3 for 18-23. At 14:30 it returns 2.
	 */
	public int stopLoading() {
		int period = 0;
		Calendar c = Calendar.getInstance();
		int hour = c.get(Calendar.HOUR_OF_DAY);
		if (hour >= 0 && hour < 6) {
			period = 0;// 上午
		} else if (hour >= 6 && hour < 12) {
			period = 1;// 上午
		} else if (hour >= 12 && hour < 18) {
			period = 2;// 下午
		} else if (hour >= 18 && hour < 24) {
			period = 3;// 晚上
		}
		return period;
	}

	/**
	 * Rejects a date earlier than now, but only for the first month in the list (selectedMonth 0
	 * or less); later months always pass.
	 */
	public boolean isDateValid() {
		// Zero-based like selectedDay, so on the 5th today is 4.
		int today = Calendar.getInstance().get(Calendar.DATE) - 1;
		int currentPeriod = stopLoading();

		// Any earlier day fails. The same day fails when its period is before the current one, for
		// example choosing period 1 at 14:00, when the current period is 2.
		if (selectedMonth <= 0 && selectedDay <= today) {
			if (selectedDay != today) {
				UiHelper.showAlert(getActivity(), "请选择正确的装货日期");
				return false;
			}
			if (selectedPeriod < currentPeriod) {
				UiHelper.showAlert(getActivity(), "请选择正确的装货日期");
				return false;
			}
		}
		return true;

	}

	@Override
	protected void initArguments(Bundle bundle) {
		// Missing keys give 0, so a bundle for a new cargo leaves orderId at 0 and the form starts
		// empty.
		orderId = bundle.getLong("orderId");
		type = bundle.getInt("type");
		tabState = bundle.getInt("tabState");

	}

	@Override
	protected void onScrollViewReady(ScrollView rootView) {
		// Kept because later methods look up the actual carriage size fields and the truck count
		// field from it by id.
		rootView4 = rootView;
		startCityButton = (Button) rootView
				.findViewById(R.id.btn_start_city);
		endCityButton = (Button) rootView.findViewById(R.id.btn_end_city);
		truckCountEdit = (EditText) rootView.findViewById(R.id.et_truck_count);
		weightEdit = (EditText) rootView.findViewById(R.id.et_weight);
		volumeEdit = (EditText) rootView.findViewById(R.id.et_volume);
		unloadAddressEdit = (EditText) rootView
				.findViewById(R.id.et_unload_address);
		loadAddressEdit = (EditText) rootView
				.findViewById(R.id.edit_load_address);
		loadDateText = (TextView) rootView.findViewById(R.id.tv_load_date);
		startCityButton.setText("");
		endCityButton.setText("");
		truckCountEdit.setText("");
		truckLengthText = (TextView) rootView
				.findViewById(R.id.et_truck_length);
		goodsNameEdit = (EditText) rootView.findViewById(R.id.et_goods_name);

		loadAddressLayout = (LinearLayout) rootView
				.findViewById(R.id.layout_load_address);
		unloadAddressLayout = (LinearLayout) rootView
				.findViewById(R.id.layout_unload_address);
		truckCountLayout = rootView.findViewById(R.id.ll_truck_count);
		unloadTypeText = (TextView) rootView.findViewById(R.id.et_unload_type);
		// This unload type popup uses DefaultUnloadTypeCallback; fillFromDetail replaces it with
		// one using CargoUnloadTypeCallback for loaded orders.
		unloadTypePicker = new SelectPopup<Integer>(getActivity(),
				unloadTypeText).setOptions(TruckLabels.getLoadUnloadModes())
				.setCallback2(new DefaultUnloadTypeCallback(this));
		initGoodsNamePicker();

		setClickListeners(rootView, R.id.btn_start_city, R.id.btn_end_city,
				R.id.btn_submit, R.id.tv_load_date, R.id.et_truck_length,
				R.id.et_unload_type, R.id.et_goods_name, R.id.edit_load_address, R.id.et_unload_address);

		overflowCheckBox = (CheckBox) rootView
				.findViewById(R.id.chb_standard_overflow);
		// The listener writes overflowState and the cargo flag, so cargo must exist before the box
		// is toggled.
		overflowCheckBox.setOnCheckedChangeListener(new OverflowCheckListener(CargoPublishFragment.this, rootView));

		// Focus changes open the goods name dropdown and geocode the load address; see
		// onFocusChange.
		goodsNameEdit.setOnFocusChangeListener(this);
		loadAddressEdit.setOnFocusChangeListener(this);
		unloadAddressEdit.setOnFocusChangeListener(this);
	}

	@Override
	protected void fetchData(ListCallback callback) {
		// Editing disables pull-to-refresh and asks the subclass for the detail, which arrives
		// through bindData; a new order only needs an empty CargoInfo.
		if (orderId != 0) {
			setRefreshMode(Mode.DISABLED);
			requestCargoDetail(callback, orderId);
		} else {
			cargo = new CargoInfo();
		}
	}

	private void initGoodsNamePicker() {
		ArrayList<Option<String>> defaults = TruckLabels.getSelectableStrings();
		// Built once; later calls keep the existing popup and its options.
		if (goodsNamePicker == null) {
			goodsNamePicker = new SelectPopup<String>(getActivity(),
					goodsNameEdit).setCallback2(new GoodsNameCallback(CargoPublishFragment.this));
			goodsNamePicker.setOptions(defaults);
		}

	}

	protected abstract void requestCargoDetail(ListCallback<CargoOrder> callback, long orderId);

	protected abstract void saveCargo(CargoInfo c);

	private void submit() {
		// Validation must run first: it sets weight, volume and the truck size strings that
		// fillCargoFromForm parses.
		if (validateForm()) {
			fillCargoFromForm();
			saveCargo(cargo);
		}
	}

	/**
	 * Overwrites cargo with the current field text. The parses rely on validateForm having checked
	 * the truck count and set each size string to a number or "0".
	 */
	private void fillCargoFromForm() {
		cargo.setUnloadingAddress(unloadAddressEdit.getText().toString());
		cargo.setLoadAddress(loadAddressEdit.getText().toString());
		cargo.setGoodsName(goodsNameEdit.getText().toString());
		cargo.setTruckCount(Integer.parseInt(truckCountEdit.getText().toString()));
		cargo.setGoodsWeight(weight);
		cargo.setGoodsCapacity(volume);
		cargo.setFactCarriageHeight(Double.parseDouble(truckHeight));
		cargo.setFactCarriageLength(Double.parseDouble(truckLength));
		cargo.setFactCarriageWidth(Double.parseDouble(truckWidth));

	}

	/**
	 * Stores the load and unload addresses as recent places, both with cargo's single latitude and
	 * longitude, records the goods name, and starts a new CargoInfo.
	 */
	private void saveCargoAndReset() {
		PlacePickerUtil.saveRecentPlace(String.valueOf(cargo.getStartCity()), cargo.getLoadAddress(), cargo.getLon(), cargo.getLat(), true);
		PlacePickerUtil.saveRecentPlace(String.valueOf(cargo.getEndCity()), cargo.getUnloadingAddress(), cargo.getLon(), cargo.getLat(), false);
		AppPrefs.addCargoGoodsName(cargo.getGoodsName());
		cargo = new CargoInfo();
	}

	/**
	 * Returns every field and cached value to the state of a new form, including truckTypeCode -1
	 * and no chosen regions.
	 */
	private void clearForm() {
		goodsNameEdit.setText("");
		weightEdit.setText("");
		volumeEdit.setText("");
		unloadAddressEdit.setText("");
		loadAddressEdit.setText("");
		truckLengthText.setText("");
		startCityButton.setText("");
		endCityButton.setText("");
		truckCountEdit.setText("");
		unloadTypeText.setText("");

		truckTypeCode = -1;
		startPlace = null;
		endPlace = null;
		truckHeight = truckWidth = truckLength = "";
		loadDate = "";
		loadTime = "";
		overflowState = 0;
		// Unticking also runs OverflowCheckListener, which hides the size section and writes to
		// the current cargo before it is replaced below.
		overflowCheckBox.setChecked(false);
		weight = volume = 0;
		unloadDetailAddress = loadDetailAddress = "";

		loadDateText.setText("");
		((TextView) rootView4.findViewById(R.id.et_truck_count)).setText("");
		((EditText) rootView4.findViewById(R.id.et_real_truck_length))
				.setText("");
		((EditText) rootView4.findViewById(R.id.et_real_truck_width))
				.setText("");
		((EditText) rootView4.findViewById(R.id.et_real_truck_height))
				.setText("");
		cargo = new CargoInfo();
	}

	/**
	 * Checks the fields in a fixed order and stops at the first failure with a single alert: start
	 * city, load address, end city, unload address, different regions, date and period, goods
	 * name, truck, unload type, truck count, weight or volume, then actual size. Along the way it
	 * stores the trimmed addresses, weight, volume and size strings for fillCargoFromForm.
	 */
	private boolean validateForm() {
		boolean check = true;

		// 出发城市
		if (TextUtils.isEmpty(startCityButton.getText())
				|| startPlace.deep == 0) {
			check = false;
			UiHelper.showAlert(getActivity(),
					getString(R.string.chose_start_loc));
		} else {

			/**
			 * 详细地址
			 */
			loadDetailAddress = loadAddressEdit.getText().toString().trim();
			if (TextUtils.isEmpty(loadDetailAddress)) {
				check = false;
				UiHelper.showAlert(getActivity(),
						getString(R.string.check_start_detail_loc));
			}

			else {
				if (TextUtils.isEmpty(endCityButton.getText())
						|| endPlace.deep == 0) {
					check = false;
					UiHelper.showAlert(getActivity(),
							getString(R.string.chose_end_loc));
				} else {
					/**
					 * 详细地址
					 */
					unloadDetailAddress = unloadAddressEdit.getText().toString().trim();

					if (TextUtils.isEmpty(unloadDetailAddress)) {
						check = false;
						UiHelper.showAlert(getActivity(),	getString(R.string.check_end_detail_loc));
					} else {
						// A start and end in the same city, as judged by isSameRegion, are
						// refused.
						if (isSameRegion(startPlace, endPlace)) {
							check = false;
							UiHelper.showAlert(getActivity(),	getString(R.string.check_support_city_call_car));
						} else {
							if (TextUtils.isEmpty(loadDate) || TextUtils.isEmpty(loadTime)) {
								check = false;
								UiHelper.showAlert(getActivity(),
										getString(R.string.chose_start_time));
							} else {
								if (TextUtils.isEmpty(goodsNameEdit.getText().toString())) {
									check = false;
									UiHelper.showAlert(getActivity(),
											getString(R.string.check_cargo_name));
								} else {
									// Type -2 marks a truck type loaded from an order that has no
									// known label, so such an order must have its truck picked
									// again.
									if (TextUtils.isEmpty(truckLengthText.getText())
											|| cargo.getTruckType() == -2
											|| TextUtils.isEmpty(cargo.getTruckLength()
													+ "")) {
										check = false;
										UiHelper.showAlert(
												
														getActivity(),
														getActivity()
																.getString(
																		R.string.check_truck_Length_type));
									} else {
										if (TextUtils.isEmpty(unloadTypeText
												.getText())) {
											check = false;
											UiHelper.showAlert(
													
															getActivity(),
															getString(R.string.check_unload_type));
										} else {
											// A count of 0 is refused like an empty field.
											if (TextUtils.isEmpty(truckCountEdit
													.getText())
													|| Integer.parseInt(truckCountEdit
															.getText()
															.toString()) == 0) {
												check = false;
												UiHelper.showAlert(
														
																getActivity(),
																getString(R.string.check_truck_count));

											} else {

												// An empty field counts as a weight or volume of 0.
												weight = volume = 0;
												if (!TextUtils.isEmpty(weightEdit
														.getText().toString())) {
													weight = Double
															.valueOf(weightEdit
																	.getText()
																	.toString());
												}
												if (!TextUtils.isEmpty(volumeEdit
														.getText().toString()))
													volume = Double.valueOf(volumeEdit.getText().toString());

												// At least one of weight and volume must be nonzero;
												// for example weight 0 and volume 3.5 passes.
												if (weight == 0 && volume == 0) {
													check = false;
													UiHelper.showAlert(


																	getActivity(), "货物重量和体积至少填写一项");
												} else {
													String h = ((EditText) rootView4
															.findViewById(R.id.et_real_truck_height))
															.getText()
															.toString()
															.trim();
													String w = ((EditText) rootView4
															.findViewById(R.id.et_real_truck_width))
															.getText()
															.toString()
															.trim();
													String l = ((EditText) rootView4
															.findViewById(R.id.et_real_truck_length))
															.getText()
															.toString()
															.trim();
													// Sizes default to "0" so they always parse; the
													// entered values are only used while the over-size
													// box is ticked.
													truckHeight = "0";
													truckWidth = "0";
													truckLength = "0";
													if (overflowState != 0) {
														if (!TextUtils.isEmpty(h)) {
															truckHeight = h;

														}
														if (!TextUtils.isEmpty(w)) {
															truckWidth = w;

														}
														if (!TextUtils.isEmpty(l)) {
															truckLength = l;

														}
														
														// With the box ticked, one nonzero size is enough:
														// height 2.5 with the other two blank passes, while
														// all three blank or zero fails.
														if (overflowState == 1
																&& Double.parseDouble(truckHeight )== 0
																&& Double.parseDouble(truckWidth) == 0
																&& Double.parseDouble(truckLength) == 0) {
															check = false;
															UiHelper.showAlert(
																	getActivity(), "请填写实际装车规格");
														}														

													}
													
													

												}

											}
										}
									}
										
								

							}

						}
					}
				}

			}
		}

		}
		return check;
	}

	/**
	 * Looks up the stored region for a picked place by its id; a null place gives null.
	 */
	private LocationModel placeToRegion(PlaceInfo place) {
		LocationModel region = null;
		if (place != null) {
			LocationRepository repo = new LocationRepository(getActivity());
			region = repo.getLocationById(place.getId());
		}
		return region;
	}

	/**
	 * Builds a slash path by walking up through parents until one with deep 0, prefixing each
	 * parent name that does not already occur in the text. A region A under B under a deep-0 root
	 * yields "B/A". The loop ends only when such a parent is reached.
	 */
	private String buildCityPath(LocationModel location) {
		LocationRepository repo = new LocationRepository(getActivity());
		String str = location.name;
		LocationModel parent = location;

		while (true) {
			parent = repo.getParent(parent);
			if (parent.deep != 0) {
				if (!str.contains(parent.name)) {
					str = parent.name + "/" + str;
				}
			} else {
				break;
			}
		}
		return str;
	}

	/**
	 * A deep-3 region is replaced by its parent id before comparing, so two deep-3 regions under
	 * the same parent, or one of them and that parent itself, count as the same.
	 */
	public boolean isSameRegion(LocationModel loadarea, LocationModel unloadarea) {
		String loadcity = "", unloadcity = "";
		if (loadarea.deep == 3) {
			loadcity = loadarea.parentId;
		} else {
			loadcity = loadarea.id;
		}
		if (unloadarea.deep == 3) {
			unloadcity = unloadarea.parentId;
		} else {
			unloadcity = unloadarea.id;
		}
		return loadcity.equals(unloadcity);
	}

	public boolean isTruckAcceptable(Location c) {
		return true;
	}

	@Override
	protected void bindData(Object data) {
		fillFromDetail((CargoOrder) data);
	}

	/**
	 * Only acts when editing. The load date and period are reset to today and the current time
	 * slot rather than taken from the order, and a truck count of 0 becomes 1.
	 */
	protected void fillFromDetail(final CargoOrder result) {
		if (orderId != 0) {
			if (addressInfo == null) {
				addressInfo = new LocationTable();
			}
			cargo = result.getCargo();
			if (cargo == null) {
				Logger.debug("get cargo detail error!!!");
			} else {
				// 车数没有默认1
				if (cargo.getTruckCount() == 0)
					cargo.setTruckCount(1);
				Calendar c = Calendar.getInstance();
				cargo.setLoadDate(DateFormatter.formatCalendar(c));
				int hour = c.get(Calendar.HOUR_OF_DAY);
				int timeRes;
				if (hour >= 0 && hour < 6) {
					timeRes = R.string.str_am_0;
				} else if (hour >= 6 && hour < 12) {
					timeRes = R.string.str_am_1;
				} else if (hour >= 12 && hour < 18) {
					timeRes = R.string.str_pm_0;
				} else if (hour >= 18 && hour < 24) {
					timeRes = R.string.str_pm_1;
				} else {
					timeRes = 0;
				}
				cargo.setLoadPeriodTime(getString(timeRes));
				loadAddressLayout.setVisibility(View.VISIBLE);
				unloadAddressLayout.setVisibility(View.VISIBLE);

				LocationRepository repository = new LocationRepository(getActivity());
				startPlace = repository.getLocationById(cargo.getStartCity());
				startCityButton.setText(buildCityPath(startPlace));

				endPlace = repository.getLocationById(cargo.getEndCity());
				endCityButton.setText(buildCityPath(endPlace));

				loadAddressEdit.setText(cargo.getLoadAddress());
				unloadAddressEdit.setText(cargo.getUnloadingAddress());
				goodsNameEdit.setText(cargo.getGoodsName());
				// A zero weight or volume shows as an empty field, which validateForm reads back
				// as 0.
				weightEdit.setText(cargo.getGoodsWeight() > 0.0 ? Validator.trimTrailingZeros(String.valueOf(cargo
						.getGoodsWeight())) : "");
				volumeEdit.setText(cargo.getGoodsCapacity() > 0.0 ? Validator.trimTrailingZeros(String.valueOf(cargo
						.getGoodsCapacity())) : "");
				truckTypeCode = cargo.getTruckType();
				String truckText = TruckLabels.describeBodyTypeCode(truckTypeCode) + "/"
						+ TruckLabels.formatLength(Validator.trimTrailingZeros(String.valueOf(cargo.getTruckLength())));
				truckLengthText.setText(truckText);
				// 未知车型标记为 -2
				if (TextUtils.isEmpty(TruckLabels.describeBodyTypeCode(truckTypeCode))) {
					cargo.setTruckType(-2);
				}

				loadDateText.setText(cargo.getLoadDate() + " " + cargo.getLoadPeriodTime());
				// A positive type argument from the bundle takes priority over the order's own
				// truck count for this field.
				if (type > 0) {
					((TextView) rootView4.findViewById(R.id.et_truck_count)).setText(type + "");
				} else if (cargo.getTruckCount() > 0) {
					((TextView) rootView4.findViewById(R.id.et_truck_count)).setText(cargo.getTruckCount() + "");
				}
				((EditText) rootView4.findViewById(R.id.et_real_truck_length)).setText(cargo.getFactCarriageLength() > 0 ? Validator
						.trimTrailingZeros(String.valueOf(cargo.getFactCarriageLength()))
						: "");
				((EditText) rootView4.findViewById(R.id.et_real_truck_width)).setText(cargo.getFactCarriageWidth() > 0 ? Validator
						.trimTrailingZeros(String.valueOf(cargo.getFactCarriageWidth()))
						: "");
				((EditText) rootView4.findViewById(R.id.et_real_truck_height)).setText(cargo.getFactCarriageHeight() > 0 ? Validator
						.trimTrailingZeros(String.valueOf(cargo.getFactCarriageHeight()))
						: "");

				addressInfo.setLon(cargo.getLon());
				addressInfo.setLat(cargo.getLat());
				// Copies the reset date and period so validateForm sees them as chosen.
				loadDate = cargo.getLoadDate();
				loadTime = cargo.getLoadPeriodTime();
				overflowCheckBox.setChecked(cargo.isBeyondCarriageSpecs());

				unloadTypeText = (TextView) rootView4.findViewById(R.id.et_unload_type);
				unloadTypeText.setOnClickListener(this);
				// Recreated for loaded orders with CargoUnloadTypeCallback and preselected to the
				// order's unload mode.
				unloadTypePicker = new SelectPopup<Integer>(getActivity(), unloadTypeText).setOptions(
						TruckLabels.getLoadUnloadModes()).setCallback2(new CargoUnloadTypeCallback(this));
				unloadTypeCode = cargo.getUnloadingType();
				unloadTypePicker.select(TruckLabels.describeLoadUnloadMode(unloadTypeCode));
				unloadTypeText.setText(TruckLabels.describeLoadUnloadMode(unloadTypeCode));
			}
		}
	}

	@Override
	protected int getLeftButtonRes() {
		// Back button only when editing an existing order.
		return orderId > 0 ? R.drawable.img_back : 0;
	}

	@Override
	protected void onButtonClick(int res) {
		super.onButtonClick(res);
		if (res == R.id.btn_start_city || res == R.id.btn_end_city) {
			boolean isStart = res == R.id.btn_start_city;
			// Only the start city picker gets the show-location flag. The current region id and
			// address are passed in extra_data_place, which stays empty when nothing is chosen
			// yet.
			MyFragmentActivity.FragmentBuilder builder = new MyFragmentActivity.FragmentBuilder(getActivity(), PlacePickerFragment.class)
					.putString("extra_title", getString(isStart ? R.string.company_start_city : R.string.company_end_city))
					.putBoolean("extra_is_start", isStart).putBoolean("extra_show_location", isStart)
					.setFragment(this, isStart ? REQUEST_START_CITY : REQUEST_END_CITY);

			PlaceInfo data = new PlaceInfo();
			if (isStart) {
				if (startPlace != null) {
					data.setId(startPlace.id);
					data.setAddress(loadAddressEdit.getText().toString());
				}
			} else {
				if (endPlace != null) {
					data.setId(endPlace.id);
					data.setAddress(unloadAddressEdit.getText().toString());
				}
			}
			builder.putSerializable("extra_data_place", data);
			builder.show();
		} else if (res == R.id.btn_submit) {
			submit();
		} else if (res == R.id.tv_load_date) {
			startLoading();

		} else if (res == R.id.et_truck_length) {
			// Truck picker limited to one length, given the current length when it is positive and
			// the current type label.
			MyFragmentActivity.FragmentBuilder builder = new MyFragmentActivity.FragmentBuilder(getActivity(), TruckPropertySelectFragment.class)
					.putInt("arg_max_truck_length_count", 1);
			if (cargo.getTruckLength() > 0) {
				builder.putString("arg_truck_lengths", String.valueOf(cargo.getTruckLength()));
			}
			builder.putString("arg_truck_type_codes", TruckLabels.describeBodyTypeCode(cargo.getTruckType()));
			builder.setFragment(this, REQUEST_TRUCK_LENGTH)
					.show();
		} else if (res == R.id.et_unload_type) {
			unloadTypePicker.showDropDownWithHeader();

		} else if (res == R.id.edit_load_address || res == R.id.et_unload_address) {
			// Address search in the chosen city; the result comes back under REQUEST_PICK_ADDRESS.
			pickingLoadAddress = res == R.id.edit_load_address;
			// A deep-3 region is swapped for its parent, so the search uses the city name; with no
			// region chosen the city is empty.
			LocationModel place = pickingLoadAddress ? startPlace : endPlace;
			if (place != null && place.deep == 3) {
				place = new LocationRepository(getActivity()).getLocationById(place.parentId);
			}
			new MyFragmentActivity.FragmentBuilder(getActivity(), order.PoiSearchFragment.class)
					.putString("address", ((TextView) rootView4.findViewById(res)).getText().toString())
					.putString("city", place == null ? "" : place.name)
					.setFragment(this, REQUEST_PICK_ADDRESS).show();
		} else if (res == R.id.et_goods_name) {
			// The dropdown opens only when it has options.
			if (goodsNamePicker.getCount() > 0) {
				goodsNamePicker.showDropDown();
			}

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A non-empty "address" extra is used alone; otherwise the map search extras supply
		// address, name, city and coordinates.
		if (requestCode == REQUEST_PICK_ADDRESS) {
			if (resultCode == Activity.RESULT_OK) {
				addressInfo = new LocationTable();
				addressInfo.setAddress(data.getStringExtra("address"));
				if (TextUtils.isEmpty(addressInfo.getAddress())) {
					// 百度地图
					addressInfo.setAddress(data.getStringExtra("bd_address"));
					addressInfo.setName(data.getStringExtra("bd_name"));
					addressInfo.setCity(data.getStringExtra("bd_city"));
					addressInfo.setLat(data.getDoubleExtra("bd_lat", 0.0));
					addressInfo.setLon(data.getDoubleExtra("bd_lon", 0.0));
				}
				// Writes the result into whichever field started the search.
				setupScrollView();
			}
		} else if (requestCode == REQUEST_START_CITY) {
			if (resultCode == Activity.RESULT_OK) {
				PlaceInfo place = (PlaceInfo) data.getSerializableExtra("extra_data_place");
				startPlace = placeToRegion(place);
				startCityButton.setText(buildCityPath(startPlace));

				loadAddressEdit.setText(place.getAddress());
				loadAddressLayout.setVisibility(View.VISIBLE);
				// The region id is stored as an int, so it must be numeric.
				cargo.setStartCity(Integer.parseInt(startPlace.id));
				cargo.setLoadAddress(place.getAddress());

				// The picked place's city and name go into the contacts and company name of cargo.
				cargo.setContacts(place.getCity());
				cargo.setCompanyName(place.getName());
			}
		} else if (requestCode == REQUEST_END_CITY) {
			if (resultCode == Activity.RESULT_OK) {
				PlaceInfo place = (PlaceInfo) data.getSerializableExtra("extra_data_place");
				endPlace = placeToRegion(place);
				endCityButton.setText(buildCityPath(endPlace));

				unloadAddressEdit.setText(place.getAddress());
				unloadAddressLayout.setVisibility(View.VISIBLE);
				cargo.setEndCity(Integer.parseInt(endPlace.id));
				cargo.setUnloadingAddress(place.getAddress());

			}
		} else if (requestCode == REQUEST_TRUCK_LENGTH) {
			if (resultCode == Activity.RESULT_OK) {
				// The type code defaults to 0 when missing; the length string is shown and also
				// parsed into cargo.
				int code = data.getIntExtra("data_truck_type_code", 0);
				String length = data.getStringExtra("data_truck_lengths");
				String str = TruckLabels.describeBodyTypeCode(code) + "/"
						+ TruckLabels.formatLength(Validator.trimTrailingZeros(length));
				truckLengthText.setText(str);
				cargo.setTruckType(code);
				cargo.setTruckLength(Double.parseDouble(length));
			}
		} else if (requestCode == REQUEST_EDIT_CARGO) {
			if (resultCode == Activity.RESULT_OK) {
				cargo = (CargoInfo) data.getSerializableExtra("cargo");
			} else if (resultCode == 1) {
				clearForm();
				if (orderId != 0) {
					getActivity().setResult(Activity.RESULT_OK);
					getActivity().finish();
				}

			}
		}
	}

	/**
	 * Goods name: on focus the options are reloaded and shown, and on blur the dropdown closes.
	 * Load address: on blur with text, it geocodes the city path without slashes plus the address,
	 * with the answer going to geoCoderListener.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		int id = v.getId();
		if (R.id.et_goods_name == id) {
			if (hasFocus) {
				// The old option count is checked before reloading, so an empty popup stays
				// closed.
				if (goodsNamePicker.getCount() > 0) {
					goodsNamePicker.setOptions(TruckLabels.getSelectableStrings());
					goodsNamePicker.showDropDown();
				}
			} else {
				goodsNamePicker.dismiss();
			}
		} else if (R.id.edit_load_address == id) {
			if (!TextUtils.isEmpty(loadAddressEdit.getText()) && !hasFocus) {
				GeoUtils.geocode(startCityButton.getText().toString().replace("/", ""), loadAddressEdit.getText().toString(),
						geoCoderListener);
			}
		}
	}

	@Override
	protected String getPageName() {
		return "publish_cargo";
	}

	@NonNull
	@Override
	protected Mode getRefreshMode() {
		return Mode.DISABLED;
	}

	@Override
	protected Object requestData() {
		// Returns setupRefresh's value, which is null here unless a subclass overrides it.
		return setupRefresh();
	}

}
