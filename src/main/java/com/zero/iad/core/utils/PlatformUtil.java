/*
 * Shared helpers for the ad SDK: sizing ad creatives, turning ads from Facebook Audience Network,
 * the Google AdMob native formats and the SDK's own AdItem into one TAdNativeInfo shape, routing a
 * click's landing URL, and mapping network error codes to TAdError. openLandingUrl is the click
 * entry point; it sends prefixed pre-download URLs to the Intercept callback, APK links to
 * DownloadManager, and web pages to TAdWebActivity or Chrome, with openIntent as the fallback.
 * openIntent and openLandingUrl call each other, but openLandingUrl only calls openIntent with
 * deeplinkTest 1, which never calls back, so the chain stops after one round.
 */
package com.zero.iad.core.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.shared.core.util.MessageUtil;
import com.zero.iad.core.R;
import com.zero.iad.core.bean.AdItem;
import com.zero.iad.core.bean.TAdError;
import com.zero.iad.core.bean.TAdNativeInfo;
import com.zero.iad.core.constants.AdSource;
import com.zero.iad.core.impl.Intercept;
import com.zero.iad.core.ui.activity.TAdWebActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK Platform utility
 */
public class PlatformUtil {

    private static final String TAG = "PlatformUtil";
    /**
     * Marks URLs that go to the Intercept callback instead of being opened; see isPredownloadUrl
     * and stripPredownloadPrefix.
     */
    private static final String PREDOWNLOAD_PREFIX = "predownload-";


    /**
     * Returns the pixel width of a bitmap or GIF drawable, or defaultWidth for null and for any
     * other drawable type. A measured width that is not positive becomes 0, not the default: a
     * bitmap of width 320 gives 320, and a GIF reporting -1 for no intrinsic width gives 0.
     */
    public static int getDrawableWidth(Drawable drawable, int defaultWidth) {
        int drawableWidth = defaultWidth;
        if (drawable != null) {
            if (drawable instanceof BitmapDrawable) {
                drawableWidth = ((BitmapDrawable) drawable).getBitmap().getWidth();
                Logger.getInstance().debug(TAG, "BitmapDrawable width:=" + drawableWidth);
                if (drawableWidth <= 0) {
                    drawableWidth = 0;
                }
            } else if (drawable instanceof pl.droidsonroids.gif.GifDrawable) {
                drawableWidth = drawable.getIntrinsicWidth();
                Logger.getInstance().debug(TAG, "GifDrawable width:=" + drawableWidth);
                if (drawableWidth <= 0) {
                    drawableWidth = 0;
                }
            }

        }
        return drawableWidth;
    }

    /**
     * Height counterpart of getDrawableWidth with the same rules: defaultHeight for null or other
     * drawable types, the measured height otherwise, and 0 when that height is not positive.
     */
    public static int getDrawableHeight(Drawable drawable, int defaultHeight) {
        int drawableHeight = defaultHeight;
        if (drawable != null) {
            if (drawable instanceof BitmapDrawable) {
                drawableHeight = ((BitmapDrawable) drawable).getBitmap().getHeight();
                Logger.getInstance().debug(TAG, "BitmapDrawable height:=" + drawableHeight);
                if (drawableHeight <= 0) {
                    drawableHeight = 0;
                }
            } else if (drawable instanceof pl.droidsonroids.gif.GifDrawable) {
                drawableHeight = drawable.getIntrinsicHeight();
                Logger.getInstance().debug(TAG, "GifDrawable height:=" + drawableHeight);
                if (drawableHeight <= 0) {
                    drawableHeight = 0;
                }
            }

        }
        return drawableHeight;
    }

