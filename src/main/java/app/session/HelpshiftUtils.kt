/*
 * Shared helpers and process-wide state for the support and chat session code. They convert JSON
 * text and arrays into Kotlin collections and back, read and write stored log rows, run fragment
 * transactions and lookups, resolve theme values, build picker and viewer intents, copy
 * attachments into app-private storage, override and restore the locale, and provide a logging
 * front end. Comparators and the email pattern are created lazily on first use and kept in the
 * top-level vars, and every log helper goes through log(), which does nothing until logger is set.
 * restoreLocale only has an effect after updateLocale has recorded the original locale. Several
 * helpers read SdkState.appContext or cast SdkState.session to CoreApi, so those must be set
 * before they are called.
 */
@file:JvmName("HelpshiftUtils")

package app.session

import android.app.Activity
import android.app.NotificationManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.content.res.TypedArray
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.animation.LinearInterpolator
import android.view.inputmethod.InputMethodManager
import android.webkit.MimeTypeMap
import android.widget.FrameLayout
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import app.user.model.UserProfile2
import app.session.config.ui.UiConfigHolder
import app.session.data.FileCache
import app.session.data.SupportModes
import app.session.data.session.SessionStore
import app.session.logs.Logger2
import app.session.logs.extra.LogEvent
import app.session.logs.extra.LogRecordImpl
import app.session.logs.extra.LogSink
import app.session.logs.storage.StoredLog
import app.chat.message.holders.ContextHolder
import sdk.core.common.platform.ConversationStore
import app.session.support.AttachmentComparator
import app.session.support.SectionComparator
import app.conversation.data.Attachment
import app.conversation.issue.Issue
import app.conversation.message.ChatMessage
import app.version.FadeInListener
import app.version.FadeOutListener
import app.version.FileSizeLimiter
import app.version.ListItem
import app.version.PathUtils
import app.version.Predicate
import app.version.SdkState
import app.ui.ViewStyler
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.helpshift.common.util.HSObservableList
import com.helpshift.conversation.activeconversation.message.MessageType
import com.helpshift.conversation.dto.IssueState
import com.helpshift.support.ContactUsFilter.LOCATION
import com.helpshift.support.fragments.FaqFlowFragment
import com.helpshift.support.fragments.SupportFragment
import androidx.fragment.app.FragmentManager
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.text.BreakIterator
import java.util.Collections
import java.util.HashSet
import java.util.Locale
import java.util.UUID
import java.util.regex.Pattern
import live.hatch.kids.R
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@JvmField
var isInitialized: Boolean = false
/**
 * Created on the first call to maxAttachment or sortAttachments and reused after that.
 */
var attachmentComparator: Comparator<Issue>? = null
/**
 * Created on the first call to sortSections and reused after that.
 */
var sectionComparator: Comparator<ChatMessage>? = null
/**
 * While this is null, logExtra returns null, so no extra record objects are built when nothing
 * will consume them.
 */
@JvmField
var logSink: LogSink? = null
var sessionStore: SessionStore? = null
var isDebugEnabled: Boolean = false
var fileCache: FileCache? = null
/**
 * Compared against the SupportModes.Mode constants in shouldShowContactUs; a null value matches
 * none of them.
 */
var supportMode: Int? = null
/**
 * log() returns at once while this is null, so every log call before it is set is dropped without
 * error.
 */
@JvmField
var logger: Logger2? = null
/**
 * Compiled on the first isValidEmail call and reused for every call after that.
 */
@JvmField
var emailPattern: Pattern? = null
@JvmField
var numberPattern: Pattern? = null
var urlPattern: Pattern? = null
var phonePattern: Pattern? = null
var namePattern: Pattern? = null

/**
 * Builds one StoredLog per row, reading the columns by name from the first row until the cursor
 * passes the last. A null or empty cursor gives an empty list. The cursor is left open and
 * positioned after the last row, so closing it is the caller's job. The column names match the
 * ones toContentValues writes.
 */
fun readLogs(cursor: Cursor?): List<StoredLog> {
    val logs: MutableList<StoredLog> = ArrayList()
    if (cursor != null && cursor.moveToFirst()) {
        while (!cursor.isAfterLast) {
            val log = StoredLog(
                cursor.getString(cursor.getColumnIndex("TIMESTAMP")),
                cursor.getString(cursor.getColumnIndex("LEVEL")),
                cursor.getString(cursor.getColumnIndex("MESSAGE")),
                cursor.getString(cursor.getColumnIndex("STACKTRACE")),
                cursor.getString(cursor.getColumnIndex("EXTRAS")),
                cursor.getString(cursor.getColumnIndex("SDK_VERSION"))
            )
            logs.add(log)
            cursor.moveToNext()
        }
    }
    return logs
}

/**
 * If the text does not parse, the result is empty. If a later element fails, the strings already
 * added are still returned, because the catch only logs the error.
 */
fun jsonToStringArrayList(strArray: String): ArrayList<String> {
    val strList = ArrayList<String>()
    try {
        val ja = JSONArray(strArray)
        for (i in 0 until ja.length()) {
            strList.add(ja.getString(i))
        }
    } catch (e: JSONException) {
        logVerbose("HelpshiftDebug", "jsonArrayToStringArrayList", e, null)
    }
    return strList
}

/**
 * Converts recursively. JSONObject.NULL becomes null, a JSONObject becomes a HashMap, and a
 * JSONArray goes to jsonArrayToList, which calls back here for each element. Any other value is
 * returned unchanged. For example, {"a":[1,null]} becomes a map with a mapped to a list holding 1
 * and null.
 */
@Throws(JSONException::class)
fun jsonToJavaObject(`object`: Any?): Any? {
    if (`object` === JSONObject.NULL) {
        return null
    }
    if (`object` is JSONObject) {
        val jsonObject: JSONObject = `object`
        val map: MutableMap<String, Any?> =
            HashMap()
        val i = jsonObject.keys()
        while (i.hasNext()) {
            val key: String = i.next()
            map[key] = jsonToJavaObject(
                jsonObject.get(
                    key
                )
            )
        }
        return map
    } else if (`object` is JSONArray) {
        return jsonArrayToList(`object` as JSONArray)
    }
    return `object`
}

/**
 * Each element is read as a string and parsed as a double. An element that fails to parse is
 * logged and skipped, so ["1.5","x",2] gives [1.5, 2.0].
 */
fun jsonToDoubleArrayList(strArray: String?): List<Double> {
    val doubleArrayList: MutableList<Double> =
        ArrayList()
    // Blank or null input returns the empty list without building a JSONArray.
    if (strArray.isWhiteSpaceOrNull) {
        return doubleArrayList
    }
    try {
        val ja = JSONArray(strArray)
        for (i in 0 until ja.length()) {
            try {
                doubleArrayList.add(ja.getString(i).toDouble())
            } catch (e: NumberFormatException) {
                logDebugException(
                    "HelpshiftDebug",
                    "Cannot parse value to double jsonToDoubleArrayList",
                    e
                )
            }
        }
    } catch (e: JSONException) {
        logVerbose("HelpshiftDebug", "jsonToDoubleArrayList", e, null)
    }
    return doubleArrayList
}

/**
 * Returns a key/value record only while a sink is set; otherwise null, which callers may still
 * pass inside an extras array.
 */
fun logExtra(key: String?, value: String?): LogEvent? {
    return if (logSink != null) LogRecordImpl(key, value) else null
}

