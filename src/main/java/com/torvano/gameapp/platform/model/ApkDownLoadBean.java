/*
 * Stores one APK download record as a LitePalSupport subclass, so it can be persisted through
 * LitePal, and as a Parcelable, so it can be passed between Android components. Its fields cover
 * the download link and id, names, sizes, progress, speed and remaining time, plus agent, rate,
 * label and color values kept with the entry. The Parcel constructor and writeToParcel must read
 * and write the same fields in the same order, and CREATOR rebuilds instances through that
 * constructor.
 */
package com.torvano.gameapp.platform.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.LitePalSupport;

public class ApkDownLoadBean extends LitePalSupport implements Parcelable {

    private String url;

    private int downLoadId;

    private String apkName;



    /**
     * Sizes are strings, so nothing here computes progress from them; downloadProgress is set
     * separately, and no setter enforces its 0-100 range, so a value such as 150 would be stored
     * as is.
     */
    private String apkSize;//总大小
    private String downSize;//下载大小
    private String imageUrl;
    private int downloadProgress;//下载的进度0-100
    private String speed;//下载速度
    private String remainingTime;//剩余时间
    /**
     * isStart is explicitly false on a new instance; the Parcel constructor overwrites it from the
     * byte read back.
     */
    private boolean isStart=false;
    private String detState;
    private String appid;
    private String agentname;

    public String getAgentid() {
        return agentid;
    }

    public void setAgentid(String agentid) {
        this.agentid = agentid;
    }

    private String agentid;
    private String rate;//佣金

    private String partner_rate;

    public String getPartner_rate() {
        return partner_rate;
    }

    public void setPartner_rate(String partner_rate) {
        this.partner_rate = partner_rate;
    }

    public String getPublicity() {
        return publicity;
    }

    public void setPublicity(String publicity) {
        this.publicity = publicity;
    }

    private String publicity;//标签

    public String getFirstrate() {
        return firstrate;
    }

    public void setFirstrate(String firstrate) {
        this.firstrate = firstrate;
    }

    private String firstrate;//折扣
    private String agentcolor;//标签背景色

    public String getAgentname() {
        return agentname;
    }

    public void setAgentname(String agentname) {
        this.agentname = agentname;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getDetState() {
        return detState;
    }

    public void setDetState(String detState) {
        this.detState = detState;
    }

    /**
     * Public no-argument constructor; because the class declares a Parcel constructor, Java adds
     * no default one, so this is the only public way to create an instance, and it leaves every
     * field at its default.
     */
    public ApkDownLoadBean() {
    }

    public int getDownLoadId() {
        return downLoadId;
    }

    public void setDownLoadId(int downLoadId) {
        this.downLoadId = downLoadId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getApkName() {
        return apkName;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public String getApkSize() {
        return apkSize;
    }

    public void setApkSize(String apkSize) {
        this.apkSize = apkSize;
    }

    public String getDownSize() {
        return downSize;
    }

    public void setDownSize(String downSize) {
        this.downSize = downSize;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }


    public String getAgentcolor() {
        return agentcolor;
    }

    public void setAgentcolor(String agentcolor) {
        this.agentcolor = agentcolor;
    }

    public boolean isStart() {
        return isStart;
    }

    public void setStart(boolean start) {
        isStart = start;
    }

    public String getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(String remainingTime) {
        this.remainingTime = remainingTime;
    }

    /**
     * Reads values in exactly the order writeToParcel writes them, from url through partner_rate.
     * Adding, removing or moving a read without the matching write shifts every later value, so
     * strings land in the wrong fields or an int is read from string data.
     */
    protected ApkDownLoadBean(Parcel in) {
        this.url=in.readString();
        this.downLoadId=in.readInt();
        this.apkName=in.readString();
        this.apkSize=in.readString();
        this.downSize=in.readString();
        this.imageUrl=in.readString();
        this.downloadProgress=in.readInt();
        this.speed=in.readString();
        this.agentcolor=in.readString();
        // The boolean travels as a single byte; any nonzero byte reads back as true, matching the
        // 1 written for true.
        this.isStart=in.readByte()!=0;
        this.detState=in.readString();
        this.appid=in.readString();
        this.agentname=in.readString();
        this.remainingTime=in.readString();
        this.firstrate=in.readString();
        this.publicity=in.readString();
        this.agentid=in.readString();
        this.rate=in.readString();
        this.partner_rate=in.readString();

    }

    /**
     * Static factory required by the Parcelable contract: createFromParcel delegates to the Parcel
     * constructor, and newArray only allocates an array of the requested size filled with nulls.
     */
    public static final Creator<ApkDownLoadBean> CREATOR = new Creator<ApkDownLoadBean>() {
        @Override
        public ApkDownLoadBean createFromParcel(Parcel in) {
            return new ApkDownLoadBean(in);
        }

        @Override
        public ApkDownLoadBean[] newArray(int size) {
            return new ApkDownLoadBean[size];
        }
    };

    /**
     * Returns 0 because no field is a file descriptor needing special handling.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Every one of the class's 19 fields is written here, and this order is the contract the
     * Parcel constructor reads back; for example downLoadId is the second value after url, so both
     * sides must keep it second.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeInt(this.downLoadId);
        dest.writeString(this.apkName);
        dest.writeString(this.apkSize);
        dest.writeString(this.downSize);
        dest.writeString(this.imageUrl);
        dest.writeInt(this.downloadProgress);
        dest.writeString(this.speed);
        dest.writeString(this.agentcolor);
        // isStart is encoded as byte 1 for true and 0 for false.
        dest.writeByte(this.isStart?(byte)1:(byte)0);
        dest.writeString(this.detState);
        dest.writeString(this.appid);
        dest.writeString(this.agentname);
        dest.writeString(this.remainingTime);
        dest.writeString(this.firstrate);
        dest.writeString(this.publicity);
        dest.writeString(this.agentid);
        dest.writeString(this.rate);
        dest.writeString(this.partner_rate);
    }
}
