/*
 * Caches student login records in one SQLite table of six text columns keyed by login id.
 * addLoginDetails inserts a batch, getDetails reads every row back into LoginModel objects, and
 * deleteAll empties the table, which PreferenceManager.clearLogin does on logout. A version bump
 * in Configuration drops and recreates the table, discarding its rows.
 */
package pritevo.sri.guru.nanak.publicschool.ramgarh.jharkhand.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import pritevo.sri.guru.nanak.publicschool.ramgarh.jharkhand.constants.Configuration;
import pritevo.sri.guru.nanak.publicschool.ramgarh.jharkhand.model.LoginModel;

public class DBHelper extends SQLiteOpenHelper {

    private static final String TABLE_NAME = "login_details";

    private static final String KEY_LOGIN_ID = "login_id";
    private static final String KEY_NAME = "name";
    private static final String KEY_STUDENT_ID = "student_id";
    private static final String KEY_CLASS = "class";
    private static final String KEY_SECTION = "section";
    private static final String KEY_INSTITUTION_NAME = "inst_name";

    public DBHelper(Context context) {
        super(context, Configuration.DATABASE_NAME, null, Configuration.DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order here fixes the cursor indexes read in getDetails: 0 login id, 1 name, 2
        // student id, 3 class, 4 section, 5 institution.
        String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "(" + KEY_LOGIN_ID + " TEXT PRIMARY KEY," + KEY_NAME + " TEXT," + KEY_STUDENT_ID + " TEXT," +
                KEY_CLASS + " TEXT," + KEY_SECTION + " TEXT," + KEY_INSTITUTION_NAME + " TEXT" + ")";
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        // Create tables again
        onCreate(db);
    }


    /**
     * Each model becomes one row; insert returns -1 rather than throwing when a login id already
     * exists, so a duplicate is skipped and the earlier row kept.
     */
    public void addLoginDetails(ArrayList<LoginModel> loginModels) {
        SQLiteDatabase db = this.getWritableDatabase();
        for (int i = 0; i < loginModels.size(); i++) {
            LoginModel login = loginModels.get(i);
            ContentValues values = new ContentValues();

            values.put(KEY_LOGIN_ID, login.loginId);
            values.put(KEY_NAME, login.studentName);
            values.put(KEY_STUDENT_ID, login.studentId);
            values.put(KEY_CLASS, login.className);
            values.put(KEY_SECTION, login.sectionName);
            values.put(KEY_INSTITUTION_NAME, login.institutionName);

            db.insert(TABLE_NAME, null, values);
        }
        // Closes the connection opened by getWritableDatabase, so later calls reopen it.
        db.close();

    }

    public ArrayList<LoginModel> getDetails() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<LoginModel> loginModels = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_NAME;
        Cursor cursor = db.rawQuery(selectQuery, null);
        // moveToFirst is false on an empty table, so the loop is skipped and an empty list is
        // returned.
        if (cursor.moveToFirst()) {

            do {
                LoginModel model = new LoginModel();
                model.loginId = cursor.getString(0);
                model.studentName = cursor.getString(1);
                model.studentId = cursor.getString(2);
                model.className = cursor.getString(3);
                model.sectionName = cursor.getString(4);
                model.institutionName = cursor.getString(5);
                loginModels.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return loginModels;
    }

    public void deleteAll() {
        SQLiteDatabase db = getWritableDatabase();
        // A null where clause deletes every row.
        db.delete(TABLE_NAME, null, null);
    }
}
