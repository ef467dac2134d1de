/*
 * Names the local SQLite database and its schema version; raising the version makes DBHelper drop
 * and recreate its table.
 */
package pritevo.sri.guru.nanak.publicschool.ramgarh.jharkhand.constants;

public class Configuration {
    public static final String GCM_PROJECT_NUMBER = "YOUR_GCM_PROJECT_NUMBER";
    public static final String DATABASE_NAME = "parents_alarm_login";
    public static final int DATABASE_VERSION = 1;

}
