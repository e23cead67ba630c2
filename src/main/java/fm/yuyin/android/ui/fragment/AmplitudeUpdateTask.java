/*
 * Posted to the fragment's shared handler by AmplitudeMonitor at the recording limit. It runs
 * stopRecording on the monitor's fragment.
 */
package fm.yuyin.android.ui.fragment;

final class AmplitudeUpdateTask implements Runnable {
    AmplitudeMonitor monitor;

    AmplitudeUpdateTask(AmplitudeMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void run() {
        this.monitor.fragment.stopRecording();
    }
}
