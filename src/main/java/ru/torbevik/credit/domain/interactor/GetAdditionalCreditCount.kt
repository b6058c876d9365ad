/*
 * Sums the credit additions of all wallet products, counting a wallet without a product as zero.
 */
package ru.torbevik.credit.domain.interactor

import ru.torbevik.wallet.usecase.GetWalletsUseCase

class GetAdditionalCreditCount(private val getWallets: GetWalletsUseCase) {

    suspend operator fun invoke(): Int = getWallets.getWallets()
        .sumOf { it.product?.creditAddition ?: 0 }
}
