package fm.yuyin.android;

import android.app.Activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): the app in its host, Robolectric, from the launcher intent on, against the
 * backend stand-in; prints each screen and saves it as target/start-N-Name.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@BeforeClass
	public static void serve() throws Exception {
		App.serve();
	}

	@Test
	public void start() throws Exception {
		Activity activity = App.launch();
		// Screens are numbered from 1 in the order the app reaches them; the loop ends when follow
		// gives no next activity or the main screen is reached.
		for (int n = 1; activity != null; n++) {
			// 2.5 s of looper time lets each screen's timers and loading run before it is shown.
			App.idle(2500);
			if (activity instanceof GuideActivity) {
				show(n, activity);
				activity.findViewById(R.id.btn).performClick();
			} else if (activity instanceof MainActivity) {
				final Activity main = activity;
				// Waits for the screen dump to list a list of one row or more ("[3 rows]"); the
				// result is not checked, so the screen is saved either way.
				App.waitFor(() -> App.screen(main).matches("(?s).*\\[[1-9]\\d* rows\\].*"));
				show(n, activity);
				return;
			} else {
				show(n, activity);
			}
			activity = App.follow(activity);
		}
	}

	private static void show(int n, Activity activity) throws Exception {
		String name = "start-" + n + "-" + activity.getClass().getSimpleName();
		System.out.println("== " + activity.getClass().getSimpleName() + " (" + App.picture(activity, name) + ")");
		System.out.print(App.screen(activity));
	}
}
