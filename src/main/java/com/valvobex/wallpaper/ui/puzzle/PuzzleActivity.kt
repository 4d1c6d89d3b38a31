/*
 * Runs the puzzle game for one wallpaper. It loads the picture with Glide and waits for the board
 * view's layout. It then cuts the picture with PuzzleCutter into cells keyed by tag and fills a
 * shuffled piece list. PuzzleControl keeps health, hints, lives, grade, progress and completion,
 * and reports them back through the listeners set in initControlListeners, which redraw the labels
 * and buttons. Drags come in through PieceTouchListener, and each drop is mapped into board
 * coordinates and either places the piece or is reported as a miss. Rewarded ads and the store and
 * complete dialogs report back through the view models and fragment results.
 */
package com.valvobex.wallpaper.ui.puzzle

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.core.view.doOnLayout
import androidx.lifecycle.lifecycleScope
import ad.placements.PuzzleHintPlacement
import ad.placements.PuzzleLivePlacement
import ad.placements.PuzzleMoreRewardPlacement
import ad.placements.PuzzleNativeBannerPlacement
import ad.placements.launchAd
import analytics.Analytics
import app.util.ActivityStarter
import app.util.StatusBarUtils
import app.wallpaper.model.AppHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.data.model.args.PuzzleCompleteArgs
import com.valvobex.wallpaper.data.model.puzzle.CoordItem
import com.valvobex.wallpaper.data.model.puzzle.PuzzlePiece
import com.valvobex.wallpaper.data.model.puzzle.StoreRewardState
import com.valvobex.wallpaper.databinding.ActivityPuzzleBinding
import com.valvobex.wallpaper.getViewModelFactory
import com.valvobex.wallpaper.ui.base.BaseBindActivity
import com.valvobex.wallpaper.ui.dialog.DialogSharedViewModel
import com.valvobex.wallpaper.ui.puzzle.complete.PuzzleCompleteDialogFragment
import com.valvobex.wallpaper.ui.puzzle.store.PuzzleStoreDialogFragment
import com.valvobex.wallpaper.ui.puzzle.view.PuzzleProgressView
import com.valvobex.wallpaper.ui.views.ComerMarkLayout
import extensions.showSafely
import touch.PieceTouchListener

/**
 * The puzzle game that unlocks a wallpaper. The detail page starts it for a result with the params
 * "source", "wallpaper" and "puzzle_play_mode" in [Analytics]. The wallpaper is cut into the
 * lock's rows x cols pieces, which the player drags from the list onto the board. A right drop
 * places the piece, a wrong one costs health; hints place a piece, lives give health back, and the
 * store sells both for coins or a rewarded ad.
 *
 * Once every piece is placed the result is RESULT_OK with "result_code" 1 and "input_uri" the
 * wallpaper's image url, which the detail page takes as the unlock; leaving earlier gives
 * "result_code" 2.
 */
class PuzzleActivity : BaseBindActivity<ActivityPuzzleBinding>(), PieceTouchListener {

    val viewModel: PuzzleViewModel by viewModels { getViewModelFactory() }
    private val sharedViewModel: PuzzleSharedViewModel by viewModels()
    private val dialogSharedViewModel: DialogSharedViewModel by viewModels()

    /**
     * Set in initView; the listeners wired in initObserves and exitPuzzle all use it, so initView
     * has to run first.
     */
    lateinit var puzzleControl: PuzzleControl
        private set

    private val pieceAdapter = PuzzlePieceListAdapter(this)
    private val nativeAdControl = UpdateNativeAdControl<PuzzleNativeBannerPlacement>()

    private var source = ""
    private var wallpaper: Wallpaper? = null
    /**
     * Returned unchanged as puzzle_play_mode in every result intent.
     */
    private var playMode = PLAY_MODE_UNLOCK

    /** The cells of the board by piece tag, and the pieces cut for them. */
    private val cells = HashMap<String, PuzzleCutter.Piece>()
    /**
     * Guards onWallpaperReady and its doOnLayout block so the picture is cut only once.
     */
    private var isPiecesReady = false

