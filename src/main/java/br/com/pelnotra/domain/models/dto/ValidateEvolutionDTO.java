/*
 * Pairs a list of ids with an optional user id held as text.
 */
package br.com.pelnotra.domain.models.dto;

import java.util.List;

public class ValidateEvolutionDTO {

    public List<Integer> ids;
    public String qr_code_user_id;

    public ValidateEvolutionDTO(List<Integer> ids){
        this.ids = ids;
        this.qr_code_user_id = null;
    }

    /**
     * user must be non-null; for example, 42 is stored as "42". The ids list is stored by
     * reference, not copied.
     */
    public ValidateEvolutionDTO(List<Integer> ids, Integer user) {
        this.ids = ids;
        this.qr_code_user_id = user.toString();
    }
}
