/*
 * Holds a phone and name pair, and toString prints both values inside quotes.
 */
package br.com.pelnotra.domain.models;

public class Client {

    public String phone;
    public String name;

    @Override
    public String toString() {
        return "Client{" +
                "phone='" + phone + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
