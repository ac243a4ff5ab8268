package com.tencent.sportsgames.adapter;

import android.support.v7.widget.GridLayoutManager;

final class LoginSelectGameSpanSizeLookup extends GridLayoutManager.SpanSizeLookup
{

    LoginSelectGameSpanSizeLookup(LoginSelectGameAdapter loginselectgameadapter)
    {
        adapter = loginselectgameadapter;
    }

    @Override
    public final int getSpanSize(int position)
    {
        // The header type takes two grid spans; every other type takes one.
        if(adapter.getItemViewType(position) == LoginSelectGameAdapter.TYPE_HEADER)
        {
            return 2;
        } else
        {
            return 1;
        }
    }

    final LoginSelectGameAdapter adapter;
}
