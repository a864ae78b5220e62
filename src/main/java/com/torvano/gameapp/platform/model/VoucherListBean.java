/*
 * Holds one detailed record under data, next to the sendstatus and sendmsg strings, with a nested
 * EvaluatedataBean for the star_* values. Every accessor only reads or replaces one field, so
 * values keep exactly the declared types: most are Strings, a few are Object, two are int and two
 * are lists. Nothing is parsed, checked or derived, so any numeric-looking String has to be
 * converted by the caller, and any field not set stays null, or 0 for the ints.
 */
package com.torvano.gameapp.platform.model;

import java.util.List;

public class VoucherListBean  {

    /**
     * Starts null; a caller must check getData() before reading any nested field.
     */
    private DataBean data;
    private String sendstatus;
    private String sendmsg;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getSendstatus() {
        return sendstatus;
    }

    public void setSendstatus(String sendstatus) {
        this.sendstatus = sendstatus;
    }

    public String getSendmsg() {
        return sendmsg;
    }

    public void setSendmsg(String sendmsg) {
        this.sendmsg = sendmsg;
    }

    public static class DataBean {

        /**
         * gameid appears both here and in EvaluatedataBean; the two are separate fields and
         * nothing keeps them equal.
         */
        private String gameid;
        private String name;
        private String type;
        private String link;
        private String typename;
        /**
         * downloads, size and adsize are Strings, so they are stored as given and sorting or
         * summing them needs parsing first; for example "9" sorts after "10" when compared as
         * text.
         */
        private String downloads;
        private String micon;
        private String image;
        /**
         * adurl, iosurl and game_from are typed Object, unlike String neighbours such as
         * androidurl, so they can hold a value of any kind; use instanceof before treating one as
         * a String.
         */
        private Object adurl;
        private String publicity;
        /**
         * androidurl and bbs_url are kept as raw text with no format check, so an empty or
         * malformed value passes through unchanged.
         */
        private String androidurl;
        private Object iosurl;
        private String description;
        private String developer;
        private String versions;
        private String adsize;
        private String adxt;
        private String size;
        private String bbs_url;
        private Object game_from;
        /**
         * ad_min_rate and ios_min_rate are text; any numeric comparison on them must be done by
         * the caller after parsing.
         */
        private String ad_min_rate;
        private String ios_min_rate;
        /**
         * This star_mean is independent of EvaluatedataBean.star_mean; setting one leaves the
         * other unchanged, so code that shows both must set both.
         */
        private String star_mean;
        private String vipimg;
        /**
         * Null until set; reading its fields needs a null check on getEvaluatedata() first.
         */
        private EvaluatedataBean evaluatedata;
        /**
         * goodsgame is a primitive int, so an instance never given a value holds 0, which cannot
         * be told apart from a real 0.
         */
        private int goodsgame;
        /**
         * bigimage keeps the list reference it is given, so adding to that list later changes what
         * getBigimage returns.
         */
        private List<String> bigimage;
        /**
         * The wildcard element type means items read from gamevoucherlist come out only as Object,
         * and nothing but null can be added through this type; callers that need a concrete type
         * must cast each item.
         */
        private List<?> gamevoucherlist;

        public String getGameid() {
            return gameid;
        }

