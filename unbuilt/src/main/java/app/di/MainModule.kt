package app.di

import fq.a_2

object MainModule {
    private val module: a_2;

    init {
        // Type 0 registers the twelve view model definitions into this module.
        val builder = ModuleBuilder(0)
        val module: a_2 = a_2(
            false
        );
        builder.invoke(module)
        this.module = module;
    }

    fun getModule(): a_2 {
        return this.module;
    }
}
