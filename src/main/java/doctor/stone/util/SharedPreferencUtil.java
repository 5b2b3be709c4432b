/*
 * Static key–value store over one private SharedPreferences file. Every call goes through the
 * static sp that init opens, and getInstance returns an object with no state of its own. putValue
 * and getValue choose the typed SharedPreferences method by the runtime class of the object passed
 * in.
 */
package doctor.stone.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App preferences. The value type follows the default (or the value) passed: String, Integer,
 * Boolean, Float or Long. init(Context) must run first (App.onCreate).
 */
public class SharedPreferencUtil {

    private static final String FILE_NAME = "share_data";
    private static SharedPreferences sp;
    private static SharedPreferencUtil instance;

    private SharedPreferencUtil() {
    }

    public static void init(Context context) {
        sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferencUtil getInstance() {
        if (instance == null) {
            instance = new SharedPreferencUtil();
        }
        return instance;
    }

    public static void putValue(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other object, null included, is stored as the text that String.valueOf gives, so
            // null is saved as "null".
            editor.putString(key, String.valueOf(value));
        }
        // apply updates the in-memory values at once and writes the file in the background, so a
        // getValue right after this already sees the new value.
        editor.apply();
    }

    /**
     * The default's class must match what was stored under the key, because SharedPreferences
     * throws ClassCastException when a key is read as another type. For example, an Integer
     * default fails on a key saved from a String. A null default reaches getString and gives null
     * for a missing key.
     */
    public static Object getValue(String key, Object defaultValue) {
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        return sp.getString(key, (String) defaultValue);
    }
}
