/*
 * Holds the tab strip of a user home page, with article, blog, fm and favor tabs. Each change
 * selects one tab and deselects the other three, either from code through setSelectedTab or from a
 * tap in onClick. A tap also reports the tapped tab's child index in tabLayout to the optional
 * PositionCallback. Those positions therefore follow the view order in the layout, not the view
 * ids.
 */
package fm.yuyin.android.ui.cells;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fm.yuyin.android.R;

public class CellUserHomeTab extends RelativeLayout implements View.OnClickListener {

    private TextView articleTab;
    private TextView fmTab;
    private TextView favorTab;
    private TextView blogTab;
    private ViewGroup tabLayout;

    // ===========================================================
    // Constructors
    // ===========================================================

    public CellUserHomeTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * GONE removes the favor tab from layout, but indexOfChild still counts it, so the reported
     * positions of later tabs do not shift.
     */
    public final void hideFavorTab() {
        favorTab.setVisibility(View.GONE);
    }

    /**
     * Work type 1 selects the article tab, 2 the fm tab and 3 the favor tab. The blog tab has no
     * case here, and any other value changes nothing.
     */
    public final void setSelectedTab(int workType) {
        switch (workType) {
            case 1:
                articleTab.setSelected(true);
                blogTab.setSelected(false);
                fmTab.setSelected(false);
                favorTab.setSelected(false);
                break;
            case 2:
                articleTab.setSelected(false);
                blogTab.setSelected(false);
                fmTab.setSelected(true);
                favorTab.setSelected(false);
                break;
            case 3:
                articleTab.setSelected(false);
                blogTab.setSelected(false);
                fmTab.setSelected(false);
                favorTab.setSelected(true);
                break;
            default:
                break;
        }

    }

    private PositionCallback tabListener;

    @Override
    public boolean hasFocusable() {
        return false;
    }

    public final void setTabListener(PositionCallback listener) {
        tabListener = listener;
    }

    @Override
    public void onClick(View v) {
        String index = ">>" + tabListener;
        if (tabListener != null) {
            // indexOfChild returns -1 if the tapped view is not a direct child of tabLayout.
            tabListener.onPositionChanged(tabLayout.indexOfChild(v));
        }
        // Selection is updated after the callback, so the listener runs while the previous tab is
        // still selected.
        switch (v.getId()) {
            case R.id.favor:
                articleTab.setSelected(false);
                blogTab.setSelected(false);
                fmTab.setSelected(false);
                favorTab.setSelected(true);
                break;
            case R.id.article:
                articleTab.setSelected(true);
                blogTab.setSelected(false);
                fmTab.setSelected(false);
                favorTab.setSelected(false);
                break;
            case R.id.blog:
                articleTab.setSelected(false);
                blogTab.setSelected(true);
                fmTab.setSelected(false);
                favorTab.setSelected(false);
                break;
            case R.id.fm:
                articleTab.setSelected(false);
                blogTab.setSelected(false);
                fmTab.setSelected(true);
                favorTab.setSelected(false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        articleTab = (TextView) findViewById(R.id.article);
        blogTab = (TextView) findViewById(R.id.blog);
        fmTab = (TextView) findViewById(R.id.fm);
        favorTab = (TextView) findViewById(R.id.favor);
        tabLayout = (ViewGroup) findViewById(R.id.layout);

        // All four tabs share this listener, and onClick tells them apart by id.
        articleTab.setOnClickListener(this);
        blogTab.setOnClickListener(this);
        fmTab.setOnClickListener(this);
        favorTab.setOnClickListener(this);
    }

}
