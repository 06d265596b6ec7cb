/*
 * Builds a SHA-256 hex fingerprint of this app's signing certificates by joining the character
 * form of each Signature and passing the result to HexDigest.digestToHex. The result is the hex
 * string, or null if digestToHex returns null, or "" when the package isn't found or any other
 * exception is thrown before the assignment.
 */
package com.fentadex.logistics.solibs;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

public class SignatureUtil {
    /**
     * 获取签名的hash值
     */
    public static String getSignatureHash( Context context) {
        PackageManager pm= context.getPackageManager();
        String ret = "";
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = pi.signatures;
            StringBuilder builder = new StringBuilder();
            // Signatures are joined in array order with no separator, so the hash depends on that
            // order.
            for (int i = 0; i < signatures.length; ++i) {
                builder.append(signatures[i].toCharsString());
            }
            ret = HexDigest.digestToHex("SHA-256", builder.toString());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            ret = "";
        } catch (Exception e) {
            // 其他异常忽略, 返回已有结果
        }
        return ret;
    }

}
