/*
 * Shows the followed-users feed as a refreshable list, with a header holding a horizontal strip of
 * recommended users. Loading is lazy: setUserVisibleHint and onResume call onLazyLoad, which
 * proceeds only once onCreateView has run and the page is visible. initPageData first applies like
 * and follow changes recorded in static fields by setLikePage and setFollowUser. It then fetches
 * recommendations, and either fetches the feed when signed in or shows the login panel. Server
 * responses go to AttentionRecommendHandler and AttentionListResponseHandler, which get this
 * fragment; mergeData and mergeTwoData interleave feed items newest first and hold unmatched items
 * in leftData for the next page.
 */
package com.tencent.sportsgames.fragment.discovery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.activities.LoginActivity;
import com.tencent.sportsgames.adapter.discovery.DiscoveryAttentionAdapter;
import com.tencent.sportsgames.adapter.discovery.DiscoveryRecommendAdapter;
import com.tencent.sportsgames.aop.CheckLogin;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.base.fragment.BaseListFragment;
import com.tencent.sportsgames.cache.Global;
import com.tencent.sportsgames.constant.UrlConstants;
import com.tencent.sportsgames.helper.http.HttpHelper;
import com.tencent.sportsgames.model.attention.AttentionArticleModel;
import com.tencent.sportsgames.model.attention.AttentionDynamicModel;
import com.tencent.sportsgames.model.discovery.PersonalModel;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.module.report.TyeReport;
import com.tencent.sportsgames.network.MyHttpHandler;
import com.tencent.sportsgames.network.RequestParams;
import com.tencent.sportsgames.util.TimeUtil;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.widget.LoadingCircle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class DiscoveryAttentionFragment extends BaseListFragment{
	RecyclerView recommendRv;
	public TextView change;
	View recommendHeader;
	View recommendList;
	private LoadingCircle dataLoading;
	DiscoveryRecommendAdapter recommendAdapter;
	/**
	 * Feed items shown by adapter, mixing AttentionDynamicModel and AttentionArticleModel entries.
	 */
	ArrayList<Object> data = new ArrayList<>();
	DiscoveryAttentionAdapter adapter;
	private ArrayList<PersonalModel> recommendData = new ArrayList<>();
	/**
	 * Items already fetched but held back from the last merge; they join the next mergeData call
	 * and are dropped on refresh.
	 */
	private ArrayList<Object> leftData = new ArrayList<>();
	private View loginRemindHeader;
	private TextView loginBtn;
	private TextView loginSign;
	private boolean isPrepared = false;
	private boolean isVisible = false;// 是否显示当前页面
	private boolean isLoaded = false;// 标记当前页面数据是否已加载
	/**
	 * These pending changes are static, so a value set through the static setters is applied by
	 * whichever instance next runs initPageData.
	 */
	private static String currentLikePage;
	private static int status;
	private static String followopenID;
	private static int followStatus;
	/**
	 * Threshold in removeAttenTion: fewer remaining items than this triggers a full refresh.
	 */
	private static int pageSize = 10;
	static int requestCount = 0;
	/**
	 * Page of recommended users to request, four at a time; -1 stops further requests.
	 */
	static int attentionPage = 1;
	private static int attentionPageSize = 4;
	LinearLayout notLoginFragment;
	/**
	 * Sends a follow request for the tapped recommended user with option "1", then schedules a
	 * feed reload from page 1.
	 */
	@CheckLogin
	public void clickAttention(PersonalModel item, String option, int pos, View parent) {
		if (!checkLogin()) {
			return;
		}
		recommendAdapter.requestAttention(item,"1",pos,parent);
		addAttenTion();
	}

	@CheckLogin
	public void clickLogin(){
		checkLogin();
	}

	/**
	 * The @CheckLogin advice, written out as in the other login-gated clicks: signed-out users are
	 * sent to the login screen and the click goes no further.
	 */
	private boolean checkLogin() {
		if (AccountHandler.getInstance().isLogin()) {
			return true;
		}
		Context context = UiUtils.getContext(this);
		if (context != null) {
			context.startActivity(new Intent(context, LoginActivity.class));
			((BaseActivity) context).overridePendingTransition(R.anim.anim_activity_up, R.anim.anim_activity_stay);
		}
		return false;
	}

	@Override
	protected void initUI() {
		super.initUI();
		recommendHeader = View.inflate(getContext(), R.layout.discovery_recommend_dynamic_header, null);
		change = (TextView)recommendHeader.findViewById(R.id.change);
		recommendList  = View.inflate(getContext(), R.layout.discovery_recommend_dynamic_recycleview, null);
		recommendRv = (RecyclerView)recommendList.findViewById(R.id.recommend);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recommendRv.setLayoutManager(layoutManager);
		recommendAdapter = new DiscoveryRecommendAdapter(getActivity(), this);
		recommendRv.setAdapter(recommendAdapter);
		dataLoading = (LoadingCircle) rootView.findViewById(R.id.data_loading);
		initLogin();
		initNotLogin();
	}

	@Override
	protected void initListener() {
		super.initListener();
		change.setOnClickListener(new AttentionRefreshClickListener(this));
		recommendAdapter.setOnItemClickListener(new AttentionItemClickListener(this));
	}

	@Override
	protected int getLayoutId() {
		return R.layout.discovery_attention_list;
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Set before the view is built; a visibility hint that arrives earlier does nothing in
		// onLazyLoad, and the load then happens in onResume.
		isPrepared = true;
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			isVisible = true;
			onLazyLoad();
		} else {
			isVisible = false;
		}
	}

	private void onLazyLoad() {
		if (isPrepared && isVisible) {
			initPageData();
		}
	}

	private void initPageData() {
		// The pending like change is handed to the adapter and then cleared, so it is applied only
		// once.
		adapter.updateLikeData(currentLikePage, status);
		currentLikePage = "";
		if (!TextUtils.isEmpty(followopenID)) {
			// Status 0 removes the user's items from the current list without a request; any other
			// status reloads the feed after a delay.
			if (followStatus == 0) {
				removeAttenTion(followopenID);
			} else {
				addAttenTion();
			}
			followopenID = "";
		}
		getRecommend((DiscoveryAttentionFragment.CallBack) null);
		if (AccountHandler.getInstance().isLogin()) {
			notLoginFragment.setVisibility(View.GONE);
			customXRecyclerView.setPullRefreshEnabled(true);
			getDynamicInfo();
		} else {
			notLoginFragment.setVisibility(View.VISIBLE);
			customXRecyclerView.setPullRefreshEnabled(false);
			// Signed out: the list is emptied, paging goes back to 1, and load-more and its footer
			// are turned off.
			data.clear();
			adapter.setData(data);
			page = 1;
			customXRecyclerView.setNoMore(true);
			customXRecyclerView.getFootView().setVisibility(View.INVISIBLE);
		}
	}


	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-running the lazy load on resume re-applies pending like and follow changes when the
		// user comes back to this tab.
		if (isVisible) {
			onLazyLoad();
		}
	}



	public void getRecommend(CallBack callback) {
		getRecommend(false,callback);
	}

	public void getRecommend(boolean showtoast,CallBack callback){

		// With no more recommended users, nothing is requested, and the toast appears only when
		// the caller asked for it.
		if(attentionPage == -1){
			if (showtoast) {
				UiUtils.makeToast(getContext(),"抱歉，暂无推荐用户哦~");
			}
			return;
		}
		RequestParams params = new RequestParams();
		// "m" lists [class, method] pairs and "d" lists their arguments in the same order; for
		// example, page 1 sends m = [["Forum","getRecommendUser"]] and d = [["1","4"]], joined by
		// HttpHelper with the S1 and S2 dividers.
		ArrayList<ArrayList<String>> m = new ArrayList<ArrayList<String>>();
		ArrayList<String> methods = new ArrayList<String>(Arrays.asList( "Forum", "getRecommendUser"));
		m.add(methods);

		ArrayList<ArrayList<String>> d = new ArrayList<ArrayList<String>>();
		ArrayList<String> json = new ArrayList<String>(Arrays.asList(attentionPage+"",attentionPageSize+""));
		d.add(json);

		params.add("m", HttpHelper.toParams(m));
		params.add("d", HttpHelper.toParams(d));
		params.add("s1", HttpHelper.S1_DIVIDER);
		params.add("s2", HttpHelper.S2_DIVIDER);
		params.add("game", "tiyue");

		MyHttpHandler.getInstance().get(UrlConstants.BASE_URL, params, new AttentionRecommendHandler(this,callback,showtoast));
	}

	public void getDynamicInfo() {
		// Two calls are batched into one request: user feeds and the followed PGC list. Each gets
		// the same page number and game "tiyue", and the entries in m, d and game must stay in the
		// same order.
		ArrayList<ArrayList<String>> m = new ArrayList<ArrayList<String>>();
		ArrayList<String> methods = new ArrayList<String>(Arrays.asList( "ForumInfo", "getUserFeedsWater"));
		ArrayList<String> followMethods = new ArrayList<String>(Arrays.asList("ForumInfo","getFollowPGCList"));
		m.add(methods);
		m.add(followMethods);

		ArrayList<ArrayList<String>> d = new ArrayList<ArrayList<String>>();
		ArrayList<String> dynamicjson = new ArrayList<String>(Arrays.asList(page+""));
		ArrayList<String> articlejson = new ArrayList<String>(Arrays.asList(page+""));
		d.add(dynamicjson);
		d.add(articlejson);

		ArrayList<ArrayList<String>> game = new ArrayList<ArrayList<String>>();
		ArrayList<String> gameDynamicjson = new ArrayList<String>(Arrays.asList("tiyue"));
		ArrayList<String> gameArticlejson = new ArrayList<String>(Arrays.asList("tiyue"));
		game.add(gameDynamicjson);
		game.add(gameArticlejson);


		RequestParams params = new RequestParams();
		params.add("m", HttpHelper.toParams(m));
		params.add("d", HttpHelper.toParams(d));
		params.add("s1", HttpHelper.S1_DIVIDER);
		params.add("s2", HttpHelper.S2_DIVIDER);
		params.add("game", HttpHelper.toParams(game));

		MyHttpHandler.getInstance().get(UrlConstants.BASE_URL, params, new AttentionListResponseHandler(this));

	}

	@Override
	protected void onRefresh() {
		// Paging restarts at 1 and carried-over items are dropped, so stale items from later pages
		// are not merged into page 1.
		page = 1;
		leftData.clear();
		getDynamicInfo();
		getRecommend((DiscoveryAttentionFragment.CallBack) null);
	}

	@Override
	protected void onLoadMore() {
		// Loads the current page; this file only ever resets page to 1.
		getDynamicInfo();
	}

	public static void setLikePage(String page, int status){
		currentLikePage = page;
		DiscoveryAttentionFragment.status = status;
	}

	public static void setFollowUser(String openID,int status){
		followopenID = openID;
		followStatus = status;
	}

	public void addAttenTion(){
		// The Handler is created on the calling thread, so this must be called from a thread with
		// a Looper; the reload runs 800 ms later.
		this.page = 1;
		new Handler().postDelayed(new AttentionRefreshTask(DiscoveryAttentionFragment.this),800);
	}


	public void removeAttenTion(String openID){
		try{
			// Items are removed through the iterator so the list can be changed while it is
			// scanned. Anything that is not a dynamic is treated as an article. An exception ends
			// the scan and is only printed.
			Iterator<Object> itemIterator = data.iterator();
			while (itemIterator.hasNext()) {
				Object object = itemIterator.next();
				if (object instanceof AttentionDynamicModel) {
					if (((AttentionDynamicModel) object).content.user.user_id.equals(openID)) {
						itemIterator.remove();
					}
				} else {
					if (((AttentionArticleModel) object).user.user_id.equals(openID)) {
						itemIterator.remove();
					}
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		// With fewer than 10 items left the page is reloaded from the start; otherwise the trimmed
		// list is simply redrawn.
		if(data.size()<pageSize){
			onRefresh();
		}else{
			adapter.setData(data);
			adapter.notifyDataSetChanged();
		}

	}

	// 按时间倒序合并动态、文章和上次剩余的数据，未合并完的部分留到leftData
	public List<Object> mergeData(List<Object> list,List<Object> list2) {
		List<Object> resultDatas = new ArrayList<>();// 结果
		if (list == null) list = new ArrayList<>();
		if (list2 == null) list2 = new ArrayList<>();
		Iterator<Object> it = list.iterator();
		Iterator<Object> it2 = list2.iterator();
		Iterator<Object> it3 = leftData.iterator();
		if (list.size() > 0 && list2.size() > 0) {
			AttentionDynamicModel tempData = null;
			AttentionArticleModel tempData2 = null;
			Object tempData3 = null;
			while (list.size() > 0 && list2.size() > 0) {
				try {
					if (tempData == null) {
						tempData = (AttentionDynamicModel) returnNextObj(it);
					}
					if (tempData2 == null) {
						tempData2 = (AttentionArticleModel) returnNextObj(it2);
					}
					long timeDiff = getLeftDataTime(tempData);
					long timeDiff2 = getLeftDataTime(tempData2);
					// An exhausted leftData head reads as time 0, so it loses every comparison
					// against real items.
					if (leftData.size() > 0) {
						if (tempData3 == null) {
							tempData3 = returnNextObj(it3);
						}
						long timeDiff3 = getLeftDataTime(tempData3);
						if (timeDiff3 >= timeDiff && timeDiff3 >= timeDiff2) {
							resultDatas.add(tempData3);
							it3.remove();
							tempData3 = returnNextObj(it3);
						}  else {
							if (timeDiff >= timeDiff3 && timeDiff >= timeDiff2) {
								resultDatas.add(tempData);
								it.remove();
								tempData = (AttentionDynamicModel) returnNextObj(it);
							} else {
								resultDatas.add(tempData2);
								it2.remove();
								tempData2 = (AttentionArticleModel) returnNextObj(it2);
							}
						}
					} else {
						if (timeDiff >= timeDiff2) {
							resultDatas.add(tempData);
							it.remove();
							tempData = (AttentionDynamicModel) returnNextObj(it);
						} else {
							resultDatas.add(tempData2);
							it2.remove();
							tempData2 = (AttentionArticleModel) returnNextObj(it2);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// When nothing was merged, the remainder is returned at once instead of being held
			// back, so the page is not empty.
			if (list.size() > 0) {
				if(resultDatas.size() == 0){
					resultDatas.addAll(list);
					return resultDatas;
				}
				leftData.addAll(list);
			}
			if (list2.size() > 0) {
				if(resultDatas.size() == 0){
					resultDatas.addAll(list2);
					return resultDatas;
				}
				leftData.addAll(list2);
			}
			return resultDatas;
		} else if (list.size() > 0) {
			return mergeTwoData(list, leftData);
		} else if (list2.size() > 0) {
			return mergeTwoData(list2, leftData);
		} else {
			resultDatas = new ArrayList<>(leftData);
			leftData.clear();
			return resultDatas;
		}
	}

	/**
	 * Two-way newest-first merge. When either list is empty, the other list object itself is
	 * returned. Leftovers of list are moved to leftData; leftovers of list2, which is leftData
	 * when called from mergeData, simply stay in it.
	 */
	public List<Object> mergeTwoData(List<Object> list, List<Object> list2) {
		List<Object> resultDatas = new ArrayList<>();// 结果
		
		if (list.size() == 0) {
			return list2;
		} else if (list2.size() == 0) {
			return list;
		}
		
		Iterator<Object> it = list.iterator();
		Iterator<Object> it2 = list2.iterator();
		Object tempData = null;
		Object tempData2 = null;
		
		while (list.size() > 0 && list2.size() > 0) {
			try {
				if (tempData == null) {
					tempData = returnNextObj(it);
				}
				if (tempData2 == null) {
					tempData2 = returnNextObj(it2);
				}
				if (getLeftDataTime(tempData) >= getLeftDataTime(tempData2)) {
					resultDatas.add(tempData);
					it.remove();
					tempData = returnNextObj(it);
				} else {
					resultDatas.add(tempData2);
					it2.remove();
					tempData2 = returnNextObj(it2);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (list.size() > 0) {
			if(resultDatas.size() == 0){
				resultDatas.addAll(list);
				return resultDatas;
			}
			leftData.addAll(list);
		}
		return resultDatas;
	}

	/**
	 * Returns null once the iterator is exhausted; getLeftDataTime maps null to 0.
	 */
	public Object returnNextObj(Iterator<Object> it) {
		Object obj = null;
		if (it.hasNext()) {
			obj = it.next();
		}
		return obj;
	}

	/**
	 * Dynamics carry a date string parsed by TimeUtil, while articles carry opTimeStamp in
	 * seconds; for example, 1500 becomes 1,500,000 ms, so both are compared in milliseconds.
	 */
	public long getLeftDataTime(Object obj) {
		if(obj == null )
			return 0;
		long time = 0;
		if (obj instanceof AttentionDynamicModel) {
			time = TimeUtil.parseStringToDate(((AttentionDynamicModel) obj).dtTime).getTime();
		} else {
			time = ((AttentionArticleModel) obj).opTimeStamp * 1000L;
		}
		return time;
	}

	/**
	 * Passed through getRecommend to AttentionRecommendHandler.
	 */
	public interface CallBack{
		public void onFail();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// recommendAdapter is only created in initUI, so it is checked before it is released.
		if(recommendAdapter!=null){
			recommendAdapter.onDestroy();
		}
	}

	/**
	 * Shrinks both headers to zero size instead of removing them, so they stay registered with the
	 * list and showHeaderView can restore them.
	 */
	public void hideHeaderView () {
		ViewGroup.LayoutParams params = recommendList.getLayoutParams();
		params.width = 0;
		params.height = 0;
		recommendList.setLayoutParams(params);

		ViewGroup.LayoutParams headerParams = recommendHeader.getLayoutParams();
		headerParams.width = 0;
		headerParams.height = 0;
		recommendHeader.setLayoutParams(headerParams);
	}

	public void showHeaderView(){
		ViewGroup.LayoutParams params = recommendList.getLayoutParams();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		recommendList.setLayoutParams(params);

		ViewGroup.LayoutParams headerParams = recommendHeader.getLayoutParams();
		headerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		headerParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		recommendHeader.setLayoutParams(headerParams);
	}


	/**
	 * Registers the recommend header above the horizontal recommend list before the feed adapter
	 * is attached.
	 */
	public void initLogin() {
		customXRecyclerView.addHeaderView(recommendHeader);
		customXRecyclerView.addHeaderView(recommendList);
		adapter = new DiscoveryAttentionAdapter(getActivity());
		customXRecyclerView.setAdapter(adapter);
	}

	public void initNotLogin() {
		notLoginFragment = (LinearLayout) rootView.findViewById(R.id.notLoginFragment);
		loginRemindHeader = View.inflate(getContext(), R.layout.fragment_remind_loginview, null);
		// The 70 dp top padding is converted to pixels for the current screen.
		loginRemindHeader.setPadding(0,UiUtils.dp2px(getContext(),70),0,0);
		notLoginFragment.addView(loginRemindHeader);
		loginBtn = (TextView) loginRemindHeader.findViewById(R.id.login_btn);
		loginSign = (TextView) loginRemindHeader.findViewById(R.id.appSign);
		loginBtn.setTypeface(Global.TTTGB);

		// NotLoginLayoutTask is posted to run later on the UI thread rather than during this
		// setup.
		recommendHeader.post(new NotLoginLayoutTask(this));

		loginBtn.setOnClickListener(new LoginClickListener2(this));
	}

	public void closeLoading(){
		if(dataLoading!=null){
			// The loading animation is stopped before the view is hidden.
			dataLoading.onDestory();
			UiUtils.setViewVisible(dataLoading,View.GONE);
		}
	}

	@Override
	public void reportData() {
		super.reportData();

		TyeReport.addRegularReport(getClass().getName(),"-1");
	}
}