    /**
     * Converts a network-specific ad object into a TAdNativeInfo chosen by its runtime type; null
     * input or an unrecognised type gives null. Facebook NativeAd and the two AdMob formats each
     * get their own field mapping, and AdItem goes through buildNativeInfo.
     */
    public static TAdNativeInfo toNativeInfo(Object object) {
        TAdNativeInfo nativeInfo = null;
        if (object != null) {
            if (object instanceof NativeAd) {
                nativeInfo = new TAdNativeInfo();
                TAdNativeInfo.Image image = new TAdNativeInfo.Image();
                TAdNativeInfo.Icon icon = new TAdNativeInfo.Icon();
                NativeAd ad = (NativeAd) object;
                nativeInfo.setAdId(ad.getId());
                nativeInfo.setTitle(ad.getAdTitle());
                nativeInfo.setDescription(ad.getAdBody());
                nativeInfo.setAdCallToAction(ad.getAdCallToAction());
                nativeInfo.setSource(AdSource.AD_FAN);
                // Icon fields are filled only for a non-empty URL, but the Icon object is attached
                // either way, so Facebook ads always carry a non-null icon; the cover image below
                // follows the same rule.
                if (ad.getAdIcon() != null && !TextUtils.isEmpty(ad.getAdIcon().getUrl())) {
                    icon.setIconUrl(ad.getAdIcon().getUrl());
                    icon.setWidth(ad.getAdIcon().getWidth());
                    icon.setHeight(ad.getAdIcon().getHeight());
                }
                nativeInfo.setIcon(icon);
                if (ad.getAdCoverImage() != null && !TextUtils.isEmpty(ad.getAdCoverImage().getUrl())) {
                    image.setUrl(ad.getAdCoverImage().getUrl());
                    image.setWidth(ad.getAdCoverImage().getWidth());
                    image.setHeight(ad.getAdCoverImage().getHeight());
                }
                nativeInfo.setImage(image);
            } else if (object instanceof AdItem) {
                nativeInfo = buildNativeInfo((AdItem) object);
            } else if (object instanceof NativeAppInstallAd) {
                nativeInfo = new TAdNativeInfo();
                TAdNativeInfo.Image image = new TAdNativeInfo.Image();
                TAdNativeInfo.Icon icon = new TAdNativeInfo.Icon();
                NativeAppInstallAd app = (NativeAppInstallAd) object;
                // The AdMob ad object itself is kept on the info alongside the copied fields.
                nativeInfo.setObject(app);
                nativeInfo.setTitle(app.getHeadline().toString());
                nativeInfo.setDescription(app.getBody().toString());
                nativeInfo.setAdCallToAction(app.getCallToAction().toString());
                nativeInfo.setSource(AdSource.AD_ADMOB_APP_INSTALL);
                // The star rating is stored as text by string concatenation, so 4.5 becomes "4.5".
                nativeInfo.setRating("" + app.getStarRating());
                // Drawable and URI are copied independently, so an icon may carry one, both or
                // neither.
                if (app.getIcon() != null) {
                    if (app.getIcon().getDrawable() != null) {
                        icon.setIconDrawable(app.getIcon().getDrawable());
                    }
                    if (app.getIcon().getUri() != null) {
                        icon.setIconUrl(app.getIcon().getUri().toString());
                    }
                }

                // Only the first image feeds the displayed drawable and URL.
                if (app.getImages() != null && !app.getImages().isEmpty()) {
                    if (app.getImages().get(0) != null) {
                        image.setDrawable(app.getImages().get(0).getDrawable());
                    }
                    if (app.getImages().get(0) != null && app.getImages().get(0).getUri() != null) {
                        image.setUrl(app.getImages().get(0).getUri().toString());
                    }
                    List<String> images = new ArrayList<>();
                    for (int i = 0; i < app.getImages().size(); i++) {
                        if (app.getImages() != null && app.getImages().size() > i && app.getImages().get(i) != null) {
                            if (app.getImages().get(i).getUri() != null) {
                                images.add(app.getImages().get(i).getUri().toString());
                            }
                        }
                    }
                }
                nativeInfo.setImage(image);
                nativeInfo.setIcon(icon);
            } else if (object instanceof NativeContentAd) {
                nativeInfo = new TAdNativeInfo();
                TAdNativeInfo.Image image = new TAdNativeInfo.Image();
                NativeContentAd content = (NativeContentAd) object;
                // Content ads get no icon; headline, body and call to action are copied only when
                // present.
                nativeInfo.setObject(content);
                if (content.getHeadline() != null) {
                    nativeInfo.setTitle(content.getHeadline().toString());
                }
                if (content.getBody() != null) {
                    nativeInfo.setDescription(content.getBody().toString());
                }
                if (content.getCallToAction() != null) {
                    nativeInfo.setAdCallToAction(content.getCallToAction().toString());
                }
                nativeInfo.setSource(AdSource.AD_ADMOB_CONTENT);

                List<com.google.android.gms.ads.formats.NativeAd.Image> imageList = content.getImages();
                // As for app-install ads, only the first image becomes the displayed drawable and
                // URL.
                if (imageList != null && imageList.size() > 0) {
                    if (imageList.get(0) != null) {
                        image.setDrawable(imageList.get(0).getDrawable());
                    }

                    if (imageList != null && imageList.get(0) != null && imageList.get(0).getUri() != null) {
                        image.setUrl(imageList.get(0).getUri().toString());
                    }
                    List<String> images = new ArrayList<>();
                    for (int i = 0; i < content.getImages().size(); i++) {
                        if (content.getImages() != null && content.getImages().size() > i && content.getImages().get(i) != null) {
                            if (content.getImages().get(i).getUri() != null) {
                                images.add(content.getImages().get(i).getUri().toString());
                            }
                        }
                    }
                }
                nativeInfo.setImage(image);
            }
        }

        return nativeInfo;
    }

