package com.app.util;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Patterns;
import android.webkit.MimeTypeMap;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.List;
import java.util.Locale;

/**
 * @desc 应用工具: app info, network, foreground state, files and formatting.
 */
public class AppUtils {

	/**
	 * Application meta-data holding the server address (AppContext.initBaseUrl).
	 */
	private static final String META_HOST = "KAKA_HOST";
	/**
	 * Application meta-data holding the release channel (AppContext.getChannelName).
	 */
	private static final String META_CHANNEL = "UMENG_CHANNEL";
	/**
	 * Application meta-data holding the address of WeChat's web API (AccountManager's WeChat
	 * sign-in).
	 */
	private static final String META_WEIXIN_HOST = "WEIXIN_HOST";

	/**
	 * 服务器地址: the application meta-data KAKA_HOST from the manifest, e.g.
	 * "http://127.0.0.1:8080". Null when it is missing; AppContext then falls back to its own
	 * address.
	 */
	public static String getHost(Context context) {
		return getMetaData(context, META_HOST);
	}

	/**
	 * The application meta-data WEIXIN_HOST: where WeChat's web API answers, or null when the
	 * manifest has none (AccountManager then calls WeChat's own address).
	 */
	public static String getWeixinHost(Context context) {
		return getMetaData(context, META_WEIXIN_HOST);
	}

	/**
	 * 渠道: the application meta-data UMENG_CHANNEL, or null when the manifest has none (the
	 * caller then uses its default channel).
	 */
	public static String getChannel(Context context) {
		return getMetaData(context, META_CHANNEL);
	}

	private static String getMetaData(Context context, String name) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = info.metaData;
			if (metaData != null) {
				Object value = metaData.get(name);
				if (value != null) {
					return value.toString().trim();
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * true for an absolute http or https address, e.g. "http://127.0.0.1:8080" or
	 * "https://api.example.com/v1".
	 */
	public static boolean isValidUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		String lower = url.toLowerCase(Locale.US);
		if (!lower.startsWith("http://") && !lower.startsWith("https://")) {
			return false;
		}
		return Patterns.WEB_URL.matcher(url).matches();
	}

	// 应用信息

	public static String getVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? "" : info.versionName;
	}

	public static int getVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The label of the application, as the launcher shows it.
	 */
	public static String getAppName(Context context) {
		ApplicationInfo info = context.getApplicationInfo();
		return info.loadLabel(context.getPackageManager()).toString();
	}

	// 网络

