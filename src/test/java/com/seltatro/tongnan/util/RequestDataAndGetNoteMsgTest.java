/*
 * Exercises the signed asynchronous POST helper and its picture download. post builds a logged-out
 * request, sends it with a reply bean to parse into, and records each callback in calls. It then
 * waits until finish has arrived. The tests read the first entry, so success or error must be
 * reported before finish.
 */
package com.seltatro.tongnan.util;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dataclass.DataClass;
import com.seltatro.tongnan.dataclass.NewListItemDataClass;
import com.seltatro.tongnan.interfacer.GetDataFromServerCallBackInterface;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;

public class RequestDataAndGetNoteMsgTest extends AppTest {

    /**
     * Callbacks are logged in arrival order. JUnit makes a new instance for each test, so each
     * test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();

    private void post(String method, NewListItemDataClass reply) throws Exception {
        RequestBuilder.RequestObject request = new RequestBuilder.RequestObject();
        request.method = method;
        request.map.put("appId", Configs.appId);
        // An empty token and session id send the request as a logged-out user.
        request.map.put("token", "");
        request.map.put("sessionId", "");
        request.map.put("columnId", "47002");
        request.map.put("isCarousel", true);
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(request, new GetDataFromServerCallBackInterface() {
            @Override
            public void success(String str, DataClass dc) {
                // The bean passed as reply comes back as dc, filled from the reply. Its first news
                // title shows that the parse worked.
                calls.add("success " + ((NewListItemDataClass) dc).data.news.get(0).getTitle());
            }

            @Override
            public void error(String msg) {
                calls.add("error " + msg);
            }

            @Override
            public void finish(int code) {
                calls.add("finish");
            }
        }, reply);
        // The wait ends only on finish, so one call to post covers the whole request.
        waitFor(() -> calls.contains("finish"));
    }

    @Test
    public void signedPostParsesTheReplyIntoTheCallersBean() throws Exception {
        post("info/news.html", new NewListItemDataClass());
        assertEquals("success 全县重点项目集中开工", calls.get(0));
    }

    @Test
    public void aFailedRequestReportsTheGeneralFailure() throws Exception {
        post("info/noSuchList.html", new NewListItemDataClass());
        // An unknown method fails, and the error message is Configs.COMMENT_FAIL.
        assertEquals("error " + Configs.COMMENT_FAIL, calls.get(0));
    }

    @Test
    public void aPictureTheServerDoesNotHaveIsNotReportedAsSaved() throws Exception {
        // upload/9.jpg is not on the server, so the save must report error before finish, never
        // success.
        RequestDataAndGetNoteMsg.getInstance().saveImageToGallery(RuntimeEnvironment.getApplication(), StandInServer.url() + "upload/9.jpg",
                RuntimeEnvironment.getApplication().getCacheDir().getPath(), new GetDataFromServerCallBackInterface() {
                    public void success(String str, DataClass dc) { calls.add("success"); }
                    public void error(String msg) { calls.add("error"); }
                    public void finish(int code) { calls.add("finish"); }
                });
        waitFor(() -> calls.contains("finish"));
        assertEquals("error", calls.get(0));
    }
}
