/*
 * Profile header for the settings screen that shows either a logged-in block or an
 * auto-registration block. The logged-in block holds the name, the masked contact, a round avatar,
 * social network icons and a logout button. onFinishInflate looks up and stores the child views
 * and applies color to the text, the logout button and the arrow, so updateProfile, which reads
 * those fields with !!, must run after it. updateProfile sets autoReg, which also decides whether
 * a click on the whole view is reported as onAutoRegClicked or onLoginClicked. Social icons are
 * fetched through findCachedView, which keeps each looked-up view in a map.
 */
package ru.torbevik.feature.settings.presentation.component

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer

import app.ui2.buildPath
import app.ui2.OriginalPath

import java.util.HashMap

import ru.torbevik.R
import ru.torbevik.context.setTintedDrawable
import ru.torbevik.feature.profile.SocialAuthProviders
import ru.torbevik.net.model.profile.Profile
import ru.torbevik.net.model.profile.getDisplayName
import ru.torbevik.net.model.profile.getMaskedPhoneOrMail
import ru.torbevik.tools.tint

class UserInfoView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defStyle: Int = 0) :
    RelativeLayout(context, attr, defStyle), View.OnClickListener {
    private var loggedInContainer: View? = null
    private var avatarView: ImageView? = null
    private var nameView: TextView? = null
    private var emailView: TextView? = null
    private var logoutButton: Button? = null
    private var arrowView: ImageView? = null
    private var autoRegContainer: View? = null
    private var listener: UserInfoListener? = null
    /**
     * Read only in onFinishInflate, so a value set afterwards does not recolour the children.
     */
    var color: Int = ContextCompat.getColor(context, R.color.yellow_dark)
    /**
     * Starts true, so a click before any profile is set is reported as onAutoRegClicked.
     */
    private var autoReg = true

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.view_user_info, this)
    }

    // Greys out the icon of a social network that is not linked to the profile
    private fun tintIcon(imageView: ImageView, isInactive: Boolean) {
        if (isInactive) {
            val drawable = imageView.drawable
            // mutate() gives this view its own drawable state, so the tint does not spread to
            // other views sharing the same drawable resource. Icons of linked networks are left
            // untouched.
            drawable.mutate().tint(ContextCompat.getColor(imageView.context, R.color.social_auth_icon_tint))
            imageView.setImageDrawable(drawable)
        }
    }

    private fun hasSocialAuth(user: Profile, type: SocialAuthProviders): Boolean {
        val socialAuth = user.socialAuth ?: return false
        // A null list counts as no links; null entries are skipped because their provider is null
        // and never equals type.
        return socialAuth.any { it?.provider == type }
    }

    private fun updateSocialIcons(user: Profile) {
        // Each id must exist in the inflated layout, because a null lookup fails the cast.
        val vk = findCachedView(R.id.vkontakte) as AppCompatImageView
        tintIcon(vk, !hasSocialAuth(user, SocialAuthProviders.VKONTAKTE))
        val ok = findCachedView(R.id.odnoklassniki) as AppCompatImageView
        tintIcon(ok, !hasSocialAuth(user, SocialAuthProviders.ODNOKLASSNIKI))
        val google = findCachedView(R.id.google) as AppCompatImageView
        tintIcon(google, !hasSocialAuth(user, SocialAuthProviders.GOOGLE))
        val twitter = findCachedView(R.id.twitter) as AppCompatImageView
        tintIcon(twitter, !hasSocialAuth(user, SocialAuthProviders.TWITTER))
        val yandex = findCachedView(R.id.yandex) as AppCompatImageView
        tintIcon(yandex, !hasSocialAuth(user, SocialAuthProviders.YANDEX))
        val apple = findCachedView(R.id.apple) as AppCompatImageView
        tintIcon(apple, !hasSocialAuth(user, SocialAuthProviders.APPLE))
        val facebook = findCachedView(R.id.facebook) as AppCompatImageView
        tintIcon(facebook, !hasSocialAuth(user, SocialAuthProviders.FACEBOOK))
        val litres = findCachedView(R.id.litres) as AppCompatImageView
        tintIcon(litres, !hasSocialAuth(user, SocialAuthProviders.LITRES))
    }

    private fun setAvatar(user: Profile?) {
        // A missing or empty avatar hides the image view instead of leaving an earlier picture on
        // screen.
        if (user == null || TextUtils.isEmpty(user.avatar)) {
            avatarView!!.visibility = View.GONE
        } else {
            val uri = avatarView?.buildPath(OriginalPath(user.avatar))
            val builder = DisplayImageOptions.Builder()
            // Decodes in RGB_565 and caches in memory and on disk; the circle displayer clips the
            // bitmap to a round avatar.
            builder.bitmapConfig(Bitmap.Config.RGB_565)
            builder.cacheInMemory(true)
            builder.cacheOnDisk(true)
            builder.displayer(CircleBitmapDisplayer())
            val options = builder.build()
            ImageLoader.getInstance().displayImage(uri, avatarView!!, options)
            avatarView!!.visibility = View.VISIBLE
        }
    }

    fun updateProfile(user: Profile?) {
        // Only a non-null profile with isAutoreg true selects the auto-registration block. A null
        // profile counts as logged in, so the !! on user below needs a profile for that branch.
        autoReg = user?.isAutoreg == true
        loggedInContainer!!.visibility = if (autoReg) View.GONE else View.VISIBLE
        autoRegContainer!!.visibility = if (autoReg) View.VISIBLE else View.GONE
        if (!autoReg) {
            val userName = user!!.getDisplayName()
            val emailOrPhone = user.getMaskedPhoneOrMail()
            // With an empty display name, the masked phone or mail moves up into the name line and
            // the second line is hidden. For example, a profile with no name but an email shows
            // the masked email as the title.
            if (!TextUtils.isEmpty(userName)) {
                nameView!!.text = userName
                emailView!!.visibility = View.VISIBLE
                emailView!!.text = emailOrPhone
            } else {
                nameView!!.text = emailOrPhone
                emailView!!.visibility = View.GONE
            }
            setAvatar(user)
            updateSocialIcons(user)
            // The lambda reads listener at click time, so a listener set after this call still
            // receives onLogoutClicked.
            logoutButton!!.setOnClickListener { listener?.onLogoutClicked() }
        }
    }

    override fun onClick(view: View) {
        // Clicks on the whole view are dropped while no listener is set.
        listener?.also {
            if (autoReg) {
                it.onAutoRegClicked()
            } else {
                it.onLoginClicked()
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        setOnClickListener(this)
        loggedInContainer = findViewById<View>(R.id.view_user_info_container_logged_in)
        avatarView = findViewById<ImageView>(R.id.view_user_info_avatar)
        nameView = findViewById<TextView>(R.id.view_user_info_name)
        emailView = findViewById<TextView>(R.id.view_user_info_email)
        logoutButton = findViewById<Button>(R.id.view_user_info_logout)
        arrowView = findViewById<ImageView>(R.id.view_user_info_arrow)
        autoRegContainer = findViewById<View>(R.id.view_user_info_container_autoreg)
        nameView!!.setTextColor(color)
        emailView!!.setTextColor(color)
        logoutButton!!.setTextColor(ButtonStyles.createTextColors(color))
        logoutButton!!.background = ButtonStyles.createStateDrawable(color, context)
        context.setTintedDrawable(arrowView!!, R.drawable.ic_arrow_right, color)
    }

    fun setUser(user: Profile) {
        updateProfile(user)
    }

    fun setUserInfoListener(userInfoListener: UserInfoListener) {
        listener = userInfoListener
    }

    interface UserInfoListener {
        fun onLogoutClicked()
        fun onLoginClicked()
        fun onAutoRegClicked()
    }

    // Child views looked up by id, cached after the first lookup
    private var viewCache: HashMap<Int, View?>? = null

    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        // A null result is stored but still looked up again on the next call, since the check
        // treats it as a miss. For example, the first call for R.id.google runs findViewById, and
        // later calls return the stored view.
        var result = viewCache!![id]
        if (null == result) {
            result = findViewById<View>(id)
            viewCache!![id] = result
        }
        return result
    }
}
