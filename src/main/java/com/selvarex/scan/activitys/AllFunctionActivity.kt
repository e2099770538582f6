/*
 * Shows a grid of scan features and, for most tiles, launches a camera screen that writes its
 * photo to the single path from FileUtil.getSaveFile, using a request code specific to the
 * feature. When the camera returns RESULT_OK, onActivityResult matches the request code, sends
 * that same file to a recognizer (the Baidu OCR SDK for ID cards, RecognizeService for the rest)
 * and reshapes the JSON reply into display text. The text goes to DataActivity together with a
 * short type tag string. Capture and recognition share only that file path, so a capture must
 * finish and write the file before its result branch reads it. Every tile except the back button
 * first checks App.mPermission and JudgeUtils.BackgroundUtils.
 */
package com.selvarex.scan.activitys

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.apkfuns.logutils.LogUtils
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.IDCardParams
import com.baidu.ocr.sdk.model.IDCardResult
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.selvarex.lib_base.utils.SPUtil
import com.selvarex.lib_base.utils.ToastUtil
import com.selvarex.scan.App
import com.selvarex.scan.R
import com.selvarex.scan.beans.BillBean
import com.selvarex.scan.beans.PassportBean
import com.selvarex.scan.beans.PlateNumberBean
import com.selvarex.scan.beans.QrCodeBean
import com.selvarex.scan.beans.VisitingCardBean
import com.selvarex.scan.beans.WriteBean
import com.selvarex.scan.net.Api
import com.selvarex.scan.utils.FileUtil
import com.selvarex.scan.utils.JudgeUtils
import com.selvarex.scan.utils.RecognizeService
import com.selvarex.scan.utils.permissionUtils.PermissionUtils
import kotlinx.android.synthetic.main.act_all_function_layout.*
import java.io.File

/**
 * The launching Context is the only input; the screen reads no intent extras.
 */
