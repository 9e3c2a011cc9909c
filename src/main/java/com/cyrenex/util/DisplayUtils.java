/*
 * Screen metrics helpers. getScreenHeight reads the display's real height through a reflective
 * getRealMetrics call and returns 0 when that fails. dipToPx scales by density and rounds to the
 * nearest pixel.
 */
package com.cyrenex.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.cyrenex.core.App;
import com.cyrenex.lib.base.Logger;

import java.lang.reflect.Method;

/**
 * 屏幕度量适配工具
 * 
 */
public class DisplayUtils {
	
	public static int getScreenHeight() {
		WindowManager windowManager = (WindowManager) App.getInstance().getContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		int screenHeight = 0;
		try {
			// Reflection turns any lookup or invoke failure into a logged exception and a result
			// of 0.
			Class<?> c = Class.forName("android.view.Display");
			Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
			method.invoke(display, displayMetrics);
			screenHeight = displayMetrics.heightPixels;
		} catch (Exception e) {
			Logger.exception(e);
		}
		return screenHeight;
	}
	
	public static int dipToPx(float dip){
	    final float scale = App.getInstance().getContext().getResources().getDisplayMetrics().density;
	    // Adding 0.5 before truncating rounds: 3 dip at density 1.5 gives 4.5 + 0.5 = 5 px.
	    return (int) (dip * scale + 0.5f);
	}
	
}
