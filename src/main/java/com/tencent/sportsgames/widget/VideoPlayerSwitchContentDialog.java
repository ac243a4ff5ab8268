/*
 * Shows a list of video models in a dialog, lets the user pick one and places the dialog at a
 * given point. initList builds the list with a VideoPlayerDialogAdapter that is given the current
 * index. It wires row taps to dismiss the dialog and report the position, and posts a positioning
 * task to the list view. setItemSelect passes a new position to the adapter and needs initList to
 * have run.
 */
package com.tencent.sportsgames.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.adapter.VideoPlayerDialogAdapter;
import com.tencent.sportsgames.model.VideoPlayerSwitchModeModel;

import java.util.List;

/**
 * 弹出窗口(切换视频弹窗)
 * 
 */
public class VideoPlayerSwitchContentDialog extends Dialog {
	Context mContext;
	ListView listView = null;
	private VideoPlayerDialogAdapter adapter = null;
	private List<VideoPlayerSwitchModeModel> data;

	private OnListItemClickListener onItemClickListener;

	/**
	 * There is no null check, so the listener passed to initList must be non-null before a row is
	 * tapped.
	 */
	private final class ContentItemClickListener implements android.widget.AdapterView.OnItemClickListener {

		public final void onItemClick(android.widget.AdapterView<?> adapterview, View view, int position, long id) {
			VideoPlayerSwitchContentDialog.this.dismiss();
			
			VideoPlayerSwitchContentDialog.this.onItemClickListener.onItemClick(position);

			
		}

	}

	public VideoPlayerSwitchContentDialog(Context context) {
		super(context, R.style.dialog_style);
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * curent is passed to the adapter as the starting selection; x, y and right go to the
	 * positioning task.
	 */
	public void initList(List<VideoPlayerSwitchModeModel> data, int curent,
								  int x, int y, boolean right,
								  OnListItemClickListener onItemClickListener) {
		this.onItemClickListener  = onItemClickListener;
		this.data = data;
		View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_content_select_dialog, null);
		listView = (ListView) contentView.findViewById(R.id.select_option_list);

		setContentView(contentView);


		adapter = new VideoPlayerDialogAdapter(mContext, data, curent);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ContentItemClickListener());

		VideoPlayerSwitchContentDialogPositionTask task = new VideoPlayerSwitchContentDialogPositionTask(this, x, y, right);
		// post defers the task until the list is attached and the UI thread reaches it, so it runs
		// after the content view is set rather than during this call.
		listView.post(task);
	}

	/**
	 * adapter is null until initList runs.
	 */
	public void setItemSelect(int position){
		adapter.setPosition(position);
	}

	public static interface OnListItemClickListener {
		public void onItemClick(int value);
	}
}
