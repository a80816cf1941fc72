/*
 * Contract for objects that hold a settable, readable Customer and expose a CustomerDoc.
 */
package br.com.pelnotra.util;

import br.com.pelnotra.domain.models.Customer;
import br.com.pelnotra.domain.models.CustomerDoc;

public interface ExternalFileInterface {

    public void setCustomer(Customer customer);
    public Customer getCustomer();
    public CustomerDoc getDoc();
}
