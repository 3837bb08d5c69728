/*
 * Picks language codes and localized strings. An optional language tag from the init entity
 * overrides the device locale for both the privacy language and resource lookup. Without that tag,
 * the device or app locale is used.
 */
package com.renlara.sdk.overseas.util

import android.content.Context
import android.content.res.Configuration
import android.os.Build

import com.renlara.sdk.common.Road7CommonLib
import com.renlara.sdk.common.util.ResourceUtils
import com.renlara.sdk.overseas.core.Road7SDK

import java.util.Locale

import kotlin.jvm.JvmStatic

/**
 * language utils
 */
object LanguageUtils {
    /**
     * Read once on first use and cached, so later changes to the init entity are not seen.
     * initializeEntity is dereferenced directly, so it must be set before first use.
     */
    private val languageTag by lazy {
        Road7SDK.getInstance().initializeEntity.privacyLanguageTag
    }

    /**
     * get language
     *
     * @return full language
     */
    @JvmStatic
    fun geLanguage(): String {
        val locale = Locale.getDefault()
        // zh-CN gives "zh-Hans", and zh with any other country, including an empty one, gives
        // "zh-Hant". en-US gives just "en".
        return if (locale.language == "zh") {
            if (locale.country == "CN") {
                locale.language + "-Hans"
            } else {
                locale.language + "-Hant"
            }
        } else {
            locale.language
        }
    }

    /**
     * get privacy language
     */
    @JvmStatic
    fun getPrivacyLanguageTag(): String {
        val languageTag = languageTag
        // An empty tag is treated like a missing one.
        if (!languageTag.isNullOrEmpty()) {
            return languageTag
        }
        // On API 24 and up, the first locale of the app's configuration is used; older versions
        // fall back to the JVM default locale.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Road7CommonLib.getContext().resources.configuration.locales[0].language
        } else {
            Locale.getDefault().language
        }
    }

    /**
     * 根据当前设置的语言获取资源
     */
    @JvmStatic
    fun getLanguageString(resName: String): String {
        val languageTag = languageTag
        // Without a tag, ResourceUtils resolves the string with the current configuration.
        if (languageTag.isNullOrEmpty()) {
            return ResourceUtils.getString(resName)
        }

        val context: Context = Road7CommonLib.getContext()
        val configuration = context.resources.configuration
        //重新设置配置语言
        val config = Configuration(configuration)
        // Locale.forLanguageTag splits a tag like "zh-Hant" into language, script and region.
        config.setLocale(Locale.forLanguageTag(languageTag))
        // The resource is looked up by name in the app's own package.
        val identifier =
            context.resources.getIdentifier(resName, "string", context.packageName)
        // A new configuration context is created on each call, so the string is taken from the
        // tag's locale while the app's own configuration stays unchanged.
        return context.createConfigurationContext(config).resources.getString(identifier)
    }
}
