/*
 * Bare holder for a session id and token; neither field carries @Expose.
 */
package com.seltatro.tongnan.dataclass;

public class UserMessageDataClass {


    /**
     * session_id
     */
    public String sessionId;

    /**
     * token
     */
    public String token;


}
