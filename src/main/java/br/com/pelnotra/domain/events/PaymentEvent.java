/*
 * Immutable message carrying a single Payment, fixed at construction time.
 */
package br.com.pelnotra.domain.events;

import br.com.pelnotra.domain.models.Payment;

public class PaymentEvent {
    public final Payment payment;

    public PaymentEvent(Payment payment) {
        this.payment = payment;
    }
}
