/*
 * Keeps an in-memory list of wallets in step with local storage and the network. On construction
 * it subscribes to stored wallets, swapping in each emitted list on the main thread and signalling
 * the shared walletsChanged relay. refreshWallets fetches wallets from the network service,
 * replaces the stored wallet rows in one batch, notifies content observers of the wallet URI, then
 * swaps the cached list and signals as well. Lookups and copies only read the cached list.
 */
package ru.torbevik.wallet.gateway

import android.content.ContentProviderOperation
import android.content.Context
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.android.schedulers.AndroidSchedulers
import ru.torbevik.common.android.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import ru.torbevik.MyBookApplication
import ru.torbevik.common.android.plusAssign
import ru.torbevik.data3.listenWallets
import ru.torbevik.gang018.utils.MybookDatabaseHelper
import ru.torbevik.gang018.utils.MybookDatabaseProvider
import ru.torbevik.net.model.Wallet
import ru.torbevik.net.model.toContentValues

class WalletsGateway {

    /**
     * Replaced as a whole, never mutated; until the first emission, lookups return null and
     * hasWallets is false.
     */
    private var wallets: List<Wallet> = listOf()

    private val disposables = CompositeDisposable()

    init {
        disposables.plusAssign(
            MyBookApplication.getStorIO().listenWallets()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ wallets ->
                    this.wallets = wallets
                    // The relay lives in the companion object, so an update from any gateway
                    // instance reaches every subscriber.
                    walletsChanged.accept(Unit)
                }, { t -> t.printStackTrace() })
        )
    }

    // True if at least one wallet can be deactivated or was paid through a store.
    fun allDeactivatableOrStore(list: List<Wallet>) =
        list.any { it.isDeactivatable || it.paymentMethod?.isStoreMethod() == true }

    fun getStandardWallet() = findWalletByType(1)

    fun getProWallet() = findWalletByType(2)

    fun getWalletsCopy() = wallets.toList()

    fun hasWallets() = wallets.any()

    fun refreshWallets(context: Context) {
        disposables.plusAssign(
            MyBookApplication.getInstance()
                .networkService
                .getWallets()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({
                    val updatedWallets = it.objects
                    val operations = ArrayList<ContentProviderOperation>()
                    // The clear is queued ahead of the inserts in the same batch, so the table
                    // ends up holding just the fetched wallets; an empty response leaves no rows.
                    MybookDatabaseHelper.WalletDao.queueClear(operations)
                    for (wallet in updatedWallets) {
                        MybookDatabaseHelper.WalletDao.queueInsert(operations, wallet.toContentValues())
                    }
                    MybookDatabaseHelper.applyBatch(context, operations)
                    context.contentResolver.notifyChange(
                        MybookDatabaseProvider.newUriBuilder().apply { appendPath("wallet") }.build(), null
                    )
                    // Set directly here on an io thread rather than left to the storage listener.
                    this.wallets = updatedWallets
                    walletsChanged.accept(Unit)
                }, {
                    u.a.a.a.logging.AppLogger.e("Error on requesting wallets", it)
                })
        )
    }

    private fun findWalletByType(type: Int): Wallet? {
        // Maps a type number to a subscriptionType key, e.g. 2 gives "pro", then returns the first
        // cached wallet with that key.
        val walletKey = when(type) {
            1 -> "standard"
            2 -> "pro"
            3 -> "audio"
            else -> ""
        }
        return wallets.find { walletKey == it.subscriptionType }
    }

    companion object {

        // Emits each time the cached wallet list is replaced.
        val walletsChanged: BehaviorRelay<Unit> = BehaviorRelay.createDefault(Unit)
    }
}
