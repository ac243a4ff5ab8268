/*
 * Singleton that keeps the app's channel lists in memory and in a disk cache. It holds the full
 * list from the server, the user's ordered list (per account when logged in, a local list
 * otherwise) and the channel categories. Callers run reInit to restore cached lists, and
 * afterLoginInit after a login to load the account's order and refresh it from the server. Each
 * getter answers from memory through a CallBack when it has data; otherwise it sends a GET to
 * BASE_URL, and the reply handler in this package writes the package-private lists directly.
 */
package com.tencent.sportsgames.module.channel;

import android.text.TextUtils;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.sportsgames.constant.UrlConstants;
import com.tencent.sportsgames.error.DefinedError;
import com.tencent.sportsgames.helper.cache.CacheHelper;
import com.tencent.sportsgames.helper.http.HttpHelper;
import com.tencent.sportsgames.model.discovery.ChannelModel;
import com.tencent.sportsgames.model.discovery.ChannelTypeModel;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.network.MyHttpHandler;
import com.tencent.sportsgames.network.RequestParams;
import com.tencent.sportsgames.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChannelHandler {
	/**
	 * Volatile so that the double-checked lock in getInstance publishes a fully built instance to
	 * other threads.
	 */
	private static volatile ChannelHandler instance;
	private String mLocalChannelString;

	//所有专区的列表，拿到之后本地化缓存起来
	ArrayList<ChannelModel> mAllChannels = new ArrayList<>();
	//排序的专区列表
	ArrayList<ChannelModel> mSortChannels = new ArrayList<>();
	/**
	 * Mode flag read by getTop. It is true by default and after Clear, restored per account in
	 * afterLoginInit, and saved by setTop and by the order reply handler.
	 */
	boolean mTop = true;

	/**
	 * Unlike the sort and top keys, this key is used without getAccountCacheKey, both when writing
	 * and when reading.
	 */
	private static String LOCAL_CHANNEL_KEY = "LocalSaveChannel";
	ArrayList<ChannelModel> mLocalChannels = new ArrayList<>();

	/**
	 * Category list, filled only from the disk cache in reInit and served by getAllTypeChannel.
	 */
	ArrayList<ChannelTypeModel> mTypeChannels = new ArrayList<>();

	private ChannelHandler() {}

	/**
	 * The second null check inside the lock stops two threads that both saw null from each
	 * building an instance.
	 */
	public static ChannelHandler getInstance(){
		if(instance == null){
			synchronized (ChannelHandler.class){
				if(instance == null){
					instance = new ChannelHandler();
				}
			}
		}

		return instance;
	}

	/**
	 * 从本地缓存恢复频道数据
	 */
	public void reInit() {
		// Each read returns null when nothing is cached, and the casts do not check elements, so
		// checkChannelType then empties a list holding anything other than ChannelModel. An
		// exception skips the remaining reads and is sent to the crash reporter. In every case,
		// finally replaces each null list with an empty one, so later calls need no null checks.
		try {
			//所有频道
			mAllChannels = (ArrayList<ChannelModel>) CacheDiskUtils.getInstance().getSerializable(ALL_CHANNEL_KEY);
			//非登录用户排序频道取本地
			mLocalChannels = (ArrayList<ChannelModel>) CacheDiskUtils.getInstance().getSerializable(LOCAL_CHANNEL_KEY);
			//所有分类频道，也是本地缓存
			mTypeChannels = (ArrayList<ChannelTypeModel>) CacheDiskUtils.getInstance().getSerializable(TYPE_CHANNEL_KEY);
			checkChannelType();
		} catch (Exception e) {
			e.printStackTrace();
			CrashReport.postCatchedException(new DefinedError("mAllChannels get localStorage error:" + e.getMessage()));
		} finally {
			//init if null
			if (mAllChannels == null) {
				mAllChannels = new ArrayList<>();
			}
			if (mSortChannels == null) {
				mSortChannels = new ArrayList<>();
			}
			if (mLocalChannels == null) {
				mLocalChannels = new ArrayList<>();
			}
			if (mTypeChannels == null) {
				mTypeChannels = new ArrayList<>();
			}
		}
	}

	/**
	 * 登陆成功后需要调用
	 */
	public void afterLoginInit() {
		try {
			// The sort key goes through getAccountCacheKey, so each account restores its own
			// order.
			mSortChannels = (ArrayList<ChannelModel>) CacheDiskUtils.getInstance().getSerializable(CacheHelper.getAccountCacheKey(SORT_CHANNEL_KEY));
			// No stored mode (a first login) counts as true. Any exception in this block falls back
			// to mTop = true and skips the remote request.
			String top = (String) CacheDiskUtils.getInstance().getSerializable(CacheHelper.getAccountCacheKey(TOP_CHANNEL_KEY));
			mTop = top == null || top.equals("true");
			// The cached order is available at once, and this refresh passes no callback. Its
			// reply handler replaces mSortChannels and rewrites both account cache entries.
			requestSortChannel(null);
		} catch (Exception e) {
			e.printStackTrace();
			CrashReport.postCatchedException(new DefinedError("mSortChannels get localStorage error:" + e.getMessage()));
			mTop = true;
		} finally {
			//init if null
			if (mSortChannels == null) {
				mSortChannels = new ArrayList<ChannelModel>();
			}
		}
	}
	
	/**
	 * If no local order exists yet, the current account order is copied into it first. That copy
	 * is made before mSortChannels is swapped for a new empty list, so the copied elements survive
	 * the reset.
	 */
	public void Clear() {
		if (mLocalChannels == null || mLocalChannels.isEmpty()){
			setLocalChannel(mSortChannels);
		}
		mSortChannels = new ArrayList<ChannelModel>();
		//模式
		mTop = true;
	}
	
	/**
	 * 获取专区
	 * @param fragmentId
	 * @return
	 */
	public ChannelModel getChannel(String fragmentId) {
		if (TextUtils.isEmpty(fragmentId)) {
			return null;
		}
		
		// Linear search by id over mAllChannels, falling back to the built-in list from
		// getLocalSaveChannel when mAllChannels is null or empty. It returns the first match, or
		// null for an empty id or no match.
		List<ChannelModel> channels = mAllChannels;
		if (channels == null || channels.isEmpty()) {
			channels = getLocalSaveChannel();
		}
		
		int size = channels.size();
		for (int i=0;i<size;i++) {
			if (fragmentId.equals(channels.get(i).id)) {
				Logger.log("11111", "开始读取mAllChannels" + channels.get(i).toString());
				return channels.get(i);
			}
		}
		
		return null;
	}

	/**
	 * 获取所有专区列表
	 */
	public void getAllChannel(final CallBack callBack){
		// A cached list with no type 3 entry is treated as incomplete and cleared, which forces
		// the request below. For example, a list holding only type 1 and 2 channels is fetched
		// again.
		if (getOtherChannel(mAllChannels).isEmpty()){
			mAllChannels.clear();
		}
		if (mAllChannels != null && mAllChannels.size() > 0) {
			if (callBack != null) {
				// On a memory hit, onSuccess (isCached true) and onFinish run synchronously on the
				// caller's thread.
				callBack.onSuccess(mAllChannels,true);
				callBack.onFinish();
			}
		} else {
			requestAllChannel(callBack);
		}
	}
	
	/**
	 * 获取所有专区
	 */
    public void requestAllChannel(final CallBack callBack) {
		Logger.log("11111", "获取全部频道");
        // The server method goes in m and its arguments in d, each a list of string lists
        // flattened by HttpHelper.toParams, with the S1 and S2 dividers sent alongside. Every
        // request builder in this class uses this layout.
        List<List<String>> m = new ArrayList<>();
        List<String> m1 = new ArrayList<>(Arrays.asList("Forum", "getAllChannel"));
        m.add(m1);
        List<List<String>> d = new ArrayList<>();
        List<String> data = new ArrayList<>(Arrays.asList("UGC_12_1","1"));
        d.add(data);
		RequestParams params = new RequestParams();
		params.add("m", HttpHelper.toParams(m));
		params.add("d", HttpHelper.toParams(d));
		params.add("s1", HttpHelper.S1_DIVIDER);
		params.add("s2", HttpHelper.S2_DIVIDER);
		params.add("game", "tiyue");
		// A new response object is made per call and holds that call's callback, so overlapping
		// requests each report to their own caller while both refill mAllChannels.
		MyHttpHandler.getInstance().get(UrlConstants.BASE_URL, params,
				new AllChannelResponse(this, callBack));
	}

	/**
	 * This key is always combined with getAccountCacheKey in this package.
	 */
	static String SORT_CHANNEL_KEY = "SortChannels";
	/**
	 * 获取用户本地排序的专区列表
	 * @param callBack
	 */
	public void getSortChannel(final CallBack callBack) {
		// Equivalent to passing isRemote false, where an empty in-memory order does not count as a
		// hit.
		getSortChannel(false, callBack);
	}
	
	/**
	 * 获取用户本地排序的专区列表
	 * @param isRemote
	 * @param callBack
	 */
	public void getSortChannel(final boolean isRemote, final CallBack callBack) {
		// With isRemote true, any non-null mSortChannels, even an empty one, is returned as
		// cached; with false, an empty list falls through. Logged in, a server request follows.
		// Logged out, mLocalChannels is returned if it is non-empty, else mAllChannels, and if
		// mAllChannels is null the callback gets no call.
		if (null != mSortChannels && (isRemote || mSortChannels.size() > 0)) {
			if (callBack != null) {
				callBack.onSuccess(mSortChannels,true);
				callBack.onFinish();
			}
		} else {
			if (AccountHandler.getInstance().isLogin()){
				requestSortChannel(callBack);
			}else {
				if (mLocalChannels != null && mLocalChannels.size() > 0){
					if (callBack != null) {
						callBack.onSuccess(mLocalChannels,true);
						callBack.onFinish();
					}
				}else{
					if (mAllChannels != null){
						if (callBack != null) {
							callBack.onSuccess(mAllChannels,true);
							callBack.onFinish();
						}
					}

				}
			}
		}
	}
	
	/**
	 * 从服务端获取该账号的专区排序
	 */
     public void requestSortChannel(final CallBack callBack) {
		// With a null callback, as from afterLoginInit, the reply still updates mSortChannels and
		// the account cache.
		Logger.log("11111", "读远端");
		List<List<String>> m = new ArrayList<>();
		List<String> m1 = new ArrayList<>(Arrays.asList("Forum", "getChannelList"));
		m.add(m1);
		List<List<String>> d = new ArrayList<>();
		List<String> data = new ArrayList<>(Arrays.asList(""));
		d.add(data);
		RequestParams params = new RequestParams();
		params.add("m", HttpHelper.toParams(m));
		params.add("d", HttpHelper.toParams(d));
		params.add("s1", HttpHelper.S1_DIVIDER);
		params.add("s2", HttpHelper.S2_DIVIDER);
		params.add("game", "tiyue");
		MyHttpHandler.getInstance().get(UrlConstants.BASE_URL, params,
				new SortChannelResponse(this, callBack));
	}

	/**
	 * 修改用户专区排序
	 * @param changedList
	 */
	public void setSortChannel(final List<ChannelModel> changedList, final CallBack callBack){
		// Memory and the account cache are updated before the server call, so the new order stays
		// local whatever the remote result. The callback reports only the remote outcome.
		mSortChannels.clear();
		mSortChannels.addAll(changedList);
		//modify local
		CacheHelper.putAccountCache(CacheHelper.getAccountCacheKey(SORT_CHANNEL_KEY), mSortChannels);
		//modify remote
		setRemoteSortChannel(changedList, callBack);
	}

	//修改远程排序专区
	public void setRemoteSortChannel(final List<ChannelModel> changedList, final CallBack callBack){
		// Joins the ids with commas and no trailing separator: ids a, b, c become "a,b,c", and an
		// empty list sends an empty string.
		StringBuilder sb = new StringBuilder();
		final int size = changedList.size();
		for(int i=0; i<size; i++){
			if(i==0){
				sb.append(changedList.get(i).id);
			}else {
				sb.append(",");
				sb.append(changedList.get(i).id);
			}
		}
        List<List<String>> m = new ArrayList<>();
        List<String> m1 = new ArrayList<>(Arrays.asList("Forum", "changeChannelList"));
        m.add(m1);
        List<List<String>> d = new ArrayList<>();
        List<String> data = new ArrayList<>(Arrays.asList(sb.toString()));
        d.add(data);

		RequestParams params = new RequestParams();
		params.add("m", HttpHelper.toParams(m));
		params.add("d", HttpHelper.toParams(d));
		params.add("s1", HttpHelper.S1_DIVIDER);
		params.add("s2", HttpHelper.S2_DIVIDER);
		params.add("game", "tiyue");
		// On success, the reply handler returns this same changedList to the callback.
		MyHttpHandler.getInstance().get(UrlConstants.BASE_URL, params,
				new RemoteSortResponse(this, callBack, changedList));
	}

	/**
	 * isCached is true when the list came from memory without a request, and false when it was
	 * just built from a server reply. onFinish follows onSuccess on memory hits and is forwarded
	 * from each reply handler's onFinish.
	 */
	public interface CallBack {
		public void onSuccess(List<ChannelModel> list, boolean isCached);
		public void onFail();
		public void onFinish();
	}

	static String TOP_CHANNEL_KEY = "TopChannel";
	public boolean getTop() {
		return mTop;
	}

	/**
	 * The flag is stored as the string form of the boolean under the account key. afterLoginInit
	 * restores true for "true" or a missing entry, and false for any other string.
	 */
	public void setTop(final boolean top) {
		mTop = top;
		CacheHelper.putAccountCache(CacheHelper.getAccountCacheKey(TOP_CHANNEL_KEY), String.valueOf(top));
	}

    /**
     * Creates the list if needed and copies the elements in, so later clearing of the passed list
     * leaves the local order intact.
     */
    public void setLocalChannel(final List<ChannelModel> list){
    	if (mLocalChannels == null){
    		mLocalChannels = new ArrayList<>();
    	}
		mLocalChannels.clear();
		mLocalChannels.addAll(list);
		CacheHelper.putAccountCache(LOCAL_CHANNEL_KEY, mLocalChannels);
	}

	/**
	 * Rereads the cache on each call. A missing entry makes mLocalChannels, and the return value,
	 * null; an exception keeps the current list but empties it.
	 */
	public List<ChannelModel> getLocalChannel(){
		try {
			//非登录用户排序频道取本地
			mLocalChannels = (ArrayList<ChannelModel>) CacheDiskUtils.getInstance().getSerializable(LOCAL_CHANNEL_KEY);
		} catch (Exception e) {
			mLocalChannels.clear();
		}

		return mLocalChannels;
	}
    static String ALL_CHANNEL_KEY = "AllChannels";
	static String TYPE_CHANNEL_KEY = "TypeChannel";
	/**
	 * Loops over Object because the cached lists come from unchecked casts. The first element that
	 * is not a ChannelModel empties the whole list, and break ends the for-each right after the
	 * list is modified.
	 */
	public void checkChannelType(){
		if (mAllChannels != null && !mAllChannels.isEmpty()){
			for (Object object : mAllChannels){
				if (!(object instanceof ChannelModel)){
					mAllChannels.clear();
					break;
				}
			}
		}
		if (mLocalChannels != null && !mLocalChannels.isEmpty()){
			for (Object object : mLocalChannels){
				if (!(object instanceof ChannelModel)){
					mLocalChannels.clear();
					break;
				}
			}
		}
	}
	/**
	 * Built lazily by getTopChannel and then reused, so every caller gets the same object.
	 */
	private ChannelModel topChannel;

	/**
	 * 本地内置的专区内容
	 */
	public ArrayList<ChannelModel> getLocalSaveChannel() {
        // Builds a fresh list on each call, so callers may change it. getGameChannel keeps the
        // type 1 and 2 entries, and getOtherChannel keeps the two type 3 entries at the end.
        ArrayList<ChannelModel> channels = new ArrayList<ChannelModel>();
        ChannelModel csm=new ChannelModel();
		csm.id = "fifaol4";
		csm.name = "FIFAOL4";
		csm.type = 2;
        channels.add(csm);
		csm = new ChannelModel();
		csm.id = "fifaworld";
		csm.name = "FIFA足球世界";
		csm.type = 1;
		channels.add(csm);
		csm = new ChannelModel();
		csm.id = "zqnba";
		csm.name = "最强NBA";
		csm.type = 1;
		channels.add(csm);

		csm = new ChannelModel();
		csm.id = "nfsol";
		csm.name = "极品飞车OL";
		csm.type = 2;
		channels.add(csm);
		csm = new ChannelModel();
		csm.id = "fifa";
		csm.name = "FIFAOL3";
		csm.type = 2;
		channels.add(csm);
		csm = new ChannelModel();
		csm.id = "nba2k";
		csm.name = "NBA2K OL";
		csm.type = 2;
		channels.add(csm);
		csm = new ChannelModel();
		csm.id = "nba2kx";
		csm.name = "NBA2K OL2";
		csm.type = 2;
		channels.add(csm);

		csm = new ChannelModel();
		csm.id = "zsty";
		csm.name = "真实体育";
		csm.type = 3;
		channels.add(csm);
		csm = new ChannelModel();
		csm.id = "xxyl";
		csm.name = "休闲娱乐";
		csm.type = 3;
		channels.add(csm);

        return channels;
    }

    /**
     * Keeps every channel whose type is not 3, in the original order; null or empty input gives a
     * new empty list.
     */
    public List<ChannelModel> getGameChannel(List<ChannelModel> channelModels){
		if (channelModels !=null && !channelModels.isEmpty()){
			List<ChannelModel>  channel = new ArrayList<>();
			for (ChannelModel object : channelModels){
				if (object.type != 3){
					channel.add(object);
				}
			}
			return channel;
		}else{
			return new ArrayList<>();
		}
	}

    /**
     * Complement of getGameChannel: keeps only type 3 entries, so the built-in list yields its
     * last two entries.
     */
    public List<ChannelModel> getOtherChannel(List<ChannelModel> channelModels){
		if (channelModels !=null && !channelModels.isEmpty()){
			List<ChannelModel>  channel = new ArrayList<>();
			for (ChannelModel object : channelModels){
				if (object.type == 3){
					channel.add(object);
				}
			}
			return channel;
		}else{
			return new ArrayList<>();
		}
	}


	/**
	 * Same contract as CallBack, for the category list.
	 */
	public interface TypeCallBack {
		public void onSuccess(List<ChannelTypeModel> list, boolean isCached);
		public void onFail();
		public void onFinish();
	}

	/**
	 * 获取所有频道分类列表
	 */
	public void requestChannelType( final ChannelHandler.TypeCallBack callBack) {
		List<List<String>> m = new ArrayList<>();
		List<String> m1 = new ArrayList<>(Arrays.asList("Forum", "getChannelConfig"));
		m.add(m1);
		List<List<String>> d = new ArrayList<>();
		List<String> data = new ArrayList<>(Arrays.asList(""));
		d.add(data);
		RequestParams params = new RequestParams();
		params.add("m", HttpHelper.toParams(m));
		params.add("d", HttpHelper.toParams(d));
		params.add("s1", HttpHelper.S1_DIVIDER);
		params.add("s2", HttpHelper.S2_DIVIDER);
		params.add("game", "tiyue");
		MyHttpHandler.getInstance().get(UrlConstants.BASE_URL, params,
				new ChannelListHandler(this,callBack));
	}

	/**
	 * 获取所有专区分类列表
	 */
	public void getAllTypeChannel(final ChannelHandler.TypeCallBack callBack){
		// Only a non-empty in-memory list counts as a hit; an empty list always triggers
		// requestChannelType.
		if (mTypeChannels != null && mTypeChannels.size() > 0) {
			if (callBack != null) {
				callBack.onSuccess(mTypeChannels,true);
				callBack.onFinish();
			}
		} else {
			requestChannelType(callBack);
		}
	}

	public ChannelModel getTopChannel(){
		if (topChannel != null) {
			return topChannel;
		}
		topChannel = new ChannelModel();
		topChannel.id = "top";
		topChannel.name = "头条";
		return topChannel;
	}

	/**
	 * Returns the live list, so reply handlers that refill it in place also change what the caller
	 * holds.
	 */
	public List<ChannelModel> getAllChannel(){
		if (mAllChannels != null){
			return mAllChannels;
		}
		return new ArrayList<>();
	}

	/**
	 * 用给定的id创建一个临时专区
	 */
	public ChannelModel getTestChannel(String name) {
		// Both id and name take the given string; type is not set here.
		ChannelModel mChannelModel = new ChannelModel();
		mChannelModel.id = name;
		mChannelModel.name = name;
		return mChannelModel;
	}
}
