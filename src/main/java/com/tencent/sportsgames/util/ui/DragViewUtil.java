/*
 * Makes a view draggable inside its parent by moving it with layout() as the finger moves. Each
 * drag() call builds a fresh DragViewUtil holding the screen size, parent bounds and callback, and
 * attaches an inner DragTouchListener bound to that instance. The listener records the down point
 * and shifts the view by each move delta, clamped to the parent bounds. On up it either fires the
 * view's click or reports the final position to CallBack.
 */
package com.tencent.sportsgames.util.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.sportsgames.util.Logger;

public class DragViewUtil {

    public interface CallBack{
        void afterDrag(int newLeft, int newTop, int distanceRight, int distanceButtom);
    }

    /**
     * There is one shared instance; each drag() call gives its view a DragViewUtil of its own, so
     * the screen size, parent bounds and callBack of one view are not overwritten by the next.
     */
    private static volatile DragViewUtil mInstance = null;

    int screenWidth=0;
    int screenHeight=0;

    /**
     * These are the parent bounds the drag is clamped to, and they start at 0. getParentBorder
     * hands this instance to a ParentBoundsRunnable that runs later on the view's queue.
     */
    int parentLeft=0;
    int parentTop=0;
    int parentRignt=0;
    int parentBottom=0;

    private CallBack callBack;


    /**
     * @return instance of DragViewUtil,support multi-thread
     */
    public static DragViewUtil getInstance(){
        if(null ==mInstance){
            synchronized (DragViewUtil.class){
                if(null==mInstance){
                    mInstance=new DragViewUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * This also stores callBack on the shared instance, which the delay variant of drag copies
     * into its own instance.
     */
    public void drag(final Context context, View target, CallBack callBack){
        this.callBack=callBack;
        DragViewUtil own = new DragViewUtil();
        own.callBack=callBack;

        own.initSrceen(context);
        own.getParentBorder(target);
        target.setOnTouchListener(own.new DragTouchListener(target));
    }
    /**
     * Reports to the callBack of the last drag() call that gave one. Moves are ignored until
     * downDelay ms have passed since the finger went down.
     */
    public void drag(final Context context, View target, long downDelay){
        DragViewUtil own = new DragViewUtil();
        own.callBack=callBack;
        own.initSrceen(context);
        own.getParentBorder(target);
        target.setOnTouchListener(own.new DragTouchListener(target,downDelay));
    }

    /**
     * Because this is an inner class, it reads the parent bounds and callBack from the
     * DragViewUtil it was created on, not from the shared one.
     */
    private final  class DragTouchListener implements View.OnTouchListener {
        private float lastRawX;
        private float lastRawY;
        private float downRawX;
        private float downRawY;
        private long downTime;

        private int dragLeft=0;
        private int dragTop=0;
        private int dragRight=0;
        private int dragBottom=0;

        private View target;

        /**
         * A move counts only when more than minDelay ms have passed since the down.
         */
        private long minDelay=0;


        private DragTouchListener(View target){

            this.target=target;
        }

        private DragTouchListener(View target,long downDelay){
             this.minDelay=downDelay;
            this.target=target;
        }

        @Override
        public final boolean onTouch(View v, MotionEvent event) {


            switch (event.getAction()){
                case MotionEvent.ACTION_MOVE:
                    // lastRawX and lastRawY are not updated while moves are ignored. The first
                    // move that passes therefore shifts the view by the whole distance since the
                    // down.
                    if(System.currentTimeMillis()-downTime>minDelay){
                    float xDistance = event.getRawX() - lastRawX;
                    float yDistance = event.getRawY() - lastRawY;

                    Logger.log("dragtag----","move:x:"+event.getRawX()+",y:"+event.getRawY());
                    Logger.log("dragtag----","move:xDistance:"+xDistance+",yDistance:"+yDistance);
                    if(xDistance==0&&yDistance==0)return true;
                    // The new edges are the current edges plus the finger's delta since the last
                    // handled event, truncated to int.
                    dragLeft= (int) (v.getLeft() + xDistance);
                    dragRight= (int) (v.getRight() + xDistance);
                    dragTop= (int) (v.getTop() + yDistance);
                    dragBottom= (int) (v.getBottom() + yDistance);
                    
                    // Each clamp pins one edge and rebuilds the opposite edge from the view's
                    // size, so width and height are kept. For example, with parent right 1080,
                    // width 200 and new right 1150, right becomes 1080 and left 880. Right and
                    // bottom are checked last, so they win when the view is larger than the
                    // parent.
                    if (dragLeft < parentLeft) {  // 左
                        dragLeft = parentLeft;
                        dragRight = dragLeft + target.getWidth();
                    }
                    if (dragTop < parentTop) {  // 上
                        dragTop = parentTop;
                        dragBottom = dragTop + target.getHeight();
                    }
                    if (dragRight > parentRignt) {   //右
                        dragRight = parentRignt;
                        dragLeft = dragRight - target.getWidth();
                    }
                        if (dragBottom > parentBottom) {  //下
                            dragBottom = parentBottom;
                            dragTop = dragBottom - target.getHeight();
                        }

                    v.layout(dragLeft, dragTop, dragRight, dragBottom);
                    Logger.log("dragtag----","layout:l:"+dragLeft+",r:"+dragRight+",t:"+dragTop+",b:"+dragBottom);
                    // The int cast drops the fraction of the raw position, so the next delta is
                    // measured from the truncated point.
                    lastRawX = (int) event.getRawX();
                    lastRawY = (int) event.getRawY();
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    downRawX=event.getRawX();
                    downRawY=event.getRawY();

                    lastRawX=downRawX;
                    lastRawY=downRawY;
                    downTime=System.currentTimeMillis();
                    Logger.log("dragtag----","down:x:"+event.getRawX()+",y:"+event.getRawY());
                    break;
                case MotionEvent.ACTION_UP:
                    float actionUpRawX=event.getRawX();
                    float actionUpRawY=event.getRawY();
                    float xDis = actionUpRawX - downRawX;
                    float yDis = actionUpRawY - downRawY;
                    // A tap needs under 10 px of summed |dx|+|dy| and under 200 ms. For example,
                    // dx 3 and dy 4 in 150 ms sum to 7, so that counts as a click. Anything else
                    // is treated as a drag.
                    long downToUpTime=System.currentTimeMillis()-downTime;
                    Logger.log("dragtag----","dx："+xDis+",dy"+yDis);
                    Logger.log("dragtag----","duration"+downToUpTime);
                    Logger.log("dragtag----","up:x:"+event.getRawX()+",y:"+event.getRawY());
                    Logger.log("dragtag----","down:x:"+downRawX+",y:"+downRawY);
                  //判断发生单击事件
                    if(Math.abs(xDis)+Math.abs(yDis)<10&&downToUpTime<200){
                        if(null!=target){
                            target.callOnClick();
                        }
                        Logger.log("dragtag----","触发点击");
                    }else {
                        // Reports left and top, plus the gaps from the view's right and bottom
                        // edges to the parent's right and bottom edges.
                        if(null!=callBack){
                            callBack.afterDrag(target.getLeft(),target.getTop(),parentRignt-target.getRight(),parentBottom-target.getBottom());
                        }
                    }
                    break;
            }
            // Returning true consumes every event, so the view's own click handling never runs.
            // That is why a tap calls callOnClick itself.
            return true;
        }
    }
    public void initSrceen(Context context){

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }
    /**
     * post defers the runnable to the view's message queue, so the bounds are not read during this
     * call.
     */
    public void getParentBorder(View target){
        target.post(new ParentBoundsRunnable(this,target));

    }

}