    /**
     * Routes a clicked landing URL. An empty URL is only logged; one with the pre-download prefix
     * goes to intercept with the prefix stripped; http or https URLs ending in ".apk" are
     * downloaded; other http or https URLs open in TAdWebActivity when openInWebView is set,
     * otherwise in Chrome if installed, otherwise through openIntent with deeplinkTest 1; any
     * other scheme only logs the valid_url message.
     */
    public static void openLandingUrl(Context context, String landingUrl, Intercept intercept, boolean openInWebView) {

        if (!TextUtils.isEmpty(landingUrl)) {
            Logger.getInstance().error(TAG, "landingUrl is:="+landingUrl);

            if (isPredownloadUrl(landingUrl)) {
                if (intercept != null) {
                    intercept.onclickIntercept(stripPredownloadPrefix(landingUrl));
                } else {
                    Logger.getInstance().debug(TAG, "intercept is null");
                }
            } else if (landingUrl.startsWith("http://") || landingUrl.startsWith("https://")) {
                if (landingUrl.endsWith(".apk")) {
                    Logger.getInstance().error(TAG, "targetUrl is apk file download with self downloadManager");
                    downloadApk(context, landingUrl);
                } else {
                    if (openInWebView) {
                        // http or https scheme
                        Intent intent = new Intent(context, TAdWebActivity.class);
                        intent.putExtra("url",landingUrl );
                        // NEW_TASK is required because context may be an application or service
                        // context rather than an activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else {
                        // load in chrome when installed
                        if (isChromeInstalled(context)) {
                            openInChrome(context, landingUrl);
                        } else {
                            // deeplinkTest 1 makes openIntent start the view intent without
                            // resolution checks, so control does not come back here.
                            openIntent(context, "", landingUrl, 1, intercept, false);
                        }
                    }
                }

            } else {
                Logger.getInstance().debug(TAG, context.getResources().getString(R.string.valid_url));
            }
        } else {
            Logger.getInstance().error(TAG, "landingUrl is empty");
        }

    }

