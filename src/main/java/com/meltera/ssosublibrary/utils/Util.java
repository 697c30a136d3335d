/*
 * Derives an identifier for the running app from its signing certificate. getApkSign finds the
 * app's uid and takes the first package under that uid. It parses that package's first signature
 * as an X.509 certificate and returns the unpadded Base64 of the certificate's SHA-1 digest, or
 * null when a caught exception occurs. getFacetID joins the package name, SEPARATOR and that
 * digest, then applies URL-safe Base64.
 */
package com.meltera.ssosublibrary.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class Util {

    /**
     * This value is public and not final, so changing it changes every facet ID built afterwards.
     */
    public static String SEPARATOR = "-";

    public static String getApkSign(Context context) {
        PackageManager manager = context.getPackageManager();
        ApplicationInfo info = null;
        try {
            info = manager.getApplicationInfo(context.getApplicationContext().getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Several packages can share a uid, and only packages[0] is used below.
        String packages[] = context.getPackageManager().getPackagesForUid(info.uid);

        if (packages == null) {

            return null;
        }

        try {
            byte[] sign = context.getPackageManager().getPackageInfo(packages[0], PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
            ByteArrayInputStream cerInputStream = new ByteArrayInputStream(sign);
            CertificateFactory cerFactroy = CertificateFactory.getInstance("X509");
            X509Certificate c = (X509Certificate) cerFactroy.generateCertificate(cerInputStream);
            // The digest covers the DER encoding of the certificate, and the flags drop both the
            // '=' padding and the line breaks.
            return Base64.encodeToString(MessageDigest.getInstance("SHA1").digest(c.getEncoded()), Base64.NO_PADDING | Base64.NO_WRAP);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }


        return null;
    }

    /**
     * 获取rpFacetID
     */
    public static String getFacetID(Context context) {

        String cer = getApkSign(context);

        // String concatenation turns a null digest into the text "null", so a failed signature
        // lookup still yields an encoded ID rather than null.
        return Base64.encodeToString((context.getPackageName() + SEPARATOR + cer).getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
