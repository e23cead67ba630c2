/*
 * Launch screen that spins the logo once and then hands over to the guide or to the main screen.
 * The static initialized flag makes any later creation in the same process skip straight to
 * MainActivity. The launcher is asked once for a home-screen shortcut, tracked by the
 * INSTALL_SHORTCUT preference. When the 2000 ms rotation ends, SplashAnimationListener messages
 * SplashHandler, which picks the next activity and finishes this one.
 */
package fm.yuyin.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import fm.yuyin.android.data.DataStore;
import fm.yuyin.android.ui.widget.RoateImageView;

public class SplashActivity extends FragmentActivity {

	Handler handler = new SplashHandler(SplashActivity.this);

	ImageView logoView;

	RoateImageView spinnerView;
	
	static boolean initialized = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			Window localWindow = getWindow();
			localWindow.setFlags(
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		} catch (Error e) {
		}
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// The flag is set below on the first pass, so later creations in this process open
		// MainActivity and finish without showing the splash.
		if (initialized) {
			Intent mainIntent = new Intent(this, MainActivity.class);
			startActivity(mainIntent);
			finish(); 
			return;
		}

		setContentView(R.layout.splash);
		
		String installShortcut = DataStore.getPreference(this,
				"INSTALL_SHORTCUT");
		// Any stored value other than "1", including none, sends the request; "1" is stored first,
		// so the request is made only once.
		if (!"1".equals(installShortcut)) {
			DataStore.putPreference(this, "INSTALL_SHORTCUT", "1");
			Intent addIntent = new Intent(
					"com.android.launcher.action.INSTALL_SHORTCUT");
			Intent intent = new Intent(Intent.ACTION_MAIN);
			Intent.ShortcutIconResource icon = Intent.ShortcutIconResource
					.fromContext(SplashActivity.this, R.drawable.ic_launcher); // 获取快捷键的图标
			// The shortcut's intent reopens SplashActivity rather than MainActivity.
			intent.setClassName(getPackageName(),
					SplashActivity.class.getName()); // 下一次启动时
			String title = getString(R.string.app_name);
			addIntent.putExtra("android.intent.extra.shortcut.NAME", title);
			addIntent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE",
					icon);
			addIntent.putExtra("android.intent.extra.shortcut.INTENT", intent);
			addIntent.putExtra("duplicate", false); // 不重复添加快捷方式
			sendBroadcast(addIntent); // 发出广播添加快捷方式
		}
		
		initialized = true;

		logoView = (ImageView) findViewById(R.id.image);
		spinnerView = (RoateImageView) findViewById(R.id.anim);

		spinnerView.stopSpinning();

		// Rotates from 0 to 720 degrees, two full turns, about the view's centre (0.5 of its own
		// width and height), slowing toward the end.
		RotateAnimation localRotateAnimation = new RotateAnimation(0.0F,
				720.0F, Animation.RELATIVE_TO_SELF, 0.5F,
				Animation.RELATIVE_TO_SELF, 0.5F);
		localRotateAnimation.setInterpolator(AnimationUtils.loadInterpolator(
				this, android.R.anim.decelerate_interpolator));
		// The animation runs once, so onAnimationEnd, and with it the hand-over, fires once.
		localRotateAnimation.setRepeatCount(0);
		localRotateAnimation.setAnimationListener(new SplashAnimationListener(
				this));
		localRotateAnimation.setDuration(2000L);

		spinnerView.startAnimation(localRotateAnimation);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}
}
