/*
 * Draws a line chart of one percentage series picked from two series parsed from JSON, with a
 * gradient fill under the curve, a grid, axis labels and a two-way toggle at the bottom. setData
 * parses ChartBean entries and setPointData turns them into ChartPoint lists; onSizeChanged
 * derives the grid sizes from the size stored by onMeasure and rebuilds the points. Each onDraw
 * recomputes the value bounds from the shown series, re-places the points vertically and paints
 * layer by layer. On touch release, onTouchEvent either selects a point, which makes onDraw show a
 * value marker above it, or switches series through the toggle; both end in a redraw.
 */
package com.tencent.sportsgames.weex.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.tencent.sportsgames.R;
import com.tencent.sportsgames.model.chart.ChartBean;
import com.tencent.sportsgames.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class BaseChartView extends View {

    private Context context;
    private Paint rimPaint = new Paint();                       //边框画笔
    private Paint titlePaint = new Paint();                     //标题画笔
    private Paint coordinatePaint = new Paint();                //标注画笔
    private Paint chartPaint = new Paint();                     //图表画笔
    private Paint shoadowPaint = new Paint();                   //阴影画笔
    private Paint pointPaint = new Paint();                     //折点画笔
    private Paint textPaint = new Paint();                      //文字画笔
    private Paint bottomTextPaint = new Paint();

    /**
     * Padded axis bounds from getCoordinate, not the raw data extremes.
     */
    private float maxRate;                                      //最大数值
    private float minRate;                                      //最小数值
    private int mWidth;                                         //控件宽度
    private int mHeight;                                        //控件高度
    private int leftEdge = 36;                                  //坐标系左侧距离view左侧偏移量
    private int rightEdge = 16;                                 //右侧偏移量
    private int bottomEdge = 74;                                //底侧偏移量
    private int topEdge = 50;                                   //顶侧偏移量
    private int arrowSize = 12;                                 //坐标系箭头尺寸
    private int columnNumber = 6;                               //横轴标记数
    private int rowNumber = 5;                                  //纵轴标记数
    private float titleSize = 14;                               //标题文字大小
    private float coordinateSize = 10;                          //坐标轴标记大小
    /**
     * Pixel height of one grid row, the plot height split into rowNumber parts.
     */
    private float rowHeight;                                    //纵轴标记对应
    private float columnWidth;                                  //横轴标记对应
    /**
     * Value step between two neighbouring row labels.
     */
    private float rateNumber;                                   //纵轴参考数据间距
    private String heroName;

    /**
     * Series currently drawn and hit-tested; it points to either wrPoints or orPoints, not to a
     * copy.
     */
    private ArrayList<ChartPoint> myPoints = new ArrayList<>();//点数据

    private ArrayList<ChartPoint> orPoints = new ArrayList<>();//点数据
    private ArrayList<ChartPoint> wrPoints = new ArrayList<>();//点数据

    private Paint fillPaint = new Paint();
    /**
     * True selects wrPoints and highlights the left toggle; false selects orPoints and the right
     * toggle.
     */
    private boolean isLeft = true;
    /**
     * Point chosen by the last tap, or null when no marker is shown; cleared whenever points are
     * rebuilt or the series changes.
     */
    private ChartPoint lastPoint;
    /**
     * Half-width in pixels of the square tap box around each point.
     */
    private int validRange;

    private Bitmap chartIndex;
    private int ringWidth;
    private int innerCircle;

    /**
     * Last parsed data, kept so onSizeChanged can rebuild points with new column widths.
     */
    private List<ChartBean> list = new ArrayList<>();

    public BaseChartView(Context context) {
        this(context,null);
    }

    public BaseChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BaseChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * The edge fields are converted from dp to px in place, so running this a second time would
     * scale them again. arrowSize is not converted and stays in raw pixels.
     */
    private void init(){
        innerCircle = DensityUtil.dip2px(context,1);
        ringWidth = DensityUtil.dip2px(context,2);
        leftEdge = DensityUtil.dip2px(context,leftEdge);
        rightEdge = DensityUtil.dip2px(context,rightEdge);
        bottomEdge = DensityUtil.dip2px(context,bottomEdge);
        topEdge = DensityUtil.dip2px(context,topEdge);
        rimPaint.setColor(Color.parseColor("#EEEEEE"));
        rimPaint.setDither(true);
        rimPaint.setAntiAlias(true);

        titlePaint.setColor(Color.BLACK);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setAntiAlias(true);
        titlePaint.setTextSize(DensityUtil.dip2px(context,titleSize));

        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(DensityUtil.dip2px(context,12));
        textPaint.setTextAlign(Paint.Align.CENTER);

        coordinatePaint.setColor(Color.parseColor("#999999"));
        coordinatePaint.setTextAlign(Paint.Align.CENTER);
        coordinatePaint.setAntiAlias(true);
        coordinatePaint.setTextSize(DensityUtil.dip2px(context,coordinateSize));

        chartPaint.setStyle(Paint.Style.STROKE);
        chartPaint.setColor(Color.parseColor("#39A4FF"));
        chartPaint.setStrokeWidth(5f);
        chartPaint.setAntiAlias(true);

        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.STROKE);

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.parseColor("#39A4FF"));
        fillPaint.setAntiAlias(true);

        chartIndex = BitmapFactory.decodeResource(getResources(), R.mipmap.chart_index);

        bottomTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Uses the size stored by onMeasure. The division is done in ints before the result is
        // stored as a float, so a 303 px plot height gives a rowHeight of 60, not 60.6.
        rowHeight = (mHeight - bottomEdge - topEdge)/rowNumber;
        columnWidth = (mWidth - leftEdge - rightEdge)/columnNumber;
        validRange = (int)(columnWidth / 2);
        // The marker bitmap is 1.5 rows wide and one row tall. createScaledBitmap throws on a zero
        // size, so the marker keeps its size while a row is under one pixel tall.
        if (rowHeight >= 1)
            chartIndex = Bitmap.createScaledBitmap(chartIndex, (int)(1.5 * rowHeight), (int)rowHeight, false);
        // Points are rebuilt here because their x positions depend on columnWidth.
        setPointData(list);
    }

    private void getCoordinate(){
        maxRate = 0;
        minRate = 0;
        for (int i = 0;i < myPoints.size();i++){
            float rate = myPoints.get(i).rate;
            if (i == 0){
                maxRate = rate;
                minRate = rate;
            }
            if (rate > maxRate){
                maxRate = rate;
            }else if (rate < minRate){
                minRate = rate;
            }
        }
        // Pads the range by 5% each way, so rates from 40 to 60 give bounds 38 and 63 and a
        // rateNumber of 5. An empty series leaves both at 0 and then takes the branch below.
        maxRate *= 1.05;
        minRate *= 0.95;
        // A maximum below 5, which also covers an empty or all-zero series, is replaced by a fixed
        // 0 to 5 axis.
        if (maxRate < 5){
            maxRate = 5;
            minRate = 0;
        }
        rateNumber = (maxRate - minRate) / 5;
    }

    /**
     * Only entries named "or" and "wr" are kept; others are skipped, and a null name throws. A
     * series missing from data keeps its previous points, and myPoints is reset to the chosen series.
     */
    private void setPointData(List<ChartBean> data){
        myPoints = new ArrayList<>();
        for (int i = 0;i < data.size();i++){
            ChartBean bean = data.get(i);

            if (data.get(i).getName().equals("or")){
                orPoints = new ArrayList<>();
                for (int j = 0;j < bean.getValue().size();j++){
                    ChartPoint myPoint = new ChartPoint();
                    float x = leftEdge + j * columnWidth;
                    // This y treats the value as a plain percentage of the plot height; onDraw
                    // overwrites it through setPointY with the padded bounds.
                    float y = topEdge + (mHeight - topEdge - bottomEdge) * (1 - bean.getValue().get(j) / 100F);
                    myPoint.screenX = x;
                    myPoint.screenY = y;
                    myPoint.rate = bean.getValue().get(j);
                    orPoints.add(myPoint);
                }
            }else  if (data.get(i).getName().equals("wr")){
                wrPoints = new ArrayList<>();
                for (int j = 0;j < bean.getValue().size();j++){
                    ChartPoint myPoint = new ChartPoint();
                    float x = leftEdge + j * columnWidth;
                    float y = topEdge + (mHeight - topEdge - bottomEdge) * (1 - bean.getValue().get(j)/ 100F);
                    myPoint.screenX = x;
                    myPoint.screenY = y;
                    myPoint.rate = bean.getValue().get(j);
                    wrPoints.add(myPoint);
                }
            }
        }
        // Both lists are built before one is chosen, so the toggle can switch series without
        // parsing again.
        myPoints = isLeft ? wrPoints : orPoints;
        lastPoint = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Each size is taken from the spec whatever its mode, so under an AT_MOST spec the view
        // fills all the space it is offered.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        mWidth = widthSize;
        mHeight = heightSize;

        setMeasuredDimension(mWidth,mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // When isLeft is false, myPoints is left as setPointData or bootomClick set it.
        if(isLeft)
            myPoints = wrPoints;
        // getCoordinate has to run before setPointY, which reads minRate and maxRate. The draw
        // calls run back to front, so the marker is painted last and sits on top of everything.
        getCoordinate();
        setPointY();
        drawTitle(canvas);
        drawLine(canvas);
        drawCoordinate(canvas);
        drawCoordinateHor(canvas);
        drawScrollLine(canvas);
        drawPoint(canvas);
        drawBottomBg(canvas);
        if (lastPoint != null)
            drawIndex(canvas);
    }

    private void setPointY(){
        for (int i = 0;i < myPoints.size();i++){
            double przTemp = myPoints.get(i).rate - minRate;
            // Maps minRate to the plot bottom and ceil(maxRate) to topEdge. With bounds 38 and 63,
            // a rate of 50 gives 12/25 = 0.48, so the point sits 52% of the plot height below
            // topEdge.
            float py = topEdge+(1-(float)(przTemp / (Math.ceil(maxRate) - minRate)))*(mHeight - topEdge - bottomEdge);
            myPoints.get(i).screenY = py;
        }
    }

    private void drawIndex(Canvas canvas){
        float rate = lastPoint.rate;
        // Centres the marker horizontally on the point and places its lower edge innerCircle plus
        // ringWidth above the point's centre.
        canvas.drawBitmap(chartIndex,lastPoint.screenX - chartIndex.getWidth() / 2,lastPoint.screenY - chartIndex.getHeight() - innerCircle - ringWidth,pointPaint);
        chartPaint.setTextSize(DensityUtil.dip2px(context,coordinateSize));
        // Rounds the label up to one decimal: 52.34 becomes ceil(523.4) = 524, then 52.4, shown as
        // "52.4%".
        canvas.drawText(Math.ceil(rate*10)/10+"%",lastPoint.screenX, lastPoint.screenY - (chartIndex.getHeight() + ringWidth) / 2 , textPaint);
    }

    private void drawPoint(Canvas canvas){
        for (int i = 0; i < myPoints.size(); i++){
            // This first circle uses whatever colour and stroke pointPaint still has from the
            // previous point, or its initial state for the first point.
            canvas.drawCircle(myPoints.get(i).screenX, myPoints.get(i).screenY, 5, pointPaint);
            pointPaint.setARGB(255,255,255,255);
            pointPaint.setStrokeWidth(8);
            canvas.drawCircle(myPoints.get(i).screenX, myPoints.get(i).screenY, innerCircle, pointPaint);
            // A white ring of radius innerCircle is drawn under a cyan ring of radius ringWidth,
            // so each point looks like a ring with a light core.
            pointPaint.setARGB(255,57,244,225);
            pointPaint.setStrokeWidth(5);
            canvas.drawCircle(myPoints.get(i).screenX, myPoints.get(i).screenY, ringWidth, pointPaint);
        }
    }

    private void drawCoordinateHor(Canvas canvas){
        // There are seven labels against columnNumber 6, so the last one lands on the plot's right
        // end. The raw coordinateSize of 10 puts them 40 px below the plot bottom, with no dp
        // conversion.
        canvas.drawText("青铜", leftEdge, mHeight - bottomEdge + coordinateSize * 4, coordinatePaint);
        canvas.drawText("白银", leftEdge + columnWidth * 1, mHeight - bottomEdge + coordinateSize * 4, coordinatePaint);
        canvas.drawText("黄金", leftEdge + columnWidth * 2, mHeight - bottomEdge + coordinateSize * 4, coordinatePaint);
        canvas.drawText("铂金", leftEdge + columnWidth * 3, mHeight - bottomEdge + coordinateSize * 4, coordinatePaint);
        canvas.drawText("钻石", leftEdge + columnWidth * 4, mHeight - bottomEdge + coordinateSize * 4, coordinatePaint);
        canvas.drawText("星耀", leftEdge + columnWidth * 5, mHeight - bottomEdge + coordinateSize * 4, coordinatePaint);
        canvas.drawText("王者", leftEdge + columnWidth * 6, mHeight - bottomEdge + coordinateSize * 4, coordinatePaint);
    }

    private void drawCoordinate(Canvas canvas){
        for (int i = 1;i < 6;i++){
            // Labels rows 1 to 5 upward from the plot bottom, showing minRate plus i steps rounded
            // up. Row 5 therefore shows ceil(maxRate). Adding half of coordinateSize lowers each
            // label toward its row line.
            canvas.drawText((int)Math.ceil(minRate + rateNumber * i)+"%", leftEdge/2, mHeight - bottomEdge - rowHeight * i + coordinateSize / 2, coordinatePaint);
        }
    }

    private void drawTitle(Canvas canvas){
        canvas.drawText("英雄强势期",mWidth/2, DensityUtil.dip2px(context,30), titlePaint);
    }

    private void drawLine(Canvas canvas){
        // Draws rows 0 to 4 from topEdge down; no grid line is drawn at row 5, the plot bottom.
        for (int i = 0;i < rowNumber;i++) {
            canvas.drawLine(leftEdge,topEdge + rowHeight * i,mWidth - rightEdge,topEdge + rowHeight * i,rimPaint);
        }
    }

    private void drawRim(Canvas canvas){
        canvas.drawLine(leftEdge,topEdge,leftEdge,mHeight-bottomEdge,rimPaint);
        canvas.drawLine(leftEdge,mHeight-bottomEdge,mWidth-rightEdge,mHeight-bottomEdge,rimPaint);
        canvas.drawPath(getHorArrowPath(),rimPaint);
        canvas.drawPath(getVerArrowPath(),rimPaint);
    }

    private Path getHorArrowPath(){
        Path path = new Path();
        // The arrowhead is concave: its tip sits arrowSize past the axis end, its back corners sit
        // arrowSize behind it, and it closes through a notch at the axis end itself.
        path.moveTo(mWidth-rightEdge-arrowSize,mHeight-bottomEdge-arrowSize);
        path.lineTo(mWidth-rightEdge+arrowSize,mHeight-bottomEdge);
        path.lineTo(mWidth-rightEdge-arrowSize,mHeight-bottomEdge+arrowSize);
        path.lineTo(mWidth-rightEdge,mHeight-bottomEdge);
        path.close();

        return path;
    }

    private Path getVerArrowPath(){
        Path path = new Path();
        path.moveTo(leftEdge - arrowSize,topEdge + arrowSize);
        path.lineTo(leftEdge,topEdge - arrowSize);
        path.lineTo(leftEdge + arrowSize,topEdge + arrowSize);
        path.lineTo(leftEdge,topEdge);
        path.close();
        return path;
    }

    public void setData(String  jsonStr){
        // Empty input leaves the previous list in place. Otherwise the points are rebuilt and a
        // redraw is requested.
        if (TextUtils.isEmpty(jsonStr))
            return ;
        list = JSON.parseArray(jsonStr,ChartBean.class);
        setPointData(list);
        invalidate();
    }

    public void setHeroData(String jsonStr){
        JSONArray array = JSON.parseArray(jsonStr);
        // Keeps only element 0. The cast fails if that element is not a string.
        heroName = (String) array.get(0);
    }

    private void drawScrollLine(Canvas canvas){
        Path myPath = new Path();
        Path myPath2 = new Path();
        for (int i = 0;i<myPoints.size()-1;i++){
            ChartPoint temp = myPoints.get(i);
            ChartPoint temp2 = myPoints.get(i+1);
            ChartPoint con1 = new ChartPoint();
            ChartPoint con2 = new ChartPoint();
            // Both control points sit at the horizontal midpoint, each at its own end's height, so
            // the curve leaves and enters every point level.
            con1.screenX = (temp.screenX + temp2.screenX) / 2;
            con1.screenY = temp.screenY;
            con2.screenX = (temp.screenX + temp2.screenX) / 2;
            con2.screenY = temp2.screenY;

            myPath.moveTo(temp.screenX,temp.screenY);
            myPath.cubicTo(con1.screenX,con1.screenY,con2.screenX,con2.screenY,temp2.screenX,temp2.screenY);

            // Each segment adds a separate subpath running along the curve and down to the plot
            // bottom. Filling treats every subpath as closed, so the shaded strips join into one
            // area under the curve. With fewer than two points, both paths stay empty.
            myPath2.moveTo(temp.screenX,temp.screenY);
            myPath2.cubicTo(con1.screenX,con1.screenY,con2.screenX,con2.screenY,temp2.screenX,temp2.screenY);
            myPath2.lineTo(temp2.screenX,mHeight - bottomEdge);
            myPath2.lineTo(temp.screenX,mHeight - bottomEdge);
            canvas.drawPath(myPath, chartPaint);
        }
        myPath2.close();
        // With null positions the three alphas, 100, 70 and 0, are spread evenly from y 0 to the
        // plot bottom, so the shade fades out toward the axis.
        int[] lc = { Color.argb(100, 0, 180, 255), Color.argb(70, 0, 180, 255) , Color.argb(0, 0, 180, 255) };
        LinearGradient mShader = new LinearGradient(0, 0, 0, mHeight - bottomEdge, lc, null, Shader.TileMode.CLAMP); // 一个材质,打造出一个线性梯度沿著一条线。

        shoadowPaint.setStyle(Paint.Style.FILL);
        shoadowPaint.setShader(mShader);
        canvas.drawPath(myPath2,shoadowPaint);
    }

    private void getDate(){
        myPoints = new ArrayList<>();
        for (int i = 0;i<7;i++){
            ChartPoint myPoint = new ChartPoint();
            float x = leftEdge + i * columnWidth;
            float y = (float)(topEdge+Math.random()*(mHeight - topEdge - bottomEdge));
            myPoint.screenX = x;
            myPoint.screenY = y;
            myPoints.add(myPoint);
        }
    }

    /**
     * Holds a series point in screen pixels together with its value; onTouchEvent also uses it to
     * carry a raw tap position.
     */
    final class ChartPoint {
        float screenX;
        float screenY;
        float rate;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        switch (action){
            // Returning true on down is what makes the view receive the matching up event.
            case MotionEvent.ACTION_DOWN:
                return true;

            case MotionEvent.ACTION_UP:
                ChartPoint chartPoint = new ChartPoint();
                chartPoint.screenX = x;
                chartPoint.screenY = y;
                // Point hits are tested first; because of short-circuiting, a tap that hits a
                // point never reaches the toggle test.
                if (checkIsValid(chartPoint) || bootomClick(chartPoint)){
                    invalidate();
                    return true;
                }
                return false;
        }
        return super.onTouchEvent(event);
    }

    private void drawBottomBg(Canvas canvas){
        Paint paint = new Paint();
        paint.setTextSize(DensityUtil.dip2px(context,12));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);
        // Draws the pill highlight behind the left or right label. bootomClick tests the same two
        // rectangles, so the two methods must change together.
        if (isLeft){
            canvas.drawRoundRect(new RectF(mWidth / 2 - DensityUtil.dip2px(context,60),mHeight - DensityUtil.dip2px(context,13) - DensityUtil.dip2px(context,24),mWidth / 2 - DensityUtil.dip2px(context,5),mHeight - DensityUtil.dip2px(context,13)),99,99,fillPaint);
            paint.setColor(Color.WHITE);
            canvas.drawText("胜率",mWidth / 2 - DensityUtil.dip2px(context,33),mHeight - DensityUtil.dip2px(context,21),paint);
            paint.setColor(Color.BLACK);
            canvas.drawText("出场率",mWidth / 2 + DensityUtil.dip2px(context,33),mHeight - DensityUtil.dip2px(context,21),paint);
        }else{
            canvas.drawRoundRect(new RectF(mWidth / 2 + DensityUtil.dip2px(context,5),mHeight - DensityUtil.dip2px(context,13) - DensityUtil.dip2px(context,24),mWidth / 2 + DensityUtil.dip2px(context,60),mHeight - DensityUtil.dip2px(context,13)),99,99,fillPaint);
            paint.setColor(Color.BLACK);
            canvas.drawText("胜率",mWidth / 2 - DensityUtil.dip2px(context,33),mHeight - DensityUtil.dip2px(context,21),paint);
            paint.setColor(Color.WHITE);
            canvas.drawText("出场率",mWidth / 2 + DensityUtil.dip2px(context,33),mHeight - DensityUtil.dip2px(context,21),paint);
        }
    }

    private boolean bootomClick(ChartPoint chartPoint){
        // Left rectangle: x from mWidth/2 − 60dp to mWidth/2 − 5dp, and y in the 24dp band that
        // ends 13dp above the bottom. The right rectangle mirrors it. Either one switches myPoints
        // at once and clears the marker.
        if (mWidth / 2 - DensityUtil.dip2px(context,60) < chartPoint.screenX && chartPoint.screenX < mWidth / 2 - DensityUtil.dip2px(context,5) && chartPoint.screenY > mHeight - DensityUtil.dip2px(context,13) - DensityUtil.dip2px(context,24) && chartPoint.screenY < mHeight - DensityUtil.dip2px(context,13)){
            isLeft = true;
            lastPoint = null;
            myPoints = wrPoints;
            return true;
        }else if (mWidth / 2 + DensityUtil.dip2px(context,5) < chartPoint.screenX && chartPoint.screenX < mWidth / 2 + DensityUtil.dip2px(context,60) && chartPoint.screenY > mHeight - DensityUtil.dip2px(context,13) - DensityUtil.dip2px(context,24) && chartPoint.screenY < mHeight - DensityUtil.dip2px(context,13)){
            isLeft = false;
            lastPoint = null;
            myPoints = orPoints;
            return true;
        }
        return false;
    }

    private boolean checkIsValid(ChartPoint chartPoint){
        for (int i = 0;i < myPoints.size() ; i++){
            // The box is open-ended and square. With columnWidth 100, validRange is 50, so a point
            // at (136, 200) catches taps with x in (86, 186) and y in (150, 250). The first match
            // in list order wins.
            if (myPoints.get(i).screenX - validRange < chartPoint.screenX && chartPoint.screenX < myPoints.get(i).screenX + validRange && chartPoint.screenY < myPoints.get(i).screenY + validRange && chartPoint.screenY > myPoints.get(i).screenY - validRange){
                lastPoint = myPoints.get(i);
                return true;
            }
        }
        return false;
    }
}
