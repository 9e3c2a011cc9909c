/*
 * Process-wide logging front end for the SDK that forwards to an ObjectLogger. Every public method
 * funnels into logWithThrowable, which writes only when TAdManager reports debug mode and the
 * priority reaches mLoggingLevel, and which prefixes the caller's tag with "ADSDK__".
 */
package com.zero.iad.core.utils;

import android.util.Log;

import com.common.core.AppContextProvider;
import com.shared.core.log.ObjectLogger;
import com.zero.iad.core.config.TAdManager;

/**
 * SDK log utility, only logs when the SDK is in debug mode
 */
public class Logger {
    private static Logger instance = null;
    private final String tag = "ADSDK";
    /**
     * Lowest Android priority, so in debug mode every mapped level is written.
     */
    private int mLoggingLevel = Log.VERBOSE;
    private final ObjectLogger logger;

    private Logger() {
        logger = new ObjectLogger.Builder().setTag("ObjectLogUtils").build();
    }

    /**
     * Creates the single instance on first call; all callers share one ObjectLogger.
     */
    public synchronized static Logger getInstance() {
        if (instance == null) {
            synchronized (Logger.class) {
                if (instance == null) {
                    instance = new Logger();
                }
            }
        }
        return instance;
    }

    private boolean shouldLog(int logLevel) {
        return logLevel >= mLoggingLevel;
    }

    /**
     * Resolves the string resource through the app context and logs it at verbose priority.
     */
    public void logResource(String tag, int resId) {
        log(Log.VERBOSE, tag, AppContextProvider.getContext().getString(resId));
    }

    /**
     * Writes at verbose priority, not at Log.DEBUG.
     */
    public void debug(String tag, String message) {
        log(Log.VERBOSE, tag, message);
    }

    public void error(String tag, String message) {
        log(Log.ERROR, tag, message);
    }

    public void log(int priority, String tag, String message) {
        logWithThrowable(priority, tag, message, null);
    }

    public void logWithThrowable(int priority, String tag, String message, Throwable throwable) {
        if (shouldLog(priority) && TAdManager.isDebug()) {
            final String wrappedTag = "ADSDK__" + tag;

            // Priorities outside VERBOSE to ERROR match no case and are dropped silently. A tag
            // "Web" is written as "ADSDK__Web".
            switch (priority) {
                case Log.VERBOSE:
                    logger.verbose(wrappedTag, message, throwable);
                    break;
                case Log.DEBUG:
                    logger.debug(wrappedTag, message, throwable);
                    break;
                case Log.INFO:
                    logger.info(wrappedTag, message, throwable);
                    break;
                case Log.WARN:
                    logger.warn(wrappedTag, message, throwable);
                    break;
                case Log.ERROR:
                    logger.error(wrappedTag, message, throwable);
                    break;
                default:
                    break;
            }
        }
    }

}
