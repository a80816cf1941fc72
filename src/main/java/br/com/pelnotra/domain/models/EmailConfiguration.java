/*
 * Holds an email address, SMTP and POP server and port strings, authentication type, account and
 * credential, read under the config_email_attributes root and carried through Android Parcels.
 * Only id is a nullable number and needs a presence byte; every other field is a string, written
 * and read in the same order.
 */
package br.com.pelnotra.domain.models;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.jalvanex.commons.gson.JsonRootName;

@JsonRootName("config_email_attributes")
public class EmailConfiguration implements Parcelable {
    public Integer id;
    public String email;
    public String smtpServer;
    public String smtpPort;
    public String authenticationType;
    public String account;
    public String accountCredencial;
    public String popServer;
    public String popPort;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A 0 byte means no id; a 1 byte is followed by the id int, which the Parcel constructor
        // reads only in that case.
        if (id == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(id);
        }
        dest.writeString(this.email);
        dest.writeString(this.smtpServer);
        dest.writeString(this.smtpPort);
        dest.writeString(this.authenticationType);
        dest.writeString(this.account);
        dest.writeString(this.accountCredencial);
        dest.writeString(this.popServer);
        dest.writeString(this.popPort);
    }

    /**
     * Leaves every field null so callers can fill them one by one.
     */
    public EmailConfiguration() {
    }

    protected EmailConfiguration(Parcel in) {
        id = in.readByte() == 0 ? null : in.readInt();
        this.email = in.readString();
        this.smtpServer = in.readString();
        this.smtpPort = in.readString();
        this.authenticationType = in.readString();
        this.account = in.readString();
        this.accountCredencial = in.readString();
        this.popServer = in.readString();
        this.popPort = in.readString();
    }

    public static final Parcelable.Creator<EmailConfiguration> CREATOR = new Parcelable.Creator<EmailConfiguration>() {
        @Override
        public EmailConfiguration createFromParcel(Parcel source) {
            return new EmailConfiguration(source);
        }

        @Override
        public EmailConfiguration[] newArray(int size) {
            return new EmailConfiguration[size];
        }
    };
}
