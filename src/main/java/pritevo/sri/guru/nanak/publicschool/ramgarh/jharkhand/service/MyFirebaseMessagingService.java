/*
 * Turns each incoming Firebase notification message into a system notification that opens
 * WebViewActivity. The message title serves as both the notification title and the page segment of
 * a user URL. The login id saved under the AppURL.FOR_FCM preferences is appended to that URL. A
 * counter that starts from the clock gives each notification, and its PendingIntent, its own id.
 */
package pritevo.sri.guru.nanak.publicschool.ramgarh.jharkhand.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import pritevo.sri.guru.nanak.publicschool.ramgarh.jharkhand.R;
import pritevo.sri.guru.nanak.publicschool.ramgarh.jharkhand.activity.WebViewActivity;
import pritevo.sri.guru.nanak.publicschool.ramgarh.jharkhand.constants.AppURL;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Casting to int keeps only the low 32 bits of the millisecond time, so the value can be
     * negative. It is incremented after each notification.
     */
    private int uniqueId = (int) System.currentTimeMillis();
    PendingIntent pendingintent;
    NotificationCompat.Builder mBuilder;
    NotificationManager mNotifyManager;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Reads the body and title from the message's notification payload; the title is passed as
        // the page name.
        showNotification(remoteMessage.getNotification().getBody(),remoteMessage.getNotification().getTitle());
    }

    /**
     * To display the notification
     */
    private void showNotification(String message,String page) {
        Intent i=new Intent(this, WebViewActivity.class);

        SharedPreferences prefs = this.getSharedPreferences(AppURL.FOR_FCM, Context.MODE_PRIVATE);
        // With no stored login the id is "", and the URL ends right after AppURL.HTTP_LOGIN_ID.
        String loginId = prefs.getString("loginid", "");

        Log.d("FirebaseService", "http://schoolportal.example/mw/user/" + page + AppURL.HTTP_LOGIN_ID + loginId);

        i.putExtra("URL", "http://schoolportal.example/mw/user/" + page + AppURL.HTTP_LOGIN_ID + loginId);
        i.putExtra("TITLE",page);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // NEW_TASK is needed to start an activity from a service context.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Using uniqueId as the request code keeps each notification's intent distinct, so a newer
        // one does not replace an older pending one. FLAG_ONE_SHOT lets each intent fire only
        // once.
        pendingintent = PendingIntent.getActivity(this, uniqueId,i,PendingIntent.FLAG_ONE_SHOT);
        mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(this);
        mBuilder.setContentTitle(page)
                .setContentText(message)
                .setColor(getResources().getColor(R.color.gray))
                .setSmallIcon(R.drawable.monogram)
                .setColor(getResources().getColor(R.color.colorPrimaryDark))
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(Notification.PRIORITY_MAX)
                .setContentIntent(pendingintent)
                .setAutoCancel(true);
        // The current uniqueId is used as the notification id and then incremented, matching the
        // request code used above.
        mNotifyManager.notify(uniqueId++,mBuilder.build());
    }
}
