/*
 * Lets a caller ask whether an object is ready, as a boolean.
 */
package fm.yuyin.android.ui.fragment;

public interface Readiness {
    boolean isReady();
}
