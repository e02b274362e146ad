/*
 * Adds no methods; a splash view only receives the init config callbacks.
 */
package com.lorvara.base.iview;

import com.lorvara.lib.mvp.MvpView;

public interface ISplashView extends IInitConfigView, MvpView {
}
