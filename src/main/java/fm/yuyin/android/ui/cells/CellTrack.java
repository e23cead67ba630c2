/*
 * Renders one entry of the play list and drives its expandable action menu. bind resolves the
 * Track to its cached Article, numbers the row, and highlights it when it is the track service's
 * current position. It then restores the menu's open or closed state from the shared TrackAdapter.
 * The adapter holds the single open position, its menu view and its expand button, and toggleMenu
 * keeps these in step while animating the old menu closed and the new one open. The favor action
 * queues the article for offline download. Delete removes the track from the play log, pausing
 * first if it is the one playing. setAdapter must be called before bind or any click.
 */
package fm.yuyin.android.ui.cells;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.R;
import fm.yuyin.android.bitmap.ImageLoader;
import fm.yuyin.android.data.ApiClient;
import fm.yuyin.android.data.EventBus;
import fm.yuyin.android.data.bean.Article;
import fm.yuyin.android.data.bean.Track;
import fm.yuyin.android.music.TrackService;
import fm.yuyin.android.storage.cache.ArticleCache;
import fm.yuyin.android.offline.store.DownloadManager;
import fm.yuyin.android.ui.animation.ListItemAnimation;
import fm.yuyin.android.ui.fragment.TrackAdapter;
import fm.yuyin.android.util.TextHelper;

public class CellTrack extends LinearLayout implements View.OnClickListener, CellBindable {

    private Track track;
    private Article article;
    /**
     * Row index from the last bind, compared with the adapter's open position to decide which menu
     * is open.
     */
    private int position;

    private TextView titleView;
    private TextView subtitleView;
    private View popdownView;
    private View deleteView;
    private View favorView;
    private ImageButton expandButton;

    private TrackAdapter adapter;
    private TextView numberView;

