// Part of the stand-in for the app's backend: the server side of the request cipher, mirrored from CharmManager with the same policy blob.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Server side of the request cipher: parses the 77-byte policy blob in the layout that
 * stubs/native/monkeyking.c defines, and mirrors the key derivation and cipher of the app's
 * com.fentadex.logistics.solibs.CharmManager (Thread header = policy number, tmp = random factor,
 * var = cipher text in the policy's base64 alphabet).
 */
public final class Policy {
    public static final int BLOB_LENGTH = 77;
    /** Where the blob sits inside the key file (the app's KeyLoader reads it there). */
    public static final int BLOB_OFFSET = 1110;

    public final int number;
    public final int digest;
    public final int combine;
    public final int cipher;
    public final int randomLength;
    public final byte[] staticFactors;
    public final String table;

    private Policy(int number, int digest, int combine, int cipher, int randomLength, byte[] staticFactors, String table) {
        this.number = number;
        this.digest = digest;
        this.combine = combine;
        this.cipher = cipher;
        this.randomLength = randomLength;
        this.staticFactors = staticFactors;
        this.table = table;
    }

    /** Reads the blob at BLOB_OFFSET of a key file. */
    public static Policy fromKeyFile(byte[] file) {
        if (file.length < BLOB_OFFSET + BLOB_LENGTH) {
            throw new IllegalArgumentException("key file shorter than " + (BLOB_OFFSET + BLOB_LENGTH) + " bytes");
        }
        return parse(Arrays.copyOfRange(file, BLOB_OFFSET, BLOB_OFFSET + BLOB_LENGTH));
    }

    /** Layout (see monkeyking.c): 'M', 1, number (4, big endian), digest, combine, cipher, random length, factor count, 2 factors, 64-char table. */
    public static Policy parse(byte[] b) {
        if (b.length < BLOB_LENGTH || b[0] != 'M' || b[1] != 1) {
            throw new IllegalArgumentException("not a policy blob");
        }
        int number = ((b[2] & 0xff) << 24) | ((b[3] & 0xff) << 16) | ((b[4] & 0xff) << 8) | (b[5] & 0xff);
        int count = b[10];
        if (count < 0 || count > 2) {
            throw new IllegalArgumentException("bad static factor count");
        }
        byte[] factors = Arrays.copyOfRange(b, 11, 11 + count);
        String table = new String(b, 13, 64, StandardCharsets.ISO_8859_1);
        return new Policy(number, b[6], b[7], b[8], b[9], factors, table);
    }

    public String randomHex() {
        byte[] r = new byte[randomLength];
        new SecureRandom().nextBytes(r);
        return hex(r);
    }

    /** Same key string and digest as CharmManager.buildKeyMaterial (path is the only factor the app supplies). */
    byte[] key(String path, String random) throws Exception {
        String comma = combine == '2' ? " " : combine == '3' ? "-" : "";
        StringBuilder sb = new StringBuilder();
        for (byte f : staticFactors) {
            if (f == 0x11 && path != null) {
                if (sb.length() > 0) {
                    sb.append(comma);
                }
                sb.append(path);
            }
        }
        if (sb.length() > 0 && random.length() > 0) {
            sb.append(comma).append(random);
        }
        byte[] data = sb.toString().getBytes();
        byte[] key;
        switch (digest) {
            case 0x41: key = MessageDigest.getInstance("MD5").digest(data); break;
            case 0x42: key = hex(MessageDigest.getInstance("MD5").digest(data)).getBytes(); break;
            case 0x43: key = MessageDigest.getInstance("SHA-1").digest(data); break;
            case 0x44: key = hex(MessageDigest.getInstance("SHA-1").digest(data)).getBytes(); break;
            case 0x45: key = MessageDigest.getInstance("SHA-256").digest(data); break;
            case 0x46: key = hex(MessageDigest.getInstance("SHA-256").digest(data)).getBytes(); break;
            default: throw new IllegalStateException("digest " + digest);
        }
        return Arrays.copyOf(key, keyLength());
    }

    private int keyLength() {
        return cipher == 0x51 ? 8 : cipher == 0x52 ? 24 : 16;
    }

    private Cipher cipher(int mode, byte[] key) throws Exception {
        String alg = cipher == 0x51 ? "DES" : cipher == 0x52 ? "DESede" : "AES";
        Cipher c = Cipher.getInstance(alg + "/ECB/PKCS5Padding");
        c.init(mode, new SecretKeySpec(key, alg));
        return c;
    }

    public String encrypt(byte[] plain, String path, String random) throws Exception {
        return encode(cipher(Cipher.ENCRYPT_MODE, key(path, random)).doFinal(plain));
    }

    public byte[] decrypt(String var, String path, String random) throws Exception {
        return cipher(Cipher.DECRYPT_MODE, key(path, random)).doFinal(decode(var));
    }

    /** Base64 with the policy's alphabet and '=' padding (as the native encodeBase64). */
    public String encode(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length; i += 3) {
            int n = (data[i] & 0xff) << 16;
            if (i + 1 < data.length) n |= (data[i + 1] & 0xff) << 8;
            if (i + 2 < data.length) n |= data[i + 2] & 0xff;
            sb.append(table.charAt((n >> 18) & 63)).append(table.charAt((n >> 12) & 63));
            sb.append(i + 1 < data.length ? table.charAt((n >> 6) & 63) : '=');
            sb.append(i + 2 < data.length ? table.charAt(n & 63) : '=');
        }
        return sb.toString();
    }

    public byte[] decode(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int acc = 0;
        int bits = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '=') {
                break;
            }
            int v = table.indexOf(c);
            if (v < 0) {
                throw new IllegalArgumentException("not in the policy alphabet: " + c);
            }
            acc = (acc << 6) | v;
            bits += 6;
            if (bits >= 8) {
                bits -= 8;
                out.write((acc >> bits) & 0xff);
            }
        }
        return out.toByteArray();
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }
}
