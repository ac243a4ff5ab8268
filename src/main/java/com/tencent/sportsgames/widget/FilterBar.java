/*
 * Horizontal filter strip: after XML inflation it inflates filter_bar into itself, finds the
 * scroll view, radio group, red underline and "more" image, and wires listener objects that each
 * receive this bar. The caller's OnFilterBarClickListener and OnScrollListener are kept in
 * package-visible fields. scrollRedLine slides the underline beneath a radio button, while
 * scrollTo and setCheck forward to the inner views.
 */
package com.tencent.sportsgames.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.tencent.sportsgames.R;

public class FilterBar  extends RelativeLayout{
	HorizontalScrollViewEx scrollViewEx;
	View redLine;
	/**
	 * Current X offset of the red line, where its next move starts.
	 */
	int pos = 0;
	private RadioGroup radioGroup;
	OnFilterBarClickListener onFilterBarClickListener;
	OnScrollListener onScrollListener;
	ImageView more;
	private Context mContext;

	public FilterBar(Context context) {
		super(context, null);
		mContext = context;
	}

	public FilterBar(Context context, AttributeSet attr) {
		super(context, attr);
		mContext = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		// init must run first, since initListener uses the views it looks up.
		init();
		initListener();
	}

	private void init() {
		// Static View.inflate with no parent, so the layout root's own layout attributes are not
		// applied before addView.
		View v= this.inflate(mContext, R.layout.filter_bar, null);
		this.addView(v);
		this.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		scrollViewEx  = (HorizontalScrollViewEx) findViewById(R.id.scrollview);
		radioGroup = (RadioGroup) findViewById(R.id.radio_group);
		redLine = findViewById(R.id.red_line);
		more = (ImageView) findViewById(R.id.more);
		
	}

	public void initListener() {
		more.setOnClickListener(new FilterBarClickListener(this));
		scrollViewEx.setOnScrollListener(new FilterBarScrollListener(this));

		radioGroup.setOnCheckedChangeListener(new FilterBarCheckListener(
				this));

		
	}
	public void scrollRedLine(int id) {
		RadioButton v = (RadioButton)findViewById(id);
		// Returns without moving the line when no view here has this id.
		if(v == null )
			return ;
		int left = v.getLeft();
		// Offsets are relative to the red line's laid-out position, and zero duration with
		// fillAfter jumps it there and keeps it. For example, pos 0 and a button at left 160 move
		// it from 0 to 160, and pos becomes 160.
		TranslateAnimation translateAnimation = new TranslateAnimation(pos,
				left, 0.0f, 0.0f);
		translateAnimation.setFillAfter(true);
		translateAnimation.setDuration(0);
		redLine.startAnimation(translateAnimation);
		pos =  left;
	}

	
	@Override
	public void scrollTo(int x, int y){
		// Scrolls the inner strip instead of this layout.
		scrollViewEx.scrollTo(x, y);
	}
	
	public void setCheck(int checkId){
		// RadioGroup.check notifies the checked-change listener set in initListener when the
		// selection changes.
		radioGroup.check(checkId);
	}
	
	public void setOnScrollListener(OnScrollListener listener){
		onScrollListener = listener;
	}
	
	public void setOnFilterBarClickListener(OnFilterBarClickListener listener) {
		onFilterBarClickListener = listener;

	}
	
	
	
	
	
	public static interface OnFilterBarClickListener {
		public void onAllClick(int checkedid);
		public void onOfficialClick(int checkedid);
		public void onStarClick(int checkedid);
		public void onBiggodClick(int checkedid);
		public void onGodnessClick(int checkedid);
		public void onAttentionClick(int checkedid);
		public void onGodClick(int checkedid);



	}
	
	public static interface OnScrollListener {
		public void onScroll(int l, int t, int oldl, int oldt);
	}
	
}
