/*
 * Learning mode tagged VOCABULARY_TEST_MODE that carries a question count and the language used
 * for displaying questions.
 */
package minodex.vl.model.learning;

import android.os.Parcel;

public class VocabularyTestMode extends GeneralMode{

    private int count;

    private String questionLanguage; // language used for displaying questions

    public int getCount() {
        return count;
    }

    public String getQuestionLanguage() {
        return questionLanguage;
    }

    public VocabularyTestMode(int count, String questionLanguage){
        super(VOCABULARY_TEST_MODE);
        this.count = count;
        this.questionLanguage = questionLanguage;
    }

    /**
     * Reads the base fields, then count, then questionLanguage, matching writeToParcel's order;
     * reading them in another order would take the wrong bytes for each field.
     */
    protected VocabularyTestMode(Parcel in) {
        super(in);
        count = in.readInt();
        questionLanguage = in.readString();
    }

    public static final Creator<VocabularyTestMode> CREATOR = new Creator<VocabularyTestMode>() {
        @Override
        public VocabularyTestMode createFromParcel(Parcel in) {
            return new VocabularyTestMode(in);
        }

        @Override
        public VocabularyTestMode[] newArray(int size) {
            return new VocabularyTestMode[size];
        }
    };

    /**
     * Appends count and questionLanguage after the base mode and direction, so count 20 with
     * language "en" writes mode 2, the direction, 20, then "en".
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(count);
        parcel.writeString(questionLanguage);
    }
}
