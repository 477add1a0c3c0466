// Stand-in for the maker's app-support library (appsupport.SupportInstaller): installs nothing.
package appsupport

import android.content.Context

object SupportInstaller {
    fun install(context: Context) {}
}
