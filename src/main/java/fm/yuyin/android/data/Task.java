/*
 * Holds a Processor, the argument for its process call, and an extra int.
 */
package fm.yuyin.android.data;

final class Task {
    Processor callback;
    Object argument;
    int arg;
    
    Task(Processor callback, Object argument, int arg) {
        this.callback = callback;
        this.argument = argument;
        this.arg = arg;
    }
}
