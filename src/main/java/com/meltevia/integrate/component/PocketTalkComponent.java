/*
 * Exposes the ITalk voice channel interface through one shared instance that hands each call to an
 * adapter fetched from ComponentFactory in init. Every method checks that adapter first. When it
 * is null, the method returns a fixed default instead of calling through: nothing for void
 * methods, false for boolean ones, -4 for the two join methods and 0 for every other int method.
 * init must therefore run before initSDK and the channel calls. A caller cannot tell a 0 default
 * from a 0 that the adapter itself returns.
 */
package com.meltevia.integrate.component;

import android.content.Context;

import com.meltevia.integrate.ComponentFactory;
import com.meltevia.integrate.adapter.PocketTalkAdapter;
import com.meltevia.integrate.api.ITalk;

public class PocketTalkComponent implements ITalk {

    /**
     * Typed as ITalk rather than the adapter class, so every forwarding call goes through the
     * interface methods.
     */
    private ITalk talkComponent;
    private static PocketTalkComponent instance;

    PocketTalkComponent() {

    }

    /**
     * Creates the instance lazily on the first call, and later calls return the same object.
     */
    public static PocketTalkComponent getInstance() {
        if (instance == null) {
            instance = new PocketTalkComponent();
        }
        return instance;
    }

    public void init() {
        // The factory result is cast to PocketTalkAdapter before it is stored as ITalk, so a
        // result of another type throws ClassCastException. A null result leaves every method
        // returning its default.
        talkComponent = (PocketTalkAdapter) ComponentFactory.getInstance().initComponent(10);
    }

    @Override
    public void initSDK(Context context) {
        // With no adapter, the context is not passed on and no SDK setup happens.
        if (talkComponent == null) {
            return;
        }
        talkComponent.initSDK(context);
    }

    @Override
    public int unInit() {
        if (talkComponent == null) {
            return 0;
        }
        return talkComponent.unInit();
    }

    @Override
    public int joinChannelSingleMode(String strUserID, String strRoomID, int userRole, boolean bCheckRoomExist) {
        // Returns -4 rather than 0 when there is no adapter, so a join attempt made before init
        // can be told apart from the 0 that the other int methods return in the same situation.
        if (talkComponent == null) {
            return -4;
        }
        return talkComponent.joinChannelSingleMode(strUserID, strRoomID, userRole, bCheckRoomExist);
    }

    @Override
    public int joinChannelMultiMode(String strUserID, String strRoomID, int userRole, boolean bCheckRoomExist) {
        // Uses the same -4 default as the single-mode join.
        if (talkComponent == null) {
            return -4;
        }
        return talkComponent.joinChannelMultiMode(strUserID, strRoomID, userRole, bCheckRoomExist);
    }

    @Override
    public int speakToChannel(String strRoomID) {
        if (talkComponent == null) {
            return 0;
        }
        return talkComponent.speakToChannel(strRoomID);
    }

    @Override
    public int leaveChannelMultiMode(String strChannelID) {
        if (talkComponent == null) {
            return 0;
        }
        return talkComponent.leaveChannelMultiMode(strChannelID);
    }

    @Override
    public int leaveChannelAll() {
        if (talkComponent == null) {
            return 0;
        }
        return talkComponent.leaveChannelAll();
    }

    @Override
    public int setWhiteUserList(String strChannelID, String strWhiteUserList) {
        if (talkComponent == null) {
            return 0;
        }
        return talkComponent.setWhiteUserList(strChannelID, strWhiteUserList);
    }

    @Override
    public int getChannelUserList(String strChannelID, int tag, boolean bNotifyChange) {
        if (talkComponent == null) {
            return 0;
        }
        return talkComponent.getChannelUserList(strChannelID, tag, bNotifyChange);
    }

    @Override
    public int setListenOtherVoice(String strUserID, boolean bEnable) {
        if (talkComponent == null) {
            return 0;
        }
        return talkComponent.setListenOtherVoice(strUserID, bEnable);
    }

    @Override
    public int kickOtherFromChannel(String pUserID, String pChannelID, int nAllowJoinAfterSeconds) {
        if (talkComponent == null) {
            return 0;
        }
        return talkComponent.kickOtherFromChannel(pUserID, pChannelID, nAllowJoinAfterSeconds);
    }

    @Override
    public int setOutputToSpeaker(boolean bOutputToSpeaker) {
        if (talkComponent == null) {
            return 0;
        }
        return talkComponent.setOutputToSpeaker(bOutputToSpeaker);
    }

