/*
 * Shows a string array as a single-choice list in a dialog styled with R.style.Dialog. onCreate
 * builds the list from the constructor's items and marks the checked row. onItemClick passes the
 * tapped position to the optional listener and then dismisses the dialog.
 */
package com.tencent.sportsgames.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tencent.sportsgames.R;

/**
 * A list of choices with one of them checked. A tap reports the chosen position to the listener
 * and closes the dialog.
 */
public class RadioDialog extends Dialog implements AdapterView.OnItemClickListener {

    public interface OnRadioSelectListener {
        void onRadioItemClick(int position);
    }

    private final String[] mItems;
    private final int mChecked;
    private final OnRadioSelectListener mListener;

    /** checked: the position shown as chosen, or -1 for none. */
    public RadioDialog(Context context, String[] items, int checked, OnRadioSelectListener listener) {
        super(context, R.style.Dialog);
        mItems = items;
        mChecked = checked;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(getContext());
        list.setId(android.R.id.list);
        list.setBackgroundResource(R.color.white);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, mItems));
        // Only a position inside 0..items.length-1 is checked. -1, or 3 when there are three
        // items, leaves every row unchecked.
        if (mChecked >= 0 && mChecked < mItems.length) {
            list.setItemChecked(mChecked, true);
        }
        list.setOnItemClickListener(this);
        setContentView(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The listener may be null, and the dialog still closes on any tap, so a caller that wants
        // the choice must pass a listener.
        if (mListener != null) {
            mListener.onRadioItemClick(position);
        }
        dismiss();
    }
}
