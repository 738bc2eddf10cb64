/*
 * Registers eleven bundled license classes with LicenseResolver so they can be looked up by name.
 * The registrations need to run before any lookup of these names.
 */
package app.config

import de.psdev.licensesdialog.LicenseResolver
import live.hatch.kids.Bsd3Clause
import live.hatch.kids.BsdFacebookLicense
import live.hatch.kids.Eclipse10License
import live.hatch.kids.GlslangBsdLicense
import live.hatch.kids.Lz4BsdLicense
import live.hatch.kids.OpusBsdLicense
import live.hatch.kids.PublicDomainLicense
import live.hatch.kids.PublicDomainSdbImage
import live.hatch.kids.PublicDomainSdbImageWrite
import live.hatch.kids.ZlibStyleLicense
import live.hatch.kids.ZstdBsdLicense

object LicenseRegistry {
    @JvmStatic
    fun registerLicenses() {
        BsdFacebookLicense().also {
            // Each license is stored under the key its own getName() returns. A new license needs one
            // more block of this same shape.
            LicenseResolver.registerLicense(it)
        }

        Eclipse10License().also {
            LicenseResolver.registerLicense(it)
        }

        GlslangBsdLicense().also {
            LicenseResolver.registerLicense(it)
        }

        Lz4BsdLicense().also {
            LicenseResolver.registerLicense(it)
        }

        PublicDomainLicense().also {
            LicenseResolver.registerLicense(it)
        }

        OpusBsdLicense().also {
            LicenseResolver.registerLicense(it)
        }

        PublicDomainSdbImage().also {
            LicenseResolver.registerLicense(it)
        }

        PublicDomainSdbImageWrite().also {
            LicenseResolver.registerLicense(it)
        }

        ZstdBsdLicense().also {
            LicenseResolver.registerLicense(it)
        }

        ZlibStyleLicense().also {
            LicenseResolver.registerLicense(it)
        }

        Bsd3Clause().also {
            LicenseResolver.registerLicense(it)
        }
    }
}
