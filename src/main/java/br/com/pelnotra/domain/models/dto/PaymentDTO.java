/*
 * Carries payment data for an outgoing with snake_case field names. It can be built empty, with
 * every field null, or filled from an Outgoing.
 */
package br.com.pelnotra.domain.models.dto;

import br.com.pelnotra.domain.models.Outgoing;

import java.util.Date;

public class PaymentDTO {

    public Integer dentist_id;

    public Integer supplier_id;

    public Integer id;

    public Date payment_date;

    public Double payment_amount;

    public Integer payment_method_id;


    public PaymentDTO(){

    }

    /**
     * Copies only the id and the three payment fields, so dentist_id and supplier_id stay null
     * until the caller sets them.
     */
    public PaymentDTO(Outgoing outgoing){
        this.id = outgoing.id;
        this.payment_date = outgoing.paymentDate;
        this.payment_amount = outgoing.paymentAmount;
        this.payment_method_id = outgoing.paymentMethodId;
    }




}
