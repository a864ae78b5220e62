/*
 * Shapes a page of review entries. The envelope holds status, message and a DataBean, which groups
 * paging counters, a GamedataBean of per-star counts, and two lists of EvlistBean: evlist and
 * hotevlist. Because both lists use the same entry type, the same code can handle an entry from
 * either list. EvlistBean combines string data with four boolean flags that default to false,
 * change only through their setters, and are carried along when an entry is parceled. No method
 * here computes anything.
 */
package com.torvano.gameapp.platform.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CommentBean {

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

        private PageBean page;
        private GamedataBean gamedata;
        /**
         * Null when absent; no empty-list default is applied, and this list is independent of
         * hotevlist.
         */
        private List<EvlistBean> evlist;
        /**
         * Same element type as evlist, so code handling entries does not need to know which list
         * they came from.
         */
        private List<EvlistBean> hotevlist;

        public PageBean getPage() {
            return page;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }

        public GamedataBean getGamedata() {
            return gamedata;
        }

        public void setGamedata(GamedataBean gamedata) {
            this.gamedata = gamedata;
        }

        public List<EvlistBean> getEvlist() {
            return evlist;
        }

        public void setEvlist(List<EvlistBean> evlist) {
            this.evlist = evlist;
        }

        public List<EvlistBean> getHotevlist() {
            return hotevlist;
        }

        public void setHotevlist(List<EvlistBean> hotevlist) {
            this.hotevlist = hotevlist;
        }

        public static class PageBean {

            /**
             * Ints default to 0 when absent, so zero cannot be told apart from a missing value.
             */
            private int total;
            private int now;

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public int getNow() {
                return now;
            }

            public void setNow(int now) {
                this.now = now;
            }
        }

        /**
         * The star counts and the total are all strings. Nothing here checks that the five counts
         * add up to all_evaluate_num, so a caller deriving a ratio must parse each value and guard
         * against a zero or null total.
         */
        public static class GamedataBean {

            private String star_one;
            private String star_two;
            private String star_three;
            private String star_four;
            private String star_five;
            private String all_evaluate_num;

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
        }

        public static class EvlistBean implements Parcelable {
            private boolean isExpand;//用于控制：是否显示
            /**
             * Defaults to false. Like the other three flags, it changes only through its setter
             * and is copied through the parcel.
             */
            private boolean isFirstHotIndex;
            private boolean isFirstAllIndex;
            private boolean check;//用于控制:是否显示选择 默认false
            private String ev_id;
            private String uid;
            private String gameid;
            /**
             * Kept as text; no range or format is enforced here.
             */
            private String scores;
            private String ev_content;
            private String nickname;
            private String ev_time;
            private String er_num;
            /**
             * A count stored as a string; callers must parse it before any arithmetic.
             */
            private String zan_num;
            private String face_url;

            public String getEv_id() {
                return ev_id;
            }

            public void setEv_id(String ev_id) {
                this.ev_id = ev_id;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getGameid() {
                return gameid;
            }

            public void setGameid(String gameid) {
                this.gameid = gameid;
            }

            public String getScores() {
                return scores;
            }

            public void setScores(String scores) {
                this.scores = scores;
            }

            public String getEv_content() {
                return ev_content;
            }

            public void setEv_content(String ev_content) {
                this.ev_content = ev_content;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getEv_time() {
                return ev_time;
            }

            public void setEv_time(String ev_time) {
                this.ev_time = ev_time;
            }

            public String getEr_num() {
                return er_num;
            }

            public void setEr_num(String er_num) {
                this.er_num = er_num;
            }

            public String getZan_num() {
                return zan_num;
            }

            public void setZan_num(String zan_num) {
                this.zan_num = zan_num;
            }

            public String getFace_url() {
                return face_url;
            }

            public void setFace_url(String face_url) {
                this.face_url = face_url;
            }

            public boolean isExpand() {
                return isExpand;
            }

            public void setExpand(boolean expand) {
                isExpand = expand;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }

            public boolean isFirstHotIndex() {
                return isFirstHotIndex;
            }

            public void setFirstHotIndex(boolean firstHotIndex) {
                isFirstHotIndex = firstHotIndex;
            }

            public boolean isFirstAllIndex() {
                return isFirstAllIndex;
            }

            public void setFirstAllIndex(boolean firstAllIndex) {
                isFirstAllIndex = firstAllIndex;
            }

            @Override
            public int describeContents() {
                // Returning 0 declares that no file descriptors are written, which holds because
                // only strings and bytes go into the parcel.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The order is the format: ten strings, then four bytes. The Parcel constructor
                // must read them in exactly this sequence. Moving a field in only one method
                // shifts every later value, so a byte could end up read where a string was
                // written.
                dest.writeString(this.ev_id);
                dest.writeString(this.uid);
                dest.writeString(this.gameid);
                dest.writeString(this.scores);
                dest.writeString(this.ev_content);
                dest.writeString(this.nickname);
                dest.writeString(this.ev_time);
                dest.writeString(this.er_num);
                dest.writeString(this.zan_num);
                dest.writeString(this.face_url);
                // Each boolean goes out as one byte, 1 for true and 0 for false. For example, a
                // true check writes 1, and the constructor turns that back into true through != 0.
                dest.writeByte(this.isExpand ? (byte) 1 : (byte) 0);
                dest.writeByte(this.check ? (byte) 1 : (byte) 0);
                dest.writeByte(this.isFirstHotIndex ? (byte) 1 : (byte) 0);
                dest.writeByte(this.isFirstAllIndex ? (byte) 1 : (byte) 0);
            }

            /**
             * Kept because declaring the Parcel constructor would otherwise remove the implicit
             * no-argument constructor.
             */
            public EvlistBean() {
            }

            protected EvlistBean(Parcel in) {
                this.ev_id = in.readString();
                this.uid = in.readString();
                this.gameid = in.readString();
                this.scores = in.readString();
                this.ev_content = in.readString();
                this.nickname = in.readString();
                this.ev_time = in.readString();
                this.er_num = in.readString();
                this.zan_num = in.readString();
                this.face_url = in.readString();
                // Any nonzero byte reads as true, so only the 0 written for false restores false.
                this.isExpand = in.readByte() != 0;
                this.check = in.readByte() != 0;
                this.isFirstHotIndex = in.readByte() != 0;
                this.isFirstAllIndex = in.readByte() != 0;
            }

            /**
             * Must stay public, static and named exactly CREATOR so that Android can find it when
             * unparceling EvlistBean, including inside typed lists.
             */
            public static final Parcelable.Creator<EvlistBean> CREATOR = new Parcelable.Creator<EvlistBean>() {
                @Override
                public EvlistBean createFromParcel(Parcel source) {
                    return new EvlistBean(source);
                }

                @Override
                public EvlistBean[] newArray(int size) {
                    // An empty array of the given size for the framework to fill.
                    return new EvlistBean[size];
                }
            };
        }
    }
}
