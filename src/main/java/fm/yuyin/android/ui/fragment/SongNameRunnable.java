/*
 * Shows the uploaded track in the publish fragment's label as "song-artist", URL-decoding
 * song_name and artist_name from trackJson as UTF-8.
 */
package fm.yuyin.android.ui.fragment;

import java.net.URLDecoder;

final class SongNameRunnable implements Runnable {
    final UploadCallback callback;

    SongNameRunnable(UploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        String name, artist;
        // URLDecoder also turns "+" into a space, so "Hello+World" and "X" give "Hello World-X".
        // If decoding throws, the label keeps its earlier text.
        try {
            name = URLDecoder.decode(callback.fragment.trackJson.optString("song_name"), "UTF-8");
            artist = URLDecoder.decode(callback.fragment.trackJson.optString("artist_name"), "UTF-8");
            callback.fragment.trackText.setText(new StringBuilder(name).append("-").append(artist).toString());
        }catch (Exception e) {
            e.printStackTrace();
        }

    }
}
