/*
 * Builds a short indented text report with the app name and version, the current profile id, a
 * shortened auth token and the book id. buildDebugInfo reads all three sources again on each call.
 */
package ru.torbevik.textbook.encryption

import org.apache.commons.lang3.StringUtils
import ru.torbevik.auth.provider.UserAuthProvider
import ru.torbevik.feature.profile.interactor.GetProfile
import ru.torbevik.net.model.UserAuth
import ru.torbevik.partner.usecase.AppInfoProvider

class BookDebugInfo(
    private val getAppInfo: AppInfoProvider,
    private val getProfile: GetProfile,
    private val getAuthorizationCredentials: UserAuthProvider
) {

    private fun abbreviateToken(auth: UserAuth?): String {
        val token = auth?.token ?: "null"
        // The result is at most 15 characters. For example, a 40-character token becomes its first
        // 6 characters, then "...", then its last 6. Missing auth prints the literal null.
        return StringUtils.abbreviateMiddle(token, "...", 15)
    }

    fun buildDebugInfo(bookId: String): String {
        val app = getAppInfo.getAppInfo()
        val user = getProfile()
        val auth = getAuthorizationCredentials.getUserAuth()
        return """
            app:
                name: ${app.name}
                versionName: ${app.versionName}
                versionCode: ${app.versionCode}
            user:
                id: ${user?.id ?: "null"} 
                token: ${abbreviateToken(auth)}
            book:
                id: $bookId
        """.trimIndent()
    }
}
