/*
 * Callback interface that accepts one message string per call.
 */
package fm.yuyin.android.ui.fragment;

public interface MessageSink {
    void receive(String message);
}
