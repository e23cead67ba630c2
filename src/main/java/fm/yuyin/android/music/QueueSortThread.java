/*
 * Sorts the service's queue with TrackCreateTimeComparator while holding the queue's lock. It then
 * points currentpos back at the track that was current before sorting and asks the service to
 * store the order and refresh its adapter.
 */
package fm.yuyin.android.music;

import fm.yuyin.android.data.bean.Track;

import java.util.Collections;

final class QueueSortThread extends Thread {
    final TrackService service;

    QueueSortThread(TrackService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        synchronized (this.service.queue) {
            if(this.service.currentpos == -1) {
                this.service.currentpos = 0;
            }

            if(this.service.queue.size() != 0) {
                // A position one past the end wraps to 0 so the get below stays in range; an empty
                // queue skips all of this.
                if(this.service.currentpos == this.service.queue.size()) {
                    this.service.currentpos = 0;
                }

                Track currentTrack = (Track)this.service.queue.get(this.service.currentpos);
                Collections.sort(this.service.queue, new TrackCreateTimeComparator());
                this.service.currentpos = this.service.queue.indexOf(currentTrack);
                this.service.updateQueueOrder();
                this.service.refreshAdapter(true);
            }
        }
    }
}
