package com.github.gzuliyujiang.oaid3733;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Stand-in for the device-id library the SDK was built with (not served by any reachable
 * registry). Reads what Android itself offers; the vendors' OAID services are a device feature
 * that is not rebuilt here, so the OAID is always "".
 */
public class DeviceIdentifier {

	/** IMEI, or "" without READ_PHONE_STATE or a phone. */
	@SuppressLint({"MissingPermission", "HardwareIds"})
	public static String b(Context context) {
		try {
			if (context == null || context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
					!= PackageManager.PERMISSION_GRANTED) {
				return "";
			}
			TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = manager == null ? null : manager.getImei();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}

	/** OAID: vendor services, not available here. */
	public static String c(Context context) {
		return "";
	}

	/** Android ID. */
	@SuppressLint("HardwareIds")
	public static String d(Context context) {
		if (context == null) {
			return "";
		}
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	/** SIM operator name. */
	public static String e(Context context) {
		if (context == null) {
			return "";
		}
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String name = manager == null ? null : manager.getSimOperatorName();
		return name == null ? "" : name;
	}
}
