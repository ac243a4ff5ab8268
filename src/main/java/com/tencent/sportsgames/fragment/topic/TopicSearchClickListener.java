/*
 * Opens SearchActivity when the navigation bar's right button is tapped, passing the button's
 * centre in window coordinates as the x and y extras.
 */
package com.tencent.sportsgames.fragment.topic;

import android.os.Bundle;
import android.view.View;

import com.tencent.sportsgames.activities.common.SearchActivity;
import com.tencent.sportsgames.util.ToolUtil;
import com.tencent.sportsgames.widget.NavigationBar;

final class TopicSearchClickListener implements NavigationBar.OnRightButtonClickListener {
    final TopicFragment topicFragment;

    TopicSearchClickListener(TopicFragment topicFragment) {
        this.topicFragment = topicFragment;
    }

    @Override
    public void onClick(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        Bundle bundle = new Bundle();
        // Example: a button 40px wide at window x 300 gives x = 300 + 40 / 2 = 320; y is found the
        // same way from the top edge and the height.
        bundle.putInt("x", location[0] + (view.getWidth() / 2));
        bundle.putInt("y", location[1] + (view.getHeight() / 2));
        ToolUtil.startActivity(topicFragment.getActivity(), SearchActivity.class, bundle);
    }
}
