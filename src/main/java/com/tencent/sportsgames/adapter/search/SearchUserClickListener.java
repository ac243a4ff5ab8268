/*
 * Opens the profile of a user picked from the user list held in one slot of the combined search
 * results. The slot position is fixed when the listener is built, and the index of the picked user
 * comes with each click.
 */
package com.tencent.sportsgames.adapter.search;

import com.tencent.sportsgames.model.search.SearchUserModel;

import java.util.List;

final class SearchUserClickListener implements SearchAllUserAdapter.OnItemClickListener {
    final int position;
    final SearchResultAllAdapter adapter;

    SearchUserClickListener(SearchResultAllAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onItemClick(int index) {
        // Only slots 0 to 3 are read. For example, position 4 or -1 returns at once, while
        // position 2 with index 1 takes the second user of the list in slot 2.
        if ((position < 0) || (position >= 4)) {
            return;
        }
        SearchUserModel model = ((List<SearchUserModel>) this.adapter.data.get(this.position)).get(index);
        // A null entry in the list is skipped rather than navigated to.
        if (model != null) {
            this.adapter.jumpToUserPage(model.user_type, model.user_id);
        }
    }
}
