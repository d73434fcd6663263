/*
 * Connects a web page's file input to Android. It asks for storage and then camera permission one
 * at a time, opens a system chooser that offers the accepted file types along with photo or video
 * capture, and returns the picked or captured Uri to the page. The single shared instance keeps
 * the page callback, the chooser params and the photo path between calls. For this reason the host
 * must call setFileChoiceStatus from its WebChromeClient, forward permission results to
 * onRequestPermissionsResult and forward the activity result to setAndroid5Callback. The page
 * callback is answered once and then cleared.
 */
package com.seltatro.tongnan.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.support.v4.content.ContextCompat
import android.support.v4.content.FileProvider
import android.text.TextUtils

import com.blankj.utilcode.util.ImageUtils
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient

import java.io.File

/**
 * WebView 选择文件的工具
 */
class WebViewFileChoiceUtils {

    /**
     * 选择文件时候回调时使用
     */
    private var mFileuploadMsg: ValueCallback<Array<Uri>>? = null
    /**
     * 加载文件回调时需要使用
     */
    private var mFilefileChooserParams: WebChromeClient.FileChooserParams? = null
    /**
     * 拍照的文件路径
     */
    private var mCameraFilePath: String? = null

    /**
     * Request codes for the two permission prompts; onRequestPermissionsResult matches them to
     * decide whether to resume the chooser flow.
     */
    private val WRITE_EXTERNAL_STORAGE = 55
    private val CAMERA = 56

    /**
     * Request code given to startActivityForResult, which the host's activity receives back in
     * onActivityResult.
     */
    private val FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2

    companion object {
        private var instance: WebViewFileChoiceUtils? = null

        /**
         * Double-checked creation means every caller shares one instance and so one pending
         * callback; a new setFileChoiceStatus replaces any earlier one.
         */
        fun getWebViewFileChoiceUtils(): WebViewFileChoiceUtils? {
            if (instance == null) {
                synchronized(WebViewFileChoiceUtils::class.java) {
                    if (instance == null) {
                        instance = WebViewFileChoiceUtils()
                    }
                }
            }
            return instance
        }
    }

    /**
     * WebChromeClient 选择文件时调用的方法
     */
    fun setFileChoiceStatus(context: Context, uploadMsg: ValueCallback<Array<Uri>>?, fileChooserParams: WebChromeClient.FileChooserParams) {
        // Stored first because a permission prompt interrupts the flow, and the resumed call reads
        // these fields instead of the original arguments.
        mFileuploadMsg = uploadMsg
        mFilefileChooserParams = fileChooserParams

        openFileChooserImplForAndroid5(context, uploadMsg, fileChooserParams)
    }

