/*
 * Reads the running app's version and signing data through PackageManager, hashes signatures as
 * MD5 hex or SHA-256, and starts the system installer or uninstaller with intents. An archive on
 * disk is checked against the installed app by parsing its certificates through reflection on the
 * platform's PackageParser and comparing the first signature's text with the app's own first
 * signature. Lookup failures are printed and turned into -1, an empty string, null or false.
 */
package com.lorvonix.lib.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;

import app.crypto.DigestHelper;
import log.Logger;

public class PackageUtils {

    public static int getVersionCode(Context context) {
        // -1 is returned when the package manager cannot find this package.
        int versionCode = -1;
        try {
            String pkName = context.getPackageName();
            versionCode = context.getPackageManager().getPackageInfo(pkName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 读取签名信息
     */
    private static String readApkSignature(String archiveFilePath) {
        // Null marks any failure, since every exception is caught below: the reflected class,
        // constructor, methods or mSignatures field missing on the running platform, a parse
        // error, or no signatures at all.
        String signInfo = null;
        try {
            Class<?> PackageParserClass = Class.forName("android.content.pm.PackageParser");
            Constructor<?> packageParerConstructor = PackageParserClass.getConstructor(String.class); //构造函数
            Object packageParser = packageParerConstructor.newInstance(archiveFilePath); //实例
            Logger.debug("pkgParser:" + packageParser.toString(), new Object[0]);
            // 这个是与显示有关的, 随便设置一个默认值
            DisplayMetrics displayMetrics = new DisplayMetrics();
            displayMetrics.setToDefaults();
            // APK包的文件路径
            File sourceFile = new File(archiveFilePath);
            //解析apk，获取pkg对象
            Method method = PackageParserClass.getDeclaredMethod("parsePackage", File.class, String.class, DisplayMetrics.class, int.class);
            Object pkg = method.invoke(packageParser, sourceFile, archiveFilePath, displayMetrics, PackageManager.GET_SIGNATURES);
            method = PackageParserClass.getDeclaredMethod("collectCertificates", pkg.getClass(), int.class);
            method.invoke(packageParser, pkg, PackageManager.GET_SIGNATURES);
            //获取签名,只取第一个
            Field mSignatures = pkg.getClass().getDeclaredField("mSignatures");
            // Only the first signature's ASCII text is returned and any further signers are
            // ignored; an empty array throws into the catch below, giving null.
            Signature[] signatures = (Signature[]) mSignatures.get(pkg);
            Logger.debug("size:" + signatures.length, new Object[0]);
            Logger.debug(archiveFilePath + "签名信息" + signatures[0].toCharsString(), new Object[0]);
            signInfo = signatures[0].toCharsString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signInfo;
    }

    /**
     * 对获取的签名md5化
     */
    private static String md5Hex(byte[] bytes) {
        char[] hexDigits = {
                '0', '1', '2', '3', '4',
                '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(bytes);
            byte[] tmp = md.digest();
            char[] str = new char[32];
            // Each of the 16 digest bytes becomes two lowercase hex digits, high nibble first. The
            // byte is sign-extended when shifted, so & 0xf keeps just four bits. Example: 0xA7
            // (-89) shifts to 0x0FFFFFFA, is masked to 0xA and gives "a7".
            for (int i = 0, k = 0; i < 16; i++) {
                byte byte0 = tmp[i];
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty string is returned if MD5 is unavailable.
        return "";
    }

    /**
     * 安装
     */
    public static void installApk(Context context, Uri uri) {
        Intent it = new Intent();
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the installer; the caller must
        // pass a URI the installer can read, as no read grant is added here.
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.setAction(Intent.ACTION_VIEW);
        it.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(it);
    }

    public static void installApk(Context context, File file) {
        Intent it = new Intent();
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.setAction(Intent.ACTION_VIEW);
        Uri uri = getApkUri(context, file);
        // The read grant lets the installer open the content: URI that getApkUri returns from
        // Android 7 on.
        it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        it.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(it);
    }

    /**
     * The URI the installer reads the APK from. From Android 7 a file: URI may not leave the app,
     * so it is then a content: URI of the app's FileProvider.
     */
    public static Uri getApkUri(Context context, File file) {
        // getUriForFile needs a FileProvider declared with the authority package name plus
        // ".fileprovider" whose paths include the file; otherwise it throws.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file)
                : Uri.fromFile(file);
    }

    /**
     * 通过包名卸载应用
     */
    public static void uninstall(Context context, String pkgName) {
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE);
        // The package: scheme names the app whose removal the system is asked to confirm.
        uninstallIntent.setData(Uri.parse("package:" + pkgName));
        context.startActivity(uninstallIntent);
    }

    public static String getVersionName(Context context) {
        // Stays "" when the lookup fails.
        String versionName = "";
        try {
            String pkName = context.getPackageName();
            versionName = context.getPackageManager().getPackageInfo(pkName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 取得包名签名信息
     */
    public static String getSignatureMd5(Context context, String packageName) {
        try {
            // Hashes the raw bytes of the first signature only, so the result cannot be compared
            // with getSignatureSha256, which hashes the text of all signatures; null means the
            // package is not installed.
            PackageInfo pis = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return md5Hex(pis.signatures[0].toByteArray());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }


    private static void printCertificate(byte[] certificate) {
        try {
            // Parses the bytes as an X.509 certificate and prints its algorithm, public key,
            // serial number and subject to standard output; a parse failure is only printed.
            CertificateFactory certificatefactory = CertificateFactory.getInstance("X.509");
            X509Certificate x509certificate = (X509Certificate) certificatefactory.generateCertificate(new ByteArrayInputStream(certificate));
            String pubKey = x509certificate.getPublicKey().toString();
            String signNumber = x509certificate.getSerialNumber().toString();
            System.out.println("signName:" + x509certificate.getSigAlgName());
            System.out.println("pubKey:" + pubKey);
            System.out.println("signNumber:" + signNumber);
            System.out.println("subjectDN:" + x509certificate.getSubjectDN().toString());
        } catch (CertificateException e) {
            e.printStackTrace();
        }
    }

    /**
     * 取得包名签名信息
     */
    public static String getSignatureSha256(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);

            // The ASCII forms of every signature are joined in array order before SHA-256 via
            // DigestHelper.digestHex; any failure, including one from the digest, yields "".
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < packageInfo.signatures.length; i++) {
                builder.append(packageInfo.signatures[i].toCharsString());
            }
            String signInfo = builder.toString();
            return DigestHelper.digestHex("SHA-256", signInfo);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
        return "";
    }


    /**
     * 校验Apk签名是否与当前app签名一致
     */
    public static boolean hasSameSignature(Context context, String filePath) {
        // A null or empty archive signature ends in false before the installed packages are
        // listed.
        String signAtArchiveFile = readApkSignature(filePath);
        if (!TextUtils.isEmpty(signAtArchiveFile)) {
            // The full installed list is scanned for the entry whose name equals this app's
            // package, and the archive's first signature text is compared with that entry's first
            // one.
            List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(PackageManager.GET_SIGNATURES);
            for (PackageInfo packageInfo : packageInfos) {
                if (packageInfo.packageName.equals(context.getPackageName())) {
                    String current = packageInfo.signatures[0].toCharsString();
                    if (!TextUtils.isEmpty(current) && current.equals(signAtArchiveFile)) {
                        return true;
                    }
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * 打印签名信息
     */
    public static void printSignatureInfo(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            // Any failure, such as an unknown package or no signatures, is caught and printed.
            printCertificate(info.signatures[0].toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
