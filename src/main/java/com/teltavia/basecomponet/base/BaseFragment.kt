/*
 * Inflates getLayoutId(), runs initView() once the view exists, and calls loadData() once per
 * created view, the first time the fragment is both created and user-visible. Visibility comes
 * from setUserVisibleHint, as in a pager, and is visible by default. Going from visible to not
 * visible, or being hidden, calls fragmentHidden(). The class also owns a reusable loading dialog
 * that is dismissed when the view is destroyed.
 */
package com.teltavia.basecomponet.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

/**
 * 组件 Fragment 的基类：用 getLayoutId() 建视图后调 initView()；对用户可见时调一次 loadData()
 */
abstract class BaseFragment : Fragment(), View.OnClickListener {

    @JvmField
    protected var mContext: Context? = null

    private var isDataLoaded = false

    private var loadingDialog: Dialog? = null

    protected abstract fun getLayoutId(): Int

    protected abstract fun initView()

    protected abstract fun loadData()

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reset for each view, so a recreated view, for example after a pager drops and rebuilds
        // it, loads its data again.
        isDataLoaded = false
        initView()
        if (userVisibleHint) {
            lazyLoad()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Read before super changes it, so fragmentHidden() fires only on a change from visible to
        // hidden, not on repeated false hints.
        val wasVisible = userVisibleHint
        super.setUserVisibleHint(isVisibleToUser)
        // Hints that arrive before the view exists are left to onViewCreated, which checks
        // userVisibleHint itself.
        if (view == null) return
        if (isVisibleToUser) {
            lazyLoad()
        } else if (wasVisible) {
            fragmentHidden()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) fragmentHidden()
    }

    override fun onDestroyView() {
        // Dismissed before the view goes, so the dialog does not stay on screen afterwards.
        dismissLoadingProgress()
        super.onDestroyView()
    }

    /** 已建好的视图，还没有时抛出 IllegalStateException */
    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this did not return a View from onCreateView() or this was called before onCreateView().")

    /** 页面被切走或隐藏时调用 */
    open fun fragmentHidden() {
    }

    private fun lazyLoad() {
        if (!isDataLoaded) {
            isDataLoaded = true
            loadData()
        }
    }

    override fun onClick(v: View?) {
    }

    /** 这些控件的点击都交给 onClick */
    fun setTabViews(vararg views: View?) {
        views.forEach { it?.setOnClickListener(this) }
    }

    /**
     * Without an attached context nothing is shown; the dialog is built once and shown again on
     * later calls.
     */
    fun showLoadingProgress() {
        val ctx = context ?: return
        if (loadingDialog == null) {
            loadingDialog = Dialog(ctx).apply {
                setContentView(ProgressBar(ctx))
                setCancelable(true)
                window?.setBackgroundDrawableResource(android.R.color.transparent)
            }
        }
        if (loadingDialog?.isShowing == false) loadingDialog?.show()
    }

    fun dismissLoadingProgress() {
        if (loadingDialog?.isShowing == true) loadingDialog?.dismiss()
    }
}
