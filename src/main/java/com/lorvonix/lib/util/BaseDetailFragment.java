package com.lorvonix.lib.util;

import java.util.regex.Pattern;

/**
 * Phone number checks used by UiUtils.callPhone (mainland China formats).
 */
public final class BaseDetailFragment {

    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    /** Area code (3-4 digits from 0) optional, 7-8 digit number, optional extension. */
    private static final Pattern LANDLINE = Pattern.compile("^(0\\d{2,3}-?)?[1-9]\\d{6,7}(-\\d{1,6})?$");
    /** 400/800 numbers and 5-digit service numbers such as 95xxx or 10xxx. */
    private static final Pattern SERVICE = Pattern.compile("^((400|800)-?\\d{3}-?\\d{4}|(95|96|10|12)\\d{3})$");

    private BaseDetailFragment() {
    }

    public static boolean isMobileNumber(String number) {
        return number != null && MOBILE.matcher(number).matches();
    }

    public static boolean isLandlineNumber(String number) {
        return number != null && LANDLINE.matcher(number).matches();
    }

    public static boolean isServiceNumber(String number) {
        return number != null && SERVICE.matcher(number).matches();
    }
}
