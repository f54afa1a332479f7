package calls

import com.valdetra.broken.screen.diamond.bg.data.model.CallModel
import j5.n_2
import j5.p_2
import o5.f_2
import singlesource.CallableSingle
import app.callbacks3.h0_2
import vk.d_2
import vk.i_2

class CallDaoImpl(
    val database: n_2
) : CallDao {

    val insertionAdapter = CallInsertAdapter(database)
    init {
        CallDeleteAdapter(database)
    }
    public override fun observeCalls(): d_2<List<CallModel>> {
        // Selects every row with no filter and no declared order.
        val statement: p_2 = p_2.c(0, "SELECT * FROM callModel")
        val tables = arrayOf("callModel")
        val call = CallQueryCallable(this, statement)
        l5.d_2.a
        val db = database
        val executor = db.b
        bl.a_2.a
        val scheduler = xk.c_2(executor)
        val source = CallableSingle<List<CallModel>>(call)
        // Subscription and observation both use the scheduler that wraps the database's executor
        // b.
        val onSubscribe = h0_2(12, tables, db)
        val subscribed = vk.c_2(onSubscribe).e(scheduler)
        val observed = i_2(subscribed, scheduler).c(scheduler)
        val mapper = l5.a_2(source)
        return d_2(observed, mapper)
    }

    class CallInsertAdapter(database: n_2) : j5.d_2<CallModel>(database, 1) {
        override fun e(
            statement: f_2,
            entity: CallModel
        ) {
            // Indexes 1 to 7 must match the column order in the INSERT text from c(). Null text
            // fields are bound with o0 instead of X.
            statement.f0(1, entity.id.toLong())
            if (entity.name == null) {
                statement.o0(2)
            } else {
                statement.X(2, entity.name)
            }
            if (entity.avatar == null) {
                statement.o0(3)
            } else {
                statement.X(3, entity.avatar)
            }
            if (entity.video == null) {
                statement.o0(4)
            } else {
                statement.X(4, entity.video)
            }
            statement.f0(5, entity.duration)
            if (entity.location == null) {
                statement.o0(6)
            } else {
                statement.X(6, entity.location)
            }
            if (entity.tracking == null) {
                statement.o0(7)
            } else {
                statement.X(7, entity.tracking)
            }
        }

        /**
         * OR REPLACE means a CallModel whose id already exists overwrites that row instead of
         * failing.
         */
        public override fun c(): String =
            "INSERT OR REPLACE INTO `callModel` (`id`,`name`,`avatar`,`video`,`duration`,`location`,`tracking`) VALUES (?,?,?,?,?,?,?)"
    }

    class CallDeleteAdapter(database: n_2) : j5.d_2<CallModel>(database, 0) {
        public override fun c(): String = "DELETE FROM `callModel` WHERE `id` = ?"
    }

    /**
     * The write runs between c() and j(). j() sits in finally so it runs even if f throws. n() is
     * reached only when f succeeds.
     */
    public override fun insert(call: CallModel) {
        val db = database
        db.b()
        db.c()
        try {
            insertionAdapter.f(call)
            db.n()
        } finally {
            db.j()
        }
    }
}
