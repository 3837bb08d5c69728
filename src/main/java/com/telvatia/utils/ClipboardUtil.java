/*
 * Bridges Lua scripts to the Android clipboard. Each call queues work on the UI thread, where the
 * clipboard is read or written. The result then goes back to the Lua function identified by
 * functionId, run on the Cocos2d-x GL thread. The one direct callback happens when copyToClipbord
 * fails before its work is queued; in that case "false" is sent right away from the calling
 * thread.
 */
package com.telvatia.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;

public class ClipboardUtil {
	/**
	 * Reads only the first clip item and calls back only when it holds text. An empty clipboard or
	 * a non-text item produces no callback, so Lua must not wait for one.
	 */
	public static void pasteFromClipbord(final int functionId)
	{
	    try
		{
			Log.e("pasteFromClipbord", "begin");
			Runnable runnable = new Runnable() {
		        @Override
		        public void run() {			
		        	String text = "";
		        	android.content.ClipboardManager clipboard = (android.content.ClipboardManager) Cocos2dxActivity.getContext()
		        	         .getSystemService(Context.CLIPBOARD_SERVICE);
			        ClipData clip = clipboard.getPrimaryClip();
			        
			        if (clip != null)
			        {
			        	ClipData.Item item = clip.getItemAt(0);
					    // getText returns null for items that hold only a URI or an intent.
					    if (item != null && item.getText() != null)
					    {
					    	text = item.getText().toString();
			    			// Copied into a final local so the inner Runnable can capture it.
			    			final String result = text;
			    			((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnGLThread(new Runnable() {
			    				@Override
			    				public void run() {
			    					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(functionId, result);
			    				}
			    			});
		    			}
		    		}		    		
		        }
		    };
		    
		    // If the current context is not an AppActivity, the cast throws and the catch below
		    // handles it.
		    AppActivity activity = (AppActivity)AppActivity.getContext();
		    activity.runOnUiThread(runnable);
		    Log.e("pasteFromClipbord", "end");
        }
		catch(Exception e)
		{
			Log.e("pasteFromClipbord", "exception");
			e.printStackTrace();		
		}
	}
	
	/**
	 * Writes copyString as a plain-text clip labelled "Copied Text", then reports "true" to Lua on
	 * the GL thread.
	 */
	public static void copyToClipbord(final String copyString, final int functionId)
	{		
		try
		{
			Log.e("copyToClipbord", "begin");			
			
			Runnable runnable = new Runnable() {
		        @Override
		        public void run() {		        	
		        	android.content.ClipboardManager clipboard = (android.content.ClipboardManager) Cocos2dxActivity.getContext()
							         .getSystemService(Context.CLIPBOARD_SERVICE);
			        ClipData clip = ClipData.newPlainText("Copied Text", copyString);
			        clipboard.setPrimaryClip(clip);			        			        
			        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnGLThread(new Runnable() {
			        	@Override
			        	public void run() {
			        		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(functionId, "true");
			        	}
			        });
		        }
		    };	
		    AppActivity activity = (AppActivity)AppActivity.getContext();
		    activity.runOnUiThread(runnable);
		    Log.e("copyToClipbord", "end");
        }
		catch(Exception e)
		{
			Log.e("copyToClipbord", "exception");
			e.printStackTrace();
			// Only failures before the Runnable is queued reach this catch. An exception inside
			// run happens later on the UI thread and sends no callback.
			Cocos2dxLuaJavaBridge.callLuaFunctionWithString(functionId,"false");			
		}		
	}		
}
