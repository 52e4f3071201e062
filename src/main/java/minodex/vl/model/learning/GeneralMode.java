/*
 * Abstract base for learning modes that stores an integer mode code and a learning direction, and
 * writes both to a Parcel in that order. Subclasses pass their code constant to the public
 * constructor. Those that add fields append them after calling the base parcel write and read them
 * after the base parcel constructor, so the base fields always come first.
 */
package minodex.vl.model.learning;

import android.os.Parcel;
import android.os.Parcelable;

import minodex.vl.controller.query.LearningDirection;

public abstract class GeneralMode implements Parcelable {

    public int getMode() {
        return mode;
    }

    public void setLearningDirection(LearningDirection learningDirection) {
        this.learningDirection = learningDirection;
    }

    public LearningDirection getLearningDirection() {
        return learningDirection;
    }

    // 3 basic modes
    public static final int TIME_MODE = 1;
    public static final int VOCABULARY_TEST_MODE = 2;
    public static final int ENDURANCE_MODE = 3;

    // Aggregated Mode
    public static final int ONE_TIME_CORRECT_MODE = 4;

    private int mode;

    private LearningDirection learningDirection;

    public GeneralMode(int mode){
        this.mode = mode;
        // init default learning direction
        learningDirection = new LearningDirection(false, null, null);
    }

    /**
     * Must read in the same order writeToParcel writes, mode first and then direction, or the
     * values land in the wrong fields.
     */
    protected GeneralMode(Parcel in) {
        mode = in.readInt();
        learningDirection = in.readParcelable(LearningDirection.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(mode);
        parcel.writeParcelable(learningDirection, i);
    }

    @Override
    public int describeContents() {
        return 0;
    }


}
