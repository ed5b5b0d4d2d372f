/*
 * Requires every view to expose a Context through myContext.
 */
package com.talberix.mvpBase

import android.content.Context

interface BaseView {
    val myContext: Context
}
