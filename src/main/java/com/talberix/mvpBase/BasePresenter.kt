/*
 * Holds the attached view between attachView and detachView; isViewAttached tells whether one is
 * set.
 */
package com.talberix.mvpBase

open class BasePresenter<V : BaseView> {
    var view: V? = null
        private set

    fun attachView(mvpView: V) {
        view = mvpView
    }

    fun detachView() {
        view = null
    }

    val isViewAttached: Boolean
        get() = view != null
}
