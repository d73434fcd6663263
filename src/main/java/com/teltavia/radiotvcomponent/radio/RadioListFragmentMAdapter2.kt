/*
 * Works as a factory function. Each call returns a new adapter over its own empty mutable list, so
 * instances are never shared.
 */
package com.teltavia.radiotvcomponent.radio

import com.teltavia.basecomponet.base.AllProviderMutiRcAdapter
import com.teltavia.basecomponet.entity.XHLMultiRcItemEntity

internal object RadioListFragmentMAdapter2 : () -> AllProviderMutiRcAdapter<XHLMultiRcItemEntity> {
    override fun invoke(): AllProviderMutiRcAdapter<XHLMultiRcItemEntity> {
        return AllProviderMutiRcAdapter(mutableListOf())
    }
}
