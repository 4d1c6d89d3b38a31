/*
 * Shows a bottom-sheet dialog listing the apps that AppListManager returns, lets the user filter
 * them by name, and reports the picked app to observers of chooseAppInfo. showAppListDialog builds
 * the dialog, starts a collector on appList that feeds the adapter, and then calls fetchAppList to
 * publish the full list. Each search keystroke calls searchPkg, which republishes a filtered list
 * through the same flow and the same collector. The dialog, adapter and collector job are shared
 * fields that are cleared on dismiss, on the host's onDestroy, or in onCleared.
 */
package com.valvobex.wallpaper.icon.ui.viewmodel

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.view.isVisible
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import icon.manager.AppListManager
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.bralerix.ui.dialog.BaseBottomSheetDialog
import com.valvobex.wallpaper.icon.model.AppInfo
import com.valvobex.wallpaper.icon.ui.adapter.AppListAdapter
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class AppListViewModel(context: Context) : ViewModel() {
    private var appListManager: AppListManager = AppListManager(context)
    /**
     * A MutableSharedFlow built with defaults has no replay and no buffer, so a list emitted while
     * nothing collects is dropped, and emit suspends until every current collector has taken the
     * value.
     */
    private val _appList = MutableSharedFlow<List<AppInfo>>()
    val appList: SharedFlow<List<AppInfo>> = _appList
    /**
     * Pairs the picked app with the itemPos given to showAppListDialog, which is -1 when the
     * caller passes none, so the receiver can tell which slot asked.
     */
    private val _chooseAppInfo = MutableSharedFlow<Pair<AppInfo, Int>>()
    val chooseAppInfo: SharedFlow<Pair<AppInfo, Int>> = _chooseAppInfo
    private var bottomSheetDialog: BaseBottomSheetDialog? = null
    private var appListAdapter: AppListAdapter? = null
    private var appListJob: Job? = null

    @SuppressLint("ClickableViewAccessibility")
    fun showAppListDialog(context: Context?, itemPos: Int = -1) {
        // A call made while the dialog is already showing is ignored, which keeps a single dialog
        // and a single collector alive.
        if (bottomSheetDialog?.isShowing == true) return
        if (context == null) return
        bottomSheetDialog = BaseBottomSheetDialog(context)
        val root = View.inflate(context, R.layout.dialog_bottom_sheet_app_list, null)
        bottomSheetDialog?.setContentView(root)
        // Makes the sheet's container background transparent so that only the inflated layout's
        // own background shows.
        bottomSheetDialog?.findViewById<FrameLayout>(
            R.id.design_bottom_sheet
        )?.setBackgroundResource(android.R.color.transparent)
        val viewMask: View = root.findViewById(R.id.viewMask)
        val viewTouch: View = root.findViewById(R.id.touchView)
        val rvAppList: RecyclerView = root.findViewById(R.id.rvApps)
        val etSearch: EditText = root.findViewById(R.id.etSeatch)
        val progress: ProgressBar = root.findViewById(R.id.progress)
        viewMask.setOnClickListener {
            bottomSheetDialog?.dismiss()
        }
        viewTouch.setOnClickListener {
            bottomSheetDialog?.dismiss()
        }
        // Returning false leaves the touch to the EditText, so focus and the keyboard still work
        // after the cursor is shown.
        etSearch.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                etSearch.isCursorVisible = true
            }
            false
        }
        etSearch.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEND ||
                (event?.keyCode == KeyEvent.KEYCODE_ENTER)
            ) {
                // Send or Enter is always consumed. The keyboard is hidden on the key-up event,
                // or at once for a Send action with a null event.
                if (event == null || event.action == KeyEvent.ACTION_UP) {
                    try {
                        etSearch.isCursorVisible = false
                        val imm =
                            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(etSearch.windowToken, 0)
                    } catch (e: Exception) {

                    }
                }
                true
            } else {
                false
            }
        }

        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Each text change launches a new search, and earlier searches are not cancelled.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let {
                    viewModelScope.launch {
                        searchPkg(it.toString())
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // The emit runs in its own viewModelScope job rather than in appListJob, so cancelling the
        // collector when the dialog dismisses does not stop the choice from being sent.
        appListAdapter = object : AppListAdapter() {
            override fun onItemClick(appInfo: AppInfo) {
                bottomSheetDialog?.dismiss()
                viewModelScope.launch {
                    try {
                        _chooseAppInfo.emit(Pair(appInfo, itemPos))
                    } catch (e: Exception) {

                    }
                }
            }
        }
        rvAppList.layoutManager = LinearLayoutManager(context)
        rvAppList.adapter = appListAdapter

        // This teardown only runs when the context is a LifecycleOwner. The dismiss listener is
        // removed before dismiss() so that teardown does not also run the listener's own cleanup.
        val lifecycleObserver = object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                bottomSheetDialog?.setOnDismissListener(null)
                bottomSheetDialog?.dismiss()
                bottomSheetDialog = null
                appListAdapter = null
                appListJob?.cancel()
            }
        }
        (context as? LifecycleOwner)?.lifecycle?.addObserver(lifecycleObserver)

        // Hides the keyboard, drops the dialog and adapter, stops the list collector and
        // unregisters the lifecycle observer, so the observer does not outlive this dialog.
        bottomSheetDialog?.setOnDismissListener {
            try {
                etSearch.isCursorVisible = false
                val imm =
                    context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(etSearch.windowToken, 0)
            } catch (e: Exception) {

            }
            bottomSheetDialog = null
            appListAdapter = null
            appListJob?.cancel()
            (context as? LifecycleOwner)?.lifecycle?.removeObserver(lifecycleObserver)
        }

        bottomSheetDialog?.show()

        // The collector is launched before fetchAppList so it is already subscribed when the first
        // list is emitted. The progress bar is hidden on the first list that arrives.
        appListJob = viewModelScope.launch {
            appList.collect {
                progress.isVisible = false
                appListAdapter?.setList(it)
            }
        }
        viewModelScope.launch {
            fetchAppList()
        }
    }


    /**
     * Keeps apps whose appName starts with pkg, ignoring case, and keeps all of them when pkg is
     * null. For example, "ca" keeps "Calendar" and "Camera" but drops "Ocarina".
     */
    suspend fun searchPkg(pkg: String?) {
        val list = appListManager.queryAppList().asSequence().filter { appInfo ->
            pkg?.let { appInfo.appName.startsWith(it, true) } ?: true
        }.toList()
        _appList.emit(list)
    }

    suspend fun fetchAppList() {
        _appList.emit(appListManager.queryAppList())
    }

    /**
     * appListJob needs no explicit cancel here, because viewModelScope is cancelled when the
     * ViewModel is cleared.
     */
    override fun onCleared() {
        bottomSheetDialog?.dismiss()
        bottomSheetDialog = null
        appListAdapter = null
        super.onCleared()
    }

    /**
     * Ignores modelClass and always builds an AppListViewModel, returned through an unchecked cast
     * to T.
     */
    class ApplistViewModelFactory(val context: Context) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return AppListViewModel(context) as T
        }
    }
}
