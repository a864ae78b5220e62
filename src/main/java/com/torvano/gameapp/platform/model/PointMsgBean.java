/*
 * Holds a response envelope whose payload mixes four text values (libao, money, redpacket and
 * vouchernums) with a collectlist object. collectlist is not itself a list: it wraps a gamefavo
 * field that holds the GamefavoBean entries. Reaching an entry therefore takes getData, then
 * getCollectlist, then getGamefavo, and any of these may return null. Accessors store and return
 * values unchanged, with no defaults.
 */
package com.torvano.gameapp.platform.model;

import java.util.List;

public class PointMsgBean {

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

    /**
     * Raw text stored unchanged; this class gives no meaning to any status value.
     */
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
         * All four values are text. A caller treating any of them as a number must parse it and
         * handle blank or malformed values.
         */
        private String libao;
        private String money;
        private String redpacket;
        private String vouchernums;
        /**
         * A single object, not a list. A null here and a null gamefavo inside it are separate
         * cases to check.
         */
        private CollectlistBean collectlist;

        public String getRedpacket() {
            return redpacket;
        }

        public void setRedpacket(String redpacket) {
            this.redpacket = redpacket;
        }

        public String getVouchernums() {
            return vouchernums;
        }

        public void setVouchernums(String vouchernums) {
            this.vouchernums = vouchernums;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getLibao() {
            return libao;
        }

        public void setLibao(String libao) {
            this.libao = libao;
        }

        public CollectlistBean getCollectlist() {
            return collectlist;
        }

        public void setCollectlist(CollectlistBean collectlist) {
            this.collectlist = collectlist;
        }

        /**
         * Only wraps the gamefavo list and adds no fields of its own.
         */
        public static class CollectlistBean {
            /**
             * Stored by reference, so later changes to the passed list show through the getter. An
             * empty list and null stay distinct.
             */
            private List<GamefavoBean> gamefavo;

            public List<GamefavoBean> getGamefavo() {
                return gamefavo;
            }

            public void setGamefavo(List<GamefavoBean> gamefavo) {
                this.gamefavo = gamefavo;
            }

            /**
             * Both this class and MyGameListBean.DataBean.GamefavoBean have twelve String fields,
             * but they differ by one. This one has iosdown and no agenticon; the other has
             * agenticon and no iosdown. Converting between them means copying the eleven shared
             * fields by hand and deciding what to do with the unmatched one.
             */
            public static class GamefavoBean {

                private String gameid;
                private String gamename;
                private String appid;
                private String firstrate;
                /**
                 * firstrate, rate and partner_rate are kept as text, as in MyGameListBean, so no
                 * rounding or parsing happens here.
                 */
                private String rate;
                private String partner_rate;
                /**
                 * down and iosdown are independent fields. Setting one leaves the other as it was,
                 * which is null if it was never set.
                 */
                private String down;
                private String iosdown;
                private String agentid;
                private String agentname;

                private String agentcolor;
                private String micon;

                public String getAppid() {
                    return appid;
                }

                public void setAppid(String appid) {
                    this.appid = appid;
                }

                public String getFirstrate() {
                    return firstrate;
                }

                public void setFirstrate(String firstrate) {
                    this.firstrate = firstrate;
                }

                public String getRate() {
                    return rate;
                }

                public void setRate(String rate) {
                    this.rate = rate;
                }

                public String getPartner_rate() {
                    return partner_rate;
                }

                public void setPartner_rate(String partner_rate) {
                    this.partner_rate = partner_rate;
                }

                public String getDown() {
                    return down;
                }

                public void setDown(String down) {
                    this.down = down;
                }

                public String getIosdown() {
                    return iosdown;
                }

                public void setIosdown(String iosdown) {
                    this.iosdown = iosdown;
                }

                public String getGameid() {
                    return gameid;
                }

                public void setGameid(String gameid) {
                    this.gameid = gameid;
                }

                public String getAgentid() {
                    return agentid;
                }

                public void setAgentid(String agentid) {
                    this.agentid = agentid;
                }

                public String getAgentname() {
                    return agentname;
                }

                public void setAgentname(String agentname) {
                    this.agentname = agentname;
                }

                public String getAgentcolor() {
                    return agentcolor;
                }

                public void setAgentcolor(String agentcolor) {
                    this.agentcolor = agentcolor;
                }

                public String getGamename() {
                    return gamename;
                }

                public void setGamename(String gamename) {
                    this.gamename = gamename;
                }

                public String getMicon() {
                    return micon;
                }

                public void setMicon(String micon) {
                    this.micon = micon;
                }
            }
        }
    }
}
