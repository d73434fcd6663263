/*
 * Adds nothing to DataClass; this reply needs only what DataClass already holds.
 */
package com.seltatro.tongnan.dataclass;

public class ShopSaveDataClass extends DataClass {

}
