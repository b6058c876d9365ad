/*
 * Lets the signed-in user change their avatar, first and last name, and password, and shows the
 * phone and email read-only. onCreate binds every view through the init methods, and
 * applyButtonStyles must run after them because the view fields are notNull delegates. For the
 * avatar, a bottom sheet starts the camera or the gallery picker. PhotoPicker's camera and gallery
 * result streams are merged, and each image is rotated, JPEG-compressed, Base64-encoded and passed
 * to uploadAvatar. Network calls run on the io scheduler and report back on the main thread
 * through one ProgressDialog and cookie bars. All subscriptions live in disposables until
 * onDestroy.
 */
package ru.torbevik.ui.profile

import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import app.camera.BitmapRotation
import app.camera.CameraFiles
import app.camera.PhotoPicker
import app.permission.CameraPermissionHelper
import app.permission.PermissionState
import app.toolbar.ToolbarTheme
import app.ui.rootView
import app.ui2.OriginalPath
import app.ui2.errorWith
import app.ui2.blurInto
import app.ui2.hideKeybordWhenTouchOutside
import app.ui2.measureAndLoad
import app.ui2.resetErrorOnEdit
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputEditText
import com.jakewharton.rxrelay2.PublishRelay
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import ru.torbevik.common.android.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.ByteArrayOutputStream
import kotlin.properties.Delegates
import org.koin.android.ext.android.inject
import retrofit2.HttpException
import ru.torbevik.ErrorMessages
import android.app.ProgressDialog
import ru.torbevik.MyBookApplication
import ru.torbevik.R
import ru.torbevik.analytics.AnalyticsTracker.EventBuilder
import ru.torbevik.common.android.addDisposable
import ru.torbevik.feature.profile.interactor.GetProfile
import ru.torbevik.feature.profile.interactor.IsPartner
import ru.torbevik.feature.settings.presentation.component.ButtonStyles
import ru.torbevik.image.CookieBars
import ru.torbevik.net.model.profile.Profile
import ru.torbevik.ui.activities.base.ActivityBase
import ru.torbevik.ui.views.TintableTextInputLayout
import ru.torbevik.util.network.ApiResponses
import timber.log.Timber
import app.json.JsonUtils
import u.a.a.a.logging.AppLogger

/**
 * Each edit sends its own request keyed by profile.id. A successful name or avatar update is
 * pushed into the application's stored profile and signalled on completionRelay.
 */
class ProfileEditActivity : ActivityBase() {

    /**
     * Both interactors are Koin lazy injections, so they are resolved on first use and not at
     * construction.
     */
    private val profileInteractor: IsPartner by inject()
    private val userInteractor: GetProfile by inject()
    /**
     * This is read when the activity is constructed, and the !! throws if there is no current
     * profile at that moment. uploadAvatar replaces it after a successful upload, so later
     * requests use the refreshed value.
     */
    override var profile: Profile = MyBookApplication.getCurrentProfile()!!

    /**
     * This holds every subscription made by this screen, including the long-lived avatar pipeline
     * and camera-permission click streams, and onDestroy disposes it.
     */
    var disposables = CompositeDisposable()

    /**
     * These view fields are assigned by the init methods during onCreate. Reading any of them
     * before its init method has run throws IllegalStateException, which fixes the call order in
     * onCreate.
     */
    var avatarButton: Button by Delegates.notNull()
    var avatar: ImageView by Delegates.notNull()
    var avatarBlur: ImageView by Delegates.notNull()
    var name: TextInputEditText by Delegates.notNull()
    var surname: TextInputEditText by Delegates.notNull()
    var initialsButton: Button by Delegates.notNull()
    var oldPasswordLayout: TintableTextInputLayout by Delegates.notNull()
    var newPasswordLayout: TintableTextInputLayout by Delegates.notNull()
    var oldPassword: TextInputEditText by Delegates.notNull()
    var newPassword: TextInputEditText by Delegates.notNull()
    var passwordButton: Button by Delegates.notNull()
    var phoneLayout: LinearLayout by Delegates.notNull()
    var emailLayout: LinearLayout by Delegates.notNull()
    var phoneValue: TextView by Delegates.notNull()
    var emailValue: TextView by Delegates.notNull()
    /**
     * There is one shared progress dialog, created non-cancelable so the user cannot dismiss it
     * while a request is running. Every path that shows it hides it again in both its success and
     * its error handler.
     */
    var pd: ProgressDialog by Delegates.notNull()

