package ru.torbevik.ads.id

/** Класс для получения идентификатора рекламы Android устройства. */
public interface AdvertisingIdProvider {
    /** @return идентификатор рекламы Android устройства. */
    public fun getAdvertisingId(): String?
}