    @Override
    public void setSpeakerMute(boolean bMute) {
        if (talkComponent == null) {
            return;
        }
        talkComponent.setSpeakerMute(bMute);
    }

    @Override
    public boolean getSpeakerMute() {
        // Like the other boolean getters, this reports false when no adapter is set.
        if (talkComponent == null) {
            return false;
        }
        return talkComponent.getSpeakerMute();
    }

    @Override
    public void setMicrophoneMute(boolean bMute) {
        if (talkComponent == null) {
            return;
        }
        talkComponent.setMicrophoneMute(bMute);
    }

    @Override
    public boolean getMicrophoneMute() {
        if (talkComponent == null) {
            return false;
        }
        return talkComponent.getMicrophoneMute();
    }

    @Override
    public void setAutoSendStatus(boolean bAuthSend) {
        if (talkComponent == null) {
            return;
        }
        talkComponent.setAutoSendStatus(bAuthSend);
    }

    @Override
    public void setVolume(int nVolume) {
        if (talkComponent == null) {
            return;
        }
        talkComponent.setVolume(nVolume);
    }

    @Override
    public int getVolume() {
        // Reports a volume of 0 when no adapter is set, which is the same value as a real zero
        // volume.
        if (talkComponent == null) {
            return 0;
        }
        return talkComponent.getVolume();
    }

    @Override
    public int setOtherMicMute(String strUserID, boolean bForbid) {
        if (talkComponent == null) {
            return 0;
        }
        return talkComponent.setOtherMicMute(strUserID, bForbid);
    }

    @Override
    public int setOtherSpeakerMute(String strUserID, boolean bForbid) {
        if (talkComponent == null) {
            return 0;
        }
        return talkComponent.setOtherSpeakerMute(strUserID, bForbid);
    }

    @Override
    public int setReleaseMicWhenMute(boolean bRelease) {
        if (talkComponent == null) {
            return 0;
        }
        return talkComponent.setReleaseMicWhenMute(bRelease);
    }

    @Override
    public int setExitCommModeWhenHeadsetPlugin(boolean bExit) {
        if (talkComponent == null) {
            return 0;
        }
        return talkComponent.setExitCommModeWhenHeadsetPlugin(bExit);
    }

    @Override
    public boolean releaseMicSync() {
        // With no adapter this reports false, which is the same value the adapter itself could
        // return.
        if (talkComponent == null) {
            return false;
        }
        return talkComponent.releaseMicSync();
    }

    @Override
    public boolean resumeMicSync() {
        if (talkComponent == null) {
            return false;
        }
        return talkComponent.resumeMicSync();
    }

    @Override
    public void setUseMobileNetworkEnabled(boolean bEnabled) {
        if (talkComponent == null) {
            return;
        }
        talkComponent.setUseMobileNetworkEnabled(bEnabled);
    }

    @Override
    public boolean getUseMobileNetworkEnabled() {
        if (talkComponent == null) {
            return false;
        }
        return talkComponent.getUseMobileNetworkEnabled();
    }

    @Override
    public int pauseChannel() {
        // pauseChannel and resumeChannel each report 0 when there is no adapter.
        if (talkComponent == null) {
            return 0;
        }
        return talkComponent.pauseChannel();
    }

    @Override
    public int resumeChannel() {
        if (talkComponent == null) {
            return 0;
        }
        return talkComponent.resumeChannel();
    }

    @Override
    public void setVadCallbackEnabled(boolean bEnabled) {
        if (talkComponent == null) {
            return;
        }
        talkComponent.setVadCallbackEnabled(bEnabled);
    }

    @Override
    public int setMicLevelCallback(int nMaxLevel) {
        // nMaxLevel is forwarded unchanged with no range check here, so the adapter decides which
        // values it accepts.
        if (talkComponent == null) {
            return 0;
        }
        return talkComponent.setMicLevelCallback(nMaxLevel);
    }

    @Override
    public int setFarendVoiceLevelCallback(int nMaxLevel) {
        if (talkComponent == null) {
            return 0;
        }
        return talkComponent.setFarendVoiceLevelCallback(nMaxLevel);
    }

    @Override
    public void setRecordingTimeMs(int nMs) {
        // The millisecond value is forwarded as given, so zero or negative values reach the
        // adapter unchanged.
        if (talkComponent == null) {
            return;
        }
        talkComponent.setRecordingTimeMs(nMs);
    }

    @Override
    public void setPlayingTimeMs(int nMs) {
        if (talkComponent == null) {
            return;
        }
        talkComponent.setPlayingTimeMs(nMs);
    }
}