        public void setGameid(String gameid) {
            this.gameid = gameid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getTypename() {
            return typename;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }

        public String getDownloads() {
            return downloads;
        }

        public void setDownloads(String downloads) {
            this.downloads = downloads;
        }

        public String getMicon() {
            return micon;
        }

        public void setMicon(String micon) {
            this.micon = micon;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public Object getAdurl() {
            return adurl;
        }

        public void setAdurl(Object adurl) {
            this.adurl = adurl;
        }

        public String getPublicity() {
            return publicity;
        }

        public void setPublicity(String publicity) {
            this.publicity = publicity;
        }

        public String getAndroidurl() {
            return androidurl;
        }

        public void setAndroidurl(String androidurl) {
            this.androidurl = androidurl;
        }

        public Object getIosurl() {
            return iosurl;
        }

        public void setIosurl(Object iosurl) {
            this.iosurl = iosurl;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDeveloper() {
            return developer;
        }

        public void setDeveloper(String developer) {
            this.developer = developer;
        }

        public String getVersions() {
            return versions;
        }

        public void setVersions(String versions) {
            this.versions = versions;
        }

        public String getAdsize() {
            return adsize;
        }

        public void setAdsize(String adsize) {
            this.adsize = adsize;
        }

        public String getAdxt() {
            return adxt;
        }

        public void setAdxt(String adxt) {
            this.adxt = adxt;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getBbs_url() {
            return bbs_url;
        }

        public void setBbs_url(String bbs_url) {
            this.bbs_url = bbs_url;
        }

        public Object getGame_from() {
            return game_from;
        }

        public void setGame_from(Object game_from) {
            this.game_from = game_from;
        }

        public String getAd_min_rate() {
            return ad_min_rate;
        }

        public void setAd_min_rate(String ad_min_rate) {
            this.ad_min_rate = ad_min_rate;
        }

        public String getIos_min_rate() {
            return ios_min_rate;
        }

        public void setIos_min_rate(String ios_min_rate) {
            this.ios_min_rate = ios_min_rate;
        }

        public String getStar_mean() {
            return star_mean;
        }

        public void setStar_mean(String star_mean) {
            this.star_mean = star_mean;
        }

        public String getVipimg() {
            return vipimg;
        }

        public void setVipimg(String vipimg) {
            this.vipimg = vipimg;
        }

        public EvaluatedataBean getEvaluatedata() {
            return evaluatedata;
        }

        public void setEvaluatedata(EvaluatedataBean evaluatedata) {
            this.evaluatedata = evaluatedata;
        }

        public int getGoodsgame() {
            return goodsgame;
        }

        public void setGoodsgame(int goodsgame) {
            this.goodsgame = goodsgame;
        }

        public List<String> getBigimage() {
            return bigimage;
        }

        public void setBigimage(List<String> bigimage) {
            this.bigimage = bigimage;
        }

        public List<?> getGamevoucherlist() {
            return gamevoucherlist;
        }

        public void setGamevoucherlist(List<?> gamevoucherlist) {
            this.gamevoucherlist = gamevoucherlist;
        }

        /**
         * Groups the star_* fields with their own gameid and star_mean; an instance is reachable
         * from DataBean only after setEvaluatedata.
         */
        public static class EvaluatedataBean {

            private String gameid;
            /**
             * star_one to star_five are five separate Strings; no code here sums them or relates
             * them to all_evaluate_num, star_all_num or star_mean.
             */
            private String star_one;
            private String star_two;
            private String star_three;
            private String star_four;
            private String star_five;
            /**
             * all_evaluate_num is a String while star_all_num is an int, so the first stays null
             * when unset and the second reads 0.
             */
            private String all_evaluate_num;
            private int star_all_num;
            private String star_mean;

            public String getGameid() {
                return gameid;
            }

            public void setGameid(String gameid) {
                this.gameid = gameid;
            }

            public String getStar_one() {
                return star_one;
            }

            public void setStar_one(String star_one) {
                this.star_one = star_one;
            }

            public String getStar_two() {
                return star_two;
            }

            public void setStar_two(String star_two) {
                this.star_two = star_two;
            }

            public String getStar_three() {
                return star_three;
            }

            public void setStar_three(String star_three) {
                this.star_three = star_three;
            }

            public String getStar_four() {
                return star_four;
            }

            public void setStar_four(String star_four) {
                this.star_four = star_four;
            }

            public String getStar_five() {
                return star_five;
            }

            public void setStar_five(String star_five) {
                this.star_five = star_five;
            }

            public String getAll_evaluate_num() {
                return all_evaluate_num;
            }

            public void setAll_evaluate_num(String all_evaluate_num) {
                this.all_evaluate_num = all_evaluate_num;
            }

            public int getStar_all_num() {
                return star_all_num;
            }

            public void setStar_all_num(int star_all_num) {
                this.star_all_num = star_all_num;
            }

            public String getStar_mean() {
                return star_mean;
            }

            public void setStar_mean(String star_mean) {
                this.star_mean = star_mean;
            }
        }
    }
}
