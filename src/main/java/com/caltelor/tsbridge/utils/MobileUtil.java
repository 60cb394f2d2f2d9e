/*
 * Gathers device and app facts: version name, brand and model, OS release, install channel, app
 * label, a hardware-acceleration flag and a device identifier. Several results are cached in
 * static fields or in the default shared preferences. The first non-empty value therefore stays
 * for the process, and the identifier stays across launches. No locks are held, so concurrent
 * first calls may compute a value twice.
 */
package com.caltelor.tsbridge.utils;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.caltelor.tsbridge.module.App;
import com.droid.base.utils.log.L;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class MobileUtil {

	private static String version;
	private static String UniqId;
	private static String IMEI;
	private static String channleString;

	public static String getVersion(Context context) {
		// Only a non-empty cached name skips the lookup; if the package lookup fails, version
		// stays null and the next call tries again.
		if (LText.empty(version)) {

			PackageManager packageManager = context.getPackageManager();
			PackageInfo packInfo = null;
			try {
				packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			} catch (NameNotFoundException e) {
				L.i(MobileUtil.class.getName(), "获取版本号失败", e);
				packInfo = null;
			}

			if (null != packInfo) {
				version = packInfo.versionName;
			}
		}

		return version;

	}

	public static String getDeviceType() {
		// Joined with a double bar, so brand Acme and model X1 give "Acme||X1".
		return android.os.Build.BRAND + "||" + android.os.Build.MODEL;
	}

	public static String getSystemVersion() {
		return android.os.Build.VERSION.RELEASE;
	}

	public static String getChannel() {
		// The stored channel is cached after the first non-empty read; while it is empty, each
		// call looks it up again, defaulting to the empty string.
		if(TextUtils.isEmpty(channleString)){
			channleString = SP.get().getString("umeng_channel","");
		}
		return channleString;
	}

	/**
	 * Scans the installed package archive for the first entry whose name starts with
	 * META-INF/channel and returns the text after that name's first underscore.
	 */
	public static String getChannelFromSD() {
		String ret = "";
		ApplicationInfo appinfo = App.getInstance()
				.getApplicationInfo();
		String sourceDir = appinfo.sourceDir;
		ZipFile zipfile = null;
		try {
			zipfile = new ZipFile(sourceDir);
			Enumeration<?> entries = zipfile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = ((ZipEntry) entries.nextElement());
				String entryName = entry.getName();
				if (entryName.startsWith("META-INF/channel")) {
					ret = entryName;
					break;
				}
			}
		} catch (IOException e) {
			// A failure to open or read the archive leaves ret empty, which leads to the default
			// below.
			e.printStackTrace();
		} finally {
			if (zipfile != null) {
				try {
					zipfile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// META-INF/channel_xxxxx
		String[] split = ret.split("_");
		// With no matching entry, "".split gives one element, so the fixed default is returned; a
		// name with no underscore, or ending in one, also yields a single piece.
		if (split == null || split.length < 2) {
			return "beiguojr";
		}
		// Drops the first piece and its underscore but keeps later underscores, so
		// META-INF/channel_ab_c yields ab_c.
		ret = ret.substring(split[0].length() + 1);
		return ret;
	}

	/**
	 * Brands compared with Build.BRAND through LText.equal; a match makes
	 * isSupportHardwareAccelerate() report false.
	 */
	private static String[] hardwareAccelerateBlackList = new String[]{"OPPO"};
	/**
	 * Null means not yet decided; the first call stores the answer for the rest of the process.
	 */
	private static Boolean isSupportHardwareAccelerate = null;

	public static boolean isSupportHardwareAccelerate() {

		if (null == isSupportHardwareAccelerate) {
			for (String brand : hardwareAccelerateBlackList) {
				if (LText.equal(Build.BRAND, brand)) {
					isSupportHardwareAccelerate = false;
					return isSupportHardwareAccelerate;
				}
			}
			isSupportHardwareAccelerate = true;
		}

		return isSupportHardwareAccelerate;

	}

	/**
	 * 获取应用名称
	 */
	public static String getAppName() {
		PackageInfo pkg = null;
		try {
			pkg = App.getInstance().getPackageManager().getPackageInfo(App.getInstance().getPackageName(), 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		String name = pkg.applicationInfo.loadLabel(App.getInstance().getPackageManager()).toString();
		if (TextUtils.isEmpty(name)) {
			name = "师生桥";
		}
		return name;
	}

	/**
	 * The first value found is stored in preferences and reused afterwards. It tries Wi-Fi MAC
	 * (not the fixed address that newer platforms give every app), then device id (with the phone
	 * permission), then a fixed placeholder.
	 */
	public static String getMacAddress(Context context) {
		String mac = getPreference(context, "mac");
		if (TextUtils.isEmpty(mac)) {
			WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = (null == wifiMgr ? null : wifiMgr.getConnectionInfo());
			if (null != info && !"02:00:00:00:00:00".equals(info.getMacAddress())) {
				mac = info.getMacAddress();
			}
			if (TextUtils.isEmpty(mac)) {
				TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				// The device id is read only when the phone-state permission is granted, so a
				// missing permission falls through to the placeholder instead of raising a
				// security error.
				mac = PermissionUtil.checkPermission(Manifest.permission.READ_PHONE_STATE) ? tm.getDeviceId() : null;
				if (TextUtils.isEmpty(mac)) {
					mac = "ff-ff-ff-ff-ff-ff ";
				}
			}
			// Saved even when it is the placeholder, so later calls return it without trying Wi-Fi
			// or the device id again.
			savePreference(context, "mac", mac);
		}
		return mac;
	}

	public static void savePreference(Context context, String key, String value) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		Editor edit = pref.edit().putString(key, value);
		// commit() writes synchronously, and its boolean result is ignored.
		edit.commit();
	}

	public static String getPreference(Context context, String key) {
		// A missing key reads as the empty string, which getMacAddress treats as not yet stored.
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
	}

}
