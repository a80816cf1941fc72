/*
 * Mirrors an Outgoing as a flat transfer object and converts it back, copying the same nine fields
 * in each direction. The copy is shallow: chartOfAccount and expirationDate are shared references,
 * so changing either object through the DTO also changes the Outgoing it came from or was built
 * into.
 */
package br.com.pelnotra.domain.models.dto;

import br.com.pelnotra.domain.models.Category;
import br.com.pelnotra.domain.models.Outgoing;
import br.com.pelnotra.util.gson.JsonFinancialRootName;

import java.util.Date;

@JsonFinancialRootName(value = "outgoing",qtde = "qtde")
public class OutgoingDTO {

        public Integer qtde;

        public Double total;

        public Integer id;

        public Integer chartOfAccountId;

        public Category chartOfAccount;

        public Date expirationDate;

        public String description;

        public Double amount;

        public Double balance;

    /**
     * The outgoing argument must be non-null; a null throws NullPointerException at the first
     * field read.
     */
    public OutgoingDTO(Outgoing outgoing) {
        this.qtde = outgoing.qtde;
        this.total = outgoing.total;
        this.id = outgoing.id;
        this.chartOfAccountId = outgoing.chartOfAccountId;
        this.chartOfAccount = outgoing.chartOfAccount;
        this.expirationDate = outgoing.expirationDate;
        this.description = outgoing.description;
        this.amount = outgoing.amount;
        this.balance = outgoing.balance;
    }

    /**
     * Builds a fresh Outgoing from the nine fields. Fields not listed here, such as paymentDate,
     * paymentAmount and paymentMethodId, keep whatever new Outgoing() gives them, so a round trip
     * through this DTO does not carry them.
     */
    public Outgoing toOutgoing(){
        Outgoing o = new Outgoing();

        o.qtde = this.qtde;
        o.total = this.total;
        o.id = this.id;
        o.chartOfAccount = this.chartOfAccount;
        o.chartOfAccountId = this.chartOfAccountId;
        o.expirationDate = this.expirationDate;
        o.description = this.description;
        o.amount = this.amount;
        o.balance = this.balance;

        return o;
    }

}