/**
 * A null or empty list gives an empty array, and null or empty strings are dropped, so
 * ["a","",null,"b"] gives ["a","b"].
 */
fun stringListToJsonArray(strList: List<String?>?): JSONArray {
    val jsonArray = JSONArray()
    if (isListEmpty(strList)) {
        return jsonArray
    }
    strList?.let {
        for (item in it) {
            if (!item.isNullOrEmpty()) {
                jsonArray.put(item)
            }
        }
    }
    return jsonArray
}

fun getActionView(menuItem: MenuItem): View? {
    if (isSupportLibAtLeast(SdkState.appContext, Build.VERSION_CODES.O)) {
        return menuItem.actionView
    }
    return menuItem.actionView
}

/**
 * Replaces the content of containerId with fragment, using animTag as the fragment tag in the
 * transaction. Whether an entry goes on the back stack depends only on tag; addToBackStack only
 * affects which animations are chosen.
 */
fun replaceFragment(
    fragmentManager: FragmentManager,
    containerId: Int,
    fragment: Fragment,
    animTag: String?, tag: String?, isTopFragment: Boolean, addToBackStack: Boolean
) {
    val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
    val currentTopFragment: Fragment? = fragmentManager.findFragmentById(containerId)

    // Slide animations are used only when the container already holds a fragment and
    // addToBackStack is false; otherwise all four animations are set to 0. When animations are
    // disabled in the UI config, no animation call is made.
    if (!UiConfigHolder.config.flags.disableAnimations) {
        if (currentTopFragment != null && !addToBackStack) {
            fragmentTransaction.setCustomAnimations(
                R.anim.hs__slide_in_from_right,
                R.anim.hs__slide_out_to_left,
                R.anim.hs__slide_in_from_left,
                R.anim.hs__slide_out_to_right
            )
        } else {
            fragmentTransaction.setCustomAnimations(0, 0, 0, 0)
        }
    }
    // The check comes after the animation setup but before replace, so a zero id throws with
    // nothing committed.
    if (containerId == 0) {
        throw IllegalArgumentException("Must use non-zero containerViewId")
    }
    fragmentTransaction.replace(containerId, fragment, animTag)
    // replaceFragmentByClassName always passes the class name here, so its calls always add a back
    // stack entry; replaceFragmentNoTag passes null, so its calls never do.
    if (!TextUtils.isEmpty(tag)) {
        fragmentTransaction.addToBackStack(tag)
    }
    fragmentTransaction.commit()
    // commit() is asynchronous. Executing the pending transactions here makes sure the new
    // fragment is attached before this call returns.
    if (isTopFragment) {
        fragmentManager.executePendingTransactions()
    }
}

/**
 * Null or zero seconds gives the current time. Otherwise seconds are scaled to milliseconds and
 * added to now, then truncated to a Long: 1.5 gives now + 1500. A negative value gives a time in
 * the past.
 */
fun futureTimeMillis(seconds: Float?): Long {
    val currentTimeMillis = System.currentTimeMillis()
    return if (seconds != null && seconds != 0.0f) (seconds * 1000.0 + currentTimeMillis).toLong()
    else currentTimeMillis
}

/**
 * Dispatches on level: 2 to verbose, 4 to info, 8 to debug and 16 to error. Any other level, or a
 * null logger, drops the message without error.
 */
fun log(
    level: Int,
    tag: String?,
    message: String?,
    throwables: Array<Throwable?>?,
    extras: Array<out LogEvent?>?
) {
    val currentLogger = logger ?: return
    when (level) {
        2 -> currentLogger.verbose(tag, message, throwables, extras)
        4 -> currentLogger.info(tag, message, throwables, extras)
        8 -> currentLogger.debug(tag, message, throwables, extras)
        16 -> currentLogger.error(tag, message, throwables, extras)
    }
}

/**
 * Returns versionName for the app's own package. Any failure is logged at verbose level and gives
 * null.
 */
fun getAppVersion(context: Context): String? {
    var appVersion: String? = null
    try {
        val packageName = context.packageName
        val packageInfo = context.packageManager.getPackageInfo(packageName, 0)
        appVersion = packageInfo.versionName
    } catch (e: Exception) {
        logVerbose(
            "Helpshift_AppUtil",
            "Error getting app version",
            e,
            null
        )
    }
    return appVersion
}

/**
 * Walks up the view's parents to find a container for the Snackbar. The first CoordinatorLayout
 * wins. The decor content FrameLayout ends the walk and is used. Any other FrameLayout met on the
 * way overwrites the fallback, so the highest one below the content view is kept.
 */
fun makeSnackbar(view: View, text: CharSequence, duration: Int): Snackbar {
    var parent: View? = view
    var parentView: ViewGroup? = null
    do {
        if (parent is CoordinatorLayout) {
            // We've found a CoordinatorLayout, use it
            parentView = parent
            break
        } else if (parent is FrameLayout) {
            if (parent.getId() == android.R.id.content) {
                // If we've hit the decor content view, then we didn't find a CoL in the
                // hierarchy, so use it.
                parentView = parent
                break
            }
            // It's not the content view but we'll use it as our fallback
            parentView = parent
        }

        // The topmost parent is not a View, so the walk ends there instead of casting.
        if (parent != null) {
            val p: ViewParent? = parent.parent
            parent = if (p is View) p else null
        }
    } while (parent != null)
    // Reached only when the walk found neither a CoordinatorLayout nor a FrameLayout.
    if (parentView == null) {
        throw IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.")
    }

    // Snackbar.make inflates the content layout for the parent and sets the text and duration.
    val snackbar: Snackbar = Snackbar.make(parentView, text, duration)
    // The Snackbar view is styled before it is returned; showing it is left to the caller.
    ViewStyler.style(snackbar.view)
    return snackbar
}

/**
 * Resolves attr against the context's theme and returns -1 (all bits set) when it holds no color.
 * The TypedArray is recycled before returning, because it comes from a shared pool.
 */
fun getThemeColor(context: Context, attr: Int): Int {
    var attr = attr
    val typedValue = context.theme.obtainStyledAttributes(intArrayOf(attr))
    attr = typedValue.getColor(0, -1)
    typedValue.recycle()
    return attr
}

/**
 * Builds a list of bind markers for an IN clause, for example 3 gives "?,?,?". The builder is
 * sized to the exact length, 2n - 1. A count below 1 gives null.
 */
fun sqlPlaceholders(count: Int): String? {
    if (count >= 1) {
        val builder = StringBuilder(count * 2 - 1)
        builder.append("?")
        for (i in 1 until count) {
            builder.append(",?")
        }
        return builder.toString()
    }
    return null
}

/**
 * Returns -1 when the attribute holds no color. This is the lookup used by tintDrawable and
 * getThemeColorHex.
 */
fun getThemeAttrColor(context: Context, attr: Int): Int {
    val typedValue = context.theme.obtainStyledAttributes(intArrayOf(attr))
    val color = typedValue.getColor(0, -1)
    typedValue.recycle()
    return color
}

/**
 * The toast is styled but not shown; the caller must call show().
 */
fun makeToast(context: Context, text: CharSequence, duration: Int): Toast {
    val toast = Toast.makeText(context, text, duration)
    ViewStyler.style(toast.view)
    return toast
}

/**
 * Returns a new context whose configuration carries the SDK locale, leaving the given context's
 * resources untouched. When no SDK locale is set, the same context is returned. updateLocale, by
 * contrast, mutates the resources in place.
 */
