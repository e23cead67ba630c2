package fm.yuyin.android;

import android.app.Application;
import android.content.Context;

import fm.yuyin.android.data.ApiClient;
import fm.yuyin.android.data.StoragePaths;

/**
 * The application: publishes its context through the static fields the rest of the code reads,
 * and creates the storage folders.
 */
public class MyApplication extends Application {

	public static Context context;

	public static Context appContext;

	public static Context a;

	public static MyApplication instance;

	@Override
	public void onCreate() {
		super.onCreate();
		// The static contexts are set before createDirs and setServer run, so any code those calls
		// reach already sees them.
		instance = this;
		context = this;
		appContext = getApplicationContext();
		a = appContext;
		StoragePaths.createDirs();
		// the setting yuyin.server (a base URL) points the app at another server
		ApiClient.setServer(System.getProperty("yuyin.server"));
	}
}
