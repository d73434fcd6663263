/*
 * A single-method callback that hands one value of type T to the listener.
 */
package com.teltavia.basecomponet.interfacer

/**
 * 通用的单参数回调
 */
interface CommonInterface<T> {
    fun callback(obj: T)
}
