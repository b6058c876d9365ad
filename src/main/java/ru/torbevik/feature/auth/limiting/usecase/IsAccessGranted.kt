package ru.torbevik.feature.auth.limiting.usecase

import ru.torbevik.service.memory.InMemoryServiceInfoGateway
import ru.torbevik.userdevices.gateway.UserDevicesGateway

/**
 * Access is granted while the user's device count does not exceed the region's device limit.
 */
class IsAccessGranted(
    private val userDevicesGateway: UserDevicesGateway,
    private val inMemoryServiceInfoGateway: InMemoryServiceInfoGateway
) {

    /**
     * Suspends while the user's devices are counted.
     */
    suspend operator fun invoke(): Boolean {
        val deviceCount: Int = userDevicesGateway.countUserDevices()
        // Uses <=, so a count equal to the limit still grants access. With a limit of 3, three
        // devices pass and four do not.
        return deviceCount <= inMemoryServiceInfoGateway.get().region.userDevicesLimit
    }
}
