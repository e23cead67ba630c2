package fm.yuyin.android.ui.widget.pulltoRefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;

import fm.yuyin.android.ui.widget.StaggeredGridView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshTest {

	/** Records which refresh the view asked for. */
	static final class Calls implements PullToRefreshListener {
		final List<String> calls = new ArrayList<String>();

		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			calls.add("down");
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			calls.add("up");
		}
	}

	/** 20 cells of 200px, ten to a column: 2000px of content. */
	static final class Cells extends BaseAdapter {
		@Override
		public int getCount() {
			return 20;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View cell = convertView != null ? convertView : new View(parent.getContext());
			cell.setLayoutParams(new StaggeredGridView.LayoutParams(200));
			return cell;
		}
	}

	/** A finger's drag from one height to another, held still before it lifts. */
	public static void drag(View view, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		for (int i = 1; i <= 10; i++) {
			float y = fromY + (toY - fromY) * i / 10;
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		// Held still before the release, so nothing flings.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_MOVE, 100, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 100, toY, 0));
	}

	/** Shows the view as the activity's content and lays it out. */
	static void show(Activity activity, View view) {
		activity.setContentView(view);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void waterfallPullsDownToRefreshAndUpAtTheEnd() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PullToRefreshStaggeredGridView refreshView = new PullToRefreshStaggeredGridView(activity, null);
		refreshView.setMode(RefreshMode.BOTH);
		Calls listener = new Calls();
		refreshView.setOnRefreshListener(listener);
		StaggeredGridView grid = refreshView.getRefreshableView();
		grid.setAdapter(new Cells());
		show(activity, refreshView);

		// A short pull springs back without refreshing.
		drag(refreshView, 50, 150);
		assertTrue(listener.calls.isEmpty());
		assertEquals(0, refreshView.getScrollY());

		// A pull past the header's height refreshes until onRefreshComplete.
		drag(refreshView, 50, 400);
		assertEquals("[down]", listener.calls.toString());
		assertTrue(refreshView.isRefreshing());
		refreshView.onRefreshComplete();
		assertFalse(refreshView.isRefreshing());
		assertEquals(0, refreshView.getScrollY());

		// Dragging up scrolls the grid; only at its bottom does a pull up load more.
		drag(refreshView, 400, 50);
		assertEquals("[down]", listener.calls.toString());
		assertTrue(grid.getScrollY() > 0);
		for (int i = 0; i < 10 && !grid.isAtBottom(); i++) {
			drag(refreshView, 400, 50);
		}
		assertTrue(grid.isAtBottom());
		drag(refreshView, 400, 50);
		assertEquals("[down, up]", listener.calls.toString());
	}

	@Test
	public void listPullsDownToRefreshAndLoadsMoreAtTheLastItem() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PullToRefreshListView refreshList = new PullToRefreshListView(activity, null);
		refreshList.setMode(RefreshMode.PULL_FROM_START);
		Calls listener = new Calls();
		refreshList.setOnRefreshListener(listener);
		final List<String> loads = new ArrayList<String>();
		refreshList.setOnRefreshListener(new RefreshListener() {
			@Override
			public void onLastItemVisible() {
				loads.add("more");
			}
		});
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < 60; i++) {
			rows.add("row " + i);
		}
		ListView list = refreshList.getRefreshableView();
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
		show(activity, refreshList);

		drag(refreshList, 50, 400);
		assertEquals("[down]", listener.calls.toString());
		refreshList.onRefreshComplete();

		// Scrolling that stops short of the end loads nothing; stopping at the last row loads more.
		drag(refreshList, 400, 50);
		assertTrue(list.getFirstVisiblePosition() > 0);
		assertTrue(loads.isEmpty());
		for (int i = 0; i < 10 && list.getLastVisiblePosition() < rows.size() - 1; i++) {
			drag(refreshList, 400, 50);
		}
		assertEquals(rows.size() - 1, list.getLastVisiblePosition());
		assertFalse(loads.isEmpty());
		assertEquals("[down]", listener.calls.toString());
	}
}
