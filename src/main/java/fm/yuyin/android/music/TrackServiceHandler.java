/*
 * Applies updates for TrackService on the given Looper. Code 1 replaces the adapter's items with
 * the List in msg.obj. Code 2 puts the service in the foreground with the Notification in msg.obj,
 * using id 1.
 */
package fm.yuyin.android.music;

import android.app.Notification;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;

final class TrackServiceHandler extends Handler {
    final TrackService service;

    TrackServiceHandler(TrackService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch(msg.what) {
            case 1:
                List tracks = (List)msg.obj;
                this.service.adapter.setItems(tracks);
                // An arg1 of 1 invalidates the adapter's data set; any other value only reports a
                // change.
                if(msg.arg1 == 1) {
                    this.service.adapter.notifyDataSetInvalidated();
                } else {
                    this.service.adapter.notifyDataSetChanged();
                }
                break;
            case 2:
                Notification notification = (Notification)msg.obj;
                // A null notification is ignored, and the service's foreground state is left as it
                // was.
                if(notification != null) {
                    this.service.startForegroundCompat(1, notification);
                }
                break;
            default:
        }
    }
}
