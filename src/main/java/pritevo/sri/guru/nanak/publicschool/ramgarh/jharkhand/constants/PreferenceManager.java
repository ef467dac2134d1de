/*
 * Persists login state in two private SharedPreferences files: one holds the session flag, login
 * id and student details, the other only the last login id. The generic string and boolean
 * accessors also use the session file. Logging out clears the session file and the local login
 * table, while the last login id in the second file survives.
 */
package pritevo.sri.guru.nanak.publicschool.ramgarh.jharkhand.constants;

import android.content.Context;
import android.content.SharedPreferences;

import pritevo.sri.guru.nanak.publicschool.ramgarh.jharkhand.helper.DBHelper;
import pritevo.sri.guru.nanak.publicschool.ramgarh.jharkhand.model.LoginModel;

public class PreferenceManager {

    /**
     * Session file; every method except getLastLoginId and saveLoginId uses it, and clearLogin
     * empties it.
     */
    private static final String SHARED_PREFERENCES_LOGIN_FILE = "PriteVoLoginPref";
    /**
     * Holds only LOGIN_ID, written by saveLoginId and read by getLastLoginId; clearLogin never
     * touches it.
     */
    private static final String SHARED_PREFERENCES_APP_FILE = "PriteVoAppPref";


    public static final String LOGIN_ID = "login_id";
    public static final String IS_LOGIN = "is_login";

    public static final String STUDENT_ID = "student_id";
    public static final String STUDENT_NAME = "student_name";
    public static final String STUDENT_CLASS = "class_name";
    public static final String STUDENT_SECTION = "section_name";
    public static final String STUDENT_INSTITUTION = "institution_name";


    public static void saveStringForKey(Context context, String key, String value) {
        // Mode 0 is Context.MODE_PRIVATE, so the file belongs to this app alone.
        SharedPreferences preferences = context.getSharedPreferences(
                SHARED_PREFERENCES_LOGIN_FILE, 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // apply updates the in-memory copy at once and writes to disk in the background, so a read
        // right after sees the new value.
        editor.apply();
    }

    public static String getStringForKey(Context context, String key, String defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_LOGIN_FILE, 0);
        return preferences.getString(key, defaultValue);
    }

    public static void saveBooleanForKey(Context context, String key, boolean value) {
        SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_LOGIN_FILE, 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static boolean getBooleanForKey(Context context, String key, boolean defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_LOGIN_FILE, 0);
        return preferences.getBoolean(key, defaultValue);
    }

    public static String getLoginId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_LOGIN_FILE, 0);
        // An empty string, not null, means no login id is stored in the session file.
        return preferences.getString(LOGIN_ID, "");
    }

    public static boolean isLogin(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_LOGIN_FILE, 0);
        // Defaults to false when the flag was never written or clearLogin has removed it.
        return preferences.getBoolean(IS_LOGIN, false);
    }

    public static String getLastLoginId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_APP_FILE, 0);
        return preferences.getString(LOGIN_ID, "");
    }

    /**
     * Writes the flag and all six fields in one edit, so they are applied together.
     */
    public static void saveLogin(LoginModel login, Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_LOGIN_FILE, 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(IS_LOGIN, true);
        editor.putString(LOGIN_ID, login.loginId);
        editor.putString(STUDENT_ID, login.studentId);
        editor.putString(STUDENT_NAME, login.studentName);
        editor.putString(STUDENT_CLASS, login.className);
        editor.putString(STUDENT_SECTION, login.sectionName);
        editor.putString(STUDENT_INSTITUTION, login.institutionName);
        editor.apply();

    }

    public static void saveLoginId(String loginId, Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_APP_FILE, 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(LOGIN_ID, loginId);
        editor.apply();
    }

    public static void clearLogin(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_LOGIN_FILE, 0);
        SharedPreferences.Editor editor = preferences.edit();
        // clear removes every key of the session file, including IS_LOGIN, so isLogin returns
        // false afterwards.
        editor.clear();
        editor.apply();
        DBHelper helper = new DBHelper(context);
        // Also empties the login_details table, so logout leaves no cached student rows.
        helper.deleteAll();
    }
}
