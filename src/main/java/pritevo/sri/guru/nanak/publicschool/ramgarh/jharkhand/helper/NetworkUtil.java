/*
 * Reports whether the device's active network is connected over Wi-Fi, mobile data or neither, as
 * an int code or a readable message.
 */
package pritevo.sri.guru.nanak.publicschool.ramgarh.jharkhand.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * This class will check Whether Internet is available or not
 */

public class NetworkUtil {
    public static int TYPE_WIFI = 1;
    public static int TYPE_MOBILE = 2;
    public static int TYPE_NOT_CONNECTED = 0;


    public static int getConnectivityStatus(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no default network, which falls through to TYPE_NOT_CONNECTED.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (null != networkInfo) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI && networkInfo.isConnected())
                return TYPE_WIFI;

            // A connected network of any other type, such as Ethernet, also yields
            // TYPE_NOT_CONNECTED.
            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE && networkInfo.isConnected())
                return TYPE_MOBILE;
        }
        return TYPE_NOT_CONNECTED;
    }

    public static String getConnectivityStatusString(Context context) {
        // Each code that getConnectivityStatus returns maps to one of the three messages below.
        String status = null;
        int conn = NetworkUtil.getConnectivityStatus(context);
        if (conn == NetworkUtil.TYPE_WIFI) {
            status = "Wifi enabled";
        } else if (conn == NetworkUtil.TYPE_MOBILE) {
            status = "Mobile data enabled";
        } else if (conn == NetworkUtil.TYPE_NOT_CONNECTED) {
            status = "Not connected to Internet";
        }
        return status;
    }
}
