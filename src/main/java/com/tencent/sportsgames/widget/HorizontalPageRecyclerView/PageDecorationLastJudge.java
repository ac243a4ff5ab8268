package com.tencent.sportsgames.widget.HorizontalPageRecyclerView;

/**
 * Des：在分页情况下最后一列的判断
 */
public interface PageDecorationLastJudge {
    /**
     * @return 是否是所在页的最后一列
     */
    boolean isLastColumn(int position);

    /**
     * @return 是否是每页的最后一行
     */
    boolean isLastRow(int position);

    /**
     * @return 是否是页面的最后一项
     */
    boolean isPageLast(int position);
}