fun applyLocale(context: Context): Context {
    val locale = (SdkState.session as CoreApi).domain.localeStore.getSdkLocale()
    var ret: Context = context
    locale?.let {
        val resources: Resources = context.resources
        val configuration = Configuration(resources.configuration)
        configuration.setLocale(it)
        ret = context.createConfigurationContext(configuration)
    }
    return ret
}

/**
 * Every element must itself be an array. The first JSONException stops parsing, and the rows
 * finished before it are returned. A row is added only after all its strings are read, so
 * [["a","b"],"x"] gives [["a","b"]].
 */
fun jsonToNestedStringList(jsonString: String): ArrayList<ArrayList<String>> {
    val nestedStrArrayList = ArrayList<ArrayList<String>>()
    try {
        val jsonArray = JSONArray(jsonString)
        for (i in 0 until jsonArray.length()) {
            val innerJsonArray = jsonArray.getJSONArray(i)
            val len = innerJsonArray.length()
            val strArrayList = ArrayList<String>()
            for (j in 0 until len) {
                strArrayList.add(innerJsonArray.getString(j))
            }
            nestedStrArrayList.add(strArrayList)
        }
    } catch (e: JSONException) {
        logVerbose(
            "HelpshiftDebug",
            "nestedJsonArrayToNestedArrayList",
            e,
            null
        )
    }
    return nestedStrArrayList
}

/**
 * Writes the SDK locale into the given context's resources in place. When no SDK locale is set,
 * nothing changes and the context comes back as it was.
 */
fun updateLocale(context: Context): Context {
    val locale = (SdkState.session as CoreApi).domain.localeStore.getSdkLocale()
    locale?.let {
        val localeStore = (SdkState.session as CoreApi).domain.localeStore
        // The platform context's locale is recorded only while defaultLocale is null. Repeated
        // calls therefore keep the first original, which restoreLocale puts back later.
        if (localeStore.defaultLocale == null) {
            // Remember the original locale so it can be restored later
            val configuration = (localeStore.platform as ContextHolder).context.resources.configuration
            localeStore.defaultLocale =
                if (Build.VERSION.SDK_INT >= 24) configuration.locales.get(0) else configuration.locale
        }
        val resources: Resources = context.resources
        val configuration = Configuration(resources.configuration)
        configuration.locale = it
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }
    return context
}

/**
 * Reads the column as an Int: 1 gives true, any other number gives false, and a SQL NULL or a
 * missing column gives null.
 */
fun readBoolean(cursor: Cursor, column: String): Boolean? {
    val value = readColumn(cursor, column, Int::class.javaObjectType) ?: return null
    return value == 1
}

/**
 * Elements that getDouble cannot read as numbers are logged and skipped instead of failing the
 * whole array.
 */
fun jsonArrayToDoubleList(doubleArray: JSONArray): List<Double> {
    val doubleArrayList: MutableList<Double> =
        ArrayList()
    for (i in 0 until doubleArray.length()) {
        try {
            doubleArrayList.add(doubleArray.getDouble(i))
        } catch (e: JSONException) {
            logDebugException(
                "HelpshiftDebug",
                "Parsing exception while convert jsonArray to double array list",
                e
            )
        }
    }
    return doubleArrayList
}

/**
 * Falls back to defaultValue when readBoolean returns null, that is, for a SQL NULL or a missing
 * column.
 */
fun readBooleanOrDefault(cursor: Cursor, column: String, defaultValue: Boolean): Boolean {
    return readBoolean(cursor, column) ?: defaultValue
}

/**
 * Scans from the end of the fragment list, so the FaqFlowFragment nearest the end is returned.
 */
fun findFaqFlowFragment(fm: FragmentManager): FaqFlowFragment? {
    val fragments: List<Fragment?>? = fm.fragments
    if (fragments != null) {
        for (i in fragments.size - 1 downTo 0) {
            val fragment = fragments[i]
            if (fragment != null && fragment is FaqFlowFragment) {
                return fragment
            }
        }
    }
    return null
}

/**
 * Supports only boxed Long, Int and String classes; any other type returns null. A SQL NULL gives
 * null for Long and Int. A missing column (index -1) throws inside the try, which is logged, and
 * null is returned.
 */
fun <T> readColumn(cursor: Cursor, column: String, type: Class<T>): T? {
    try {
        val columnIndex = cursor.getColumnIndex(column)
        if (type == Long::class.javaObjectType) {
            if (!cursor.isNull(columnIndex)) {
                return type.cast(cursor.getLong(columnIndex))
            }
        } else if (type == Int::class.javaObjectType) {
            if (!cursor.isNull(columnIndex)) {
                return type.cast(cursor.getInt(columnIndex))
            }
        } else if (type == String::class.java) {
            return type.cast(cursor.getString(cursor.getColumnIndex(column)))
        }
    } catch (e: Exception) {
        logDebugException("DatabaseUtils", "Error in parse long column : $column", e)
    }
    return null
}

/**
 * Picks a unit by size. Below 1024 the value is in bytes; below 1024 * 1024 it is in KB with no
 * decimals, so 1536 gives "2 KB". Anything larger is in MB with one decimal, so 1572864 gives "1.5
 * MB". Locale.US keeps the decimal point a dot.
 */
fun bytesToString(bytes: Double): String {
    var bytes = bytes
    var formatString = " B"
    if (bytes < 1024) {
        formatString = " B"
    } else if (bytes < 1024 * 1024) {
        bytes /= 1024.0
        formatString = " KB"
    } else {
        bytes /= (1024 * 1024).toDouble()
        formatString = " MB"
    }
    if (" MB".equals(formatString)) {
        return String.format(Locale.US, "%.1f$formatString", bytes)
    }
    return String.format(Locale.US, "%.0f$formatString", bytes)
}

/**
 * Queues an asynchronous pop of the named entry and every entry above it, since the pop is
 * inclusive.
 */
fun popBackStackTo(fm: FragmentManager, name: String?) {
    fm.popBackStack(name, FragmentManager.POP_BACK_STACK_INCLUSIVE)
}

/**
 * Returns the first match from the start of the list, unlike findFaqFlowFragment, which searches
 * from the end.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Fragment> findFragmentByType(fm: FragmentManager, type: Class<T>): T? {
    val fragments: List<Fragment?>? = fm.fragments
    if (fragments != null) {
        for (fragment in fragments) {
            if (type.isInstance(fragment)) {
                return fragment as T
            }
        }
    }
    return null
}

/**
 * Same inclusive pop as popBackStackTo, but done immediately, so the back stack has changed when
 * the call returns.
 */
fun popBackStackByName(fm: FragmentManager, name: String?) {
    fm.popBackStackImmediate(name, FragmentManager.POP_BACK_STACK_INCLUSIVE)
}

/**
 * Masking with 0xFFFFFF drops the alpha byte, so a theme color 0xFF336699 gives "#336699".
 */
fun getThemeColorHex(context: Context, colorAttr: Int): String {
    val attrColor = getThemeAttrColor(context, colorAttr)
    return String.format("#%06X", 0xFFFFFF and attrColor)
}

/**
 * Acts only after updateLocale has recorded an original locale. It writes that locale into the
 * platform context's resources and then clears the record, so a second call does nothing.
 */
