package app.di

import app.definitions.ModuleSetup
import fq.a_2

object DataModule {
    private val module: a_2;

    init {
        // Same as CoreModule, but the module is filled by ModuleSetup(2).
        val setup = ModuleSetup(2)
        val module: a_2 = a_2(
            false
        );
        setup.invoke(module)
        this.module = module;
    }

    fun getModule(): a_2 {
        return this.module;
    }
}
