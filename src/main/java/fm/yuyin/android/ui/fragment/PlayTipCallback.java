/*
 * Fly-animation listener that reads the fragment directly: on start it plays the article's track
 * and shows the swipe-left player hint until the GestureTipDialog_play counter reaches 3.
 */
package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.music.TrackService;
import fm.yuyin.android.ui.dialog.GestureTipDialog;
import fm.yuyin.android.ui.overlay.FlyListener;
import fm.yuyin.android.data.DataStore;
import fm.yuyin.android.util.TextHelper;

final class PlayTipCallback implements FlyListener {
    final ArticleContentFragment fragment;

    PlayTipCallback(ArticleContentFragment articleContentFragment) {
        this.fragment = articleContentFragment;
    }

    public final void onFlyStart() {
            TrackService.getInstance(fragment.getHostActivity()).playTrack(fragment.article.getTrack(), false);

            String playTime = DataStore.getPreference(fragment.getActivity(), "GestureTipDialog_play");
            int play=0;
            try {
                // valueOf throws NumberFormatException for null or non-numeric text, which leaves
                // play at 0.
                play = Integer.valueOf(playTime);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Example: no stored value shows the hint and stores "1"; the fourth start finds "3"
            // and shows nothing.
            if(TextHelper.isBlank(playTime) || play < 3){
                GestureTipDialog dialog;
                dialog = new GestureTipDialog(fragment.getActivity());
                dialog.setHint("向左滑动 打开播放器");
                dialog.setAnimationType(2);
                dialog.show();
                play ++;
                DataStore.putPreference(fragment.getActivity(), "GestureTipDialog_play", play+"");
            }
    }
}
