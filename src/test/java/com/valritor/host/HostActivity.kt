/* The app's screen, an AppCompat activity that React Native reports as the current activity. */
package com.valritor.host

import androidx.appcompat.app.AppCompatActivity

class HostActivity : AppCompatActivity()
