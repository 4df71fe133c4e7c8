/*
 * Reads OS, build, display and ABI properties once, in the constructor, into public mutable fields
 * that BaseApplication hands to Firebase setValue for serialization. Values gated by API level or
 * read inside try blocks keep their defaults (empty string, zero, empty list or null) when
 * unavailable.
 */
package com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.screen

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.view.WindowManager
import android.webkit.WebView

class DeviceInfo(context: Context) {
    var baseOS: String = ""
    var securityPatch: String = ""
    var supportABI: ArrayList<String> = arrayListOf()
    var supportABI32: ArrayList<String> = arrayListOf()
    var supportABI64: ArrayList<String> = arrayListOf()
    var previewSdkInt: Int = 0
    /**
     * Every lateinit field is assigned unconditionally in init, so all are set once the
     * constructor returns normally.
     */
    lateinit var codeName: String
    lateinit var incremental: String
    lateinit var release: String
    var sdkInt: Int = 0
    lateinit var ID: String
    lateinit var type: String
    lateinit var fingerPrint: String
    lateinit var display: String
    lateinit var product: String
    lateinit var device: String
    lateinit var board: String
    var userAgent1: String? = null
    lateinit var userAgent2: String
    var screenWidth: Int? = null
    var screenHeight: Int? = null
    var cpu_abi: String? = null
    var cpu_abi2: String? = null
    lateinit var manufacture: String
    lateinit var brand: String
    lateinit var model: String
    lateinit var bootLoader: String
    lateinit var hardWare: String
    lateinit var user: String
    lateinit var host: String
    var timeBuild: Long = 0
    lateinit var serial: String
    lateinit var radioVersion: String
    var osArch: String? = null
    var osName: String? = null
    var osVersion: String? = null

    init {
        // BASE_OS, SECURITY_PATCH and PREVIEW_SDK_INT exist from API 23; below it these fields
        // stay empty or zero.
        if (VERSION.SDK_INT >= VERSION_CODES.M) {
            baseOS = VERSION.BASE_OS
            securityPatch = VERSION.SECURITY_PATCH
            previewSdkInt = VERSION.PREVIEW_SDK_INT
        }
        codeName = VERSION.CODENAME
        incremental = VERSION.INCREMENTAL
        release = VERSION.RELEASE
        sdkInt = VERSION.SDK_INT

        ID = Build.ID
        type = Build.TYPE
        fingerPrint = Build.FINGERPRINT
        display = Build.DISPLAY
        product = Build.PRODUCT
        device = Build.DEVICE
        board = Build.BOARD
        userAgent1 = System.getProperty("http.agent")
        // A WebView must be created on the main thread; BaseApplication constructs this object in
        // onCreate, which runs there.
        userAgent2 = WebView(context).settings.userAgentString
        // If anything here throws, the later assignments are skipped, so both CPU ABI fields stay
        // null along with any unset screen size.
        try {
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val size = Point()
            // getRealSize reports the full display including system bars, not just the app's
            // usable area.
            wm.defaultDisplay.getRealSize(size)
            screenWidth = size.x
            screenHeight = size.y
            cpu_abi = Build.CPU_ABI
            cpu_abi2 = Build.CPU_ABI2
        } catch (e: Exception) {
        }

        manufacture = Build.MANUFACTURER
        brand = Build.BRAND
        model = Build.MODEL

        bootLoader = Build.BOOTLOADER
        hardWare = Build.HARDWARE

        user = Build.USER
        host = Build.HOST

        timeBuild = Build.TIME

        // Build.SERIAL is no longer readable above API 27
        if (VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
            serial = "unknown"
        } else {
            serial = Build.SERIAL
        }

        // getRadioVersion returns null when no radio firmware is reported, which maps to
        // "unknown".
        radioVersion = Build.getRadioVersion() ?: "unknown"

        // The ABI lists stay empty below API 21, where these arrays do not exist.
        if (VERSION.SDK_INT >= VERSION_CODES.LOLLIPOP) {
            supportABI.addAll(Build.SUPPORTED_ABIS.toList())
            supportABI32.addAll(Build.SUPPORTED_32_BIT_ABIS.toList())
            supportABI64.addAll(Build.SUPPORTED_64_BIT_ABIS.toList())
        }

        // System.getProperty can throw SecurityException; catching it keeps whatever was read
        // before the failure.
        try {
            osArch = System.getProperty("os.arch")
            osName = System.getProperty("os.name")
            osVersion = System.getProperty("os.version")
        } catch (e: Exception) {
        }
    }

}
