/*
 * Response whose configuration payload arrives as a single raw string in data.
 */
package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;

public class AlipayConfigDataClass extends DataClass {
    @Expose
    public String data;
}
