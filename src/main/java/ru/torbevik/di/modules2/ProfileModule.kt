/*
 * Supplies a PartnerThemeSource built from the profile interactors. IsPartner decides whether the
 * partner theme applies, and GetColorScheme supplies the colors and logo.
 */
package ru.torbevik.di.modules2

import org.koin.dsl.module
import ru.torbevik.feature.profile.interactor.GetColorScheme
import ru.torbevik.feature.profile.interactor.IsPartner
import ru.torbevik.partner.PartnerScheme
import ru.torbevik.partner.PartnerThemeSource

object ProfileModule {

    val module = module {
        factory<PartnerThemeSource> {
            val getColorScheme: GetColorScheme = get()
            val isPartner: IsPartner = get()
            // Both properties are getters, so each read calls the interactor again and nothing is
            // cached.
            object : PartnerThemeSource {
                override val isPartnerThemeEnabled: Boolean get() {
                    return isPartner.isPartner()
                }

                override val partnerScheme: PartnerScheme get() {
                    val scheme = getColorScheme.getColorScheme()
                    return PartnerScheme(scheme.gradientDark, scheme.gradientLight, scheme.logo, scheme.color1, scheme.color2)
                }
            }
        }
    }
}
