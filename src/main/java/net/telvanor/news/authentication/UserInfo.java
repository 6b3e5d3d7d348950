package net.telvanor.news.authentication;

import java.util.Date;

/**
 * The signed-in user's tokens, one row of the UserInfo table. The names are not stored; they are
 * null unless set.
 */
public class UserInfo {
    private final String uuid;
    private final String accessToken;
    private final String idToken;
    private final String tokenType;
    private final Date expirationDate;
    private String firstName;
    private String lastName;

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

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }
}
