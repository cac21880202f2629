/*
 * Wraps one private SharedPreferences file, chosen by name, with typed getters and setters. Every
 * write commits synchronously and returns whether it succeeded; every read falls back to a fixed
 * default, so a missing key reads the same as a stored empty string, 0 or false. String lists are
 * kept as one JSON array string.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SettingsStore {

  private SharedPreferences prefs;

  public static SettingsStore open(Context context, String name) {
    return new SettingsStore(context, name);
  }

  public static SettingsStore openDefault(Context context) {
    return new SettingsStore(context, "HA_Cache");
  }

  private SettingsStore(Context context, String name) {
    prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
  }

  public boolean putStringList(String key, List<String> list) {
    JSONArray jsonArray = new JSONArray();
    for (String s : list) {
      jsonArray.put(s);
    }
    SharedPreferences.Editor edit = prefs.edit();
    edit.putString(key, jsonArray.toString());
    return edit.commit();
  }

  public ArrayList<String> getStringList(String key) {
    String arrayStr = getString(key);
    // A missing key reads as the empty string, which maps to an empty list rather than to a parse
    // error.
    if (arrayStr.equals("")) {
      return new ArrayList<String>();
    }
    JSONArray jsonArray = parseJsonArray(arrayStr);
    ArrayList<String> result = toStringList(jsonArray);
    return result;
  }

  private JSONArray parseJsonArray(String arrayStr) {
    JSONArray jsonArray;
    try {
      jsonArray = new JSONArray(arrayStr);
    } catch (JSONException e) {
      e.printStackTrace();
      // Malformed stored text is logged and treated as an empty array.
      jsonArray = new JSONArray();
    }
    return jsonArray;
  }

  private ArrayList<String> toStringList(JSONArray jsonArray) {
    ArrayList<String> result = new ArrayList<String>();
    for (int i = 0; i < jsonArray.length(); i++) {
      try {
        // An element that fails to read is logged and skipped, so the result can be shorter than
        // the stored array.
        result.add(jsonArray.getString(i));
      } catch (JSONException e) {
        e.printStackTrace();

      }
    }
    return result;
  }

  public boolean putString(String key, String value) {
    SharedPreferences.Editor edit = prefs.edit();
    edit.putString(key, value);
    return edit.commit();
  }

  public String getString(String key) {
    return prefs.getString(key, "");
  }

  public boolean putInt(String key, int value) {
    SharedPreferences.Editor edit = prefs.edit();
    edit.putInt(key, value);
    return edit.commit();
  }

  public int getInt(String key) {
    return prefs.getInt(key, 0);
  }

  public boolean putBoolean(String key, boolean value) {
    SharedPreferences.Editor edit = prefs.edit();
    edit.putBoolean(key, value);
    return edit.commit();
  }

  public boolean getBoolean(String key) {
    return prefs.getBoolean(key, false);
  }
}