    public CellTrack(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Picks one of three cases from the adapter's open position. If nothing is open, or the stored
     * menu is already GONE, this row's menu opens. If this row is the open one, its menu closes.
     * If another row is open, that menu closes and this one opens. Afterwards the adapter's
     * position, menu map and button describe at most one open row.
     */
    private void toggleMenu() {
        ListItemAnimation anim = new ListItemAnimation();
        anim.setFillAfter(true);

        int open = adapter.getOpenPosition();
        // When open is -1 this lookup is not used, because the first case below is taken and
        // replaces the local.
        View popdownView = (View) adapter.getOpenMenus().get(open);
        ImageView activeExpandButton = adapter.getOpenButton();
        if (activeExpandButton != null) {
            // The previously active button is reset to the closed-menu icon before any case runs.
            activeExpandButton.setImageResource(R.drawable.track_action_menu);
        }
        if (open == -1 || (popdownView != null && popdownView.getVisibility() == View.GONE)) {
            // 打开新的
            popdownView = this.popdownView;
            anim.setTarget(popdownView);
            anim.setExpand(true);
            // Offsets use this row's measured height, so the menu slides in from one row-height
            // above to its resting place.
            anim.setFromOffset(-getMeasuredHeight());
            anim.setToOffset(0);

            adapter.getOpenMenus().clear();
            adapter.getOpenMenus().put(position, this.popdownView);

            adapter.setOpenPosition(position);
            adapter.setOpenButton(expandButton);
            expandButton.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.track_menu_open));
        } else if (open == position) {
            // 关闭上一个打开的
            popdownView = this.popdownView;
            anim.setTarget(popdownView);
            anim.setExpand(false);
            anim.setFromOffset(0);
            anim.setToOffset(-getMeasuredHeight());

            adapter.setOpenPosition(-1);
            adapter.getOpenMenus().clear();
            adapter.setOpenButton((ImageView) null);
            expandButton.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.track_menu_close));
        } else {
            // 切换菜单
            expandButton.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.track_menu_open));
            adapter.getOpenButton().startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.track_menu_close));
            // If the open row is above this one, the shared anim closes the old menu and a second
            // animation opens this row's menu; otherwise the roles swap. For example, open 2 and
            // position 5 takes the first branch.
            if (open < position) {
                anim.setTarget(popdownView);
                anim.setExpand(false);
                anim.setFromOffset(0);
                anim.setToOffset(-getMeasuredHeight());

                ListItemAnimation anim1 = new ListItemAnimation();
                anim1.setFillAfter(true);
                anim1.setTarget(this.popdownView);
                anim1.setExpand(true);
                anim1.setFromOffset(-getMeasuredHeight());
                anim1.setToOffset(0);
                this.popdownView.startAnimation(anim1);
            } else {
                View lastMenu = popdownView;

                lastMenu.requestLayout();
                popdownView = this.popdownView;
                anim.setTarget(popdownView);
                anim.setExpand(true);
                anim.setFromOffset(-getMeasuredHeight());
                anim.setToOffset(0);

                ListItemAnimation anim1 = new ListItemAnimation();
                anim1.setFillAfter(true);
                anim1.setTarget(lastMenu);
                anim1.setExpand(false);
                anim1.setFromOffset(0);
                anim1.setToOffset(-getMeasuredHeight());
                lastMenu.startAnimation(anim1);
            }

            // Whichever direction was taken, the adapter ends up pointing at this row alone.
            adapter.setOpenPosition(position);
            adapter.getOpenMenus().clear();
            adapter.getOpenMenus().put(position, this.popdownView);
            adapter.setOpenButton(expandButton);
        }

        // In every case the shared anim runs on popdownView, which by now is the menu that case
        // picked.
        popdownView.startAnimation(anim);
    }

    @Override
    public final void bind(int offset, Object item) {

        this.position = offset;
        track = (Track) item;

        String num;
        // Positions are shown one-based and padded to two digits: offset 0 shows "01" and offset 9
        // shows "10".
        if ((offset + 1 > 9)) {
            num = String.valueOf(offset + 1);
        } else {
            num = "0" + (offset + 1);
        }
        numberView.setText(num);

        // The Article is rebuilt from the ArticleCache entry under the track's cache key, and its
        // JSON is read without a null check.
        article = ApiClient.parseArticle(ArticleCache.getInstance(getContext()).get(track.getCacheKey()));
        String type = article.getJson().optString("type");
        // Type "1" hides the favor action and "2" shows it; any other value keeps the visibility
        // left by the previous bind.
        if ("1".equals(type)) {
            favorView.setVisibility(View.GONE);
        } else if ("2".equals(type)) {
            favorView.setVisibility(View.VISIBLE);
        }
        titleView.setText(article.getName());
        subtitleView.setText(article.getUser().getNickname());

        TrackService trackService = TrackService.getInstance(getContext());
        // Title and subtitle are selected only on the row at the service's current position.
        titleView.setSelected(trackService.getCurrentPosition() == offset);
        subtitleView.setSelected(trackService.getCurrentPosition() == offset);

        // A view bound at the open position registers itself as the open menu and button, so
        // toggleMenu later animates this view rather than the one bound there before.
        if (adapter.getOpenPosition() == this.position) {
            adapter.getOpenMenus().put(this.position, this.popdownView);
            adapter.setOpenButton(expandButton);
            popdownView.setVisibility(View.VISIBLE);
            popdownView.postInvalidate();
        } else {
            popdownView.setVisibility(View.GONE);
        }

    }

    @Override
    public final void setImageLoader(ImageLoader loader) {
    }

    public final void setAdapter(TrackAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean hasFocusable() {
        return false;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A blank track URL only shows an error toast; otherwise the article is handed to
            // DownloadManager. Either way the menu is toggled closed.
            case R.id.favor:
                MainActivity activity = (MainActivity) getContext();
                String audio = article.getTrack().getUrl();
                article.getImageUrl();
                if (TextHelper.isBlank(audio)) {
                    activity.showToast("无效的下载地址");
                    toggleMenu();
                    break;
                }

                activity.showToast("已添加到离线");
                DownloadManager.getInstance(activity).addArticle(article);
                toggleMenu();
                break;
            case R.id.expand:
                toggleMenu();
                adapter.refreshLayout();
                break;
            case R.id.del:
                TrackService trackService = TrackService.getInstance(getContext());
                Track currentTrack = trackService.getCurrentTrack();
                expandButton.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.track_menu_close));
                // The pause and the event post with code 4 happen only when the deleted track is
                // the current one and is playing.
                if (currentTrack.equals(track) && trackService.isPlaying()) {
                    trackService.pause();
                    EventBus.getInstance().post(4, null);
                }
                // Open-menu state is cleared before the deletion, so no row comes back with its
                // menu open after the list refreshes.
                adapter.setOpenPosition(-1);
                adapter.setOpenButton((ImageView) null);
                adapter.notifyDataSetChanged();
                TrackService.getInstance(getContext()).delPlayLogById(track);
                TrackService.getInstance(getContext()).refreshAdapter(false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        titleView = (TextView) findViewById(R.id.title);
        numberView = (TextView) findViewById(R.id.number);
        subtitleView = (TextView) findViewById(R.id.subtitle);
        popdownView = findViewById(R.id.popdown);
        expandButton = (ImageButton) findViewById(R.id.expand);
        deleteView = findViewById(R.id.del);
        favorView = findViewById(R.id.favor);

        // The three controls share this listener, and onClick tells them apart by view id.
        expandButton.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        favorView.setOnClickListener(this);
    }

}
