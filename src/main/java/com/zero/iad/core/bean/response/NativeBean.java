/*
 * Holds the native part of one ad from the server's answer as a tree of read-only objects: a
 * version string and a list of assets, each with nested title, image and data holders.
 * JsonUtil.toResponse walks the assets and uses each asset's id to find the matching requested
 * asset, which decides whether an img becomes the icon or the main image and what a data value
 * means.
 */
package com.zero.iad.core.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * Native answer of one ad. Each asset carries the id of the requested asset it answers, and one
 * of title, img or data.
 */
public class NativeBean implements Serializable {

    private String ver;
    private List<AssetsBean> assets;

    public List<AssetsBean> getAssets() {
        return assets;
    }

    @Override
    public String toString() {
        return "NativeBean{" +
                "ver='" + ver + '\'' +
                ", assets=" + assets +
                '}';
    }

    public static class AssetsBean implements Serializable {

        /**
         * JsonUtil pairs answer and request assets on this value, so an id the request does not
         * contain leaves this asset's img and data unused; a title is still taken.
         */
        private int id;
        /**
         * Checked first by JsonUtil: when present, img and data of the same asset are not looked
         * at.
         */
        private TitleBean title;
        private ImgBean img;
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public int getId() {
            return id;
        }

        public ImgBean getImg() {
            return img;
        }

        public TitleBean getTitle() {
            return title;
        }

        @Override
        public String toString() {
            return "AssetsBean{" +
                    "id=" + id +
                    ", title=" + title +
                    ", img=" + img +
                    ", data=" + data +
                    '}';
        }

        public static class TitleBean implements Serializable {

            private String text;

            public String getText() {
                return text;
            }

            @Override
            public String toString() {
                return "TitleBean{" +
                        "text='" + text + '\'' +
                        '}';
            }
        }

        public static class ImgBean implements Serializable {

            private String url;
            /**
             * Width and height are primitives, so they read 0 unless set.
             */
            private int w;
            private int h;

            public int getH() {
                return h;
            }

            public String getUrl() {
                return url;
            }

            public int getW() {
                return w;
            }

            @Override
            public String toString() {
                return "ImgBean{" +
                        "url='" + url + '\'' +
                        ", w=" + w +
                        ", h=" + h +
                        '}';
            }
        }

        public static class DataBean implements Serializable {

            /**
             * The raw string; its meaning comes from the requested data type, e.g. type 12 makes
             * it the call to action and type 3 the rating.
             */
            private String value;

            public String getValue() {
                return value;
            }

            @Override
            public String toString() {
                return "DataBean{" +
                        "value='" + value + '\'' +
                        '}';
            }
        }
    }
}
