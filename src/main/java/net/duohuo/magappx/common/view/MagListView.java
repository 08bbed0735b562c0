/*
 * Turns drags past either end of the list into pull gestures: the header box grows as the top is
 * pulled down, and the footer box grows as the bottom is pulled up. Touch handling records the
 * direction and start of each pull and scales its distance against 60 dp. On release, that ratio
 * goes to the subclass's top or bottom hook.
 */
package net.duohuo.magappx.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import net.dayiyuan.R;
import net.duohuo.core.util.IUtil;

public abstract class MagListView extends ListView {

	public interface PageAdapter {
		void refresh();

		boolean hasMore();

		void next();
	}

	protected View topBox;
	protected View footBox;

	// 1: the top is pulled down, -1: the bottom is pulled up
	private int pulling;
	private float startY, lastY;

	public MagListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		topBox = LayoutInflater.from(context).inflate(R.layout.pull_refresh_box, this, false);
		footBox = LayoutInflater.from(context).inflate(R.layout.pull_refresh_box, this, false);
		addHeaderView(topBox);
		addFooterView(footBox);
	}

	public PageAdapter getPageAdapter() {
		ListAdapter adapter = getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		// Null when no adapter is set or the adapter is not a PageAdapter.
		return adapter instanceof PageAdapter ? (PageAdapter) adapter : null;
	}

	public abstract boolean onTopUp(float f);

	public abstract boolean onBottomUp(float f);

	public void onTopBack(boolean success, String tips) {
		((TextView) topBox.findViewById(R.id.tips)).setText(tips);
		setHeight(topBox, 0);
	}

	public void onUpdateBottom(float f) {
		// A ratio of 1 gives a 60 dp footer.
		setHeight(footBox, (int) (f * IUtil.dip2px(getContext(), 60.0f)));
	}

	private void setHeight(View box, int height) {
		ViewGroup.LayoutParams lp = box.getLayoutParams();
		lp.height = height;
		box.setLayoutParams(lp);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float y = ev.getY();
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			pulling = 0;
		} else if (pulling == 0 && (y > lastY ? getFirstVisiblePosition() == 0
				: y < lastY && getLastVisiblePosition() == getCount() - 1)) {
			pulling = y > lastY ? 1 : -1;
			startY = lastY;
		}
		lastY = y;
		// The direction sign makes movement away from the edge negative, which is clamped to 0.
		// For example, a 90 px pull at density 1.5 gives f = 1.
		float pull = Math.max(0, (y - startY) * pulling);
		float f = pull / IUtil.dip2px(getContext(), 60.0f);
		boolean up = false;
		if (pulling != 0 && ev.getAction() == MotionEvent.ACTION_UP) {
			up = pulling > 0 ? onTopUp(f) : onBottomUp(f);
		} else if (pulling > 0) {
			setHeight(topBox, (int) pull);
		} else if (pulling < 0) {
			onUpdateBottom(f);
		}
		// Scrolling still reaches ListView, and the hook's result is only OR-ed in.
		return super.onTouchEvent(ev) | up;
	}
}