    /**
     * Starts an ACTION_VIEW intent whose URI is packagename when that is non-empty, else
     * landingUrl. With deeplinkTest 0 the intent is resolved first, and when no activity matches
     * or no default activity resolves, the call falls back to openLandingUrl with landingUrl; any
     * other deeplinkTest value starts the intent directly.
     */
    public static void openIntent(Context context, String packagename, String landingUrl, int deeplinkTest, Intercept intercept, boolean openInWebView) {
        String url2Open = "";
        if (TextUtils.isEmpty(packagename)) {
            url2Open = landingUrl;
        } else {
            url2Open = packagename;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url2Open));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (deeplinkTest == 0) {
            PackageManager packageManager = context.getPackageManager();
            //for scheme
            List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);//without meta data
            // Both checks must pass: at least one matching activity, and a default activity
            // resolved with MATCH_DEFAULT_ONLY.
            if (resolveInfos.size() > 0) {
                ResolveInfo resolveInfo = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (resolveInfo != null) {
                    context.startActivity(intent);
                } else {
                    openLandingUrl(context, landingUrl, intercept, openInWebView);
                }
            } else {
                openLandingUrl(context, landingUrl, intercept, openInWebView);
            }
        } else {
            context.startActivity(intent);
        }

    }

    /**
     * Builds one TAdNativeInfo per AdItem in the same order; an empty list gives an empty list.
     */
    public static List<TAdNativeInfo> toNativeInfoList(List<AdItem> ads) {
        List<TAdNativeInfo> list = new ArrayList<TAdNativeInfo>();
        for (AdItem ad : ads) {
            TAdNativeInfo tAdNativeInfo = buildNativeInfo(ad);
            list.add(tAdNativeInfo);
        }
        return list;
    }

    /**
     * Queues the APK with the system DownloadManager into this app's external Downloads directory,
     * named after the last path segment of the URL. Nothing is queued when the URL is empty or
     * when external storage is not mounted; in the latter case a message is shown instead.
     */
    public static void downloadApk(Context context, String downloadUrl) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            if (!TextUtils.isEmpty(downloadUrl)){
                // String.split drops trailing empty pieces: "a/b/app.apk" gives "app.apk", "a/b/"
                // gives "b", and "/" gives no pieces, which takes the illegal branch.
                String[] splits = downloadUrl.split("/");
                if(splits.length>0){
                    String targetName = splits[splits.length - 1];
                    Logger.getInstance().error(TAG,"targetName is:="+targetName);
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
                    // The download notification stays visible while running and after completion.
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, targetName);
                    request.setTitle(targetName);
                    DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                    manager.enqueue(request);
                }else{
                    Logger.getInstance().error(TAG,"targetUrl is illegal");
                }
            }else{
                Logger.getInstance().error(TAG,"targetUrl is null or empty");
            }
        } else {
            MessageUtil.show("external storage is needed");
        }
    }

    /**
     * Maps the SDK's own AdItem onto TAdNativeInfo with source AD_SELF. Text fields are copied
     * only when non-empty, leaving the info's defaults otherwise, and a missing call to action
     * becomes "Visit site".
     */
    private static TAdNativeInfo buildNativeInfo(AdItem ad) {
        TAdNativeInfo nativeInfo = new TAdNativeInfo();
        TAdNativeInfo.Image image = new TAdNativeInfo.Image();
        TAdNativeInfo.Icon icon = new TAdNativeInfo.Icon();
        nativeInfo.setSource(AdSource.AD_SELF);
        nativeInfo.setAdId(ad.getAdId());
        nativeInfo.setcId(ad.getcId());
        if (!TextUtils.isEmpty(ad.getCallToAction())) {
            nativeInfo.setAdCallToAction(ad.getCallToAction());
        } else {
            nativeInfo.setAdCallToAction("Visit site");
        }

        // The iurl path applies only when the ad type is 1.
        if (!TextUtils.isEmpty(ad.getIurl())&&ad.getAdType()==1) {
            image.setUrl(ad.getIurl());
            image.setWidth(ad.getW());
            image.setHeight(ad.getH());
            nativeInfo.setImage(image);
        }
        if (!TextUtils.isEmpty(ad.getTitle())) {
            nativeInfo.setTitle(ad.getTitle());
        }
        // The same Image object is reused, so when the ad also has an iurl of type 1, these image
        // values overwrite the ones set above.
        if (ad.getImage()!=null){
            image.setUrl(ad.getImage().getUrl());
            image.setWidth(ad.getImage().getW());
            image.setHeight(ad.getImage().getH());
            nativeInfo.setImage(image);
        }
        if (ad.getIcon()!=null){
            icon.setIconUrl(ad.getIcon().getUrl());
            icon.setWidth(ad.getIcon().getW());
            icon.setHeight(ad.getIcon().getH());
            nativeInfo.setIcon(icon);
        }
        if (!TextUtils.isEmpty(ad.getData())) {
            nativeInfo.setDescription(ad.getData());
        }
        if (!TextUtils.isEmpty(ad.getData2())) {
            nativeInfo.setDescription2(ad.getData2());
        }

        if (!TextUtils.isEmpty(ad.getLikes())) {
            nativeInfo.setLikes(ad.getLikes());
        }
        if (!TextUtils.isEmpty(ad.getSponsored())) {
            nativeInfo.setSponsored(ad.getSponsored());
        }
        if (!TextUtils.isEmpty(ad.getDownloads())) {
            nativeInfo.setDownloads(ad.getDownloads());
        }
        if (!TextUtils.isEmpty(ad.getRating())) {
            nativeInfo.setRating(ad.getRating());
        }

        return nativeInfo;
    }


    /**
     * Opens the URL with the intent pinned to the Chrome package; starting it throws
     * ActivityNotFoundException when Chrome is absent, which is why openLandingUrl checks
     * isChromeInstalled first.
     */
    public static void openInChrome(Context context, String url) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        intent.setPackage("com.android.chrome");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * A NameNotFoundException leaves packageInfo null, which means Chrome is not installed and
     * yields false.
     */
    public static boolean isChromeInstalled(Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo("com.android.chrome", 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (packageInfo != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Merges Facebook AdError codes and AdMob AdRequest codes into one TAdError set. Matching
     * network, internal and no-fill codes from both networks map to the same value, and any
     * unlisted code gives UNKNOWN_ERROR. Java rejects duplicate case constants, so the codes
     * listed here from the two networks cannot share a value.
     */
    public static TAdError toAdError(int adErrorCode) {
        switch (adErrorCode) {
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                return TAdError.ERROR_CODE_INVALID_REQUEST;
            case AdError.SERVER_ERROR_CODE:
                return TAdError.SERVER_ERROR;
            case AdError.NETWORK_ERROR_CODE:
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                return TAdError.NETWORK_ERROR;
            case AdError.INTERNAL_ERROR_CODE:
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                return TAdError.INTERNAL_ERROR;
            case AdError.NO_FILL_ERROR_CODE:
            case AdRequest.ERROR_CODE_NO_FILL:
                return TAdError.NO_FILL;
            case AdError.LOAD_TOO_FREQUENTLY_ERROR_CODE:
                return TAdError.LOAD_TOO_FREQUENTLY;
            default:
                return TAdError.UNKNOWN_ERROR;
        }

    }

    /**
     * True only for a non-empty URL beginning with "predownload-".
     */
    public static boolean isPredownloadUrl(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith(PREDOWNLOAD_PREFIX);
    }

    /**
     * Cuts the prefix length off the front without checking that the prefix is present, so call it
     * only after isPredownloadUrl: "predownload-abc" gives "abc". Empty or null input gives "".
     */
    public static String stripPredownloadPrefix(String url) {
        return !TextUtils.isEmpty(url) ? url.substring(PREDOWNLOAD_PREFIX.length()) : "";
    }

}
