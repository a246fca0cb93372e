/*
 * Reads an optional per-package XML resource into a small settings object holding a time-limit
 * flag, an expiry date, a feedback flag and a buy-menu flag. get builds the resource name from the
 * package name, hands the parser to loadConfig, and keeps the last successful result in two static
 * fields. A missing resource or a parse error gives null, and neither result is cached, so the
 * next call looks again.
 */
package yuku.moon.config;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Untuk limit, feedback, dan menu
 */
public class AppBuildConfig {
	public static final String TAG = AppBuildConfig.class.getSimpleName();

	public boolean limit_time;
	/** null berarti no limit */
	public Date limit_expire;
	
	public boolean feedback_calibration;
	public boolean menu_buy;
	
	/**
	 * Cache key and value shared by every caller; they are set together, and only after loadConfig
	 * succeeds.
	 */
	private static String lastPackageName;
	private static AppBuildConfig lastConfig;
	
	private AppBuildConfig() {}
	
	public static AppBuildConfig get(Context context) {
		String packageName = context.getPackageName();
		// A repeat call for the same package returns the cached object without touching resources.
		if (packageName.equals(lastPackageName)) {
			return lastConfig;
		}
		
		// Dots become underscores to form a valid resource name, e.g. package a.b.c looks up
		// xml/build_config_a_b_c; getIdentifier returns 0 when no such resource exists.
		int ixlfn = context.getResources().getIdentifier("build_config_" + packageName.replace('.', '_'), "xml", packageName);
		if (ixlfn == 0) {
			return null;
		}
		
		AppBuildConfig res = null;
		try {
			XmlResourceParser xxp = context.getResources().getXml(ixlfn);
			res = loadConfig(context, xxp);
			lastConfig = res;
			lastPackageName = packageName;
		} catch (Exception e) {
			Log.e(TAG, "error in loading build config", e);
		}
		
		return res;
	}
	
	private static AppBuildConfig loadConfig(Context context, XmlResourceParser xxp) throws IOException, ParseException, XmlPullParserException {
		AppBuildConfig res = new AppBuildConfig();
		
		while (true) {
			// Each matching start tag overwrites its fields, so if a tag appears twice the later
			// one wins; only END_DOCUMENT ends the loop.
			int eventType = xxp.next();
			if (eventType == XmlPullParser.START_TAG && "limit".equals(xxp.getName())) {
				boolean isExpired = xxp.getAttributeBooleanValue(null, "time", false);
				res.limit_time = isExpired;
				
				String expire = xxp.getAttributeValue(null, "expire");
				// Only an eight-character value is parsed as yyyyMMdd; any other value leaves
				// limit_expire null, meaning no expiry, and an unparseable eight-character value
				// throws to get.
				if (expire != null && expire.length() == 8) { // tidak boleh null dan tidak boleh panjangnya tidak 8
					res.limit_expire = new SimpleDateFormat("yyyyMMdd").parse(expire);
				}
			} else if (eventType == XmlPullParser.START_TAG && "feedback".equals(xxp.getName())) {
				res.feedback_calibration = xxp.getAttributeBooleanValue(null, "calibration", false);
			} else if (eventType == XmlPullParser.START_TAG && "menu".equals(xxp.getName())) {
				res.menu_buy = xxp.getAttributeBooleanValue(null, "buy", false);
			} else if (eventType == XmlPullParser.END_DOCUMENT) {
				break;
			}
		}
		
		return res;
	}
}
