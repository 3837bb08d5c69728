/*
 * Starts the app the way the launcher does and checks that the game activity comes up wired into
 * the engine and the SDK. The first test finds the launcher activity through the package manager's
 * launch intent and confirms the policy and permission screens by clicking their buttons. It then
 * builds the game activity from the intent the policy screen started. The second test asks the
 * component factory for the class behind each numeric id, relying on the configs the application
 * loaded at start.
 */
package org.cocos2dx.lua;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.meltevia.integrate.ComponentFactory;
import com.meltevia.integrate.api.SDKMeltevia;
import com.renlara.ddtankbr.gp.R;
import com.renlara.internal.PocketAUser;
import com.renlara.internal.PocketBPay;
import com.renlara.internal.PocketCShare;
import com.renlara.internal.PocketDLifecycle;
import com.renlara.plugin.push.PocketEPush;
import com.renlara.plugin.talk.PocketJTalk;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void theLauncherLeadsThroughThePolicyIntoTheGame() throws Exception {
        // Robolectric creates the application named in the manifest, so this check confirms the
        // custom application class ran and did its start-up loading.
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        // Both permissions are granted before any activity is built, so the permission step finds
        // them already held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the launch intent rather than being named here, so the test follows
        // whatever the manifest marks as launcher; setup() runs create, start and resume.
        Activity policy = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        policy.findViewById(R.id.msdk_policy_confirm_btn).performClick();
        // the permissions are already granted: "Continue" goes straight on
        policy.findViewById(R.id.msdk_permission_confirm_btn).performClick();

        // This is the intent the policy activity started after the two clicks; if nothing was
        // started it is null and the next line fails.
        Intent next = shadowOf(policy).getNextStartedActivity();
        assertEquals(AbsSDKActivity.class.getName(), next.getComponent().getClassName());
        // Building from the started intent rather than a fresh one keeps any extras the policy
        // screen put on it.
        AbsSDKActivity game = Robolectric.buildActivity(AbsSDKActivity.class, next).setup().get();
        // The same instance must be the static field, the engine's context and the SDK's context,
        // so later calls all reach this one activity.
        assertSame(game, AbsSDKActivity.absSDKActivity);
        assertSame(game, Cocos2dxActivity.getContext());
        assertSame(game, SDKMeltevia.getInstance().getContext());
    }

    @Test
    public void componentFactoryGivesTheChannelClassesOfPluginConfig() {
        // MyApplication has loaded plugin_config.xml and plugin_push_config.xml from the assets
        ComponentFactory factory = ComponentFactory.getInstance();
        // initComponent instantiates the class configured for the id, and getClass is compared
        // exactly, so a subclass would fail; ids 5 to 9 are not mapped, which is why the list
        // jumps to 10.
        assertEquals(PocketAUser.class, factory.initComponent(0).getClass());
        assertEquals(PocketBPay.class, factory.initComponent(1).getClass());
        assertEquals(PocketCShare.class, factory.initComponent(2).getClass());
        assertEquals(PocketDLifecycle.class, factory.initComponent(3).getClass());
        assertEquals(PocketEPush.class, factory.initComponent(4).getClass());
        assertEquals(PocketJTalk.class, factory.initComponent(10).getClass());
        // once a config is read, an id it doesn't name has no class (no simulated fallback)
        assertNull(factory.initComponent(5));
    }
}
