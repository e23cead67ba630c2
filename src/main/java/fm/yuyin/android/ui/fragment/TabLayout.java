/*
 * A top bar view whose left, publish and right-icon buttons open the side menus or the publish
 * page. While attached to a window it listens on EventBus for events 1 and 2, and it removes both
 * listeners on detach, so each attach is paired with one detach. After inflation it schedules the
 * right icon's animation to start or stop 200 ms later, depending on whether TrackService is
 * playing.
 */
package fm.yuyin.android.ui.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.R;
import fm.yuyin.android.data.EventBus;
import fm.yuyin.android.data.Processor;
import fm.yuyin.android.data.UserManager;
import fm.yuyin.android.music.TrackService;

public class TabLayout extends RelativeLayout implements View.OnClickListener {
    private ImageButton leftButton;
    ImageButton rightIconButton;
    private ImageButton publishButton;
    /**
     * New instances are made on each attach and kept here, so that onDetachedFromWindow
     * unregisters exactly those instances.
     */
    Processor loginListener, trackListener;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        trackListener = new StartAnimationCallback(this);
        loginListener = new StopAnimationCallback(this);
        EventBus.getInstance().register(1, trackListener);
        EventBus.getInstance().register(2, loginListener);
    }

    @Override
    public void onClick(View v) {
        // The view's context must be a MainActivity, since every button case calls its methods.
        MainActivity activity = (MainActivity) getContext();
        switch (v.getId()) {
            case R.id.left:
                activity.showLeftMenu();
                break;
            case R.id.publish:
                UserManager userManager = UserManager.getInstance();
                // Publishing requires a logged-in user; without one, the login dialog opens
                // instead of PublishFragment.
                if(!userManager.isLoggedIn()) {
                    activity.showLoginDialog();
                }else {
                    activity.showPage(new PublishFragment());
                }
                break;
            case R.id.rightIcon:
                activity.showRightMenu();
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getInstance().unregister(trackListener);
        EventBus.getInstance().unregister(loginListener);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        leftButton = (ImageButton) findViewById(R.id.left);
        rightIconButton = (ImageButton) findViewById(R.id.rightIcon);
        publishButton = (ImageButton) findViewById(R.id.publish);
        leftButton.setOnClickListener(this);
        rightIconButton.setOnClickListener(this);
        publishButton.setOnClickListener(this);
        String s = ">>" + getResources().getDrawable(R.anim.main_right);
        // Any exception while asking TrackService is logged, and the icon's animation is then left
        // as it is.
        try {
            if (TrackService.getInstance(getContext()).isPlaying()) {
                rightIconButton.postDelayed(new StartImageAnimationRunnable(this), 200);
            } else {
                rightIconButton.postDelayed(new StopImageAnimationRunnable(this), 200);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
