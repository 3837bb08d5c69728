package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.meltevia.integrate.SdkHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import server.GameServer;

/**
 * Lua's game events reach the role report (abstract layer) and role-info (overseas) servers, and
 * the ad channels with the token the server's event config gives each event.
 */
@RunWith(RobolectricTestRunner.class)
public class GameEventsTest {

    private static final String ROLE =
            "{\"serverId\":\"s1\",\"serverName\":\"S1\",\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"12\",\"vipLevel\":3}";
    private static final String ROLE_REPORT = "/user-abstract/abstract/roleInfo/roleReport";
    private static final String ROLE_SUBMIT = "/extend-sdk/road7/game/roleinfo/submit";
    private static final String EVENT_CONFIG = "/config-sdk/road7/config/event/get";

    private GameServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void gameEventsReachTheRoleServersAndTheAdChannelsWithTheirTokens() throws Exception {
        server = GameServer.start();
        // The number is the event's channel type. Per the checks below, 999 reaches Adjust and
        // Facebook, 1 only Adjust, and 2 AppsFlyer.
        server.addEventKey("createRole", 999, "tok-create");
        server.addEventKey("level12", 1, "adj-level12");
        server.addEventKey("boss_kill", 2, "af-boss");
        LuaGame game = LuaGame.start(server, null);
        // The event config is not to be had at first
        server.setCode(EVENT_CONFIG, 500);
        game.init();
        game.guestLogin();

        game.activity.gameEvent(1040, ROLE, "");
        // Both servers must have the report before their fields are read.
        SdkHost.waitFor(() -> server.requests(ROLE_REPORT).size() == 1 && server.requests(ROLE_SUBMIT).size() == 1);
        Map<String, String> report = server.requests(ROLE_REPORT).get(0);
        // The abstract report carries the game event code itself as its type.
        assertEquals("1040", report.get("type"));
        assertEquals("r1", report.get("roleId"));
        assertEquals(SdkHost.APP_ID, report.get("appId"));
        Map<String, String> submit = server.requests(ROLE_SUBMIT).get(0);
        // The overseas server uses its own type: 0 for event 1040 here and 2 for 1042 below.
        assertEquals("0", submit.get("type"));
        assertEquals("r1", submit.get("roleId"));
        // level comes from roleLevel and gameZoneId from serverId.
        assertEquals("12", submit.get("level"));
        assertEquals("s1", submit.get("gameZoneId"));
        // kept until the config comes
        assertEquals(List.of(), adjustTokens());

        // A later init fetches the config: the kept event goes out once, and not again on the next fetch
        server.setCode(EVENT_CONFIG, 200);
        game.init();
        SdkHost.waitFor(() -> adjustTokens().contains("tok-create"));
        game.init();
        // Waits until the second init's fetch has been made, so a repeated send would show up in
        // the next check.
        SdkHost.waitFor(() -> server.requests(EVENT_CONFIG).size() >= 6);
        assertEquals(List.of("tok-create"), adjustTokens());
        assertTrue(facebookNames().contains("etok-create"));

        // Level 12 is configured for Adjust only (type 1); a custom event goes by its key to AppsFlyer (type 2)
        game.activity.gameEvent(1042, ROLE, "");
        game.activity.gameEvent(9999, ROLE, "{\"eventToken\":\"boss_kill\",\"eventName\":\"Boss\",\"eventDescribe\":\"d\"}");
        SdkHost.waitFor(() -> adjustTokens().contains("adj-level12") && appsFlyerNames().contains("af-boss"));
        assertEquals(List.of("tok-create", "adj-level12"), adjustTokens());
        // Still only createRole: level 12 and the custom event don't reach Facebook.
        assertEquals(1, facebookNames().size());
        SdkHost.waitFor(() -> server.requests(ROLE_REPORT).size() == 3);
        // both go out at once, in either order
        assertEquals(Set.of("1042", "9999"), Set.of(server.requests(ROLE_REPORT).get(1).get("type"),
                server.requests(ROLE_REPORT).get(2).get("type")));
        assertEquals("2", server.requests(ROLE_SUBMIT).get(1).get("type"));
        // the custom event is no role report to the overseas server
        assertEquals(2, server.requests(ROLE_SUBMIT).size());
    }

    /**
     * Every Adjust event tracked so far, in order, read from the SDK's test hook.
     */
    private static List<String> adjustTokens() {
        List<String> tokens = new ArrayList<>();
        for (AdjustEvent event : Adjust.testTrackedEvents()) {
            tokens.add(event.eventToken);
        }
        return tokens;
    }

    private static List<String> facebookNames() {
        List<String> names = new ArrayList<>();
        for (AppEventsLogger.Logged logged : AppEventsLogger.testLoggedEvents()) {
            names.add(logged.name);
        }
        return names;
    }

    private static List<String> appsFlyerNames() {
        List<String> names = new ArrayList<>();
        AppsFlyerLib.getInstance().testLoggedEvents().forEach(p -> names.add(p.first));
        return names;
    }
}
