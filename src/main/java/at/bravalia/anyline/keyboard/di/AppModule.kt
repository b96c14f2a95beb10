/*
 * Defines the app's Koin dependency graph. Five view models are created per owner, with
 * constructor arguments resolved from the container. Two resource providers and ScanPreferences
 * are registered as shared singletons. appModule groups these modules with dataModule so they can
 * be loaded together.
 */
package at.bravalia.anyline.keyboard.di

import at.bravalia.anyline.keyboard.data.ScanPreferences
import at.bravalia.anyline.keyboard.shared.di.dataModule
import at.bravalia.anyline.keyboard.ui.MainViewModel
import at.bravalia.anyline.keyboard.ui.privacy.PrivacyViewModel
import at.bravalia.anyline.keyboard.ui.settings.SettingsViewModel
import at.bravalia.anyline.keyboard.ui.settings.privacy.PrivacyLevelResourceProvider
import at.bravalia.anyline.keyboard.ui.settings.privacy.PrivacySettingsViewModel
import at.bravalia.anyline.keyboard.ui.settings.region.RegionResourceProvider
import at.bravalia.anyline.keyboard.ui.settings.region.RegionSettingsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Each get() is resolved by the parameter's type, not its name. A type requested but not declared
 * in these modules must come from another loaded module, or creating the view model fails at
 * runtime.
 */
val viewModelsModule = module {
    viewModel {
        MainViewModel(
            application = get(),
            appPreferences = get(),
            scanPreferences = get()
        )
    }
    viewModel {
        PrivacyViewModel(
            appPreferences = get()
        )
    }
    viewModel {
        SettingsViewModel(
            appPreferences = get(),
            regionResourceProvider = get(),
            privacyResourceProvider = get()
        )
    }
    viewModel {
        RegionSettingsViewModel(
            appPreferences = get(),
            regionResourceProvider = get()
        )
    }
    viewModel {
        PrivacySettingsViewModel(
            appPreferences = get(),
            scansPreferences = get(),
            privacyLevelResourceProvider = get()
        )
    }
}

/**
 * single keeps one provider instance for the whole container, shared by every view model that asks
 * for it. get() needs a Context already registered with Koin.
 */
val resourcesModule = module {
    single {
        RegionResourceProvider(context = get())
    }
    single {
        PrivacyLevelResourceProvider(context = get())
    }
}

/**
 * There is one ScanPreferences for the process, so every consumer sees the same instance.
 */
val prefsModule = module {
    single {
        ScanPreferences(context = get())
    }
}

/**
 * This list is what startup code hands to Koin, so it must include every module the graph depends
 * on.
 */
val appModule = listOf(viewModelsModule, dataModule, resourcesModule, prefsModule)
