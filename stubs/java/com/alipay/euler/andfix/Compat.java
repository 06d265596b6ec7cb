package com.alipay.euler.andfix;

/**
 * Stand-in for AndFix's Compat (com.alipay:andfix). The real one checks the VM and CPU for its
 * native method-replacing library; this stand-in patches no methods, so every device qualifies.
 */
public class Compat {

	public static boolean isSupport() {
		return true;
	}
}
