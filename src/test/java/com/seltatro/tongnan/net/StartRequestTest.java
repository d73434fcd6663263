package com.seltatro.tongnan.net;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dataclass.GetColumnRequestDataClass;

import org.junit.Test;
import org.xutils.http.RequestParams;
import org.xutils.x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StartRequestTest extends AppTest {

    private GetColumnRequestDataClass initStart(String columnsVersion) throws Throwable {
        RequestParams params = new RequestParams(Net.URL + "initStart.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", Configs.getUserSession());
        params.addBodyParameter("token", Configs.getUserToken());
        params.addBodyParameter("columnsVersion", columnsVersion);
        params.addBodyParameter("type", "1");
        GetColumnRequestDataClass reply = new GetColumnRequestDataClass();
        reply.getDataClassFromStr(x.http().postSync(params, String.class));
        return reply;
    }

    @Test
    public void initStartBringsTheServersColumns() throws Throwable {
        GetColumnRequestDataClass reply = initStart("0");

        assertEquals("0", reply.code);
        assertFalse(reply.data.isTokenFail);
        GetColumnRequestDataClass.ColumnsInfo first = reply.data.columns.get(0);
        assertEquals("0", first.getParentCode());
        assertTrue(reply.data.columns.size() > 11);

        assertEquals(0, initStart(String.valueOf(reply.data.colVersionNo)).data.columns.size());
    }
}
