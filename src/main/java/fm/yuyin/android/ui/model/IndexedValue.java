/*
 * Pairs an integer position with any value.
 */
package fm.yuyin.android.ui.model;

public class IndexedValue {
	public int index;
	public Object value;
	
	public IndexedValue(int index, Object value) {
		this.index = index;
		this.value = value;
	}

}
