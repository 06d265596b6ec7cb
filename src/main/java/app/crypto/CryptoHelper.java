/*
 * String-level wrappers around CryptoCore that fix text encoding to UTF-8 and package binary
 * results for transport. The encrypt methods run CryptoCore, Base64-encode with Base64Codec and
 * then URL-encode; the decrypt methods URL-decode, Base64-decode and then call CryptoCore. Other
 * helpers return Base64 HMAC-SHA1 digests, splice fixed strings around inputs, or cut fixed slices
 * from key strings before passing them to CryptoCore.rotate.
 */
package app.crypto;

import java.net.URLDecoder;
import java.net.URLEncoder;

public class CryptoHelper {
    public static byte[] decryptWithPrivateKeyUrl(String data, String key) throws Exception {
        // URL decoding has to come before Base64 decoding, the reverse of the encrypt side, which
        // URL-encodes last.
        data = URLDecoder.decode(data, "UTF-8");
        return CryptoCore.decryptWithPrivateKey(Base64Codec.decode(data), key);
    }

    public static String encryptAesUrl(String data, String key) throws Exception {
        // Plaintext and key both become UTF-8 bytes, so the key string must encode to 16, 24 or 32
        // bytes; a 16-character ASCII key gives 16.
        byte[] result = CryptoCore.encryptAes(data.getBytes("UTF-8"), key.getBytes("UTF-8"));
        return URLEncoder.encode(new String(Base64Codec.encode(result)), "UTF-8");
    }

    public static byte[] decryptDes3Url(String data, byte[] key) throws Exception {
        data = URLDecoder.decode(data, "UTF-8");
        return CryptoCore.decryptDes3(Base64Codec.decode(data), key);
    }

    public static String encryptDesSalted(String data, String password) throws Exception {
        // Computes HMAC-SHA1 over the URL-encoded data, keyed by the password with a fixed string
        // appended, and returns Base64 of the 20-byte MAC; nothing here can be reversed to recover
        // data.
        byte[] temp = CryptoCore.hmacSha1(URLEncoder.encode(data, "UTF-8").getBytes("UTF-8"), (password + "&*$%$").getBytes("UTF-8"));
        return new String(Base64Codec.encode(temp));
    }

    public static String encryptWithPublicKeyUrl(String data, String key) throws Exception {
        byte[] temp = CryptoCore.encryptWithPublicKey(data.getBytes("UTF-8"), key);
        return URLEncoder.encode(new String(Base64Codec.encode(temp)), "UTF-8");
    }

    public static String buildSignString(String sign, String timestamp, String appKey) {
        // Joins the parts in the order timestamp, sign, appKey with a fixed string between each
        // pair; a null argument appears as the text "null" through string concatenation.
        return timestamp + "*0i2L:&%(*&%" + sign + "GH98D))@|IGkjhujghu" + appKey;
    }

    public static String encryptConcatDes(String data, String sign, String timestamp, String unionKey) throws Exception {
        // The three values are joined with no separator, then URL-encoded, and the UTF-8 bytes of
        // that text are MACed with unionKey.
        String sourceData = data + sign + timestamp;
        sourceData = URLEncoder.encode(sourceData, "UTF-8");
        byte[] temp = CryptoCore.hmacSha1(sourceData.getBytes("UTF-8"), unionKey.getBytes("UTF-8"));
        return new String(Base64Codec.encode(temp));
    }

    public static String encryptDesUrl(String data, String key) throws Exception {
        byte[] result = CryptoCore.encryptDes(data.getBytes("UTF-8"), key.getBytes("UTF-8"));
        return URLEncoder.encode(new String(Base64Codec.encode(result)), "UTF-8");
    }

    public static String encryptDes3Url(String data, String key) throws Exception {
        byte[] temp = CryptoCore.encryptDes3(data.getBytes("UTF-8"), key.getBytes("UTF-8"));
        return URLEncoder.encode(new String(Base64Codec.encode(temp)), "UTF-8");
    }

    public static String wrapWithSuffix(String data) {
        // Surrounds data with one fixed string before and another after; wrapWithPrefix does the
        // same with a different pair.
        return "B*J39Rfh)awo0fvjg&" + data + "(*IGHUG7";
    }

    public static String encryptWithPrivateKeyUrl(String data, String key) throws Exception {
        byte[] temp = CryptoCore.encryptWithPrivateKey(data.getBytes("UTF-8"), key);
        return URLEncoder.encode(new String(Base64Codec.encode(temp)), "UTF-8");
    }

    public static String wrapWithPrefix(String data) {
        return "&*6=0Sbh" + data + "Xg*Yxk_074FYTtgir(%*";
    }

    public static byte[] decryptAesUrl(String data, byte[] key) throws Exception {
        data = URLDecoder.decode(data, "UTF-8");
        return CryptoCore.decryptAes(Base64Codec.decode(data), key);
    }

    public static byte[] decryptWithPublicKeyUrl(String data, String key) throws Exception {
        data = URLDecoder.decode(data, "UTF-8");
        return CryptoCore.decryptWithPublicKey(Base64Codec.decode(data), key);
    }

    public static byte[] decryptDesUrl(String data, byte[] key) throws Exception {
        data = URLDecoder.decode(data, "UTF-8");
        return CryptoCore.decryptDes(Base64Codec.decode(data), key);
    }

    // Takes a fixed slice of the input and shifts it by a constant amount.
    public static String decodeShortKey(String key) {
        // Keeps the 11 characters at indices 5 through 15, so key needs at least 16 characters or
        // substring throws StringIndexOutOfBoundsException.
        key = key.substring(5, 11 + 5);
        return CryptoCore.rotate(key, 6);
    }

    public static String decodeTailKey(String key) {
        // Keeps the 3 characters at indices 13 through 15, so key also needs at least 16
        // characters; the slice is rotated by -8.
        key = key.substring(13, 3 + 13);
        return CryptoCore.rotate(key, -8);
    }

    public static String decodeCombinedKey(String key1, String key2) {
        // key1 yields 5 characters from index 2 and needs length at least 7; key2 yields 14 from
        // index 9 and needs at least 23; the 19-character join is rotated by -9.
        key1 = key1.substring(2, 5 + 2);
        key2 = key2.substring(9, 14 + 9);
        return CryptoCore.rotate(key1 + key2, -9);
    }
}
