package br.com.pelnotra.domain.models;

/**
 * A new customer account for the sign-up: its first user and the client (the clinic) it opens.
 */
public class Account {
    public String name;
    public String email;
    public String password;
    public String passwordConfirmation;
    public Client clientAttributes;
}
