/*
 * Gives the app one shared entry point, created lazily, for reading and writing stored users
 * through the UserDao singleton. Empty or null DAO results become null rather than empty lists.
 * getUserList reverses the DAO's order, so lastLoginUser is the DAO's last row.
 */
package com.renlara.sdk.overseas.user.data.db

import com.renlara.sdk.overseas.user.entity.UserInfo

class UserDBManager {

    private val userDao by lazy {
        UserDao.getInstance()
    }

    val guestUser: UserInfo?
        get() {
            // Guests are rows whose userType is 0, and only the first match is returned.
            val users = userDao.finds("userType", 0)
            return if (users.isNullOrEmpty()) null else users[0]
        }

    val lastLoginUser: UserInfo?
        get() {
            val users = getUserList()
            // getUserList gives null rather than an empty list, so the safe call yields null when
            // nothing is stored.
            return users?.get(0)
        }

    fun insertUser(userInfoEntity: UserInfo): Any {
        userDao.insertOrUpdate(userInfoEntity)
        return Unit
    }

    fun insertOrUpdateUserAsync(userInfoEntity: UserInfo): Any {
        userDao.insertOrUpdateAsync(userInfoEntity)
        return Unit
    }

    fun getUserList(): List<UserInfo>? {
        val users = userDao.findAll()
        return if (users.isNullOrEmpty()) null else users.reversed()
    }

    fun deleteUser(userId: Int) {
        userDao.deleteUserAsync(userId)
    }

    companion object {
        @Volatile
        private var instance: UserDBManager? = null

        @Synchronized
        fun getInstance(): UserDBManager {
            // @Synchronized makes the null check and the creation one step, so two threads cannot
            // each create an instance.
            return instance ?: UserDBManager().also { instance = it }
        }
    }

}
