/*
 * Narrows CacheableDataGateway to ServiceInfo under its own name and adds no members.
 */
package ru.torbevik.service.memory

import ru.torbevik.net.model.ServiceInfo
import ru.torbevik.repository.CacheableDataGateway

interface ServiceInfoCacheGateway : CacheableDataGateway<ServiceInfo>
