/*
 * Read-only view of a posted result: its code, async flag, completion and payload.
 */
package fm.yuyin.android.data;

public interface Outcome {
    public int getWhat();
    public boolean isAsync();
    public boolean isDone();
    public Object getData();
}
