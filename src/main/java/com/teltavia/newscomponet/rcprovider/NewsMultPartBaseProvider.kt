package com.teltavia.newscomponet.rcprovider

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.teltavia.basecomponet.entity.NewsEntity
import com.teltavia.basecomponet.entity.NewsListEntity
import com.teltavia.basecomponet.interfacer.CommonInterface
import com.teltavia.basecomponet.utils.loadUrl
import com.teltavia.newscomponet.R
import com.teltavia.newscomponet.activity.NewsListActivity

/**
 *专题
 */
abstract class NewsMultPartBaseProvider<T> : NewsItemBaseProvider<T>() {

    /**
     * 点击事件的回调
     */
    var onClick: CommonInterface<NewsListEntity<NewsEntity>> = object : CommonInterface<NewsListEntity<NewsEntity>> {
        // Default opens the column's news list; callers may replace onClick.
        override fun callback(obj: NewsListEntity<NewsEntity>) {
            NewsListActivity.start(context, obj.columnId, obj.columnName)
        }

    }


    override fun convert(helper: BaseViewHolder?, data: T) {
        super.convert(helper, data)

        // Returning here ends only this method; subclasses repeat the check after calling super.
        if (helper == null || data !is NewsListEntity<*>) return

        val mNewsListEntity = data as NewsListEntity<NewsEntity>
        // "3.png" is appended to columnImage; the fallback drawable is shown if loading fails.
        helper.getView<ImageView>(R.id.headImg).loadUrl(mNewsListEntity.columnImage + "3.png", err = R.drawable.icon_zhuanti_column_left_pic)
        helper.setText(R.id.headTitleTv, mNewsListEntity.columnName)
        // The listener is set on every bind, so a recycled holder opens the current entity.
        helper.getView<TextView>(R.id.tvMore).setOnClickListener { onClick.callback(mNewsListEntity) }


        // if the list is null or empty, remove this item from the adapter
        val tempList: Collection<*>? = mNewsListEntity.`object`
        if (tempList == null || tempList.isEmpty()) {
            // Removal is posted 500ms later, not during binding; the item's position is looked up
            // in the adapter data when the delayed call runs.
            helper.itemView.postDelayed({
                val position = adapter.data.indexOfFirst { it === data }
                if (position >= 0) adapter.remove(position)
            }, 500)
        }

    }
}
