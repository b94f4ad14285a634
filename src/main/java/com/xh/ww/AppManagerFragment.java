/*
 * Fragment version of the app manager list with the same paging flow: the adapter's loadPackages
 * is called on a worker thread and its rows are posted back through the Handler into mAppList,
 * which the adapter displays directly. onCreateView inflates the layout and passes the inflated
 * view to show and then to loadNextPage, because every view lookup goes through that view rather
 * than the fragment's own. The search box fires adapter.search on the keyboard's search action and
 * then refreshes SearchHistory. The adapter reports filter results back through its listener,
 * which replaces or clears the shared list, or restarts paging from page 1.
 */
package com.xh.ww;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quaretec.vbsq.R;
import com.nil.sdk.ui.BaseFragmentV4;
import com.nil.sdk.ui.BaseUtils;

import java.util.ArrayList;
import java.util.List;

import caldara.app.applist.AppListAdapter;
import caldara.app.applist.SearchHistory;

/**
 * 应用管理界面
 */
public class AppManagerFragment extends BaseFragmentV4 {
    ListView lvVideoList;
    Context mContext;
    AppListAdapter adapter;
    /**
     * Stays 0 in this class, so the adapter is always built with type 0 here.
     */
    int mAppType = 0;
    List<Object> mAppList = new ArrayList<>();
    private View loading;
    private View tv_loadmore;
    private String mType = "1";
    /**
     * mNum is the page size sent to loadPackages and mPage is the next page to fetch, starting at
     * 1.
     */
    private int mNum = 15;
    private int mPage = 1;
    /**
     * stopLoad is set when a fetch returns null or nothing and isLoading is set while a fetch
     * runs; either one makes loadNextPage return at once.
     */
    private boolean stopLoad = false;
    private boolean isLoading = false;
    /**
     * Created when the fragment is constructed, so posted work runs on the main thread, where the
     * adapter and views must be updated.
     */
    private Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        final View view = inflater.inflate(R.layout.activity_app_manager, container, false);
        show(view);

        return view;

    }

    /**
     * The view is passed in because getView() still returns null while onCreateView is running.
     */
    private void show(final View view) {

        lvVideoList = view.findViewById(R.id.lvVideoList);
        // The adapter keeps mAppList itself, so the listener callbacks and the loader edit the
        // list the ListView shows.
        adapter = new AppListAdapter(mContext, mAppList, mAppType);
        lvVideoList.setAdapter(adapter);
        adapter.listener = new AppListAdapter.ResultListener() {
            @Override
            public void onEmpty() {
                reInitLoadData();
                loadNextPage(view);
            }

            @Override
            public void onResult(List<Object> filterList) {
                mAppList.clear();
                mAppList.addAll(filterList);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onNoResult() {
                mAppList.clear();
                adapter.notifyDataSetChanged();
            }
        };
        lvVideoList.setOnItemClickListener(adapter);
        reInitLoadData();
        loadNextPage(view);
        EditText etSearchKey = view.findViewById(R.id.etSearchKey);
        etSearchKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A null TextView gives a null keyword, which TextUtils.isEmpty treats as
                    // empty, so the toast is shown instead of a search.
                    String keyword = v == null ? null : v.getText().toString();
                    if (!TextUtils.isEmpty(keyword)) {
                        adapter.search(keyword);
                        SearchHistory.getInstance(getActivity()).refresh();
                    } else {
                        BaseUtils.showToast(getActivity(), "关键字不能为空");

                    }
                    // Returning true consumes the search action; any other action returns false so
                    // the system handles it.
                    return true;
                }
                return false;
            }
        });

        etSearchKey.addTextChangedListener(adapter);
        etSearchKey.setOnLongClickListener(adapter);
    }

    /**
     * Delegates to the adapter and returns false when there is no adapter yet.
     */
    private boolean hasApp(PackageInfo packageInfo, String key) {
        return adapter != null ? adapter.matchesItem(packageInfo, key) : false;
    }

    /**
     * Returns null instead of an empty list when no adapter exists.
     */
    private List<Object> getAppAry(Context context, String key) {
        return adapter != null ? adapter.filterItems(context, key) : null;
    }

    private void reInitLoadData() {
        isLoading = false;
        stopLoad = false;
        mPage = 1;
        // Guards against a null list before clearing, then refreshes the adapter if it already
        // exists, since this can run before the adapter is built.
        if (mAppList == null) {
            mAppList = new ArrayList<>();
        }
        mAppList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void loadNextPage(final View view) {
        if (isLoading || stopLoad) {
            return;
        }
        loading = view.findViewById(R.id.loading);
        tv_loadmore = view.findViewById(R.id.tv_loadmore);
        // The loading view is shown only when nothing is listed yet; otherwise the load-more view
        // appears at the bottom.
        if (mAppList != null && mAppList.size() < 1) {
            loading.setVisibility(View.VISIBLE);
        }
        if (loading.getVisibility() != View.VISIBLE) {
            tv_loadmore.setVisibility(View.VISIBLE);
        } else {
            tv_loadmore.setVisibility(View.GONE);
        }
        new Thread() {
            @Override
            public void run() {
                isLoading = true;
                System.out.println(">>>加载page: " + mPage);
                final List<Object> result = fetchAppPage(mContext, mType, mNum, mPage);
                // Incremented whether or not the page had rows; an empty page sets stopLoad, so no
                // higher page is requested.
                mPage++;
                if (result == null || result.size() < 1) {
                    stopLoad = true;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null && !result.isEmpty()) {
                            mAppList.addAll(result);
                            adapter.notifyDataSetChanged();
                        }
                        // Both indicators are hidden even when the page was empty.
                        loading.setVisibility(View.GONE);
                        tv_loadmore.setVisibility(View.GONE);
                    }
                });
                isLoading = false;
            }
        }.start();
    }

    private List<Object> fetchAppPage(Context context, String type, int num, int page) {
        // Null with no adapter, which the loader treats like an empty page and stops paging.
        return adapter != null ? adapter.loadPackages(context, type, num, page) : null;
    }
}
