package br.com.pelnotra.domain.models;

/**
 * Deciduous or permanent teeth. The constant is the value of DentalArcade.toothType.
 */
public enum ArcadeToothType {
    DECIDUOUS("D"),
    PERMANENT("P");

    private final String constant;

    ArcadeToothType(String constant) {
        this.constant = constant;
    }

    public String getConstant() {
        return constant;
    }
}
