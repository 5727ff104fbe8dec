/*
 * Computes the SHA-1 fingerprint of the app's first signing certificate and compares it with an
 * expected value. getSignatureSha1 asks PackageManager for signing data, parses the first signer
 * as an X.509 certificate, digests its encoding and formats the digest with bytesToHex.
 * isSignatureMismatch compares that string with the caller's value. Each failure along the way
 * yields an empty fingerprint, which isSignatureMismatch reports as no mismatch.
 */
package com.wellalin.sdk.security;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * APP签名检测工具类
 */
public final class SignatureCheckUtil {
    /**
     * Formats bytes as uppercase two-digit hex separated by single spaces. Integer.toHexString
     * sign-extends negative bytes, so -1 becomes ffffffff and only the last two digits are kept
     * (FF); 10 becomes a and is padded to 0A. For {10, -1} the result is "0A FF", and a 20-byte
     * SHA-1 gives 59 characters.
     */
    private static String bytesToHex(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            String hexStr = Integer.toHexString(bytes[i]);
            int length = hexStr.length();
            if (length == 1) {
                hexStr = "0" + hexStr;
            }
            if (length > 2) {
                hexStr = hexStr.substring(length - 2, length);
            }
            stringBuilder.append(hexStr.toUpperCase());
            if (i < bytes.length - 1) {
                stringBuilder.append(' ');
            }
        }
        return stringBuilder.toString();
    }

    public static void verifySignature(Context context, String sha1) {
        verifySignatureChecked(context, true, sha1);
    }

    public static void verifySignatureChecked(Context context, boolean check, String sha1) {
        if (!check) {
            return;
        }
        if (TextUtils.isEmpty(sha1)) {

            return;
        }

        /*
         * 实现自己的逻辑
         */
    }

    public static String getSignatureSha1(Context context) {
        final int version = Build.VERSION.SDK_INT;
        final PackageManager packageManager = context.getPackageManager();
        final String packageName = context.getPackageName();
        // From API 28 (P), signing data comes from GET_SIGNING_CERTIFICATES and
        // PackageInfo.signingInfo. Older releases use GET_SIGNATURES and PackageInfo.signatures,
        // and the same version test picks the field below.
        final int flags = version >= Build.VERSION_CODES.P ? PackageManager.GET_SIGNING_CERTIFICATES : PackageManager.GET_SIGNATURES;
        PackageInfo info = null;
        try {
            info = packageManager.getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // A failed package lookup leaves info null and yields an empty fingerprint.
        if (info == null) {

            return "";
        }

        Signature[] signatures;
        if (version >= Build.VERSION_CODES.P) {
            SigningInfo signingInfo = info.signingInfo;
            if (signingInfo == null) {

                return "";
            }
            signatures = signingInfo.getApkContentsSigners();
        } else {
            signatures = info.signatures;
        }

        if (signatures == null || signatures.length == 0) {

            return "";
        }

        // Only the first signer is used, so other signers of a multi-signed APK do not affect the
        // result.
        final byte[] cert = signatures[0].toByteArray();
        final ByteArrayInputStream input = new ByteArrayInputStream(cert);

        CertificateFactory cf = null;
        try {
            cf = CertificateFactory.getInstance("X509");
        } catch (Exception e) {
            e.printStackTrace();
        }
        X509Certificate c = null;
        if (cf != null) {
            try {
                c = (X509Certificate) cf.generateCertificate(input);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Stays empty if creating the factory or parsing the certificate failed, since c is then
        // null.
        String signature = "";
        try {
            MessageDigest md = MessageDigest.getInstance("SHA1");
            if (c != null) {
                // The digest covers the whole encoding of the certificate, not only its key, even
                // though it is stored in publicKey.
                byte[] publicKey = md.digest(c.getEncoded());
                signature = bytesToHex(publicKey);

            }
        } catch (NoSuchAlgorithmException | CertificateEncodingException e) {
            e.printStackTrace();
        }

        return signature;
    }

    public static boolean isSignatureMismatch(Context context, String sha1) {
        String signatureSha1 = getSignatureSha1(context);
        // An empty fingerprint is treated as no mismatch rather than as tampering.
        if (TextUtils.isEmpty(signatureSha1)) {

            return false;
        }

        // The expected sha1 must be non-null and must use the same format of uppercase pairs
        // separated by spaces, because the comparison is exact string equality.
        return !sha1.equals(signatureSha1);
    }
}
