/*
 * Pairs an Anamnese with its list of question-and-answer items and can be passed as a Parcel. Gson
 * reads and writes the list under the JSON key questions. The parcel holds the Anamnese written
 * with writeValue, then either a byte 1 followed by the list or a byte 0 for a null list. The
 * Parcel constructor reads them back in that order.
 */
package br.com.pelnotra.domain.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CustomerAnamnese implements Parcelable {

    public Anamnese anamnese;

    @SerializedName("questions")
    public List<AnamneseQuestionAndAnswer> anamneseQuestionAndAnswerList;

    public CustomerAnamnese() {
    }

    /**
     * Stores the given references as they are, without copying the list.
     */
    public CustomerAnamnese(Anamnese anamnese, List<AnamneseQuestionAndAnswer> anamneseQuestionAndAnswers) {
        this.anamnese = anamnese;
        this.anamneseQuestionAndAnswerList = anamneseQuestionAndAnswers;
    }

    protected CustomerAnamnese(Parcel in) {
        this.anamnese = (Anamnese) in.readValue(Anamnese.class.getClassLoader());
        // Only the byte 1 means a list follows, and any other value leaves the list null. An empty
        // list is written with 1 and comes back empty.
        if (in.readByte() == 1) {
            anamneseQuestionAndAnswerList = new ArrayList<AnamneseQuestionAndAnswer>();
            in.readList(anamneseQuestionAndAnswerList, AnamneseQuestionAndAnswer.class.getClassLoader());
        } else {
            anamneseQuestionAndAnswerList = null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(anamnese);
        if (anamneseQuestionAndAnswerList == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeList(anamneseQuestionAndAnswerList);
        }
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<CustomerAnamnese> CREATOR = new Parcelable.Creator<CustomerAnamnese>() {
        @Override
        public CustomerAnamnese createFromParcel(Parcel in) {
            return new CustomerAnamnese(in);
        }

        @Override
        public CustomerAnamnese[] newArray(int size) {
            return new CustomerAnamnese[size];
        }
    };

    public Anamnese getAnamnese() {
        return anamnese;
    }

    public void setAnamnese(Anamnese anamnese) {
        this.anamnese = anamnese;
    }

    /**
     * These accessor names differ from the field name (QuestionAnswer versus QuestionAndAnswer),
     * but both accessors read and write the same field.
     */
    public List<AnamneseQuestionAndAnswer> getAnamneseQuestionAnswerList() {
        return this.anamneseQuestionAndAnswerList;
    }

    public void setAnamneseQuestionAnswerList(List<AnamneseQuestionAndAnswer> anamneseQuestionAndAnswerList) {
        this.anamneseQuestionAndAnswerList = anamneseQuestionAndAnswerList;
    }
}
