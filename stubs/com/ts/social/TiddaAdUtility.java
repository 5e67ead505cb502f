/*
 * Stand-in for the maker's ad service: the game's ad frame stays empty and no ad is shown.
 */
package com.ts.social;

import android.app.Activity;
import android.widget.FrameLayout;

public class TiddaAdUtility {
	public static void initBannerNativeAd(Activity activity, FrameLayout layout, String appName,
			int orientation, String hKey, String bannerId, String nativeId, String tencentId) {
		// No ad is shown.
	}
}
