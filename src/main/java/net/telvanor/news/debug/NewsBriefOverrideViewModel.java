/*
 * Lets a debug screen edit and store an override of the news brief model. The constructor copies
 * the repository's current model into one observable string per field, and the bound form edits
 * those strings. saveOverrideModel turns them back into a NewsBriefModel, serializes it to JSON
 * with Moshi and writes it to preferences. Numeric fields travel as text both ways, so whatever
 * the user types there must parse as an int.
 */
package net.telvanor.news.debug;

import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModel;

import app.auth.NewsBriefRepository;
import app.property.PrefsManager;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.util.ArrayList;
import java.util.List;

import net.telvanor.news.newsbrief.NewsBriefModel;

public final class NewsBriefOverrideViewModel extends ViewModel {
    /**
     * Built once in the constructor from a default Moshi instance; used only to turn the rebuilt
     * NewsBriefModel into JSON.
     */
    private final JsonAdapter<NewsBriefModel> moshiAdapter;
    private final ObservableField<String> firstName;
    private final ObservableField<String> lastName;
    private final ObservableField<String> email;
    private final ObservableField<String> zipCode;
    private final ObservableField<String> phone;
    private final ObservableField<String> address;
    private final ObservableField<String> age;
    private final ObservableField<String> city;
    private final ObservableField<String> houseNumber;
    private final ObservableField<String> apartmentNumber;
    private final ObservableField<String> followUpOne;
    private final ObservableField<String> followUpTwo;
    private final ObservableField<String> followUpThree;
    private final ObservableField<String> notificationsEnabled;
    private final ObservableField<String> notificationFrequency;
    private final ObservableField<String> notificationChannel;
    private final ObservableField<String> version;
    private final PrefsManager prefsManager;
    /**
     * Snapshot taken at construction. The fields are filled from it once, so later repository
     * changes do not reach them.
     */
    private final NewsBriefModel newsBrief;

    public final ObservableField<String> getFirstName() {
        return this.firstName;
    }

    public final ObservableField<String> getLastName() {
        return this.lastName;
    }

    public final ObservableField<String> getEmail() {
        return this.email;
    }

    public final ObservableField<String> getZipCode() {
        return this.zipCode;
    }

    public final ObservableField<String> getPhone() {
        return this.phone;
    }

    public final ObservableField<String> getAddress() {
        return this.address;
    }

    public final ObservableField<String> getAge() {
        return this.age;
    }

    public final ObservableField<String> getCity() {
        return this.city;
    }

    public final ObservableField<String> getHouseNumber() {
        return this.houseNumber;
    }

    public final ObservableField<String> getApartmentNumber() {
        return this.apartmentNumber;
    }

    public final ObservableField<String> getFollowUpOne() {
        return this.followUpOne;
    }

    public final ObservableField<String> getFollowUpTwo() {
        return this.followUpTwo;
    }

    public final ObservableField<String> getFollowUpThree() {
        return this.followUpThree;
    }

    public final ObservableField<String> getNotificationsEnabled() {
        return this.notificationsEnabled;
    }

    public final ObservableField<String> getNotificationFrequency() {
        return this.notificationFrequency;
    }

    public final ObservableField<String> getNotificationChannel() {
        return this.notificationChannel;
    }

    public final ObservableField<String> getVersion() {
        return this.version;
    }

    /**
     * Reads every field, replacing null text with an empty string and null numbers with a default.
     * For example, age "34" gives 34, a null age gives Integer.MAX_VALUE (2147483647), and a null
     * house number gives 0.
     */
    public final void saveOverrideModel() {
        String firstNameText = this.firstName.get();
        if (firstNameText == null) {
            firstNameText = "";
        }

        String lastNameText = this.lastName.get();
        if (lastNameText == null) {
            lastNameText = "";
        }

        String zipCodeText = this.zipCode.get();
        if (zipCodeText == null) {
            zipCodeText = "";
        }

        String ageText = this.age.get();
        // Integer.parseInt throws NumberFormatException for empty or non-numeric text, such as an
        // age field cleared to "". The exception is not caught here.
        int ageValue = ageText != null ? Integer.parseInt(ageText) : Integer.MAX_VALUE;

        String phoneText = this.phone.get();
        if (phoneText == null) {
            phoneText = "";
        }

        String emailText = this.email.get();
        if (emailText == null) {
            emailText = "";
        }

        String addressText = this.address.get();
        if (addressText == null) {
            addressText = "";
        }

        String cityText = this.city.get();
        if (cityText == null) {
            cityText = "";
        }

        String houseNumberText = this.houseNumber.get();
        // Null house and apartment numbers default to 0, unlike age and version, which default to
        // Integer.MAX_VALUE.
        int houseNumberValue = houseNumberText != null ? Integer.parseInt(houseNumberText) : 0;

        String apartmentNumberText = this.apartmentNumber.get();
        int apartmentNumberValue = apartmentNumberText != null ? Integer.parseInt(apartmentNumberText) : 0;

        // The opt-in list is always a new empty list, so opt-in fields from the loaded model are
        // not carried into the override.
        List<NewsBriefModel.SignUp.OptInField> optInFields = new ArrayList<>();
        NewsBriefModel.SignUp signUp = new NewsBriefModel.SignUp(firstNameText, lastNameText, zipCodeText, ageValue, phoneText, emailText, addressText, cityText, houseNumberValue, apartmentNumberValue, optInFields);

        String followUpOneText = this.followUpOne.get();
        if (followUpOneText == null) {
            followUpOneText = "";
        }

        String followUpTwoText = this.followUpTwo.get();
        if (followUpTwoText == null) {
            followUpTwoText = "";
        }

        String followUpThreeText = this.followUpThree.get();
        if (followUpThreeText == null) {
            followUpThreeText = "";
        }

        NewsBriefModel.FollowUp followUp = new NewsBriefModel.FollowUp(followUpOneText, followUpTwoText, followUpThreeText);

        String notificationsEnabledText = this.notificationsEnabled.get();
        if (notificationsEnabledText == null) {
            notificationsEnabledText = "";
        }

        String notificationFrequencyText = this.notificationFrequency.get();
        if (notificationFrequencyText == null) {
            notificationFrequencyText = "";
        }

        String notificationChannelText = this.notificationChannel.get();
        if (notificationChannelText == null) {
            notificationChannelText = "";
        }

        NewsBriefModel.Settings settings = new NewsBriefModel.Settings(notificationsEnabledText, notificationFrequencyText, notificationChannelText);

        String versionText = this.version.get();
        // Same rule as age: null gives Integer.MAX_VALUE, and non-numeric text throws before
        // anything is written.
        int versionValue = versionText != null ? Integer.parseInt(versionText) : Integer.MAX_VALUE;

        NewsBriefModel overrideModel = new NewsBriefModel(signUp, followUp, settings, versionValue);
        // Serialization and the preference write come after every parse, so a failed parse leaves
        // the stored override untouched.
        String json = this.moshiAdapter.toJson(overrideModel);
        // Stored as a JSON string under the fixed key news_brief_override_model, followed by
        // apply().
        this.prefsManager.putString("news_brief_override_model", json);
        this.prefsManager.apply();
    }

