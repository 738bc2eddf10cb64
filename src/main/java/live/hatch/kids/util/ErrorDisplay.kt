/*
 * Shows API failures as error views laid over a fragment's content, and shows forced-update and
 * end-of-life dialogs for the errors that need them. There are three independent slots: content
 * errors, action errors and the signed-out error. Each slot holds at most one Error. Each display
 * call first picks a layout from the error kind, whether developer mode is on and whether any
 * retry or cancel action was given. It then wraps those actions so that they clear their slot
 * before running, and inflates the view into errorHolder. When a user taps a button, Error
 * launches the action in lifecycleScope and removes its own view afterwards. If the action fails,
 * it shows a new action error.
 */
package live.hatch.kids.util

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.data.maps.DialogDismisser
import app.data.maps.isEolError
import app.data.maps.isVersionMismatchError
import app.errors.ApiError
import app.errors.getHttpException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import live.hatch.exceptions.NotSignedInException
import live.hatch.kids.R
import live.hatch.kids.infra.EitherK
import live.hatch.kids.infra.LocalSettings
import live.hatch.kids.widget.dialogs.EndOfLifeDialog
import live.hatch.kids.widget.dialogs.ForcedUpdateDialog
import org.koin.core.KoinComponent
import org.koin.core.inject
import timber.log.Timber

/**
 * The layout ids are chosen per error category, so callers can restyle each one. backgroundColor
 * is var, so later displays can use a new color, while views already shown keep the color they
 * were painted with.
 */