    override fun onCreate(savedInstanceState: Bundle?) {
        EventBuilder(R.string.event_settings_accountOpened).sendToEventLogger()
        // The theme is applied before super.onCreate and setContentView so that the inflated
        // layout picks it up.
        applyAuthTheme()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_edit)
        pd = ProgressDialog(this).apply {
            setMessage(getString(R.string.loading))
            setCancelable(false)
        }
        findViewById<Toolbar>(R.id.toolbar).apply {
            ToolbarTheme.setupToolbarYellowTheme(this, this@ProfileEditActivity)
        }
        initName()
        initPasswordForm()
        initPhone()
        initEmail()
        initAvatar()
        // This must follow initAvatar, initName and initPasswordForm, since it styles the three
        // buttons those methods assign.
        applyButtonStyles()
        findViewById<CollapsingToolbarLayout>(R.id.collapsing_layout).apply {
            title = getString(R.string.settings_account_title)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing here stops pending network and picker callbacks from touching views after the
        // activity is gone.
        disposables.dispose()
        // The dialog is dismissed so it does not outlive the activity's window.
        pd.dismiss()
    }

    fun initAvatar() {
        avatarButton = findViewById(R.id.profile_change_avatar)
        avatar = findViewById(R.id.profile_avatar)
        avatarBlur = findViewById(R.id.profile_avatar_blur)
        avatar.measureAndLoad(OriginalPath(profile.avatar))
        // The same avatar is loaded a second time into a background view. Once the bitmap arrives,
        // it is blurred into avatarBlur. A failed load (null bitmap) leaves that view as it is.
        avatarBlur.measureAndLoad(OriginalPath(profile.avatar), listener = object : SimpleImageLoadingListener() {
            override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                super.onLoadingComplete(imageUri, view, loadedImage)
                if (loadedImage != null) {
                    blurInto(loadedImage, avatarBlur)
                }
            }
        })
        // The sheet is built once and reused. The camera and gallery entries dismiss it before
        // launching a picker, and avatarButton only shows it.
        val sheetView = layoutInflater.inflate(R.layout.profile_bottom_sheet_dialog, null)
        val bottomSheet = BottomSheetDialog(this)
        bottomSheet.setContentView(sheetView)
        sheetView.findViewById<TextView>(R.id.profile_bottom_sheet_camera).setOnClickListener {
            // take(1) handles a single permission state per tap and then completes, so repeated
            // taps do not stack listeners beyond their own subscriptions. GRANTED opens the
            // camera, and DENIED and BLOCKED show the snackbar with a different final flag. Any
            // other state throws inside onNext.
            disposables.addDisposable(
                CameraPermissionHelper.observeCameraPermission(this)
                    .take(1)
                    .subscribe(
                        {
                            when (it) {
                                PermissionState.GRANTED -> {
                                    bottomSheet.dismiss()
                                    PhotoPicker.startCameraForResult(this, "ru.torbevik.fileprovider")
                                }
                                PermissionState.DENIED -> CameraPermissionHelper.showCameraSnackbar(this, this.rootView(), false)
                                PermissionState.BLOCKED -> CameraPermissionHelper.showCameraSnackbar(this, this.rootView(), true)
                                else -> throw IllegalStateException("only 3 options allowed dude")
                            }
                        },
                        { AppLogger.e(Exception(it)) }
                    )
            )
        }
        // This gallery pipeline is subscribed once here and lives for the activity. Each picked
        // item shows the progress dialog and is copied to a local file on the io scheduler.
        val galleryPaths = PhotoPicker.galleryResults()
            .doOnNext {
                pd.show()
            }
            .flatMap {
                CameraFiles.copyGalleryData(this, it.data())
                    .subscribeOn(Schedulers.io())
            }
        // For camera shots, each result shows the progress dialog, and the temporary JPEG is
        // renamed on the io scheduler before it is decoded.
        val photoPaths = PhotoPicker.photoResults()
            .doOnNext {
                pd.show()
            }
            .flatMap {
                CameraFiles.renameTmpJpg(this).subscribeOn(Schedulers.io())
            }
        // Both sources feed one chain. Because the inner copy and rename observables emit on io,
        // decoding, rotation and encoding in map stay off the main thread.
        disposables.addDisposable(
            Observable
                .merge(photoPaths, galleryPaths)
                .subscribeOn(Schedulers.io())
                .map {
                    val bitmap = BitmapFactory.decodeFile(it.absolutePath)
                    // A missing orientation tag yields 0. BitmapRotation then receives that value
                    // unchanged.
                    val orientation = ExifInterface(it.absolutePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)
                    val stream = ByteArrayOutputStream()
                    // Quality 20 keeps the Base64 payload small at the cost of image detail.
                    // Base64.DEFAULT output contains line breaks every 76 characters.
                    BitmapRotation.rotateBitmap(bitmap, orientation)
                        .compress(Bitmap.CompressFormat.JPEG, 20, stream)
                    Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        pd.hide()
                        uploadAvatar(it)
                    },
                    {
                        pd.hide()
                        Timber.e(Exception(it))
                        CookieBars.showSadCookie(this, getString(R.string.error))
                    }
                )
        )
        sheetView.findViewById<TextView>(R.id.profile_bottom_sheet_gallery).setOnClickListener {
            bottomSheet.dismiss()
            PhotoPicker.startGalleryForResult(this)
        }
        avatarButton.setOnClickListener { bottomSheet.show() }
    }

    fun initEmail() {
        emailLayout = findViewById(R.id.profile_edit_email_layout)
        emailValue = findViewById(R.id.profile_edit_email_value)
        val email = profile.email
        // Email is shown only when it is non-empty and the profile is not flagged isAutoreg. For
        // example, an autoreg profile with an email still gets a hidden row.
        if (email != null && email.isNotEmpty() && !profile.isAutoreg) {
            emailLayout.visibility = View.VISIBLE
            emailValue.text = email
        } else {
            emailLayout.visibility = View.GONE
        }
    }

    fun initName() {
        name = findViewById(R.id.profile_edit_name_value)
        surname = findViewById(R.id.profile_edit_surname_value)
        name.setText(profile.firstName)
        surname.setText(profile.lastName)
        initialsButton = findViewById(R.id.profile_edit_user_initials_button)
        initialsButton.setOnClickListener {
            // The fields are read at tap time, so whatever is typed is sent, including empty
            // strings.
            updateName(name.text.toString(), surname.text.toString())
        }
        hideKeybordWhenTouchOutside(name)
        hideKeybordWhenTouchOutside(surname)
    }

    fun applyButtonStyles() {
        // Partners keep the button look from the layout. Everyone else gets state drawables and
        // text colors built from yellow_dark for the avatar, initials and password buttons.
        if (!profileInteractor.isPartner()) {
            val primaryColor = ContextCompat.getColor(this, R.color.yellow_dark)
            avatarButton.background = ButtonStyles.createStateDrawable(primaryColor, this)
            avatarButton.setTextColor(ButtonStyles.createTextColors(primaryColor))
            initialsButton.background = ButtonStyles.createStateDrawable(primaryColor, this)
            initialsButton.setTextColor(ButtonStyles.createTextColors(primaryColor))
            passwordButton.background = ButtonStyles.createStateDrawable(primaryColor, this)
            passwordButton.setTextColor(ButtonStyles.createTextColors(primaryColor))
        }
    }

    fun initPasswordForm() {
        oldPasswordLayout = findViewById(R.id.profile_edit_user_password_old_layout)
        newPasswordLayout = findViewById(R.id.profile_edit_user_password_new_layout)
        oldPassword = findViewById(R.id.profile_edit_user_password_old_value)
        newPassword = findViewById(R.id.profile_edit_user_password_new_value)
        passwordButton = findViewById(R.id.profile_edit_user_password_change_button)
        // If the pair is acceptable, the request is sent. Otherwise exactly one error branch
        // applies, in this order: both empty, old empty, new empty, equal. For example, old "abc"
        // and new "abc" fail isPasswordChangeAllowed, skip the three empty checks, and mark both
        // layouts with the equals message.
        passwordButton.setOnClickListener {
            val oldPwd = oldPassword.text.toString()
            val newPwd = newPassword.text.toString()
            if (isPasswordChangeAllowed(oldPwd, newPwd)) {
                changePassword(oldPwd, newPwd)
            } else if (oldPwd.isNullOrEmpty() && newPwd.isNullOrEmpty()) {
                oldPasswordLayout.errorWith(getString(R.string.profile_edit_user_password_empty_field))
                newPasswordLayout.errorWith(getString(R.string.profile_edit_user_password_empty_field))
            } else if (oldPwd.isNullOrEmpty()) {
                oldPasswordLayout.errorWith(getString(R.string.profile_edit_user_password_empty_field))
            } else if (newPwd.isNullOrEmpty()) {
                newPasswordLayout.errorWith(getString(R.string.profile_edit_user_password_empty_field))
            } else if (newPwd == oldPwd) {
                oldPasswordLayout.errorWith(getString(R.string.profile_edit_user_password_equals))
                newPasswordLayout.errorWith(getString(R.string.profile_edit_user_password_equals))
            }
        }
        oldPasswordLayout.resetErrorOnEdit()
        newPasswordLayout.resetErrorOnEdit()
        hideKeybordWhenTouchOutside(oldPassword)
        hideKeybordWhenTouchOutside(newPassword)
    }

    fun initPhone() {
        phoneLayout = findViewById(R.id.profile_edit_phone_layout)
        phoneValue = findViewById(R.id.profile_edit_phone_value)
        val phone = profile.phone
        // The existing comment covers the non-empty case. Only a null or empty phone actively
        // hides the row.
        if (phone != null && phone.isNotEmpty()) {
            // the layout keeps the visibility it has in the XML
            phoneLayout.visibility
            phoneValue.text = phone
        } else {
            phoneLayout.visibility = View.GONE
        }
    }

    /**
     * The encoded image goes under the "avatar" key. On success the party cookie appears even when
     * the response is null. Only a non-null response updates the app profile, reloads both images
     * and emits completion.
     */
    fun uploadAvatar(avatarBase64: String) {
        val bundle = Bundle().apply {
            putString("avatar", avatarBase64)
        }
        disposables.addDisposable(
            MyBookApplication.getInstance().networkService
                .updateAvatar(profile.id, bundle)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        CookieBars.showPartyCookie(this, getString(R.string.profile_edit_user_avatar))
                        if (it != null) {
                            (application as MyBookApplication).updateProfile(it)
                            // updateProfile has just stored the response, so the interactor is
                            // expected to return it. error() throws if it does not.
                            profile = userInteractor() ?: error("Can't be null after set.")
                            avatar.measureAndLoad(OriginalPath(profile.avatar))
                            avatarBlur.measureAndLoad(OriginalPath(profile.avatar), listener = object : SimpleImageLoadingListener() {
                                override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                                    super.onLoadingComplete(imageUri, view, loadedImage)
                                    if (loadedImage != null) {
                                        blurInto(loadedImage, avatarBlur)
                                    }
                                }
                            })
                            // The relay completes only after the new profile is stored and the
                            // images have started reloading.
                            completionRelay.accept(Unit)
                        }
                    },
                    {
                        // Only an HttpException with an error body counts as handled. Everything
                        // else, such as IOException, falls through to the connection-error cookie.
                        var handled = false
                        if (it is HttpException) {
                            if (it.response()?.errorBody() != null) {
                                handled = true
                                val code = it.response()?.code()
                                // An OkHttp response body can be read once, so it is read into
                                // errorBody a single time and parsed from that string. For
                                // example, a 400 whose JSON has a non-empty "avatar" field shows
                                // that formatted message, while a 500 with no such field shows
                                // error_server_toast with "500".
                                val errorBody = it.response()?.errorBody()!!.string()
                                val message = JsonUtils.getJsonString(errorBody, "avatar", null)
                                if (message?.isNotEmpty() == true) {
                                    CookieBars.showSadCookie(this, ErrorMessages.format(message))
                                } else {
                                    CookieBars.showSadCookie(this, getString(R.string.error_server_toast, code.toString()))
                                }
                            }
                        }
                        if (!handled) {
                            CookieBars.showSadCookie(this, getString(R.string.error_internet_connection_toast))
                        }
                    }
                )
        )
    }

    fun updateName(name: String, surname: String) {
        val bundle = Bundle().apply {
            putString("first_name", name)
            putString("last_name", surname)
        }
        pd.show()
        disposables.addDisposable(
            MyBookApplication.getInstance().networkService
                .updateUserInfo(profile.id, bundle)
                .map { ApiResponses.checkResponse(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        pd.hide()
                        CookieBars.showPartyCookie(this, getString(R.string.profile_edit_user_initials_toast))
                        (application as MyBookApplication).updateProfile(it)
                        completionRelay.accept(Unit)
                        // Focus is cleared from the edit fields after a successful save.
                        this.name.clearFocus()
                        this.surname.clearFocus()
                    },
                    {
                        Timber.e(Exception("Failed to update profile", it))
                        pd.hide()
                        CookieBars.showSadCookie(this, getString(R.string.profile_edit_failed))
                    }
                )
        )
    }

    fun changePassword(oldPassValue: String, newPassValue: String) {
        val bundle = Bundle().apply {
            putString("old_password", oldPassValue)
            putString("new_password", newPassValue)
        }
        pd.show()
        disposables.addDisposable(
            MyBookApplication.getInstance().networkService
                .changeUserPassword(bundle)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        pd.hide()
                        val code = it.code()
                        // Only status 201 counts as success.
                        if (code != 201) {
                            val errorBody = it.errorBody()
                            // With a body, one message is shown, by priority: an old_password
                            // error on its layout, then a new_password error on its layout, then
                            // non_field_errors as a cookie, then a generic toast with the code. A
                            // non-201 reply without an error body only hides the dialog.
                            if (errorBody != null) {
                                val body = errorBody.string()
                                val oldPasswordError = JsonUtils.getJsonString(body, "old_password", null)
                                val newPasswordError = JsonUtils.getJsonString(body, "new_password", null)
                                val nonFieldError = JsonUtils.getJsonString(body, "non_field_errors", null)
                                if (oldPasswordError?.isNotEmpty() == true) {
                                    oldPasswordLayout.errorWith(ErrorMessages.format(oldPasswordError))
                                } else if (newPasswordError?.isNotEmpty() == true) {
                                    newPasswordLayout.errorWith(ErrorMessages.format(newPasswordError))
                                } else if (nonFieldError?.isNotEmpty() == true) {
                                    CookieBars.showSadCookie(this, ErrorMessages.format(nonFieldError))
                                } else {
                                    CookieBars.showSadCookie(this, getString(R.string.error_server_toast, code.toString()))
                                }
                            }
                        } else {
                            CookieBars.showPartyCookie(this, getString(R.string.profile_edit_user_password_change_toast))
                            // On success both fields are cleared and lose focus, so the next
                            // change starts empty.
                            oldPassword.setText("")
                            newPassword.setText("")
                            oldPassword.clearFocus()
                            newPassword.clearFocus()
                        }
                    },
                    {
                        // Reaching here means the request itself failed, not that the server
                        // rejected it, so the message is about connectivity.
                        pd.hide()
                        CookieBars.showSadCookie(this, getString(R.string.error_internet_connection_toast))
                        AppLogger.e("Error on change password", it)
                    }
                )
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded, and PhotoPicker is given the request code to act on along
        // with the result.
        PhotoPicker.postActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Every permission result is forwarded, so CameraPermissionHelper receives the outcome of
        // camera permission requests made from this screen.
        CameraPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * UNSPECIFIED lets the system choose the orientation. authOrientation pins to portrait
     * instead.
     */
    override val defaultOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

    override val authOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

    override fun shouldHideActionBar() = false

    /**
     * This is true only when both values are non-empty and differ. For example, ("a", "b") gives
     * true, while ("a", "a"), ("", "b") and (null, "b") give false.
     */
    fun isPasswordChangeAllowed(old: String?, new: String?): Boolean {
        return old?.isNotEmpty() == true && new?.isNotEmpty() == true && old != new
    }


    companion object {

        /**
         * One relay is shared by every instance and is never terminated. As a PublishRelay it
         * replays nothing, so subscribers see only signals emitted after they subscribe. Each
         * successful avatar or name update emits Unit once.
         */
        val completionRelay: PublishRelay<Unit> = PublishRelay.create<Unit>()!!

    }
}
