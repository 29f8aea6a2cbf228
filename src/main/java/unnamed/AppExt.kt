/*
 * Holds app-wide helpers: consent keys and flag, permission arrays and a request flow, click
 * throttling, toasts, keyboard hiding, package, channel and process info, and bitmap rotate and
 * save. Toasts, permission checks and screen width all use the application context from
 * MyApplication.getAppContext(), so they work without an Activity. checkPermisssion first shows a
 * describing dialog, then requests the permissions, and runs the callback only once they are
 * granted. With page style 5 on Android 11+ it opens the all-files settings screen instead, so the
 * caller's onActivityResult must handle the result.
 */
package unnamed

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Point
import android.os.Build
import android.os.Environment
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.alteno.trademark.quick.app.MyApplication
import com.umeng.analytics.AnalyticsConfig
import com.jakewharton.rxbinding2.view.RxView
import org.jetbrains.anko.runOnUiThread

import java.io.BufferedReader
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

const val AGREEMENT_SDK_LIST = "sdk_list_agreement"

const val AGREEMENT_PRIVACY = "privacy_agreement"

const val AGREEMENT_USER = "user_agreement"

const val AGREEMENT_DETAILED_LIST = "detailed_list_agreement"

const val IS_AGREE = "app_is_agree"

const val AGREE_TITLE = "title"

const val AGREE_URL = "url"

const val AGREE_TYPE = "type"

/**
 * 是否同意用户协议
 */
fun isAgree() = getMmkvBoolean(IS_AGREE)

/**
 * Stores the consent flag under IS_AGREE, the same key isAgree reads.
 */
fun setAgree(agree: Boolean) {
    setMmkv(IS_AGREE, agree)
}

/**
 * ICP备案 URL
 */
const val BEIAN_URL = "https://beian.miit.gov.cn/#/Integrated/recordQuery"

/**
 到系统界面申请所有文件权限的reqeustCode
 */
private val MANAGE_STORAGE_REQUEST_CODE = 1111
/**
 * onActivityResult sees this code (1111) when the all-files settings screen opened by
 * checkPermisssion returns.
 */
fun getManageExternalStorageRequestCode() = MANAGE_STORAGE_REQUEST_CODE

/**
 * 存储权限
 */
private val PERMISSIONS_EXTERNAL_STORAGE = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
/**
 * Each call returns the same array object, not a copy.
 */
fun getPermissionExternal() = PERMISSIONS_EXTERNAL_STORAGE

private val PERMISSIONS_CAMERA = arrayOf(Manifest.permission.CAMERA)
fun getPermissionCamera() = PERMISSIONS_CAMERA

private val PERMISSIONS_LOCATION = arrayOf(
    Manifest.permission.ACCESS_COARSE_LOCATION,
    Manifest.permission.ACCESS_FINE_LOCATION,
    Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
)

fun getPermissionLocation() = PERMISSIONS_LOCATION


/**
 * @param usePageForDescribe 使用什么样式来说明权限
 * @param u 获取到权限后的操作，若不获取权限就不需要这个参数了
 */
