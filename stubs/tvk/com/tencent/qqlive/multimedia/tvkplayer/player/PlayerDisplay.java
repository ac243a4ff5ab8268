// Stand-in for the video player SDK (not served): the view a player core draws into.
package com.tencent.qqlive.multimedia.tvkplayer.player;

import android.view.View;

public interface PlayerDisplay {
    View getCurrentDisplayView();

    int getViewRenderMode();
}
