/*
 * Turns a tap on a top discovery item into a call on the adapter's item click listener, with the
 * position counted from the first data row. The click is logged under the RejectClickAspect tag,
 * and repeated taps are dropped before the position is worked out. Nothing is opened here; what
 * the tap does is left to onItemClickListener.
 */
package com.tencent.sportsgames.adapter.discovery;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.widget.recyclerview.CustomXRecyclerView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DiscoveryTopItemClickListener implements View.OnClickListener{
	private static final JoinPoint.StaticPart CLICK_JOIN_POINT;
	final DiscoveryTopAdapter adapter;
	/**
	 * Must be the CustomXRecyclerView that hosts the items, as onClick casts it to that type.
	 */
	final ViewGroup parentGroup;
	final DiscoveryTopAdapter.ViewHolder holder;

	static {
		Factory factory = new Factory("DiscoveryTopAdapter.java", DiscoveryTopItemClickListener.class);
		CLICK_JOIN_POINT = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.adapter.discovery.DiscoveryTopAdapter$1",
						"android.view.View", "v", "", "void"), 89);
	}

	DiscoveryTopItemClickListener(DiscoveryTopAdapter adapter, ViewGroup parentGroup,
                                  DiscoveryTopAdapter.ViewHolder holder){
		this.adapter = adapter;
		this.parentGroup = parentGroup;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// RejectClickAspect: log the click and ignore double clicks
		JoinPoint point = Factory.makeJP(CLICK_JOIN_POINT, this, this, v);
		RejectClickAspect aspect = RejectClickAspect.aspectOf();
		ProceedingJoinPoint proceedingPoint = (ProceedingJoinPoint) point;
		Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
				"OnClick");
		if (UiUtils.isDoubleClick()) {
			return;
		}
		// Any other parent type throws ClassCastException here.
		CustomXRecyclerView listView= (CustomXRecyclerView)parentGroup;
		// Header rows, the refresh header included, sit ahead of data rows and are subtracted:
		// adapter position 3 with 2 such headers gives position 1. An unbound holder reports
		// NO_POSITION (-1), which yields a negative position that is still passed on.
		int position= holder.getAdapterPosition() - listView.getHeaders_includingRefreshCount();
		// With no listener set, the tap is logged and nothing else happens.
		if (adapter.onItemClickListener!=null) {
			adapter.onItemClickListener.onItemClick(holder,position);
		}
	}
}
