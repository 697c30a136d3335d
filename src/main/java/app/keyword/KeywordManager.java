package app.keyword;

import android.text.TextUtils;

import app.device.monitor.SharedPreferenceManager;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The keyword lists the policies set per package (an app's package, the default SMS app, or the
 * pseudo package "keywords_package_name_sensitive_key" of the sensitive words), and whether the
 * user may type an alternate text for a keyword or the words are blocked.
 */
public class KeywordManager {

    private static final String KEY_KEYWORDS = "keywords_";
    private static final String KEY_ALLOW_ALTERNATE = "keywords_allow_alternate_";

    private static final KeywordManager INSTANCE = new KeywordManager();

    protected KeywordManager() {
    }

    public static KeywordManager getInstance() {
        return INSTANCE;
    }

    /** Replaces the keywords of the package; an empty list clears them. */
    public void setKeywords(List<String> keywords, String packageName) {
        JSONArray array = new JSONArray();
        if (keywords != null) {
            for (String keyword : keywords) {
                array.put(keyword);
            }
        }
        SharedPreferenceManager.getInstance().putString(KEY_KEYWORDS + packageName, array.toString());
    }

    public void saveKeywords(List<String> keywords, String packageName) {
        setKeywords(keywords, packageName);
    }

    /** The keywords of the package, empty when none are set. */
    public List<String> getKeywords(String packageName) {
        List<String> list = new ArrayList<>();
        String json = SharedPreferenceManager.getInstance().getString(KEY_KEYWORDS + packageName);
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            list.clear();
        }
        return list;
    }

    public List<String> getKeywordList(String packageName) {
        return getKeywords(packageName);
    }

    /** "1" lets the user type an alternate text for a keyword, "0" blocks the words. */
    public void setAllowAlternate(String packageName, String allowAlternate) {
        SharedPreferenceManager.getInstance().putString(KEY_ALLOW_ALTERNATE + packageName, allowAlternate);
    }

    /** Whether the package's keywords are blocked (no alternate text allowed); allowed when unset. */
    public boolean isBlockWords(String packageName) {
        return "0".equals(SharedPreferenceManager.getInstance().getString(KEY_ALLOW_ALTERNATE + packageName));
    }
}
