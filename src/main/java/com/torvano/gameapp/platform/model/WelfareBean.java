/*
 * Maps the welfare page into one wrapper with status and message around DataBeanXX. That page
 * nests the entry icons, the activity banner, the games with gifts, the vouchers to claim and a
 * goods list. The goods list reuses the goods row of IntegralPersonInfoBean rather than its own
 * type. The banner pages subclass SimpleBannerInfo so they can go to XBanner directly, and a
 * voucher row's claimed flag is the only value here that can be changed after mapping.
 */
package com.torvano.gameapp.platform.model;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;
import java.util.List;

/**
 * Reply of welfare/index: the whole welfare (福利) page.
 */
public class WelfareBean {
    /**
     * Null when the reply has no data object; check sendstatus and null before reading the page.
     */
    private DataBeanXX data;
    private String sendstatus;
    private String sendmsg;

    public DataBeanXX getData() {
        return data;
    }

    public String getSendstatus() {
        return sendstatus;
    }

    public String getSendmsg() {
        return sendmsg;
    }

    /**
     * The welfare page. The user fields are filled only for a logged-in user.
     */
    public static class DataBeanXX {
        private String username;
        private String face;
        /**
         * canbuynum and points are text, so any "can buy" test has to parse them and cope with
         * null for a logged-out user.
         */
        private String canbuynum;
        private String points;
        /**
         * Raw text flag; monthtime sits next to it, and nothing here ties the two together.
         */
        private String ismonthvip;
        private String monthtime;
        private String is_receive_vipvoucher;
        private IndexiconBean indexicon;
        private IndexactivityBean indexactivity;
        private List<HotgamelistBean> hotgamelist;
        private List<GamevoucherlistBean> gamevoucherlist;
        /**
         * Shares IntegralPersonInfoBean's goods row type, so a change to that class changes how
         * this list is mapped too.
         */
        private List<IntegralPersonInfoBean.DataBean.GoodslistBean> goodslist;

        public String getUsername() {
            return username;
        }

        public String getFace() {
            return face;
        }

        public String getCanbuynum() {
            return canbuynum;
        }

        public String getPoints() {
            return points;
        }

        public String getIsmonthvip() {
            return ismonthvip;
        }

        public String getMonthtime() {
            return monthtime;
        }

        public String getIs_receive_vipvoucher() {
            return is_receive_vipvoucher;
        }

        public IndexiconBean getIndexicon() {
            return indexicon;
        }

        public IndexactivityBean getIndexactivity() {
            return indexactivity;
        }

        public List<HotgamelistBean> getHotgamelist() {
            return hotgamelist;
        }

        public List<GamevoucherlistBean> getGamevoucherlist() {
            return gamevoucherlist;
        }

        public List<IntegralPersonInfoBean.DataBean.GoodslistBean> getGoodslist() {
            return goodslist;
        }

        /**
         * The entry icons of the welfare page.
         */
        public static class IndexiconBean {
            /**
             * The icon rows sit one level down in data, so an icon is reached through
             * getIndexicon().getData() and both steps can be null.
             */
            private List<DataBean> data;

            public List<DataBean> getData() {
                return data;
            }

            /**
             * One entry icon; caruoseltype names the screen it opens.
             */
            public static class DataBean {
                private String cn_name;
                private String imgurl;
                private String caruoseltype;

                public String getCn_name() {
                    return cn_name;
                }

                public String getImgurl() {
                    return imgurl;
                }

                public String getCaruoseltype() {
                    return caruoseltype;
                }
            }
        }

        /**
         * The activity banner of the welfare page.
         */
        public static class IndexactivityBean {
            /**
             * The banner pages also sit one level down; an empty or null list leaves XBanner with
             * nothing to show.
             */
            private List<DataBeanX> data;

            public List<DataBeanX> getData() {
                return data;
            }

            /**
             * One banner page; goes straight to XBanner, which shows imgurl. The image size
             * arrives as text.
             */
            public static class DataBeanX extends SimpleBannerInfo {
                private String cn_name;
                private String caruoseltype;
                private String adurl;
                private String imgurl;
                /**
                 * The sizes arrive as text, unlike TypeGameBean's ints, so a ratio taken from them
                 * has to parse both and guard against zero or unparsable values.
                 */
                private String img_width;
                private String img_height;

                public String getCn_name() {
                    return cn_name;
                }

                public String getCaruoseltype() {
                    return caruoseltype;
                }

                public String getAdurl() {
                    return adurl;
                }

                public String getImgurl() {
                    return imgurl;
                }

                public String getImg_width() {
                    return img_width;
                }

                public String getImg_height() {
                    return img_height;
                }

            @Override
            public Object getXBannerUrl() {
                return imgurl;
            }
            }
        }

        /**
         * A game with gifts to claim.
         */
        public static class HotgamelistBean {
            private String gameid;
            private String gamename;
            private String micon;
            /**
             * gift_num is text and is shown or parsed by callers as they need.
             */
            private String gift_num;

            public String getGameid() {
                return gameid;
            }

            public String getGamename() {
                return gamename;
            }

            public String getMicon() {
                return micon;
            }

            public String getGift_num() {
                return gift_num;
            }
        }

        /**
         * A voucher to claim; times are epoch seconds as text and isget "1" means already claimed.
         */
        public static class GamevoucherlistBean {
            private String id;
            private String gameid;
            private String title;
            /**
             * price and limit are text and are not parsed here.
             */
            private String price;
            private String limit;
            private String start_time;
            private String end_time;
            private String isget;

            public String getId() {
                return id;
            }

            public String getGameid() {
                return gameid;
            }

            public String getTitle() {
                return title;
            }

            public String getPrice() {
                return price;
            }

            public String getLimit() {
                return limit;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public String getIsget() {
                return isget;
            }

            /**
             * The only setter in the page, so a row can be marked as claimed in place after a
             * successful claim instead of reloading the whole page.
             */
            public void setIsget(String isget) {
                this.isget = isget;
            }
        }
    }
}
