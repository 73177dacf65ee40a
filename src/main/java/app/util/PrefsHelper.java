/*
 * Wraps the SharedPreferences file "appinfo" in static getters and setters. init must run first:
 * it caches the preferences object in the static prefs field that the key-only methods use. The
 * methods that take a Context open the same file on each call and work without init. Writers
 * commit synchronously and return whether the write succeeded; remove is the exception and prefers
 * apply through EditorCompat.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import app.session.AppSession;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PrefsHelper {

    /**
     * Public, so callers may read it directly; it is null until init runs.
     */
    public static SharedPreferences prefs;
    private static Context appContext;

    public static String getAccountTag() {
        // The concatenation uses the account object's toString; with no session the tag is just
        // "noc".
        return AppSession.accountInfo != null ? "noc" + AppSession.accountInfo : "noc";
    }

    /**
     * Must run before any key-only method, because those dereference prefs.
     */
    public static void init(Context context) {
        appContext = context;
        prefs = context.getSharedPreferences("appinfo", Context.MODE_PRIVATE);
    }

    /**
     * configs in SP file 'appinfo'(prefs)
     */
    public static boolean putAppString(Context context, String k, String v) {
        // Each call uses a fresh editor and commit, which blocks until the value is stored and
        // reports success.
        Editor editor = context.getSharedPreferences("appinfo", Context.MODE_PRIVATE).edit();
        editor.putString(k, v);
        return editor.commit();
    }

    public static boolean getAppBooleanOrDefault(Context context, String k, boolean d) {
        return context.getSharedPreferences("appinfo", Context.MODE_PRIVATE).getBoolean(k, d);
    }

    public static String getAppString(Context context, String k, String d) {
        return context.getSharedPreferences("appinfo", Context.MODE_PRIVATE).getString(k, d);
    }

    public static boolean getAppBoolean(Context context, String k) {
        return getAppBooleanOrDefault(context, k, false);
    }

    public static boolean getBoolean(String key) {
        // Returns false when the key is absent.
        return prefs.getBoolean(key, false);
    }

    public static String getString3(String key) {
        // Returns null when the key is absent; getString delegates here.
        return prefs.getString(key, null);
    }

    public static int getInt(String key){
        // Returns -1 when the key is absent, so a stored -1 cannot be told apart from a missing
        // key.
        return prefs.getInt(key,-1);
    }

    /**
     * Retrieves a boolean value from the preferences.
     */
    public static boolean getBooleanOrDefault(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    /**
     * Retrieves a String value from the preferences.
     */
    public static String getStringOrDefault(String key, String def) {
        return prefs.getString(key, def);
    }


    public static int getIntOrDefault(String key, int def) {
        return prefs.getInt(key, def);
    }


    /**
     * Set and commit a boolean value using SharedPreferences editor.
     */
    public static boolean putBoolean(String key, boolean value) {
        Editor edit = prefs.edit();
        edit.putBoolean(key, value);
        return edit.commit();
    }


    /**
     * Set and commit a int value using SharedPreferences editor.
     */
    public static boolean putInt(String key, int value) {
        Editor edit = prefs.edit();
        edit.putInt(key, value);
        return edit.commit();
    }

    /**
     * Set and commit a String value using SharedPreferences editor.
     */
    public static boolean putString(String key, String value) {
        Editor edit = prefs.edit();
        edit.putString(key, value);
        return edit.commit();
    }


    public static void remove(String key) {
        Editor prefsEdit = prefs.edit();
        prefsEdit.remove(key);
        // No result is returned, and the removal may reach disk asynchronously when apply is used.
        EditorCompat.applyOrCommit(prefsEdit);
    }

    /**
     * Calls Editor.apply through reflection when it exists, otherwise commit.
     */
    private static class EditorCompat {
        /**
         * Looked up once, when EditorCompat is first used; null means apply was not found.
         */
        private static final Method applyMethod = lookupApplyMethod();

        private static Method lookupApplyMethod() {
            try {
                return SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException e) {
                return null;
            }
        }

        /**
         * Any reflection failure falls through to commit, so the edit is written either way. A
         * successful apply returns early so that the edit is not written twice.
         */
        public static void applyOrCommit(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
            editor.commit();
        }
    }

    public static String getString(String key) {
        // Alias of getString3, with the same null default.
        return getString3(key);
    }
}
