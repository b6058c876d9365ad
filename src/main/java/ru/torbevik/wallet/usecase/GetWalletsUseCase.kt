/*
 * Hands callers a fresh copy of the gateway's cached wallet list.
 */
package ru.torbevik.wallet.usecase

import ru.torbevik.wallet.gateway.WalletsGateway
import ru.torbevik.net.model.Wallet

class GetWalletsUseCase(private val walletsGateway: WalletsGateway) {

    suspend fun getWallets(): List<Wallet> = walletsGateway.getWalletsCopy()
}
