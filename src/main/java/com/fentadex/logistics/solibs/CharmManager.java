/*
 * Encrypts and decrypts request bodies under a numbered policy whose parameters come from a native
 * library, which is initialised with the app's signature hash at construction. initPolicy hands
 * raw policy bytes to the native side, copies the resulting settings into an EncryptPolicy cached
 * by number, makes that policy current, and persists the bytes. encrypt and decrypt reload those
 * saved bytes when nothing has been loaded. Each call derives a key by joining request fields with
 * a random hex factor, hashing the text, and trimming it to the cipher's key size. Ciphertext is
 * Base64-coded with the policy's own alphabet, and current number 0 makes both directions pass
 * data through.
 */
package com.fentadex.logistics.solibs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class CharmManager {

	/**
	 * Thrown when no policy can be found or loaded for the requested number.
	 */
	public static class PolicyUnavailableException extends Exception {};

	private Context context;

	/**
	 * Created on the first getInstance call and holds the application context, so an activity
	 * passed in is not retained.
	 */
	private static CharmManager instance = null;

	private MonkeyKing monkeyKing = null;

	/**
	 * Keyed by the policy number as a decimal string, e.g. policy 3 is stored under "3".
	 */
	private ConcurrentHashMap<String, EncryptPolicy> policies = new ConcurrentHashMap<String, EncryptPolicy>();

	/**
	 * -1 means no policy has been loaded yet, 0 turns encryption off, and any other value names
	 * the cached policy that encrypt uses.
	 */
	private int currentNumber = -1;

	private CharmManager(Context context) {
		this.context = context;
		this.monkeyKing = MonkeyKing.getInstance();
		// The native side is initialised with the signing certificate hash before any policy is
		// reset.
		String signatureHash = SignatureUtil.getSignatureHash(context);
		monkeyKing.init(signatureHash);
	}

	public static CharmManager getInstance(Context context) {
		if (instance == null) {
			instance = new CharmManager(context.getApplicationContext());
		}

		return instance;
	}

	private HashMap<String, Object> buildKeyMaterial(int keyNumber,
			Map<String, String> info, String random) {
		// Returns "key" (digest bytes) and "random" (the factor used). Each static-factor byte
		// appends info's path (0x11) or userid (0x12) when present, and the random factor goes
		// last. Example: separator "-", factors {0x11,0x12}, path "/a", userid "7", random "ab12"
		// gives "/a-7-ab12", which is then hashed. If no static field was added, the random factor
		// stays out of the hashed text but is still returned. Callers must first confirm that a
		// policy exists for keyNumber.
		HashMap<String, Object> ret = new HashMap<String, Object>();
		EncryptPolicy encryptPolicy = policies.get("" + keyNumber);

		StringBuilder mBuilder = new StringBuilder();
		String comma = "";
		// An unknown combine code keeps the empty separator, the same as '1'.
		switch (encryptPolicy.getKeyCombineMethod()) {
		case '1':
			comma = "";
			break;
		case '2':
			comma = " ";
			break;
		case '3':
			comma = "-";
			break;
		}
		byte[] byteArray = encryptPolicy.getStaticFactorArray();
		for (byte type : byteArray) {
			switch (type) {
			case 0x11:
				if (info.get("path") != null) {
					if (mBuilder.length() > 0) {
						mBuilder.append(comma);
					}
					mBuilder.append(info.get("path"));
				}
				break;
			case 0x12:
				if (info.get("userid") != null) {
					if (mBuilder.length() > 0) {
						mBuilder.append(comma);
					}
					mBuilder.append(info.get("userid"));
				}
				break;
			}
		}

		String randomFactor = random;
		// decrypt supplies the sender's factor. encrypt passes "", so a fresh factor is generated,
		// with the policy's length in bytes and twice that many hex characters.
		if (TextUtils.isEmpty(random)) {
			randomFactor = generateRandomHex(encryptPolicy
					.getRandomFactorLength());
		}
		if (mBuilder.length() > 0 && (randomFactor.length() > 0)) {
			mBuilder.append(comma);
			mBuilder.append(randomFactor);
		}

		byte[] key = new byte[0];
		// Odd codes keep the raw digest bytes, while even codes use the digest's lowercase hex
		// text as bytes, twice as long. An unknown code leaves the key empty.
		switch (encryptPolicy.getDigestMethod()) {
		case 0x41:
			key = DigestHelper.md5(mBuilder.toString().getBytes());
			break;
		case 0x42:
			byte[] digest = DigestHelper.md5(mBuilder.toString().getBytes());
			try {
				key = HexCodec.toHex(digest).getBytes();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 0x43:
			key = DigestHelper.sha1(mBuilder.toString().getBytes());
			break;
		case 0x44:
			key = DigestHelper.sha1(mBuilder.toString().getBytes());
			try {
				key = HexCodec.toHex(key).getBytes();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 0x45:
			key = DigestHelper.sha256(mBuilder.toString().getBytes());
			break;
		case 0x46:
			key = DigestHelper.sha256(mBuilder.toString().getBytes());
			try {
				key = HexCodec.toHex(key).getBytes();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		ret.put("key", key);
		ret.put("random", randomFactor);

		return ret;
	}

	private synchronized void saveLatestData(byte[] data) {
		// Keeps the first 77 bytes of data, flips every bit with XOR 255, Base64-encodes the
		// result, and stores it under "a" in the private "buddha" preferences. commit writes
		// synchronously.
		byte[] results = new byte[77];
		for (int i = 0; i < 77; i++) {
			results[i] = data[i];
		}
		if (results == null || results.length <= 0) {
			return;
		}

		for (int i = 0; i < results.length; i++) {
			results[i] ^= 255;
		}
		String s = Base64.encodeToString(results, Base64.NO_WRAP);
		SharedPreferences sp = context.getSharedPreferences("buddha",
				Context.MODE_PRIVATE);
		sp.edit().putString("a", s).commit();
	}

	/**
	 * Reverses saveLatestData, and returns null when nothing has been stored.
	 */
	private synchronized byte[] loadLatestData() {
		Log.i("Buddha", "getLatestDatas begin");
		SharedPreferences sp = context.getSharedPreferences("buddha",
				Context.MODE_PRIVATE);
		String s = sp.getString("a", "");
		Log.i("Buddha", "getLatestDatas s length:" + s.length());
		// 如果数据为空
		if (TextUtils.isEmpty(s)) {
			return null;
		}

		byte[] results = Base64.decode(s, Base64.NO_WRAP);
		for (int i = 0; i < results.length; i++) {
			results[i] ^= 255;
		}

		return results;
	}

	private void ensureInitialized() throws PolicyUnavailableException {
		// 如果从没有解析过,或者这个数目 > 0 并且 缓存大小为0
		if (currentNumber == -1
				|| (currentNumber > 0 && policies.size() <= 0)) {
			// Reached when no policy was ever loaded, or when a positive number is set but the
			// cache is empty. The saved bytes pass through initPolicy again, which re-saves them
			// and resets currentNumber.
			byte[] data = loadLatestData();
			// 如果为空,抛出异常
			if (data == null || data.length == 0) {
				throw new PolicyUnavailableException();
			}

			// 重置数据
			initPolicy(data);
		}
	}

	public int getCurrentNumber() {
		return currentNumber;
	}

	public String generateRandomHex(byte length) {
		// Returns 2 × length lowercase hex characters from SecureRandom; for example, length 4
		// gives 8 characters.
		byte[] key = new byte[length];
		SecureRandom random = new SecureRandom();
		random.nextBytes(key);
		String results = "";
		try {
			results = HexCodec.toHex(key);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return results;
	}

	public HashMap<String, Object> encrypt(byte[] body,
			Map<String, String> info) throws PolicyUnavailableException {
		// The map holds "encrypt" (custom-Base64 ciphertext as bytes), "random" (the factor the
		// receiver needs to rebuild the key) and "number" (the policy used). With encryption off,
		// only "number" = 0 is present.
		HashMap<String, Object> ret = new HashMap<String, Object>();
		if (currentNumber == 0) {
			ret.put("number", 0);
			return ret;
		}

		ensureInitialized();
		EncryptPolicy policy = policies.get("" + currentNumber);
		if (policy == null) {
			throw new PolicyUnavailableException();
		}
		HashMap<String, Object> key_meterial = buildKeyMaterial(currentNumber,
				info, "");
		byte[] key = (byte[]) key_meterial.get("key");

		byte[] results = new byte[0];
		switch (policy.getEncryptMethod()) {
		case 0x51:
			byte[] real_key = key;
			// A longer key keeps only its leading bytes: 8 for 0x51 (DES), 24 for 0x52 (triple
			// DES), or 16 for 0x53 (AES). For example, a 40-byte key keeps bytes 0–7 for DES.
			if (key.length != 8) {
				real_key = new byte[8];
				for (int i = 0; i < real_key.length; i++) {
					real_key[i] = key[i];
				}
			}
			// A cipher exception is printed and leaves results empty, and that empty ciphertext is
			// still encoded and returned.
			try {
				results = CryptoUtils.desEncrypt(body, real_key);
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (NoSuchPaddingException e) {
				e.printStackTrace();
			} catch (InvalidKeyException e) {
				e.printStackTrace();
			} catch (IllegalBlockSizeException e) {
				e.printStackTrace();
			} catch (BadPaddingException e) {
				e.printStackTrace();
			}
			break;
		case 0x52:
			byte[] real_keys = key;
			if (key.length != 24) {
				real_keys = new byte[24];
				for (int i = 0; i < real_keys.length; i++) {
					real_keys[i] = key[i];
				}
			}
			try {
				results = CryptoUtils.desedeEncrypt(body, real_keys);
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (NoSuchPaddingException e) {
				e.printStackTrace();
			} catch (InvalidKeyException e) {
				e.printStackTrace();
			} catch (IllegalBlockSizeException e) {
				e.printStackTrace();
			} catch (BadPaddingException e) {
				e.printStackTrace();
			}
			break;
		case 0x53:
			byte[] aes_key = key;
			if (key.length != 16) {
				aes_key = new byte[16];
				for (int i = 0; i < aes_key.length; i++) {
					aes_key[i] = key[i];
				}
			}
			try {
				results = CryptoUtils.aesEncrypt(body, aes_key);
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (NoSuchPaddingException e) {
				e.printStackTrace();
			} catch (InvalidKeyException e) {
				e.printStackTrace();
			} catch (IllegalBlockSizeException e) {
				e.printStackTrace();
			} catch (BadPaddingException e) {
				e.printStackTrace();
			}
			break;
		}
		// Encoded with the policy's own alphabet, so only a decoder using the same table can read
		// the result.
		ret.put(
				"encrypt",
				monkeyKing.encodeBase64(results,
						new String(policy.getBase64Table())).getBytes());
		ret.put("random", key_meterial.get("random"));
		ret.put("number", policy.getPolicyNumber());

		return ret;
	}

	public void setCurrentNumber(int newNumber) {
		// 0 makes encrypt and decrypt pass data through. With an empty cache, a positive number
		// starts a reload that overwrites it with the saved policy's number. Otherwise, a number
		// with no cached policy makes encrypt throw.
		this.currentNumber = newNumber;
	}

	public void initPolicy(byte[] data) {
		// Null or empty input is ignored. The bytes are saved before the native reset, so data the
		// native side rejects is still persisted for a later reload. On rejection, currentNumber
		// and the cache stay unchanged.
		if (data == null || data.length <= 0) {
			return;
		}

		saveLatestData(data);

		// 重置密钥生成策略
		if (!monkeyKing.resetEncryptPolicy(data)) {
			Log.i("Buddha", "addCharm Fail!'");
		} else {
			EncryptPolicy policy = new EncryptPolicy();
			policy.setPolicyNumber(monkeyKing.getPolicyNumber());
			currentNumber = policy.getPolicyNumber();
			policy.setBase64Table(monkeyKing.getBase64Table());
			policy.setStaticFactorArray(monkeyKing.getStaticFactorArray());
			policy.setDigestMethod(monkeyKing.getDigestMethod());
			policy.setKeyCombineMethod(monkeyKing.getKeyCombineMethod());
			policy.setEncryptMethod(monkeyKing.getEncryptMethod());
			policy.setRandomFactorLength(monkeyKing.getRandomFactorLength());
			String key = "" + policy.getPolicyNumber();
			// Adding a policy whose number is already cached replaces the earlier entry.
			policies.put(key, policy);
		}

	}

	public byte[] decrypt(int keyNumber, byte[] body, Map<String, String> info,
			String key) throws PolicyUnavailableException {
		// keyNumber selects the policy the sender named rather than currentNumber, so data under
		// any cached policy can still be read. key is the sender's random factor. A cipher failure
		// returns an empty array.
		if (currentNumber == 0) {
			return body;
		}

		ensureInitialized();
		EncryptPolicy policy = policies.get("" + keyNumber);
		if (policy == null) {
			throw new PolicyUnavailableException();
		}
		HashMap<String, Object> key_meterial = buildKeyMaterial(keyNumber,
				info, key);
		byte[] real_key = (byte[]) key_meterial.get("key");
		// body is read as custom-Base64 text in the platform charset.
		byte[] cipher = monkeyKing.decodeBase64(new String(body),
				new String(policy.getBase64Table()));
		byte[] results = new byte[0];
		switch (policy.getEncryptMethod()) {
		case 0x51:
			byte[] real_key_des = real_key;
			if (real_key.length != 8) {
				real_key_des = new byte[8];
				for (int i = 0; i < real_key_des.length; i++) {
					real_key_des[i] = real_key[i];
				}
			}
			try {
				results = CryptoUtils.desDecrypt(cipher, real_key_des);
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (NoSuchPaddingException e) {
				e.printStackTrace();
			} catch (InvalidKeyException e) {
				e.printStackTrace();
			} catch (IllegalBlockSizeException e) {
				e.printStackTrace();
			} catch (BadPaddingException e) {
				e.printStackTrace();
			}
			break;
		case 0x52:
			byte[] real_key_deses = real_key;
			if (real_key.length != 24) {
				real_key_deses = new byte[24];
				for (int i = 0; i < real_key_deses.length; i++) {
					real_key_deses[i] = real_key[i];
				}
			}
			try {
				results = CryptoUtils.desedeDecrypt(cipher, real_key_deses);
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (NoSuchPaddingException e) {
				e.printStackTrace();
			} catch (InvalidKeyException e) {
				e.printStackTrace();
			} catch (IllegalBlockSizeException e) {
				e.printStackTrace();
			} catch (BadPaddingException e) {
				e.printStackTrace();
			}
			break;
		case 0x53:
			byte[] real_key_aes = real_key;
			if (real_key.length != 16) {
				real_key_aes = new byte[16];
				for (int i = 0; i < real_key_aes.length; i++) {
					real_key_aes[i] = real_key[i];
				}
			}
			try {
				results = CryptoUtils.aesDecrypt(cipher, real_key_aes);
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (NoSuchPaddingException e) {
				e.printStackTrace();
			} catch (InvalidKeyException e) {
				e.printStackTrace();
			} catch (IllegalBlockSizeException e) {
				e.printStackTrace();
			} catch (BadPaddingException e) {
				e.printStackTrace();
			}
			break;
		}

		return results;
	}
}
