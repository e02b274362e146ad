/*
 * Callbacks a card-adding screen receives: first a Stripe card token or an error code, then the
 * result of adding the card.
 */
package com.lorvara.bike.iview;

import com.lorvara.bike.bean.StripeBean;
import com.stripe.android.model.Token;

public interface IAddCardView extends IBaseView {
    void onGetCardTokenSuccess(Token token);

    void onGetCardTokenError(String code);

    void onAddCardSuccess(StripeBean addCardBean);

    void onAddCardError();

    void dismissProgressDialog(int dialogId);
}
