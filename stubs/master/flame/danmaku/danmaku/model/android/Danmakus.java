// Stand-in for DanmakuFlameMaster (not served): a list of danmaku kept in the given order.
package master.flame.danmaku.danmaku.model.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

public class Danmakus implements IDanmakus {
    private final List<BaseDanmaku> items = new ArrayList<>();
    private final Comparator<BaseDanmaku> comparator;
    private final Object lock = new Object();

    public Danmakus() {
        this(0, false, null);
    }

    /**
     * sortType and duplicateMergingEnabled are ignored in this stub, while the library uses them
     * to choose how its set is ordered.
     */
    public Danmakus(int sortType, boolean duplicateMergingEnabled, Comparator<BaseDanmaku> comparator) {
        this.comparator = comparator;
    }

    @Override
    public boolean addItem(BaseDanmaku item) {
        synchronized (lock) {
            items.add(item);
            if (comparator != null) {
                Collections.sort(items, comparator);
            }
        }
        return true;
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public List<BaseDanmaku> getCollection() {
        return items;
    }

    public Object obtainSynchronizer() {
        return lock;
    }
}
