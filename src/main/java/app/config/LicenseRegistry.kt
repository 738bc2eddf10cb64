package app.config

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
    /**
     * JvmStatic lets Java callers use LicenseRegistry.registerLicenses() without going through
     * INSTANCE.
     */
    @JvmStatic
    fun registerLicenses() {
        val licenses = h.a.a.d_2.a

        BsdFacebookLicense().also {
            // Each license is stored under the key its own c() returns. A new license needs one
            // more block of this same shape.
            licenses[it.c()] = it
        }

        Eclipse10License().also {
            licenses[it.c()] = it
        }

        GlslangBsdLicense().also {
            licenses[it.c()] = it
        }

        Lz4BsdLicense().also {
            licenses[it.c()] = it
        }

        PublicDomainLicense().also {
            licenses[it.c()] = it
        }

        OpusBsdLicense().also {
            licenses[it.c()] = it
        }

        PublicDomainSdbImage().also {
            licenses[it.c()] = it
        }

        PublicDomainSdbImageWrite().also {
            licenses[it.c()] = it
        }

        ZstdBsdLicense().also {
            licenses[it.c()] = it
        }

        ZlibStyleLicense().also {
            licenses[it.c()] = it
        }

        Bsd3Clause().also {
            licenses[it.c()] = it
        }
    }
}
