/*
 * Each test gets a new in-memory Room database, closed in tearDown, with the devices gateway over
 * its DAO. The single test then checks the stored count after a first save, after a shorter second
 * save and after the drop.
 */
package ru.torbevik.userdevices

import android.app.Application
import androidx.room.Room
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.torbevik.data.database.AppDatabase
import ru.torbevik.net.model.userdevices.UserDevice
import ru.torbevik.userdevices.domain.DropUserDeviceCache
import ru.torbevik.userdevices.gateway.UserDevicesGatewayImpl

/**
 * The local cache of the account's devices that the device-limit check counts: a new list from the
 * server replaces the stored one, and sign-out (DropUserDeviceCache) leaves none.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserDevicesCacheTest {

    private lateinit var database: AppDatabase
    private lateinit var gateway: UserDevicesGatewayImpl

    @Before
    fun setUp() {
        // allowMainThreadQueries lets DAO calls made on the test thread under runBlocking pass
        // Room's main-thread check. Because the database lives in memory, every test starts from
        // zero rows.
        database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
            .allowMainThreadQueries()
            .build()
        gateway = UserDevicesGatewayImpl(database.userDeviceDao())
    }

    @After
    fun tearDown() {
        database.close()
    }

    @Test
    fun aNewListReplacesTheStoredDevicesAndSignOutDropsThem() = runBlocking {
        // Three devices, with the second and third leaving their nullable arguments empty, so rows
        // with missing optional fields are counted too.
        gateway.saveUserDevices(listOf(UserDevice(1, Date(0), "phone"), UserDevice(2, null, "tablet"), UserDevice(3, null, null)))
        assertEquals(3, gateway.countUserDevices())

        // Device 1 is detached on the server: the next list has only the others.
        gateway.saveUserDevices(listOf(UserDevice(2, null, "tablet"), UserDevice(3, null, null)))
        // The count is 2, not 3 + 2 = 5, because a save replaces the stored list instead of adding
        // to it.
        assertEquals(2, gateway.countUserDevices())

        // The drop goes through the domain use case rather than the gateway directly, and it
        // leaves zero rows.
        DropUserDeviceCache(gateway).invokeBlocking()
        assertEquals(0, gateway.countUserDevices())
    }
}
