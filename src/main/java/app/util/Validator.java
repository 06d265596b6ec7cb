/*
 * Checks user input against regular expressions from RegexPatterns, tests amounts and card
 * numbers, and formats money, decimals and masked strings. Each regex check compiles its pattern
 * on every call and requires the whole input to match. The amount checks parse with
 * Double.valueOf, and the card check runs the Luhn mod-10 sum over digits read from the right.
 */
package app.util;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

public class Validator {

    public static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#0.00");

    public static String formatMoney(double limit) {

        DecimalFormat moneyFormat = new DecimalFormat();
        // Grouping inserts a comma every three digits and .00 forces two decimals, but no integer
        // digit is required. So 1234567.5 gives 1,234,567.50 and 0.5 gives .50, using the default
        // locale's symbols.
        moneyFormat.applyPattern("##,###.00");

        return moneyFormat.format(limit);
    }

    public static String maskMiddle(String str, int start, int end) {

        // Keeps the text before start and the tail from end, so "abcdefghijk" with 3 and 7 gives
        // abc****hijk. Indexes outside the string throw StringIndexOutOfBoundsException.
        return str.substring(0, start) + "****" + str.substring(end, str.length());
    }

    public static boolean isPhoneNumber(String input) {
        return matches(RegexPatterns.PHONE, input);
    }

    protected static boolean matches(String pattern, String input) {
        // matches() needs the whole input to fit the pattern, not just a substring. A null input
        // throws NullPointerException from matcher.
        return Pattern.compile(pattern).matcher(input).matches();
    }

    public static String formatDecimal(double limit) {
        DecimalFormat moneyFormat = new DecimalFormat();
        // At least one integer digit and exactly two decimals: 3 gives 3.00 and 1.5 gives 1.50.
        moneyFormat.applyPattern("0.00");
        return moneyFormat.format(limit);
    }
    /**
     * 验证邮箱
     *
     * @param input 待验证文本
     * @return 是否是有效邮箱
     */
    public static boolean isEmail(String input) {
        return matches(RegexPatterns.EMAIL, input);
    }

    /**
     * 验证身份证号
     *
     * @param input 待验证文本
     * @return 是否是有效身份证号
     */
    public static boolean isIdCard(String input) {
        return matches(RegexPatterns.ID_CARD, input);
    }

    /**
     * 验证邮政编码
     */
    public static boolean isPostcode(String input) {
        return matches(RegexPatterns.POSTCODE, input);
    }

    /**
     * 验证银行卡号
     */
    public static boolean isBankCard(String input) {
        return matches(RegexPatterns.BANK_CARD, input);
    }

    /**
     * 验证URL
     */
    public static boolean isUrl(String input) {
        return matches(RegexPatterns.URL, input);
    }

    /**
     * 验证是字母與数字组合.
     */
    public static boolean isAlphanumeric(String input) {
        return isLetters(input);
    }

    /**
     * 验证传真号码
     */
    public static boolean isFax(String input) {
        return matches(RegexPatterns.FAX, input);
    }

    public static boolean isLetters(String input) {
        return matches(RegexPatterns.LETTERS, input);
    }

    /***
     * 验证金额大于0且不超过9999
     **/
    public static boolean isPositiveAmount(String input) {
        // Accepts values above 0 and up to 9999 inclusive: "9999" passes, while "0" and "10000"
        // fail. Text that Double.valueOf cannot parse throws NumberFormatException instead of
        // returning false.
        boolean result = false;
        if (!TextUtils.isEmpty(input)) {
            Double amountDouble = Double.valueOf(input);
            //需要大于零并且不大于9999
            if (!(amountDouble > 9999) && !(amountDouble <= 0)) {
                result = true;
            }
        }
        return result;
    }

    /***
     * 验证金额大于0且不超过9999
     * **/
    public static boolean isValidPrice(String input) {
        // Same test and same range as isPositiveAmount.
        boolean result = false;
        if (!TextUtils.isEmpty(input)) {
            Double amountDouble = Double.valueOf(input);
            //需要大于零并且不大于9999
            if (!(amountDouble > 9999) && !(amountDouble <= 0)) {
                result = true;
            }
        }
        return result;
    }

    public static String trimTrailingZeros(String number) {
        // Only strings with a dot after the first character are trimmed, so "120" keeps its zeros.
        // "1.500" loses 00 and becomes 1.5, and "2.00" becomes "2." and then 2.
        if (number.indexOf(".") > 0) {
            number = number.replaceAll("0+?$", "");// 去掉多余的0
            number = number.replaceAll("[.]$", "");// 如最后一位是.则去掉
        }
        return number;
    }

    /**
     * 使用卢恩算法验证卡号有效性
     * 卢恩运算一般称为“模10算法”，主要是通过对号码进行一定规则的运算，判断号码的有效性。
     */
    public static boolean isValidLuhn(String cardNumber) {
        // toDigits puts the last character at index 0, so the odd indexes are every second digit
        // counting from the right, the ones Luhn doubles.
        int[] digits = toDigits(cardNumber);
        for (int i = 1; i < digits.length; i += 2) {
            digits[i] <<= 1;
            // Adds the two digits of a doubled value: 8 doubles to 16, which counts as 1 + 6 = 7.
            digits[i] = digits[i] / 10 + digits[i] % 10;
        }
        int sum = 0;
        for (int i = 0; i < digits.length; i++) {
            sum += digits[i];
        }
        // Example: 79927398713 sums to 70, so it passes. An empty string sums to 0 and also
        // returns true.
        return ((sum % 10) != 0) ? false : true;
    }

    private static int[] toDigits(String cardNumber) {
        if (cardNumber == null) {
            throw new IllegalArgumentException();
        } else {
            int len = cardNumber.length();
            int[] digits = new int[cardNumber.length()];

            int idx = len - 1;
            for (char c : cardNumber.toCharArray()) {
                // Each char minus '0' gives its digit. Any other character gives a value outside 0
                // to 9 and raises no error.
                digits[idx--] = c - '0';
            }
            return digits;
        }
    }

}
