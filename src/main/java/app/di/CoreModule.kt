/*
 * Creates one Koin Module on first access and fills it via ModuleSetup(1); getModule returns that
 * same instance.
 */
package app.di

import org.koin.core.module.Module

object CoreModule {
    private val module: Module;

    init {
        val setup = ModuleSetup(1)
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
