/*
 * Keeps the interface language as an index under key "language" in the private preferences file
 * "language", opened lazily through MyApplication's instance. applyLanguage maps the index, 0 to
 * 12, to a Locale and writes it into the given context's resource configuration, and
 * updateApiBaseUrl appends a language path to HttpUrl.baseUrl. With no saved index,
 * getDefaultLanguage derives one from the system language. getPhoneCode parses the country asset
 * through loadCountries and returns the dialing code whose country matches the default locale.
 */
package com.zalrerix.typ036.module.language;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.widget.Toast;

import com.zalrerix.typ036.R;
import com.zalrerix.typ036.module.application.MyApplication;
import com.zalrerix.typ036.network.HttpConnect.HttpUrl;
import com.zalrerix.typ036.util.Logutils;
import com.zalrerix.typ036.widget.SelectCountry.SortModel;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 界面语言的切换与保存，以手机系统语言为默认语言，但可切换到任意一种语言
 */

public class LanguageUtil {
	private static SharedPreferences prefs;
	private static JSONArray cityArray;

	public static void applyLanguage(Context context) {
		Locale locale = null;
		// An index outside 0 to 12 matches no case, so the current locale stays and the
		// configuration is reapplied unchanged.
		int language = getSavedLanguage();
		// This configuration object is changed in place and then handed back through
		// updateConfiguration.
		Configuration configuration = context.getResources().getConfiguration();

		switch (language) {
		case 0: // 波兰
			locale = new Locale("pl", "PL", "");
			configuration.locale = locale;
			break;
		case 1: // 美国
			locale = Locale.US;
			configuration.locale = locale;
			break;
		case 2: // 斯洛文尼亚
			locale = new Locale("sl", "SI", "");
			configuration.locale = locale;
			break;
		case 3: // 匈牙利
			locale = new Locale("hu", "HU", "");
			configuration.locale = locale;
			break;
		case 4: // 西班牙
			locale = new Locale("es", "ES", "");
			configuration.locale = locale;
			break;
		case 5: // 俄罗斯
			locale = new Locale("ru", "RU", "");
			configuration.locale = locale;
			break;
		case 6: // 意大利
			locale = Locale.ITALY;
			configuration.locale = locale;
			break;
		case 7: // 捷克
			locale = new Locale("cs", "CZ", "");
			configuration.locale = locale;
			break;
		case 8: // 荷兰
			locale = new Locale("nl", "NL", "");
			configuration.locale = locale;
			break;
		case 9: // 法国
			locale = Locale.FRANCE;
			configuration.locale = locale;
			break;
		case 10: // 德国
			locale = Locale.GERMANY;
			configuration.locale = locale;
			break;
		case 11: // 中国
			locale = Locale.CHINA;
			configuration.locale = locale;
			break;
		case 12: // 韩国
			locale = Locale.KOREA;
			configuration.locale = locale;
			break;
		default:
			break;
		}

		context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
	}

	/**
	 * 获取手机区号，如 +44, +86
	 */
	public static String getPhoneCode(Context context) {
		// Kept when no country matches the default locale's country.
		String code = "+1";
		List<SortModel> list = loadCountries(context);
		String current = Locale.getDefault().getCountry();
		// The loop does not stop at a match, so the last matching entry wins; the comparison
		// ignores case, so "CN" equals "cn".
		for (SortModel sort : list) {
			if (sort.getCountry().toLowerCase().equals(current.toLowerCase())) {
				// phoneCode was filled from the countryCode JSON field, so this prefixes that
				// value with a plus.
				code = "+" + sort.getPhoneCode();
			}
		}
		return code;
	}

	/**
	 * 获取保存的语言序号，未保存时返回系统默认语言
	 */
	public static int getSavedLanguage() {
		initPrefs();
		if (prefs == null)
			return getDefaultLanguage();
		// Without a stored key the system default is computed again on each call and is not saved.
		return prefs.getInt("language", getDefaultLanguage());
	}

