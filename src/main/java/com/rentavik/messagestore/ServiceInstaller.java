package com.rentavik.messagestore;

import android.content.Context;
import android.content.Intent;

/**
 * Starts the app's background services.
 */
public class ServiceInstaller {
    public static void installServices(Context context) {
        // If the service already runs, this only calls its onStartCommand again.
        context.startService(new Intent(context, ClipboardMonitorService.class));
    }
}
