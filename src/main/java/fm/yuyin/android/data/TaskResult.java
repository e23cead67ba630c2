/*
 * Mutable Outcome filled in by ResultHandler. The message code and async flag are fixed when it is
 * built, and the payload and done flag are set afterwards.
 */
package fm.yuyin.android.data;

final class TaskResult implements Outcome {

    protected int what;
    protected boolean async;
    protected Object data;
    /**
     * Starts false, so a result counts as unfinished until setDone(true) is called.
     */
    protected boolean done = false;

    public TaskResult(int what, boolean async) {
        this.what = what;
        this.async = async;
    }

    @Override
    public final Object getData() {
        return this.data;
    }

    public final void setData(Object value) {
        this.data = value;
    }

    public final void setDone(boolean done) {
        this.done = done;
    }

    @Override
    public final int getWhat() {
        return this.what;
    }

    @Override
    public final boolean isAsync() {
        return this.async;
    }

    @Override
    public final boolean isDone() {
        return this.done;
    }
}
