package app.util;

/**
 * Patterns Validator matches whole inputs against.
 */
public class RegexPatterns {
    /** Mainland mobile number: 11 digits starting with 1. */
    public static final String PHONE = "^1[3-9]\\d{9}$";
    public static final String EMAIL = "^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$";
    /** 15 digits, or 17 digits and a digit or X. */
    public static final String ID_CARD = "^(\\d{15}|\\d{17}[\\dXx])$";
    public static final String POSTCODE = "^[1-9]\\d{5}$";
    public static final String BANK_CARD = "^\\d{12,19}$";
    public static final String URL = "^(https?|ftp)://[^\\s/$.?#].[^\\s]*$";
    /** Area code, number and optional extension, e.g. 010-12345678. */
    public static final String FAX = "^(\\d{3,4}-)?\\d{7,8}(-\\d{1,6})?$";
    /** Letters and digits, as Validator.isAlphanumeric uses it. */
    public static final String LETTERS = "^[A-Za-z0-9]+$";
}
