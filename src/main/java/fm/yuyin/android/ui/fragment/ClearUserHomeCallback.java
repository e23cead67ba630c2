/*
 * A Processor that drops both of UserHomeFragment's tab adapters by setting them to null; it
 * always returns 0.
 */
package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.data.Processor;

final class ClearUserHomeCallback
    implements Processor
{
    ClearUserHomeCallback(UserHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int process(Object obj){
        fragment.tab1Adapter = null;
        fragment.tab2Adapter = null;
        return 0;
    }

    final UserHomeFragment fragment;
}