    public NewsBriefOverrideViewModel(NewsBriefRepository newsBriefRepository, PrefsManager prefsManager) {
        super();
        this.prefsManager = prefsManager;
        Moshi moshi = (new Moshi.Builder()).build();
        this.moshiAdapter = moshi.adapter(NewsBriefModel.class);
        // May be null; every field below then starts as null.
        this.newsBrief = newsBriefRepository.getNewsBriefModel();
        NewsBriefModel.SignUp signUp;
        // The signUp local is reassigned inside each condition, so getSignUp() is read again for
        // every field. A null model or a null sign-up section leaves the field null.
        this.firstName = new ObservableField<>(this.newsBrief != null && (signUp = this.newsBrief.getSignUp()) != null ? signUp.getFirstName() : null);
        this.lastName = new ObservableField<>(this.newsBrief != null && (signUp = this.newsBrief.getSignUp()) != null ? signUp.getLastName() : null);
        this.email = new ObservableField<>(this.newsBrief != null && (signUp = this.newsBrief.getSignUp()) != null ? signUp.getEmail() : null);
        this.zipCode = new ObservableField<>(this.newsBrief != null && (signUp = this.newsBrief.getSignUp()) != null ? signUp.getZipCode() : null);
        this.phone = new ObservableField<>(this.newsBrief != null && (signUp = this.newsBrief.getSignUp()) != null ? signUp.getPhone() : null);
        this.address = new ObservableField<>(this.newsBrief != null && (signUp = this.newsBrief.getSignUp()) != null ? signUp.getAddress() : null);
        // Int values become their decimal text, e.g. age 34 becomes "34", so saveOverrideModel can
        // parse them back.
        this.age = new ObservableField<>(this.newsBrief != null && (signUp = this.newsBrief.getSignUp()) != null ? String.valueOf(signUp.getAge()) : null);
        this.city = new ObservableField<>(this.newsBrief != null && (signUp = this.newsBrief.getSignUp()) != null ? signUp.getCity() : null);
        this.houseNumber = new ObservableField<>(this.newsBrief != null && (signUp = this.newsBrief.getSignUp()) != null ? String.valueOf(signUp.getHouseNumber()) : null);
        this.apartmentNumber = new ObservableField<>(this.newsBrief != null && (signUp = this.newsBrief.getSignUp()) != null ? String.valueOf(signUp.getApartmentNumber()) : null);
        NewsBriefModel.FollowUp followUp;
        // Same pattern for the follow-up section: a null model or a null follow-up section leaves
        // these three fields null.
        this.followUpOne = new ObservableField<>(this.newsBrief != null && (followUp = this.newsBrief.getFollowUp()) != null ? followUp.getFollowUpOne() : null);
        this.followUpTwo = new ObservableField<>(this.newsBrief != null && (followUp = this.newsBrief.getFollowUp()) != null ? followUp.getFollowUpTwo() : null);
        this.followUpThree = new ObservableField<>(this.newsBrief != null && (followUp = this.newsBrief.getFollowUp()) != null ? followUp.getFollowUpThree() : null);
        NewsBriefModel.Settings settings;
        this.notificationsEnabled = new ObservableField<>(this.newsBrief != null && (settings = this.newsBrief.getSettings()) != null ? settings.getNotificationsEnabled() : null);
        this.notificationFrequency = new ObservableField<>(this.newsBrief != null && (settings = this.newsBrief.getSettings()) != null ? settings.getNotificationFrequency() : null);
        this.notificationChannel = new ObservableField<>(this.newsBrief != null && (settings = this.newsBrief.getSettings()) != null ? settings.getNotificationChannel() : null);
        // Version has no section to check, so only a null model leaves it null.
        this.version = new ObservableField<>(this.newsBrief != null ? String.valueOf(this.newsBrief.getVersion()) : null);
    }
}
