/*
 * Fetches advertisement lists by id and caches them for the life of the process. getInstance
 * returns one lazily created instance. getAllAdv answers from the mAllAdvs cache when the id is
 * present; otherwise requestAdv sends a batched GET whose AdvListHandler parses the reply and
 * fills the cache. requestTwoAdv asks for two ids in one request and, through TwoAdvListHandler,
 * hands both lists to the three-argument onSuccess without caching them.
 */
package com.tencent.sportsgames.module.secondary;

import android.text.TextUtils;

import com.tencent.sportsgames.constant.UrlConstants;
import com.tencent.sportsgames.helper.http.HttpHelper;
import com.tencent.sportsgames.model.discovery.DiscoveryAdvModel;
import com.tencent.sportsgames.network.MyHttpHandler;
import com.tencent.sportsgames.network.RequestParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SecondaryHandler {
    /**
     * Receives advertisement results. The boolean is true only when getAllAdv serves a cached
     * list; onFinish is called after a cached result and is otherwise passed on from the HTTP
     * handler's own onFinish.
     */
    public interface CallBack {
        public abstract void onFail();

        public abstract void onFinish();

        /**
         * Two-list form used by TwoAdvListHandler, with the firstId list first and the secondId
         * list second.
         */
        public abstract void onSuccess(List<DiscoveryAdvModel> list, List<DiscoveryAdvModel> list1, boolean flag);

        public abstract void onSuccess(List<DiscoveryAdvModel> list, boolean flag);
    }

    private static String ALL_CHANNEL_KEY;
    private static String SORT_CHANNEL_KEY;
    private static String TOPIC_CHANNEL_KEY;
    private static String TOP_CHANNEL_KEY;
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile SecondaryHandler instance;
    /**
     * Keyed by advertisement id and filled by AdvListHandler; an entry appears only after a
     * non-empty reply has been parsed.
     */
    Map<String, List<DiscoveryAdvModel>> mAllAdvs;

    public static SecondaryHandler getInstance() {
        // The first check avoids locking once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (SecondaryHandler.class) {
                if (instance == null)
                    instance = new SecondaryHandler();
            }
        }
        return instance;
    }

    private SecondaryHandler() {
        // The field is still null in a new object, so the map is created on every construction.
        if (mAllAdvs == null)
            mAllAdvs = new HashMap();
    }

    public void getAllAdv(String advId, CallBack callback) {
        // A null or empty id is ignored: no request is sent and no callback method runs.
        if (TextUtils.isEmpty(advId))
            return;
        // A cached list is returned at once with the flag true and followed by onFinish; with a
        // null callback, a cached id does nothing.
        if (mAllAdvs != null && mAllAdvs.containsKey(advId)) {
            if (callback != null) {
                callback.onSuccess(mAllAdvs.get(advId), true);
                callback.onFinish();
                return;
            }
        } else {
            // Ids that are not cached go to the network, and from then on AdvListHandler drives
            // the callback.
            requestAdv(advId, callback);
        }
    }

    /**
     * Sends a batch of one call. m holds the method pair, d holds the argument list, and game is a
     * plain string. AdvListHandler caches the reply under advId.
     */
    public void requestAdv(String advId, CallBack callback) {
        ArrayList mList = new ArrayList();
        mList.add(new ArrayList(Arrays.asList(new String[]{
                "Advertise", "getInfoByID"
        })));
        ArrayList dList = new ArrayList();
        dList.add(new ArrayList(Arrays.asList(new String[]{
                advId
        })));
        RequestParams requestparams = new RequestParams();
        requestparams.add("m", HttpHelper.toParams(mList));
        requestparams.add("d", HttpHelper.toParams(dList));
        requestparams.add("s1", HttpHelper.S1_DIVIDER);
        requestparams.add("s2", HttpHelper.S2_DIVIDER);
        requestparams.add("game", "tiyue");
        // Called directly, requestAdv skips the cache check but still refreshes mAllAdvs when the
        // reply is non-empty.
        MyHttpHandler.getInstance().get(UrlConstants.BASE_URL, requestparams, new AdvListHandler(this, callback, advId));
    }

    /**
     * Sends two calls in one request. The i-th entries of m, d and game belong together, so the
     * reply's first entry answers firstId and the second answers secondId.
     */
    public void requestTwoAdv(String firstId, String secondId, CallBack callback) {
        // Two identical method pairs, one for each requested id, keep m the same length as d.
        ArrayList mList = new ArrayList();
        ArrayList firstMethod = new ArrayList(Arrays.asList(new String[]{
                "Advertise", "getInfoByID"
        }));
        ArrayList secondMethod = new ArrayList(Arrays.asList(new String[]{
                "Advertise", "getInfoByID"
        }));
        mList.add(firstMethod);
        mList.add(secondMethod);
        ArrayList dList = new ArrayList();
        ArrayList firstArgs = new ArrayList(Arrays.asList(new String[]{
                firstId
        }));
        ArrayList secondArgs = new ArrayList(Arrays.asList(new String[]{
                secondId
        }));
        dList.add(firstArgs);
        dList.add(secondArgs);
        // Unlike requestAdv, game is sent as a list with one entry per call, matching the two
        // positions in m and d.
        ArrayList gameList = new ArrayList();
        ArrayList firstGame = new ArrayList(Arrays.asList(new String[]{
                "tiyue"
        }));
        ArrayList secondGame = new ArrayList(Arrays.asList(new String[]{
                "tiyue"
        }));
        gameList.add(firstGame);
        gameList.add(secondGame);
        RequestParams requestparams = new RequestParams();
        requestparams.add("m", HttpHelper.toParams(mList));
        requestparams.add("d", HttpHelper.toParams(dList));
        requestparams.add("s1", HttpHelper.S1_DIVIDER);
        requestparams.add("s2", HttpHelper.S2_DIVIDER);
        requestparams.add("game", HttpHelper.toParams(gameList));
        // TwoAdvListHandler does not write to mAllAdvs, so these ids are not cached and a later
        // getAllAdv for them still sends a request.
        MyHttpHandler.getInstance().get(UrlConstants.BASE_URL, requestparams, new TwoAdvListHandler(this, callback));
    }

    static  {
        ALL_CHANNEL_KEY = "AllChannels";
        SORT_CHANNEL_KEY = "SortChannels";
        TOPIC_CHANNEL_KEY = "TopicChannels";
        TOP_CHANNEL_KEY = "TopChannel";
    }
}
