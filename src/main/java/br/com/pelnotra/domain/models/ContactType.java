/*
 * Lists three kinds of contact: personal, dentist and customer.
 */
package br.com.pelnotra.domain.models;

public enum ContactType {
    PERSONAL,
    DENTIST,
    CUSTOMER,
}
