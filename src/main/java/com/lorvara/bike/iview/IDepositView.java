/*
 * Declares nothing of its own, so a deposit screen gets only IBaseView's dialog calls.
 */
package com.lorvara.bike.iview;

public interface IDepositView extends IBaseView {
}
