/*
 * Implements the call store over a Room database, mapping CallModel to the callModel table. Reads
 * build an Observable from an invalidation-tracker observer, and every signal from it re-runs
 * CallQueryCallable on a scheduler that wraps the database's query executor, so subscribers get
 * the whole table again after each change. Writes go through CallInsertAdapter inside a
 * transaction. Each adapter must bind its parameters in the same order as the columns named in its
 * SQL.
 */
package calls

import com.valdetra.broken.screen.diamond.bg.data.model.CallModel
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class CallDaoImpl(
    val database: RoomDatabase
) : CallDao {

    /**
     * Created once and reused by every insert call.
     */
    val insertionAdapter = CallInsertAdapter(database)
    init {
        CallDeleteAdapter(database)
    }
    public override fun observeCalls(): Observable<List<CallModel>> {
        // Zero bind arguments because the query has no placeholders; the acquired query is
        // released by CallQueryCallable's finalize, not here.
        val statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM callModel", 0)
        val tables = arrayOf("callModel")
        val call = CallQueryCallable(this, statement)
        val db = database
        val executor = db.queryExecutor
        val scheduler = Schedulers.from(executor)
        val source = Maybe.fromCallable(call)
        // Subscription and observation both use the scheduler that wraps the database's executor
        // b.
        // Emits once at subscription and again whenever callModel changes, until disposed.
        val onSubscribe = ObservableOnSubscribe<Any> { emitter ->
            val observer = object : InvalidationTracker.Observer(tables) {
                override fun onInvalidated(tables: Set<String>) {
                    emitter.onNext(tables)
                }
            }
            // Registering before the first onNext means any change made after registration
            // triggers a fresh read.
            db.invalidationTracker.addObserver(observer)
            // Disposing the subscription unregisters the observer, so the tracker stops holding
            // the emitter.
            emitter.setDisposable(Disposable.fromAction { db.invalidationTracker.removeObserver(observer) })
            // Seeds the stream so the table is read once right away, even if it never changes.
            emitter.onNext(tables)
        }
        val subscribed = Observable.create(onSubscribe).subscribeOn(scheduler)
        val observed = subscribed.unsubscribeOn(scheduler).observeOn(scheduler)
        // Every signal, initial or from invalidation, re-runs the full SELECT; the table set
        // carried by the signal is ignored.
        return observed.flatMapMaybe { source }
    }

    class CallInsertAdapter(database: RoomDatabase) : EntityInsertionAdapter<CallModel>(database) {
        override fun bind(
            statement: SupportSQLiteStatement,
            entity: CallModel
        ) {
            // Positions 1 to 7 follow the column list in createQuery, and nullable strings bind
            // SQL NULL instead of a string.
            statement.bindLong(1, entity.id.toLong())
            if (entity.name == null) {
                statement.bindNull(2)
            } else {
                statement.bindString(2, entity.name)
            }
            if (entity.avatar == null) {
                statement.bindNull(3)
            } else {
                statement.bindString(3, entity.avatar)
            }
            if (entity.video == null) {
                statement.bindNull(4)
            } else {
                statement.bindString(4, entity.video)
            }
            statement.bindLong(5, entity.duration)
            if (entity.location == null) {
                statement.bindNull(6)
            } else {
                statement.bindString(6, entity.location)
            }
            if (entity.tracking == null) {
                statement.bindNull(7)
            } else {
                statement.bindString(7, entity.tracking)
            }
        }

        /**
         * OR REPLACE makes an insert with an existing id overwrite that row instead of failing.
         */
        public override fun createQuery(): String =
            "INSERT OR REPLACE INTO `callModel` (`id`,`name`,`avatar`,`video`,`duration`,`location`,`tracking`) VALUES (?,?,?,?,?,?,?)"
    }

    class CallDeleteAdapter(database: RoomDatabase) : EntityDeletionOrUpdateAdapter<CallModel>(database) {
        public override fun createQuery(): String = "DELETE FROM `callModel` WHERE `id` = ?"

        override fun bind(statement: SupportSQLiteStatement, entity: CallModel) {
            statement.bindLong(1, entity.id.toLong())
        }
    }

    public override fun insert(call: CallModel) {
        val db = database
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            insertionAdapter.insert(call)
            db.setTransactionSuccessful()
        } finally {
            // Runs even when insert throws; if setTransactionSuccessful was not reached, the
            // transaction is rolled back.
            db.endTransaction()
        }
    }
}
