/*
 * Registers one shared AppPreferences in Koin, with get() resolving its constructor argument.
 */
package at.bravalia.anyline.keyboard.shared.di

import at.bravalia.anyline.keyboard.shared.data.AppPreferences

import org.koin.dsl.module

val dataModule = module {
    single { AppPreferences(get()) }
}
