package com.tencent.sportsgames.adapter.game;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.cache.Global;
import com.tencent.sportsgames.module.data.WarReportHandler;
import com.tencent.sportsgames.module.report.TyeReport;
import com.tencent.sportsgames.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists weekly or monthly war reports. mOriData keeps the raw entries and mData keeps the labels
 * built from them, and both are read by the same position.
 */
public class WarReportListAdapter extends BaseAdapter {

    LayoutInflater mInflater;
    private List<String> mOriData;
    private ArrayList<String> mData;

    String warType;

    public WarReportListAdapter(Context context) {
        // Cache the LayoutInflate to avoid asking for a new one each time.
        mInflater = LayoutInflater.from(context);
    }


    /**
     * Returns the number of parsed labels, or 1 while no data has been set.
     *
     * @see android.widget.ListAdapter#getCount()
     */
    public int getCount() {
        // Before setData, one row is reported.
        return (mData != null) ? mData.size() : 1;
    }

    /**
     * type must be non-null. "war_type_week" selects week labels, and any other value selects
     * month labels.
     */
    public void setData(List<String> data, String type) {

        mOriData = data;
        if (type.equals("war_type_week")) {
            mData = parseWeekDate(data);
        } else {
            mData = parseMonthDate(data);
        }
        warType = type;
    }

    /**
     * Returns the parsed label at the position, or the position itself when
     * there is none.
     *
     * @see android.widget.ListAdapter#getItem(int)
     */
    public Object getItem(int position) {
        return (mData != null && mData.size() > position) ? mData.get(position) : position;

    }

    /**
     * Use the array index as a unique id.
     *
     * @see android.widget.ListAdapter#getItemId(int)
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Make a view to hold each row.
     *
     * @see android.widget.ListAdapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every row is bound, whether newly created or recycled.
        {
            // A ViewHolder keeps references to children views to avoid unneccessary calls
            // to findViewById() on each row.
            WarReportListAdapter.ViewHolder holder = new WarReportListAdapter.ViewHolder();
            String timeArr[];
            // This drops the first and last character of the raw entry and splits the rest on
            // commas. timeArr[0] is the start date used for the red point and the click listener.
            timeArr = mOriData.get(position).substring(1, mOriData.get(position).length() - 1).split(",");
            // When convertView is not null, we can reuse it directly, there is no need
            // to re-inflate it. We only inflate a new View when the convertView supplied
            // by ListView is null.
            if (convertView == null) {
                // The row is inflated with a null parent, so layout params on the row's root are
                // not applied.
                convertView = mInflater.inflate(R.layout.war_report_item, null);

                // Creates a ViewHolder and store references to the child views
                // we want to bind data to.
                holder.imgBg = (ImageView) convertView.findViewById(R.id.wp_list_bg);
                holder.content = (TextView) convertView.findViewById(R.id.wp_list_text);
                holder.redPoint = (ImageView) convertView.findViewById(R.id.wp_list_new);

                // 注意：setTag()函数参数为一个对象，这里保存的为ViewHolder内部类对象
                convertView.setTag(holder);
            } else {
                // Get the ViewHolder back to get fast access to the TextViews.
                // 得到Holder
                holder = (WarReportListAdapter.ViewHolder) convertView.getTag();
            }
            // trans is "0" for week rows and "1" for month rows, the same codes reportTyeClick
            // sends.
            String trans;
            if (warType.equals("war_type_week")) {
                trans = "0";
                holder.imgBg.setImageResource(R.drawable.wp_week_bg);
            } else {
                trans = "1";
                holder.imgBg.setImageResource(R.drawable.wp_month_bg);
            }
            holder.content.setTypeface(Global.TTTGB);
            Logger.log("Mira", "convertview获取到当前position是" + position + " , " + "内容是：" + mData.get(position));
            holder.content.setText(mData.get(position));
            if (warType.equals("war_type_month")) {
                // Only month rows get this extra padding. Week rows keep the layout's padding.
                holder.content.setPadding(20, 60, 0, 0);
            }
            // The red point is only set when the entry has at least two parts. Otherwise it keeps
            // the layout's default visibility.
            if (timeArr.length > 1) {
                if (warType.equals("war_type_week")) {
                    if (WarReportHandler.getInstance().isShowWeekItemRedPoint(timeArr[0])) {
                        holder.redPoint.setVisibility(View.VISIBLE);
                    } else {
                        holder.redPoint.setVisibility(View.GONE);
                    }
                } else {
                    if (WarReportHandler.getInstance().isShowMonthItemRedPoint(timeArr[0])) {
                        holder.redPoint.setVisibility(View.VISIBLE);
                    } else {
                        holder.redPoint.setVisibility(View.GONE);
                    }
                }
            }
            holder.imgBg.setOnClickListener(new WarReportItemClickListener(this, timeArr, trans));
        }

        return convertView;
    }

    /**
     * 将日期字符串转换为"x月y"形式的标签
     */
    private String changeDateStr(String str) {
        // This reads characters 5–6 as the month and 7–8 as the day, dropping a leading zero from
        // each. For example, "2018-0612" gives "6月12" and "2018-1105" gives "11月5".
        String subStr = str.substring(5, str.length());
        String month = subStr.substring(0, 2);
        if (Integer.valueOf(month) < 10) {
            month = subStr.substring(1, 2) + "月";
        } else {
            month += "月";
        }
        String day = subStr.substring(2, 4);
        if (Integer.valueOf(day) < 10) {
            day = month + subStr.substring(3, 4);
        } else {
            day = month + day;
        }
        return day;
    }

