/*
 * Checks HomeActivity with a student already signed in: the grid's title and size, the page a tap
 * opens, and that sign-out clears the login and returns to a prefilled login screen.
 */
package pritevo.sri.guru.nanak.publicschool.ramgarh.jharkhand.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

import pritevo.sri.guru.nanak.publicschool.ramgarh.jharkhand.R;
import pritevo.sri.guru.nanak.publicschool.ramgarh.jharkhand.constants.PreferenceManager;
import pritevo.sri.guru.nanak.publicschool.ramgarh.jharkhand.helper.DBHelper;
import pritevo.sri.guru.nanak.publicschool.ramgarh.jharkhand.model.LoginModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private HomeActivity activity;

    /**
     * The database row gives sign-out something to clear; the preferences must be written before
     * setupActivity, since onCreate reads the student name for its title.
     */
    @Before
    public void signIn() {
        LoginModel login = new LoginModel();
        login.loginId = "SGN2040";
        login.studentName = "Anaya Kumari";
        new DBHelper(RuntimeEnvironment.getApplication()).addLoginDetails(new ArrayList<>(Collections.singletonList(login)));
        PreferenceManager.saveLogin(login, RuntimeEnvironment.getApplication());
        PreferenceManager.saveLoginId("SGN2040", RuntimeEnvironment.getApplication());
        activity = Robolectric.setupActivity(HomeActivity.class);
    }

    @Test
    public void gridItemOpensItsPage() {
        GridView grid = activity.findViewById(R.id.home_grid);
        assertEquals("Anaya Kumari", activity.getTitle());
        // Thirteen matches the number of PAGES entries in HomeActivity.
        assertEquals(13, grid.getAdapter().getCount());

        // performItemClick reaches onItemClick with position 2, the notice board page.
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 0);

        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The URL ends with the login id saved in signIn.
        assertEquals("http://school-portal.example/mw/user/noticeboard?LoginId=SGN2040", page.getStringExtra("URL"));
        assertEquals("Notice Board", page.getStringExtra("TITLE"));
    }

    @Test
    public void signOutClearsAndComesBackWithTheIdFilledIn() {
        shadowOf(activity).clickMenuItem(R.id.sign_out);

        Intent start = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), start.getComponent().getClassName());
        // finish was called, so Back won't return to the grid.
        assertTrue(activity.isFinishing());
        assertFalse(PreferenceManager.isLogin(activity));
        // clearLogin also empties the stored student details.
        assertTrue(new DBHelper(activity).getDetails().isEmpty());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, start).setup().get();
        // The id survives sign-out because saveLoginId's value is not cleared with the login.
        assertEquals("SGN2040", ((EditText) login.findViewById(R.id.login_id)).getText().toString());
    }
}
