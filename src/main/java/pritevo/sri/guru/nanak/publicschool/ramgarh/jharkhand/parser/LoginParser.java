/*
 * Logs a student in by sending a GET request through AsyncLoader and turning the JSON reply into
 * LoginModel records. userLogin starts the request and registers this object as the loader's
 * listener. didReceivedData then hands the body to execute, which runs doInBackground off the UI
 * thread to parse it, and onPostExecute reports the result to loginParserListener. Connection
 * failures skip parsing and go straight to the listener. An AsyncTask can be executed only once,
 * so each login needs a new parser.
 */
package pritevo.sri.guru.nanak.publicschool.ramgarh.jharkhand.parser;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pritevo.sri.guru.nanak.publicschool.ramgarh.jharkhand.constants.AppURL;
import pritevo.sri.guru.nanak.publicschool.ramgarh.jharkhand.helper.AsyncLoader;
import pritevo.sri.guru.nanak.publicschool.ramgarh.jharkhand.model.LoginModel;

/**
 * Login Parser It basically translates JSON to an entity and perform the
 * APIs call
 * 
 */
public class LoginParser extends AsyncTask<String, Void, Boolean> implements
		AsyncLoader.Listener {

	/*
	 * API calls
	 * 
	 */
	private static final String METHOD_LOGIN = "http://schoolportal.example/MobileApp/User/Service?";

	/**
	 * Created fresh on every parse and handed to the listener on success.
	 */
	ArrayList<LoginModel> loginModelArrayList;
	private Context context;
	private AsyncLoader asyncLoader;
	public LoginParserListener loginParserListener;
	/**
	 * Set only when a record's status is not the success code; a JSON failure leaves it unchanged.
	 */
	private String msg;

	public LoginParser(Context context) {
		this.context = context;
	}

	/**
	 * listener
	 *
	 */
	public interface LoginParserListener {
		void loginParserDidReceiveData(ArrayList<LoginModel> loginModelArrayList);

		void loginParserDidReceivedConnectionError(AsyncLoader.Status status);

		void loginParserDidReceivedProcessingError(String msg);
	}

	/**
	 * Set the listener
	 * 
	 * @param loginParserListener
	 */
	public void setLoginParserListener(LoginParserListener loginParserListener) {
		this.loginParserListener = loginParserListener;
	}

	/**
	 * Login API
	 * 
	 * @param username
	 * @param password
	 */
	public void userLogin(String username, String password) {
		asyncLoader = new AsyncLoader(AsyncLoader.RequestMethod.GET_HEADER);

		// The query carries the encoded login id and password plus the fixed AppURL service and
		// institution ids, which are appended unencoded.
		asyncLoader.executeRequest(METHOD_LOGIN + "loginid=" + encode(username) + "&"
				+ "loginpwd=" + encode(password) + "&sid=" + AppURL.SID_LOGIN + "&InstId=" + AppURL.INST_Id);
		asyncLoader.setListener(this);
	}

	/**
	 * Encodes a value for use as a query parameter
	 */
	private static String encode(String value) {
		try {
			// String.valueOf turns null into the text "null" before encoding. For example, "a b&c"
			// becomes "a+b%26c".
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always supported on Java platforms, so this raw fallback is not expected to
			// run.
			return String.valueOf(value);
		}
	}

	@Override
	protected Boolean doInBackground(String... params) {
		JSONArray jsonArray;
		JSONObject jsonObject;

		try {
			// params[0] is the response text passed in by didReceivedData. A body that is not a
			// JSON array throws here and ends at return false.
			jsonArray = new JSONArray(params[0]);
			loginModelArrayList = new ArrayList<>();
			for (int i = 0; i < jsonArray.length(); i++) {
				jsonObject = jsonArray.getJSONObject(i);
				// optString gives "" for a missing key, so a record without ServiceStatus also
				// fails. One failing element aborts the whole parse, and records built before it
				// are not delivered.
				if (!jsonObject.optString("ServiceStatus").equals(AppURL.SUCCESS_CODE)) {
					msg = "Invalid username or password";
					return false;
				}
				LoginModel loginmodel=new LoginModel();
				loginmodel.loginId = jsonObject.optString("LogInId");
				loginmodel.studentId = jsonObject.optString("StudId");
				loginmodel.studentName = jsonObject.optString("StudentName");
				loginmodel.className = jsonObject.optString("ClassName");
				loginmodel.sectionName = jsonObject.optString("SectionName");
				loginmodel.institutionName = jsonObject.optString("InstName");
				loginModelArrayList.add(loginmodel);
			}
			// An empty array still counts as success and delivers an empty list.
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public void didReceivedProgress(Double progress) {
	}

	@Override
	public void didReceivedError(AsyncLoader.Status status) {
		if (loginParserListener != null) {
			loginParserListener.loginParserDidReceivedConnectionError(status);
		}
	}

	@Override
	public void didReceivedData(byte[] data) {
		// Decodes with the platform default charset.
		String jsonString = new String(data);
		Log.v("LOGINPARSER", "didReceivedData is " + jsonString);

		// Runs doInBackground on a worker thread; a second call on the same instance would throw
		// IllegalStateException.
		execute(jsonString);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if (loginParserListener != null) {
			// false covers both a rejected login and a JSON error. In the JSON case the listener
			// receives msg as it currently stands, which may be null.
			if (result) {
				loginParserListener.loginParserDidReceiveData(loginModelArrayList);
			} else {
				loginParserListener
						.loginParserDidReceivedProcessingError(msg);
			}
		}
	}
}
