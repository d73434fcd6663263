/*
 * Private singleton function object that builds a new, empty multi-provider news adapter each time
 * it is invoked.
 */
package com.teltavia.newscomponet.fragment

import com.teltavia.basecomponet.base.AllProviderMutiRcAdapter
import com.teltavia.basecomponet.entity.NewsEntity
import java.util.ArrayList

private object RadioTvChannelGridFragmentAdapter2 : () -> AllProviderMutiRcAdapter<NewsEntity> {
    override fun invoke(): AllProviderMutiRcAdapter<NewsEntity> {
        return AllProviderMutiRcAdapter(ArrayList())
    }

}
