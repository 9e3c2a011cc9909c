/*
 * Returns the application's external cache directory through the shared app context.
 */
package com.zero.iad.core.utils;

import java.io.File;

import com.common.core.AppContextProvider;

public class CacheUtil {
	
	
	
	
	public static  File getExternalCache() {
		return AppContextProvider.getContext().getExternalCacheDir();
	}
}
