/*
 * Groups three parts of sign-in configuration. SignIn holds the user's profile and tokens. Error
 * pairs two AuthenticationError texts, each a title and a message. Settings holds two alternative
 * summaries for a settings row. The outer class is a ParcelableModel and an AccessModel, and each
 * nested part is Serializable, so the whole tree can travel as one object.
 */
package net.telvanor.news.authentication;

import java.io.Serializable;

import net.telvanor.news.api.model.ParcelableModel;
import net.telvanor.news.story.AccessModel;

/**
 * Remote config "authentication_model": the sign-in profile fields, the error texts and the
 * settings-row summaries.
 */
public class AuthenticationModel extends ParcelableModel implements AccessModel {
    /**
     * CREATOR is a SerialCreator typed to this class itself.
     */
    public static final SerialCreator<AuthenticationModel> CREATOR = new SerialCreator<>(AuthenticationModel.class);

    /**
     * No part is assigned in this class, so each stays null unless filled from outside; chaining
     * getters on a missing part throws NullPointerException.
     */
    private SignIn signIn;
    private Error error;
    private Settings settings;

    public SignIn getSignIn() {
        return signIn;
    }

    public Error getError() {
        return error;
    }

    public Settings getSettings() {
        return settings;
    }

    /**
     * The signed-in user's profile fields and tokens, all read-only here.
     */
    public static class SignIn implements Serializable {
        private String accessToken;
        private String displayName;
        private String email;
        /**
         * expiresIn and accountId are Integer, not int, so an absent value is null rather than 0.
         */
        private Integer expiresIn;
        private String firstName;
        private String imagePath;
        private String lastName;
        private String phoneNumber;
        private String profilePath;
        private String refreshToken;
        private String sessionId;
        private String tokenType;
        private Integer accountId;

        public String getAccessToken() {
            return accessToken;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getEmail() {
            return email;
        }

        public Integer getExpiresIn() {
            return expiresIn;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getImagePath() {
            return imagePath;
        }

        public String getLastName() {
            return lastName;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public String getProfilePath() {
            return profilePath;
        }

        public String getRefreshToken() {
            return refreshToken;
        }

        public String getSessionId() {
            return sessionId;
        }

        public String getTokenType() {
            return tokenType;
        }

        public Integer getAccountId() {
            return accountId;
        }
    }

    /**
     * Holds two error texts; the caller decides which failure maps to forbiddenError and which to
     * defaultError.
     */
    public static class Error implements Serializable {
        private AuthenticationError forbiddenError;
        private AuthenticationError defaultError;

        public AuthenticationError getForbiddenError() {
            return forbiddenError;
        }

        public AuthenticationError getDefaultError() {
            return defaultError;
        }
    }

    /**
     * A title and a message shown together. LoginDialog falls back to the exception's own message
     * when message is null.
     */
    public static class AuthenticationError implements Serializable {
        private String title;
        private String message;

        public String getTitle() {
            return title;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * Two alternative texts for one settings row; the caller picks one of them by sign-in state.
     */
    public static class Settings implements Serializable {
        private String signedInSummary;
        private String signedOutSummary;

        public String getSignedInSummary() {
            return signedInSummary;
        }

        public String getSignedOutSummary() {
            return signedOutSummary;
        }
    }
}
