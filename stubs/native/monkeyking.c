/*
 * Stand-in for the app's missing native library libMonkeyKing (JNI methods of
 * com.fentadex.logistics.solibs.MonkeyKing). It keeps one encrypt policy, parsed from a 77-byte
 * policy blob, and does base64 with a caller-given 64-character alphabet.
 *
 * Policy blob layout (77 bytes; this stand-in's own format):
 *   offset  size  field
 *        0     1  magic 'M'
 *        1     1  layout version, 1
 *        2     4  policy number, big endian (0 = no encryption)
 *        6     1  digest method: 0x41 MD5, 0x42 MD5 hex, 0x43 SHA-1, 0x44 SHA-1 hex,
 *                 0x45 SHA-256, 0x46 SHA-256 hex
 *        7     1  key-combine method: '1' no separator, '2' space, '3' '-'
 *        8     1  cipher: 0x51 DES, 0x52 DESede, 0x53 AES (ECB, PKCS5 padding)
 *        9     1  random factor length in bytes (1..32)
 *       10     1  number of static factors (0..2)
 *       11     2  static factors (0x11 URL path, 0x12 user id); unused slots 0
 *       13    64  base64 alphabet: 64 distinct printable ASCII characters, none of them '='
 * resetEncryptPolicy rejects a blob that breaks this layout, or whose digest is shorter than the
 * cipher's key. Base64 pads with '='; decoding skips whitespace and fails on other characters.
 */
#include <jni.h>
#include <string.h>
#include <stdlib.h>

#define BLOB_LENGTH 77

static int have_policy = 0;
static int policy_number = 0;
static unsigned char digest_method = 0;
static unsigned char combine_method = 0;
static unsigned char cipher_method = 0;
static unsigned char random_length = 0;
static unsigned char factor_count = 0;
static unsigned char factors[2];
static unsigned char table[64];

static int digest_length(unsigned char d) {
    switch (d) {
        case 0x41: return 16;
        case 0x42: return 32;
        case 0x43: return 20;
        case 0x44: return 40;
        case 0x45: return 32;
        case 0x46: return 64;
        default: return -1;
    }
}

static int key_length(unsigned char c) {
    switch (c) {
        case 0x51: return 8;
        case 0x52: return 24;
        case 0x53: return 16;
        default: return -1;
    }
}

static int valid_table(const unsigned char *t) {
    int i, j;
    for (i = 0; i < 64; i++) {
        if (t[i] < 0x21 || t[i] > 0x7e || t[i] == '=') {
            return 0;
        }
        for (j = 0; j < i; j++) {
            if (t[j] == t[i]) {
                return 0;
            }
        }
    }
    return 1;
}

