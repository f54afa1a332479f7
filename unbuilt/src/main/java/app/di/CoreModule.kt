package app.di

import app.definitions.ModuleSetup
import fq.a_2

object CoreModule {
    private val module: a_2;

    /**
     * Runs once, on first access; the module is filled before being stored.
     */
    init {
        val setup = ModuleSetup(1)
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
