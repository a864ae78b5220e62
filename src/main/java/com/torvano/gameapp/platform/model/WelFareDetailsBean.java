/*
 * Carries one record under data with the sendstatus and sendmsg strings, and lets that data
 * record, with its list of AppidlistBean entries, be written to and rebuilt from an Android
 * Parcel. Only DataBean and AppidlistBean implement Parcelable, so only the data part can travel
 * in a Parcel, not the outer object. Each Parcelable writes its fields in a fixed order in
 * writeToParcel and reads them back in the same order in its Parcel constructor, and each CREATOR
 * calls that constructor; the two sequences must stay in step whenever a field is added or moved.
 */
package com.torvano.gameapp.platform.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class WelFareDetailsBean {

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

    /**
     * Holds twelve String fields and appidlist; all thirteen are parcelled, so a round trip
     * restores the full record.
     */
    public static class DataBean implements Parcelable {

        private String gameid;
        private String gamename;
        private String micon;
        private String begintime;
        private String endtime;
        private String isforever;
        private String chargelimit;
        private String sendcontent;
        private String sendtype;
        private String specontent;
        private String welcontent;
        /**
         * timecontent is declared last of the Strings and is written and read twelfth, just before
         * appidlist; moving it in only one of those two methods would shift every later value.
         */
        private String timecontent;

        public String getTimecontent() {
            return timecontent;
        }

        public void setTimecontent(String timecontent) {
            this.timecontent = timecontent;
        }

        private List<AppidlistBean> appidlist;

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

        public String getMicon() {
            return micon;
        }

        public void setMicon(String micon) {
            this.micon = micon;
        }

        public String getBegintime() {
            return begintime;
        }

        public void setBegintime(String begintime) {
            this.begintime = begintime;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public String getIsforever() {
            return isforever;
        }

        public void setIsforever(String isforever) {
            this.isforever = isforever;
        }

        public String getChargelimit() {
            return chargelimit;
        }

        public void setChargelimit(String chargelimit) {
            this.chargelimit = chargelimit;
        }

        public String getSendcontent() {
            return sendcontent;
        }

        public void setSendcontent(String sendcontent) {
            this.sendcontent = sendcontent;
        }

        public String getSendtype() {
            return sendtype;
        }

        public void setSendtype(String sendtype) {
            this.sendtype = sendtype;
        }

        public String getSpecontent() {
            return specontent;
        }

        public void setSpecontent(String specontent) {
            this.specontent = specontent;
        }

        public String getWelcontent() {
            return welcontent;
        }

        public void setWelcontent(String welcontent) {
            this.welcontent = welcontent;
        }

        public List<AppidlistBean> getAppidlist() {
            return appidlist;
        }

        public void setAppidlist(List<AppidlistBean> appidlist) {
            this.appidlist = appidlist;
        }

        /**
         * Declared explicitly because the Parcel constructor below removes the implicit
         * no-argument one; without it new DataBean() would not compile.
         */
        public DataBean() {
        }

        public static class AppidlistBean implements Parcelable {

            private String appid;
            private String name;

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }


            public AppidlistBean() {
            }

            /**
             * Used by Parcel when rebuilding AppidlistBean items; createFromParcel forwards to the
             * protected constructor, and newArray only allocates a typed array of the given size
             * with null slots.
             */
            public static final Creator<AppidlistBean> CREATOR = new Creator<AppidlistBean>() {
                @Override
                public AppidlistBean createFromParcel(Parcel in) {
                    return new AppidlistBean(in);
                }

                @Override
                public AppidlistBean[] newArray(int size) {
                    return new AppidlistBean[size];
                }
            };

            @Override
            public int describeContents() {
                // 0 because no field holds a file descriptor.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // appid then name; the Parcel constructor reads them in this same order, so
                // swapping one line without the other would put each value in the wrong field.
                dest.writeString(this.appid);
                dest.writeString(this.name);
            }

            protected AppidlistBean(Parcel in) {
                this.appid = in.readString();
                this.name = in.readString();
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Each write here matches the read at the same position in DataBean(Parcel); Parcel
            // stores values by position, not by name.
            dest.writeString(this.gameid);
            dest.writeString(this.gamename);
            dest.writeString(this.micon);
            dest.writeString(this.begintime);
            dest.writeString(this.endtime);
            dest.writeString(this.isforever);
            dest.writeString(this.chargelimit);
            dest.writeString(this.sendcontent);
            dest.writeString(this.sendtype);
            dest.writeString(this.specontent);
            dest.writeString(this.welcontent);
            dest.writeString(this.timecontent);
            // writeList writes each AppidlistBean together with its class name, which is why the
            // reading side needs a class loader that can find that class.
            dest.writeList(this.appidlist);
        }

        protected DataBean(Parcel in) {
            this.gameid = in.readString();
            this.gamename = in.readString();
            this.micon = in.readString();
            this.begintime = in.readString();
            this.endtime = in.readString();
            this.isforever = in.readString();
            this.chargelimit = in.readString();
            this.sendcontent = in.readString();
            this.sendtype = in.readString();
            this.specontent = in.readString();
            this.welcontent = in.readString();
            this.timecontent = in.readString();
            // A fresh ArrayList is always created before readList fills it, so after unparcelling
            // appidlist is never null; a record written with two entries comes back as a new list
            // of two new AppidlistBean objects.
            this.appidlist = new ArrayList<AppidlistBean>();
            // The class loader of AppidlistBean lets readList resolve each stored class name and
            // find its CREATOR.
            in.readList(this.appidlist, DataBean.AppidlistBean.class.getClassLoader());
        }

        /**
         * createFromParcel delegates to the Parcel constructor above, so it follows that read
         * order; newArray returns an array of nulls of the requested size.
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
