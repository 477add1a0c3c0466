// Stand-in for the maker's app-support library (appsupport.SupportApplication): a plain Application.
package appsupport

import android.app.Application

open class SupportApplication : Application()
