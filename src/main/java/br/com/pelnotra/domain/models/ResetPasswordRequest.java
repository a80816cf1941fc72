/*
 * Request body holding only the email for a password reset, tagged with the root name user through
 * JsonRootName.
 */
package br.com.pelnotra.domain.models;

import br.com.jalvanex.commons.gson.JsonRootName;

@JsonRootName("user")
public class ResetPasswordRequest {
    public String email;

    public ResetPasswordRequest(String email) {
        this.email = email;
    }
}
