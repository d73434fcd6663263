/*
 * Response with a boolean data flag and a session id.
 */
package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;

public class CollectedDataClass extends DataClass {
    @Expose
    public boolean data;

    @Expose
    public String sessionId;
}
