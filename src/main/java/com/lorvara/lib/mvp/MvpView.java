package com.lorvara.lib.mvp;

/**
 * Just a marker interface that allows us to parameterize the Presenter
 * so we can associate generic views.
 */
public interface MvpView {
}
