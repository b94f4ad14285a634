package caldara.app.applist;

import androidx.annotation.NonNull;

/**
 * 刷新监听
 */
public interface OnRefreshListener {
    /**
     * 刷新时触发
     * @param refreshLayout RefreshLayout对象
     */
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
