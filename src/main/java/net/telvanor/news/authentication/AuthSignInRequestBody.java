/*
 * Holds the e-mail and password of one sign-in attempt, fixed at construction; no getter exposes
 * them.
 */
package net.telvanor.news.authentication;

/**
 * The sign-in request: {"email": ..., "password": ...}.
 */
public class AuthSignInRequestBody {
    private final String email;
    private final String password;

    public AuthSignInRequestBody(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