class AllFunctionActivity : BaseActivity() {
    companion object {
        /**
         * onActivityResult tests each request code in its own independent if block, so every code
         * must stay distinct or one photo would start two recognizers. Both ID card sides share
         * REQUEST_CODE_CAMERA and are told apart only by the contentType extra that comes back in
         * the result intent.
         */
        private const val REQUEST_CODE_CAMERA = 102
        private const val REQUEST_CODE_VEHICLE_LICENSE = 120 // 行驶证
        private const val REQUEST_CODE_DRIVING_LICENSE = 121 // 驾驶证
        private const val REQUEST_CODE_LICENSE_PLATE = 122 //车牌
        private const val REQUEST_CODE_BANKCARD = 111 // 银行卡
        private const val REQUEST_CODE_RECEIPT = 124 //通用票据
        private const val REQUEST_CODE_PASSPORT = 125 //护照
        private const val REQUEST_CODE_BUSINESSCARD = 128 //名片
        private const val REQUEST_CODE_HANDWRITING = 129 //手写中文
        private const val REQUEST_CODE_QRCODE = 127 //二维码

        fun startActivity(context: Context) {
            val intent = Intent(context, AllFunctionActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * initView runs before initClick, so tiles hidden by the stored "command" value already have
     * their final visibility when the listeners are attached.
     */
    override fun onBaseCreate(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).init()
        setStatusBarColor()
        initView()
        initClick()
    }

    /**
     * Loaded from the "number" preference file in initView, with 0 as the default when nothing is
     * stored.
     */
    private var number = 0

    private fun initView() {
        number = SPUtil.getInt(mContext, "number", "number_key", 0)
        // The default is the string "0", so on a fresh install with no stored value the ID card,
        // licence and passport tiles are hidden.
        val selectCommand = SPUtil.getString(mContext, "command", "command_key", "0")
        // The check is a string equality against "0", so any other stored value, including an
        // empty string, leaves all tiles visible.
        if ("0" == selectCommand) {
            identitycardClick.visibility = View.GONE//身份证
            drivingLicenceClick.visibility = View.GONE//驾驶证
            drivingPermitClick.visibility = View.GONE//行驶证
            passportClick.visibility = View.GONE//护照
            // This hides the whole back-side ID card row, not just its click target.
            identityCardBackLayout.visibility = View.GONE
        }
    }

    private fun initClick() {
        backClick.setOnClickListener { finish() }
        //身份证正面
        identitycardClick.setOnClickListener {
            // Each tile follows the same gate. If permissions are granted and BackgroundUtils
            // returns true, the camera opens. If permissions are granted but the check returns
            // false, the tap does nothing here. If permissions are missing, getPermission asks for
            // them, but the tap is not replayed afterwards, so the user must tap again.
            if (PermissionUtils.isGranted(*App.mPermission)) {
                if (JudgeUtils.BackgroundUtils(mContext)) {
                    // Only the front side uses CameraDataActivity; every other camera tile uses
                    // CameraActivity. The contentType "IDCardFront" must come back in the result
                    // intent, because onActivityResult reads it to pick the front side.
                    val intent = Intent(mContext, CameraDataActivity::class.java)
                    intent.putExtra("outputFilePath", FileUtil.getSaveFile(application).absolutePath) // 输出到文件
                    intent.putExtra("nativeEnable", true)
                    intent.putExtra("nativeEnableManual", true)
                    intent.putExtra("contentType", "IDCardFront")
                    startActivityForResult(intent, REQUEST_CODE_CAMERA)
                }
            } else {
                getPermission()
            }
        }

        //身份证反面
        identityCardBackClick.setOnClickListener {
            if (PermissionUtils.isGranted(*App.mPermission)) {
                if (JudgeUtils.BackgroundUtils(mContext)) {
                    // This uses the same request code as the front side, so the "IDCardBack"
                    // contentType is the only thing that routes the result to recIDCard("back",
                    // ...).
                    val intent = Intent(mContext, CameraActivity::class.java)
                    intent.putExtra("outputFilePath", FileUtil.getSaveFile(application).absolutePath) // 输出到文件
                    intent.putExtra("nativeEnable", true)
                    intent.putExtra("nativeEnableManual", true)
                    intent.putExtra("contentType", "IDCardBack")
                    startActivityForResult(intent, REQUEST_CODE_CAMERA)
                }
            } else {
                getPermission()
            }
        }

        //银行卡
        bankCardClick.setOnClickListener {
            if (PermissionUtils.isGranted(*App.mPermission)) {
                if (JudgeUtils.BackgroundUtils(mContext)) {
                    val intent = Intent(mContext, CameraActivity::class.java)
                    intent.putExtra("outputFilePath", FileUtil.getSaveFile(application).absolutePath) // 输出到文件
                    // Unlike the "general" tiles, this passes its own contentType and omits the
                    // native flags that the ID card tiles set.
                    intent.putExtra("contentType", "bankCard")
                    startActivityForResult(intent, REQUEST_CODE_BANKCARD)
                }
            } else {
                getPermission()
            }
        }

        //驾驶证
        drivingLicenceClick.setOnClickListener {
            if (PermissionUtils.isGranted(*App.mPermission)) {
                if (JudgeUtils.BackgroundUtils(mContext)) {
                    val intent = Intent(mContext, CameraActivity::class.java)
                    intent.putExtra("outputFilePath", FileUtil.getSaveFile(application).absolutePath) // 输出到文件
                    // Several tiles pass the same "general" contentType, so for them the request
                    // code alone decides which recognizer runs on the returned photo.
                    intent.putExtra("contentType", "general")
                    startActivityForResult(intent, REQUEST_CODE_DRIVING_LICENSE)
                }
            } else {
                getPermission()
            }
        }

        //行驶证
        drivingPermitClick.setOnClickListener {
            if (PermissionUtils.isGranted(*App.mPermission)) {
                if (JudgeUtils.BackgroundUtils(mContext)) {
                    val intent = Intent(mContext, CameraActivity::class.java)
                    intent.putExtra("outputFilePath", FileUtil.getSaveFile(application).absolutePath) // 输出到文件
                    // This tile uses REQUEST_CODE_VEHICLE_LICENSE, while the licence tile above
                    // uses REQUEST_CODE_DRIVING_LICENSE. Swapping the two codes would send each
                    // photo to the other recognizer.
                    intent.putExtra("contentType", "general")
                    startActivityForResult(intent, REQUEST_CODE_VEHICLE_LICENSE)
                }
            } else {
                getPermission()
            }
        }

        //护照
        passportClick.setOnClickListener {
            if (PermissionUtils.isGranted(*App.mPermission)) {
                if (JudgeUtils.BackgroundUtils(mContext)) {
                    val intent = Intent(mContext, CameraActivity::class.java)
                    intent.putExtra("outputFilePath", FileUtil.getSaveFile(application).absolutePath) // 输出到文件
                    intent.putExtra("contentType", "passport")
                    startActivityForResult(intent, REQUEST_CODE_PASSPORT)
                }
            } else {
                getPermission()
            }
        }

        //名片
        businessCardClick.setOnClickListener {
            if (PermissionUtils.isGranted(*App.mPermission)) {
                if (JudgeUtils.BackgroundUtils(mContext)) {
                    val intent = Intent(mContext, CameraActivity::class.java)
                    intent.putExtra("outputFilePath", FileUtil.getSaveFile(application).absolutePath) // 输出到文件
                    intent.putExtra("contentType", "general")
                    startActivityForResult(intent, REQUEST_CODE_BUSINESSCARD)
                }
            } else {
                getPermission()
            }
        }

        //手写文字
        writingSystemClick.setOnClickListener {
            if (PermissionUtils.isGranted(*App.mPermission)) {
                if (JudgeUtils.BackgroundUtils(mContext)) {
                    val intent = Intent(mContext, CameraActivity::class.java)
                    intent.putExtra("outputFilePath", FileUtil.getSaveFile(application).absolutePath) // 输出到文件
                    intent.putExtra("contentType", "general")
                    startActivityForResult(intent, REQUEST_CODE_HANDWRITING)
                }
            } else {
                getPermission()
            }
        }
        //车牌号
        plateNumberClick.setOnClickListener {
            if (PermissionUtils.isGranted(*App.mPermission)) {
                if (JudgeUtils.BackgroundUtils(mContext)) {
                    val intent = Intent(mContext, CameraActivity::class.java)
                    intent.putExtra("outputFilePath", FileUtil.getSaveFile(application).absolutePath) // 输出到文件
                    intent.putExtra("contentType", "general")
                    startActivityForResult(intent, REQUEST_CODE_LICENSE_PLATE)
                }
            } else {
                getPermission()
            }
        }
        //票据
        billClick.setOnClickListener {
            if (PermissionUtils.isGranted(*App.mPermission)) {
                if (JudgeUtils.BackgroundUtils(mContext)) {
                    val intent = Intent(mContext, CameraActivity::class.java)
                    intent.putExtra("outputFilePath", FileUtil.getSaveFile(application).absolutePath) // 输出到文件
                    intent.putExtra("contentType", "general")
                    startActivityForResult(intent, REQUEST_CODE_RECEIPT)
                }
            } else {
                getPermission()
            }
        }

        //二维码
        qrCodeClick.setOnClickListener {
            if (PermissionUtils.isGranted(*App.mPermission)) {
                if (JudgeUtils.BackgroundUtils(mContext)) {
                    val intent = Intent(mContext, CameraActivity::class.java)
                    intent.putExtra("outputFilePath", FileUtil.getSaveFile(application).absolutePath) // 输出到文件
                    intent.putExtra("contentType", "general")
                    startActivityForResult(intent, REQUEST_CODE_QRCODE)
                }
            } else {
                getPermission()
            }
        }

        //文件复印
        copiesClick.setOnClickListener {
            if (PermissionUtils.isGranted(*App.mPermission)) {
                if (JudgeUtils.BackgroundUtils(mContext)) {
                    // Opens the copy screen directly, with no camera step and no result, so
                    // onActivityResult never sees this feature.
                    CopiesActivity.startActivity(mContext)
                }
            } else {
                getPermission()
            }
        }
    }

    /**
     * 未拥有权限时申请权限
     */
    fun getPermission() {
        // The check is repeated here, so calling this when everything is already granted does
        // nothing.
        if (!PermissionUtils.isGranted(*App.mPermission)) {
            val utils = PermissionUtils.permission(*App.mPermission)
            // onGranted is empty, so a grant only enables later taps; it does not resume the
            // action that triggered the request.
            utils.callback(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {}
                override fun onDenied() {
                    ToastUtil.showShort(mContext, "您没有给予必要权限,部分功能无法使用")
                }
            })
            // The callback is attached before request() so that the grant or denial outcome
            // reaches it.
            utils.request()
        }
    }

    /**
     * Asks the Baidu OCR SDK to read an ID card image from filePath, using idCardSide "front" or
     * "back" as passed by onActivityResult. The result arrives asynchronously through the
     * listener, which formats the main fields as text and opens DataActivity with tag "1".
     */
    private fun recIDCard(idCardSide: String, filePath: String) {
        val param = IDCardParams()
        param.imageFile = File(filePath)

        // 设置身份证正反面
        param.idCardSide = idCardSide

        // 设置方向检测
        param.setDetectDirection(true)

        // 设置图像参数压缩质量
        param.imageQuality = 20
        // OCR.getInstance(this) needs the SDK to have been initialised elsewhere in the app before
        // this call. The listener is typed to accept null; a null result does nothing and shows no
        // message.
        OCR.getInstance(this).recognizeIDCard(param, object : OnResultListener<IDCardResult?> {
            override fun onResult(result: IDCardResult?) {
                if (result != null) {
                    // A missing field becomes an empty string rather than "null", so it still
                    // takes up its own line and the field order stays fixed.
                    val name = if (result.name != null) result.name.toString() else ""
                    val gender = if (result.gender != null) result.gender.toString() else ""
                    val ethnic = if (result.ethnic != null) {
                        result.ethnic.toString()
                    } else {
                        ""
                    }
                    val idNumber = if (result.idNumber != null) {
                        result.idNumber.toString()
                    } else {
                        ""
                    }
                    val address = if (result.address != null) {
                        result.address.toString()
                    } else {
                        ""
                    }
                    // trimIndent drops the blank first and last lines of the raw string and
                    // removes the shared indentation. With fields A, M, X, 1, Q the content is
                    // "A\nM\nX\n1\nQ\n", keeping one trailing line break from the extra blank line
                    // before the closing quotes.
                    val content = """
                        $name
                        $gender
                        $ethnic
                        $idNumber
                        $address
                        
                        """.trimIndent()
                    DataActivity.startActivity(mContext, "1", content)
                }
            }

            // Recognition failures are shown only as a short toast of the SDK's message;
            // DataActivity is not opened.
            override fun onError(error: OCRError) {
                ToastUtil.showShort(mContext, error.message)
            }
        })
    }

    /**
     * Each branch below is an independent if statement, so a request code matches at most one
     * block as long as the constants stay distinct. A result other than RESULT_OK falls through
     * every block silently. Each block re-derives the image path from FileUtil.getSaveFile instead
     * of reading it from the result intent, so it depends on the camera having written to that
     * same path.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_CAMERA) {
            // Only this branch needs data to be non-null, because it reads contentType from the
            // result intent; the other branches never touch data.
            if (resultCode == RESULT_OK && data != null) {
                val contentType = data.getStringExtra("contentType")
                val filePath = FileUtil.getSaveFile(applicationContext).absolutePath
                // A null or empty contentType means neither side is recognised and nothing
                // happens.
                if (!TextUtils.isEmpty(contentType)) {
                    if ("IDCardFront" == contentType) {
                        recIDCard("front", filePath)
                    } else if ("IDCardBack" == contentType) {
                        recIDCard("back", filePath)
                    }
                }
            }
        }

        if (requestCode == REQUEST_CODE_BUSINESSCARD && resultCode == RESULT_OK) {
            RecognizeService.recBusinessCard(this, FileUtil.getSaveFile(applicationContext).absolutePath, object : RecognizeService.ServiceListener {
                override fun onResult(result: String) {
                    LogUtils.e("名片result=========$result")
                    // If words_result is null, nameCard stays empty and DataActivity still opens
                    // with an empty string. Otherwise each field is added as label, value and
                    // comma, and the last field has no trailing comma.
                    val parserResultBean = Gson().fromJson(result, VisitingCardBean::class.java)
                    var nameCard = ""
                    if (parserResultBean.getWords_result() != null) {
                        nameCard = "姓名：" + parserResultBean.getWords_result().getNAME().toString() + "," +
                                "传真：" + parserResultBean.getWords_result().getFAX().toString() + "," +
                                "联系方式：" + parserResultBean.getWords_result().getTEL().toString() + "," +
                                "职位：" + parserResultBean.getWords_result().getTITLE().toString() + "," +
                                "手机：" + parserResultBean.getWords_result().getMOBILE().toString() + "," +
                                "公司：" + parserResultBean.getWords_result().getCOMPANY().toString() + "," +
                                "邮箱：" + parserResultBean.getWords_result().getEMAIL().toString() + "," +
                                "地址：" + parserResultBean.getWords_result().getADDR().toString()
                    }
                    // Removes every square bracket from the assembled text, including any bracket
                    // that appeared in the recognised card text. For example, a field whose
                    // toString is "[A]" is shown as "A".
                    nameCard = nameCard.replace("[", "").replace("]", "")
                    DataActivity.startActivity(mContext, "6", nameCard)
                }
            })
        }

        if (requestCode == REQUEST_CODE_HANDWRITING && resultCode == RESULT_OK) {
            RecognizeService.recHandwriting(this, FileUtil.getSaveFile(applicationContext).absolutePath, object : RecognizeService.ServiceListener {
                override fun onResult(result: String) {
                    LogUtils.e("手写result=========$result")
                    val parserResultBean = Gson().fromJson(result, WriteBean::class.java)
                    val words = parserResultBean.getWords_result()
                    var wordsResultStr = ""
                    // Each recognised line is followed by a comma, so the text always ends with
                    // one. For example, lines "ab" and "cd" give "ab,cd,".
                    for (wordsResultBean in words) {
                        wordsResultStr += wordsResultBean.getWords() + ","
                    }
                    DataActivity.startActivity(mContext, "7", wordsResultStr)
                }
            })
        }
        if (requestCode == REQUEST_CODE_BANKCARD && resultCode == RESULT_OK) {
            RecognizeService.recBankCard(this, FileUtil.getSaveFile(applicationContext).absolutePath, object : RecognizeService.ServiceListener {
                override fun onResult(result: String) {
                    LogUtils.e("银行卡result=========$result")
                    // The replacements act on the whole raw reply string, so every occurrence of
                    // "Debit" or "Credit" is translated, not only the card type value.
                    var resultBank = result
                    resultBank = resultBank.replace("Debit", "借记卡")
                    resultBank = resultBank.replace("Credit", "信用卡")
                    DataActivity.startActivity(mContext, "2", resultBank)
                }
            })
        }
        if (requestCode == REQUEST_CODE_VEHICLE_LICENSE && resultCode == RESULT_OK) {
            RecognizeService.recVehicleLicense(this, FileUtil.getSaveFile(applicationContext).absolutePath, object : RecognizeService.ServiceListener {
                override fun onResult(result: String) {
                    LogUtils.e("行驶证result=========$result")
                    var vehicleLicense = result
                    // Deletes key fragments from the raw JSON text instead of parsing it, leaving
                    // the braces, quotes and the remaining keys. For example,
                    // {"words_result":{"K":{"words":"V"}}} becomes {"words_result":{"K":{"V"}}}
                    // after this line and "K":{"V"}}} after the next one. The second replacement
                    // only matches the exact prefix with no space after the colon.
                    vehicleLicense = vehicleLicense.replace("\"words\":", "")
                    vehicleLicense = vehicleLicense.replace("{\"words_result\":{", "")
                    vehicleLicense = vehicleLicense.replace("\"direction\":", "")
                    vehicleLicense = vehicleLicense.replace("\"words_result_num\":", "")
                    vehicleLicense = vehicleLicense.replace("\"log_id\":", "")
                    DataActivity.startActivity(mContext, "4", vehicleLicense)
                }
            })
        }


        if (requestCode == REQUEST_CODE_DRIVING_LICENSE && resultCode == RESULT_OK) {
            RecognizeService.recDrivingLicense(this, FileUtil.getSaveFile(applicationContext).absolutePath, object : RecognizeService.ServiceListener {
                override fun onResult(result: String) {
                    LogUtils.e("驾驶证result=========$result")
                    var drivingLicense = result
                    // Uses the same text stripping as the vehicle licence branch; only the
                    // recognizer and the tag "3" differ.
                    drivingLicense = drivingLicense.replace("\"words\":", "")
                    drivingLicense = drivingLicense.replace("{\"words_result\":{", "")
                    drivingLicense = drivingLicense.replace("\"direction\":", "")
                    drivingLicense = drivingLicense.replace("\"words_result_num\":", "")
                    drivingLicense = drivingLicense.replace("\"log_id\":", "")
                    DataActivity.startActivity(mContext, "3", drivingLicense)
                }
            })
        }

        if (requestCode == REQUEST_CODE_LICENSE_PLATE && resultCode == RESULT_OK) {
            RecognizeService.recLicensePlate(this, FileUtil.getSaveFile(applicationContext).absolutePath, object : RecognizeService.ServiceListener {
                override fun onResult(result: String) {
                    // Only the plate number field is shown, and the parsed words_result is used
                    // without a null check.
                    val parserResultBean = Gson().fromJson(result, PlateNumberBean::class.java)
                    DataActivity.startActivity(mContext, "8", parserResultBean.getWords_result().getNumber())
                }
            })
        }
        if (requestCode == REQUEST_CODE_RECEIPT && resultCode == RESULT_OK) {
            RecognizeService.recReceipt(this, FileUtil.getSaveFile(applicationContext).absolutePath, object : RecognizeService.ServiceListener {
                override fun onResult(result: String) {
                    LogUtils.e("通用票据result=========$result")
                    // Joins the recognised lines exactly as the handwriting branch does, with a
                    // comma after each one, and sends them with tag "9".
                    val parserResultBean = Gson().fromJson(result, BillBean::class.java)
                    val words = parserResultBean.getWords_result()
                    var wordsResultStr = ""
                    for (wordsResultBean in words) {
                        wordsResultStr += wordsResultBean.getWords() + ","
                    }
                    DataActivity.startActivity(mContext, "9", wordsResultStr)
                }
            })
        }
        if (requestCode == REQUEST_CODE_PASSPORT && resultCode == RESULT_OK) {
            RecognizeService.recPassport(this, FileUtil.getSaveFile(applicationContext).absolutePath, object : RecognizeService.ServiceListener {
                override fun onResult(result: String) {
                    LogUtils.e("护照result=========$result")
                    val parserResultBean = Gson().fromJson(result, PassportBean::class.java)
                    // Each passport field is read through its own getter and the labelled values
                    // are joined with commas, with no trailing comma. The getters are used without
                    // null checks, so every field must be present in the parsed reply.
                    val wordsResultStr = "姓名：" + parserResultBean.getWords_result().get姓名().getWords() + "," +
                            "出生地点：" + parserResultBean.getWords_result().get出生地点().getWords() + "," +
                            "国家码：" + parserResultBean.getWords_result().get国家码().getWords() + "," +
                            "姓名拼音：" + parserResultBean.getWords_result().get姓名拼音().getWords() + "," +
                            "性别：" + parserResultBean.getWords_result().get性别().getWords() + "," +
                            "护照号码：" + parserResultBean.getWords_result().get护照号码().getWords() + "," +
                            "护照签发地点：" + parserResultBean.getWords_result().get护照签发地点().getWords() + "," +
                            "有效期至：" + parserResultBean.getWords_result().get有效期至().getWords() + "," +
                            "生日：" + parserResultBean.getWords_result().get生日().getWords() + "," +
                            "签发日期：" + parserResultBean.getWords_result().get签发日期().getWords() + "," +
                            "签发机关：" + parserResultBean.getWords_result().get签发机关().getWords()
                    DataActivity.startActivity(mContext, "5", wordsResultStr)
                }
            })
        }
        if (requestCode == REQUEST_CODE_QRCODE && resultCode == RESULT_OK) {
            RecognizeService.recQrcode(this, FileUtil.getSaveFile(applicationContext).absolutePath, object : RecognizeService.ServiceListener {
                override fun onResult(result: String) {
                    LogUtils.e("二维码result=========$result")
                    // The label is written once. Then every text piece of every decoded code is
                    // appended with no separator, so two codes reading "a" and "b" produce the
                    // label followed by "ab".
                    var wordsResultStr = "二维码内容："
                    val parserResultBean = Gson().fromJson(result, QrCodeBean::class.java)
                    for (codesResultBean in parserResultBean.getCodes_result()) {
                        wordsResultStr += codesResultBean.getText().joinToString("")
                    }
                    DataActivity.startActivity(mContext, "10", wordsResultStr)
                }
            })
        }
    }


    /**
     * BaseActivity supplies the layout through this id. Null for getTitleView means this screen
     * provides no title view, since it has its own backClick view.
     */
    override fun getLayoutId() = R.layout.act_all_function_layout
    override fun getTitleView(): View? = null
    /**
     * A new Api bound to mContext is returned each time BaseActivity calls this.
     */
    override fun onApiCreate(): Api {
        return Api(mContext)
    }
}