    /** The counts the hint and live buttons show, as the control last reported them. */
    private var shownHintCount = 0
    private var shownLiveCount = 0
    /**
     * Set only in startPuzzleGame. Until then, drags, hints, lives and peeks are ignored, and the
     * health, live and completion listeners skip their effects.
     */
    private var isGameStarted = false

    /** The piece being dragged, its floating image and the list item it was lifted from. */
    private var dragPiece: PuzzlePiece? = null
    private var dragView: ImageView? = null
    private var dragSource: View? = null

    override fun getViewBinding(): ActivityPuzzleBinding = ActivityPuzzleBinding.inflate(layoutInflater)

    override fun initView() {
        StatusBarUtils.makeStatusBarTransparent(this)
        source = Analytics.getString("source", "")
        wallpaper = Analytics.get<Wallpaper>("wallpaper")
        playMode = Analytics.getInt("puzzle_play_mode", PLAY_MODE_UNLOCK)

        puzzleControl = PuzzleControl(this, lifecycleScope)
        // The report extras take the source when the wallpaper is set, so the source goes first.
        puzzleControl.source = source
        puzzleControl.currentWallpaper = wallpaper
        puzzleControl.setDefaultProps(wallpaper?.lock?.puzzle?.props)

        binding.recyclerPiece.adapter = pieceAdapter
        binding.progressView.setProgress(PuzzleProgressView.INITIAL_PROGRESS)
        nativeAdControl.initParams(this, binding.adLayout, PuzzleNativeBannerPlacement)
        // Tells the dialogs through dialogSharedViewModel whether the ad container has any child
        // view.
        nativeAdControl.loadCompleteListener = {
            dialogSharedViewModel.onRefreshBottomAdState(binding.adLayout.childCount > 0)
        }

        val puzzle = wallpaper?.lock?.puzzle
        // The game needs the wallpaper, its lock puzzle, and a puzzle that passes isVerifyOk.
        if (wallpaper == null || puzzle == null || !puzzle.isVerifyOk()) {
            // Nothing to play: back to the detail page without an unlock.
            finishWithResult(RESULT_CODE_EXIT)
            return
        }
        loadWallpaperImage()
    }

