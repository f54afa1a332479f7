/*
 * Runs the prepared query against the DAO's database and turns every cursor row into a CallModel.
 * Column positions are looked up by name once per call and reused for each row. CallDaoImpl wraps
 * it in Maybe.fromCallable, so it runs again on every invalidation signal while holding the same
 * statement.
 */
package calls

import android.database.Cursor
import com.valdetra.broken.screen.diamond.bg.data.model.CallModel
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import java.util.concurrent.Callable

class CallQueryCallable(val dao: CallDaoImpl, val statement: RoomSQLiteQuery) :
        Callable<List<CallModel>> {
        override fun call(): List<CallModel> {
            val cursor: Cursor = query(dao.database, statement, false, null)
            try {
                // getColumnIndexOrThrow throws IllegalArgumentException if the result lacks any of
                // the seven columns.
                val idColumn = getColumnIndexOrThrow(cursor, "id")
                val nameColumn = getColumnIndexOrThrow(cursor, "name")
                val avatarColumn = getColumnIndexOrThrow(cursor, "avatar")
                val videoColumn = getColumnIndexOrThrow(cursor, "video")
                val durationColumn = getColumnIndexOrThrow(cursor, "duration")
                val locationColumn = getColumnIndexOrThrow(cursor, "location")
                val trackingColumn = getColumnIndexOrThrow(cursor, "tracking")
                // Presized to the row count, so an empty table yields an empty list, not null.
                val list = ArrayList<CallModel>(cursor.count)
                while (cursor.moveToNext()) {
                    val entity: CallModel
                    // id is read back with getInt, matching the Int field that insert widens with
                    // toLong.
                    val tmpId = cursor.getInt(idColumn)
                    val tmpName: String?
                    if (cursor.isNull(nameColumn)) {
                        tmpName = null
                    } else {
                        tmpName = cursor.getString(nameColumn)
                    }
                    val tmpAvatar: String?
                    if (cursor.isNull(avatarColumn)) {
                        tmpAvatar = null
                    } else {
                        tmpAvatar = cursor.getString(avatarColumn)
                    }
                    val tmpVideo: String?
                    if (cursor.isNull(videoColumn)) {
                        tmpVideo = null
                    } else {
                        tmpVideo = cursor.getString(videoColumn)
                    }
                    val tmpDuration: Long
                    val tmp = cursor.getLong(durationColumn)
                    tmpDuration = tmp
                    val tmpLocation: String?
                    if (cursor.isNull(locationColumn)) {
                        tmpLocation = null
                    } else {
                        tmpLocation = cursor.getString(locationColumn)
                    }
                    val tmpTracking: String?
                    if (cursor.isNull(trackingColumn)) {
                        tmpTracking = null
                    } else {
                        tmpTracking = cursor.getString(trackingColumn)
                    }
                    // Every string column must be non-null here: a NULL in name, avatar, video,
                    // location or tracking makes the !! throw and fails the whole read.
                    entity = CallModel(tmpId, tmpName!!, tmpAvatar!!, tmpVideo!!, tmpDuration, tmpLocation!!, tmpTracking!!)
                    list.add(entity)
                }
                return list
            } finally {
                // Closed in finally so the cursor is released even when a lookup or row conversion
                // throws.
                cursor.close()
            }
        }

        /**
         * Returns the acquired query to Room's pool only when this object is garbage-collected, so
         * the statement stays usable for repeated calls.
         */
        protected fun finalize() {
            statement.release()
        }
    }
