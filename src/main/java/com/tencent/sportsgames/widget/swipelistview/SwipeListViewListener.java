package com.tencent.sportsgames.widget.swipelistview;

/**
 * Callback methods
 */
public interface SwipeListViewListener {

    /**
     * Called when view is dismissed
     * @param dismissPositions All dismissed positions
     */
    void onDismiss(final int[] dismissPositions);

    /**
     * Called when open animation finishes
     * @param position Position that is opened
     * @param toRight If should be opened toward the right
     */
    void onOpened(int position, boolean toRight);

    /**
     * Called when close animation finishes
     * @param position Position that is closed
     * @param fromRight If open close toward the right
     */
    void onClosed(int position, boolean fromRight);

    /**
     * Called when opening item
     * @param position Current position
     * @param action Current action
     * @param right If should be opened toward the right
     */
    void onStartOpen(int position, int action, boolean right);

    /**
     * Called when closing item
     * @param position Current position
     */
    void onStartClose(int position, boolean right);

    /**
     * Called when is clicked in the front view
     * @param position Touched position
     */
    void onClickFrontView(int position);

    /**
     * Called when is clicked in the back view
     * @param position Touched position
     */
    void onClickBackView(int position);

    /**
     * Called when switching between pairs of items.  Allows for an app to take custom action
     * @param position Current position
     * @return mode
     */
    int onChangeSwipeMode(int position);

    /**
     * Called when dragging
     * @param position View position
     * @param x Current position/x
     */
    void onMove(int position, float x);

    /**
     * Called when user is scrolling
     */
    void onListChanged();

    /**
     * Called when user is on first item position of ListView
     */
    void onFirstListItem();

    /**
     * Called when user is on last item position of ListView
     */
    void onLastListItem();

    /**
     * Called when user chooses an item
     */
    void onChoiceChanged(int position, boolean selected);

    /**
     * Called when user starts a choice
     */
    void onChoiceStarted();

    /**
     * Called when user ends a choice
     */
    void onChoiceEnded();
}
