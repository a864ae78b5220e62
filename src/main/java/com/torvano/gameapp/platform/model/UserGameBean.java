/*
 * Carries a game-list reply: a status, a message, and a DataBean wrapping a list of GamelistBean
 * entries. Only GamelistBean is Parcelable, so single entries can be put into an Android Bundle or
 * Intent while the outer wrappers cannot. Its writeToParcel and its Parcel constructor must handle
 * the five strings in the same order, because Parcel reads are positional.
 */
package com.torvano.gameapp.platform.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UserGameBean {

    private String sendstatus;
    private String sendmsg;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null when never set, so check it before iterating. The getter returns this same list,
         * not a copy.
         */
        private List<GamelistBean> gamelist;

        public List<GamelistBean> getGamelist() {
            return gamelist;
        }

        public void setGamelist(List<GamelistBean> gamelist) {
            this.gamelist = gamelist;
        }

        /**
         * Two constructors serve two paths. The public no-argument one is for plain creation, and
         * the protected Parcel one is used by CREATOR. Removing either breaks its path.
         */
        public static class GamelistBean implements Parcelable {

            private String gamename;
            private String account;
            private String micon;
            private String appid;
            private String xcsdkid;

            public GamelistBean() {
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

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getXcsdkid() {
                return xcsdkid;
            }

            public void setXcsdkid(String xcsdkid) {
                this.xcsdkid = xcsdkid;
            }

            public String getAccount() {
                return account;
            }

            public void setAccount(String account) {
                this.account = account;
            }


            @Override
            public int describeContents() {
                // Returns 0, meaning the parcel holds no special objects such as file descriptors;
                // only strings are written.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The write order is gamename, micon, appid, xcsdkid, account, which is not the
                // declaration order. account is written last here and must also be read last.
                dest.writeString(this.gamename);
                dest.writeString(this.micon);
                dest.writeString(this.appid);
                dest.writeString(this.xcsdkid);
                dest.writeString(this.account);
            }

            /**
             * Reads in exactly the order writeToParcel wrote. Swapping two lines would put, for
             * example, the appid string into micon without any error, because a Parcel carries no
             * field names.
             */
            protected GamelistBean(Parcel in) {
                this.gamename = in.readString();
                this.micon = in.readString();
                this.appid = in.readString();
                this.xcsdkid = in.readString();
                this.account = in.readString();
            }

            /**
             * Android finds this public static CREATOR field by name to rebuild entries.
             * createFromParcel delegates to the Parcel constructor, and newArray supplies typed
             * arrays for parcelled arrays and lists.
             */
            public static final Creator<GamelistBean> CREATOR = new Creator<GamelistBean>() {
                @Override
                public GamelistBean createFromParcel(Parcel source) {
                    return new GamelistBean(source);
                }

                @Override
                public GamelistBean[] newArray(int size) {
                    // Returns an array of the given size filled with nulls, for the caller to
                    // fill.
                    return new GamelistBean[size];
                }
            };
        }
    }
}
