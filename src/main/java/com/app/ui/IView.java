package com.app.ui;

/**
 * @desc View接口
 * <p>
 * The view a presenter reports to. It is a ViewCallback, so a presenter may return it from
 * Presenter.getIView().
 */
public interface IView extends ViewCallback {

}
