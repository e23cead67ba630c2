package fm.yuyin.android.data;

/**
 * The value follows StoragePaths.guideVersion instead of being fixed here.
 */
public final class PreferenceValues {

	/**
	 * The "showGuide" value once the current guide has been seen: SplashHandler and
	 * UserManager.logout store guideVersion there.
	 */
	public static final String ENABLED = StoragePaths.guideVersion;
}
