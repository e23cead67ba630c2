package fm.yuyin.android.data;

import java.util.List;

/**
 * 文章监听者
 */
public interface NodeListener {
    /**
     * 已加载
     *
     * @param mode    刷新模式
     * @param page    页数
     * @param results 文章集
     */
    void onLoaded(int mode, int page, List results);

    /**
     * code is the server err value, or 0 for a transport failure or empty reply.
     */
    void onError(int page, int code);
}
