// Stand-in for AndFix (com.alipay.euler:andfix) Compat: the stand-in patches no methods, so every device qualifies.
package com.alipay.euler.andfix;

public class Compat {

    public static boolean isSupport() {
        return true;
    }
}
