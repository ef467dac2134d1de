/*
 * Runs the app's start-up under Robolectric against a local SchoolPortal server and prints the
 * visible text of each screen reached. The launcher activity is built first. If a login id
 * property is given and the sign-in form is showing, the form is filled and submitted. The main
 * looper is then pumped until the login screen finishes, and the activity it started is shown in
 * turn.
 */
package pritevo.sri.guru.nanak.publicschool.ramgarh.jharkhand;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import schoolportal.SchoolPortal;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its host does: Robolectric launches the manifest's launcher activity with the
 * school portal stand-in running, and this prints what the screen shows. Given -Dloginid and
 * -Dpassword it signs in and prints the next screen too; the device id is one a phone could have.
 * Not a test: run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Started before any screen so sign-in requests find a server; the finally block stops it
        // even when a step throws.
        SchoolPortal portal = new SchoolPortal();
        try {
            Context context = RuntimeEnvironment.getApplication();
            // Gives Settings.Secure.ANDROID_ID a value, which LoginActivity sends with the phone
            // registration.
            Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
            Activity activity = show(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
            // The sign_in view is absent when a stored login sent LoginActivity straight on
            // without a layout.
            if (System.getProperty("loginid") != null && activity.findViewById(R.id.sign_in) != null) {
                ((EditText) activity.findViewById(R.id.login_id)).setText(System.getProperty("loginid"));
                ((EditText) activity.findViewById(R.id.password)).setText(System.getProperty("password"));
                activity.findViewById(R.id.sign_in).performClick();
                // Up to 200 rounds of 25 ms, about five seconds; each idle runs callbacks posted
                // to the main thread, such as the sign-in result, until openHome finishes the
                // activity.
                for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
                    Thread.sleep(25);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                // A last pause and idle give work started before the finish, such as the
                // registration request, time to complete before the portal stops.
                Thread.sleep(500);
                shadowOf(Looper.getMainLooper()).idle();
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                show(next);
            }
        } finally {
            portal.stop();
        }
    }

    private static Activity show(Intent intent) throws ClassNotFoundException {
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + activity.getTitle());
        print(activity.getWindow().getDecorView());
        return activity;
    }

    private static void print(View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof TextView && view.isShown()) {
            TextView textView = (TextView) view;
            System.out.println(view.getClass().getSimpleName() + ": " + textView.getText()
                    + (textView.getHint() != null ? " [" + textView.getHint() + "]" : ""));
        }
    }
}
