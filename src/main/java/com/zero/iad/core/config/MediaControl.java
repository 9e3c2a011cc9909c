/*
 * Stores ad-serving settings from the media-config request in shared preferences and answers
 * checks against them. requestMediaConfig sends the request, and its success callback saves a
 * timestamp and ad flag, the per-source switches, and a keywords string chosen by device brand.
 * isSensitive matches unit IDs against those keywords. isConfigExpired compares the saved
 * timestamp with a refresh interval in minutes, so callers can tell when to request again.
 */
package com.zero.iad.core.config;

import android.os.Build;
import android.text.TextUtils;

import com.zero.iad.core.bean.MediaConfig;
import com.zero.iad.core.bean.TAdError;
import com.zero.iad.core.http.callback.TypedResponseListener;
import com.zero.iad.core.http.request.MediaConfigRequest;
import com.zero.iad.core.http.request.RequestBase;
import com.zero.iad.core.utils.Logger;
import com.zero.iad.core.utils.SharedPrefsUtil;

public class MediaControl {
    /**
     * Checks whether the unit ID contains any comma-separated keyword stored under "keywords".
     * Both sides are lowercased and trimmed, so keywords "game, News" match unitID "newsFeed".
     * Empty or blank entries such as those from ",," or ", ," are skipped. An empty or null
     * unitID returns false without reading prefs.
     */
    public static boolean isSensitive(String unitID) {
        if (!TextUtils.isEmpty(unitID)) {
            //1. get keywords config
            String keywordsConfig = SharedPrefsUtil.getSharedPrefs().get("keywords", "");
            Logger.getInstance().debug("MediaControl", "Sensitive keywords is:=" + keywordsConfig);
            if (keywordsConfig.length() > 0) {
                //2. sensitive check
                String[] keywords = keywordsConfig.split(",");
                for (String word : keywords) {
                    if (!TextUtils.isEmpty(word.trim())) {
                        if (unitID.toLowerCase().trim().contains(word.toLowerCase().trim())) {
                            Logger.getInstance().debug("MediaControl", "is sensitive ,word is: " + word);
                            return true;
                        }
                    }
                }
            }
            Logger.getInstance().debug("MediaControl", "sensitive check is pass");
        }
        return false;
    }


    /**
     * request media config
     */
    public static void requestMediaConfig() {
        Logger.getInstance().debug("MediaControl", "mediaConfigRequest() be called");
        // The anonymous subclass fixes MediaConfig as the type argument, which
        // TypedResponseListener reads by reflection to pick the JSON target class. Callbacks are
        // posted to the Looper of the thread that calls this method.
        MediaConfigRequest mediaRequest = new MediaConfigRequest().setListener(new TypedResponseListener<MediaConfig>() {
            @Override
            protected void onRequestSuccess(int statusCode, MediaConfig mediaConfig, RequestBase requestBase) {
                if (mediaConfig != null) {
                    Logger.getInstance().debug("MediaControl", "MediaConfig is+" + mediaConfig.toString());
                    //1. save to local or memory
                    if (mediaConfig.getSuc() == 1) {
                        SharedPrefsUtil.getSharedPrefs().put("config_last_time", System.currentTimeMillis());
                        SharedPrefsUtil.getSharedPrefs().put("ad_flag", mediaConfig.getAdFlag());
                    }
                    //2. ad config:source fan: admob: self:
                    if (mediaConfig.getData() != null) {
                        if (mediaConfig.getData().getAd_config() != null) {
                            SharedPrefsUtil.getSharedPrefs().put("fan", mediaConfig.getData().getAd_config().getFan());
                            SharedPrefsUtil.getSharedPrefs().put("admob", mediaConfig.getData().getAd_config().getAdmob());
                            SharedPrefsUtil.getSharedPrefs().put("self", mediaConfig.getData().getAd_config().getSelf());
                        }
                        //3. keywords
                        if (mediaConfig.getData().getMsg() != null) {
                            // Entries are read in order, and for each one the itel, infinix and
                            // tecno checks run in turn. The first brand field that matches the
                            // device brand is stored and ends the loop. Otherwise a non-empty
                            // other value is stored and the loop goes on, so a later entry can
                            // overwrite it. For example, on brand "TECNO" the entries
                            // [{other:"a"}, {tecno:"b"}] store "a", then "b", and stop. If no
                            // entry has a usable field, the old keywords stay.
                            for (int i = 0; i < mediaConfig.getData().getMsg().size(); i++) {
                                MediaConfig.AdMsg ad = mediaConfig.getData().getMsg().get(i);
                                if (ad != null) {
                                    if (!TextUtils.isEmpty(ad.getItel())) {
                                        // contains() also matches brands that only include the
                                        // word, such as "itel mobile".
                                        if (Build.BRAND.toLowerCase().trim().contains("itel")) {
                                            SharedPrefsUtil.getSharedPrefs().put("keywords", ad.getItel());
                                            break;
                                        }
                                    }
                                    if (!TextUtils.isEmpty(ad.getInfinix())) {
                                        if (Build.BRAND.toLowerCase().trim().contains("infinix")) {
                                            SharedPrefsUtil.getSharedPrefs().put("keywords", ad.getInfinix());
                                            break;
                                        }
                                    }
                                    if (!TextUtils.isEmpty(ad.getTecno())) {
                                        if (Build.BRAND.toLowerCase().trim().contains("tecno")) {
                                            SharedPrefsUtil.getSharedPrefs().put("keywords", ad.getTecno());
                                            break;
                                        }
                                    }
                                    // Unlike the brand branches, this one does not break, so it
                                    // acts only as a fallback.
                                    if (!TextUtils.isEmpty(ad.getOther())) {
                                        SharedPrefsUtil.getSharedPrefs().put("keywords", ad.getOther());
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            protected void onRequestError(TAdError error) {
                Logger.getInstance().error("MediaControl", error.getErrorMessage());
            }
        });
        // requestMediaConfig returns nothing, and the response is applied only inside the listener
        // callbacks above.
        mediaRequest.setParams(mediaRequest.getDefaultParams());
        mediaRequest.netRequestPreExecute();
    }


    /**
     * The interval is stored in minutes (default 60) and turned into milliseconds. With no saved
     * config_last_time the baseline is 0, so the config counts as expired. For example, an
     * interval of 60 gives 3,600,000 ms: a save made 3,600,000 ms ago is not expired, while one
     * made 3,600,001 ms ago is, because the test is strictly greater.
     */
    public static boolean isConfigExpired() {
        // All factors are long, so large minute values don't overflow int arithmetic.
        long updateConfigTime = SharedPrefsUtil.getSharedPrefs().get("config_update_time", 60L) * 60L * 1000L;
        long lastUpdateTime = SharedPrefsUtil.getSharedPrefs().get("config_last_time", 0L);
        return (System.currentTimeMillis() - lastUpdateTime > updateConfigTime);
    }
}
