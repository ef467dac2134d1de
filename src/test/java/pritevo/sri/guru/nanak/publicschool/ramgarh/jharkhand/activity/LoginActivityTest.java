/*
 * Drives LoginActivity's sign-in end to end against a local SchoolPortal HTTP server on port 80.
 * It covers success, a wrong password, no network, no server and an already stored login. Each
 * test fills the fields, clicks sign-in, then pumps the main looper until the expected result
 * appears.
 */
package pritevo.sri.guru.nanak.publicschool.ramgarh.jharkhand.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;

import pritevo.sri.guru.nanak.publicschool.ramgarh.jharkhand.R;
import pritevo.sri.guru.nanak.publicschool.ramgarh.jharkhand.constants.AppURL;
import pritevo.sri.guru.nanak.publicschool.ramgarh.jharkhand.constants.PreferenceManager;
import pritevo.sri.guru.nanak.publicschool.ramgarh.jharkhand.helper.DBHelper;
import pritevo.sri.guru.nanak.publicschool.ramgarh.jharkhand.model.LoginModel;
import schoolportal.SchoolPortal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private SchoolPortal portal;

    /**
     * Stops the server after each test so the next one can bind port 80 again; tests that start
     * none leave it null.
     */
    @After
    public void stopPortal() {
        if (portal != null) {
            portal.stop();
        }
    }

    /**
     * setupActivity runs onCreate through onResume, so the form exists before the fields are
     * filled.
     */
    private static LoginActivity signIn(String loginId, String password) {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.login_id)).setText(loginId);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.sign_in).performClick();
        return activity;
    }

    /**
     * Polls up to 400 rounds of 25 ms, about ten seconds, idling the main looper each time; on
     * timeout it returns quietly and the assertions that follow report the failure.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void signInStoresEveryStudentRegistersThePhoneAndOpensHome() throws Exception {
        portal = new SchoolPortal();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        LoginActivity activity = signIn("SGN1001", "kesar21");
        // The registration is sent in the same callback just before openHome, so once the server
        // records it the home intent has been started.
        waitFor(() -> !portal.registrations.isEmpty());

        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        ArrayList<LoginModel> students = new DBHelper(activity).getDetails();
        // The account yields two students; the database holds both in order, while the stored
        // student name is the first one's.
        assertEquals(2, students.size());
        assertEquals("Harjot Singh", students.get(1).studentName);
        assertEquals("Gurpreet Kaur", PreferenceManager.getStringForKey(activity, PreferenceManager.STUDENT_NAME, ""));
        assertEquals("SGN1001", activity.getSharedPreferences(AppURL.FOR_FCM, Context.MODE_PRIVATE).getString("loginid", ""));
        Map<String, String> registration = portal.registrations.get(0);
        assertEquals("SGN1001", registration.get("loginid"));
        // The same getInstance().getToken() call the activity made is expected to give the same
        // token here.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), registration.get("deviceid"));
        // imeino carries the Android id set at the start of this test.
        assertEquals("9774d56d682e549c", registration.get("imeino"));
    }

    @Test
    public void wrongPasswordShowsTheParsersMessage() throws Exception {
        portal = new SchoolPortal();
        // The server finds no matching account and answers a failure status, whose message reaches
        // loginParserDidReceivedProcessingError.
        LoginActivity activity = signIn("SGN1001", "kesar22");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Invalid username or password", ShadowToast.getTextOfLatestToast());
        assertFalse(PreferenceManager.isLogin(activity));
    }

    @Test
    public void withoutConnectionShowsTheStatusAndSendsNothing() throws Exception {
        // the portal is down: a request sent would end in the connection error's message
        ConnectivityManager connectivityManager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the sign-in stops at the connectivity check, so no server is
        // needed.
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        LoginActivity activity = signIn("SGN1001", "kesar21");
        // Nothing is awaited here, so a fixed half-second pause and one idle replace waitFor.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Not connected to Internet", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(PreferenceManager.isLogin(activity));
    }

    @Test
    public void portalDownShowsTheConnectionError() throws Exception {
        // No server is started, so the request to port 80 fails and the connection-error callback
        // shows its fixed text.
        LoginActivity activity = signIn("SGN1001", "kesar21");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Can't reach the school portal, try again", ShadowToast.getTextOfLatestToast());
        assertFalse(PreferenceManager.isLogin(activity));
    }

    @Test
    public void signedInStartGoesHome() {
        LoginModel login = new LoginModel();
        login.loginId = "SGN2040";
        // Saving a login without any database rows is enough for onCreate to go straight home.
        PreferenceManager.saveLogin(login, RuntimeEnvironment.getApplication());
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);

        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