fun restoreLocale() {
    val localeStore = (SdkState.session as CoreApi).domain.localeStore
    val defaultLocale: Locale? = localeStore.defaultLocale
    if (defaultLocale != null) {
        val resources: Resources = (localeStore.platform as ContextHolder).context.resources
        val displayMetrics: DisplayMetrics = resources.displayMetrics
        val configuration = resources.configuration
        configuration.locale = defaultLocale
        resources.updateConfiguration(configuration, displayMetrics)
        localeStore.defaultLocale = null
    }
}

/**
 * Returns 0 when the attribute holds no integer; the TypedArray is recycled before returning.
 */
fun getThemeInt(context: Context, attr: Int): Int {
    val typedValue = context.theme.obtainStyledAttributes(intArrayOf(attr))
    val `val` = typedValue.getInt(0, 0)
    typedValue.recycle()
    return `val`
}

/**
 * ViewPropertyAnimator starts on the next frame by itself, so no start() call is needed here.
 */
fun rotateView(view: View, duration: Int, rotation: Float) {
    view.animate()
        .rotation(rotation)
        .setDuration(duration.toLong())
        .setInterpolator(LinearInterpolator())
}

/**
 * requestCode 1 picks images, 2 picks videos and 3 picks documents; any other code gives null. An
 * api value of 2 selects ACTION_OPEN_DOCUMENT with a read grant; other values use the older pick
 * or get-content actions.
 */
fun createPickerIntent(
    requestCode: Int,
    api: Int,
    mimeTypes: List<String>
): Intent? {

    val pickIntent: Intent

    if (requestCode == 1) {
        pickIntent = replaceFragmentIntent(
            "image/*",
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            api
        )
    } else if (requestCode == 2) {
        pickIntent = replaceFragmentIntent(
            "video/*",
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            api
        )
    } else if (requestCode == 3) {
        if (api == 2) {
            pickIntent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            pickIntent.type = "*/*"
            pickIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            pickIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true)
        } else {
            pickIntent = Intent(Intent.ACTION_GET_CONTENT)
            pickIntent.type = "*/*"
            pickIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true)
        }

        // For documents, image and video types are removed and "application/octet-stream" is
        // always added; the set removes duplicates. For example, ["image/png","application/pdf"]
        // gives application/pdf and application/octet-stream, in no fixed order.
        val mimeTypesSet: MutableSet<String> = HashSet()
        for (item in mimeTypes) {
            if (!item.startsWith("image/") && !item.startsWith("video/")) {
                mimeTypesSet.add(item)
            }
        }
        mimeTypesSet.add("application/octet-stream")
        // EXTRA_MIME_TYPES expects a String array, so the set is copied into one.
        val array = arrayOfNulls<String>(mimeTypesSet.size)
        var i = 0
        for (item in mimeTypesSet) {
            array[i] = item
            i++
        }
        pickIntent.putExtra(Intent.EXTRA_MIME_TYPES, array)
    } else {
        return null
    }
    return pickIntent
}

fun tintDrawable(context: Context, drawable: Drawable?, colorAttr: Int) {
    drawable?.setColorFilter(getThemeAttrColor(context, colorAttr), PorterDuff.Mode.SRC_ATOP)
}

/**
 * An api value of 2 returns an ACTION_OPEN_DOCUMENT intent for the MIME type. Otherwise it builds
 * ACTION_PICK on the given media store URI.
 */
fun replaceFragmentIntent(type: String, providerUri: Uri, api: Int): Intent {
    var pickIntent: Intent
    if (api == 2) {
        pickIntent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        pickIntent.type = type
        pickIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        pickIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true)
        return pickIntent
    }
    pickIntent = Intent(Intent.ACTION_PICK, providerUri)
    pickIntent.setDataAndType(providerUri, type)
    // No app can handle ACTION_PICK on this URI, so the intent falls back to ACTION_GET_CONTENT
    // with only the MIME type and local-only set.
    if (pickIntent.resolveActivity(SdkState.appContext.packageManager) == null) {
        pickIntent = Intent(Intent.ACTION_GET_CONTENT)
        pickIntent.type = type
        pickIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true)
    }

    return pickIntent
}

/**
 * The drawable is tinted with the theme color before it becomes the background. A null drawable
 * skips the tint and clears the background.
 */
fun setBackgroundWithTint(
    context: Context,
    view: View,
    drawableId: Int,
    colorAttrId: Int
) {
    val d = context.getDrawable(drawableId)
    tintDrawable(context, d, colorAttrId)
    view.background = d
}

/**
 * Uses the shared comparator, creating it on first use. Collections.max throws
 * NoSuchElementException for an empty collection.
 */
fun Collection<Issue>.maxAttachment(): Issue {
    if (attachmentComparator == null) {
        attachmentComparator = AttachmentComparator()
    }
    return Collections.max(this, attachmentComparator)
}

fun setGradientBackground(
    view: View,
    startColor: Int,
    endColor: Int,
    orientation: GradientDrawable.Orientation?
) {
    val colors = intArrayOf(startColor, endColor)
    val gradientDrawable = GradientDrawable(orientation, colors)
    view.background = gradientDrawable
}

/**
 * Any failure, including a failed cast, is logged and gives null.
 */
fun getNotificationManager(context: Context): NotificationManager? {
    var notificationManager: NotificationManager? = null
    try {
        notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
    } catch (e: Exception) {
        logDebugException("Helpshift_AppUtil", "Unable to get notification manager from System service", e)
    }

    return notificationManager
}

/**
 * The type bound requires the listener to implement both the platform and the compat expand
 * listener interfaces. If the support library major version is at least O, the platform setter is
 * tried first and the compat wrapper is used when it throws UnsupportedOperationException.
 * Otherwise the compat wrapper is used directly.
 */
fun <T> setOnActionExpandListener(
    menuItem: MenuItem,
    listener: T
) where T : MenuItem.OnActionExpandListener?, T : androidx.core.view.MenuItemCompat.OnActionExpandListener? {
    if (isSupportLibAtLeast(SdkState.appContext, Build.VERSION_CODES.O)) {
        try {
            menuItem.setOnActionExpandListener(listener)
        } catch (e: UnsupportedOperationException) {
            // The platform rejected the listener, so fall back to the compat wrapper
            logDebugException(
                "HSMenuItemCompat",
                "Exception thrown while calling MenuItem#setOnActionExpandListener: ",
                e
            )
            androidx.core.view.MenuItemCompat.setOnActionExpandListener(menuItem, listener)
        }
    } else {
        androidx.core.view.MenuItemCompat.setOnActionExpandListener(menuItem, listener)
    }
}

/**
 * References are resolved, so this gives the final resource id, or 0 when the attribute is not in
 * the theme.
 */
fun resolveResourceId(context: Context, resId: Int): Int {
    val typedValue = TypedValue()
    context.theme.resolveAttribute(resId, typedValue, true)
    return typedValue.resourceId
}

/**
 * true tints with colorAccent, false with the theme's hint text color.
 */
fun tintDrawableAccent(context: Context, drawable: Drawable?, accent: Boolean) {
    tintDrawable(context, drawable, if (accent) R.attr.colorAccent else android.R.attr.textColorHint)
}

/**
 * A new map is built on every access, so a caller may change the returned map without affecting
 * later reads.
 */
val defaultFlags: Map<String, Any?>
    get() {
        val defaultFlags: MutableMap<String, Any?> = HashMap()
        defaultFlags["ia"] = true
        defaultFlags["rs"] = true
        defaultFlags["clc"] = true
        defaultFlags["atai_v2"] = true
        defaultFlags["fp"] = true
        defaultFlags["cb"] = true
        return defaultFlags
    }

