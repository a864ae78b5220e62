/*
 * Wraps one list of RedpacketlistBean entries, each describing an event by id, name, money, packet
 * count, start and end times, status, finish time and received count and money. All values are
 * strings except finish_time, which is typed Object, and every accessor stores or returns its
 * field directly.
 */
package com.torvano.gameapp.platform.model;

import java.util.List;

public class RedPaperListNewModel {


    /**
     * Null until setRedpacketlist runs; the getter returns this same list, not a copy.
     */
    private List<RedpacketlistBean> redpacketlist;

    public List<RedpacketlistBean> getRedpacketlist() {
        return redpacketlist;
    }

    public void setRedpacketlist(List<RedpacketlistBean> redpacketlist) {
        this.redpacketlist = redpacketlist;
    }

    public static class RedpacketlistBean {

        private String eventid;
        private String eventname;
        /**
         * money, getmoney and packetnum are strings; totals or remaining amounts must be parsed
         * and computed by the caller.
         */
        private String money;
        private String packetnum;
        private String start_time;
        private String end_time;
        private String eventstatus;
        /**
         * Typed Object rather than String, so a caller must check for null and for the runtime
         * type before treating it as text or a number.
         */
        private Object finish_time;
        /**
         * The fields getnum and getmoney have getters named getGetnum and getGetmoney, because the
         * accessor prefix is added to names that already start with get.
         */
        private String getnum;
        private String getmoney;

        public String getEventid() {
            return eventid;
        }

        public void setEventid(String eventid) {
            this.eventid = eventid;
        }

        public String getEventname() {
            return eventname;
        }

        public void setEventname(String eventname) {
            this.eventname = eventname;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getPacketnum() {
            return packetnum;
        }

        public void setPacketnum(String packetnum) {
            this.packetnum = packetnum;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getEventstatus() {
            return eventstatus;
        }

        public void setEventstatus(String eventstatus) {
            this.eventstatus = eventstatus;
        }

        public Object getFinish_time() {
            return finish_time;
        }

        public void setFinish_time(Object finish_time) {
            this.finish_time = finish_time;
        }

        public String getGetnum() {
            return getnum;
        }

        public void setGetnum(String getnum) {
            this.getnum = getnum;
        }

        public String getGetmoney() {
            return getmoney;
        }

        public void setGetmoney(String getmoney) {
            this.getmoney = getmoney;
        }
    }
}
