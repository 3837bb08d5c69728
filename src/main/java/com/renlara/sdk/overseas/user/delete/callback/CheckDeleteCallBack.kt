/*
 * Declares a result callback whose value is a Boolean.
 */
package com.renlara.sdk.overseas.user.delete.callback

import com.renlara.sdk.common.callback.ResultCallback

interface CheckDeleteCallBack : ResultCallback<Boolean>
