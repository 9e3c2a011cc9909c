/*
 * Sends impression and click tracking URLs, one StatisticsRequest per tracker, after filling in
 * the current time and click coordinates where a tracker's tags ask for them. A null tracker list
 * falls back to the single URL argument. Each request goes through netRequestPreExecute, so
 * nothing is sent while offline.
 */
package com.zero.iad.core.http.request;

import android.text.TextUtils;

import com.zero.iad.core.bean.response.ClickUrlBean;
import com.zero.iad.core.bean.response.ImptrackersBean;
import com.zero.iad.core.bean.response.TagsBean;

import java.util.List;

public class TrackingSender {

    /**
     * A non-null tracker list, even an empty one, means impUrl is ignored. Only a null list
     * falls back to it.
     */
    public static void sendImpTrackers(String impUrl, List<ImptrackersBean> imptrackers, String cacheNum) {
        // A tag with key "{TS}" and value "ts" turns "{TS}=ts" in the URL into "{TS}=" plus the
        // current milliseconds. The replacement starts from the tracker's original URL each time.
        String url;
        if (imptrackers != null) {
            for (ImptrackersBean imptracker : imptrackers) {
                url = imptracker.getUrl();
                if (imptracker.getTags() != null) {
                    for (TagsBean tag : imptracker.getTags()) {
                        if ("{TS}".equals(tag.getKey())) {
                            if ("ts".equals(tag.getValue())) {
                                if (imptracker.getUrl().contains(tag.getKey() + "=" + tag.getValue())) {
                                    url = imptracker.getUrl().replace(tag.getKey() + "=" + tag.getValue(), tag.getKey() + "=" + System.currentTimeMillis());
                                }
                            }
                        }
                    }
                }
                // The same cacheNum is attached to every tracker request for this impression.
                new StatisticsRequest().setCacheNum(cacheNum).setUrl(url).netRequestPreExecute();
            }
        } else if (!TextUtils.isEmpty(impUrl)) {
            // The fallback is used only when the list is null and impUrl is non-empty.
            new StatisticsRequest().setCacheNum(cacheNum).setUrl(impUrl).netRequestPreExecute();
        }
    }

    /**
     * Replacements build on each other in url, so a tracker can get both a timestamp and
     * coordinates. Each tracker request also carries x and y as a Position, but the fallback
     * clickUrl request carries none.
     */
    public static void sendClickTrackers(String clickUrl, List<ClickUrlBean> clickUrls, String cacheNum, float x, float y) {
        String url;
        if (clickUrls != null) {
            for (ClickUrlBean clickUrlBean : clickUrls) {
                url = clickUrlBean.getUrl();
                if (clickUrlBean.getTags() != null) {
                    for (TagsBean tag : clickUrlBean.getTags()) {
                        if ("{TS}".equals(tag.getKey())) {
                            if ("ts".equals(tag.getValue())) {
                                if (clickUrlBean.getUrl().contains(tag.getKey() + "=" + tag.getValue())) {
                                    url = url.replace(tag.getKey() + "=" + tag.getValue(), tag.getKey() + "=" + System.currentTimeMillis());
                                }
                            }
                        }

                        // Every "=xy" becomes "=" plus x and y; 12.5 and 40.0 give "=12.5,40.0".
                        if ("x,y".equals(tag.getValue())) {
                            if (url.contains("=xy")) {
                                url = url.replace("=xy", "=" + x + "," + y);
                            }
                        }
                    }
                }
                new StatisticsRequest().setCacheNum(cacheNum).setUrl(url).setPosition(new StatisticsRequest.Position(x, y)).netRequestPreExecute();
            }
        } else if (!TextUtils.isEmpty(clickUrl)) {
            new StatisticsRequest().setCacheNum(cacheNum).setUrl(clickUrl).netRequestPreExecute();
        }

    }

    /**
     * With no click position, x and y are -1, so an "x,y" tag turns "=xy" into "=-1.0,-1.0".
     */
    public static void sendClickTrackers(String clickUrl, List<ClickUrlBean> clickUrls, String cacheNum) {
        sendClickTrackers(clickUrl, clickUrls, cacheNum, -1.0F, -1.0F);
    }
}
