package org.cocos2dx.lua;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity of the cocos2d-x Lua template; AbsSDKActivity adds the SDK bridge on top.
 */
public class AppActivity extends Cocos2dxActivity {
}
