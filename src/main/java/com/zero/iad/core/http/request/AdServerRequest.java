/*
 * Builds a JSON bid request from app, device, location and one impression, posts it to the server
 * URL, and passes the outcome to the listener. The latest response for each placement is kept in
 * CacheStorage. doRequest runs on ThreadPool and picks a path by adType. For adType 5 it delivers
 * any stored content and then always refreshes from the server. For adType 4 with more than one ad
 * it always asks the server. For other types it uses loadFromCache unless AdItemCache reports the
 * placement expired, and loadFromCache falls back to requestFromServer. Call the setters before
 * netRequestPreExecute, because buildRequest reads them only when the request is sent.
 */
package com.zero.iad.core.http.request;

import android.os.Build;
import android.text.TextUtils;

import com.common.core.device.DeviceInfo;
import com.sdk.core.thread.ThreadPool;
import com.sdk.core.util.AppInfoUtil;
import com.sdk.core.util.DigestUtil;
import com.sdk.core.util.NetworkUtil;
import com.sdk.core.util.ScreenUtil;
import com.common.http.HttpClient;
import com.common.http.callback.StringResponseCallback;
import com.sdk.json.JsonConverter;
import com.shared.core.util.PreferenceStore;
import com.zero.iad.core.bean.AdItem;
import com.zero.iad.core.bean.AdSize;
import com.zero.iad.core.bean.TAdError;
import com.zero.iad.core.bean.request.AppBean;
import com.zero.iad.core.bean.request.DeviceBean;
import com.zero.iad.core.bean.request.ExtBean;
import com.zero.iad.core.bean.request.ImpBean;
import com.zero.iad.core.bean.request.NativeBean;
import com.zero.iad.core.bean.request.RegsBean;
import com.zero.iad.core.bean.request.Request;
import com.zero.iad.core.bean.response.AdBean;
import com.zero.iad.core.bean.response.Response;
import com.zero.iad.core.config.TAdManager;
import com.zero.iad.core.constants.AdSource;
import com.zero.iad.core.location.LocationTracker;
import com.zero.iad.core.utils.AdErrorUtil;
import com.zero.iad.core.utils.DeviceUtil;
import com.zero.iad.core.utils.JsonUtil;
import com.zero.iad.core.utils.Logger;
import com.zero.iad.core.utils.SharedPrefsUtil;
import com.zero.iad.core.utils.UserAgentUtil;
import com.zero.iad.core.utils.cache.AdItemCache;
import com.zero.iad.core.utils.cache.CacheStorage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class AdServerRequest extends RequestBase<AdServerRequest> {

    /**
     * Shared by all instances: each constructor takes the next value, so the first instance gets
     * 1. That value becomes the impression id in buildImpBeans.
     */
    private static int instanceCount = 0;
    /**
     * Shared across instances and advanced once per banner impression built (adType 1 or 2), so
     * banner ids start at 1 and are never reused in a process.
     */
    private static final AtomicInteger bannerIdCounter = new AtomicInteger();

    private final String TAG = "AdServerRequest";
    private Request request;
    private int adType;
    private AdSize adSize = null;
    private int adsCount = 1;
    private int adWidth = 0;
    private int adHeight = 0;
    private int instanceId;
    /**
     * Not reset by buildRequest, so a second build on the same instance continues the numbering:
     * the first native build uses asset ids 1–6, the next uses 7–12.
     */
    private int assetIdCounter = 0;
    /**
     * Set true when loadFromCache delivers stored content and false before a default-branch server
     * delivery. Both adType 5 paths leave it unchanged.
     */
    private boolean servedFromCache = false;

    public AdServerRequest() {
        instanceId = ++instanceCount;
    }

    /**
     * Image, data and title assets all draw ids from assetIdCounter, which keeps ids distinct
     * within one request. Every asset is marked required.
     */
    private NativeBean.AssetsBean createImgAsset(int imgType) {
        NativeBean.AssetsBean assets = new NativeBean.AssetsBean();
        assets.setId(++assetIdCounter);
        assets.setRequired(1);
        NativeBean.AssetsBean.ImgBean img = new NativeBean.AssetsBean.ImgBean();
        img.setType(imgType);
        assets.setImg(img);
        return assets;
    }

    private NativeBean.AssetsBean createDataAsset(int dataType) {
        NativeBean.AssetsBean assets = new NativeBean.AssetsBean();
        assets.setId(++assetIdCounter);
        assets.setRequired(1);
        NativeBean.AssetsBean.DataBean data = new NativeBean.AssetsBean.DataBean();
        data.setType(dataType);
        assets.setData(data);
        return assets;
    }

    /**
     * buildRequest also stores the request in the request field. The body is posted with 15 s
     * connect and read timeouts and the socket factory from getSslSocketFactory. Any exception
     * while building or sending reaches the listener as error -101.
     */
    private void requestFromServer() {
        try {
            String requestUrl = getRequestUrl();
            String requestContent = JsonConverter.toJson(buildRequest());
            Logger.getInstance().debug(TAG, "url:=" + requestUrl + " placementid:=" + placementId);
            Logger.getInstance().debug(TAG, "content=" + requestContent.trim());
            // When the URL is empty, nothing is posted and neither callback reaches the listener.
            if (!TextUtils.isEmpty(requestUrl)) {
                HttpClient.post().setDebug(TAdManager.isDebug())
                        .setSslSocketFactory(getSslSocketFactory()).setContent(requestContent).setConnectTimeout(15000)
                        .setReadTimeout(15000).setUrl(requestUrl).addHeader("User-Agent", UserAgentUtil.getUserAgent())
                        .build().execute(new StringResponseCallback(true) {

                    @Override
                    public void onSuccess(int statusCode, String responseString) {
                        // An empty body produces no listener call and no cache write.
                        if (!TextUtils.isEmpty(responseString)) {
                            switch (adType) {
                                // The store is read here before the write below replaces it. So
                                // for adType 5 only a response arriving while the store is empty
                                // reaches the listener; later ones just refresh the stored content
                                // for the next doRequest.
                                case 5:
                                    // only notify if nothing was delivered from the cache before
                                    if (TextUtils.isEmpty(CacheStorage.getInstance().getString(placementId))
                                            && listener != null) {
                                        Logger.getInstance().debug(TAG, "response = " + responseString.trim());
                                        listener.onServerRequestSuccess(statusCode, responseString, AdServerRequest.this);
                                    }
                                    break;
                                default:
                                    if (listener != null) {
                                        Logger.getInstance().debug(TAG, "response = " + responseString.trim());
                                        SharedPrefsUtil.getSharedPrefs().getString("cache_num" + placementId);
                                        servedFromCache = false;
                                        listener.onServerRequestSuccess(statusCode, responseString, AdServerRequest.this);
                                    }
                                    break;
                            }
                            // Multi-ad adType 4 responses are not stored, which matches doRequest
                            // never reading the cache for that case. Any other response replaces
                            // the stored content and restarts the expiry clock through
                            // updateCacheTime.
                            if (adType != 4 || adsCount <= 1) {
                                CacheStorage.getInstance().putString(placementId, responseString);
                                AdItemCache.updateCacheTime(placementId);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String responseString, Throwable error) {
                        Logger.getInstance().error(TAG, "error statusCode:=" + statusCode + " error message = " + error.getMessage());
                        if (listener != null) {
                            listener.onServerRequestFailure(statusCode, responseString, error);
                        }
                    }
                });
            }
        } catch (Exception e) {
            Logger.getInstance().error(TAG, e.getMessage());
            if (listener != null) {
                listener.onServerRequestFailure(new TAdError(-101, e.getMessage()));
            }
        }
    }

    /**
     * The stored JSON is parsed into AdBean and turned into a Response by JsonUtil.toResponse,
     * together with the last built request. The listener, however, receives the raw stored string,
     * not the parsed items.
     */
    private void loadFromCache() {
        try {
            // Empty stored content, or content that parses to no ad items, falls through to a live
            // request. An exception on this path is reported to the listener as error -101.
            String adcontent = CacheStorage.getInstance().getString(placementId);
            if (!TextUtils.isEmpty(adcontent)) {
                // getRequest is null until buildRequest has run on this instance, so the first
                // cache read builds a request here, which also advances assetIdCounter.
                Response response = JsonUtil.toResponse(JsonConverter.fromJson(adcontent, AdBean.class),
                        getRequest() != null ? getRequest() : buildRequest());
                if (response != null && response.getAdItems() != null) {

                    List<AdItem> adItems = response.getAdItems();
                    PreferenceStore prefs = SharedPrefsUtil.getSharedPrefs();
                    // The counter is kept as a decimal string, and a missing value reads as "0",
                    // so the first cache delivery writes "1". A non-numeric stored value makes
                    // parseInt throw, and the catch reports it as -101.
                    String cacheNum = prefs.getString("cache_num" + placementId, "0");
                    prefs.putString("cache_num" + placementId, "" + (Integer.parseInt(cacheNum) + 1));

                    for (AdItem cacheItem : adItems) {

                        if (cacheItem != null && !TextUtils.isEmpty(placementId)) {
                            // For stored items not from AD_SELF that carry a third-party cache
                            // URL, an OfflineCacheRequest is sent while online, with the
                            // getDeviceParams pairs as its query.
                            if (cacheItem.getAdSource() != null && cacheItem.getAdSource() != AdSource.AD_SELF) {
                                if (!TextUtils.isEmpty(cacheItem.getThird_cache_url()) && NetworkUtil.isConnected()) {
                                    OfflineCacheRequest offlineCacheRequest = new OfflineCacheRequest().setUrl(cacheItem.getThird_cache_url()).setPlacementid(placementId);
                                    offlineCacheRequest.setParams(offlineCacheRequest.getDeviceParams());
                                    offlineCacheRequest.netRequestPreExecute();
                                }
                            }
                        }
                    }
                    // This uses the callback without a status code, which separates a cache
                    // delivery from a server one.
                    if (listener != null) {
                        servedFromCache = true;
                        listener.onServerRequestSuccess(adcontent, AdServerRequest.this);
                    }
                } else {
                    requestFromServer();
                }
            } else {
                requestFromServer();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onServerRequestFailure(new TAdError(-101, e.getMessage()));
            }
        }
    }

    /**
     * The id is the SHA-1 digest of android id, gaid, placement id and the current millisecond
     * time concatenated, so two builds for the same placement get different ids.
     */
    private Request buildRequest() {
        String gaid = DeviceInfo.getGaid();
        String android_id = DeviceInfo.getAndroidId();
        long timeInMillis = System.currentTimeMillis();
        String rawId = android_id + gaid + placementId + timeInMillis;
        request = new Request();
        request.setId(DigestUtil.digest(rawId, "SHA-1"));
        request.setApp(buildAppBean());
        request.setDevice(buildDeviceBean());
        request.setImp(buildImpBeans());
        request.setRegs(buildRegs());
        request.setTest(0);
        request.setExt(new ExtBean());
        Logger.getInstance().debug(TAG, "request: = " + request.toString());
        return request;
    }

    private AppBean buildAppBean() {
        AppBean app = new AppBean();
        app.setId(TAdManager.getAppid());
        app.setName(AppInfoUtil.getAppName());
        app.setBundle(AppInfoUtil.getPackageName());
        AppBean.Ext ext = new AppBean.Ext();
        ext.setSdk_version("3.1.10");
        ext.setSdk_type("");
        app.setExt(ext);
        return app;
    }

    /**
     * The country code falls back to DeviceInfo's default when the detected one is empty. The
     * device type is 2 for a tablet and 1 otherwise.
     */
    private DeviceBean buildDeviceBean() {
        DeviceBean device = new DeviceBean();
        if (!TextUtils.isEmpty(DeviceInfo.getCountryCode())) {
            device.setCccode(DeviceInfo.getCountryCode());
        } else {
            device.setCccode(DeviceInfo.getDefaultCountryCode());
        }
        device.setDidmd5(DeviceUtil.getDidMd5());
        device.setDevicetype(DeviceInfo.isTablet() ? 2 : 1);
        device.setMake(Build.MANUFACTURER);
        device.setModel(Build.MODEL);
        device.setIfa(DeviceInfo.getIfa());
        device.setW(ScreenUtil.getScreenWidth());
        device.setH(ScreenUtil.getScreenHeight());
        device.setLanguage(DeviceUtil.getLocale());
        device.setOs("Android");
        device.setOsv(Build.VERSION.RELEASE);
        device.setPpi(ScreenUtil.getDensityDpi());
        // The ratio is density dpi divided by 160, so a 480 dpi screen reports 3.
        device.setPxratio(ScreenUtil.getDensityDpi() / 160);
        device.setUa(UserAgentUtil.getUserAgent());
        device.setConnectiontype(AdErrorUtil.getFlagCode());

        DeviceBean.Geo geo = new DeviceBean.Geo();
        // A new LocationTracker is created on every build. Its latitude and longitude are narrowed
        // to float for the geo object.
        LocationTracker loc = new LocationTracker();
        geo.setLat((float) loc.getLatitude());
        geo.setLon((float) loc.getLongitude());
        geo.setCity(loc.getLocality());
        geo.setCountry(loc.getCountryCode());
        geo.setRegion(loc.getAdminArea());
        geo.setAccuracy(loc.getAccuracy());
        geo.setType(loc.getType());
        device.setGeo(geo);

        DeviceBean.Ext ext = new DeviceBean.Ext();
        ext.setBundle(AppInfoUtil.getPackageName());
        ext.setBrand(Build.BRAND);
        ext.setAndroid_id(DeviceInfo.getAndroidId());
        ext.setGaid(DeviceInfo.getGaid());
        ext.setOrientation(ScreenUtil.getOrientation());
        ext.setLocale(DeviceUtil.getFullLocale());
        device.setExt(ext);

        return device;
    }

    /**
     * Always returns exactly one impression, whose id is instanceId. adType 1 and 2 add a banner
     * object, 3 and 4 add a native object, and any other type (including 5) sends only the ext
     * fields. Width and height stay 0 unless their setters were called.
     */
    private List<ImpBean> buildImpBeans() {
        List<ImpBean> imps = new ArrayList<>();

        ImpBean imp = new ImpBean();
        imp.setId(instanceId + "");

        switch (adType) {
            case 1:
            case 2:
                ImpBean.Banner banner = new ImpBean.Banner();
                banner.setId(bannerIdCounter.incrementAndGet() + "");
                imp.setBanner(banner);
                break;
            case 3:
            case 4:
                NativeBean nativeBean = new NativeBean();
                nativeBean.setVer("1.1");
                nativeBean.setAssets(buildAssets());
                imp.setNative(nativeBean);
                break;
            default:
                break;
        }

        ImpBean.Ext ext = new ImpBean.Ext();
        ext.setSlot_id(placementId);
        ext.setAds(adsCount);
        ext.setAd_type(adType);
        ext.setAdw(adWidth);
        ext.setAdh(adHeight);
        imp.setExt(ext);

        imps.add(imp);
        return imps;
    }

    /**
     * Adds six assets in fixed order: images of types 1, 3 and 4, a title, then data of types 2
     * and 10. Their ids are consecutive from assetIdCounter. Other ad types get an empty list.
     */
    private List<NativeBean.AssetsBean> buildAssets() {
        List<NativeBean.AssetsBean> assets = new ArrayList<>();
        switch (adType) {
            case 3:
            case 4:
                assets.add(createImgAsset(1));
                assets.add(createImgAsset(3));
                assets.add(createImgAsset(4));
                assets.add(buildTitleAsset());
                assets.add(createDataAsset(2));
                assets.add(createDataAsset(10));
                break;
            default:
                break;
        }
        return assets;
    }

    /**
     * The title bean is left with its default fields; only the id and the required flag are set.
     */
    private NativeBean.AssetsBean buildTitleAsset() {
        NativeBean.AssetsBean assets = new NativeBean.AssetsBean();
        assets.setId(++assetIdCounter);
        assets.setRequired(1);
        NativeBean.AssetsBean.TitleBean title = new NativeBean.AssetsBean.TitleBean();
        assets.setTitle(title);
        return assets;
    }

    private RegsBean buildRegs() {
        RegsBean regs = new RegsBean();
        // Every request carries coppa set to 1.
        regs.setCoppa(1);
        return regs;
    }

    public AdServerRequest setAdType(int adType) {
        this.adType = adType;
        return this;
    }

    public AdServerRequest setAdSize(AdSize adSize) {
        this.adSize = adSize;
        return this;
    }

    /**
     * A count above 1 with adType 4 makes doRequest skip the cache and requestFromServer skip
     * storing the response.
     */
    public AdServerRequest setAds(int adsCount) {
        this.adsCount = adsCount;
        return this;
    }

    public AdServerRequest setAdWidth(int adWidth) {
        this.adWidth = adWidth;
        return this;
    }

    public AdServerRequest setAdHeight(int adHeight) {
        this.adHeight = adHeight;
        return this;
    }

    /**
     * Meaningful after a success callback: true if that delivery came from loadFromCache, false if
     * it came from a default-branch server response.
     */
    public boolean isServedFromCache() {
        return servedFromCache;
    }

    /**
     * All work, including cache deliveries to the listener, runs on a ThreadPool thread rather
     * than the caller's thread.
     */
    @Override
    protected void doRequest() {
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                switch (adType) {
                    case 5: {
                        // deliver the cached content first, then refresh it from the server
                        String adcontent = CacheStorage.getInstance().getString(placementId);
                        // Together with the check in requestFromServer, each call delivers at most
                        // one success: the stored content if there is any, otherwise the server
                        // response.
                        if (!TextUtils.isEmpty(adcontent) && listener != null) {
                            listener.onServerRequestSuccess(adcontent, AdServerRequest.this);
                        }
                        requestFromServer();
                        break;
                    }
                    default:
                        if (adType == 4 && adsCount > 1) {
                            requestFromServer();
                            break;
                        }
                        // Expired content is never parsed. Fresh content goes through
                        // loadFromCache, which still falls back to the server if the content is
                        // empty or has no items.
                        if (AdItemCache.isCacheExpired(placementId)) {
                            requestFromServer();
                            break;
                        }
                        loadFromCache();
                        break;
                }
            }
        });
    }

    /**
     * Returns null until buildRequest has run. It holds the most recently built request.
     */
    public Request getRequest() {
        return request;
    }
}
