/*
 * Moves the subject fragment's pager to a stored position when run, and does nothing if the pager
 * is null at that time.
 */
package com.tencent.sportsgames.fragment.topic;

final class SetCurrentPageRunnable implements Runnable {
    final SubjectFragment fragment;
    final int position;

    SetCurrentPageRunnable(SubjectFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }
    @Override
    public final void run() {
        if (fragment.viewPager != null) {
            fragment.viewPager.setCurrentItem(position);
        }
    }
}
