/*
 * Shows a header avatar and, under it, the news list for one top-level column read from the local
 * ORMLite database. The root view is inflated once and cached, so later calls to onCreateView
 * return the same view after detaching it from its old parent.
 */
package com.seltatro.tongnan.fragement

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.j256.ormlite.dao.Dao
import com.seltatro.tongnan.R
import com.seltatro.tongnan.activity.firstpage.PersonalCenterActivity
import com.seltatro.tongnan.dataclass.GetColumnRequestDataClass
import com.seltatro.tongnan.db.DatabaseHelper
import com.seltatro.tongnan.util.BaseTools

import java.sql.SQLException

class TZGFragment: Fragment() {
    private lateinit var mRootView: View
    private lateinit var mAvatarView: ImageView
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view is built only on the first call, so initView, its click listener and the child
        // fragment add run once per fragment instance.
        if (!this::mRootView.isInitialized) {
            mRootView = inflater.inflate(R.layout.fragment_tzg, container, false)
            initView()
        }

        // 缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        (mRootView?.getParent() as? ViewGroup)?.removeView(mRootView)

        return mRootView
    }

    private fun initView() {
        mAvatarView = mRootView.findViewById(R.id.themeHomeLogoIconImg)

        mAvatarView.setOnClickListener {
            val intent = Intent(activity, PersonalCenterActivity::class.java)
            startActivity(intent)
        }

        //添加栏目列表
        try {
            //查询一级栏目
            val columnsInfoList = DatabaseHelper.getHelper(requireContext()).getDao<Dao<GetColumnRequestDataClass.ColumnsInfo, Int>, GetColumnRequestDataClass.ColumnsInfo>(
                    GetColumnRequestDataClass.ColumnsInfo::class.java).queryBuilder().where().eq("parentCode", "0").query()
            // Index 4 is the fifth top-level row, so with four or fewer rows no list fragment is
            // added and the container stays empty.
            if (columnsInfoList.size > 4){
                    //显示第五个栏目
                val newListFragement = NewListFragement(requireContext(), columnsInfoList[4], null)
                childFragmentManager.beginTransaction().add(R.id.container, newListFragement).commit()
            }
        } catch (e: SQLException) {
            // A database failure is only logged; the avatar still works but no column list
            // appears.
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only at creation, so the avatar is set again after returning
        // from another screen such as the personal center opened above.
        BaseTools.getInstance().setLoginImg(mAvatarView)
    }
}
