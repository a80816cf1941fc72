package br.com.pelnotra.domain.models;

/**
 * A question of an anamnesis alert with its answer: 0 is yes, any other value no, null none.
 */
public class AnamneseAlertItem {
    public String question;
    public Integer answer;
    public String description;
}
