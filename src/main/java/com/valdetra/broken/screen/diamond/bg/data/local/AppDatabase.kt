/*
 * Declares the Room database with one entity, CallModel, at schema version 1, and gives access to
 * its CallDao.
 */
package com.valdetra.broken.screen.diamond.bg.data.local

import calls.CallDao
import androidx.room.Database
import androidx.room.RoomDatabase
import com.valdetra.broken.screen.diamond.bg.data.model.CallModel

@Database(entities = [CallModel::class], version = 1)
abstract class AppDatabase : RoomDatabase() {
     abstract fun getCallModelDao(): CallDao
}