fun FragmentActivity.checkPermisssion(
    usePageForDescribe: Int = 1,
    vararg  permissions: String,
    u: (() -> Unit)? = null,
) {
    // 首先判断是否是使用android 11+ 的 所有文件权限去说明
    if (usePageForDescribe == 5 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // When all-files access is already held, the dialog is skipped and u runs directly at
            // the end of this branch.
            if (!Environment.isExternalStorageManager()) {
                val manageStorageDialog = ManageStorageDialog(this, usePageForDescribe)
                manageStorageDialog.setListener(object : ManageStorageDialog.Listener {
                    override fun onAction() {
                        val intent = Intent(android.provider.Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
                        // u is not invoked on this path, so the caller has to repeat its action
                        // when onActivityResult gets this request code.
                        startActivityForResult(intent, getManageExternalStorageRequestCode())
                    }
                })
                manageStorageDialog.show()
                // Returning here keeps u from running before the user has granted access.
                return
            }
        }
        u?.invoke()
    } else {
        // 用户显示说需要的权限是否获取了
        if (!isGranted(*permissions)) {

            // 再弹框,说明需要此权限
            val permissionDialog = TopPermissionDialog(this, usePageForDescribe)
            // The describing dialog stays on screen while the system request runs, and onResult
            // dismisses it.
            permissionDialog.show()

            // 这一步是真正去请求权限的
            PermissionRequester(this)
                .request(*permissions)
                // 这个结果在请求权限完成的时候才会被回调
                .onResult { gw ->
                    permissionDialog.dismiss()
                    // 若获取了权限就执行后续操作
                    if (gw.granted) {
                        // u runs only when gw.granted is true; a denial shows the
                        // settings-guidance dialog instead.
                        u?.invoke()
                    }
                    //若没有权限就说明
                    else {
                        // 再弹框,引导用户进入 权限管理界面
                        val pswDialog = PermissionSettingsDialog(this, usePageForDescribe)
                        pswDialog.show()
                    }
                }
        } else {
            // Also reached with no permissions passed, since isGranted is then true.
            u?.invoke()
        }
    }
}


/**
 * 防抖
 */
fun View.extClick(wait: Long = 2000, u: (() -> Unit)? = null) {
    // throttleFirst lets the first click through and drops the rest within wait ms. With wait
    // 2000, clicks at 0, 500 and 2100 ms fire at 0 and 2100. RxView.clicks installs its own click
    // listener, replacing one set earlier.
    RxView.clicks(this)
        .throttleFirst(wait, TimeUnit.MILLISECONDS)
        .subscribe { u?.invoke() }
}


/**
 * Toast
 */
fun showShort(text: String) {
    // Toast needs a Looper thread; showShortToast below posts to the UI thread for calls from
    // background threads.
    Toast.makeText(MyApplication.getAppContext(), text, Toast.LENGTH_SHORT).show()
}


/**
 * 判断是否已获得该权限
 */
private fun hasPermission(permission: String) =
    ContextCompat.checkSelfPermission(
        MyApplication.getAppContext(),
        permission
    ) == PackageManager.PERMISSION_GRANTED


/**
 * all() on an empty list is true, so calling it with no permissions returns true.
 */
fun isGranted(vararg permissions: String) = permissions.all { hasPermission(it) }


/**
 * 点击事件
 */
fun <T : View> T.click(block: T.() -> Unit) = setOnClickListener {
    // The listener fires only for this view, so the View it receives is the receiver cast back to
    // T.
    block(it as T)
}

/**
 * 判断是否包含中文
 */
fun isContainChinese(str: String?): Boolean {
    // The range covers the CJK Unified Ideographs U+4E00 to U+9FA5. find() needs only one match,
    // so "abc中" gives true, and null becomes "" and gives false.
    val p = Pattern.compile("[\u4E00-\u9FA5]")
    val m = p.matcher(str.orEmpty())
    return m.find()
}

fun Context.getAppVersionName(): String? {
    // Gives "" for a blank package name or after NameNotFoundException, and null when the package
    // info has no versionName.
    var versionName: String? = ""
    if (!packageName.isNullOrBlank()) {
        try {
            val pm: PackageManager = packageManager
            val packageInfo = pm.getPackageInfo(packageName!!, 0)
            versionName = packageInfo?.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
    }
    return versionName
}

/**
 * dp 转 px
 */
fun dp2px(dpVal: Float): Int {
    // Uses the system display metrics rather than a context's, and toInt truncates: 3dp at density
    // 1.5 is 4.5, giving 4.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
        dpVal, Resources.getSystem().displayMetrics).toInt()
}

