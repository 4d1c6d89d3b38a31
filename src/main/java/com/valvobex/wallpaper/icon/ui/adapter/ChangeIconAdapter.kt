/*
 * A RecyclerView adapter that lists icon items, each pairing an icon image with a chosen app, and
 * draws every row with one of two layouts picked by AdAvailability.isAvailable(). The adapter does
 * not act on clicks itself: it emits them on shared flows for the selection list, install
 * requests, edit positions and unlock results, all launched on GlobalScope. Binding reads three
 * shared lists: iconList for content, selectIconList for checked rows and downloadList for rows
 * shown as installed. setList fills the adapter. In the ad unlock path, an unlock click stores the
 * row in loadingAdPos and the current* fields and calls viewModel.watchAd(). updateUnlockState
 * must then be called to reset that state and report the result.
 */
package com.valvobex.wallpaper.icon.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.databinding.ItemChangeIconBinding
import com.valvobex.wallpaper.databinding.ItemChangeIconNoVipBinding
import com.valvobex.wallpaper.icon.model.IconData
import com.valvobex.wallpaper.icon.ui.adapter.holder.ChangeIconViewHolder
import com.valvobex.wallpaper.icon.ui.adapter.holder.ChangeNotVipViewHolder
import com.valvobex.wallpaper.icon.ui.viewmodel.ChangeIconViewModel
import app.wallpaper.model.AppHelper
import ads.AdAvailability
import icon.manager.BitmapCache
import click.ViewClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * title is only read by unlock(), which adds it as "name" to the logged unlock event.
 */
