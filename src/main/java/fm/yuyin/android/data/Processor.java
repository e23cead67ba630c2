/*
 * Work callback that TaskHandler runs on an argument; TaskHandler ignores the returned int.
 */
package fm.yuyin.android.data;

public interface Processor {
    public int process(Object argument);
}
