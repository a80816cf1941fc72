/*
 * Describes one weekly working slot for a chair: a weekday with start and end times. It moves
 * between Android components as a Parcelable. Nullable integers are written as a presence byte
 * plus value, and the two times as epoch milliseconds with -1 for null. The Parcel constructor
 * reads everything back in the same order.
 */
package br.com.pelnotra.domain.models;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.jalvanex.commons.gson.JsonRootName;

import java.util.Date;

@JsonRootName("work_schedules_attributes")
public class WorkSchedule implements Parcelable {

    public Integer id;
    public Integer chairId;

    public Integer weekday;

    public Date startTime;
    public Date endTime;

    public WorkSchedule() {
    }

    @Override
    public String toString() {
        return "WorkSchedule{" +
                "id=" + id +
                ", chairId=" + chairId +
                ", weekday=" + weekday +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (this.id == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(this.id);
        }
        // For example, a chairId of 3 is written as 0x01 then 3, and a null one as the lone byte
        // 0x00.
        if (this.chairId == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(this.chairId);
        }
        if (this.weekday == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(this.weekday);
        }
        // A Date whose time is exactly -1 ms is indistinguishable from null and reads back as
        // null.
        dest.writeLong(this.startTime != null ? this.startTime.getTime() : -1L);
        dest.writeLong(this.endTime != null ? this.endTime.getTime() : -1L);
    }

    /**
     * Field order here must match writeToParcel exactly: id, chairId, weekday, startTime, endTime.
     */
    protected WorkSchedule(Parcel in) {
        this.id = in.readByte() == 0x00 ? null : in.readInt();
        this.chairId = in.readByte() == 0x00 ? null : in.readInt();
        this.weekday = in.readByte() == 0x00 ? null : in.readInt();
        long tmpStartTime = in.readLong();
        this.startTime = tmpStartTime != -1 ? new Date(tmpStartTime) : null;
        long tmpEndTime = in.readLong();
        this.endTime = tmpEndTime != -1 ? new Date(tmpEndTime) : null;
    }

    /**
     * Android uses this static CREATOR to rebuild schedules, delegating to the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<WorkSchedule> CREATOR = new Parcelable.Creator<WorkSchedule>() {
        @Override
        public WorkSchedule createFromParcel(Parcel source) {
            return new WorkSchedule(source);
        }

        @Override
        public WorkSchedule[] newArray(int size) {
            return new WorkSchedule[size];
        }
    };
}
