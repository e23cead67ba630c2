/*
 * Shuffles the service's queue while holding the queue's lock. The current track goes first into a
 * new list, then random remaining tracks are removed one at a time and appended. Finally the queue
 * is refilled in the new order with currentpos set to 0.
 */
package fm.yuyin.android.music;

import fm.yuyin.android.data.bean.Track;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

final class RandomShuffleThread extends Thread {
    final TrackService service;

    RandomShuffleThread(TrackService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        synchronized (this.service.queue) {
            List shuffled = new ArrayList(this.service.queue.size());
            (new StringBuilder("performRandomMode>>")).append(this.service.currentpos).toString();
            if(this.service.currentpos == -1) {
                this.service.currentpos = 0;
            }

            // the current track stays first, the rest follow in random order
            shuffled.add((Track)this.service.queue.remove(this.service.currentpos));

            while(!this.service.queue.isEmpty()) {
                int size = this.service.queue.size();
                // Each pick is uniform over the tracks still left; for example, with 3 left,
                // nextInt(3) returns 0, 1 or 2.
                int index = (new Random()).nextInt(size);
                shuffled.add((Track)this.service.queue.remove(index));
            }

            this.service.currentpos = 0;
            this.service.queue.clear();
            this.service.queue.addAll(shuffled);
            this.service.updateQueueOrder();
            this.service.refreshAdapter(true);
        }
    }
}
