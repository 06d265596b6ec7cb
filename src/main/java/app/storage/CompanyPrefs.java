/*
 * Reads and writes settings in SharedPreferences: load address and bank card values go under keys
 * prefixed with the account from AppPrefs.getAccount(), while the location city and service number
 * use fixed keys. The service number lives in its own preferences file, apart from the account
 * data. Every save writes with commit(), which blocks until the values are on disk.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bradatra.company.CompanyApplication;
import com.bradatra.company.R;

import app.model.BankAccount;
import app.model.LocationTable;
import app.pref.AppPrefs;

public class CompanyPrefs extends AppPrefs {
    /** Per-account data, kept when the login is cleared. */
    static final String PREFS_NAME = LOGIN_CLEAR_PREFS_NAME;
    static final String SERVICE_PREFS_NAME = SERVER_PREFS_NAME;

    public static String getServiceNumber() {
        SharedPreferences prefs = CompanyApplication.getInstance2().getSharedPreferences(SERVICE_PREFS_NAME, Context.MODE_PRIVATE);
        // The default is returned until setServiceNumber stores a value.
        return prefs.getString("serviceNumber", "4000000000");
    }

    /**
     * Returns null when no account is set or no address was saved for it; an address counts as
     * present only when its "_load_address" entry is non-empty.
     */
    public static LocationTable getLoadAddress() {
        LocationTable address = null;
        String account = AppPrefs.getAccount();
        if (!TextUtils.isEmpty(account)) {
            SharedPreferences prefs = CompanyApplication.getInstance2().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            String addr = prefs.getString(account + "_load_address", "");
            if (!TextUtils.isEmpty(addr)) {
                address = new LocationTable();
                address.setAddress(addr);
                address.setName(prefs.getString(account + "_load_name", ""));
                address.setCity(prefs.getString(account + "_load_city", ""));
                // Coordinates come back as float and widen to double, so precision dropped by
                // saveLoadAddress stays dropped; a missing value reads as 0.
                address.setLat(prefs.getFloat(account + "_load_lat", 0));
                address.setLon(prefs.getFloat(account + "_load_lon", 0));
            }
        }
        return address;
    }

    public static String getLocationCity() {
        SharedPreferences prefs = CompanyApplication.getInstance2().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getString("bd_location_city_name", "");
    }

    /**
     * Returns a non-null BankAccount whenever an account is set, even if nothing was saved: the
     * bank name then falls back to the choose_bankname string resource, and holder and number to
     * empty strings; userId and amount are never set here.
     */
    public static BankAccount getBankAccount() {
        BankAccount bankAccount = null;
        String account = AppPrefs.getAccount();
        if (!TextUtils.isEmpty(account)) {
            SharedPreferences prefs = CompanyApplication.getInstance2().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            String bank_name = prefs.getString(account + "_bank_bankname", CompanyApplication.getInstance2().getResources().getString(R.string.choose_bankname));
            String cardholder = prefs.getString(account + "_bank_cardholder", "");
            String cardnumber = prefs.getString(account + "_bank_cardnumber", "");
            bankAccount = new BankAccount();
            bankAccount.setBankName(bank_name);
            bankAccount.setCardHolder(cardholder);
            bankAccount.setCardNumber(cardnumber);
        }

        return bankAccount;
    }

    public static void saveLoadAddress(LocationTable address) {
        // The account is not checked here; when it is empty the keys become "_load_address" and so
        // on, which getLoadAddress never reads because it requires a non-empty account.
        String account = AppPrefs.getAccount();
        SharedPreferences prefs = CompanyApplication.getInstance2().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(account + "_load_address", address.getAddress());
        editor.putString(account + "_load_city", address.getCity());
        editor.putString(account + "_load_name", address.getName());
        // Narrowing to float keeps about seven significant digits, so a latitude of 39.915123456
        // is stored as roughly 39.91512.
        editor.putFloat(account + "_load_lat", (float) address.getLat());
        editor.putFloat(account + "_load_lon", (float) address.getLon());
        editor.commit();
    }

    /**
     * Uses the same unchecked account prefix as saveLoadAddress; the three values are written
     * together in one commit.
     */
    public static void saveBankAccount(String bankName, String cardholder, String cardnumber) {
        String account = AppPrefs.getAccount();
        SharedPreferences prefs = CompanyApplication.getInstance2().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(account + "_bank_bankname", bankName);
        editor.putString(account + "_bank_cardholder", cardholder);
        editor.putString(account + "_bank_cardnumber", cardnumber);
        editor.commit();
    }

    public static void setServiceNumber(String number) {
        SharedPreferences prefs = CompanyApplication.getInstance2().getSharedPreferences(SERVICE_PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("serviceNumber", number);
        editor.commit();
    }

    /**
     * A fixed key, not prefixed by account, so every account on the device shares one location
     * city.
     */
    public static void setLocationCity(String location) {
        SharedPreferences prefs = CompanyApplication.getInstance2().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("bd_location_city_name", location);
        editor.commit();
    }

}
