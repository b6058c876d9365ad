/*
 * Triggers a network refresh of wallets through the gateway, using the context supplied at
 * construction.
 */
package ru.torbevik.wallet.usecase

import android.content.Context
import ru.torbevik.wallet.gateway.WalletsGateway

class RefreshWalletsUseCase(private val context: Context, private val walletsGateway: WalletsGateway) {

    fun refreshWallets() {
        walletsGateway.refreshWallets(context)
    }
}