class ChangeIconAdapter(
    val title: String?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Each emission sends the selectIconList instance itself, not a copy, so collectors hold a
     * list that later clicks keep changing; with no replay, emissions made while nobody collects
     * are dropped.
     */
    private val _selectIcons = MutableSharedFlow<List<IconData>>()
    val selectIcons: SharedFlow<List<IconData>>
        get() = _selectIcons.asSharedFlow()

    /**
     * Holds icons that have an app chosen and are not in downloadList; setList, cbClick and
     * selectAllIcon fill it.
     */
    val selectIconList = mutableListOf<IconData>()

    val iconList = mutableListOf<IconData>()

    /**
     * Emits the icon with the adapter position captured when its row was bound.
     */
    private val _installIcon = MutableSharedFlow<Pair<IconData, Int>>()
    val installIcon: SharedFlow<Pair<IconData, Int>>
        get() = _installIcon.asSharedFlow()

    /**
     * Icons in this set show "installed", ignore checkbox clicks and answer install clicks with a
     * toast; nothing in this adapter adds to it.
     */
    val downloadList = HashSet<IconData>()

    /**
     * Carries the holder's layoutPosition at click time, so it stays correct after items move.
     */
    private val _editIcon = MutableSharedFlow<Int>()
    val editIcon: SharedFlow<Int>
        get() = _editIcon.asSharedFlow()

    private val _unlock = MutableSharedFlow<Pair<Boolean, IconData>>()
    val unlock: SharedFlow<Pair<Boolean, IconData>>
        get() = _unlock.asSharedFlow()
    /**
     * Position whose rewarded ad is loading, or -1 (RecyclerView.NO_POSITION) when none; the
     * unlock button refuses to start a second ad while it is set.
     */
    var loadingAdPos = -1

    var isVip = false

    /**
     * currentIconData, currentHolder, currentBinding and currentPositon are written together by
     * the unlock click and read back by updateUnlockState.
     */
    var currentIconData: IconData? = null

    var currentHolder: ChangeNotVipViewHolder? = null

    var currentBinding: ItemChangeIconNoVipBinding? = null

    var viewModel: ChangeIconViewModel? = null

    var currentPositon = RecyclerView.NO_POSITION

    private val VIEW_TYPE_VIP = 0

    private val VIEW_TYPE_NOT_VIP = 1

    /**
     * Every position gets the same type, read at call time, so rows bound after availability
     * changes can switch layout.
     */
    override fun getItemViewType(position: Int): Int {
        return if (AdAvailability.isAvailable())  VIEW_TYPE_VIP else VIEW_TYPE_NOT_VIP
    }

    /**
     * Prepended to "icon_detail" to form the logged event name.
     */
    var eventPrefix= ""

    /**
     * Toggles one checkbox and keeps selectIconList in step; rows without a chosen app only get a
     * toast and never enter the list.
     */
    private fun cbClick(
        data: IconData,
        binding: ItemChangeIconBinding,
    ) {
        if (data.appInfo == null) {
            Toast.makeText(binding.tvInstallAll.context, R.string.select_app, Toast.LENGTH_SHORT).show()
            return
        }
        // The toggle reads isSelected, not isChecked, so bindVip must keep both flags equal.
        val selected = !binding.cb.isSelected
        binding.cb.isSelected = selected
        binding.cb.isChecked = selected
        if (binding.cb.isSelected) {
            binding.tvInstallAll.isSelected = true
            selectIconList.add(data)
        } else {
            selectIconList.remove(data)
        }
        GlobalScope.launch {
            _selectIcons.emit(selectIconList)
        }
    }

    /**
     * Logs an edit event, then emits the row's current layout position.
     */
    private fun editClick(holder: ChangeIconViewHolder) {
        AppHelper.logLayoutEvent(eventPrefix+"icon_detail", "edit")
        GlobalScope.launch {
            _editIcon.emit(holder.layoutPosition)
        }
    }

    /**
     * selected is the install button's isSelected flag, true only when the icon has an app and is
     * not downloaded; otherwise the user is asked to pick an app.
     */
    private fun installIcon(
        selected: Boolean,
        context: Context,
        data: IconData,
        position: Int,
    ) {
        if (selected) {
            GlobalScope.launch {
                _installIcon.emit(Pair(data, position))
            }
        } else {
            Toast.makeText(
                context,
                R.string.select_app,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_VIP) {
            ChangeIconViewHolder.create(parent)
        } else if(viewType == VIEW_TYPE_NOT_VIP) {
            // attachToParent is false because RecyclerView attaches the item view itself.
            val inflater = LayoutInflater.from(parent.context)
            val binding = ItemChangeIconNoVipBinding.inflate(inflater, parent, false)

            ChangeNotVipViewHolder(binding)
        }else {
            ChangeIconViewHolder.create(parent)
        }
    }

    override fun getItemCount() = iconList.size

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        // Branches on the holder's class rather than viewType, so an unexpected holder type fails
        // loudly.
        when (holder) {
            is ChangeNotVipViewHolder -> bindNotVip(holder, iconList[position], position)
            is ChangeIconViewHolder -> bindVip(holder, iconList[position], position)
            else -> throw IllegalArgumentException("Invalid ViewHolder")
        }

    }

    /**
     * Binds the row layout with an unlock button: icon image, chosen app icon, install button
     * state and lock overlay.
     */
    private fun bindNotVip(
        holder: ChangeNotVipViewHolder,
        data: IconData,
        position: Int,
    ) {
        val binding = holder.binding()
        val context = binding.ivChangeIcon.context
        // skipMemoryCache makes Glide skip its memory cache on every bind, with a 300 ms
        // cross-fade over the placeholder.
        data.img?.let { img ->
            Glide.with(context)
                .load(img)
                .transition(
                    DrawableTransitionOptions.withCrossFade(
                        DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()
                    )
                )
                .skipMemoryCache(true)
                .placeholder(R.drawable.img_placeholder_corners_10dp)
                .into(binding.ivChangeIcon)
        }
        // Cleared first so a recycled row never keeps the previous item's app icon when lookup
        // fails.
        binding.ivAppIcon.setImageDrawable(null)
        data.appInfo?.let { info ->
            try {
                val key = info.activityInfo.packageName
                // Cached by package name. On a miss, the activity icon is loaded, converted and
                // stored; a null conversion caches nothing and leaves the view empty.
                BitmapCache.getInstance().run {
                    var bitmap = getBitmap(key)
                    if (bitmap == null) {
                        bitmap =
                            info.activityInfo.loadIcon(binding.ivChangeIcon.context.applicationContext.packageManager)
                                .drawableToBitmap()?.also {
                                    putBitmap(key, it)
                                }
                    }
                    if (bitmap != null) {
                        binding.ivAppIcon.setImageBitmap(bitmap)
                    }
                }

            } catch (_: Exception) {
            } catch (_: ExceptionInInitializerError) {
            }
        } ?: binding.ivAppIcon.setImageResource(R.drawable.icon_add)

        // Install is enabled only with an app chosen and not downloaded. For example, no app gives
        // "install" in the installed style, and a downloaded icon gives "installed".
        binding.tvInstallAll.isSelected = data.appInfo != null && !downloadList.contains(data)
        // Clears any text shader a recycled view may carry.
        binding.tvInstallAll.paint.shader = null
        if (binding.tvInstallAll.isSelected) {
            binding.tvInstallAll.text = context.getString(R.string.install)
            binding.tvInstallAll.setTextColor(
                ContextCompat.getColor(
                    binding.tvInstallAll.context,
                    R.color.icon_install
                )
            )
            binding.tvInstallAll.setBackgroundResource(R.drawable.bg_button_global_theme_style_2)
        } else {
            if (downloadList.contains(data)) {
                binding.tvInstallAll.text = context.getString(R.string.installed)
            } else {
                binding.tvInstallAll.text = context.getString(R.string.install)
            }
            binding.tvInstallAll.setBackgroundResource(R.drawable.bg_icon_installed)
            binding.tvInstallAll.setTextColor(
                ContextCompat.getColor(
                    binding.tvInstallAll.context,
                    R.color.color_installed
                )
            )
        }

        // A locked icon hides the install button but keeps its space (INVISIBLE) and shows the
        // unlock button. Only the row matching loadingAdPos shows the spinner instead of the
        // label.
        if (isVip && !data.unlock && !AdAvailability.isAvailable()) {
            if (position == loadingAdPos) {
                binding.tvUnlock.visibility = View.GONE
                binding.lvLoading.visibility = View.VISIBLE
            } else {
                binding.tvUnlock.visibility = View.VISIBLE
                binding.lvLoading.visibility = View.GONE
            }
            binding.btnUnlock.visibility = View.VISIBLE
            binding.tvInstallAll.visibility = View.INVISIBLE
        } else {
            binding.lvLoading.visibility = View.GONE
            binding.btnUnlock.visibility = View.GONE
            binding.tvInstallAll.visibility = View.VISIBLE
        }

        // The app icon card and the edit icon both emit the click-time layout position.
        binding.cvAppIcon.setOnClickListener {
            AppHelper.logLayoutEvent(eventPrefix+"icon_detail", "edit")
            GlobalScope.launch {
                _editIcon.emit(holder.layoutPosition)
            }
        }

        binding.ivIconEdit.setOnClickListener {
            AppHelper.logLayoutEvent(eventPrefix+"icon_detail", "edit")
            GlobalScope.launch {
                _editIcon.emit(holder.layoutPosition)
            }
        }

        // Downloaded icons prompt the user to edit instead; otherwise the request goes through
        // installIcon with the bind-time position.
        binding.tvInstallAll.setOnClickListener(ViewClickListener {
            if (downloadList.contains(data)) {
                Toast.makeText(
                    binding.tvInstallAll.context,
                    R.string.need_edit_icon,
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                installIcon(
                    binding.tvInstallAll.isSelected,
                    binding.tvInstallAll.context,
                    data,
                    position
                )
            }
        })

        // Before watchAd(), this stores the row in loadingAdPos and the current* fields. If
        // updateUnlockState is never called, loadingAdPos stays set and every unlock button stays
        // inert.
        binding.btnUnlock.setOnClickListener(ViewClickListener {
            // Only one rewarded ad may be loading at a time
            if (binding.lvLoading.visibility != View.VISIBLE && loadingAdPos == RecyclerView.NO_POSITION) {
                binding.tvUnlock.visibility = View.GONE
                binding.lvLoading.visibility = View.VISIBLE
                loadingAdPos = holder.layoutPosition
                currentIconData = data
                currentHolder = holder
                currentBinding = binding
                currentPositon = position
                viewModel?.watchAd()
            }
        })

    }

    /**
     * Binds the checkbox layout: same image and app icon loading as bindNotVip, plus checkbox
     * state, and no lock overlay.
     */
    private fun bindVip(
        holder: ChangeIconViewHolder,
        data: IconData,
        position: Int,
    ) {
        val binding = holder.binding()
        val context = binding.ivChangeIcon.context
        data.img?.let { img ->
            Glide.with(context)
                .load(img)
                .transition(
                    DrawableTransitionOptions.withCrossFade(
                        DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()
                    )
                )
                .skipMemoryCache(true)
                .placeholder(R.drawable.img_placeholder_corners_10dp)
                .into(binding.ivChangeIcon)
        }
        binding.ivAppIcon.setImageDrawable(null)
        data.appInfo?.let { info ->
            try {
                val key = info.activityInfo.packageName
                BitmapCache.getInstance().run {
                    var bitmap = getBitmap(key)
                    if (bitmap == null) {
                        bitmap =
                            info.activityInfo.loadIcon(binding.ivChangeIcon.context.applicationContext.packageManager)
                                .drawableToBitmap()?.also {
                                    putBitmap(key, it)
                                }
                    }
                    if (bitmap != null) {
                        binding.ivAppIcon.setImageBitmap(bitmap)
                    }
                }
            } catch (_: Exception) {
            }
        } ?: binding.ivAppIcon.setImageResource(R.drawable.icon_add)

        // A row is checked only if it has an app, is selected and is not downloaded. For example,
        // a selected icon later added to downloadList binds unchecked.
        val isCheck = data.appInfo != null && selectIconList.contains(data) && !downloadList.contains(data)
        binding.tvInstallAll.isSelected = data.appInfo != null && !downloadList.contains(data)
        binding.tvInstallAll.paint.shader = null
        if (binding.tvInstallAll.isSelected) {
            binding.tvInstallAll.text = context.getString(R.string.install)
            binding.tvInstallAll.setTextColor(
                ContextCompat.getColor(
                    binding.tvInstallAll.context,
                    R.color.icon_install
                )
            )
            binding.tvInstallAll.setBackgroundResource(R.drawable.bg_button_global_theme_style_2)
        } else {
            if (downloadList.contains(data)) {
                binding.tvInstallAll.text = context.getString(R.string.installed)
            } else {
                binding.tvInstallAll.text = context.getString(R.string.install)
            }
            binding.tvInstallAll.setBackgroundResource(R.drawable.bg_icon_installed)
            binding.tvInstallAll.setTextColor(
                ContextCompat.getColor(
                    binding.tvInstallAll.context,
                    R.color.color_installed
                )
            )
        }

        // Both flags are set because cbClick toggles from isSelected.
        binding.cb.isChecked = isCheck
        binding.cb.isSelected = isCheck
        binding.tvInstallAll.visibility = View.VISIBLE

        // Downloaded rows ignore checkbox clicks, so they never enter the selection.
        binding.cb.setOnClickListener {
            if (downloadList.contains(data)) {
                return@setOnClickListener
            }
            cbClick(data, binding)
        }

        binding.tvInstallAll.setOnClickListener(ViewClickListener {
            if (downloadList.contains(data)) {
                Toast.makeText(
                    binding.tvInstallAll.context,
                    R.string.need_edit_icon,
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                installIcon(
                    binding.tvInstallAll.isSelected,
                    binding.tvInstallAll.context,
                    data,
                    position
                )
            }
        })

        binding.cvAppIcon.setOnClickListener {
            editClick(holder)
        }

        binding.ivIconEdit.setOnClickListener {
            editClick(holder)
        }
    }

    /**
     * Replaces all items and preselects every icon that has an app and is not in downloadList, so
     * downloadList must be filled first. A null or empty input clears both lists and still emits
     * an empty selection.
     */
    fun setList(iconList: Collection<IconData>?) {
        selectIconList.clear()
        this.iconList.clear()
        if (iconList?.isNotEmpty() == true) {
            iconList.forEach { icon ->
                if (icon.appInfo != null && !downloadList.contains(icon)) {
                    selectIconList.add(icon)
                }
                this.iconList.add(icon)
            }
        }
        notifyDataSetChanged()
        GlobalScope.launch {
            _selectIcons.emit(selectIconList)
        }
    }

    /**
     * Marks the icon unlocked, logs the event, rebinds the row so the lock overlay goes, then asks
     * the view model to record the unlock for the icon's image.
     */
    fun unlock(
        data: IconData,
        holder: ChangeNotVipViewHolder,
    ) {
        data.unlock = true
        val bundle =
            Bundle().apply {
                title?.let { putString("name", it) }
            }
        AppHelper.logLayoutEventWithExtra(eventPrefix+"icon_detail", "unlock", bundle)
        notifyItemChanged(holder.layoutPosition)
        GlobalScope.async {
            viewModel?.unlockIcon(data.img)
        }
    }

    /**
     * Ends an ad unlock attempt. It resets the spinner on the stored binding and clears
     * loadingAdPos, then, on success, unlocks the stored icon. It emits the result whether or not
     * the ad succeeded.
     */
    fun updateUnlockState(isSuccess: Boolean) {
        // Copied before the reset so that row can still be rebound.
        val loadingPos = loadingAdPos
        currentBinding?.tvUnlock?.visibility = View.VISIBLE
        currentBinding?.lvLoading?.visibility = View.GONE
        loadingAdPos = RecyclerView.NO_POSITION
        // Because loadingAdPos is already -1, this rebind shows the unlock label rather than the
        // spinner.
        if (loadingPos != RecyclerView.NO_POSITION) notifyItemChanged(loadingPos)
        if (isSuccess) {
            currentIconData?.unlock = true
            currentHolder?.let { notifyItemChanged(it.layoutPosition) }
            currentIconData?.let { currentHolder?.let { holder -> unlock(it, holder) } }
        }
        GlobalScope.launch {
            currentIconData?.let { _unlock.emit(Pair(isSuccess, it)) }
        }
    }

    /**
     * Runs on the main dispatcher because it changes the list and notifies the adapter.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun clearSelectIconList() {
        GlobalScope.launch(Dispatchers.Main) {
            selectIconList.clear()
            _selectIcons.emit(selectIconList)
            notifyDataSetChanged()
        }
    }

    /**
     * Adds every eligible icon not yet selected; the contains check prevents duplicates. Nothing
     * is emitted or redrawn when no icon is eligible.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun selectAllIcon() {
        GlobalScope.launch(Dispatchers.Main) {
            iconList.forEach {
                if (it.appInfo != null && !downloadList.contains(it) && !selectIconList.contains(it)) {
                    selectIconList.add(it)
                }
            }
            if (selectIconList.isNotEmpty()) {
                _selectIcons.emit(selectIconList)
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Later viewModel?.watchAd() and unlockIcon calls become no-ops once this is null.
     */
    fun onDestroy() {
        viewModel = null
    }

}
