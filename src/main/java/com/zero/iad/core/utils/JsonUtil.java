/*
 * Converts a parsed answer into a Response of AdItems. toResponse copies each ad's fields one to
 * one, maps the source string with toAdSource, and then, for native ads, fills title, icon, image
 * and text fields by pairing each answer asset with the request asset of the same id through
 * findRequestAsset and applyAsset. The request is only read, and both answer and request may be
 * null at several levels.
 */
package com.zero.iad.core.utils;

import com.zero.iad.core.bean.AdItem;
import com.zero.iad.core.bean.request.ImpBean;
import com.zero.iad.core.bean.request.NativeBean;
import com.zero.iad.core.bean.request.Request;
import com.zero.iad.core.bean.response.AdBean;
import com.zero.iad.core.bean.response.Response;
import com.zero.iad.core.constants.AdSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the ad server's answer into AdItems.
 */
public class JsonUtil {

    /**
     * The answer's native assets name only the id of the requested asset they answer, so the
     * request says what each one is: image type 1 is the icon, 3 the main image; data type 1 is
     * sponsored, 2 the text, 3 the rating, 4 the likes, 5 the downloads, 10 the second text and
     * 12 the call to action. Without the request only the title is known. An answer without ads
     * gives a Response whose adItems is null.
     */
    public static Response toResponse(AdBean adBean, Request request) {
        Response response = new Response();
        // A null answer gives an empty Response, without even an id.
        if (adBean == null) {
            return response;
        }
        response.setId(adBean.getId());
        if (adBean.getAds() == null || adBean.getAds().isEmpty()) {
            return response;
        }
        List<AdItem> adItems = new ArrayList<>();
        for (AdBean.AdsBean ad : adBean.getAds()) {
            // Null entries are skipped; every other ad becomes an item, even one without url or
            // assets.
            if (ad == null) {
                continue;
            }
            AdItem item = new AdItem();
            item.setAdId(ad.getAdid());
            item.setAdType(ad.getAd_type());
            item.setAdSource(toAdSource(ad.getSource()));
            item.setPlacementId(ad.getPlacement_id());
            item.setAdm(ad.getAdm());
            item.setHtml_flag(ad.getHtml_flag());
            item.setIurl(ad.getIurl());
            item.setW(ad.getW());
            item.setH(ad.getH());
            item.setImg_fill_type(ad.getImg_fill_type());
            item.setLanding_url(ad.getLanding_url());
            item.setDeeplink(ad.getDeeplink());
            item.setWebview(ad.getWebview());
            item.setFill_url(ad.getFill_url());
            item.setThird_cache_url(ad.getThird_cache_url());
            item.setOffline_time(ad.getOffline_time());
            item.setAdmob_type(ad.getAdmob_type());
            item.setWaitTime(ad.getWait_time());
            item.setcId(ad.getCid());
            item.setImptrackers(ad.getImptrackers());
            item.setClkUrlsList(ad.getClkurls());
            if (ad.getNative() != null && ad.getNative().getAssets() != null) {
                // The raw asset list stays on the item next to the fields derived from it.
                item.setNatives(ad.getNative().getAssets());
                for (com.zero.iad.core.bean.response.NativeBean.AssetsBean asset : ad.getNative().getAssets()) {
                    // Assets are applied in answer order, so when two assets map to the same field
                    // the later one wins.
                    applyAsset(item, asset, findRequestAsset(request, asset.getId()));
                }
            }
            adItems.add(item);
        }
        // An answer whose ads were all null still leaves adItems null.
        if (!adItems.isEmpty()) {
            response.setAdItems(adItems);
        }
        return response;
    }

    /**
     * Case does not matter, and null or any other value falls to AD_SELF: "FAN" gives AD_FAN,
     * "gemini" gives AD_SELF. The AdMob install and content sources never come from here.
     */
    private static AdSource toAdSource(String source) {
        if ("fan".equalsIgnoreCase(source)) {
            return AdSource.AD_FAN;
        }
        if ("admob".equalsIgnoreCase(source)) {
            return AdSource.AD_ADMOB;
        }
        return AdSource.AD_SELF;
    }

    /**
     * Searches every impression of the request and returns the first asset with this id, so with
     * duplicate ids across impressions the first wins; null without a request or a match.
     */
    private static NativeBean.AssetsBean findRequestAsset(Request request, int id) {
        if (request == null || request.getImp() == null) {
            return null;
        }
        for (ImpBean imp : request.getImp()) {
            if (imp != null && imp.getNative() != null && imp.getNative().getAssets() != null) {
                for (NativeBean.AssetsBean asset : imp.getNative().getAssets()) {
                    if (asset != null && asset.getId() == id) {
                        return asset;
                    }
                }
            }
        }
        return null;
    }

    private static void applyAsset(AdItem item, com.zero.iad.core.bean.response.NativeBean.AssetsBean asset,
                                   NativeBean.AssetsBean requested) {
        if (asset == null) {
            return;
        }
        // A title needs no request asset, which is why titles are filled even when no request is
        // given.
        if (asset.getTitle() != null) {
            item.setTitle(asset.getTitle().getText());
            return;
        }
        if (requested == null) {
            return;
        }
        // When the answer's img has no image in the request asset, the data branch is tried
        // instead.
        if (asset.getImg() != null && requested.getImg() != null) {
            // Example: request asset id 2 with image type 3 and answer asset id 2 with an img of
            // 1200 by 627 set item's main image to that url and size; image types other than 1 and
            // 3 are dropped.
            switch (requested.getImg().getType()) {
                case 1:
                    AdItem.Icon icon = new AdItem.Icon();
                    icon.setUrl(asset.getImg().getUrl());
                    icon.setW(asset.getImg().getW());
                    icon.setH(asset.getImg().getH());
                    item.setIcon(icon);
                    break;
                case 3:
                    AdItem.Image image = new AdItem.Image();
                    image.setUrl(asset.getImg().getUrl());
                    image.setW(asset.getImg().getW());
                    image.setH(asset.getImg().getH());
                    item.setImage(image);
                    break;
                default:
                    break;
            }
        } else if (asset.getData() != null && requested.getData() != null) {
            String value = asset.getData().getValue();
            // Example: request asset id 5 of data type 12 and answer asset id 5 with value
            // "Install" set the call to action; types 6 to 9, 11 and any other unlisted type are
            // ignored.
            switch (requested.getData().getType()) {
                case 1:
                    item.setSponsored(value);
                    break;
                case 2:
                    item.setData(value);
                    break;
                case 3:
                    item.setRating(value);
                    break;
                case 4:
                    item.setLikes(value);
                    break;
                case 5:
                    item.setDownloads(value);
                    break;
                case 10:
                    item.setData2(value);
                    break;
                case 12:
                    item.setCallToAction(value);
                    break;
                default:
                    break;
            }
        }
    }
}
