/*
 * Shows the signed-in student's name as the title and a grid of portal pages; tapping a cell opens
 * WebViewActivity on the matching page URL, built from parts in AppURL and the stored login id.
 * The tapped position indexes both PAGES and the grid_array titles, so the two must keep the same
 * length and order. The options menu's sign-out clears the stored login and returns to
 * LoginActivity.
 */
package pritevo.sri.guru.nanak.publicschool.ramgarh.jharkhand.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import pritevo.sri.guru.nanak.publicschool.ramgarh.jharkhand.R;
import pritevo.sri.guru.nanak.publicschool.ramgarh.jharkhand.adapter.HomeGridAdapter;
import pritevo.sri.guru.nanak.publicschool.ramgarh.jharkhand.constants.AppURL;
import pritevo.sri.guru.nanak.publicschool.ramgarh.jharkhand.constants.PreferenceManager;

/**
 * Home: a grid of the portal's pages, in the order of R.array.grid_array
 */
public class HomeActivity extends Activity implements AdapterView.OnItemClickListener {

    /**
     * Position 2, for instance, picks REQUEST_NOTICE_BOARDS and the third grid_array title; a
     * position past the last of these 13 entries would throw ArrayIndexOutOfBoundsException.
     */
    private static final String[] PAGES = {AppURL.REQUEST_PROFILE, AppURL.REQUEST_DASHBOARD,
            AppURL.REQUEST_NOTICE_BOARDS, AppURL.REQUEST_ATTENDANCE, AppURL.REQUEST_HOMEWORK,
            AppURL.REQUEST_COMMENTS, AppURL.REQUEST_ANNUAL_CALENDAR, AppURL.REQUEST_EXAM_MARKS,
            AppURL.REQUEST_FEES_DETAILS, AppURL.REQUEST_WRITE_TO_SCHOOL, AppURL.REQUEST_BUS_LOCATION,
            AppURL.REQUEST_ANNOUNCEMENT, AppURL.REQUEST_SETTING};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Falls back to an empty title when no student name is stored.
        setTitle(PreferenceManager.getStringForKey(this, PreferenceManager.STUDENT_NAME, ""));
        GridView gridView = findViewById(R.id.home_grid);
        gridView.setAdapter(new HomeGridAdapter(this));
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent i = new Intent(this, WebViewActivity.class);
        i.putExtra("URL", AppURL.HTTP_REQUEST_ACCESS + PAGES[position] + AppURL.HTTP_LOGIN_ID
                + PreferenceManager.getLoginId(this));
        i.putExtra("TITLE", getResources().getStringArray(R.array.grid_array)[position]);
        startActivity(i);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.sign_out) {
            return super.onOptionsItemSelected(item);
        }
        // Clearing comes before starting LoginActivity so that screen finds no login and stays,
        // and finish keeps Back from returning to this grid.
        PreferenceManager.clearLogin(this);
        startActivity(new Intent(this, LoginActivity.class));
        finish();
        return true;
    }
}
