/*
 * Holds whether querying is forced into one direction, plus the question and answer languages, and
 * lets Android pass it in a Parcel; Lombok generates the accessors and the all-arguments
 * constructor. The Parcel constructor must read fields in exactly the order writeToParcel writes
 * them.
 */
package minodex.vl.controller.query;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class LearningDirection implements Parcelable {
	private boolean onlyQueryOneDirection;
	private String questionLanguage;
	private String answerLanguage;
	
	protected LearningDirection(Parcel in) {
		// The flag travels as a byte, written as 1 for true and 0 for false, so any nonzero byte
		// reads back as true.
		onlyQueryOneDirection = in.readByte() != 0;
		questionLanguage = in.readString();
		answerLanguage = in.readString();
	}
	
	public static final Creator<LearningDirection> CREATOR = new Creator<LearningDirection>() {
		@Override
		public LearningDirection createFromParcel(Parcel in) {
			return new LearningDirection(in);
		}
		
		@Override
		public LearningDirection[] newArray(int size) {
			return new LearningDirection[size];
		}
	};
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByte((byte) (onlyQueryOneDirection ? 1 : 0));
		dest.writeString(questionLanguage);
		dest.writeString(answerLanguage);
	}
}
