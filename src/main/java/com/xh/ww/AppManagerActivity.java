/*
 * Shows a paged list of apps in a ListView through AppListAdapter, which both loads the data and
 * reports filter results back through its listener. onCreate sets the layout and calls initView,
 * which hooks up the adapter callbacks, resets the paging state and asks for page 1. loadNextPage
 * calls the adapter's loadPackages on a worker thread and posts the rows back through the Handler.
 * There they are appended to appList, the same list object the adapter displays.
 */
package com.xh.ww;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.quaretec.vbsq.R;
import com.patch.oldmanmodel.XBaseAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import caldara.app.applist.AppListAdapter;

/**应用管理界面*/
public class AppManagerActivity extends XBaseAppCompatActivity
{
	ListView videoList ;
	Context context ;
	AppListAdapter adapter ;
	/**
	 * Read from the launching Intent under AppListAdapter.appTypeKey in initView, defaulting to 0,
	 * and passed to the adapter's constructor.
	 */
	int appType = 0 ;
	List<Object> appList = new ArrayList<>() ;
	private View loadingView ;
	private View loadMoreView ;
	private String type = "1" ;
	/**
	 * Page size sent to loadPackages; page is the next page number to request, starting at 1.
	 */
	private int num = 15 ;
	private int page = 1 ;
	/**
	 * Set once a page comes back null or empty, after which loadNextPage does nothing until
	 * reInitLoadData clears it.
	 */
	private boolean stopLoad = false ;
	private boolean isLoading = false ;
	/**
	 * Created with the activity, so it posts to the main thread, where the list and views may be
	 * touched.
	 */
	private Handler handler = new Handler() ;

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()){
			case android.R.id.home:
				finish();
				break;
			default:
				return super.onOptionsItemSelected(item);
		}
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity() ;
		setContentView(R.layout.activity_app_manager);
		setDisplayHomeAsUpEnabled(true);
		initView();
	}
	
	private void initView() {
		context = getActivity() ;
		videoList = findViewById(R.id.lvVideoList);
		Intent intent = getIntent();
		appType = intent.getIntExtra(AppListAdapter.appTypeKey, 0);
		// The adapter receives appList itself, so every clear or addAll here shows up on screen
		// after notifyDataSetChanged.
		adapter = new AppListAdapter(context, appList, appType);
		adapter.listener = new AppListAdapter.ResultListener() {
			@Override
			public void onEmpty() {
				reInitLoadData();
				loadNextPage();
			}
			@Override
			public void onResult(List<Object> list) {
				appList.clear();
				appList.addAll(list);
				adapter.notifyDataSetChanged();
			}
			@Override
			public void onNoResult() {
				appList.clear();
				adapter.notifyDataSetChanged();
			}
		};
		videoList.setAdapter(adapter);
		videoList.setOnItemClickListener(adapter);
		// Resetting first guarantees the first request is page 1 with both flags cleared.
		reInitLoadData();
		loadNextPage();
		EditText etSearchKey = findViewById(R.id.etSearchKey);
		etSearchKey.addTextChangedListener(adapter);
		etSearchKey.setOnLongClickListener(adapter);
	}

	private void reInitLoadData(){
		isLoading = false;
		stopLoad = false;
		page = 1 ;
		if(appList == null){
			appList = new ArrayList<>();
		}
		appList.clear();
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
	}

	private void loadNextPage(){
		if(isLoading || stopLoad){
			return;
		}
		loadingView = findViewById(R.id.loading);
		loadMoreView = findViewById(R.id.tv_loadmore);
		// A full-screen loading view appears only while the list is empty; otherwise the smaller
		// load-more view is shown. For example, on the first call both views end up as loading
		// visible and load-more gone; on a later call loading is already gone, so load-more is
		// shown.
		if(appList != null && appList.size() < 1){
			loadingView.setVisibility(View.VISIBLE);
		}
		if(loadingView.getVisibility() != View.VISIBLE){
			loadMoreView.setVisibility(View.VISIBLE);
		} else {
			loadMoreView.setVisibility(View.GONE);
		}
		new Thread(){
			@Override
			public void run() {
				isLoading = true;
				System.out.println(">>>加载page: "+page);
				final List<Object> result = fetchAppPage(context,type,num,page);
				// Advanced even when the page is empty, but stopLoad then blocks further requests.
				page++;
				if(result == null || result.size()<1){
					stopLoad = true;
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						if(result != null && !result.isEmpty()){
							appList.addAll(result);
							adapter.notifyDataSetChanged();
						}
						loadingView.setVisibility(View.GONE);
						loadMoreView.setVisibility(View.GONE);
					}
				});
				isLoading = false;
			}
		}.start();
	}

	private List<Object> fetchAppPage(Context context, String type, int num, int page){
		if(adapter != null){
			return adapter.loadPackages(context,type, num,page);
		}
		return null;
	}

	@Override
	public Activity getActivity() {
		return this;
	}
}
