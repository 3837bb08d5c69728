/*
 * Holds one user's account record, including login tokens, contact details and bind data, as a
 * mutable value that Java serialization can write and read.
 */
package com.renlara.sdk.overseas.user.entity

import java.io.Serializable

/**
 * Every property has a default, so an instance can be built with no arguments, and equals,
 * hashCode and copy use all twenty properties.
 */
data class UserInfo(
    var appId: Int=0,
    var userId: Int =0,
    var userName: String?=null,
    var pwd: String?=null,
    var password: String = "",
    var accountType: Int=0,
    var sdkLoginToken: String?=null,
    var userType: Int=0,
    var emailValid: Int=0,
    var thirdPartyId: String? = null,
    var gameUserId: String? = null,
    var email: String? = null,
    var telephone: String? = null,
    var nickName: String? = null,
    var clientDate: String? = null,
    var sdkBindToken: String? = null,
    var sdkToken: String? = null,
    var token: String? = null,
    var firstLogin: Int=0,
    var binds: String? = null
) : Serializable
