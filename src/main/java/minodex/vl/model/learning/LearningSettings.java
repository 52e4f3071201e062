/*
 * Captures what a learning session works on and how: the selected unit or library, an optional
 * rank filter and language pair, the learning direction, a reading view flag, the chosen mode and
 * a minimum vocabulary count. Callers get getters only, and the object travels between Android
 * components as a Parcelable. The parcel constructor reads fields in exactly the order
 * writeToParcel writes them, and booleans travel as single bytes of 1 or 0.
 */
package minodex.vl.model.learning;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import lombok.Getter;
import minodex.vl.controller.query.LearningDirection;

@Getter
public class LearningSettings implements Parcelable {

    // SELECTION

    // is the selected element a unit (or a vocabulary library)

    private boolean unit;

    // unit (or vocabulary library) name

    private String unitOrLibraryName;

    // is the range filter enabled

    private boolean filterEnabled;

    // which ranks to select

    private int[] selectedRanks;

    // Should the language selection to load (for example for reading mode)
    // be taken in account

    private boolean considerLanguageSelection;
    private String language1;
    private String language2;

    // the direction in which the learning process shall be done

    private LearningDirection learningDirection;

    // is it considered that the learning direction asks for writing

    private boolean readingView;

    // LEARNING MODE

    private GeneralMode mode;

    // common attributes

    // minimum amount of vocabularies for starting the learning process

    private int minVocabularyCount;


    /**
     * Any nonzero byte is decoded as true. The order must mirror writeToParcel field for field, or
     * values shift into the wrong fields.
     */
    protected LearningSettings(Parcel in) {
        unit = in.readByte() != 0;
        unitOrLibraryName = in.readString();
        filterEnabled = in.readByte() != 0;
        // createIntArray gives back null when a null array was written.
        selectedRanks = in.createIntArray();
        considerLanguageSelection = in.readByte() != 0;
        language1 = in.readString();
        language2 = in.readString();
        learningDirection = in.readParcelable(LearningDirection.class.getClassLoader());
        readingView = in.readByte() != 0;
        // readParcelable reads the concrete class name written by writeParcelable and uses that
        // subclass's CREATOR, so a TimeMode comes back as a TimeMode with its time value.
        mode = in.readParcelable(GeneralMode.class.getClassLoader());
        minVocabularyCount = in.readInt();
    }

    public static final Creator<LearningSettings> CREATOR = new Creator<LearningSettings>() {
        @Override
        public LearningSettings createFromParcel(Parcel in) {
            return new LearningSettings(in);
        }

        @Override
        public LearningSettings[] newArray(int size) {
            return new LearningSettings[size];
        }
    };

    /**
     * Stores the rank array by reference, so later changes to the caller's array show through
     * getSelectedRanks.
     */
    public LearningSettings(boolean unit, String unitOrLibraryName, boolean filterEnabled, int[] selectedRanks, boolean considerLanguageSelection, String language1, String language2, LearningDirection learningDirection, boolean readingView, GeneralMode mode, int minVocabularyCount) {
        this.unit = unit;
        this.unitOrLibraryName = unitOrLibraryName;
        this.filterEnabled = filterEnabled;
        this.selectedRanks = selectedRanks;
        this.considerLanguageSelection = considerLanguageSelection;
        this.language1 = language1;
        this.language2 = language2;
        this.learningDirection = learningDirection;
        this.readingView = readingView;
        this.mode = mode;
        this.minVocabularyCount = minVocabularyCount;
    }

    /**
     * Written by hand so selectedRanks prints its elements through Arrays.toString, for example
     * [1, 3], instead of an array identity string; a null array prints as null.
     */
    @Override
    public String toString() {
        return "LearningSettings(" +
                "unit=" + isUnit() +
                ", unitOrLibraryName=" + getUnitOrLibraryName() +
                ", filterEnabled=" + isFilterEnabled() +
                ", selectedRanks=" + Arrays.toString(getSelectedRanks()) +
                ", considerLanguageSelection=" + isConsiderLanguageSelection() +
                ", language1=" + getLanguage1() +
                ", language2=" + getLanguage2() +
                ", learningDirection=" + getLearningDirection() +
                ", readingView=" + isReadingView() +
                ", mode=" + getMode() +
                ", minVocabularyCount=" + getMinVocabularyCount() +
                ')';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the eleven fields in constructor order, and each boolean becomes byte 1 or 0, so
     * unit=true writes 1.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeByte((byte) (unit ? 1 : 0));
        parcel.writeString(unitOrLibraryName);
        parcel.writeByte((byte) (filterEnabled ? 1 : 0));
        parcel.writeIntArray(selectedRanks);
        parcel.writeByte((byte) (considerLanguageSelection ? 1 : 0));
        parcel.writeString(language1);
        parcel.writeString(language2);
        parcel.writeParcelable(learningDirection, 0);
        parcel.writeByte((byte) (readingView ? 1 : 0));
        // The mode's class name is written ahead of its data, which lets the reader pick the right
        // subclass.
        parcel.writeParcelable(mode, 0);
        parcel.writeInt(minVocabularyCount);
    }
}