    /**
     * 加载根据参数拍照以及打开相册
     */
    private fun openFileChooserImplForAndroid5(context: Context, uploadMsg: ValueCallback<Array<Uri>>?,
                                               fileChooserParams: WebChromeClient.FileChooserParams?) {
        // Permissions are requested one at a time, storage first and then camera. Each result
        // comes back through onRequestPermissionsResult, which calls this again after each grant.
        // The context must be an Activity.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //申請WRITE_EXTERNAL_STORAGE權限
            (context as Activity).requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    WRITE_EXTERNAL_STORAGE)
        } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            //申请CAMERA权限
            (context as Activity).requestPermissions(arrayOf(Manifest.permission.CAMERA),
                    CAMERA)
        } else {
            //权限已经完成申请
            val i = Intent(Intent.ACTION_CHOOSER)
            val i2 = Intent(Intent.ACTION_GET_CONTENT)
            i2.addCategory(Intent.CATEGORY_OPENABLE)

            val acceptTypes = fileChooserParams!!.acceptTypes
            if (acceptTypes == null) {
                throw NullPointerException()
            }
            var acceptType = ""
            if (acceptTypes.size > 0) {
                for (str in acceptTypes) {
                    acceptType += "," + str
                }
                if (acceptType.startsWith(",")) {
                    acceptType = acceptType.substring(1)
                }
                i2.type = if (acceptType.isEmpty()) "*/*" else acceptType
            } else {
                i2.type = "*/*"
            }

            var imageIntent: Intent? = null
            var videoIntent: Intent? = null
            if (acceptType.contains("image")) {
                imageIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                val imageOut = Environment.getExternalStorageDirectory()
                // Only the photo path is kept in a field, because setAndroid5Callback needs it
                // later. The video path stays local, so a recording that returns no data is not
                // recovered there.
                mCameraFilePath = imageOut.absolutePath + File.separator + System.currentTimeMillis() + ".jpg"

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    imageIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context,
                            "com.seltatro.tongnan.fileProvider",
                            File(mCameraFilePath)))
                } else {
                    imageIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(File(mCameraFilePath)))
                }

            }
            if (acceptType.contains("video")) {
                videoIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                // Limits recording to 10 seconds, and quality 1 asks for high quality.
                videoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10)
                videoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1)
                val videoOut = Environment.getExternalStorageDirectory()
                val videoPath = videoOut.absolutePath + File.separator + System.currentTimeMillis() + ".mp4"
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    videoIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context,
                            "com.seltatro.tongnan.fileProvider",
                            File(videoPath)))
                } else {
                    videoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(File(videoPath)))
                }
            }

            // 把拍照、录像的Intent通过initialIntents塞入到选择器中
            if (imageIntent != null && videoIntent != null) {
                i.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(imageIntent, videoIntent))
            } else if (imageIntent != null) {
                i.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(imageIntent))
            } else if (videoIntent != null) {
                i.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(videoIntent))
            }
            // 设置选择器标题
            i.putExtra(Intent.EXTRA_TITLE, "File Chooser")
            // 选择器中的文件选取
            i.putExtra(Intent.EXTRA_INTENT, i2)
            (context as Activity).startActivityForResult(i, FILECHOOSER_RESULTCODE_FOR_ANDROID_5)
        }
    }

    /**
     * 申请权限时，接收权限申请的回调
     */
    fun onRequestPermissionsResult(context: Context, requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Request codes 1002 and 101 only show a toast and never resume the chooser.
        if (requestCode == 1002 || requestCode == 101) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //同意授權
                BaseTools.getInstance().showToast(context, "授权成功")
            } else {
                //用戶拒絕授權
                BaseTools.getInstance().showToast(context, "授权失败")
            }
        } else if (requestCode == WRITE_EXTERNAL_STORAGE || requestCode == CAMERA) {
            // When granted this re-runs, so a permission that is still missing is requested
            // next, using the callback and params stored in setFileChoiceStatus.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openFileChooserImplForAndroid5(context, mFileuploadMsg, mFilefileChooserParams)
            } else {
                // A denial answers the page with null and drops the callback, so later results for
                // this request are ignored.
                mFileuploadMsg?.onReceiveValue(null)
                mFileuploadMsg = null
            }
        }
    }

    /**
     * 检查照片的角度
     * 按照片的旋转角度矫正后重新保存
     */
    private fun checkPhotoDegree(context: Context, mCameraFilePath: String?): String? {
        // Reads the rotation reported for the file, rotates the decoded bitmap by it and
        // overwrites the same JPEG, so the returned path equals the input path.
        val degree = BaseTools.getBitmapDegree(BaseTools.getPath(context, Uri.parse("file://" + mCameraFilePath)))
        val bitmap = BaseTools.rotateBitmap(BaseTools.getBitMBitmap("file://" + mCameraFilePath), degree)
        ImageUtils.save(bitmap, mCameraFilePath, Bitmap.CompressFormat.JPEG)
        return mCameraFilePath
    }

    /**
     * 传递给onActivityResult里面的值，来赋值给H5里面的节点
     */
    fun setAndroid5Callback(context: Context, data: Intent, resultCode: Int) {
        // With no pending callback, because it was already answered, denied or never set, the
        // result is dropped.
        if (this.mFileuploadMsg == null) {
            return
        }
        // A picked item wins. A cancelled result, or one without data, falls back to the photo
        // path when the photo file exists.
        val result = if (resultCode == Activity.RESULT_OK) data.data else null
        if (result != null) {
            mFileuploadMsg!!.onReceiveValue(arrayOf(result))
        } else {
            // Capture writes straight to mCameraFilePath through EXTRA_OUTPUT, so the result
            // carries no data, and the file's existence shows that a photo was taken.
            if (!TextUtils.isEmpty(mCameraFilePath) && File(mCameraFilePath).exists()) {
                // 矫正拍摄照片的角度
                mCameraFilePath = checkPhotoDegree(context, mCameraFilePath)
                val uri = Uri.fromFile(File(mCameraFilePath))
                mFileuploadMsg!!.onReceiveValue(arrayOf(uri))
                // Cleared so that a later cancelled chooser does not resend this photo.
                mCameraFilePath = ""
            } else {
                // With neither a picked item nor a photo, null tells the page that nothing was
                // chosen.
                mFileuploadMsg!!.onReceiveValue(null)
            }
        }
        // Cleared after every answer, so the callback is answered at most once per
        // setFileChoiceStatus.
        mFileuploadMsg = null
    }

}
