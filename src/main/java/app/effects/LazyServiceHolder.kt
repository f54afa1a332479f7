package app.effects

import android.app.Application
import android.content.Context
import android.os.Vibrator

class LazyServiceHolder(application: Application) {
    /**
     * The Vibrator is looked up once, on first access, with the default synchronized lazy.
     */
    val vibrator: Lazy<Vibrator> = lazy { application.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator }
}
