/*
 * Wraps the payment fields of an Outgoing in a PaymentDTO held under one field named outgoing.
 */
package br.com.pelnotra.domain.models.dto;

import br.com.pelnotra.domain.models.Outgoing;

public class OutgoingPaymentDTO {

    public PaymentDTO outgoing;

    public OutgoingPaymentDTO(Outgoing outgoing){
        this.outgoing = new PaymentDTO(outgoing);
    }

}
