/*
 * Wraps an Arcade, built from the given ArcadeToothType's constant, in a field Gson writes under
 * the JSON key arcade.
 */
package br.com.pelnotra.domain.models;

import com.google.gson.annotations.SerializedName;

public class ChangeArcade {

    @SerializedName("arcade")
    public Arcade arcade;

    public ChangeArcade(ArcadeToothType arcadeToothType) {
        this.arcade = new Arcade(arcadeToothType.getConstant());
    }
}
