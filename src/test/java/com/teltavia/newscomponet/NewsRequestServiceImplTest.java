/*
 * Logs user 1 in through X5ActivityTest.logIn, gets NewsComponentService from ServiceManager, and
 * calls doCollect and doReport for news 1005. It then waits until the server's collects and
 * reports tables hold the resulting rows and checks their fields.
 */
package com.teltavia.newscomponet;

import com.seltatro.tongnan.AppTest;
import com.teltavia.basecomponet.service.newscomponent.NewsComponentService;
import com.xiaojinzi.component.impl.service.ServiceManager;

import org.junit.Test;

import java.util.Map;

import static com.seltatro.tongnan.webview.controller.X5ActivityTest.logIn;
import static org.junit.Assert.assertEquals;

public class NewsRequestServiceImplTest extends AppTest {

    @Test
    public void reportAndCollectOfTheNewsServiceReachTheirOwnPaths() throws Exception {
        logIn();
        NewsComponentService service = ServiceManager.get(NewsComponentService.class);

        service.doCollect("1", "夏粮收购工作有序开展", "1005", "1", null);
        // The report codes are sent as "2,3," with a trailing comma, and the stored row holds
        // "2,3".
        service.doReport("1005", "1", "2,3,", null);

        waitFor(() -> server().find("collects", "sourceId", "1005") != null && !server().table("reports").isEmpty());
        assertEquals("1", server().find("collects", "sourceId", "1005").get("userId"));
        Map<String, Object> report = server().table("reports").get(0);
        assertEquals("2,3", report.get("reportCodes"));
        assertEquals("1005", report.get("sourceId"));
        // Exactly one praise row for news 1005 is expected.
        assertEquals(1, server().findAll("praises", "sourceId", "1005").size());
    }
}
