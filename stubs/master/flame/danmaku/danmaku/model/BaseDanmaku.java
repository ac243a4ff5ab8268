// Stand-in for DanmakuFlameMaster (not served): one danmaku (bullet comment): its text, style and
// time on the video's clock.
package master.flame.danmaku.danmaku.model;

public abstract class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;
    public static final int TYPE_SPECIAL = 7;

    public CharSequence text;
    public int textColor;
    public int textShadowColor;
    public int borderColor;
    public float textSize;
    public int padding;
    public byte priority;
    public boolean isLive;
    public int index;
    public float rotationZ;
    public float rotationY;
    public Duration duration;
    public GlobalFlagValues flags;
    public Object tag;
    private long time;
    private DanmakuTimer timer;

    public abstract int getType();

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTimer(DanmakuTimer timer) {
        this.timer = timer;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * Past its time plus duration on the timer's clock.
     */
    public boolean isTimeOut() {
        return timer != null && duration != null && timer.currMillisecond > time + duration.value;
    }
}
