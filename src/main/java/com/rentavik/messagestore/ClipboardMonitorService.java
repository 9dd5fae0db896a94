package com.rentavik.messagestore;

import android.app.Service;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.IBinder;

/**
 * Watches the clipboard. Copied plain text is ignored while the app is disabled, saved at once
 * while auto-save is on, and otherwise offered in MainActivity's save dialog ("act"="copy").
 */
public class ClipboardMonitorService extends Service {
    private ClipboardManager clipboard;
    private final ClipboardManager.OnPrimaryClipChangedListener listener =
            new ClipboardManager.OnPrimaryClipChangedListener() {
                @Override
                public void onPrimaryClipChanged() {
                    onCopied();
                }
            };

    @Override
    public void onCreate() {
        super.onCreate();
        clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // The listener is a field so that onDestroy can remove the same object that was added
        // here.
        clipboard.addPrimaryClipChangedListener(listener);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Sticky: if the system kills the service, it is recreated, and onCreate registers the
        // listener again.
        return START_STICKY;
    }

    private void onCopied() {
        ClipData data = clipboard.getPrimaryClip();
        ClipDescription description = clipboard.getPrimaryClipDescription();
        // Non-text clips and missing clip data are ignored before any item is read.
        if (data == null || description == null
                || !description.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
            return;
        }
        // Only the first item of the clip is read. Text in any further items is dropped.
        CharSequence text = data.getItemAt(0).getText();
        PreferenceUtil preferenceUtil = new PreferenceUtil(this);
        // Empty text and the disable switch stop here, before either the auto-save or the dialog
        // path runs.
        if (text == null || text.length() == 0 || preferenceUtil.readBoolean("disable", false)) {
            return;
        }
        if (preferenceUtil.readBoolean("auto", false)) {
            new DBHelper(this).insertMessage("temp_messages", MainActivity.GetToday(),
                    "Auto saved", text.toString());
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            // A service has no task of its own, so starting an activity from it needs NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("act", "copy");
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        clipboard.removePrimaryClipChangedListener(listener);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