/**
 * The order of the checks decides the result. The search results header or NEVER returns false
 * first, so NEVER wins even for the question footer. ALWAYS or the question footer then returns
 * true. ACTION_BAR needs a current conversation. STANDARD returns true. RESTRICTED returns false
 * for ordinal 1 and needs a current conversation for ordinal 3. Every other case, including a null
 * supportMode, returns true.
 */
fun shouldShowContactUs(location: LOCATION?): Boolean {
    if (location === LOCATION.SEARCH_RESULT_ACTIVITY_HEADER || SupportModes.Mode.NEVER == supportMode) {
        return false
    }
    if (SupportModes.Mode.ALWAYS == supportMode || location === LOCATION.QUESTION_FOOTER) {
        return true
    }
    if (location === LOCATION.ACTION_BAR) {
        return (SdkState.session as CoreApi).currentConversation() != null
    } else if (SupportModes.Mode.STANDARD == supportMode) {
        return true
    } else if (SupportModes.Mode.RESTRICTED == supportMode) {
        // These match on LOCATION ordinals, so reordering that enum changes which locations this
        // branch hides.
        when (location!!.ordinal) {
            1 -> return false
            3 -> return (SdkState.session as CoreApi).currentConversation() != null
        }
    }
    return true
}

/**
 * Checks the fragment itself, then walks up its parent fragments recursively. It returns null once
 * a fragment has no parent.
 */
fun getSupportFragment(fragment: Fragment): SupportFragment? {
    if (fragment is SupportFragment) {
        return fragment
    }
    val parentFragment = fragment.parentFragment ?: return null
    if (parentFragment is SupportFragment) {
        return parentFragment
    }
    return getSupportFragment(parentFragment)
}