    /**
     * Each entry must hold exactly two comma-separated dates inside its outer characters. One
     * malformed entry makes the whole result empty. For example, "[2018-0611,2018-0617]" gives
     * "6月11-6月17".
     */
    private ArrayList<String> parseWeekDate(List<String> mOriData) {
        ArrayList array = new ArrayList();
        String[] realArr;
        int lengh = mOriData.size();
        for (int i = 0; i < lengh; i++) {
            Logger.log("Mira", "当前数组内容是：" + mOriData.get(i));
            realArr = mOriData.get(i).substring(1, mOriData.get(i).length() - 1).split(",");
            if (realArr.length != 2) {
                return new ArrayList<String>();
            }
            String startStr = changeDateStr(realArr[0]);
            String endStr = changeDateStr(realArr[1]);

            array.add(startStr + "-" + endStr);
        }
        return array;
    }

    /**
     * Only the first date of each entry is used, and its characters 5–6 give the month. For
     * example, "[2018-0601,2018-0630]" gives "6月战报".
     */
    private ArrayList<String> parseMonthDate(List<String> mOriData) {
        ArrayList array = new ArrayList();
        String[] realArr;
        int lengh = mOriData.size();
        for (int i = 0; i < lengh; i++) {
            realArr = mOriData.get(i).substring(1, mOriData.get(i).length() - 1).split(",");
            String startStr = realArr[0];
            String month = startStr.substring(5, 7);
            Logger.log("Mira", "当前月份是：" + month);
            if (Integer.valueOf(month) < 10) {
                month = month.substring(1, 2) + "月战报";
            } else {
                month = month + "月战报";
            }

            array.add(month);
        }
        return array;
    }

    private boolean isClicked;

    /**
     * This reports at most once per adapter. isClicked is never reset, so later clicks send
     * nothing, even after setData changes the type.
     */
    public void reportTyeClick() {
        if (!isClicked) {
            if (warType.equals("war_type_week")) {
                TyeReport.addRegularReport("1012", "fifaworld,0");
            } else {
                TyeReport.addRegularReport("1012", "fifaworld,1");
            }
            isClicked = true;
        }
    }


    /**
     * ViewHolder caches references to the child views in order to avoid
     * the expensive call to findViewById() each time getView() is called.
     */
    public final class ViewHolder {
        public ImageView imgBg;
        public TextView content;
        public ImageView redPoint;
    }

}
