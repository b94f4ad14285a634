package caldara.app.applist;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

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
