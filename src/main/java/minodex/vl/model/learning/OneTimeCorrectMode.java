/*
 * Learning mode tagged ONE_TIME_CORRECT_MODE, the constant listed as the aggregated mode. It adds
 * no fields, so parceling covers only the base mode code and learning direction.
 */
package minodex.vl.model.learning;

import android.os.Parcel;

public class OneTimeCorrectMode extends GeneralMode{

    public OneTimeCorrectMode(){
        super(ONE_TIME_CORRECT_MODE);
    }

    protected OneTimeCorrectMode(Parcel in) {
        super(in);
    }

    public static final Creator<OneTimeCorrectMode> CREATOR = new Creator<OneTimeCorrectMode>() {
        @Override
        public OneTimeCorrectMode createFromParcel(Parcel in) {
            return new OneTimeCorrectMode(in);
        }

        @Override
        public OneTimeCorrectMode[] newArray(int size) {
            return new OneTimeCorrectMode[size];
        }
    };

}
