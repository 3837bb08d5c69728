/*
 * Result callback handed to openAchievementSystem; success carries no data (Void).
 */
package com.renlara.sdk.overseas.callback;

import com.renlara.sdk.common.callback.ResultCallback;

public interface AchievementCallback extends ResultCallback<Void> {
}
