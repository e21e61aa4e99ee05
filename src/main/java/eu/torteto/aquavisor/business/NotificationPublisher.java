/*
 * Broadcast receiver that posts the Notification carried in the received intent, under a
 * high-importance channel that it creates on every broadcast.
 */
package eu.torteto.aquavisor.business;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import eu.torteto.aquavisor.R;

/**
 * Class looks after notifications.
 */
public class NotificationPublisher extends BroadcastReceiver {

    /**
     * A fixed id, so each notification posted here replaces the previous one.
     */
    private static final int NOTIFICATION_ID = 3;
    private static final String  CHANNEL_ID = "Aquavisor";

    @Override
    public void onReceive(@NonNull Context context, @NonNull Intent intent) {

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The sender must put the Notification in the intent under this exact key.
        Notification notification = intent.getParcelableExtra("notification test");

        String channelName = context.getString(R.string.channel_name_service);
        // Creating a channel whose id already exists is allowed; the system keeps the existing
        // channel instead of failing.
        NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH);
        mNotificationManager.createNotificationChannel(mChannel);
        mNotificationManager.notify(NOTIFICATION_ID, notification);
    }

}
