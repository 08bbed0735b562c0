/*
 * Converts density-independent pixels to whole screen pixels using display density.
 */
package net.duohuo.core.util;

import android.content.Context;

public class IUtil {

	public static int dip2px(Context context, float dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}
}