	/**
	 * 根据系统语言返回默认语言序号，未匹配时为英语
	 */
	public static int getDefaultLanguage() {
		// Only en, pl, sl and hu are recognised; a German system, "de", still yields 1 even though
		// applyLanguage maps 10 to Germany.
		String lang = Locale.getDefault().getLanguage().toLowerCase();
		int index = 1;
		Logutils.log("lang============" + lang);
		if ("en".equals(lang)) {
			index = 1;
		} else if ("pl".equals(lang)) {
			index = 0;
		} else if ("sl".equals(lang)) {
			index = 2;
		} else if ("hu".equals(lang)) {
			index = 3;
		}
		return index;
	}

	/**
	 * 从 assets 中读取国家列表
	 */
	public static List<SortModel> loadCountries(Context context) {
		// Any failure, such as a missing asset, malformed JSON or a missing key, ends in the outer
		// catch and a null result.
		try {
			List<SortModel> list = new ArrayList<SortModel>();
			StringBuffer sb = new StringBuffer();
			char[] buffer = new char[1024];
			InputStream in = null;
			try {
				in = context.getAssets().open("c-2.json");
			} catch (Exception e) {
				Toast.makeText(context, context.getString(R.string.select_country_cannot_get_city_info),
						Toast.LENGTH_SHORT).show();
			}
			// If the asset could not be opened, in stays null and the reader below throws, so the
			// method returns null.
			if (in == null) {
				Toast.makeText(context, context.getString(R.string.select_country_cannot_get_city_info),
						Toast.LENGTH_SHORT).show();
			}
			int len = 0;
			// Decoded as one stream, so a character split across two reads stays whole.
			InputStreamReader reader = new InputStreamReader(in, "UTF-8");
			while ((len = reader.read(buffer)) != -1) {
				sb.append(buffer, 0, len);
			}
			in.close();
			// Expected shape: an array of groups, each with searchName and a list of entries
			// carrying countryCode, enName and sortName.
			cityArray = new JSONArray(sb.toString());
			for (int i = 0; i < cityArray.length(); i++) {
				JSONObject cityJson = cityArray.getJSONObject(i);
				JSONArray array = cityJson.getJSONArray("list");
				for (int y = 0; y < array.length(); y++) {
					JSONObject jsonObject = array.getJSONObject(y);
					SortModel sortModel = new SortModel();
					sortModel.setCountryCode(jsonObject.getString("countryCode"));
					sortModel.setEnName(jsonObject.getString("enName"));
					// searchName comes from the enclosing group, so every entry of one group
					// shares it.
					sortModel.setSearchName(cityJson.getString("searchName"));
					sortModel.setPhoneCode(jsonObject.getString("countryCode"));
					sortModel.setSortName(jsonObject.getString("sortName"));
					list.add(sortModel);
				}
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	private static void initPrefs() {
		if (prefs == null) {
			prefs = MyApplication.getInstance().getSharedPreferences("language", Context.MODE_PRIVATE);
		}
	}

	/**
	 * 根据语言选择地址
	 */
	public static void updateApiBaseUrl() {
		// Each call appends to whatever baseUrl holds, so a second call adds a second segment, for
		// example en/en/.
		int index = getSavedLanguage();
		switch (index) {
		// Only 1, 10 and 11 have their own paths; every other index uses en/.
		case 1:
			HttpUrl.baseUrl = HttpUrl.baseUrl + "en/";
			break;
		case 10:
			HttpUrl.baseUrl = HttpUrl.baseUrl + "de/";
			break;
		case 11:
			HttpUrl.baseUrl = HttpUrl.baseUrl + "cn/";
			break;
		default:
			HttpUrl.baseUrl = HttpUrl.baseUrl + "en/";
			break;
		}
	}

	/**
	 * 保存语言
	 */
	public static void saveLanguage(int index) {
		initPrefs();
		if (prefs == null)
			return;
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("language", index);
		// commit writes before returning; LanguageActivity ends the process right after saving, so
		// a deferred write could be lost.
		editor.commit();
	}

}
