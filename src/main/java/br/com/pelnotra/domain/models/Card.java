package br.com.pelnotra.domain.models;

import android.os.Parcel;

/**
 * A card brand, picked in the card search dialog and sent in a payment's card_attributes.
 */
public class Card extends BaseEntity<Card> {

    public Card() {
    }

    protected Card(Parcel in) {
        super(in);
    }

    public static final Creator<Card> CREATOR = new Creator<Card>() {
        @Override
        public Card createFromParcel(Parcel in) {
            return new Card(in);
        }

        @Override
        public Card[] newArray(int size) {
            return new Card[size];
        }
    };
}
