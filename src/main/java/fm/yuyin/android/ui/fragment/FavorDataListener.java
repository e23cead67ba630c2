package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.data.Processor;

/**
 * Any data change reloads favorites from page 1 and always returns 0.
 */
final class FavorDataListener implements Processor {
    final FavorFragment fragment;

    FavorDataListener(FavorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int process(Object obj) {
        // This call leaves the page counter unchanged, so it may not match after the reload.
        fragment.loadFavorites(1);
        return 0;
    }
}
