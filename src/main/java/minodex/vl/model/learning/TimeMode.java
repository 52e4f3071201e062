/*
 * Learning mode tagged TIME_MODE that carries an integer time value, parceled after the base
 * fields.
 */
package minodex.vl.model.learning;

import android.os.Parcel;

public class TimeMode extends GeneralMode{

    private int time;

    public int getTime() {
        return time;
    }

    public TimeMode(int time){
        super(TIME_MODE);
        this.time = time;
    }

    /**
     * super(in) must run first because the base fields come before time in the parcel written by
     * writeToParcel.
     */
    protected TimeMode(Parcel in) {
        super(in);
        time = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(time);
    }

    public static final Creator<TimeMode> CREATOR = new Creator<TimeMode>() {
        @Override
        public TimeMode createFromParcel(Parcel in) {
            return new TimeMode(in);
        }

        @Override
        public TimeMode[] newArray(int size) {
            return new TimeMode[size];
        }
    };
}
