/*
 * Holds the news-brief configuration. headline, description and actionText fulfil BlockingModel
 * for the splash. signUp supplies the e-mail hint and the form's field labels, and followUp holds
 * up to three lines that NewsBriefDialog joins after sign-up. settings carries the settings-mode
 * summary and button text.
 */
package net.telvanor.news.newsbrief;

import java.io.Serializable;
import java.util.List;

import net.telvanor.news.api.model.ParcelableModel;
import net.telvanor.news.splash.BlockingModel;

/**
 * Remote config "news_brief_model" (or the debug override): the sign-up form, the follow-up
 * questions and the settings texts. The splash shows it once the app was launched
 * signUpLaunchThreshold times.
 */
public class NewsBriefModel extends ParcelableModel implements BlockingModel {
    public static final SerialCreator<NewsBriefModel> CREATOR = new SerialCreator<>(NewsBriefModel.class);

    private String headline;
    private String description;
    private String actionText;
    /**
     * An int, so a missing value reads as 0.
     */
    private int signUpLaunchThreshold;
    private SignUp signUp;
    private FollowUp followUp;
    private Settings settings;
    /**
     * Stored and returned, but nothing in this class compares it.
     */
    private int version;

    /**
     * Leaves headline, description and actionText null and signUpLaunchThreshold 0, so a model
     * built this way shows no splash texts.
     */
    public NewsBriefModel(SignUp signUp, FollowUp followUp, Settings settings, int version) {
        this.signUp = signUp;
        this.followUp = followUp;
        this.settings = settings;
        this.version = version;
    }

    /**
     * This getter and the next two implement BlockingModel.
     */
    @Override
    public String getHeadline() {
        return headline;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getActionText() {
        return actionText;
    }

    public int getSignUpLaunchThreshold() {
        return signUpLaunchThreshold;
    }

    public SignUp getSignUp() {
        return signUp;
    }

    public FollowUp getFollowUp() {
        return followUp;
    }

    public Settings getSettings() {
        return settings;
    }

    public int getVersion() {
        return version;
    }

    /**
     * Labels for the sign-up form; NewsBriefDialog uses only email, as the input hint.
     */
    public static class SignUp implements Serializable {
        private String firstName;
        private String lastName;
        private String zipCode;
        /**
         * age, houseNumber and apartmentNumber are ints, so a missing value is 0 rather than null,
         * unlike the String fields.
         */
        private int age;
        private String phone;
        private String email;
        private String address;
        private String city;
        private int houseNumber;
        private int apartmentNumber;
        private List<OptInField> optInFields;

        public SignUp(String firstName, String lastName, String zipCode, int age, String phone, String email,
                      String address, String city, int houseNumber, int apartmentNumber, List<OptInField> optInFields) {
            this.firstName = firstName;
            this.lastName = lastName;
            this.zipCode = zipCode;
            this.age = age;
            this.phone = phone;
            this.email = email;
            this.address = address;
            this.city = city;
            this.houseNumber = houseNumber;
            this.apartmentNumber = apartmentNumber;
            // The list is kept by reference and may be null.
            this.optInFields = optInFields;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getZipCode() {
            return zipCode;
        }

        public int getAge() {
            return age;
        }

        public String getPhone() {
            return phone;
        }

        public String getEmail() {
            return email;
        }

        public String getAddress() {
            return address;
        }

        public String getCity() {
            return city;
        }

        public int getHouseNumber() {
            return houseNumber;
        }

        public int getApartmentNumber() {
            return apartmentNumber;
        }

        /** A check box of the form: the key sent and its label. */
        public static class OptInField implements Serializable {
            private String name;
            private String label;

            public String getName() {
                return name;
            }

            public String getLabel() {
                return label;
            }
        }
    }

    /**
     * Up to three follow-up lines, any of which may be null; NewsBriefDialog drops the null ones
     * before joining the rest with newlines.
     */
    public static class FollowUp implements Serializable {
        private String followUpOne;
        private String followUpTwo;
        private String followUpThree;

        public FollowUp(String followUpOne, String followUpTwo, String followUpThree) {
            this.followUpOne = followUpOne;
            this.followUpTwo = followUpTwo;
            this.followUpThree = followUpThree;
        }

        public String getFollowUpOne() {
            return followUpOne;
        }

        public String getFollowUpTwo() {
            return followUpTwo;
        }

        public String getFollowUpThree() {
            return followUpThree;
        }
    }

    /**
     * Notification texts plus the summary and buttonText that NewsBriefDialog shows in settings
     * mode.
     */
    public static class Settings implements Serializable {
        private String notificationsEnabled;
        private String notificationFrequency;
        private String notificationChannel;
        private String summary;
        private String buttonText;

        /**
         * Sets only the three notification texts, so summary and buttonText stay null, and the
         * settings layout shows no summary or button label.
         */
        public Settings(String notificationsEnabled, String notificationFrequency, String notificationChannel) {
            this.notificationsEnabled = notificationsEnabled;
            this.notificationFrequency = notificationFrequency;
            this.notificationChannel = notificationChannel;
        }

        public String getNotificationsEnabled() {
            return notificationsEnabled;
        }

        public String getNotificationFrequency() {
            return notificationFrequency;
        }

        public String getNotificationChannel() {
            return notificationChannel;
        }

        public String getSummary() {
            return summary;
        }

        public String getButtonText() {
            return buttonText;
        }
    }
}
