/*
 * Checks NewListItemDataClass.getDataClassFromStr. A full reply fills code, puts the "message" key
 * into msg and reads the nested news list. A truncated reply leaves the fields as they were rather
 * than partly filled.
 */
package com.seltatro.tongnan.dataclass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class DataClassTest {

    @Test
    public void readsCodeMessageAndData() {
        NewListItemDataClass dc = new NewListItemDataClass();
        dc.getDataClassFromStr("{\"code\":\"0\",\"message\":\"ok\",\"data\":{\"news\":[{\"id\":\"7\",\"title\":\"要闻\"}]}}");
        assertEquals("0", dc.code);
        assertEquals("ok", dc.msg);
        assertEquals("要闻", dc.data.news.get(0).getTitle());
    }

    @Test
    public void malformedReplyLeavesFieldsUnchanged() {
        NewListItemDataClass dc = new NewListItemDataClass();
        // Preset so the test can tell whether the failed parse overwrote code.
        dc.code = "-1";
        dc.getDataClassFromStr("{\"code\":\"0\",\"data\":");
        assertEquals("-1", dc.code);
        assertNull(dc.data);
    }
}
