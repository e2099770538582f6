/*
 * Document-copy screen. A capture goes through CameraActivity into the shared save file, which is
 * decoded into pageImg on success. Saving draws the pageScroll view into a bitmap, writes it under
 * Pictures/scan with a name stamped with the current milliseconds, and reports the result in a
 * toast.
 */
package com.selvarex.scan.activitys

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Environment
import android.view.View
import java.io.File
import com.selvarex.lib_base.utils.ToastUtil
import com.selvarex.scan.R
import com.selvarex.scan.net.Api
import com.selvarex.scan.utils.FileUtil
import com.selvarex.scan.utils.SaveUtils
import kotlinx.android.synthetic.main.act_copies_layout.*

/**
 * 文件复印: photographs a page, shows it, and saves it as a picture in the gallery.
 */
class CopiesActivity : BaseActivity() {
    companion object {
        /**
         * Request code that ties the camera's answer to this screen's capture.
         */
        private const val REQUEST_CODE_COPY = 130

        fun startActivity(context: Context) {
            context.startActivity(Intent(context, CopiesActivity::class.java))
        }
    }

    override fun onBaseCreate(savedInstanceState: Bundle?) {
        setBackTitle("文件复印")
        captureClick.setOnClickListener {
            val intent = Intent(mContext, CameraActivity::class.java)
            // Every capture writes the same save file, so a new capture replaces the one before
            // it.
            intent.putExtra("outputFilePath", FileUtil.getSaveFile(application).absolutePath)
            intent.putExtra("contentType", "general")
            startActivityForResult(intent, REQUEST_CODE_COPY)
        }
        saveClick.setOnClickListener {
            // No drawable means nothing has been captured on this screen yet.
            if (pageImg.drawable == null) {
                ToastUtil.showShort(mContext, "请先拍摄文件")
                return@setOnClickListener
            }
            val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            // The saved bitmap is the whole scroll view, not the raw photo, so what is saved
            // matches what is shown. The name part is copy_ followed by the epoch milliseconds,
            // for example copy_1700000000000.
            val saved = SaveUtils.savePhotoToSDCard(mContext, SaveUtils.getBitmapByView(pageScroll),
                    File(dir, "scan").absolutePath, "copy_" + System.currentTimeMillis())
            ToastUtil.showShort(mContext, if (saved) "已保存到相册" else "保存失败")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled capture leaves the previous image in place.
        if (requestCode == REQUEST_CODE_COPY && resultCode == RESULT_OK) {
            pageImg.setImageBitmap(BitmapFactory.decodeFile(FileUtil.getSaveFile(applicationContext).absolutePath))
        }
    }

    override fun getLayoutId() = R.layout.act_copies_layout
    override fun getTitleView(): View = findViewById(R.id.layout_title)
    // This screen makes no requests, so api stays null.
    override fun onApiCreate(): Api? = null
}
