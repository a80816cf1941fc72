/*
 * Plain holder for a user, an int device id, a token string and a client key, all four of which
 * toString prints.
 */
package br.com.pelnotra.domain.models;

public class Token {
    public User user;
    public int deviceId;
    public String token;
    public String clientKey;

    @Override
    public String toString() {
        return "Token{" +
                "user=" + user +
                ", deviceId=" + deviceId +
                ", token='" + token + '\'' +
                ", clientKey='" + clientKey + '\'' +
                '}';
    }
}
