/*
 * Stand-in for the native game library libqianqisdk.so that com.meltevia.sdk.SDKJNI loads.
 * The real library is the C++ game; here there is one JNI function for each native method of
 * SDKJNI. start() does nothing but say so; each callback prints its name and argument, as
 * "[qianqisdk] name(argument)", so a run shows what the game would have received.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

/* Prints through Java's System.out, not the C stdout, so the lines land where the JVM's output
 * goes (the test runner's report, or a test that reads System.out). */
static void say(JNIEnv *env, const char *name, const char *arg)
{
    size_t n = strlen(name) + (arg == NULL ? 0 : strlen(arg)) + 16;
    char *line = malloc(n);
    snprintf(line, n, "[qianqisdk] %s(%s)", name, arg == NULL ? "" : arg);
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jobject out = (*env)->GetStaticObjectField(env, system,
            (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;"));
    jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println", "(Ljava/lang/String;)V");
    (*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
    free(line);
}

static void say_string(JNIEnv *env, const char *name, jstring s)
{
    if (s == NULL) {
        say(env, name, "null");
        return;
    }
    const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
    say(env, name, chars);
    (*env)->ReleaseStringUTFChars(env, s, chars);
}

#define CB_VOID(name) \
    JNIEXPORT void JNICALL Java_com_meltevia_sdk_SDKJNI_##name(JNIEnv *env, jclass cls) \
    { say(env, #name, NULL); }

#define CB_STRING(name) \
    JNIEXPORT void JNICALL Java_com_meltevia_sdk_SDKJNI_##name(JNIEnv *env, jclass cls, jstring s) \
    { say_string(env, #name, s); }

CB_VOID(start)

CB_STRING(dataCallBack)
CB_STRING(initFinish)
CB_STRING(initFail)
CB_STRING(loginSuccess)
CB_STRING(loginFail)
CB_VOID(logoutCallback)
CB_STRING(deleteAccountResult)
CB_STRING(checkDeleteAccountResult)
CB_STRING(payFinish)
CB_STRING(payFail)
CB_STRING(payCancel)
CB_STRING(isOpenSound)
CB_STRING(exInfoCallback)
CB_STRING(localGoodsCallback)
CB_STRING(openAchievementSystemCallback)
CB_STRING(openEvaluationSystemCallback)
CB_STRING(openCustomerServiceCallback)
CB_STRING(openVerifyCallback)
CB_STRING(openPersonalCenterCallback)
CB_STRING(checkBindSuccess)
CB_STRING(bindSuccess)
CB_STRING(bindFail)
CB_STRING(checkBindFail)
CB_STRING(unBindAccSuccess)
CB_STRING(unBindAccFail)
CB_STRING(socialSuccess)
CB_STRING(socialFail)
CB_STRING(registerPushFailCallback)
CB_STRING(voiceLoginCallback)
CB_STRING(voiceLogoutCallback)
CB_STRING(receiveVoiceMsg)
CB_STRING(onSendAudioMessageCallBack)
CB_STRING(onDownloadCallBack)
CB_STRING(onDownloadByUrlCallBack)
CB_STRING(OnStopAudioSpeechStatusCallBack)
CB_STRING(savePhotoCallback)
CB_STRING(getScreenShotPathCallBack)
CB_STRING(CheckPermissionCallBack)
CB_STRING(AskPermissionCallBack)
CB_VOID(onVideoAdReward)
CB_VOID(onVideoAdDisplayed)
CB_STRING(onVideoAdDontReward)
CB_VOID(onVideoAdClosed)
CB_VOID(VideoAdClicked)
CB_VOID(onRewardVideoLoaded)

JNIEXPORT void JNICALL Java_com_meltevia_sdk_SDKJNI_backPressedCallback(JNIEnv *env, jclass cls, jint controlCode)
{
    char buf[16];
    snprintf(buf, sizeof buf, "%d", (int) controlCode);
    say(env, "backPressedCallback", buf);
}

JNIEXPORT void JNICALL Java_com_meltevia_sdk_SDKJNI_switchListener(JNIEnv *env, jclass cls, jboolean is)
{
    say(env, "switchListener", is ? "true" : "false");
}
