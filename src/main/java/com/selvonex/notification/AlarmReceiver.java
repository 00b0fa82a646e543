/*
 * Schedules a reminder notification and then shows it. The static scheduler puts the title and
 * content as extras on an Intent for this receiver and hands it to AlarmManager. When the alarm
 * fires, onReceive builds a notification from those extras that opens the app's launch activity.
 * The value 42 serves as both the PendingIntent's request code and the notification id.
 */
package com.selvonex.notification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class AlarmReceiver extends BroadcastReceiver {

    static final String EXTRA_TITLE = "title";
    static final String EXTRA_CONTENT = "content";
    private static final String CHANNEL_ID = "reminder";
    private static final int REQUEST_CODE = 42;
    /**
     * INTERVAL_DAY is a day in milliseconds, so this is 259,200,000 ms.
     */
    private static final long THREE_DAYS = 3 * AlarmManager.INTERVAL_DAY;

    /*
        Schedules the reminder three days from now, in place of an earlier one.
        repeat: true to remind again every three days after that, false for one reminder only.
     */
    public static void setNotificationAfterThreeDays(Context context, String title, String content, boolean repeat) {
        Intent intent = new Intent(context, AlarmReceiver.class)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_CONTENT, content);
        // The request code and target are the same each time, so this matches the earlier
        // PendingIntent, and FLAG_UPDATE_CURRENT gives it the new extras; setting an alarm with it
        // replaces the earlier alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, REQUEST_CODE, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long triggerAt = System.currentTimeMillis() + THREE_DAYS;
        if (repeat)
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerAt, THREE_DAYS, pendingIntent);
        else
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // Channels exist only from Android O on; creating one whose id already exists does
        // nothing, so each receive can do it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Reminders", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        Intent start = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(intent.getStringExtra(EXTRA_TITLE))
                .setContentText(intent.getStringExtra(EXTRA_CONTENT))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, start, PendingIntent.FLAG_IMMUTABLE));
        // A later reminder with the same id replaces one still shown; setAutoCancel removes the
        // notification when it is tapped.
        manager.notify(REQUEST_CODE, builder.build());
    }
}
