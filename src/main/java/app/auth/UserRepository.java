package app.auth;

import androidx.lifecycle.LiveData;

import net.telvanor.news.authentication.UserInfo;
import net.telvanor.news.data.db.SinclairDb;

/**
 * The signed-in user's tokens, as AuthRepository stored them.
 */
public class UserRepository {

    private final SinclairDb database;

    public UserRepository(SinclairDb database) {
        this.database = database;
    }

    /**
     * Emits the stored user, or null while nobody is signed in.
     */
    public LiveData<UserInfo> getUserInfo() {
        return database.userInfoDao().getUserInfo();
    }
}