    override fun initObserves() {
        initControlListeners()
        initAdFunctions()

        // The stop button and the back callback both leave through exitPuzzle, which picks the
        // result code.
        binding.ivStopPuzzle.setOnClickListener {
            AppHelper.logPuzzlePause(source, wallpaper, puzzleControl.getReportExtra())
            exitPuzzle()
        }
        binding.ivPuzzleStore.setOnClickListener { showStoreDialog() }
        binding.sceneOrigin.onComerMakeClickListener = { peekOrigin() }
        binding.sceneHint.onComerMakeClickListener = { useSceneHint() }
        binding.sceneLiveBox.onComerMakeClickListener = { useSceneLive() }

        // Enabled from the start, so the default back handling never runs while this activity is
        // shown.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                exitPuzzle()
            }
        })

        // Null configs are skipped.
        viewModel.puzzleConfigEvent.observe(this) { config ->
            config?.let { puzzleControl.setPuzzleConfig(it) }
        }
        sharedViewModel.consumeCoinsEvent.observe(this, EventObserver { price ->
            viewModel.consumeCoins(price)
        })
        // Hint and live purchases both go to buyStoreAmount and are told apart only by
        // STORE_TYPE_HINT (1) or STORE_TYPE_LIFE (2).
        sharedViewModel.buyStoreHintEvent.observe(this) { item ->
            puzzleControl.buyStoreAmount(STORE_TYPE_HINT, item.type, item.amount, item.price)
        }
        sharedViewModel.buyStoreLiveEvent.observe(this) { item ->
            puzzleControl.buyStoreAmount(STORE_TYPE_LIFE, item.type, item.amount, item.price)
        }

        supportFragmentManager.setFragmentResultListener(
            PuzzleStoreDialogFragment.REQUEST_STORE_CODE, this
        ) { _, bundle -> onStoreResult(bundle) }
        supportFragmentManager.setFragmentResultListener(
            PuzzleCompleteDialogFragment.PUZZLE_REQUEST_CODE, this
        ) { _, bundle -> onCompleteResult(bundle) }

        // A static field on the store dialog that forwards touches to this activity's ad
        // container; onDestroy clears it.
        PuzzleStoreDialogFragment.onBottomAdTouchListener = { event ->
            binding.adLayout.dispatchTouchEvent(event)
        }
    }

    private fun initControlListeners() {
        puzzleControl.onGradeListener = { grade ->
            binding.tvPuzzleGrade.text = grade.toString()
        }
        // Game-over pulses the live button only after the game has started.
        puzzleControl.onHealthListener = { health, isGameOver ->
            binding.tvPuzzleHealth.text = health.toString()
            if (isGameOver && isGameStarted) {
                binding.sceneLiveBox.playPulseAnimation()
            }
        }
        puzzleControl.onProgressListener = { progress ->
            binding.progressView.setProgress(progress)
        }
        // Stores the count so refreshMarks can redraw the button later; the other two lambda
        // arguments are ignored.
        puzzleControl.onSceneHintListener = { hint, _, isShowHintTip, _ ->
            shownHintCount = hint
            binding.sceneHint.setMarkNumber("", hint)
            if (isShowHintTip) binding.sceneHint.playPulseAnimation()
        }
        puzzleControl.onSceneLiveListener = { live, _, isShowLive, _ ->
            shownLiveCount = live
            binding.sceneLiveBox.setMarkNumber("", live)
            if (isShowLive && isGameStarted) binding.sceneLiveBox.playPulseAnimation()
        }
        // Completion before the game has started is ignored.
        puzzleControl.onCompletePuzzleListener = { complete ->
            if (complete && isGameStarted) onPuzzleComplete()
        }
        puzzleControl.onSceneOriginListener = {
            hideOrigin()
        }
    }

    /**
     * The three rewarded ads. A loaded ad that the activity waits for is shown at once; a failed
     * load first tries to show a cached ad, then marks the button that asked for it.
     */
    private fun initAdFunctions() {
        // Each loaded callback tries launchAd; when it returns false, the ad's load-error handling
        // runs instead.
        viewModel.initPuzzleLiveFunction(
            onAdLoadErrorListener = { code -> lifeFinishing(PuzzleLiveLoadErrorCheckAction(this, code)) },
            onAdLoadedListener = { code ->
                if (!launchAd(PuzzleLivePlacement, this)) {
                    lifeFinishing(PuzzleLiveLoadErrorAction(this, code))
                }
            },
            onAdClosedListener = { code, rewarded -> lifeFinishing(PuzzleLiveClosedAction(this, code, rewarded)) }
        )
        viewModel.initPuzzleHintFunction(
            onHintAdLoadErrorListener = { code -> lifeFinishing(PuzzleHintAdErrorAction(this, code)) },
            onHintAdLoadedListener = { code ->
                if (!launchAd(PuzzleHintPlacement, this)) {
                    // The hint path calls loadHintAdError directly instead of building an action
                    // object.
                    lifeFinishing { loadHintAdError(code) }
                }
            },
            onHintAdClosedListener = { code, rewarded -> lifeFinishing(PuzzleHintAdClosedAction(this, code, rewarded)) }
        )
        // A failed or unlaunched get-more ad ends the wait and puts the complete dialog's button
        // back to GET_MORE_STATE_NORMAL (0).
        viewModel.initPuzzleMoreAdFunction(
            onGetMoreAdLoadErrorListener = {
                viewModel.closeWaitGetMoreAd()
                sharedViewModel.tryGetMoreButtonStateEvent(GET_MORE_STATE_NORMAL)
                ActivityStarter.showToast(this, R.string.puzzle_live_ad_error_hint)
            },
            onGetMoreAdLoadedListener = {
                if (!launchAd(PuzzleMoreRewardPlacement, this)) {
                    viewModel.closeWaitGetMoreAd()
                    sharedViewModel.tryGetMoreButtonStateEvent(GET_MORE_STATE_NORMAL)
                }
            },
            onGetMoreAdClosedListener = { rewarded -> onGetMoreAdClosed(rewarded) }
        )
    }

    private fun loadWallpaperImage() {
        // A null image url loads nothing.
        val url = wallpaper?.imageUrl ?: return
        Glide.with(this).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                onWallpaperReady(resource)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                // Without the picture there is nothing to play: back without an unlock.
                if (!isFinishing) finishWithResult(RESULT_CODE_EXIT)
            }
        })
    }

    /**
     * The wallpaper image has arrived: once the board is laid out, it is cut into pieces and the
     * game starts with the whole picture shown for a moment.
     */
    fun onWallpaperReady(bitmap: Bitmap) {
        // A second arrival of the picture is ignored once pieces are cut, or while finishing.
        if (isPiecesReady || isFinishing) return
        // doOnLayout runs at once if piecePath is already laid out, otherwise after its next
        // layout; the size check keeps a zero-size board from being cut.
        binding.piecePath.doOnLayout {
            if (!isPiecesReady && it.width > 0 && it.height > 0) {
                preparePieces(bitmap, it.width, it.height)
                lifeFinishing(StartPuzzleGameAction(this))
            }
        }
    }

    private fun preparePieces(bitmap: Bitmap, width: Int, height: Int) {
        val puzzle = wallpaper?.lock?.puzzle ?: return
        // The board's size in pixels is the piecePath view's size.
        val cutter = PuzzleCutter(puzzle.rows, puzzle.cols, width, height)
        // The picture fitted to the board is also what the origin view shows.
        val board = cutter.cropToBoard(bitmap)
        binding.ivOriginPuzzle.setImageBitmap(board)
        binding.piecePath.pieceCoord = cutter.pieceCoord()
        // Placed bitmaps from any earlier cut are cleared before the new pieces are used.
        binding.piecePath.bitmaps.clear()
        binding.piecePath.invalidate()

        // Before the list is laid out, the height falls back to 88 dp; at density 3 that is 264
        // px.
        val listHeight = binding.recyclerPiece.height.takeIf { it > 0 }
            ?: resources.displayMetrics.density.times(DEFAULT_LIST_HEIGHT_DP).toInt()
        // Items take 80% of the list height, so 264 px gives 211 px items.
        val itemHeight = (listHeight * LIST_ITEM_SHARE).toInt()
        val margin = (resources.displayMetrics.density * LIST_ITEM_MARGIN_DP).toInt()
        val pieces = cutter.cut(board).map { piece ->
            cells[piece.coord.tag] = piece
            val image = piece.placed.bitmap
            // Keeps each piece's aspect ratio; for example, a 150x100 image at height 211 is 316
            // wide. coerceAtLeast(1) avoids division by zero.
            val itemWidth = image.width * itemHeight / image.height.coerceAtLeast(1)
            PuzzlePiece(itemWidth, itemHeight, margin, margin, image, piece.coord.tag)
        }
        // The list order is shuffled, while cells keeps the tag to piece lookup.
        pieceAdapter.setPieceList(pieces.shuffled())
        isPiecesReady = true
    }

    /** Called by [StartPuzzleGameAction] once the whole picture is shown. */
    fun startPuzzleGame() {
        if (isGameStarted) return
        isGameStarted = true
        // The piece count passed in is the number of distinct tags in cells.
        puzzleControl.startGame(cells.size)
    }

    private fun hideOrigin() {
        // Alpha goes back to 1 after hiding, so the next peek starts fully visible.
        binding.ivOriginPuzzle.animate().alpha(0f).setDuration(ORIGIN_FADE_DURATION).withEndAction {
            binding.ivOriginPuzzle.visibility = View.GONE
            binding.ivOriginPuzzle.alpha = 1f
        }.start()
    }

    /** Shows the whole picture over the board for a moment. */
    private fun peekOrigin() {
        if (!isGameStarted) return
        // Stops a running fade so it cannot hide the view that this peek shows again.
        binding.ivOriginPuzzle.animate().cancel()
        binding.ivOriginPuzzle.alpha = 1f
        binding.ivOriginPuzzle.visibility = View.VISIBLE
        binding.ivOriginPuzzle.postDelayed({ hideOrigin() }, ORIGIN_PEEK_DURATION)
    }

    override fun onPieceDragStart(piece: PuzzlePiece, view: View, rawX: Float, rawY: Float) {
        // No drag starts before the game starts or after it is complete.
        if (!isGameStarted || puzzleControl.isComplete) return
        if (!puzzleControl.isCanPlayerGame) {
            // No health left: a live or the store has to come first.
            binding.sceneLiveBox.playPulseAnimation()
            return
        }
        // A tag with no cell starts no drag.
        val cell = cells[piece.tag] ?: return
        // Any leftover floating image is removed first, which also shows its list item again.
        removeDragView()
        val image = ImageView(this).apply {
            setImageBitmap(cell.placed.bitmap)
            // The floating image has the cell's board size, not the list item's size.
            layoutParams = ViewGroup.LayoutParams(cell.bounds.width(), cell.bounds.height())
        }
        binding.puzzleRootView.addView(image)
        dragPiece = piece
        dragView = image
        dragSource = view
        // The list item stays hidden while dragging, and removeDragView shows it again.
        view.visibility = View.INVISIBLE
        moveDragView(rawX, rawY)
    }

    override fun onPieceDragMove(piece: PuzzlePiece, rawX: Float, rawY: Float) {
        if (dragPiece?.tag == piece.tag) moveDragView(rawX, rawY)
    }

    override fun onPieceDrop(piece: PuzzlePiece, rawX: Float, rawY: Float) {
        if (dragPiece?.tag != piece.tag) return
        // Removing the drag view shows the list item again; a correct drop then removes it from
        // the adapter in placePiece.
        removeDragView()
        // The drop point in board coordinates.
        val location = IntArray(2)
        binding.piecePath.getLocationOnScreen(location)
        // Example: with the board at screen (0, 300), a drop at raw (120, 450) is board point
        // (120, 150).
        onPieceDropOnBoard(piece.tag, rawX - location[0], rawY - location[1])
    }

    override fun onPieceDragCancel(piece: PuzzlePiece) {
        if (dragPiece?.tag == piece.tag) removeDragView()
    }

    /**
     * A piece let go at ([x], [y]) of the board. Off the board nothing happens; in its own cell it
     * is placed; anywhere else on the board it is a wrong drop.
     */
    private fun onPieceDropOnBoard(tag: String, x: Float, y: Float) {
        val coord = binding.piecePath.pieceCoord ?: return
        // Points outside the board's path size are ignored and cost no health.
        if (x < 0 || y < 0 || x >= coord.pathViewWidth || y >= coord.pathViewHeight) return
        val cell = cells[tag] ?: return
        // The hit test uses the piece's own cell rect, with coordinates truncated to Int.
        if (cell.coord.rect.contains(x.toInt(), y.toInt())) {
            placePiece(cell.coord)
        } else {
            puzzleControl.onPiecesFailed(tag)
        }
    }

    private fun placePiece(item: CoordItem) {
        val cell = cells[item.tag] ?: return
        // A cell already placed at the same row and column is skipped, so the control is not told
        // twice.
        if (binding.piecePath.bitmaps.any { it.row == item.row && it.col == item.col }) return
        binding.piecePath.bitmaps.add(cell.placed)
        binding.piecePath.invalidate()
        pieceAdapter.removeForPiece(item.tag)
        puzzleControl.onPiecesSuccess(item)
    }

    private fun moveDragView(rawX: Float, rawY: Float) {
        val view = dragView ?: return
        val root = IntArray(2)
        binding.puzzleRootView.getLocationOnScreen(root)
        val params = view.layoutParams
        // Centers the image under the finger; for example, with the root at (0, 0), raw x 200 and
        // width 100, translationX is 150.
        view.translationX = rawX - root[0] - params.width / 2f
        view.translationY = rawY - root[1] - params.height / 2f
    }

    private fun removeDragView() {
        dragView?.let { binding.puzzleRootView.removeView(it) }
        dragSource?.visibility = View.VISIBLE
        dragView = null
        dragSource = null
        dragPiece = null
    }

    /** A hint places one of the pieces still in the list; without hints it asks for the hint ad. */
    private fun useSceneHint() {
        if (!isGameStarted || puzzleControl.isComplete) return
        if (puzzleControl.isCanUseSceneHint) {
            // Uses the piece at list position 0; an empty list does nothing.
            val piece = pieceAdapter.getPiecesTagForPieces(0) ?: return
            val cell = cells[piece.tag] ?: return
            // The hint count is lowered before the piece is placed.
            puzzleControl.accumulationSceneHintSubtractNumber()
            placePiece(cell.coord)
        } else {
            showHintAd(PuzzleViewModel.HINT_SCENE_TYPE)
        }
    }

    /**
     * A live turns into one health. Without lives the live ad gives lives, or health straight away
     * when none is left.
     */
    private fun useSceneLive() {
        if (!isGameStarted || puzzleControl.isComplete) return
        if (puzzleControl.isCanUseSceneLive) {
            puzzleControl.consumeSceneLive()
        } else if (puzzleControl.isCanPlayerGame) {
            showLiveAd(PuzzleViewModel.LIVE_SCENE_TYPE)
        } else {
            showLiveAd(PuzzleViewModel.LIVE_RESURGENCE_TYPE)
        }
    }

    private fun showLiveAd(type: Int) {
        // The type is recorded before the launch so the ad callbacks can route the reward.
        viewModel.waitLiveAd(type)
        if (!launchAd(PuzzleLivePlacement, this)) {
            // Store requests leave sceneLiveBox alone, while other requests set it to STATE_CLICK.
            if (type != PuzzleViewModel.LIVE_STORE_TYPE) binding.sceneLiveBox.setState(ComerMarkLayout.STATE_CLICK)
            // With no slot, the load-error path runs at once. Otherwise the ad is preloaded, and
            // onAdLoadedListener launches it when it arrives.
            if (!PuzzleLivePlacement.hasSlot()) {
                lifeFinishing(PuzzleLiveLoadErrorAction(this, type))
            } else {
                PuzzleLivePlacement.preload()
            }
        }
    }

    private fun showHintAd(type: Int) {
        // Same order as showLiveAd: record the type, try to launch, then show the error or
        // preload.
        viewModel.waitHintAd(type)
        if (!launchAd(PuzzleHintPlacement, this)) {
            if (type != PuzzleViewModel.HINT_STORE_TYPE) binding.sceneHint.setState(ComerMarkLayout.STATE_CLICK)
            if (!PuzzleHintPlacement.hasSlot()) {
                loadHintAdError(type)
            } else {
                PuzzleHintPlacement.preload()
            }
        }
    }

    /** The live ad closed: its reward goes where the ad was asked for. */
    fun onHandleLiveClosed(code: Int, rewarded: Boolean) {
        when (code) {
            // An unrewarded close gives nothing for resurgence or scene requests, while store
            // requests always report back with the stored amount.
            PuzzleViewModel.LIVE_RESURGENCE_TYPE -> if (rewarded) puzzleControl.accumulationHealthNumber()
            PuzzleViewModel.LIVE_SCENE_TYPE -> if (rewarded) puzzleControl.accumulationSceneLiveNumber()
            PuzzleViewModel.LIVE_STORE_TYPE ->
                sharedViewModel.tryStoreRewardStateEvent(StoreRewardState(STORE_TYPE_LIFE, rewarded, viewModel.amount))
        }
        // The buttons are redrawn with the last reported counts, leaving their loading state.
        refreshMarks()
    }

    /** The hint ad closed: its reward goes where the ad was asked for. */
    fun onHandleHintAdClosed(code: Int, rewarded: Boolean) {
        when (code) {
            PuzzleViewModel.HINT_SCENE_TYPE -> if (rewarded) puzzleControl.accumulationSceneHintNumber()
            PuzzleViewModel.HINT_STORE_TYPE ->
                sharedViewModel.tryStoreRewardStateEvent(StoreRewardState(STORE_TYPE_HINT, rewarded, viewModel.amount))
        }
        refreshMarks()
    }

    fun onHandleLiveLoadError(code: Int) {
        viewModel.closeWaitLiveAd()
        // Store failures go back to the store dialog as a failed reward with amount 0; other
        // failures mark the live button.
        if (code == PuzzleViewModel.LIVE_STORE_TYPE) {
            ActivityStarter.showToast(this, R.string.puzzle_live_ad_error_hint)
            sharedViewModel.tryStoreRewardStateEvent(StoreRewardState(STORE_TYPE_LIFE, false, 0))
        } else {
            loadFailedShowAdMark(binding.sceneLiveBox, R.string.puzzle_live_ad_error_hint)
        }
    }

    fun loadHintAdError(code: Int) {
        viewModel.closeWaitHintAd()
        // PuzzleHintErrorAction is invoked directly here, not passed to lifeFinishing.
        PuzzleHintErrorAction(code, this).invoke()
        if (code == PuzzleViewModel.HINT_STORE_TYPE) {
            sharedViewModel.tryStoreRewardStateEvent(StoreRewardState(STORE_TYPE_HINT, false, 0))
        }
    }

    /** Marks [mark] as failed and says why. */
    fun loadFailedShowAdMark(mark: ComerMarkLayout, @StringRes message: Int) {
        mark.setState(ComerMarkLayout.STATE_FAILED)
        ActivityStarter.showToast(this, message)
    }

    /** Puts the hint and live buttons back from their loading state. */
    private fun refreshMarks() {
        binding.sceneHint.setMarkNumber("", shownHintCount)
        binding.sceneLiveBox.setMarkNumber("", shownLiveCount)
    }

    private fun showStoreDialog() {
        // A store dialog that is already shown is not opened again.
        if (supportFragmentManager.findFragmentByTag(STORE_TAG) != null) return
        val dialog = PuzzleStoreDialogFragment().apply {
            arguments = bundleOf(
                "source" to source,
                "puzzle_store" to viewModel.getPuzzleStore(),
                "store_hint" to puzzleControl.buyStoreHintCount,
                "store_live" to puzzleControl.buyStoreLiveCount
            )
        }
        dialog.showSafely(supportFragmentManager, STORE_TAG)
    }

    /** A store offer paid with a rewarded ad: the ad of its tab is shown. */
    private fun onStoreResult(bundle: Bundle) {
        // Only reward-item results are handled here; other store results are ignored.
        if (bundle.getString(PuzzleStoreDialogFragment.RESULT_STORE_CODE) != PuzzleStoreDialogFragment.REWARD_ITEM_TYPE) return
        val storeType = bundle.getInt(PuzzleStoreDialogFragment.RESULT_STORE_TYPE, STORE_TYPE_HINT)
        // Type, position and amount are kept in the view model so the ad-closed handlers can
        // report them; amount is read back there.
        viewModel.storeType = storeType
        viewModel.itemPosition = bundle.getInt(PuzzleStoreDialogFragment.RESULT_ITEM_POSITION, 0)
        viewModel.amount = bundle.getInt(PuzzleStoreDialogFragment.RESULT_ITEM_AMOUNT, 0)
        if (storeType == STORE_TYPE_LIFE) {
            showLiveAd(PuzzleViewModel.LIVE_STORE_TYPE)
        } else {
            showHintAd(PuzzleViewModel.HINT_STORE_TYPE)
        }
    }

    /**
     * Every piece is placed: the result becomes the unlock, the grade's reward coins are credited
     * and the complete dialog shows them.
     */
    private fun onPuzzleComplete() {
        // The result is set before the dialog, so any later finish keeps code 1.
        setUnlockResult(RESULT_CODE_SOLVED)
        // The balance is read before saveCoins, and the dialog receives it together with the
        // reward as separate values.
        val balance = viewModel.coinsBalance.value ?: 0
        val reward = puzzleControl.gradeForRewardCoin
        if (reward > 0) viewModel.saveCoins(reward)
        val args = PuzzleCompleteArgs(
            balance,
            reward,
            puzzleControl.currentGrade,
            wallpaper?.imageUrl,
            puzzleControl.getPuzzleAndWallpaperReportExtra()
        )
        val dialog = PuzzleCompleteDialogFragment().apply {
            arguments = bundleOf("arguments_args" to args)
        }
        dialog.showSafely(supportFragmentManager, COMPLETE_TAG)
    }

    private fun onCompleteResult(bundle: Bundle) {
        when (bundle.getString(PuzzleCompleteDialogFragment.PUZZLE_RESULT_CODE)) {
            PuzzleCompleteDialogFragment.RESULT_CONTINUE -> finish()
            PuzzleCompleteDialogFragment.RESULT_GET_REWARDS -> {
                // The wait is recorded before the launch, as in showLiveAd, so
                // onGetMoreAdLoadedListener can launch once the ad loads.
                viewModel.waitGetMoreAd()
                if (!launchAd(PuzzleMoreRewardPlacement, this)) {
                    if (PuzzleMoreRewardPlacement.hasSlot()) {
                        PuzzleMoreRewardPlacement.preload()
                    } else {
                        // With no slot, the same error handling runs as for a failed load.
                        viewModel.onGetMoreAdLoadErrorListener?.invoke()
                    }
                }
            }
        }
    }

    /** The "get more" ad closed: a granted reward credits the grade's coins once more. */
    private fun onGetMoreAdClosed(rewarded: Boolean) {
        viewModel.closeWaitGetMoreAd()
        if (!rewarded) {
            sharedViewModel.tryGetMoreButtonStateEvent(GET_MORE_STATE_NORMAL)
            return
        }
        val balance = viewModel.coinsBalance.value ?: 0
        val reward = puzzleControl.gradeForRewardCoin
        if (reward > 0) viewModel.saveCoins(reward)
        // The shared view model hands the pre-save balance and the reward to the complete dialog.
        sharedViewModel.tryGetMoreCompleteForCoin(balance, reward)
    }

    private fun exitPuzzle() {
        // After completion the result already holds code 1, so finishing leaves it in place;
        // otherwise it becomes code 2.
        if (puzzleControl.isComplete) {
            finish()
        } else {
            finishWithResult(RESULT_CODE_EXIT)
        }
    }

    private fun setUnlockResult(code: Int) {
        val intent = Intent().apply {
            putExtra("result_code", code)
            putExtra("input_uri", wallpaper?.imageUrl)
            putExtra("puzzle_play_mode", playMode)
        }
        // Both codes are sent with RESULT_OK, and the detail page tells them apart by result_code.
        setResult(RESULT_OK, intent)
    }

    private fun finishWithResult(code: Int) {
        setUnlockResult(code)
        finish()
    }

    override fun onDestroy() {
        // Clears the floating drag image and the store dialog's static touch listener, which
        // captures this activity's binding.
        removeDragView()
        PuzzleStoreDialogFragment.onBottomAdTouchListener = null
        super.onDestroy()
    }

    companion object {
        const val PLAY_MODE_UNLOCK = 1
        const val RESULT_CODE_SOLVED = 1
        const val RESULT_CODE_EXIT = 2

        private const val STORE_TYPE_HINT = 1
        private const val STORE_TYPE_LIFE = 2
        private const val GET_MORE_STATE_NORMAL = 0

        private const val STORE_TAG = "PuzzleStoreDialog"
        private const val COMPLETE_TAG = "PuzzleCompleteDialog"

        /**
         * The durations are in milliseconds: a 300 ms fade after a 1 s peek.
         */
        private const val ORIGIN_FADE_DURATION = 300L
        private const val ORIGIN_PEEK_DURATION = 1_000L
        private const val DEFAULT_LIST_HEIGHT_DP = 88
        private const val LIST_ITEM_SHARE = 0.8f
        private const val LIST_ITEM_MARGIN_DP = 6
    }
}
