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
        // The page counter goes back to 1 with the list, so the next pull-up asks for page 2.
        fragment.loadFavorites(1);
        fragment.page = 1;
        return 0;
    }
}
