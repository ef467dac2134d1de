/*
 * Signs a user in against the school portal, or skips straight to HomeActivity when a login is
 * already stored. A tap on sign-in checks connectivity, then hands the typed id and password to
 * LoginParser, which answers through one of three listener callbacks. On success every returned
 * student is saved to the database, the first becomes the stored login, and each student's login
 * id is registered with the push token and Android id. The home screen then replaces this one.
 */
package pritevo.sri.guru.nanak.publicschool.ramgarh.jharkhand.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;

import pritevo.sri.guru.nanak.publicschool.ramgarh.jharkhand.R;
import pritevo.sri.guru.nanak.publicschool.ramgarh.jharkhand.constants.AppURL;
import pritevo.sri.guru.nanak.publicschool.ramgarh.jharkhand.constants.PreferenceManager;
import pritevo.sri.guru.nanak.publicschool.ramgarh.jharkhand.helper.AsyncLoader;
import pritevo.sri.guru.nanak.publicschool.ramgarh.jharkhand.helper.DBHelper;
import pritevo.sri.guru.nanak.publicschool.ramgarh.jharkhand.helper.NetworkUtil;
import pritevo.sri.guru.nanak.publicschool.ramgarh.jharkhand.model.LoginModel;
import pritevo.sri.guru.nanak.publicschool.ramgarh.jharkhand.parser.LoginParser;
import pritevo.sri.guru.nanak.publicschool.ramgarh.jharkhand.parser.SendGcmParser;

/**
 * Sign-in with the portal's login id; straight to home when already signed in
 */
public class LoginActivity extends Activity implements LoginParser.LoginParserListener {

    private EditText loginIdEditText;
    private EditText passwordEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before setContentView, so a signed-in start inflates no layout and leaves both
        // fields null.
        if (PreferenceManager.isLogin(this)) {
            openHome();
            return;
        }
        setContentView(R.layout.activity_login);
        loginIdEditText = findViewById(R.id.login_id);
        passwordEditText = findViewById(R.id.password);
        // Prefills the id kept from the last sign-in; sign-out from HomeActivity leaves it in
        // place.
        loginIdEditText.setText(PreferenceManager.getLastLoginId(this));
        findViewById(R.id.sign_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });
    }

    private void signIn() {
        // Without a network no request is made; the toast shows NetworkUtil's status text instead.
        if (NetworkUtil.getConnectivityStatus(this) == NetworkUtil.TYPE_NOT_CONNECTED) {
            Toast.makeText(this, NetworkUtil.getConnectivityStatusString(this), Toast.LENGTH_LONG).show();
            return;
        }
        LoginParser loginParser = new LoginParser(this);
        loginParser.setLoginParserListener(this);
        loginParser.userLogin(loginIdEditText.getText().toString(), passwordEditText.getText().toString());
    }

    @Override
    public void loginParserDidReceiveData(ArrayList<LoginModel> loginModelArrayList) {
        // One login can return several students (two in the tests) and all are stored; get(0)
        // below expects at least one and would throw on an empty list.
        new DBHelper(this).addLoginDetails(loginModelArrayList);
        LoginModel login = loginModelArrayList.get(0);
        PreferenceManager.saveLogin(login, this);
        // Stores the id as typed, the value onCreate prefills on the next visit.
        PreferenceManager.saveLoginId(loginIdEditText.getText().toString(), this);
        getSharedPreferences(AppURL.FOR_FCM, MODE_PRIVATE).edit().putString("loginid", login.loginId).apply();

        ArrayList<String> studLoginDetails = new ArrayList<>();
        for (LoginModel model : loginModelArrayList) {
            studLoginDetails.add(model.loginId);
        }
        // Started before openHome and not awaited, so the home screen opens whatever the
        // registration's outcome.
        new SendGcmParser(this).sendGCMDetails(studLoginDetails, FirebaseInstanceId.getInstance().getToken(),
                Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        openHome();
    }

    @Override
    public void loginParserDidReceivedConnectionError(AsyncLoader.Status status) {
        // The status is not used; every connection failure gets this fixed text.
        Toast.makeText(this, "Can't reach the school portal, try again", Toast.LENGTH_LONG).show();
    }

    @Override
    public void loginParserDidReceivedProcessingError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    private void openHome() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
