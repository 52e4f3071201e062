/*
 * Learning mode tagged ENDURANCE_MODE with no fields of its own, so its parcel holds only the base
 * mode code and learning direction.
 */
package minodex.vl.model.learning;

import android.os.Parcel;

public class EnduranceMode extends GeneralMode {

    public EnduranceMode(){
        super(ENDURANCE_MODE);
    }

    protected EnduranceMode(Parcel in) {
        super(in);
    }

    /**
     * Rebuilds this concrete type when a parcel names it as the stored mode class.
     */
    public static final Creator<EnduranceMode> CREATOR = new Creator<EnduranceMode>() {
        @Override
        public EnduranceMode createFromParcel(Parcel in) {
            return new EnduranceMode(in);
        }

        @Override
        public EnduranceMode[] newArray(int size) {
            return new EnduranceMode[size];
        }
    };
}
