/*
 * Pull-to-refresh list that overrides how releases at either end are handled: a long enough pull
 * at the top shows a 60dp loading header and either closes it or asks the page adapter to refresh,
 * and at the bottom shows a loading footer and loads the next page. When the public isHasMore flag
 * is true, both actions are skipped and the boxes just close.
 */
package net.duohuo.magappx.common.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import net.dayiyuan.R;
import net.duohuo.core.util.IUtil;

public class LocalListView extends MagListView {

	public boolean isHasMore = false;

	public LocalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	@Override
	public boolean onTopUp(float f) {
		// Triggers once f reaches about 0.834; for example, f = 0.85 gives 1.02, which starts
		// loading.
		if (f * 1.2f >= 1.0f) {
			((ImageView) topBox.findViewById(R.id.array))
					.setImageResource(R.drawable.pull_refresh_loading_anim);
			((AnimationDrawable) ((ImageView) topBox
					.findViewById(R.id.array)).getDrawable()).start();
			ViewGroup.LayoutParams lp = topBox
					.getLayoutParams();
			lp.height = IUtil.dip2px(getContext(), 60.0f);
			topBox.setLayoutParams(lp);
			((TextView) topBox.findViewById(R.id.tips)).setText("加载中...");
			// Without an adapter there is nothing to reload, so the header closes at once.
			if (getPageAdapter() == null) {
				onTopBack(true, "刷新完成");

			} else {
				if (isHasMore) {
					onTopBack(true, "刷新完成");
				} else {
					getPageAdapter().refresh();
				}
			}

			return true;
		}
		// A short pull still returns true, unlike the bottom case.
		onTopBack(false, "取消刷新");
		return true;
	}

	@Override
	public boolean onBottomUp(float f) {
		if (f >= 0.8) {
			if (footBox != null) {
				((ImageView) footBox.findViewById(R.id.array))
						.setImageResource(R.drawable.pull_refresh_loading_anim);
				((AnimationDrawable) ((ImageView) footBox
						.findViewById(R.id.array)).getDrawable()).start();
				ViewGroup.LayoutParams lp = footBox
						.getLayoutParams();
				lp.height = IUtil.dip2px(getContext(), 60.0f);
				footBox.setLayoutParams(lp);
				footBox.findViewById(R.id.tips)
						.setVisibility(View.GONE);
				if (isHasMore) {
					onUpdateBottom(0.0f);
				} else {
					// Asks for a next page only while the adapter reports more; otherwise the
					// footer collapses.
					if (getPageAdapter() != null && getPageAdapter().hasMore()) {
						getPageAdapter().next();
					} else {
						onUpdateBottom(0.0f);
					}
				}
			}

			return true;
		} else {
			onUpdateBottom(0.0f);
			return false;
		}
	}

}
