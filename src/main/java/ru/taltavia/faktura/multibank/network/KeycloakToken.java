/*
 * Holds a refresh token string, exposed only through a getter.
 */
package ru.taltavia.faktura.multibank.network;

public class KeycloakToken {
    private String refreshToken;

    public String getRefreshToken() {
        return refreshToken;
    }
}
