/*
 * Models the native part of an impression request: a protocol version, context and subtype codes,
 * a placement type and count, and a list of asset requests. Each AssetsBean carries an id, a
 * required flag and a title, image or data request. Each of those holds the length or size limits
 * for its asset. The bean only stores values: it does not fill in the codes, check that the
 * subtype fits the context, or compare the asset list with plcmtcnt.
 */
package com.zero.iad.core.bean.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NativeBean {

    /**
     * ver has no initializer, so it starts null, unlike AppBean.ver, which starts as an empty
     * string; under Gson's defaults a null ver is left out of the JSON.
     */
    private String ver;             //Native协议版本号  string
    private int context = 0;        //应用场景 integer
    /**
     * 信息流 1
     * 搜索列表 2
     * 原生推荐 3
     */
    private int contextsubtype = 0; /*应用场景子类型  integer

     信息流
     ● 列表内容  10  ● 内容墙  11
     搜索列表
     ● 文字二键  20    ● 图文二键  21    ● 组图  22    ● 视频搜索  23
     原生（推荐流）
     ● 左文右图  30    ● 上文下大图  31    ● 三小图  32    ● 组图  33    ● 视频  34*/

    private int plcmttype = 0;      /*广告位类型  integer

     不提供自行适配，文档[测试]的要求配置
     内容墙
     1 图数是 3，2	图数是 4，3	图数是 6，4 图数是 8，5 图数是 9，6 图数是 10，7 图数是 12，8	图数是 15，9 图数是 20
     推荐
     1	图数是 4，2	图数是 8，3	图数是 10，4	图数是 12，5	图数是 15，6	图数是 20*/

    private int plcmtcnt = 0;       //广告位数量  integer

    /**
     * Pins the JSON key to assets. The list starts null, so without a setAssets call the request
     * carries no asset list at all, which differs from an empty list, which Gson writes as [].
     */
    @SerializedName(value = "assets")
    private List<AssetsBean> assets;  //素材请求列表，在内容墙下图片素材由需求方决定   array of Asset_Request_Object

    /**
     * Returns the stored list itself, so changes made through the returned list are seen by this
     * bean.
     */
    public List<AssetsBean> getAssets() {
        return assets;
    }

    public int getContext() {
        return context;
    }

    public int getContextsubtype() {
        return contextsubtype;
    }

    public int getPlcmtcnt() {
        return plcmtcnt;
    }

    public int getPlcmttype() {
        return plcmttype;
    }

    public String getVer() {
        return ver;
    }

    public void setAssets(List<AssetsBean> assets) {
        this.assets = assets;
    }

    public void setContext(int context) {
        this.context = context;
    }

    public void setContextsubtype(int contextsubtype) {
        this.contextsubtype = contextsubtype;
    }

    public void setPlcmtcnt(int plcmtcnt) {
        this.plcmtcnt = plcmtcnt;
    }

    public void setPlcmttype(int plcmttype) {
        this.plcmttype = plcmttype;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    @Override
    public String toString() {
        return "NativeBean{" +
                "ver='" + ver + '\'' +
                ", context=" + context +
                ", contextsubtype=" + contextsubtype +
                ", plcmttype=" + plcmttype +
                ", plcmtcnt=" + plcmtcnt +
                ", assets=" + assets +
                '}';
    }

    /**
     * One asset request. The setters store title, img and data without clearing one another, so
     * keeping to just one of the three is up to the code that builds the asset.
     */
    public static class AssetsBean {

        private int id;     /*素材ID，用于区分资源   integer  标题以 101，文本以 1编码*/

        /**
         * required is an int rather than a boolean, so the JSON carries a number; it starts at 0.
         */
        private int required = 0;   /*该资源是否是必须的   integer*/

        private TitleBean title;    //文本对象,和 data互斥，和 img互斥，仅可以有一个 Title_Request_Object

        private ImgBean img;        //图片对象,和 data互斥，和 title互斥，仅可以有一个 Image_Request_Object

        private DataBean data;      //数据对象,和 title互斥，和 img互斥，仅可以有一个 Data_Request_Object

        public DataBean getData() {
            return data;
        }

        public int getId() {
            return id;
        }

        public ImgBean getImg() {
            return img;
        }

        public int getRequired() {
            return required;
        }

        public TitleBean getTitle() {
            return title;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImg(ImgBean img) {
            this.img = img;
        }

        public void setRequired(int required) {
            this.required = required;
        }

        public void setTitle(TitleBean title) {
            this.title = title;
        }

        @Override
        public String toString() {
            return "AssetsBean{" +
                    "id=" + id +
                    ", required=" + required +
                    ", title=" + title +
                    ", img=" + img +
                    ", data=" + data +
                    '}';
        }

        /**
         * Data asset request with a type code and a maximum length, both ints that start at 0
         * until set.
         */
        public static class DataBean {

            private int type;   /*广告类型的ID，使用OpenRTB里面data-asset里面type定义值  integer    如果文档未提供，那么sdk开发测试自行取值*/

            private int len;    //最大长度   integer

            public int getLen() {
                return len;
            }

            public int getType() {
                return type;
            }

            public void setLen(int len) {
                this.len = len;
            }

            public void setType(int type) {
                this.type = type;
            }

            @Override
            public String toString() {
                return "DataBean{" +
                        "type=" + type +
                        ", len=" + len +
                        '}';
            }
        }

        /**
         * Image asset request; wmin and hmin start at 0, so an ImgBean built without setters sends
         * 0 for both minimums.
         */
        public static class ImgBean {

            private int type;       /*图片广告类型，ID从OpenRTB的图片定义值，必选字段  integer    如果文档未提供，那么sdk开发测试自行取值*/

            private int wmin;       //图片的最小宽度   integer

            private int hmin;       //图片的最小高度   integer

            public int getHmin() {
                return hmin;
            }

            public int getType() {
                return type;
            }

            public int getWmin() {
                return wmin;
            }

            public void setHmin(int hmin) {
                this.hmin = hmin;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setWmin(int wmin) {
                this.wmin = wmin;
            }

            @Override
            public String toString() {
                // Prints wmin and hmin before type, which differs from the order the fields are
                // declared in.
                return "ImgBean{" +
                        "wmin=" + wmin +
                        ", hmin=" + hmin +
                        ", type=" + type +
                        '}';
            }
        }

        /**
         * Title asset request that carries only a maximum length, which stays 0 until setLen is
         * called.
         */
        public static class TitleBean {

            private int len;    //最大长度  integer

            public int getLen() {
                return len;
            }

            public void setLen(int len) {
                this.len = len;
            }

            @Override
            public String toString() {
                return "TitleBean{" +
                        "len=" + len +
                        '}';
            }
        }
    }
}
