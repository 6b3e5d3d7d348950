/*
 * Declares insertion, wholesale deletion and live observation of the stored UserInfo record.
 */
package app.dao;

import androidx.lifecycle.LiveData;

import net.telvanor.news.authentication.UserInfo;

public interface UserInfoDao {
    void insert(UserInfo userInfo);

    void deleteAll();

    LiveData<UserInfo> getUserInfo();
}
