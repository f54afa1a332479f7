package com.valdetra.broken.screen.diamond.bg.data.local

import android.content.Context
import calls.CallDao
import calls.CallDaoImpl
import holder.AdDebugHolder
import j5.b_2
import j5.h_2
import j5.o_2
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet

class AppDatabase_Impl : AppDatabase() {

    /**
     * Volatile so the unlocked read in getCallModelDao sees a fully built instance written by
     * another thread.
     */
    @Volatile
    @JvmField
    var callModelDao: CallDaoImpl? = null

    override fun d(): h_2 {
        return h_2(this, HashMap(0), HashMap(0), "callModel")
    }

    override fun e(config: b_2): o5.c_2 {
        val openHelperCallback = o_2(config, object : o_2.a_2(1) {
            override fun a(db: p5.c_2) {
                // Must match the column checks in g: same seven columns, types and NOT NULL flags.
                db.C("CREATE TABLE IF NOT EXISTS `callModel` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `avatar` TEXT NOT NULL, `video` TEXT NOT NULL, `duration` INTEGER NOT NULL, `location` TEXT NOT NULL, `tracking` TEXT NOT NULL, PRIMARY KEY(`id`))")
                db.C("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // This identity hash must equal the first hash passed to o_2 below; a schema
                // change needs both updated.
                db.C("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '033370e372915f1fe856d7cadd47bb5f')")
            }

            override fun b(db: p5.c_2) {
                // Drops the table and every stored call with it.
                db.C("DROP TABLE IF EXISTS `callModel`")
                val callbacks = this@AppDatabase_Impl.f
                if (callbacks != null) {
                    for (callback in callbacks) {
                        // Callbacks have no work here; each is only checked for null.
                        callback.javaClass
                    }
                }
            }

            override fun c(db: p5.c_2) {
                val callbacks = this@AppDatabase_Impl.f
                if (callbacks != null) {
                    for (callback in callbacks) {
                        // Callbacks have no work here; each is only checked for null.
                        callback.javaClass
                    }
                }
            }

            override fun d(db: p5.c_2) {
                // db is stored and passed to k before the callbacks run, so they see an opened
                // database.
                this@AppDatabase_Impl.a = db
                this@AppDatabase_Impl.k(db)
                val callbacks = this@AppDatabase_Impl.f
                if (callbacks != null) {
                    for (callback in callbacks) {
                        callback.a(db)
                    }
                }
            }

            override fun e() {}

            override fun f(db: p5.c_2) {
                AdDebugHolder.prepareMigration(db)
            }

            override fun g(db: p5.c_2): o_2.b_2 {
                // Expected layout of callModel, compared against the live table; no foreign keys
                // or indices.
                val _columnsCallModel = HashMap<String, m5.a_2.a_3>(7)
                _columnsCallModel.put("id", m5.a_2.a_3(1, "id", "INTEGER", null, true, 1))
                _columnsCallModel.put("name", m5.a_2.a_3(0, "name", "TEXT", null, true, 1))
                _columnsCallModel.put("avatar", m5.a_2.a_3(0, "avatar", "TEXT", null, true, 1))
                _columnsCallModel.put("video", m5.a_2.a_3(0, "video", "TEXT", null, true, 1))
                _columnsCallModel.put("duration", m5.a_2.a_3(0, "duration", "INTEGER", null, true, 1))
                _columnsCallModel.put("location", m5.a_2.a_3(0, "location", "TEXT", null, true, 1))
                _columnsCallModel.put("tracking", m5.a_2.a_3(0, "tracking", "TEXT", null, true, 1))
                val _foreignKeysCallModel = HashSet<Nothing>(0)
                val _indicesCallModel = HashSet<Nothing>(0)
                val _infoCallModel = m5.a_2("callModel", _columnsCallModel, _foreignKeysCallModel, _indicesCallModel)
                val _existingCallModel = m5.a_2.a(db, "callModel")
                // A mismatch returns false with both layouts in the message; the caller decides
                // how to react.
                if (_infoCallModel != _existingCallModel) {
                    return o_2.b_2(false, "callModel(com.valdetra.broken.screen.diamond.bg.data.model.CallModel).\n Expected:\n" + _infoCallModel + "\n" + " Found:\n" + _existingCallModel)
                }
                return o_2.b_2(true, null)
            }
        }, "033370e372915f1fe856d7cadd47bb5f", "3195a96f2414160de09c4999f5d64bff")
        val context: Context = config.a_5
        val configuration = o5.c_2.b_2(context, config.b, openHelperCallback, false, false)
        return config.c.a(configuration)
    }

    override fun f(map: LinkedHashMap<Any, Any>): List<k5.b_2> {
        return Arrays.asList(*arrayOf<k5.b_2>())
    }

    override fun h(): Set<Class<out k5.a_2>> {
        return HashSet()
    }


    override fun i(): Map<Class<*>, List<Class<*>>> {
        return HashMap<Class<*>, List<Class<*>>>().apply {
            put(CallDao::class.java, Collections.emptyList())
        }
    }



    override fun getCallModelDao(): CallDao {
        // Fast path skips the lock once the DAO exists; the check is repeated inside the lock so
        // two threads never create two instances.
        if (callModelDao != null) {
            return callModelDao!!
        } else {
            synchronized(this) {
                if (callModelDao == null) {
                    callModelDao = CallDaoImpl(this)
                }
                return callModelDao!!
            }
        }
    }
}
