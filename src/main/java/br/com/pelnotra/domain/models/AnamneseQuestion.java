package br.com.pelnotra.domain.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A question of an anamnesis form. questionType 0 takes a yes/no answer only, 1 a description
 * only, any other both; a null required means not required. A section entry is no question but
 * a header that shows its title.
 */
public class AnamneseQuestion implements Parcelable {
    public Integer id;
    public Integer anamneseId;
    public String question;
    public int questionType;
    public Boolean required;
    public boolean section;
    public String title;

    public AnamneseQuestion() {
    }

    public boolean getSection() {
        return section;
    }

    public String getTitle() {
        return title;
    }

    protected AnamneseQuestion(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        anamneseId = (Integer) in.readValue(Integer.class.getClassLoader());
        question = in.readString();
        questionType = in.readInt();
        required = (Boolean) in.readValue(Boolean.class.getClassLoader());
        section = in.readByte() != 0;
        title = in.readString();
    }

    public static final Creator<AnamneseQuestion> CREATOR = new Creator<AnamneseQuestion>() {
        @Override
        public AnamneseQuestion createFromParcel(Parcel in) {
            return new AnamneseQuestion(in);
        }

        @Override
        public AnamneseQuestion[] newArray(int size) {
            return new AnamneseQuestion[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(anamneseId);
        dest.writeString(question);
        dest.writeInt(questionType);
        dest.writeValue(required);
        dest.writeByte((byte) (section ? 1 : 0));
        dest.writeString(title);
    }
}
