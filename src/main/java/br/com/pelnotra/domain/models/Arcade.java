package br.com.pelnotra.domain.models;

/**
 * The tooth type that a whole treatment's arcade is changed to (see ArcadeToothType).
 */
public class Arcade {
    public String toothType;

    public Arcade() {
    }

    public Arcade(String toothType) {
        this.toothType = toothType;
    }
}
