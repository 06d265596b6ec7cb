/*
 * The Java side of a native library, which is loaded when the singleton is first built. init takes
 * a signature hash and resetEncryptPolicy takes policy bytes. CharmManager then reads the policy
 * settings through the getters and codes Base64 with a supplied alphabet.
 */
package com.fentadex.logistics.solibs;

public class MonkeyKing {

	private static MonkeyKing instance = null;

	private MonkeyKing() {
		// Throws UnsatisfiedLinkError if the library cannot be loaded.
		System.loadLibrary("MonkeyKing");
	}

	public static MonkeyKing getInstance() {
		if (instance == null) {
			instance = new MonkeyKing();
		}

		return instance;
	}

	// 初始化
	public native boolean init(String signatureHash);

	// 重置编码策略
	public native boolean resetEncryptPolicy(byte[] datas);

	// 计算base64编码
	public native String encodeBase64(byte[] pSrc, String base64Key);

	// 计算base64解码
	public native byte[] decodeBase64(String base64Text, String base64Key);

	// 获得策略编号
	public native int getPolicyNumber();

	// 获得BASE64编码表
	public native byte[] getBase64Table();

	// 获得静态因子
	public native byte[] getStaticFactorArray();

	// 获得随机因子长度
	public native byte getRandomFactorLength();

	// 获得摘要策略
	public native byte getDigestMethod();

	// 获得密钥拼装策略
	public native byte getKeyCombineMethod();

	// 获得加密策略
	public native byte getEncryptMethod();
}
