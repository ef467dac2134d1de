/*
 * Registers a device with the server by sending a login id, IMEI and device id through AsyncLoader
 * as a GET query. The reply body is only logged. doInBackground returns true whatever the reply
 * contains, so any received data is reported as success. Connection failures go to
 * gcmParserListener through didReceivedError. Like other AsyncTasks, each instance can be executed
 * only once.
 */
package pritevo.sri.guru.nanak.publicschool.ramgarh.jharkhand.parser;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;

import pritevo.sri.guru.nanak.publicschool.ramgarh.jharkhand.constants.AppURL;
import pritevo.sri.guru.nanak.publicschool.ramgarh.jharkhand.helper.AsyncLoader;

/**
 * Sends the device registration details to the server and reports the
 * result of the call
 * 
 */
public class SendGcmParser extends AsyncTask<String, Void, Boolean> implements
		AsyncLoader.Listener {

	/*
	 * API calls
	 */
	private static final String METHOD_SEND_GCM = "http://schoolportal.example/MobileApp/User/Service?";

	private Context context;

	private AsyncLoader asyncLoader;

	public GCMParserListener gcmParserListener;

	private String msg;

	public SendGcmParser(Context context) {
		this.context = context;
	}

	/**
	 * listener
	 */
	public interface GCMParserListener {
		void gcmParserDidReceiveData(Boolean flag);
		void gcmParserDidReceivedConnectionError(AsyncLoader.Status status);
		void gcmParserDidReceivedProcessingError(String msg);
	}

	/**
	 * Set the listener
	 * 
	 * @param gcmParserListener
	 */
	public void setGcmParserListener(GCMParserListener gcmParserListener) {
		this.gcmParserListener = gcmParserListener;
	}

	/**
	 * Only the first element of studLoginDetails is used, as the login id, so an empty list throws
	 * IndexOutOfBoundsException. All values are inserted into the URL as given.
	 */
	public void sendGCMDetails(ArrayList<String> studLoginDetails,String deviceId,String imei) {
		asyncLoader = new AsyncLoader(AsyncLoader.RequestMethod.GET_HEADER);
		// Logs the same URL that is requested on the next line.
		Log.d("GCM PARSER",METHOD_SEND_GCM + "loginid="+ studLoginDetails.get(0) +"&imeino="
						+ imei +"&deviceid="+deviceId+"&sid="+AppURL.SID_GCM);
		asyncLoader.executeRequest(METHOD_SEND_GCM + "loginid="+ studLoginDetails.get(0) +"&imeino="
						+ imei +"&deviceid="+deviceId+"&sid="+AppURL.SID_GCM);
		asyncLoader.setListener(this);
	}

	@Override
	protected Boolean doInBackground(String... params) {
		// Ignores the response text, so parsing never fails.
		return true;
	}

	@Override
	public void didReceivedProgress(Double progress) {
	}

	@Override
	public void didReceivedError(AsyncLoader.Status status) {
		if (gcmParserListener != null) {
			gcmParserListener.gcmParserDidReceivedConnectionError(status);
		}
	}

	@Override
	public void didReceivedData(byte[] data) {
		// Decodes with the platform default charset, and only for logging.
		String jsonString = new String(data);
		Log.v("GCM PARSER", "didReceivedData is " + jsonString);
		execute(jsonString);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if (gcmParserListener != null) {
			if (result) {
				// result is always true here, so the listener always receives TRUE.
				gcmParserListener.gcmParserDidReceiveData(result);
			} else {
				gcmParserListener.gcmParserDidReceivedProcessingError("try again");
			}
		}
	}

}
