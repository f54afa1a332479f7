/*
 * Holds one Koin Module, built and filled by ModuleSetup(2) on first access; each getModule call
 * returns it.
 */
package app.di

import org.koin.core.module.Module

object DataModule {
    private val module: Module;

    init {
        val setup = ModuleSetup(2)
        val module: Module = Module(
            false
        );
        setup.invoke(module)
        this.module = module;
    }

    fun getModule(): Module {
        return this.module;
    }
}