	/**
	 * 网络类型, sent with every request as "net": "wifi", "2g", "3g", "4g", "mobile" (another
	 * mobile network) or "none" when there is no connection.
	 */
	public static String getNetworkType(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		if (info == null || !info.isConnected()) {
			return "none";
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "wifi";
		}
		if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
			switch (info.getSubtype()) {
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_1xRTT:
			case TelephonyManager.NETWORK_TYPE_IDEN:
				return "2g";
			case TelephonyManager.NETWORK_TYPE_UMTS:
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_HSUPA:
			case TelephonyManager.NETWORK_TYPE_HSPA:
			case TelephonyManager.NETWORK_TYPE_HSPAP:
			case TelephonyManager.NETWORK_TYPE_EHRPD:
				return "3g";
			case TelephonyManager.NETWORK_TYPE_LTE:
				return "4g";
			default:
				return "mobile";
			}
		}
		return "mobile";
	}

	private static NetworkInfo getActiveNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager == null ? null : manager.getActiveNetworkInfo();
	}

	/**
	 * 网络是否可用.
	 * <p>
	 * This answers whether a network connection is up. Its one caller, BaseView.isNetworkConnected
	 * in AppManager, backs Presenter.isNetAvailable, and every caller of that uses it as the
	 * network check (the "network unavailable" prompts, and the polling after openNetwork until
	 * the network is back).
	 */
	public static boolean isNetworkConnected(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.isConnected();
	}

	/**
	 * 打开/关闭WiFi.
	 * <p>
	 * This switches Wi-Fi: its one caller is BaseView.enableNetwork in AppManager, which
	 * Presenter.openNetwork calls when the user asks to turn the network on (the screen then polls
	 * until the network is back). Does nothing where the system lets no app switch Wi-Fi (Android
	 * 10 and later, or without CHANGE_WIFI_STATE).
	 */
	public static void setWifiEnabled(Context context, boolean enabled) {
		try {
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(
					Context.WIFI_SERVICE);
			if (wifi != null && wifi.isWifiEnabled() != enabled) {
				wifi.setWifiEnabled(enabled);
			}
		} catch (Exception e) {
			if (LogUtil.enabled) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 打开/关闭移动数据.
	 * <p>
	 * This switches mobile data, the second half of Presenter.openNetwork (see setWifiEnabled).
	 * It uses ConnectivityManager.setMobileDataEnabled, which only old systems have; elsewhere it
	 * does nothing.
	 */
	public static void setMobileDataEnabled(Context context, boolean enabled) {
		try {
			ConnectivityManager manager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			Method method = ConnectivityManager.class.getDeclaredMethod("setMobileDataEnabled",
					boolean.class);
			method.setAccessible(true);
			method.invoke(manager, enabled);
		} catch (Exception e) {
			if (LogUtil.enabled) {
				LogUtil.info("XX", "setMobileDataEnabled unavailable: " + e);
			}
		}
	}

	// 前后台

	/**
	 * 应用是否在后台: true when no process of this app is in the foreground, e.g. after HOME.
	 */
	public static boolean isBackground(Context context) {
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
		if (processes == null) {
			return true;
		}
		String packageName = context.getPackageName();
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			if (process.processName != null && process.processName.startsWith(packageName)
					&& process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Same as isBackground.
	 */
	public static boolean isAppInBackground(Context context) {
		return isBackground(context);
	}

	/**
	 * Same as isBackground.
	 */
	public static boolean isRunningInBackground(Context context) {
		return isBackground(context);
	}

	/**
	 * 是否锁屏: true while the lock screen is up.
	 */
	@SuppressWarnings("deprecation")
	public static boolean isScreenLocked(Context context) {
		KeyguardManager keyguard = (KeyguardManager) context
				.getSystemService(Context.KEYGUARD_SERVICE);
		return keyguard != null && keyguard.inKeyguardRestrictedInputMode();
	}

	// 文件

	/**
	 * 打开文件 with the app the system picks for its type; an .apk opens the installer. Nothing
	 * happens when the file is missing or no app can open it.
	 */
	public static void openFile(Context context, String path) {
		if (TextUtils.isEmpty(path)) {
			return;
		}
		File file = new File(path);
		if (!file.exists()) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The context may be the application or a service, which need a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), getMimeType(file.getName()));
		try {
			context.startActivity(intent);
		} catch (RuntimeException e) {
			// No app for the type (ActivityNotFoundException), or a newer system refusing a
			// file:// uri that leaves the app.
			if (LogUtil.enabled) {
				e.printStackTrace();
			}
		}
	}

	private static String getMimeType(String fileName) {
		String extension = getFileExtension(fileName).toLowerCase(Locale.US);
		if ("apk".equals(extension)) {
			return "application/vnd.android.package-archive";
		}
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
		return type == null ? "*/*" : type;
	}

	/**
	 * 保存图片 to file: PNG when the name ends in .png, JPEG otherwise. Returns false when the
	 * bitmap or file is missing or writing fails.
	 */
	public static boolean saveBitmap(File file, Bitmap bitmap) {
		if (file == null || bitmap == null || bitmap.isRecycled()) {
			return false;
		}
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		Bitmap.CompressFormat format = file.getName().toLowerCase(Locale.US).endsWith(".png")
				? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			return bitmap.compress(format, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			closeQuietly(out);
		}
	}

	/**
	 * 复制assets文件 assetName to destPath. An existing destination is kept unless overwrite is
	 * true. Returns true when destPath holds the file afterwards.
	 */
	public static boolean copyAssets(Context context, String assetName, String destPath,
			boolean overwrite) {
		if (TextUtils.isEmpty(assetName) || TextUtils.isEmpty(destPath)) {
			return false;
		}
		File dest = new File(destPath);
		if (dest.exists() && !overwrite) {
			return true;
		}
		File parent = dest.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		InputStream in = null;
		OutputStream out = null;
		try {
			in = context.getAssets().open(assetName);
			out = new FileOutputStream(dest);
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			out.flush();
			return true;
		} catch (IOException e) {
			if (LogUtil.enabled) {
				e.printStackTrace();
			}
			// A half-written copy would pass for the file next time.
			closeQuietly(out);
			out = null;
			dest.delete();
			return false;
		} finally {
			closeQuietly(in);
			closeQuietly(out);
		}
	}

	private static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				// nothing left to do
			}
		}
	}

	/**
	 * 文件扩展名 of a url or file name, without the dot and without any query: "mp4" for
	 * "http://host/v/a.mp4?x=1". Empty when the last path segment has none.
	 */
	public static String getFileExtension(String url) {
		if (TextUtils.isEmpty(url)) {
			return "";
		}
		String path = url;
		int query = path.indexOf('?');
		if (query >= 0) {
			path = path.substring(0, query);
		}
		int fragment = path.indexOf('#');
		if (fragment >= 0) {
			path = path.substring(0, fragment);
		}
		String name = path.substring(path.lastIndexOf('/') + 1);
		int dot = name.lastIndexOf('.');
		return dot < 0 ? "" : name.substring(dot + 1);
	}

	/**
	 * 缓存文件名 for a url: the MD5 of the whole url as 32 lower-case hex digits, so each url
	 * gets its own file (VideoPaths adds "." and the extension from getFileExtension).
	 */
	public static String md5Hex(String url) {
		String text = url == null ? "" : url;
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] hash = digest.digest(text.getBytes("UTF-8"));
			StringBuilder builder = new StringBuilder(hash.length * 2);
			for (byte value : hash) {
				builder.append(String.format(Locale.US, "%02x", value & 0xff));
			}
			return builder.toString();
		} catch (Exception e) {
			// MD5 and UTF-8 are always present; this keeps a usable name regardless.
			return String.valueOf(text.hashCode() & 0x7fffffff);
		}
	}

	// 格式化

	/**
	 * 下载速度 in bytes per second, e.g. "512B/s", "12.5KB/s", "1.2MB/s".
	 */
	public static String formatSpeed(long bytesPerSecond) {
		if (bytesPerSecond < 1024) {
			return bytesPerSecond + "B/s";
		}
		if (bytesPerSecond < 1024 * 1024) {
			return String.format(Locale.US, "%.1fKB/s", bytesPerSecond / 1024f);
		}
		return String.format(Locale.US, "%.1fMB/s", bytesPerSecond / (1024f * 1024f));
	}

	/**
	 * 剩余时间 in seconds with the given unit words, e.g. 45 gives "45" + second and 125 gives
	 * "2" + minute + "5" + second.
	 */
	public static String formatRemaining(int seconds, String second, String minute) {
		if (seconds < 0) {
			seconds = 0;
		}
		if (seconds < 60) {
			return seconds + second;
		}
		return (seconds / 60) + minute + (seconds % 60) + second;
	}

	/**
	 * dp转px, unrounded.
	 */
	public static float dipToPx(Context context, float dp) {
		return DisplayUtil.dpToPx(context, dp);
	}
}
