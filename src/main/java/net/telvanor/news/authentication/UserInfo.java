/*
 * Immutable record of a signed-in user's uuid, access and id tokens, token type and expiration.
 * Every field is final and set once by the constructor.
 */
package net.telvanor.news.authentication;

import java.util.Date;

/**
 * The signed-in user's tokens, one row of the UserInfo table.
 */
public class UserInfo {
    private final String uuid;
    private final String accessToken;
    private final String idToken;
    private final String tokenType;
    /**
     * Holds an absolute moment, whereas AuthSignInResponse gives a lifetime in seconds through
     * expiresIn.
     */
    private final Date expirationDate;

    public UserInfo(String uuid, String accessToken, String idToken, String tokenType, Date expirationDate) {
        this.uuid = uuid;
        this.accessToken = accessToken;
        this.idToken = idToken;
        this.tokenType = tokenType;
        this.expirationDate = expirationDate;
    }

    public String getUuid() {
        return uuid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }
}
