/*
 * Holds one note row and carries it between components as a Parcelable. Values come in through the
 * full constructor or the setters and go out through the getters. Across Intents they travel
 * through writeToParcel and the Parcel constructor, which must agree field for field. The two
 * notify helpers turn the stored day and minute into a DateTime and expose the stored firing
 * instant. DtAlarmReceiver reads content, create_time and notify_repeat when an alarm fires.
 */
package com.velnolix.app.verynice.dwdao;

import android.os.Parcel;
import android.os.Parcelable;

import org.joda.time.DateTime;

/**
 * 一条记事（表 DW_NOTE_BEAN）。type 0..5 为 醒 议 记 事 假 班，1001 倒数日，1002 纪念日；
 * start_time 为首日 0 点，end_time 为末日 23:59:59，notify_time 为一天中的分钟数，
 * notify_ahead、notify_repeat 为分钟；extdt1 是提醒触发的时刻（毫秒），大于 0 表示开启提醒。
 */
public class DwNoteBean implements Parcelable {
    /**
     * DtAlarmReceiver casts this to int for the notification id, so only its low 32 bits count
     * there.
     */
    private long create_time;
    /**
     * Used both as the notification text and as the text DtAlarmReceiver reads aloud.
     */
    private String content;
    private int type;
    private String remark;
    private String location;
    private String ext1;
    private String ext2;
    private String ext3;
    private String ext4;
    private String ext5;
    private long update_time;
    private long start_time;
    private long end_time;
    private long notify_time;
    /**
     * A value greater than zero makes DtAlarmReceiver reschedule through
     * DtAlarmUtil.updateAlarmClock after firing; zero or less makes it close the alarm instead.
     */
    private long notify_repeat;
    private long notify_ahead;
    private long extdt1;
    private long extdt2;
    private long extdt3;
    private long extdt4;
    private long extdt5;

    public DwNoteBean() {
    }

    /**
     * Arguments follow field declaration order. Many neighbours share a type (long or String), so
     * a swapped pair compiles and stores the wrong values without any error.
     */
    public DwNoteBean(long create_time, String content, int type, String remark, String location, String ext1, String ext2, String ext3, String ext4, String ext5, long update_time, long start_time, long end_time, long notify_time, long notify_repeat, long notify_ahead, long extdt1, long extdt2, long extdt3, long extdt4, long extdt5) {
        this.create_time = create_time;
        this.content = content;
        this.type = type;
        this.remark = remark;
        this.location = location;
        this.ext1 = ext1;
        this.ext2 = ext2;
        this.ext3 = ext3;
        this.ext4 = ext4;
        this.ext5 = ext5;
        this.update_time = update_time;
        this.start_time = start_time;
        this.end_time = end_time;
        this.notify_time = notify_time;
        this.notify_repeat = notify_repeat;
        this.notify_ahead = notify_ahead;
        this.extdt1 = extdt1;
        this.extdt2 = extdt2;
        this.extdt3 = extdt3;
        this.extdt4 = extdt4;
        this.extdt5 = extdt5;
    }

    /**
     * Reads in exactly the order and types that writeToParcel writes: a long, a String, an int,
     * seven Strings, then eleven longs. Any change on one side must be mirrored on the other, or
     * every later field shifts.
     */
    protected DwNoteBean(Parcel in) {
        create_time = in.readLong();
        content = in.readString();
        type = in.readInt();
        remark = in.readString();
        location = in.readString();
        ext1 = in.readString();
        ext2 = in.readString();
        ext3 = in.readString();
        ext4 = in.readString();
        ext5 = in.readString();
        update_time = in.readLong();
        start_time = in.readLong();
        end_time = in.readLong();
        notify_time = in.readLong();
        notify_repeat = in.readLong();
        notify_ahead = in.readLong();
        extdt1 = in.readLong();
        extdt2 = in.readLong();
        extdt3 = in.readLong();
        extdt4 = in.readLong();
        extdt5 = in.readLong();
    }

    /** 首日那天的提醒时刻（notify_time 点钟），未减去提前量：DcAddNoteActivity 自己减去 notify_ahead 后存入 extdt1 */
    public DateTime getNotifyDateTime() {
        // Example: notify_time 510 with a start_time on some day gives 08:30 that day in the
        // default time zone. A value of 1440 or more rolls into following days, because
        // plusMinutes just adds.
        return new DateTime(start_time).withTimeAtStartOfDay().plusMinutes((int) notify_time);
    }

    /** 闹钟真正触发的时刻：extdt1（已减去提前量，重复提醒时由 DtAlarmUtil.updateAlarmClock 推后） */
    public long getNotifyDateTimeMillis() {
        return extdt1;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public String getExt2() {
        return ext2;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public String getExt3() {
        return ext3;
    }

    public void setExt3(String ext3) {
        this.ext3 = ext3;
    }

    public String getExt4() {
        return ext4;
    }

    public void setExt4(String ext4) {
        this.ext4 = ext4;
    }

    public String getExt5() {
        return ext5;
    }

    public void setExt5(String ext5) {
        this.ext5 = ext5;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public long getNotify_time() {
        return notify_time;
    }

    public void setNotify_time(long notify_time) {
        // Minutes from midnight, as getNotifyDateTime adds them; for example, 20:15 is stored as
        // 1215.
        this.notify_time = notify_time;
    }

    public long getNotify_repeat() {
        return notify_repeat;
    }

    public void setNotify_repeat(long notify_repeat) {
        this.notify_repeat = notify_repeat;
    }

    public long getNotify_ahead() {
        return notify_ahead;
    }

    public void setNotify_ahead(long notify_ahead) {
        this.notify_ahead = notify_ahead;
    }

    public long getExtdt1() {
        return extdt1;
    }

    public void setExtdt1(long extdt1) {
        this.extdt1 = extdt1;
    }

    public long getExtdt2() {
        return extdt2;
    }

    public void setExtdt2(long extdt2) {
        this.extdt2 = extdt2;
    }

    public long getExtdt3() {
        return extdt3;
    }

    public void setExtdt3(long extdt3) {
        this.extdt3 = extdt3;
    }

    public long getExtdt4() {
        return extdt4;
    }

    public void setExtdt4(long extdt4) {
        this.extdt4 = extdt4;
    }

    public long getExtdt5() {
        return extdt5;
    }

    public void setExtdt5(long extdt5) {
        this.extdt5 = extdt5;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(create_time);
        dest.writeString(content);
        dest.writeInt(type);
        dest.writeString(remark);
        dest.writeString(location);
        dest.writeString(ext1);
        dest.writeString(ext2);
        dest.writeString(ext3);
        dest.writeString(ext4);
        dest.writeString(ext5);
        dest.writeLong(update_time);
        dest.writeLong(start_time);
        dest.writeLong(end_time);
        dest.writeLong(notify_time);
        dest.writeLong(notify_repeat);
        dest.writeLong(notify_ahead);
        dest.writeLong(extdt1);
        dest.writeLong(extdt2);
        dest.writeLong(extdt3);
        dest.writeLong(extdt4);
        dest.writeLong(extdt5);
    }

    @Override
    public int describeContents() {
        // Zero, because the bean holds only primitives and Strings and no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name when unparceling. createFromParcel
     * delegates to the Parcel constructor, and newArray only allocates an empty array of the
     * requested size.
     */
    public static final Creator<DwNoteBean> CREATOR = new Creator<DwNoteBean>() {
        @Override
        public DwNoteBean createFromParcel(Parcel in) {
            return new DwNoteBean(in);
        }

        @Override
        public DwNoteBean[] newArray(int size) {
            return new DwNoteBean[size];
        }
    };
}
