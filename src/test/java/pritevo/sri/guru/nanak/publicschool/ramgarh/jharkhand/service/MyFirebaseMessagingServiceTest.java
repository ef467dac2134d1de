/*
 * Checks that a push notice becomes a notification whose tap opens WebViewActivity on the page
 * named by the notice's title, with the stored login id appended. The first test reaches the
 * service as a push would, by resolving the messaging action through the manifest. The second
 * calls onStartCommand directly, twice.
 */
package pritevo.sri.guru.nanak.publicschool.ramgarh.jharkhand.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pritevo.sri.guru.nanak.publicschool.ramgarh.jharkhand.activity.WebViewActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @Test
    public void noticePostsANotificationThatOpensItsPage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The service reads the login id from these preferences; commit writes it before the
        // service starts.
        context.getSharedPreferences("FCM_STUD_LOGIN", Context.MODE_PRIVATE).edit().putString("loginid", "SGN1001").commit();
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName())
                .putExtra("title", "noticeboard").putExtra("body", "School stays closed on Monday");
        // Finding the service through queryIntentServices also checks that the manifest registers
        // it for this action; get(0) throws if none is registered.
        ResolveInfo found = context.getPackageManager().queryIntentServices(push, 0).get(0);
        // startCommand runs onStartCommand, which hands the title and body extras to
        // onMessageReceived.
        Robolectric.buildService(Class.forName(found.serviceInfo.name).asSubclass(Service.class), push).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("noticeboard", shadowOf(notification).getContentTitle());
        assertEquals("School stays closed on Monday", shadowOf(notification).getContentText());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(WebViewActivity.class.getName(), tap.getComponent().getClassName());
        // The page name comes from the title, noticeboard, and the id from the preferences set
        // above.
        assertEquals("http://schoolportal.example/mw/user/noticeboard?LoginId=SGN1001", tap.getStringExtra("URL"));
    }

    @Test
    public void aLaterNoticeOpensItsOwnPage() {
        // No login id is stored here, so each URL ends with an empty LoginId value.
        Service service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onStartCommand(new Intent().putExtra("title", "attendance").putExtra("body", "Absent today"), 0, 1);
        service.onStartCommand(new Intent().putExtra("title", "homework").putExtra("body", "Page 12"), 0, 2);

        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Two notifications remain, so the second notice did not replace the first.
        assertEquals(2, shadowOf(manager).getAllNotifications().size());
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            assertEquals("http://schoolportal.example/mw/user/" + shadowOf(notification).getContentTitle() + "?LoginId=",
                    shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("URL"));
        }
    }
}
