/*
 * Parcelable answer to one anamnesis question, tied to its form and question by id. The Parcel
 * constructor reads the four fields in exactly the order writeToParcel writes them, and the
 * CREATOR calls that constructor, so both sides must change together.
 */
package br.com.pelnotra.domain.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The customer's answer to an anamnesis question: answer 0 is yes, 1 no, null not answered yet.
 */
public class AnamneseAnswer implements Parcelable {
    public Integer anamneseId;
    public Integer anamneseQuestionId;
    public Integer answer;
    public String description;

    public AnamneseAnswer() {
    }

    protected AnamneseAnswer(Parcel in) {
        // readValue restores the null that writeValue recorded, so an unanswered question (answer
        // null) survives parcelling as null.
        anamneseId = (Integer) in.readValue(Integer.class.getClassLoader());
        anamneseQuestionId = (Integer) in.readValue(Integer.class.getClassLoader());
        answer = (Integer) in.readValue(Integer.class.getClassLoader());
        description = in.readString();
    }

    public static final Creator<AnamneseAnswer> CREATOR = new Creator<AnamneseAnswer>() {
        @Override
        public AnamneseAnswer createFromParcel(Parcel in) {
            return new AnamneseAnswer(in);
        }

        @Override
        public AnamneseAnswer[] newArray(int size) {
            return new AnamneseAnswer[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(anamneseId);
        dest.writeValue(anamneseQuestionId);
        dest.writeValue(answer);
        dest.writeString(description);
    }
}
