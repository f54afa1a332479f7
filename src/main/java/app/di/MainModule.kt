/*
 * On first access, builds one Koin Module and has ModuleBuilder(0) register the twelve view model
 * factories; getModule returns that module.
 */
package app.di

import org.koin.core.module.Module

object MainModule {
    private val module: Module;

    init {
        val builder = ModuleBuilder(0)
        val module: Module = Module(
            false
        );
        builder.invoke(module)
        this.module = module;
    }

    fun getModule(): Module {
        return this.module;
    }
}