fun Context.getChannel(): String {
    var name = ""
    try {
        val packageManager = packageManager
        val applicationInfo: ApplicationInfo = packageManager.getApplicationInfo(
            packageName,
            PackageManager.GET_META_DATA
        )
        // The channel comes from the manifest meta-data key UMENG_CHANNEL; any exception falls
        // back to AnalyticsConfig.getChannel, or "" if that returns null.
        name = if (applicationInfo != null && applicationInfo.metaData != null) {
            "${applicationInfo.metaData["UMENG_CHANNEL"]}"
        } else {
            ""
        }
    } catch (e: Exception) {
        e.printStackTrace()
        name = AnalyticsConfig.getChannel(this) ?: ""
    }
    return name
}

/**
 * 获取当前进程名

 * @return 进程名字
 */
fun getMainProcessName(): String? {
    return try {
        var processName = BufferedReader(FileReader(File("/proc/self/cmdline"))).use { it.readLine() }
        var start = 0
        var end = processName.length - 1
        var isFinishedTrim = false
        // Manual trim: start first moves past characters <= ' ', then isFinishedTrim flips and end
        // moves back. For "  app\0", start ends at 2 and end at 4, giving "app".
        while (start <= end) {
            val isWhiteSpace =
                processName[if (!isFinishedTrim) start else end] <= ' '
            if (isFinishedTrim) {
                if (!isWhiteSpace) {
                    break
                }
                end--
            } else {
                if (!isWhiteSpace) {
                    isFinishedTrim = true
                    continue
                }
                start++
            }
        }
        processName.subSequence(start, end + 1).toString()
    } catch (e: Exception) {
        e.printStackTrace()
        // An empty file makes readLine return null, and the length call throws, so that case also
        // ends here with null.
        null
    }
}


/**
 * 收起键盘
 */
// 隐藏输入法
fun View.hideSoftInput() {
    val imm =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}


fun rotaingImageView(angle: Int, bitmap: Bitmap?): Bitmap? {
    //旋转图片 动作
    val matrix = Matrix()
    // createBitmap sizes the result to the rotated bounds: 90 degrees on a 100x50 bitmap gives
    // 50x100, and true turns on filtering.
    matrix.postRotate(angle.toFloat())
    // 创建新的图片
    val resizedBitmap: Bitmap = Bitmap.createBitmap(bitmap!!, 0, 0,
        bitmap.width, bitmap.height, matrix, true)
    // createBitmap may hand back the same object when nothing changes, so the input is recycled
    // only when a new bitmap was made. Callers must not use the input afterwards.
    if (resizedBitmap !== bitmap && !bitmap.isRecycled) {
        bitmap.recycle()
    }
    return resizedBitmap
}

fun saveBitmap(bm: Bitmap, file: File?): Boolean {
    try {
        // use closes the stream even when compress or flush throws. The file is written as JPEG at
        // quality 100.
        FileOutputStream(file).use { fileOutputStream ->
            bm.compress(Bitmap.CompressFormat.JPEG, //压缩格式
                100, //压缩比例
                fileOutputStream)
            fileOutputStream.flush()
        }
        return true
    } catch (e: FileNotFoundException) {
        e.printStackTrace()
    } catch (e: IOException) {
    }
    // Reached after FileNotFoundException, such as a missing directory, or any other IOException.
    return false
}

fun isNotEmptyOrNull(path: String?): Boolean {
    // Whitespace-only text counts as non-empty: " " gives true.
    return path != null && path.isNotEmpty()
}

fun getScreenWidth(): Int {
    val display = (MyApplication.getAppContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager)
        .defaultDisplay
    val size = Point()
    // getRealSize reports the full display, including system bar areas, in the current
    // orientation.
    display.getRealSize(size)
    return size.x
}

fun Context.showShortToast(strMsg: String) {
    // Anko's runOnUiThread posts to the main thread, so this can be called from any thread.
    runOnUiThread {
        Toast.makeText(MyApplication.getAppContext(), strMsg, Toast.LENGTH_SHORT).show()
    }
}

fun Context.showLongToast(strMsg: String) {
    runOnUiThread {
        Toast.makeText(MyApplication.getAppContext(), strMsg, Toast.LENGTH_LONG).show()
    }
}
