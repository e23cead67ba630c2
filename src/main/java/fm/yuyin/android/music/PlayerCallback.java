/*
 * Declares two callbacks, one for an integer status code and one for a status message.
 */
package fm.yuyin.android.music;

interface PlayerCallback {

    void onStatusCode(int i);

    void onStatusMessage(String s);
}
