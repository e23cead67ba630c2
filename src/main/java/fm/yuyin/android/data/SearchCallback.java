package fm.yuyin.android.data;

import java.util.List;

/**
 * 搜索回调接口
 */
public interface SearchCallback {
    /**
     * 搜索成功
     *
     * @param requestId 请求id
     * @param result1   结果1
     * @param result2   结果2
     * @param result3   结果3
     * @param total     总共
     * @param total1    结果1总共
     * @param total2    结果2总共
     */
    void onSearchResult(int requestId, List result1, List result2,
                        List result3, int total, int total1, int total2);

    /**
     * 搜索失败
     */
    void onFailure();

}
