package fm.yuyin.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import backend.Backend;
import com.loopj.android.http.JsonHttpResponseHandler;
import fm.yuyin.android.data.ApiClient;
import fm.yuyin.android.data.DataStore;
import fm.yuyin.android.data.UserManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Runs the app in Robolectric as a user would: the backend stand-in behind the setting yuyin.server, the
 * launcher intent, the activities it starts, and what each screen shows.
 */
public final class App {
	/** One stand-in server per sandbox; its state carries over between tests. */
	public static Backend backend;

	private App() {
	}

	/** Starts the stand-in and sets the setting; call before the app starts (in @BeforeClass). */
	public static void serve() throws Exception {
		if (backend == null) {
			backend = new Backend(0);
		}
		// The setting is read when the app starts, so it must be set before launch.
		System.setProperty("yuyin.server", backend.getBase());
	}

	/** Starts the activity the manifest names for the launcher intent. */
	public static Activity launch() throws Exception {
		// the host's system player knows every source as a one-minute track (Robolectric forgets it after each test)
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// get(0) throws when the manifest names no launcher activity.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0).get(0);
		return start(intent.setClassName(info.activityInfo.packageName, info.activityInfo.name));
	}

	/** The activity that the given one started last, started in turn; null when it started none. */
	public static Activity follow(Activity from) throws Exception {
		Intent next = shadowOf(from).getNextStartedActivity();
		return next == null ? null : start(next);
	}

	@SuppressWarnings("unchecked")
	static Activity start(Intent intent) throws Exception {
		// The activity class comes from the intent's component; setup() takes it through create,
		// start and resume.
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** From the launcher through splash and guide to the main screen, as a first run goes. */
	public static MainActivity home() throws Exception {
		Activity activity = launch();
		// Each pass waits 2.5 s for the splash or guide to move on, presses the guide's button,
		// and follows whatever was started.
		while (!(activity instanceof MainActivity)) {
			idle(2500);
			if (activity instanceof GuideActivity) {
				activity.findViewById(R.id.btn).performClick();
			}
			activity = follow(activity);
		}
		idle(500);
		return (MainActivity) activity;
	}

	/** Registers a new user on the stand-in and keeps it and its session as the app's login does. */
	public static JSONObject signIn(String name) throws Exception {
		// The time stamp makes each address unique even when a name repeats.
		String id = call(h -> ApiClient.register("女", name, name + System.nanoTime() + "@example.org", "secret", "", h))
				.getJSONObject("user").getString("id");
		JSONObject user = call(h -> ApiClient.getUserInfo(id, h)).getJSONObject("user");
		UserManager.saveUser(user);
		return user;
	}

	/** Switches back to a user signed in before, with that user's session. */
	public static void signInAgain(JSONObject user, String cookie) {
		UserManager.saveUser(user);
		DataStore.putPreference(MyApplication.context, "user_cookie", cookie);
	}

	/** Makes one of the app's requests and waits for its answer; fails when none comes. */
	public static JSONObject call(Consumer<JsonHttpResponseHandler> request) throws Exception {
		// The answer arrives on another thread, so a blocking queue hands it over.
		final LinkedBlockingQueue<JSONObject> answer = new LinkedBlockingQueue<JSONObject>();
		request.accept(new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				answer.add(response);
			}
		});
		// There are 200 polls of 50 ms each, so the wait ends after about 10 s of real time.
		for (int i = 0; i < 200; i++) {
			// idle(0) runs only the main looper, which lets callbacks posted there deliver the
			// answer.
			idle(0);
			JSONObject json = answer.poll(50, TimeUnit.MILLISECONDS);
			if (json != null) {
				return json;
			}
		}
		throw new AssertionError("no answer from the stand-in");
	}

	/** Lets the app's clock and its worker threads run for about the given time. */
	public static void idle(long millis) {
		// The clock moves in 50 ms steps, so idle(120) runs steps at 0, 50 and 100 and advances
		// 150 ms; the 10 ms sleep gives worker threads real time.
		for (long t = 0; t < millis; t += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// An interrupt ends the wait early.
				return;
			}
		}
		// A final idle runs whatever is due at the new time, even for idle(0).
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles until the condition holds, for at most 10 s; returns whether it held. */
	public static boolean waitFor(Callable<Boolean> condition) throws Exception {
		// There are 200 rounds of idle(50), about 10 s on the app's clock, and one more check
		// after the last.
		for (int i = 0; i < 200; i++) {
			if (Boolean.TRUE.equals(condition.call())) {
				return true;
			}
			idle(50);
		}
		return Boolean.TRUE.equals(condition.call());
	}

	/** The texts and lists shown in the activity's window, one a line. */
	public static String screen(Activity activity) {
		StringBuilder out = new StringBuilder();
		describe(activity.getWindow().getDecorView(), out);
		return out.toString();
	}

	private static void describe(View view, StringBuilder out) {
		// A hidden view is skipped along with everything under it.
		if (!view.isShown()) {
			return;
		}
		// A TextView needs text to appear, and a list shows as its row count; the children of a
		// list are still walked.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		} else if (view instanceof AbsListView && ((AbsListView) view).getAdapter() != null) {
			out.append('[').append(((AbsListView) view).getAdapter().getCount()).append(" rows]\n");
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				describe(group.getChildAt(i), out);
			}
		}
	}

	/** Clicks the shown view with exactly this text, or its nearest clickable parent; fails when none shows. */
	public static void tap(View root, String text) {
		View view = find(root, text);
		if (view == null) {
			throw new AssertionError("nothing shows \"" + text + "\"");
		}
		// The search climbs to the nearest clickable ancestor; when there is none, the topmost
		// view is clicked.
		while (!view.isClickable() && view.getParent() instanceof View) {
			view = (View) view.getParent();
		}
		view.performClick();
		idle(300);
	}

	/** The shown TextView with exactly this text, or null. */
	public static TextView find(View view, String text) {
		if (!view.isShown()) {
			return null;
		}
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Draws the activity's window into target/&lt;name&gt;.png. */
	public static File picture(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		// Before layout the window measures 0, and createBitmap does not accept zero sizes, hence
		// at least 1×1.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The target directory must already exist.
		File file = new File("target", name + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}
}
