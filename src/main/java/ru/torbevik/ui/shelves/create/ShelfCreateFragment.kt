/*
 * Shows a dialog screen for creating a new shelf or editing an existing one, picked by a mode
 * string passed in the arguments. The confirm button copies the name, description and public
 * switch into the `shelf` field, then sends it to the server through `createShelf` or `editShelf`.
 * Each of those stores the returned shelf in the local database, shows a message and pops the back
 * stack. Any failure is swapped for an error message. Choosing a cover from the camera or gallery
 * turns the photo into Base64 text in `shelf.image`, so a new cover goes out with the next save.
 */
package ru.torbevik.ui.shelves.create

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import app.camera.BitmapRotation
import app.camera.CameraFiles
import app.camera.PhotoPicker
import app.permission.PermissionState
import app.permission.listenCameraPermissionsResult
import app.permission.showCameraSnackbar
import app.toolbar.setupToolbarYellowThemeWithBack
import app.toolbar.tintToolbarIcons
import app.ui.rootView
import app.ui2.SizePath
import app.ui2.errorWith
import app.ui2.hideKeybordWhenTouchOutside
import app.ui2.measureAndLoad
import app.ui2.resetErrorOnEdit

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import ru.torbevik.common.android.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.io.ByteArrayOutputStream

import kotlin.properties.Delegates

import ru.torbevik.MyBookApplication
import ru.torbevik.R
import ru.torbevik.analytics.AnalyticsTracker.EventBuilder
import ru.torbevik.common.android.plusAssign
import ru.torbevik.result.toYesNo
import ru.torbevik.gang018.activities.base.BaseDialogFragment
import ru.torbevik.gang018.utils.MybookDatabaseHelper
import ru.torbevik.net.model.shelves.Shelf
import ru.torbevik.net.model.shelves.toContentValues
import ru.torbevik.image.CookieBars
import ru.torbevik.utils.doCompletableOnSuccess
import ru.torbevik.utils.onErrorResumeCompletable
import ru.torbevik.utils.showProgressDialog

import app.logging.ErrorReporter

class ShelfCreateFragment : BaseDialogFragment() {

    var toolbar: Toolbar by Delegates.notNull()

    var cover: ImageView by Delegates.notNull()
    var coverLoadBtn: Button by Delegates.notNull()
    var coverProgress: ProgressBar by Delegates.notNull()
    var status: SwitchCompat by Delegates.notNull()
    var nameLayout: TextInputLayout by Delegates.notNull()
    var nameValue: TextInputEditText by Delegates.notNull()
    var descriptionLayout: TextInputLayout by Delegates.notNull()
    var descriptionValue: TextInputEditText by Delegates.notNull()

    /**
     * Set in onCreate from the arguments. Any value other than CREATE or EDIT makes the confirm
     * button do nothing.
     */
    var mode: ShelfScreenMode by Delegates.notNull()

    /**
     * An id of -1 marks a shelf not yet on the server. onCreateView fills the form only when the
     * id differs from -1, so a shelf passed in the arguments must carry its real id.
     */
    var shelf: Shelf = Shelf(-1, "", "", "", "", null, null, null, 0)

    var disposables: CompositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // `getString` with a default returns "" when the key is missing, and `valueOf("")` then
        // throws. The `error` call is reached only when `arguments` itself is null.
        mode =
            arguments
                ?.getString(modeKey, "")
                ?.let { ShelfScreenMode.valueOf(it) }
                ?: error("mode can't be null")
        arguments
            ?.getSerializable(shelfKey)
            ?.let { shelf = (it as Shelf).copy() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_shelf_create, container, false)

        view.findViewById<Toolbar>(R.id.shelf_create_toolbar).also { toolbar ->
            setupToolbarYellowThemeWithBack(toolbar, this)
            toolbar.tintToolbarIcons()
            toolbar
                .findViewById<View>(R.id.shelf_create_confirm)
                .setOnClickListener {
                    // A name that is empty or only whitespace stops the save and shows an error on
                    // the name field. The shelf object is changed only after this check passes.
                    if (nameValue.text.toString().isNotBlank()) {
                        shelf.name = nameValue.text.toString()
                        shelf.description = descriptionValue.text.toString()
                        shelf.isPublic = status.isChecked
                        when (mode) {
                            ShelfScreenMode.CREATE -> createShelf(shelf)
                            ShelfScreenMode.EDIT -> editShelf(shelf)
                            else -> Unit
                        }
                    } else {
                        nameLayout.errorWith(getString(R.string.shelf_create_name_title_error))
                    }
                }
            this.toolbar = toolbar
        }

        setupCoverViews(view)
        setupStatusSwitch(view)

        nameLayout = view.findViewById(R.id.shelf_create_name_layout)
        nameValue = view.findViewById(R.id.shelf_create_name_value)
        nameLayout.resetErrorOnEdit()
        nameValue.hideKeybordWhenTouchOutside()
        descriptionLayout = view.findViewById(R.id.shelf_create_description_layout)
        descriptionValue = view.findViewById(R.id.shelf_create_description_value)
        descriptionValue.hideKeybordWhenTouchOutside()

