/*
 * Parcelable pair of an AnamneseQuestion and its AnamneseAnswer. writeToParcel nests each one as
 * its own parcelable, question first, and the Parcel constructor reads them back in that order
 * with each class's loader.
 */
package br.com.pelnotra.domain.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of an anamnesis form: the question and the customer's answer to it.
 */
public class AnamneseQuestionAndAnswer implements Parcelable {
    public AnamneseQuestion question;
    public AnamneseAnswer answer;

    public AnamneseQuestionAndAnswer() {
    }

    protected AnamneseQuestionAndAnswer(Parcel in) {
        // readParcelable gives null where writeParcelable was handed null, so a question without
        // an answer parcels back with a null answer.
        question = in.readParcelable(AnamneseQuestion.class.getClassLoader());
        answer = in.readParcelable(AnamneseAnswer.class.getClassLoader());
    }

    public static final Creator<AnamneseQuestionAndAnswer> CREATOR = new Creator<AnamneseQuestionAndAnswer>() {
        @Override
        public AnamneseQuestionAndAnswer createFromParcel(Parcel in) {
            return new AnamneseQuestionAndAnswer(in);
        }

        @Override
        public AnamneseQuestionAndAnswer[] newArray(int size) {
            return new AnamneseQuestionAndAnswer[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(question, flags);
        dest.writeParcelable(answer, flags);
    }
}
