package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import app.activation.EmmCore;
import app.logging2.Logger;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * apk签名校验工具类
 */
public final class SignUtil {

	public static int checkApkSignature(Context context, String srcApkPath, String pkg) {
		try {

			String installedPublicKey;
			byte[] installedAppSig = getInstalledSignature(context, pkg);
			if (installedAppSig == null) {
				return 100;
			}
			installedPublicKey = getPublicKey2(installedAppSig);

			String uninstalledPublicKey;
			byte[] uninstalledSig = getUninstalledSignature(srcApkPath);
			if (uninstalledSig == null) {
				return 102;
			}
			uninstalledPublicKey = getPublicKey2(uninstalledSig);

			Log.d("SignUtil", "installed key :" + installedPublicKey + " uninstall key: " + uninstalledPublicKey);
			return installedPublicKey.equals(uninstalledPublicKey) ? 100 : 101;

		} catch (Exception e) {
			Logger.logDebug("SignUtil", "getApkStatusBySignInfo exception:" + e);
			return 102;
		}
	}

	public static String getPublicKey2(byte[] byte_sig) {
		try {
			CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
			X509Certificate cert = (X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(byte_sig));
			return cert.getPublicKey().toString();
		} catch (Exception e) {
			Logger.logDebug("SignUtil", "getPublicKey exception:" + e);
			return null;
		}
	}

	public static boolean isVendorSignedApp(Context context, String pkg) {
		try {
			Logger.logDebug("SignUtil", "detect pkg app:" + pkg);
			String sign = SignatureUtil.getSignatureSha(context, pkg);
			Logger.logDebug("SignUtil", "pkg sign:" + sign);
			if (!TextUtils.isEmpty(sign) && sign.trim().equals("ZdDUjDAeW1T0DYgNOauccQTGcaw=")) {
				Logger.logDebug("SignUtil", "detect acme pkg app:" + pkg);
				return true;
			}
		} catch (Exception e) {
			Logger.logError("SignUtil", "getAcmePkg apps exception:" + Log.getStackTraceString(e));
		}

		return false;
	}

	public static boolean isSignedByVendor(String pkg) {
		try {
			Context context = EmmCore.getAppContext();
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(pkg, PackageManager.GET_SIGNATURES);
			int sign = pi.signatures[0].hashCode();
			return (sign == 787881733);
		} catch (Exception e) {
			Logger.logDebug("SignUtil", "isAppSigedByZeta exception:" + e);
		}

		return false;
	}

	public static byte[] getInstalledSignature(Context context, String pkg) {

		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkg, PackageManager.GET_SIGNATURES);
			return packageInfo.signatures[0].toByteArray();
		} catch (Exception e) {
			Logger.logDebug("SignUtil", "getSignInstalledApp exception:" + e);
		}
		return null;
	}

	public static byte[] getUninstalledSignature(String srcApkPath) {

		DisplayMetrics metrics = new DisplayMetrics();
		metrics.setToDefaults();
		try {
			Class packageParserClz = Class.forName("android.content.pm.PackageParser");
			Object packageParser = null;
			Method packageParser_parsePackageMtd = null;
			Object packageParserPackage = null;
			if (Build.VERSION.SDK_INT > 20) {
				Constructor packageParser_constructor = packageParserClz.getDeclaredConstructor();
				packageParser = packageParser_constructor.newInstance();
				packageParser_constructor.setAccessible(true);
				packageParser_parsePackageMtd = packageParserClz.getDeclaredMethod("parsePackage", File.class,
						int.class);
				packageParser_parsePackageMtd.setAccessible(true);
				packageParserPackage = packageParser_parsePackageMtd.invoke(packageParser, new File(srcApkPath),
						PackageManager.GET_SIGNATURES);
			} else {
				Constructor packageParser_constructor = packageParserClz.getDeclaredConstructor(String.class);
				packageParser = packageParser_constructor.newInstance(srcApkPath);
				packageParser_constructor.setAccessible(true);
				packageParser_parsePackageMtd = packageParserClz.getDeclaredMethod("parsePackage", File.class,
						String.class, DisplayMetrics.class, int.class);
				packageParser_parsePackageMtd.setAccessible(true);
				packageParserPackage = packageParser_parsePackageMtd.invoke(packageParser, new File(srcApkPath),
						srcApkPath, metrics, PackageManager.GET_SIGNATURES);
			}
			if (Build.VERSION.SDK_INT >= 28) {
				Method packageParser_collectCertificates = packageParserClz.getDeclaredMethod("collectCertificates",
						packageParserPackage.getClass(), boolean.class);
				packageParser_collectCertificates.invoke(packageParser, packageParserPackage, true);
				Field packageParser_mSigningDetails = packageParserPackage.getClass().getField("mSigningDetails");
				Object mSigningDetails = packageParser_mSigningDetails.get(packageParserPackage);
				Field packageParser_signatures = mSigningDetails.getClass().getField("signatures");
				Signature[] signatures = (Signature[]) packageParser_signatures.get(mSigningDetails);
				return signatures[0].toByteArray();
			} else {
				Method packageParser_collectCertificates = packageParserClz.getDeclaredMethod("collectCertificates",
						packageParserPackage.getClass(), int.class);
				packageParser_collectCertificates.invoke(packageParser, packageParserPackage,
						PackageManager.GET_SIGNATURES);
				Field packageParser_mSignatures = packageParserPackage.getClass().getDeclaredField("mSignatures");
				Signature[] signatures = (Signature[]) packageParser_mSignatures.get(packageParserPackage);
				return signatures[0].toByteArray();
			}
		} catch (Exception e) {
			Logger.logDebug("SignUtil", "getSignUninstalledAPk exception:" + e);
		}

		return null;
	}
}
