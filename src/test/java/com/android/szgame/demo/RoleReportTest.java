package com.android.szgame.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sysaria.sdk.SysaRiaSDK;
import com.sysaria.stub.backend.BackendServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RoleReportTest {

    @Test
    public void roleButtonsAndGameEventsUploadTheRole() throws Exception {
        BackendServer server = DemoApp.server();
        server.addAccount("role01", "secret1");
        DemoApp app = DemoApp.started();
        assertTrue(app.logIn("role01", "secret1"));

        // Each row holds the button id, the expected newRole and the expected isGuide.
        String[][] buttons = {{"szsdk_demo_btn_create_role", "1", "0"}, {"szsdk_demo_btn_login_role", "2", "0"},
                {"szsdk_demo_btn_level_change", "0", "0"}, {"szsdk_demo_btn_complete_guide", "0", "1"},
                {"szsdk_demo_btn_consume_coin", "0", "0"}};
        for (String[] button : buttons) {
            int before = roleUploads(server).size();
            app.click(button[0]);
            assertTrue(app.waitFor(() -> roleUploads(server).size() > before));
            // The upload at the old count is the first one this click caused. The button id serves
            // as the failure message.
            JSONObject upload = roleUploads(server).get(before);
            assertEquals(button[0], button[1] + button[2], upload.getString("newRole") + upload.getString("isGuide"));
            assertEquals("role01", upload.getString("loginAccount"));
            // Every button uploads the same role fields.
            assertEquals("1001/爱红颜/1/1服/1/10/1000/188800/1000/公会名称", String.join("/", upload.getString("roleId"),
                    upload.getString("roleName"), upload.getString("gameServerId"), upload.getString("gameServerName"),
                    upload.getString("level"), upload.getString("vip"), upload.getString("coin"), upload.getString("ce"),
                    upload.getString("partyId"), upload.getString("partyName")));
        }

        // a game event updates the role
        Map<String, Object> event = new HashMap<>();
        // The int server id must come back as the string "2", and levelCount is reported as level.
        event.put("gameServerId", 2);
        event.put("gameRoleId", "2002");
        event.put("gameRoleName", "新角色");
        event.put("levelCount", "5");
        SysaRiaSDK.getInstance().trackEvent("enterGame", event);
        // Five button uploads plus one for the event. enterGame is reported with newRole 2, as the
        // login role button is.
        assertTrue(app.waitFor(() -> roleUploads(server).size() == 6));
        JSONObject upload = roleUploads(server).get(5);
        assertEquals("2002/新角色/2/5/2", String.join("/", upload.getString("roleId"), upload.getString("roleName"),
                upload.getString("gameServerId"), upload.getString("level"), upload.getString("newRole")));
    }

    /**
     * Only events logged with logType upload_role_info count; other reports to /api/logs/init are
     * skipped.
     */
    private static List<JSONObject> roleUploads(BackendServer server) {
        List<JSONObject> uploads = new ArrayList<>();
        for (JSONObject event : server.events()) {
            if ("upload_role_info".equals(event.optString("logType"))) {
                uploads.add(event);
            }
        }
        return uploads;
    }
}
