package com.valdetra.broken.screen.diamond.bg.data.local

import calls.CallDao
import j5.n_2

abstract class AppDatabase : n_2() {
     /**
      * AppDatabase_Impl builds one CallDaoImpl on first use and returns it afterwards.
      */
     abstract fun getCallModelDao(): CallDao
}
