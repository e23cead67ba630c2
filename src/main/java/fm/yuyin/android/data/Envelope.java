package fm.yuyin.android.data;

/**
 * Carries a payload and the EventBus that receives the resulting TaskResult.
 */
final class Envelope {
    public EventBus owner;
    public Object payload;

    private Envelope() { }

    // Package-level entry point to the private constructor.
    Envelope(byte ignored) {
        this();
    }
}
