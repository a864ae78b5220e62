/*
 * Holds a DataBean list of game entries beside sendstatus and sendmsg strings and a local isHide
 * flag. DataBean and its GamelistBean entries implement Android's Parcelable, so the game list can
 * be passed through a Parcel: DataBean writes the list with writeList, which writes each
 * GamelistBean through its own writeToParcel, and reading rebuilds each entry via the CREATOR
 * fields. The outer class is not Parcelable, so sendstatus, sendmsg and isHide never travel with a
 * parcelled DataBean.
 */
package com.torvano.gameapp.platform.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SearchRechargeBean {

    private DataBean data;
    private String sendstatus;
    private String sendmsg;
    /**
     * Plain boolean, false until setHide is called; it is not part of DataBean.
     */
    private boolean isHide;

    public boolean isHide() {
        return isHide;
    }

    public void setHide(boolean hide) {
        isHide = hide;
    }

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

    public static class DataBean implements Parcelable {

        private List<GamelistBean> gamelist;

        public List<GamelistBean> getGamelist() {
            return gamelist;
        }

        public void setGamelist(List<GamelistBean> gamelist) {
            this.gamelist = gamelist;
        }

        /**
         * Ten string fields, all written to and read from a Parcel in one fixed order.
         */
        public static class GamelistBean implements Parcelable {
            private String gameid;
            private String gamename;
            private String firstrate;
            private String rate;
            private String partner_rate;
            private String micon;
            private String appid;
            private String publicity;
            private String agentcolor;
            private String agentname;

            public String getGameid() {
                return gameid;
            }

            public void setGameid(String gameid) {
                this.gameid = gameid;
            }

            public String getGamename() {
                return gamename;
            }

            public void setGamename(String gamename) {
                this.gamename = gamename;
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

            public String getMicon() {
                return micon;
            }

            public void setMicon(String micon) {
                this.micon = micon;
            }

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getPublicity() {
                return publicity;
            }

            public void setPublicity(String publicity) {
                this.publicity = publicity;
            }

            public String getAgentcolor() {
                return agentcolor;
            }

            public void setAgentcolor(String agentcolor) {
                this.agentcolor = agentcolor;
            }

            public String getAgentname() {
                return agentname;
            }

            public void setAgentname(String agentname) {
                this.agentname = agentname;
            }

            @Override
            public int describeContents() {
                // Returning 0 says the parcel holds no special objects such as file descriptors,
                // which fits an object made only of strings.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // This write order must match the reads in the Parcel constructor below: fields
                // are read back by position, so adding, removing or reordering a write without the
                // same change to the reads shifts every later value into the wrong field.
                dest.writeString(this.gameid);
                dest.writeString(this.gamename);
                dest.writeString(this.firstrate);
                dest.writeString(this.rate);
                dest.writeString(this.partner_rate);
                dest.writeString(this.micon);
                dest.writeString(this.appid);
                dest.writeString(this.publicity);
                dest.writeString(this.agentcolor);
                dest.writeString(this.agentname);
            }

            /**
             * The no-arg constructor lets callers build an entry without a Parcel; it leaves every
             * field null.
             */
            public GamelistBean() {
            }

            /**
             * Reads the ten strings in the exact order writeToParcel wrote them; readString
             * returns null where null was written, so null fields survive the round trip.
             */
            protected GamelistBean(Parcel in) {
                this.gameid = in.readString();
                this.gamename = in.readString();
                this.firstrate = in.readString();
                this.rate = in.readString();
                this.partner_rate = in.readString();
                this.micon = in.readString();
                this.appid = in.readString();
                this.publicity = in.readString();
                this.agentcolor = in.readString();
                this.agentname = in.readString();
            }

            /**
             * Parcelable requires this public static CREATOR; Parcel.readList in DataBean finds it
             * through the class loader to rebuild each list element.
             */
            public static final Creator<GamelistBean> CREATOR = new Creator<GamelistBean>() {
                @Override
                public GamelistBean createFromParcel(Parcel source) {
                    return new GamelistBean(source);
                }

                @Override
                public GamelistBean[] newArray(int size) {
                    // Returns an array of the given size with every slot null.
                    return new GamelistBean[size];
                }
            };
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeList writes the size and then each element as a typed value; for a GamelistBean
            // that records its class name and calls its writeToParcel. A null list is written as
            // size -1.
            dest.writeList(this.gamelist);
        }

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            // A fresh ArrayList is needed because readList appends into the list it is given; a
            // list written as null reads back here as an empty list, not null.
            this.gamelist = new ArrayList<GamelistBean>();
            // GamelistBean's class loader lets the reader resolve the element class and its
            // CREATOR; with a loader that cannot see this class, reading fails.
            in.readList(this.gamelist, GamelistBean.class.getClassLoader());
        }

        /**
         * Rebuilds a DataBean via the Parcel constructor, so the list comes back as a new
         * ArrayList of new GamelistBean objects, not the original instances.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
