/*
 * Fly-animation listener created by PlayLocationHandler: when the animation starts it plays the
 * owning fragment's article track through TrackService and shows a swipe-left gesture hint. The
 * hint is shown at most three times, with the count kept as a string in the GestureTipDialog_play
 * preference.
 */
package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.music.TrackService;
import fm.yuyin.android.ui.dialog.GestureTipDialog;
import fm.yuyin.android.ui.overlay.FlyListener;
import fm.yuyin.android.data.DataStore;
import fm.yuyin.android.util.TextHelper;

final class PlayLocationTipCallback implements FlyListener {
    final PlayLocationHandler owner;

    PlayLocationTipCallback(PlayLocationHandler owner) {
        this.owner = owner;
    }

    public final void onFlyStart() {
            TrackService.getInstance(owner.fragment.getHostActivity()).playTrack(owner.fragment.article.getTrack(), false);

            String playTime = DataStore.getPreference(owner.fragment.getActivity(), "GestureTipDialog_play");
            int play=0;
            try {
                // A missing or non-numeric preference makes valueOf throw, so play stays 0 and the
                // hint is shown.
                play = Integer.valueOf(playTime);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Example: a stored "2" shows the hint and stores "3"; a stored "3" skips it from then
            // on.
            if(TextHelper.isBlank(playTime) || play < 3){
                GestureTipDialog dialog;
                dialog = new GestureTipDialog(owner.fragment.getActivity());
                dialog.setHint("向左滑动 打开播放器");
                dialog.setAnimationType(2);
                dialog.show();
                play ++;
                DataStore.putPreference(owner.fragment.getActivity(), "GestureTipDialog_play", play+"");
            }
    }
}
