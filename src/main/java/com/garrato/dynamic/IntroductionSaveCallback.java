/*
 * Popup submit listener that passes the entered introduction text to the owning fragment's
 * presenter through updateIntroduce.
 */
package com.garrato.dynamic;

import com.garrato.view.TextSubmitListener;

class IntroductionSaveCallback implements TextSubmitListener {
    final MyselfFragment owner;

    IntroductionSaveCallback(MyselfFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSubmit(String text) {
        owner.presenter.updateIntroduce(text);
    }
}
