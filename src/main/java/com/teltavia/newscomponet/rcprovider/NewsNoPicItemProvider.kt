/*
 * Binds a news item that has no picture into a recycled list row with the rc_item_nopicture
 * layout. baseConvert first calls the base provider's binding, then sets the date, info label and
 * top marker. Items whose type is "4" swap the date and view-count area for a live-status block
 * whose text depends on liveType and liveStatus. All other items show the plain date and the
 * view-count area. The view count is written last for both kinds of item.
 */
package com.teltavia.newscomponet.rcprovider

import android.text.TextUtils
import android.view.View

import com.chad.library.adapter.base.BaseViewHolder
import com.teltavia.basecomponet.entity.NewsEntity
import com.teltavia.newscomponet.R
import kotlinx.android.synthetic.main.rc_item_nopicture.view.*

class NewsNoPicItemProvider<T>: NewsItemBaseProvider<T>() {
    override fun layoutId(): Int {
        return R.layout.rc_item_nopicture
    }

    // The adapter uses this provider for rows whose item view type is 1.
    override fun getItemViewType(): Int {
       return 1
    }

    override fun baseConvert(helper: BaseViewHolder, data: NewsEntity) {
        super.baseConvert(helper, data)
        helper.itemView.tvnopictureonlineDate.text =data.onlineDate
        setInfoLabel(helper,data)
        setIsTop(helper.getView(R.id.iv_top),data,helper.getView(R.id.tvinfoLabel))

        // toString makes the check match whether type holds the number 4 or the string "4". Both
        // branches set each visibility explicitly because rows are recycled and would otherwise
        // keep the layout of the item bound to them before.
        if ((data.type.toString())=="4"){
            helper.getView<View>(R.id.viewCountGroup)?.visibility= View.GONE
            helper.itemView!!.tvnopictureonlineDate.visibility= View.GONE
            helper.itemView!!.llDirectSeedingView.visibility= View.VISIBLE
            helper.itemView!!.tvdirectSeedingMsg.visibility= View.VISIBLE
           // The reset runs unconditionally, so rows that match none of the cases below still go
           // through it.
           resetdirectSeedingStatus(helper.itemView!!.tvDirectSeedingStatus)

             // An empty liveStatus, or an empty or unmatched liveType, leaves the block as set up
             // above: live view and message shown, date hidden.
             if (TextUtils.isEmpty(data.liveStatus)){

            }else{
                 when{
                    TextUtils.isEmpty(data.liveType)->{

                    }
                    "1"==data.liveType->{  //直播
                        // For liveType "1", each status sets its own label, styles it through
                        // setdirectSeedingStatus and clears the message text. A status outside
                        // "-1" to "2" changes nothing here.
                        when(data.liveStatus){
                            "-1"->{
                                // Status "-1" puts the date back and hides the live view and
                                // message, as for a non-live item.
                                helper.getView<View>(R.id.viewCountGroup)?.visibility= View.VISIBLE
                                helper.itemView!!.tvnopictureonlineDate.visibility= View.VISIBLE
                                helper.itemView!!.llDirectSeedingView.visibility= View.GONE
                                helper.itemView!!.tvdirectSeedingMsg.visibility= View.GONE
                            }
                            "0"->{ //预告中
                                helper.itemView!!.tvDirectSeedingStatus.text="直播未开始"
                                setdirectSeedingStatus(helper.itemView!!.tvDirectSeedingStatus,data.liveStatus)
                                helper.itemView!!.tvdirectSeedingMsg.text=""
                            }
                            "1"->{ //直播中
                                helper.itemView!!.tvDirectSeedingStatus.text="正在直播"
                                setdirectSeedingStatus(helper.itemView!!.tvDirectSeedingStatus,data.liveStatus)
                                helper.itemView!!.tvdirectSeedingMsg.text=""
                            }
                            "2"->{ //直播结束
                                helper.itemView!!.tvDirectSeedingStatus.text="直播结束"
                                setdirectSeedingStatus(helper.itemView!!.tvDirectSeedingStatus,data.liveStatus)
                                helper.itemView!!.tvdirectSeedingMsg.text=""
                            }
                        }
                    }
                    "2"==data.liveType->{  //视频
                        // Same statuses as above, but with different labels that each end in two
                        // spaces, styled through setdirectSeedingStatusVideo.
                        when(data.liveStatus){
                            "-1"->{
                                helper.getView<View>(R.id.viewCountGroup)?.visibility= View.VISIBLE
                                helper.itemView!!.tvnopictureonlineDate.visibility= View.VISIBLE
                                helper.itemView!!.llDirectSeedingView.visibility= View.GONE
                                helper.itemView!!.tvdirectSeedingMsg.visibility= View.GONE
                            }
                            "0"->{ //预告中
                                helper.itemView!!.tvDirectSeedingStatus.text="预告中  "
                                setdirectSeedingStatusVideo(helper.itemView!!.tvDirectSeedingStatus,data.liveStatus)
                                helper.itemView!!.tvdirectSeedingMsg.text=""
                            }
                            "1"->{ //直播中
                                helper.itemView!!.tvDirectSeedingStatus.text="正在直播  "
                                setdirectSeedingStatusVideo(helper.itemView!!.tvDirectSeedingStatus,data.liveStatus)
                                helper.itemView!!.tvdirectSeedingMsg.text=""
                            }
                            "2"->{ //直播结束
                                helper.itemView!!.tvDirectSeedingStatus.text="回看  "
                                setdirectSeedingStatusVideo(helper.itemView!!.tvDirectSeedingStatus,data.liveStatus)
                                helper.itemView!!.tvdirectSeedingMsg.text=""
                            }
                        }
                    }
                }

            }
            helper.getView<View>(R.id.viewCountGroup)?.visibility= View.GONE

        }else{
            // Non-live items restore the date and hide the live block. setIsShowViewCountGroup
            // then receives the row after the view-count group has been made visible here.
            helper.getView<View>(R.id.viewCountGroup)?.visibility= View.VISIBLE
            helper.itemView!!.tvnopictureonlineDate.visibility= View.VISIBLE
            helper.itemView!!.llDirectSeedingView.visibility= View.GONE
            helper.itemView!!.tvdirectSeedingMsg.visibility= View.GONE
            setIsShowViewCountGroup(helper,data)
        }
        // A null, empty or whitespace-only count displays as "0". Any other value is shown as the
        // raw string.
        if (data.viewCount.isNullOrBlank()){
            helper.itemView!!.tvnoviewCount.text="0"
        }else{
            helper.itemView!!.tvnoviewCount.text=data.viewCount
        }



    }




}
