/*
 * Shows a plain list of strings in a dialog and reports which row was tapped. initList inflates
 * the list layout, sets it as the content and binds an ArrayAdapter over the strings. A row tap
 * dismisses the dialog and then passes the row position to the listener given to initList, so
 * initList must run before any item can be clicked.
 */
package com.tencent.sportsgames.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.model.VideoPlayerSwitchModeModel;

import java.util.List;

public class VideoPlayerDanmuWordDialog extends Dialog {
	private Context mContext;
	private ListView listView = null;
	public ArrayAdapter<VideoPlayerSwitchModeModel> adapter = null;
	private List<String> data;

	private OnListItemClickListener onItemClickListener;

	/**
	 * The listener is called without a null check, so initList needs a non-null listener.
	 */
	private final class WordItemClickListener implements android.widget.AdapterView.OnItemClickListener {

		public final void onItemClick(android.widget.AdapterView<?> adapterview, View view, int position, long id) {
			// The dialog is dismissed before the callback, so the listener runs with the dialog
			// already closing.
			VideoPlayerDanmuWordDialog.this.dismiss();
			
			VideoPlayerDanmuWordDialog.this.onItemClickListener.onItemClick(position);

			
		}

	}

	public VideoPlayerDanmuWordDialog(Context context) {
		super(context, R.style.dialog_style);
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Returns the list view so callers can adjust it further; calling this again replaces the
	 * content view, the adapter and the listener.
	 */
	public ListView initList(List<String> data, 
							 OnListItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
		this.data = data;
		View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_content_select_hotword_dialog, null);
		listView = (ListView) contentView.findViewById(R.id.select_option_list);

		setContentView(contentView);

		adapter = new ArrayAdapter(mContext, R.layout.layout_select_content_view, data);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new WordItemClickListener());

		return listView;
	}

	public static interface OnListItemClickListener {
		public void onItemClick(int value);
	}
}
