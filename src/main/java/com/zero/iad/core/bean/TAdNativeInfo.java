/*
 * Holds one native ad's display content as a mutable bean: text fields, an Image and an Icon, plus
 * the AdSource it came from, a show type and an untyped object. The Image and the Icon each carry
 * a URL, an optional loaded Drawable and a pixel size. Every field starts null, and the nested
 * sizes start at 0. Values arrive only through setters, so readers must handle null on anything
 * the building code did not set. The toString methods nest, so printing this object also prints
 * its Image and Icon.
 */
package com.zero.iad.core.bean;

import android.graphics.drawable.Drawable;

import com.zero.iad.core.compatible.Ad;
import com.zero.iad.core.constants.AdSource;
import com.zero.iad.core.platform.admob.AdmobShowType;

/**
 * Implements Ad, so instances can be passed to code that works on that interface; the class itself
 * only stores fields and builds toString.
 */
public class TAdNativeInfo implements Ad {

    private String adId;
    private String mTitle;
    private String mDescription;
    private String mDescription2;
    private Image image;
    private Icon icon;
    private AdSource source;
    /**
     * Untyped slot: getObject returns whatever was stored as Object, so callers cast it to the
     * type they expect, and a wrong guess shows up as a ClassCastException at that cast.
     */
    private Object object;
    private AdmobShowType showType;
    private String adCallToAction;
    private String sponsored;
    private String rating;
    private String likes;
    private String downloads;
    /**
     * cId has a getter and setter like the other fields but is left out of toString, so it does
     * not appear in printed output.
     */
    private String cId;

    public String getAdCallToAction() {
        return adCallToAction;
    }

    public String getAdId() {
        return adId;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getDescription2() {
        return mDescription2;
    }

    public String getDownloads() {
        return downloads;
    }

    public Icon getIcon() {
        return icon;
    }

    public Image getImage() {
        return image;
    }

    public String getLikes() {
        return likes;
    }

    public Object getObject() {
        return object;
    }

    public String getRating() {
        return rating;
    }

    public AdmobShowType getShowType() {
        return showType;
    }

    public AdSource getSource() {
        return source;
    }

    public String getSponsored() {
        return sponsored;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getcId() {
        return cId;
    }

    public void setAdCallToAction(String adCallToAction) {
        this.adCallToAction = adCallToAction;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setDescription2(String description2) {
        mDescription2 = description2;
    }

    public void setDownloads(String downloads) {
        this.downloads = downloads;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setShowType(AdmobShowType showType) {
        this.showType = showType;
    }

    public void setSource(AdSource source) {
        this.source = source;
    }

    public void setSponsored(String sponsored) {
        this.sponsored = sponsored;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }

    @Override
    public String toString() {
        // Concatenates every field except cId. The plain strings are wrapped in single quotes,
        // while image, icon, source, object and showType use their own toString. A null field
        // prints as the text null rather than throwing.
        return "TAdNativeInfo{" +
                "adId='" + adId + '\'' +
                ", mTitle='" + mTitle + '\'' +
                ", mDescription='" + mDescription + '\'' +
                ", mDescription2='" + mDescription2 + '\'' +
                ", image=" + image +
                ", icon=" + icon +
                ", source=" + source +
                ", object=" + object +
                ", showType=" + showType +
                ", adCallToAction='" + adCallToAction + '\'' +
                ", sponsored='" + sponsored + '\'' +
                ", rating='" + rating + '\'' +
                ", likes='" + likes + '\'' +
                ", downloads='" + downloads + '\'' +
                '}';
    }

    /**
     * Large image of the ad. The url and the drawable are set independently, so either may be null
     * while the other is present; width and height stay 0 until set.
     */
    public static class Image {
        private String url;
        private Drawable drawable;
        private int width;
        private int height;

        public Drawable getDrawable() {
            return drawable;
        }

        public int getHeight() {
            return height;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public void setDrawable(Drawable drawable) {
            this.drawable = drawable;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        @Override
        public String toString() {
            return "Image{" +
                    "url='" + url + '\'' +
                    ", drawable=" + drawable +
                    ", width=" + width +
                    ", height=" + height +
                    '}';
        }
    }

    /**
     * Small icon with the same shape as Image but the field names iconUrl and iconDrawable. The
     * two classes share no type, so code that handles both must treat them separately.
     */
    public static class Icon {
        private String iconUrl;
        private Drawable iconDrawable;
        private int width;
        private int height;

        public int getHeight() {
            return height;
        }

        public Drawable getIconDrawable() {
            return iconDrawable;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public int getWidth() {
            return width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setIconDrawable(Drawable iconDrawable) {
            this.iconDrawable = iconDrawable;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        @Override
        public String toString() {
            // Same layout as Image.toString, under the Icon prefix and with the icon field names.
            return "Icon{" +
                    "iconUrl='" + iconUrl + '\'' +
                    ", iconDrawable=" + iconDrawable +
                    ", width=" + width +
                    ", height=" + height +
                    '}';
        }
    }
}