        //заполняем данные на действие изменения
        if (shelf.id != -1) {
            cover.measureAndLoad(SizePath(shelf.image))
            nameValue.setText(shelf.name)
            descriptionValue.setText(shelf.description)
            shelf.isPublic?.let { status.isChecked = it }
        }

        return view
    }

    @SuppressLint("RxLeakedSubscription", "CheckResult")
    fun createShelf(shelf: Shelf) {
        // The analytics event is sent before the request starts, so it is logged even when
        // creation then fails.
        trackShelfCreated(shelf)
        val createAndClose = showProgressDialog(context!!)
            .wrap(createShelfOnServer(shelf))
            .doCompletableOnSuccess { insertShelfLocally(it) }
            .filter { !isRemoving }
            .observeOn(AndroidSchedulers.mainThread())
            .flatMapCompletable { CookieBars.showPartyCookieAsync(activity!!, getString(R.string.shelf_created, it.name)) }
            .andThen(Completable.fromAction { fragmentManager?.popBackStack() })
        // The error message is built here, ahead of time, and uses `activity!!`. Calling this
        // method while the fragment is detached therefore throws before any request is made.
        val showError = CookieBars.showSadRx(activity!!, getString(R.string.cant_create_shelf))
        createAndClose
            .onErrorResumeCompletable(showError)
            .subscribe({}, { e ->
                ErrorReporter.logError("Error while creating shelf", Exception("Error while creating shelf", e))
            })
    }

    private fun createShelfOnServer(shelf: Shelf): Single<Shelf> {
        return MyBookApplication.getInstance()
            .networkService
            .createShelf(shelf)
    }

    private fun insertShelfLocally(shelf: Shelf): Completable {
        return Completable.fromAction {
            val cv = shelf.toContentValues()
            MybookDatabaseHelper.ShelvesDao.insert(context, cv)
        }
    }

    @SuppressLint("RxLeakedSubscription", "CheckResult")
    fun editShelf(shelf: Shelf) {
        // An image value containing "bookshelf" is cleared before the patch, so it is not sent
        // back to the server. A cover picked on this screen holds Base64 text instead.
        if (shelf.image?.contains("bookshelf") == true) shelf.image = null
        val patchAndClose = showProgressDialog(context!!)
            .wrap(patchShelfOnServer(shelf))
            .doCompletableOnSuccess { updateShelfLocally(it) }
            .filter { !isRemoving }
            .observeOn(AndroidSchedulers.mainThread())
            .flatMapCompletable { CookieBars.showNerdCookieAsync(activity!!, getString(R.string.shelf_patched, it.name)) }
            .andThen(Completable.fromAction { fragmentManager?.popBackStack() })
        val showError = CookieBars.showSadRx(activity!!, getString(R.string.cant_change_shelf))
        patchAndClose
            .onErrorResumeCompletable(showError)
            .subscribe({}, { e ->
                val message = "Error while changing shelf ${shelf.id}"
                ErrorReporter.logError(message, Exception(message, e))
            })
    }

    private fun patchShelfOnServer(shelf: Shelf): Single<Shelf> {
        return MyBookApplication.getInstance()
            .networkService
            .patchShelf(shelf.id, shelf)
    }

    /**
     * Writes the patched shelf through the same `ShelvesDao.insert` call that creation uses.
     */
    private fun updateShelfLocally(shelf: Shelf): Completable {
        return Completable.fromAction {
            val cv = shelf.toContentValues()
            MybookDatabaseHelper.ShelvesDao.insert(context, cv)
        }
    }

    private fun trackShelfCreated(shelf: Shelf) {
        EventBuilder(R.string.event_userbooks_createShelf).apply {
            // Each flag is a yes/no value. `picture` is yes only when the image is neither null
            // nor empty, so a picked cover counts but a blank string does not.
            put("picture", shelf.image.isNullOrEmpty().not().toYesNo())
            put("public", shelf.isPublic.toYesNo())
            put("description", shelf.description.isNullOrEmpty().not().toYesNo())
        }.sendToEventLogger()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This cancels the camera permission subscriptions and the cover-processing stream added
        // in setupCoverViews. The create and edit calls are not in this container.
        disposables.clear()
    }

    // Nothing is saved here and super is not called
    override fun onSaveInstanceState(outState: Bundle) {
    }

    private fun setupCoverViews(view: View) {
        cover = view.findViewById(R.id.shelf_create_cover)
        coverLoadBtn = view.findViewById(R.id.shelf_create_cover_load_btn)
        coverProgress = view.findViewById(R.id.shelf_create_cover_progress)

        // This local `view` hides the parameter from here on. Both pick buttons below are looked
        // up in the inflated bottom sheet layout, not in the fragment layout.
        val view = layoutInflater.inflate(R.layout.profile_bottom_sheet_dialog, null)
        val mBottomSheetDialog = BottomSheetDialog(context!!)
        mBottomSheetDialog.setContentView(view)

        // When the fragment has no activity, nothing below runs. The cover button then gets no
        // click listener and the picker results are not observed.
        activity
            ?.let { act ->
                view.findViewById<TextView>(R.id.profile_bottom_sheet_camera)
                    .setOnClickListener {
                        // `take(1)` ends each subscription after one permission result. Every tap
                        // adds a new subscription to `disposables`, and all of them live until
                        // onDestroy.
                        disposables += act.listenCameraPermissionsResult()
                            .take(1)
                            .subscribe({ permissionState ->
                                when (permissionState) {
                                    PermissionState.GRANTED -> {
                                        mBottomSheetDialog.dismiss()
                                        // The sheet is dismissed only when permission is granted.
                                        // On a denied or blocked result it stays open, and the
                                        // snackbar's second argument tells the two cases apart.
                                        PhotoPicker.startCameraForResult(act, "ru.torbevik.fileprovider")
                                    }
                                    PermissionState.DENIED -> act.showCameraSnackbar(act.rootView(), false)
                                    PermissionState.BLOCKED -> act.showCameraSnackbar(act.rootView(), true)
                                    else -> error("only 3 options allowed dude")
                                }
                            }, { t -> t?.printStackTrace() })
                    }

                view.findViewById<TextView>(R.id.profile_bottom_sheet_gallery)
                    .setOnClickListener {
                        mBottomSheetDialog.dismiss()
                        PhotoPicker.startGalleryForResult(act)
                    }

                val galleryObservable = PhotoPicker.galleryResults()
                    .doOnNext {
                        // The spinner replaces the load button as soon as a result arrives, before
                        // the file is copied. The success and error paths below restore the
                        // button.
                        coverProgress.visibility = View.VISIBLE
                        coverLoadBtn.visibility = View.GONE
                    }
                    .flatMap { result -> CameraFiles.copyGalleryData(act, result.data()) }

                val cameraObservable = PhotoPicker
                    .photoResults()
                    .doOnNext {
                        coverProgress.visibility = View.VISIBLE
                        coverLoadBtn.visibility = View.GONE
                    }
                    .flatMap { CameraFiles.renameTmpJpg(act) }

                // Camera and gallery picks share one pipeline. Each file is decoded, then turned
                // upright using its EXIF orientation, where a missing tag reads as 0. It is then
                // compressed to JPEG at quality 20 and Base64-encoded. The pair of bitmap and text
                // reaches the main thread, where the bitmap goes into the ImageView and the text
                // into `shelf.image`.
                disposables += Observable.merge(cameraObservable, galleryObservable)
                    .subscribeOn(Schedulers.computation())
                    .map { file ->
                        val bitmap = BitmapFactory.decodeFile(file.absolutePath)
                        val exif = ExifInterface(file.absolutePath)
                        val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)

                        val byteArrayOutputStream = ByteArrayOutputStream()
                        val rotatedBitmap = BitmapRotation.rotateBitmap(bitmap, orientation)
                        rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 20, byteArrayOutputStream)
                        // Base64.DEFAULT inserts line breaks into the encoded string.
                        val base64 = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT)
                        rotatedBitmap to base64
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError {
                        coverProgress.visibility = View.GONE
                        coverLoadBtn.visibility = View.VISIBLE
                        it?.printStackTrace()
                        CookieBars.showSadCookie(activity, getString(R.string.error))
                    }
                    .retry()
                    .subscribe(
                        { (bitmap, base64) ->
                            coverProgress.visibility = View.GONE
                            coverLoadBtn.visibility = View.VISIBLE
                            cover.setImageBitmap(bitmap)
                            // The Base64 text replaces any earlier image value. Because it is kept
                            // only in `shelf`, it is sent on the next confirm and dropped if the
                            // screen is left.
                            shelf.image = base64
                        },
                        {
                            // Picker and decode errors are handled in doOnError above, and retry
                            // keeps later picks handled, so this handler is not normally reached.
                            it?.printStackTrace()
                            CookieBars.showSadCookie(activity, getString(R.string.error))
                        }
                    )

                coverLoadBtn.setOnClickListener {
                    mBottomSheetDialog.show()
                }
            }
    }

    private fun setupStatusSwitch(view: View) {
        status = view.findViewById<SwitchCompat>(R.id.shelf_create_switch).also {
            // Writes the switch state into the shelf on each tap. The confirm handler also copies
            // `status.isChecked`, so the saved value matches the switch even without a tap.
            it.setOnClickListener { shelf.isPublic = status.isChecked }
        }
    }

    companion object {

        val modeKey = "KEY_MODE"

        val shelfKey = "KEY_SHELF"

        /**
         * The bundle must hold a mode name under `modeKey`, or onCreate throws. A serializable
         * Shelf under `shelfKey` is optional, and without one the screen starts from the empty
         * shelf.
         */
        fun newInstance(params: Bundle): ShelfCreateFragment {
            return ShelfCreateFragment().apply {
                arguments = params
            }
        }
    }
}