fun showKeyboard(context: Context, view: View) {
        val imm =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * Returns 0 if applicationInfo cannot be read.
 */
fun getTargetSdkVersion(context: Context): Int {
    var version = 0
    try {
        val pInfo = context.applicationInfo
        version = pInfo.targetSdkVersion
    } catch (e: Exception) {
        logVerbose(
            "Helpshift_AppUtil",
            "Target SDK version not found",
            e,
            null
        )
    }
    return version
}

/**
 * Sorts the list in place. Null, empty and single-element lists are left untouched, and the
 * comparator is not created for them.
 */
fun MutableList<Issue>?.sortAttachments() {
    if (!this.isNullOrEmpty() && this.size > 1) {
        if (attachmentComparator == null) {
            attachmentComparator = AttachmentComparator()
        }
        Collections.sort(this, attachmentComparator)
    }
}

/**
 * Returns the last entry in the manager's fragment list, or null when the list is empty.
 */
fun getTopFragment(fm: FragmentManager): Fragment? {
    val fragments: List<Fragment?>? = fm.fragments
    return if (fragments != null && fragments.size > 0) fragments[fragments.size - 1] else null
}

/**
 * Collections.sort sorts in place, so the list object passed in must be mutable at runtime even
 * though the receiver type is a read-only List.
 */
fun List<ChatMessage>.sortSections() {
    if (sectionComparator == null) {
        sectionComparator = SectionComparator()
    }
    Collections.sort(this, sectionComparator)
}

/**
 * Counts messages per issue, counting only the five listed message types. The query runs while
 * holding the store's monitor, so it does not interleave with other code that locks the same store
 * object.
 */
fun getMessageCounts(database: ConversationStore, issueIds: List<Long>): Map<Long, Int> {
    val messageTypes = arrayOf(
        MessageType.USER_TEXT.value,
        MessageType.ACCEPTED_APP_REVIEW.value,
        MessageType.SCREENSHOT.value,
        MessageType.USER_RESP_FOR_TEXT_INPUT.value,
        MessageType.USER_RESP_FOR_OPTION_INPUT.value
    )
    synchronized(database) {
        return database.database.readMessageCounts(issueIds, messageTypes)
    }
}

/**
 * The class name becomes the back stack name, so every call adds a back stack entry, and it never
 * uses the custom slide animations.
 */
fun replaceFragmentByClassName(
    fragmentManager: FragmentManager, containerId: Int, fragment: Fragment,
    animTag: String?, isTopFragment: Boolean
) {
    replaceFragment(
        fragmentManager, containerId, fragment,
        animTag, fragment.javaClass.name, isTopFragment, false
    )
}

/**
 * A random UUID makes each name unique. For example, "png" gives localRscMessage_ followed by the
 * UUID, "0-thumbnail.png"; a null extension adds no dot suffix.
 */
fun generateThumbnailName(extension: String?): String {
    var fileName = "localRscMessage_" + UUID.randomUUID().toString() + "0-thumbnail"
    if (extension != null) {
        fileName = "$fileName.$extension"
    }
    return fileName
}

/**
 * Adds only the profile fields that are not blank, under the keys did, uid, email and
 * user_auth_token. A null profile gives an empty map.
 */
fun getUserIdentityParams(profile: UserProfile2?): HashMap<String, String> {
    val params = HashMap<String, String>()
    if (profile != null) {
        if (!profile.deviceId.isWhiteSpaceOrNull) {
            params["did"] = profile.deviceId
        }
        if (!profile.identifier.isWhiteSpaceOrNull) {
            params["uid"] = profile.identifier
        }
        if (!profile.email.isWhiteSpaceOrNull) {
            params["email"] = profile.email
        }
        if (!profile.authToken.isWhiteSpaceOrNull) {
            params["user_auth_token"] = profile.authToken
        }
    }
    return params
}

/**
 * Passes null for both tags, so the fragment gets no tag and no back stack entry.
 */
fun replaceFragmentNoTag(
    fragmentManager: FragmentManager, containerId: Int, fragment: Fragment,
    animTag: String?, isTopFragment: Boolean
) {
    replaceFragment(
        fragmentManager, containerId, fragment,
        null, null, isTopFragment, false
    )
}

/**
 * dispatcher must be a HandlerRegistryImpl, because the handlers are read from that class's shared
 * map.
 */
suspend fun call(dispatcher: notify.events.HandlerRegistry, event: String, data: Any?) {
    dispatcher as notify.events.HandlerRegistryImpl
    val handlersByEvent = notify.events.HandlerRegistryImpl.eventListeners
    // The handler list is copied while holding the map's lock, so handlers can be added or removed
    // while this dispatch is still running.
    val handlers: List<Any?>? = synchronized(handlersByEvent) {
        (handlersByEvent[event] as List<*>?)?.toList()
    }
    val notification = notify.events.Notification(data, event)
    // With no registered handlers, a message is printed and the payload is cleared without calling
    // anything.
    if (handlers == null) {
        println("NO LISTENERS FOR EVENT '$event'")
        notification.data = null
        return
    }
    // Handlers are awaited one at a time, in list order. An exception from a handler propagates,
    // stops the rest, and skips clearing the payload.
    for (handler in handlers) {
        @Suppress("UNCHECKED_CAST")
        (handler as suspend (notify.events.Notification<Any?>) -> Any?).invoke(notification)
    }
    notification.data = null
}

/**
 * Returns the stored value only if it is an instance of type. A missing key, a null value or a
 * different boxed type gives defaultValue, so an Integer 5 read as Long gives the default.
 */
fun <T> getTypedValue(map: Map<String, Any?>, key: String, type: Class<T>, defaultValue: T): T {
    val value = map[key]
    if (type.isInstance(value)) {
        return type.cast(value)
    }
    return defaultValue
}

/**
 * Uses Java serialization, so obj and everything it references must be Serializable; otherwise a
 * NotSerializableException, which is an IOException, is thrown. Both streams are closed in finally
 * even when writing fails.
 */
@Throws(IOException::class)
fun serialize(obj: Any?): ByteArray {
    var myByteArrayOutputStream: ByteArrayOutputStream? = null
    var myObjectOutputStream: ObjectOutputStream? = null
    try {
        myByteArrayOutputStream = ByteArrayOutputStream()
        myObjectOutputStream = ObjectOutputStream(myByteArrayOutputStream)
        myObjectOutputStream.writeObject(obj)
        myObjectOutputStream.flush()
        return myByteArrayOutputStream.toByteArray()
    } finally {
        closeQuietly(myObjectOutputStream)
        closeQuietly(myByteArrayOutputStream)
    }
}

fun isReadableUri(context: Context, read_file_uri: String?): Boolean {
    if (!isContentUri(read_file_uri)) {
        return false
    }
    var fp: ParcelFileDescriptor? = null
    try {
        fp = context.contentResolver.openFileDescriptor(Uri.parse(read_file_uri), "r")
        return fp != null
    } catch (e: Exception) {
    } finally {
        fp?.let {
            try {
                it.close();
            } catch (ex: IOException) {
            }
        }
    }
    return false
}

fun hideKeyboard(context: Context, view: View) {
    val imm =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * Uses the same column names that readLogs reads, so a row written from this can be read back into
 * a StoredLog.
 */
fun StoredLog.toContentValues(): ContentValues {
    val contentValues = ContentValues()
    contentValues.put("TIMESTAMP", this.timestamp)
    contentValues.put("MESSAGE", this.message)
    contentValues.put("LEVEL", this.level)
    contentValues.put("EXTRAS", this.extras)
    contentValues.put("STACKTRACE", this.stacktrace)
    contentValues.put("SDK_VERSION", this.sdkVersion)
    return contentValues
}

/**
 * Entries with a null key or a null value are dropped, so the result has non-null keys and values.
 */
fun removeNullEntries(map: Map<String?, String?>): Map<String, String> {
    val result = HashMap<String, String>()
    for (key in map.keys) {
        if (key != null) {
            val value = map[key]
            if (value != null) {
                result[key] = value
            }
        }
    }
    return result
}

fun isMenuItemActionViewExpanded(menuItem: MenuItem): Boolean {
    if (isSupportLibAtLeast(SdkState.appContext, Build.VERSION_CODES.O)) {
        return menuItem.isActionViewExpanded
    }
    return menuItem.isActionViewExpanded
}

/**
 * Works together with jsonToJavaObject, converting each element recursively, so nested objects
 * become maps and nested arrays become lists.
 */
@Throws(JSONException::class)
fun jsonArrayToList(array: JSONArray): List<Any?> {
    val javaObjects: MutableList<Any?> =
        ArrayList()
    for (i in 0 until array.length()) {
        javaObjects.add(jsonToJavaObject(array[i]))
    }
    return javaObjects
}

/**
 * Any exception from close() is swallowed, so cleanup in finally blocks cannot replace the
 * original error.
 */
fun closeQuietly(closeable: Closeable?) {
    if (closeable != null) {
        try {
            closeable.close()
        } catch (e: Exception) {
        }
    }
}

fun isDebuggable(context: Context): Boolean {
    return 0 != context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE
}

/**
 * Throws ClassNotFoundException when the stored class is not on the classpath. Both streams are
 * closed quietly in finally.
 */
@Throws(IOException::class, ClassNotFoundException::class)
fun deserialize(bytes: ByteArray?): Any? {
    var myByteArrayInputStream: ByteArrayInputStream? = null
    var myObjectInputStream: ObjectInputStream? = null
    try {
        myByteArrayInputStream = ByteArrayInputStream(bytes)
        myObjectInputStream = ObjectInputStream(myByteArrayInputStream)
        return myObjectInputStream.readObject()
    } finally {
        closeQuietly(myByteArrayInputStream)
        closeQuietly(myObjectInputStream)
    }
}

/**
 * Elements that getString cannot read are logged and skipped; the remaining ones keep their order.
 */
fun jsonArrayToStringList(array: JSONArray): List<String> {
    val strArrayList: MutableList<String> =
        ArrayList()
    for (i in 0 until array.length()) {
        try {
            strArrayList.add(array.getString(i))
        } catch (e: JSONException) {
            logDebugException(
                "HelpshiftDebug",
                "Parsing exception while convert jsonArray to string array list",
                e
            )
        }
    }
    return strArrayList
}

fun isEmptyText(sequence: CharSequence?): Boolean {
    return sequence == null || sequence.length == 0
}

/**
 * Counts user-perceived characters with a BreakIterator rather than UTF-16 units, so "e" followed
 * by a combining accent counts as 1 although its length is 2. null gives -1 and "" gives 0.
 */
fun countCharacters(str: String?): Int {
    if (str == null) {
        return -1
    }

    if (str.isEmpty()) {
        return 0
    }

    val it: BreakIterator = BreakIterator.getCharacterInstance()
    it.setText(str)
    var characterCount = 0

    while (it.next() != BreakIterator.DONE) {
        characterCount++
    }
    return characterCount
}

/**
 * Copies a local file into app-private storage under a newly generated name and returns the new
 * absolute path. Only a NullPointerException is caught, which gives null; IOExceptions reach the
 * caller. Both streams are closed in finally.
 */
@Throws(IOException::class)
fun cacheFile(localFilePath: String?): String? {
    val app = SdkState.appContext
    val fileCache = FileCache(app)
    val extension = PathUtils.getFileExtension(localFilePath)
    var fis: FileInputStream? = null
    var fos: FileOutputStream? = null
    try {
        val fileName = generateThumbnailName(extension)
        val file = File(app.filesDir, fileName)
        val filepath = file.absolutePath
        if (file.exists()) {
            return filepath
        }
        // The name is registered before copying, so a copy that fails partway still leaves the
        // name tracked.
        fileCache.trackFile(fileName)
        fis = FileInputStream(File(localFilePath))
        fos = app.openFileOutput(fileName, Context.MODE_PRIVATE)
        // read() returns -1 at end of stream. Each pass writes only the len bytes actually read
        // into the 8 KB buffer.
        val buffer = ByteArray(8 * 1024)
        var len: Int
        while (fis.read(buffer).also { len = it } != -1) {
            fos.write(buffer, 0, len)
        }
        // Only files whose MIME type is in FileSizeLimiter's scalable set are passed to scaleDown
        // after the copy.
        if (FileSizeLimiter.SCALABLE_TYPES.contains(PathUtils.getMimeType(filepath))) {
            FileSizeLimiter.scaleDown(filepath, 1024)
        }
        return filepath
    } catch (e: NullPointerException) {
        logVerbose("Helpshift_AttachUtil", "NPE", e, null)
        return null
    } finally {
        closeQuietly(fos)
        closeQuietly(fis)
    }
}

val String?.isWhiteSpaceOrNull: Boolean
    /**
     * Trims every char up to ' ' (ASCII controls and space), so "  \n" is blank but a string
     * holding a non-breaking space is not. The JvmName makes Java callers see this as isBlank.
     */
    @JvmName("isBlank") get() {
        return this == null || this.trim { it <= ' ' }.isEmpty()
    }

/**
 * Returns null for a blank path or a path where no file exists.
 */
fun getExistingFile(path: String?): File? {
    if (!path.isWhiteSpaceOrNull) {
        val file = File(path)
        if (file.exists()) {
            return file
        }
    }
    return null
}

/**
 * Copies the content behind attachment.payload into app-private storage. It then sets the
 * attachment's label to the local path and flagged to true, both after a fresh copy and when the
 * file already exists. The payload must be a Uri or null.
 */
@Throws(IOException::class)
fun copyAttachmentToCache(attachment: Attachment) {
    val uri = attachment.payload as Uri?
    if (uri == null) {
        logVerbose("Helpshift_AttachUtil", "Can't proceed if uri is null", null, null)
        return
    }
    val app = SdkState.appContext
    val fileCache = FileCache(app)
    var inputStream: InputStream? = null
    var out: FileOutputStream? = null
    try {
        // content URIs get their extension from the resolver's MIME type; other URIs get it from
        // the file path.
        val fileName = generateThumbnailName(
            if ("content" == uri.scheme) MimeTypeMap.getSingleton()
                .getExtensionFromMimeType(app.contentResolver.getType(uri))
            else MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(File(uri.path)).toString())
        )

        val file = File(app.filesDir, fileName)
        val localFileName = file.absolutePath
        if (!file.exists()) {
            fileCache.trackFile(fileName)
            inputStream = app.contentResolver.openInputStream(uri)
            out = app.openFileOutput(fileName, Context.MODE_PRIVATE)
            val buf = ByteArray(8192)
            var len: Int
            while (inputStream!!.read(buf).also { len = it } != -1) {
                out.write(buf, 0, len)
            }
            attachment.label = localFileName
            attachment.flagged = true
            // Files whose MIME type is in FileSizeLimiter's scalable set are passed to scaleDown
            // after the copy.
            if (FileSizeLimiter.SCALABLE_TYPES.contains(PathUtils.getMimeType(localFileName))) {
                FileSizeLimiter.scaleDown(localFileName, 1024)
            }
        } else {
            attachment.label = localFileName
            attachment.flagged = true
        }
    } finally {
        // Each stream is closed in its own try, so a failure closing the output still lets the
        // input close.
        out?.let {
            try {
                it.close()
            } catch (ex: Exception) { }
        }
        inputStream?.let {
            try {
                it.close()
            } catch (ex: Exception) { }
        }
    }
}

fun isListEmpty(list: List<*>?): Boolean {
    return list == null || list.isEmpty()
}

/**
 * Splits list into consecutive chunks of size, with a shorter last chunk. For size 2 and five
 * items: [0,2), then [2,4), then start 4 and end min(2 + 4, 5) = 5 gives [4,5), then start 6
 * exceeds end 5 and the loop stops. A size larger than the list returns the list itself as one
 * chunk. Chunks are subList views of the input, not copies.
 */
fun <T> partitionList(size: Int, list: List<T>): List<List<T>> {
    val chunks = ArrayList<List<T>>()
    if (size > list.size) {
        chunks.add(list)
    } else {
        var start = 0
        var end = size
        while (end <= list.size && start <= end) {
            val chunk = list.subList(start, end)
            start += size
            end = Math.min(chunk.size + end, list.size)
            // When size equals the list length, the second pass produces an empty view from size
            // to size; this check keeps it out of the result.
            if (chunk.size > 0) {
                chunks.add(chunk)
            }
        }
    }
    return chunks
}

fun isEmptyString(s: String?): Boolean {
    return s == null || s.length == 0
}

/**
 * Builds a view intent for a file shared through FileProvider. The authority is the app's package
 * name plus a fixed suffix, so it must match a provider declared in the manifest. getUriForFile
 * throws IllegalArgumentException for files outside that provider's configured paths.
 */
fun createViewFileIntent(
    context: Context,
    file: File,
    contentType: String?
): Intent {
    val viewIntent = Intent(Intent.ACTION_VIEW)
    val uri = FileProvider.getUriForFile(
        context, context.applicationContext.packageName + ".helpshift.fileprovider", file
    )
    // Assigning flags replaces any flags already set, leaving only the read grant the viewer
    // needs.
    viewIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
    viewIntent.setDataAndType(uri, contentType)
    return viewIntent
}

/**
 * Null-safe equality: two nulls are equal, and null never equals a non-null string.
 */
fun String?.isEqualTo(other: String?): Boolean {
    return (this == other)
}

fun logVerboseMessage(tag: String?, message: String?) {
    logVerbose(tag, message, null, null)
}

fun isFullScreen(activity: Activity): Boolean {
    // Masks the window flags with 0x400 and compares the result with 1024, the same value, so this
    // is true only when that single bit is set.
    return (activity.window.attributes.flags and 0x400) == 1024
}

/**
 * The single throwable, even a null one, is wrapped in a one-element array for log().
 */
fun logVerbose(tag: String?, message: String?, throwable: Throwable?, extras: Array<out LogEvent?>?) {
    log(2, tag, message, arrayOf(throwable), extras)
}

fun isGone(view: View?): Boolean {
    return view != null && view.visibility == View.GONE
}

/**
 * Each element is replaced by its copy() result, so the copy shares no items with the source.
 */
@Suppress("UNCHECKED_CAST")
fun <T : ListItem> copyObservableList(list: HSObservableList<T>?): HSObservableList<T>? {
    if (list == null) {
        return null
    }
    val copy = HSObservableList<T>()
    val iterator = list.iterator()
    while (iterator.hasNext()) {
        copy.add(iterator.next().copy() as T)
    }
    return copy
}

/**
 * An issue the user can no longer write in: accepted as resolved, rejected or archived.
 */
fun isClosedState(state: IssueState?): Boolean {
    return state == IssueState.RESOLUTION_ACCEPTED || state == IssueState.REJECTED || state == IssueState.ARCHIVED
}

/**
 * True only for the six listed states; null and any other state give false.
 */
fun isInProgressState(state: IssueState?): Boolean {
    return state == IssueState.NEW || state == IssueState.NEW_FOR_AGENT || state == IssueState.AGENT_REPLIED
            || state == IssueState.WAITING_FOR_AGENT || state == IssueState.PENDING_REASSIGNMENT
            || state == IssueState.COMPLETED_ISSUE_CREATED
}

/**
 * Each element is replaced by the result of its copy(), so the new list shares no items with the
 * source. A null list gives null.
 */
@Suppress("UNCHECKED_CAST")
fun <T : ListItem> deepCopy(list: List<T>?): ArrayList<T>? {
    if (list == null) {
        return null
    }
    val copy = ArrayList<T>()
    for (item in list) {
        copy.add(item.copy() as T)
    }
    return copy
}

val String?.isNotWhiteSpaceOrNull: Boolean
    get() = !(this.isWhiteSpaceOrNull)

/**
 * Returns false for a blank path, a missing file or a failed delete.
 */
fun deleteFileAtPath(path: String?): Boolean {
    val file = getExistingFile(path)
    return file != null && file.delete()
}

fun isNotEmptyList(list: List<*>?): Boolean {
    return !isListEmpty(list)
}

/**
 * Returns false for a blank path or a missing file; otherwise the file's read access decides.
 */
fun canReadFile(path: String?): Boolean {
    val file = getExistingFile(path)
    return file != null && file.canRead()
}

/**
 * ContextCompat returns 0 (PERMISSION_GRANTED) for a granted permission. Any exception is logged
 * and counted as not granted.
 */
fun hasPermission(context: Context, permission: String): Boolean {
    var granted = false
    try {
        if (ContextCompat.checkSelfPermission(context, permission) == 0) {
            granted = true
        }
    } catch (e: Exception) {
        logVerbose("Helpshift_AppUtil", "Error checking for permission : $permission", e, null)
    }
    return granted
}

/**
 * A null or empty list gives an empty array; the other elements are put in order.
 */
fun doubleListToJson(doubleList: List<Double?>?): JSONArray {
    val jsonArray = JSONArray()
    if (isListEmpty(doubleList)) {
        return jsonArray
    }
    doubleList?.let {
        for (item in it) {
            jsonArray.put(item)
        }
    }
    return jsonArray
}

/**
 * Multiplies by the display density: 16 dp at density 2.0 gives 32 px.
 */
fun dpToPx(context: Context, dp: Float): Float {
    return dp * context.resources.displayMetrics.density
}

/**
 * Reads the android.support.VERSION meta-data from the app's own manifest and compares the number
 * before the first dot with reqVersion. For example, "28.0.0" against O gives true. Missing
 * meta-data or a non-numeric major part gives false.
 */
fun isSupportLibAtLeast(context: Context, reqVersion: Int): Boolean {
    var supportLibVersion: String? = null
    try {
        val applicationInfo = context.packageManager.getApplicationInfo(
            context.packageName, PackageManager.GET_META_DATA
        )
        val aBundle = applicationInfo.metaData
        if (aBundle != null) {
            supportLibVersion = aBundle.getString("android.support.VERSION")
        }
    } catch (e: Exception) {
        logVerbose(
            "Helpshift_AppUtil",
            "Error getting SupportLib version : ",
            e,
            null
        )
    }
    try {
        if (supportLibVersion != null) {
            val versionSplit = supportLibVersion.split("\\.".toRegex()).toTypedArray()
            return versionSplit[0].toInt() >= reqVersion
        }
        return false
    } catch (e: Exception) {
        logVerbose(
            "Helpshift_AppUtil",
            "Error in doing comparison check for supportLib version : ",
            e,
            null
        )
    }
    return false
}

fun logDebug(tag: String?, message: String?) {
    log(8, tag, message, null, null)
}

/**
 * The value comes from a boolean resource, so it depends on which qualified resource folder
 * matches the device.
 */
fun isScreenLarge(context: Context): Boolean {
    return context.resources.getBoolean(R.bool.is_screen_large)
}

fun logDebugException(tag: String?, message: String?, throwable: Throwable?) {
    log(8, tag, message, arrayOf(throwable), null)
}

/**
 * True only for a non-empty string with none of the separator characters from isSeparatorChar, so
 * "abc" is a token and "a b" or "a=b" is not.
 */
fun isToken(s: String?): Boolean {
    if (s != null && s.length != 0) {
        for (c in s) {
            if (c.isSeparatorChar) {
                return false
            }
        }
        return true
    }
    return false
}

fun logDebugWithExtras(tag: String?, message: String?, throwable: Throwable?, extras: Array<out LogEvent?>?) {
    log(8, tag, message, arrayOf(throwable), extras)
}

/**
 * The input is trimmed of chars up to ' ' and matched case-insensitively. The pattern allows 1 to
 * 64 local-part characters, an optional + suffix, then @ and a domain of 1 to 246 characters.
 * After that come a dot and a final label of 2 to 8 letters.
 */
fun isValidEmail(email: String?): Boolean {
    if (email == null) return false
    if (emailPattern == null) {
        emailPattern = Pattern.compile("(?i)^[\\p{L}\\p{N}\\p{M}\\p{S}\\p{Po}A-Z0-9._%'-]{1,64}(\\+.*)?@[\\p{L}\\p{M}\\p{N}\\p{S}A-Z0-9'.-]{1,246}\\.[\\p{L}\\p{M}\\p{N}\\p{S}A-Z]{2,8}[^\\s]*$")
    }
    return emailPattern!!.matcher(email.trim { it <= ' ' }).matches()
}

/**
 * whereClause may use ? placeholders, for example from sqlPlaceholders, which are bound from args.
 * The result is true when at least one row matches.
 */
fun exists(database: SQLiteDatabase, table: String, whereClause: String, args: Array<String>?): Boolean {
    return DatabaseUtils.longForQuery(database, "SELECT COUNT(*) FROM $table WHERE $whereClause LIMIT 1", args) > 0L
}

/**
 * A non-empty identifier or email counts as an identity; null credentials give false.
 */
fun hasUserIdentity(credentials: SessionUser?): Boolean {
    if (credentials == null) {
        return false
    }
    return !isEmptyString(credentials.identifier) || !isEmptyString(credentials.email)
}

fun logError(tag: String?, message: String?, throwable: Throwable?, extras: Array<out LogEvent?>?) {
    log(16, tag, message, arrayOf(throwable), extras)
}

fun isContentUri(uri: String?): Boolean {
    return if (uri != null && uri.isNotEmpty())
        uri.startsWith("content://")
    else false
}

fun fadeOut(view: View, duration: Int) {
    view.animate().alpha(0.0f).setDuration(duration.toLong()).setInterpolator(LinearInterpolator())
        .setListener(FadeOutListener(view)).start()
}

fun isRtl(view: View?): Boolean {
    return view != null && view.layoutDirection == View.LAYOUT_DIRECTION_RTL
}

fun fadeIn(view: View, duration: Int) {
    view.animate().alpha(1.0f).setDuration(duration.toLong()).setInterpolator(LinearInterpolator())
        .setListener(FadeInListener(view)).start()
}

fun isVisible(view: View?): Boolean {
    return view != null && view.visibility == View.VISIBLE
}

/**
 * A null list gives null. Otherwise the result is a new list with the items that pass the
 * predicate, in their original order.
 */
fun <T> filterList(list: List<T>?, predicate: Predicate<T>): List<T>? {
    if (list == null) {
        return null
    }
    val result = ArrayList<T>()
    for (item in list) {
        if (predicate.test(item)) {
            result.add(item)
        }
    }
    return result
}

/**
 * Puts separator only between items and appends each with StringBuilder.append, so join(", ",
 * listOf(1, 2, 3)) gives "1, 2, 3", an empty iterable gives "", and null items appear as "null".
 */
fun join(separator: CharSequence, items: Iterable<*>): String {
    val builder = StringBuilder()
    var first = true
    for (item in items) {
        if (first) {
            first = false
        } else {
            builder.append(separator)
        }
        builder.append(item)
    }
    return builder.toString()
}

val Char.isSeparatorChar: Boolean
    get() {
        // Tab, space and the listed punctuation count as separators; isToken rejects any string
        // that contains one.
        return when (this) {
            '\t' -> true
            ' ' -> true
            '"' -> true
            ',' -> true
            '/' -> true
            '{' -> true
            '}' -> true
            '(' -> true
            ')' -> true
            ':' -> true
            ';' -> true
            '<' -> true
            '=' -> true
            '>' -> true
            '?' -> true
            '@' -> true
            '[' -> true
            '\\' -> true
            ']' -> true
            else -> false
        }
    }