JNIEXPORT jboolean JNICALL
Java_com_fentadex_logistics_solibs_MonkeyKing_init(JNIEnv *env, jobject self, jstring signatureHash) {
    /* the stand-in does not check the signing certificate */
    return signatureHash != NULL ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jboolean JNICALL
Java_com_fentadex_logistics_solibs_MonkeyKing_resetEncryptPolicy(JNIEnv *env, jobject self, jbyteArray datas) {
    unsigned char b[BLOB_LENGTH];
    int i, dl, kl;
    if (datas == NULL || (*env)->GetArrayLength(env, datas) < BLOB_LENGTH) {
        return JNI_FALSE;
    }
    (*env)->GetByteArrayRegion(env, datas, 0, BLOB_LENGTH, (jbyte *) b);
    if (b[0] != 'M' || b[1] != 1) {
        return JNI_FALSE;
    }
    dl = digest_length(b[6]);
    kl = key_length(b[8]);
    if (dl < 0 || kl < 0 || dl < kl || b[7] < '1' || b[7] > '3' || b[9] < 1 || b[9] > 32 || b[10] > 2) {
        return JNI_FALSE;
    }
    for (i = 0; i < b[10]; i++) {
        if (b[11 + i] != 0x11 && b[11 + i] != 0x12) {
            return JNI_FALSE;
        }
    }
    if (!valid_table(b + 13)) {
        return JNI_FALSE;
    }
    policy_number = (b[2] << 24) | (b[3] << 16) | (b[4] << 8) | b[5];
    digest_method = b[6];
    combine_method = b[7];
    cipher_method = b[8];
    random_length = b[9];
    factor_count = b[10];
    factors[0] = b[11];
    factors[1] = b[12];
    memcpy(table, b + 13, 64);
    have_policy = 1;
    return JNI_TRUE;
}

static int table_chars(JNIEnv *env, jstring key, unsigned char *out) {
    const char *k;
    int ok;
    if (key == NULL) {
        return 0;
    }
    k = (*env)->GetStringUTFChars(env, key, NULL);
    ok = k != NULL && strlen(k) == 64 && valid_table((const unsigned char *) k);
    if (ok) {
        memcpy(out, k, 64);
    }
    if (k != NULL) {
        (*env)->ReleaseStringUTFChars(env, key, k);
    }
    return ok;
}

JNIEXPORT jstring JNICALL
Java_com_fentadex_logistics_solibs_MonkeyKing_encodeBase64(JNIEnv *env, jobject self, jbyteArray src, jstring base64Key) {
    unsigned char t[64];
    jsize n, i;
    jbyte *in;
    char *out;
    size_t o = 0;
    jstring result;
    if (src == NULL || !table_chars(env, base64Key, t)) {
        return NULL;
    }
    n = (*env)->GetArrayLength(env, src);
    in = (*env)->GetByteArrayElements(env, src, NULL);
    out = malloc((size_t) (n + 2) / 3 * 4 + 1);
    for (i = 0; i < n; i += 3) {
        unsigned int v = ((unsigned char) in[i]) << 16;
        if (i + 1 < n) v |= ((unsigned char) in[i + 1]) << 8;
        if (i + 2 < n) v |= (unsigned char) in[i + 2];
        out[o++] = t[(v >> 18) & 63];
        out[o++] = t[(v >> 12) & 63];
        out[o++] = i + 1 < n ? t[(v >> 6) & 63] : '=';
        out[o++] = i + 2 < n ? t[v & 63] : '=';
    }
    out[o] = 0;
    (*env)->ReleaseByteArrayElements(env, src, in, JNI_ABORT);
    result = (*env)->NewStringUTF(env, out);
    free(out);
    return result;
}

JNIEXPORT jbyteArray JNICALL
Java_com_fentadex_logistics_solibs_MonkeyKing_decodeBase64(JNIEnv *env, jobject self, jstring text, jstring base64Key) {
    unsigned char t[64];
    signed char rev[256];
    const char *s;
    unsigned char *out;
    size_t len, i, o = 0;
    unsigned int acc = 0;
    int bits = 0, bad = 0;
    jbyteArray result;
    if (text == NULL || !table_chars(env, base64Key, t)) {
        return (*env)->NewByteArray(env, 0);
    }
    memset(rev, -1, sizeof rev);
    for (i = 0; i < 64; i++) {
        rev[t[i]] = (signed char) i;
    }
    s = (*env)->GetStringUTFChars(env, text, NULL);
    len = strlen(s);
    out = malloc(len * 3 / 4 + 3);
    for (i = 0; i < len; i++) {
        unsigned char c = (unsigned char) s[i];
        if (c == '=') {
            break;
        }
        if (c == ' ' || c == '\n' || c == '\r' || c == '\t') {
            continue;
        }
        if (rev[c] < 0) {
            bad = 1;
            break;
        }
        acc = (acc << 6) | (unsigned int) rev[c];
        bits += 6;
        if (bits >= 8) {
            bits -= 8;
            out[o++] = (unsigned char) ((acc >> bits) & 0xff);
        }
    }
    (*env)->ReleaseStringUTFChars(env, text, s);
    if (bad) {
        o = 0;
    }
    result = (*env)->NewByteArray(env, (jsize) o);
    (*env)->SetByteArrayRegion(env, result, 0, (jsize) o, (const jbyte *) out);
    free(out);
    return result;
}

JNIEXPORT jint JNICALL
Java_com_fentadex_logistics_solibs_MonkeyKing_getPolicyNumber(JNIEnv *env, jobject self) {
    return have_policy ? policy_number : 0;
}

JNIEXPORT jbyteArray JNICALL
Java_com_fentadex_logistics_solibs_MonkeyKing_getBase64Table(JNIEnv *env, jobject self) {
    jbyteArray a = (*env)->NewByteArray(env, have_policy ? 64 : 0);
    if (have_policy) {
        (*env)->SetByteArrayRegion(env, a, 0, 64, (const jbyte *) table);
    }
    return a;
}

JNIEXPORT jbyteArray JNICALL
Java_com_fentadex_logistics_solibs_MonkeyKing_getStaticFactorArray(JNIEnv *env, jobject self) {
    jsize n = have_policy ? factor_count : 0;
    jbyteArray a = (*env)->NewByteArray(env, n);
    if (n > 0) {
        (*env)->SetByteArrayRegion(env, a, 0, n, (const jbyte *) factors);
    }
    return a;
}

JNIEXPORT jbyte JNICALL
Java_com_fentadex_logistics_solibs_MonkeyKing_getRandomFactorLength(JNIEnv *env, jobject self) {
    return (jbyte) random_length;
}

JNIEXPORT jbyte JNICALL
Java_com_fentadex_logistics_solibs_MonkeyKing_getDigestMethod(JNIEnv *env, jobject self) {
    return (jbyte) digest_method;
}

JNIEXPORT jbyte JNICALL
Java_com_fentadex_logistics_solibs_MonkeyKing_getKeyCombineMethod(JNIEnv *env, jobject self) {
    return (jbyte) combine_method;
}

JNIEXPORT jbyte JNICALL
Java_com_fentadex_logistics_solibs_MonkeyKing_getEncryptMethod(JNIEnv *env, jobject self) {
    return (jbyte) cipher_method;
}
