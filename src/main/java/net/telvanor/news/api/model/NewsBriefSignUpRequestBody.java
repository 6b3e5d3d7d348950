/*
 * Carries the four sign-up fields, fixed at construction and without getters, so only a serializer
 * that reads private fields by reflection can turn it into a request body.
 */
package net.telvanor.news.api.model;

/**
 * The news-brief sign-up sent to the newsletter provider.
 */
public class NewsBriefSignUpRequestBody {
    private final String email;
    private final String firstName;
    private final String lastName;
    private final String zipCode;

    public NewsBriefSignUpRequestBody(String email, String firstName, String lastName, String zipCode) {
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.zipCode = zipCode;
    }
}
