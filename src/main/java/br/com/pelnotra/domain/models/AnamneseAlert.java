package br.com.pelnotra.domain.models;

import java.util.List;

/**
 * One filled anamnesis form of a customer, with the answers that call for attention.
 */
public class AnamneseAlert {
    public Integer id;
    public String name;
    public List<AnamneseAlertItem> items;
}