class ErrorDisplay(
        val context: Context,
        val lifecycleScope: CoroutineScope,
        val lifecycleOwner: LifecycleOwner,
        val errorHolder: ViewGroup,
        val fragmentManager: FragmentManager,
        var backgroundColor: Int = context.getColor(R.color.colorPrimary),
        val contentLayout: Int = R.layout.error_loading_content,
        val networkLayout: Int = R.layout.error_network,
        val genericUnrecoverableLayout: Int = R.layout.error_generic_unrecoverable,
        val genericRecoverableLayout: Int = R.layout.error_generic_recoverable,
        val actionNetworkLayout: Int = R.layout.error_network,
        val actionGenericUnrecoverableLayout: Int = R.layout.error_generic_unrecoverable,
        val signedOutLayout: Int = R.layout.error_signed_out,
        val developerRecoverableLayout: Int = R.layout.error_generic_recoverable_developer,
        val developerUnrecoverableLayout: Int = R.layout.error_generic_unrecoverable_developer
) : KoinComponent {
    companion object {
        const val LIMIT_A = 480
        const val LIMIT_Z = 465
        /**
         * Caps only the stack-trace part of the short report shown in the developer dialog. Sent
         * reports use the untruncated trace.
         */
        const val REPORT_LENGTH = 400

        /** Cancel action that does nothing but report success. */
        val CANCEL_NO_ACTION: suspend () -> EitherK<Unit> = { EitherK.empty() }
    }

    /**
     * Takes everything from a fragment. The developer layouts are not parameters here, so they
     * keep the primary constructor's defaults. The fragment must already have its view: both
     * viewLifecycleOwner and the default errorHolder cast need it, and that view must be a
     * ViewGroup. So construct this no earlier than onViewCreated.
     */
    constructor(
            fragment: Fragment,
            errorHolder: ViewGroup = fragment.view as ViewGroup,
            backgroundColor: Int = fragment.requireContext().getColor(R.color.colorPrimary),
            contentLayout: Int = R.layout.error_loading_content,
            networkLayout: Int = R.layout.error_network,
            genericUnrecoverableLayout: Int = R.layout.error_generic_unrecoverable,
            genericRecoverableLayout: Int = R.layout.error_generic_recoverable,
            actionNetworkLayout: Int = R.layout.error_network,
            actionGenericUnrecoverableLayout: Int = R.layout.error_generic_unrecoverable,
            signedOutLayout: Int = R.layout.error_signed_out
    ) : this(
            fragment.requireContext(),
            fragment.lifecycleScope,
            fragment.viewLifecycleOwner,
            errorHolder,
            fragment.childFragmentManager,
            backgroundColor,
            contentLayout,
            networkLayout,
            genericUnrecoverableLayout,
            genericRecoverableLayout,
            actionNetworkLayout,
            actionGenericUnrecoverableLayout,
            signedOutLayout)

    /**
     * Provides access to local settings, allowing to check whether developer mode
     * is enabled.
     */
    private val localSettings: LocalSettings by inject()

    /** The error view that is shown for content errors */
    private var contentError: Error? = null

    /** The error view that is shown for errors that originated from calling an action */
    private var actionError: Error? = null

    /**
     * This is read fresh on every use, so toggling developer mode affects the next error
     * displayed, not views already shown.
     */
    private val isDeveloperMode: Boolean
        get() = localSettings.isDeveloperMode


    /**
     * Shows global alert dialog to users of an end of life app.
     */
    private fun showEndOfLife() = EndOfLifeDialog.showIfAbsent(fragmentManager)

    /**
     * Shows global alert dialog to users of a version mismatch situation.
     */
    private fun showForcedUpdate() =
            ForcedUpdateDialog.showIfAbsent(fragmentManager)

    /**
     * Creates an error view and embeds it in the content.
     */
    private fun createError(
            error: ApiError,
            layoutRes: Int,
            retry: (suspend () -> EitherK<*>)? = null,
            cancel: (suspend () -> EitherK<*>)? = null,
            message: String? = null
    ): Error {
        // The view is inflated without being attached so that it can then be added explicitly with
        // MATCH_PARENT in both directions. It becomes the holder's last child, covering the whole
        // holder.
        val view = LayoutInflater.from(context).inflate(layoutRes, errorHolder, false)
        view.setBackgroundColor(backgroundColor)
        errorHolder.addView(
                view,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        return Error(error, view, retry, cancel, message)
    }

    /**
     * Runs the retry action of the content error currently shown.
     */
    fun dismissContentError() {
        // This has no effect when no content error is shown or when the shown one has no retry
        // action. Despite the name, the view is removed only after the retry coroutine finishes.
        contentError?.retry()
    }

    /**
     * Runs the cancel action of the action error currently shown.
     */
    fun cancelActionError() {
        // This does nothing unless the current action error has a cancel action. A view without
        // one stays in errorHolder.
        actionError?.cancel()
    }

    /**
     * Displays an action error view in the content.
     */
    fun displayActionError(
            error: ApiError,
            retry: (suspend () -> EitherK<*>)? = null,
            cancel: (suspend () -> EitherK<*>)? = null,
            message: String? = null
    ) {
        Timber.e(error.asThrowable(), "Action error occurred")
        // A previous action error with a cancel action has that action run and its view removed
        // before the new one is shown.
        actionError?.cancel()
        when {
            error.isVersionMismatchError() -> showForcedUpdate()
            error.isEolError() -> showEndOfLife()
            else -> {
                val actionRequired = retry == null && cancel == null
                // The first matching branch wins. For example, with developer mode off, only retry
                // given and a NetworkError, actionRequired is false, so actionNetworkLayout is
                // used. With no retry and no cancel, the result is an unrecoverable layout
                // whatever the error kind.
                val layout = when {
                    isDeveloperMode && actionRequired -> developerUnrecoverableLayout
                    isDeveloperMode -> developerRecoverableLayout
                    actionRequired -> actionGenericUnrecoverableLayout
                    error is ApiError.NetworkError -> actionNetworkLayout
                    else -> genericRecoverableLayout
                }
                val closeHandler: (suspend () -> EitherK<*>)? =
                        if (cancel == null) null else {
                            {
                                actionError = null
                                cancel()
                            }
                        }
                val retryHandler: (suspend () -> EitherK<*>)? =
                        if (retry == null) null else {
                            {
                                actionError = null
                                retry()
                            }
                        }
                actionError = createError(
                        error,
                        layout,
                        retryHandler,
                        closeHandler,
                        message
                )
            }
        }
    }

    /**
     * This adapts Unit-returning actions by making them return EitherK.empty(), the same empty
     * result CANCEL_NO_ACTION gives. Error.retry and Error.cancel treat that result as a success,
     * because its error is null.
     */
    fun displayActionErrorU(
            error: ApiError,
            retry: (suspend () -> Unit)? = null,
            cancel: (suspend () -> Unit)? = null,
            message: String? = null
    ) =
            displayActionError(
                    error,
                    retry?.let { errorHandler ->
                        { errorHandler(); EitherK.empty() }
                    },
                    cancel?.let { errorHandler ->
                        { errorHandler(); EitherK.empty() }
                    },
                    message)

    /**
     * Like displayActionErrorU, but only cancel is adapted. retry keeps its own EitherK result, so
     * a retry failure still produces a new action error.
     */
    fun displayActionErrorUC(
            error: ApiError,
            retry: (suspend () -> EitherK<*>)? = null,
            cancel: (suspend () -> Unit)? = null,
            message: String? = null
    ) =
            displayActionError(
                    error,
                    retry,
                    cancel?.let { errorHandler ->
                        {
                            errorHandler()
                            EitherK.empty()
                        }
                    },
                    message)

    /**
     * Displays arbitrary errors from [errors]: whenever such a notification arrives,
     * a corresponding error view is created in the content. This is only done
     * once at a time, if there is currently an error displayed, no new error view is created.

     * If [retry] is provided, it is executed if a user clicks on the retry button.
     * If [cancel] is provided, it is executed if a user clicks on the cancel button.
     */
    fun displayContentErrors(
            errors: MutableLiveData<ApiError>,
            retry: (suspend () -> Unit)? = null,
            cancel: (suspend () -> Unit)? = null
    ) {
        // The observer is bound to lifecycleOwner, so it stops when that owner is destroyed.
        // Calling this twice on the same LiveData registers two observers.
        errors.observe(lifecycleOwner, Observer { error ->
            if (error != null) {
                Timber.e(error.asThrowable(), "Content error occurred")
                // This consumes the event, so a re-attached observer does not show it again.
                // Setting the value inside the observer calls it once more with null, and the null
                // check above skips that call.
                errors.value = null
                // While a content error is on screen, later errors are logged and dropped, not
                // queued. Only version-mismatch errors are routed to a dialog here; every other
                // error, including end-of-life, gets a content view.
                if (contentError != null) {
                    Timber.d("Already displaying an error")
                } else {
                    Timber.d("Display a content error")
                    when {
                        error.isVersionMismatchError() -> showForcedUpdate()
                        else -> {
                            val actionRequired = retry == null && cancel == null
                            val layout = when {
                                isDeveloperMode && actionRequired -> developerUnrecoverableLayout
                                isDeveloperMode -> developerRecoverableLayout
                                actionRequired -> genericUnrecoverableLayout
                                error is ApiError.NetworkError -> networkLayout
                                else -> contentLayout
                            }
                            // The wrappers clear contentError before running, so the next error on
                            // the LiveData can be displayed even while the retry is still in
                            // progress.
                            val retryHandler: (suspend () -> EitherK<*>)? =
                                    if (retry == null) null else {
                                        {
                                            contentError = null
                                            retry()
                                            // The Unit action is always reported as a success.
                                            // Because of that, a retry never shows an action
                                            // error, and the view is removed when it returns.
                                            EitherK.empty()
                                        }
                                    }
                            val closeHandler: (suspend () -> EitherK<*>)? =
                                    if (cancel == null) null else {
                                        {
                                            contentError = null
                                            cancel()
                                            EitherK.empty()
                                        }
                                    }
                            contentError = createError(
                                    error,
                                    layout,
                                    retryHandler,
                                    closeHandler
                            )
                        }
                    }
                }
            }
        })
    }

    /**
     * Displays a special error view that is shown whenever the user was signed out
     * by the service.
     */
    fun displayLoggedOutError(
            retry: (suspend () -> Unit)? = null,
            cancel: (suspend () -> Unit)? = null
    ) {
        // This replaces an earlier signed-out view only when that view has a cancel action. The
        // cancel action runs first, then the view is removed.
        loggedOutError?.cancel()
        val retryHandler: (suspend () -> EitherK<*>)? =
                if (retry == null) null else {
                    {
                        loggedOutError = null
                        retry()
                        EitherK.empty()
                    }
                }
        val closeHandler: (suspend () -> EitherK<*>)? =
                if (cancel == null) null else {
                    {
                        loggedOutError = null
                        cancel()
                        EitherK.empty()
                    }
                }
        // The error is synthetic, so the stack trace in a developer report points here rather than
        // at the service response.
        loggedOutError = createError(
                ApiError.GenericError(NotSignedInException("User was signed out by service")),
                signedOutLayout,
                retryHandler,
                closeHandler
        )
    }

    /** The error view that is shown whenever a user is not signed in */
    private var loggedOutError: Error? = null

    /**
     * Instances of this class represent an error view that is currently shown in content.
     */
    inner class Error(
            val error: ApiError,
            val view: View,
            var retryAction: (suspend () -> EitherK<*>)? = null,
            var cancelAction: (suspend () -> EitherK<*>)? = null,
            val message: String? = null
    ) {
        init {
            view.blockTouches()
            // With a null message, the layout's own text stays unchanged. Layouts without a
            // message view are skipped.
            view.findViewById<TextView?>(R.id.message)?.apply {
                if (message != null) {
                    text = message
                }
            }
            // A missing action hides its button, so the user cannot trigger a no-op. This applies
            // only where the inflated layout has that button.
            view.findViewById<View?>(R.id.try_again)?.apply {
                when (retryAction) {
                    null -> visibility = View.GONE
                    else -> setOnClickListener { retry() }
                }
            }
            view.findViewById<View?>(R.id.button_close)?.apply {
                when (cancelAction) {
                    null -> visibility = View.GONE
                    else -> setOnClickListener { cancel() }
                }
            }
            // This is set only when the inflated layout has a view with this id, whatever the
            // developer mode.
            val developerReport = view.findViewById<View?>(R.id.developer_report)
            developerReport?.setOnClickListener(
                    DeveloperReportListener(developerReport)
            )

            // The stack trace is printed when the view is created, not when it is clicked.
            if (isDeveloperMode) {
                error.asThrowable().printStackTrace()
            }
        }

        /**
         * Sends an error report via a regular share intent.
         */
        private fun sendReport() {
            val report = buildReport()
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, "Pebble Play error:\n" + report)
            }
            context.startActivity(sendIntent)
        }

        /**
         * Prepares an error report.
         */
        private fun buildReport(maxLength: Int = Integer.MAX_VALUE): String {
            val throwable = error.asThrowable()
            // This is always the complete trace. Truncation happens below, after the HTTP details
            // are read.
            var stackTrace = Log.getStackTraceString(throwable)
            var httpException = throwable.getHttpException()
            // The URL and request id exist only when the throwable yields an HTTP exception with a
            // raw response. Otherwise each is an empty string and is left out of the report.
            var responseUrl = httpException?.response()?.raw()?.request()?.url()?.let {
                "URL: $it"
            }
                    ?: ""
            var requestId = httpException?.response()?.raw()?.headers()?.get("x-request-id")?.let {
                "Request ID: $it"
            }
                    ?: ""

            // For example, with a URL but no request id this gives "URL: ... " followed by a
            // newline. When both are missing, the report is just the stack trace.
            val errorInfo = if (responseUrl.isNotEmpty()
                    || requestId.isNotEmpty()) "$responseUrl $requestId\n" else ""

            // Only the stack trace is cut, so the result can exceed maxLength by the length of
            // errorInfo. For example, with maxLength 400, a 1000-character trace becomes 400
            // characters plus the URL and request-id line.
            if (stackTrace.length >= maxLength) {
                stackTrace = stackTrace.substring(0, maxLength)
            }

            return errorInfo + stackTrace
        }

        /**
         * Runs the cancel action code assigned to this error.
         */
        fun cancel() {
            Timber.d("Cancel error")
            cancelAction?.run {
                // The action runs in the scope captured at construction. If that scope is
                // cancelled first, hide never runs and the view stays in errorHolder.
                lifecycleScope.launch {
                    val result = invoke()
                    val failure = result.error
                    if (failure != null) {
                        // On failure, a new action error is shown with this error's own wrapped
                        // actions, and this view is still removed below. So a failed retry
                        // replaces the view rather than leaving two.
                        displayActionError(failure, retryAction, cancelAction)
                    } else {
                        result.value
                    }
                    // Removal happens only after the action returns, so the error view stays
                    // visible, with its buttons still clickable, while a long action is running.
                    hide()
                }
            }
        }

        /**
         * Removes this error from the content.
         */
        fun hide() {
            Timber.d("Hide error")
            // Only the view is removed. The slot fields in ErrorDisplay are cleared by the
            // wrappers, not by this method.
            errorHolder.removeView(view)
        }

        /**
         * Runs the retry action code assigned to this error.
         */
        fun retry() {
            Timber.d("Retry error")
            retryAction?.run {
                lifecycleScope.launch {
                    val result = invoke()
                    val failure = result.error
                    if (failure != null) {
                        displayActionError(failure, retryAction, cancelAction)
                    } else {
                        result.value
                    }
                    hide()
                }
            }
        }

        /**
         * Shows a shortened report in a dialog and offers to send the full one.
         */
        inner class DeveloperReportListener(
                private val anchor: View
        ) : View.OnClickListener {
            override fun onClick(v: View?) {
                // The dialog shows at most REPORT_LENGTH characters of stack trace plus the HTTP
                // line. The positive button then builds and shares the full, untruncated report.
                val message = buildReport(REPORT_LENGTH)
                AlertDialog.Builder(anchor.context)
                        .setMessage(message)
                        .setPositiveButton(R.string.error_developer_send_error) { dialog, _ ->
                            dialog.dismiss()
                            sendReport()
                        }
                        .setNegativeButton(
                                R.string.error_developer_send_close,
                                DialogDismisser
                        )
                        .show()
            }
        }
    }
}
